/*
 * The home page's two lists: hot games and new games.
 */
package com.dorronor.www.data.model

data class HomeGameModel(val gameList: List<Game>, val newGameList: List<Game>)
