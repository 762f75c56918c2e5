/*
 * The wheel's condition type, sent with each spin, and its prize names.
 */
package com.dorronor.www.data.model

data class LunlunModel(val conditionType: Int, val prizeList: List<String>)
