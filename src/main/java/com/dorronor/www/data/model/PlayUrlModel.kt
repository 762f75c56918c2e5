/*
 * The address a play request answers, opened in a viewing app.
 */
package com.dorronor.www.data.model

data class PlayUrlModel(val url: String)
