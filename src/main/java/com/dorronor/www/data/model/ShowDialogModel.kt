/*
 * Popup title and text; a non-null game id adds a Play button.
 */
package com.dorronor.www.data.model

data class ShowDialogModel(val title: String, val content: String, val gameDetailId: Int?)
