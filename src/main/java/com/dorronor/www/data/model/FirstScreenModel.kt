/*
 * Holds the banner lines, which the home page shows one per line.
 */
package com.dorronor.www.data.model

data class FirstScreenModel(val bannerList: List<String>)
