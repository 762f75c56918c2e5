/*
 * A game's id, sent with play and favourite requests, and its shown name.
 */
package com.dorronor.www.data.model

data class Game(val gameDetailId: Int, val gameName: String)
