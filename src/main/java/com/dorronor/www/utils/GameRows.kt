/*
 * Builds one row per game inside a LinearLayout; both the home lists and the favourite list use
 * it.
 */
package com.dorronor.www.utils

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dorronor.www.R
import com.dorronor.www.data.model.Game

/** Adds a row per game: its name plays it, its button (labelled actionText) runs onAction. */
fun LinearLayout.addGames(games: List<Game>, actionText: Int, onPlay: (Game) -> Unit, onAction: (Game) -> Unit) {
    for (game in games) {
        // Inflating with attachToRoot false takes this layout's params without attaching the row,
        // and addView attaches it. An empty list adds nothing.
        val row = LayoutInflater.from(context).inflate(R.layout.item_game, this, false)
        row.findViewById<TextView>(R.id.itemGameName).apply {
            text = game.gameName
            setOnClickListener { onPlay(game) }
        }
        row.findViewById<Button>(R.id.itemGameAction).apply {
            setText(actionText)
            setOnClickListener { onAction(game) }
        }
        addView(row)
    }
}
