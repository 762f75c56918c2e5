/*
 * Tests of the favourite screen: paging, playing, removing, the play throttle and the empty note.
 */
package com.dorronor.www.data.ui.account.favorite

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.dorronor.www.R
import com.dorronor.www.ServerTest
import com.dorronor.www.data.model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FavoriteActivityTest : ServerTest() {
    private fun LinearLayout.click(index: Int, id: Int) = getChildAt(index).findViewById<View>(id).performClick()

    @Test
    fun pagesPlaysAndRemoves() {
        // With 17 favourites, the first page shows 15 and the next page appends the remaining 2.
        server.favorites += (1..17).map { Game(it, "G$it") }
        val activity = launch(FavoriteActivity::class.java)
        val list = activity.findViewById<LinearLayout>(R.id.favoriteList)
        idleUntil { list.childCount == 15 }
        activity.click(R.id.favoriteNext)
        idleUntil { list.childCount == 17 }
        list.click(0, R.id.itemGameName)
        idleUntil { opened(activity) != null }
        assertEquals(Uri.parse("http://localhost/play/1"), shadowOf(activity).nextStartedActivity.data)
        // Removing the 17th game reloads page 1, which brings the list back to 15 rows and leaves
        // ids 1 to 16 on the server.
        list.click(16, R.id.itemGameAction)
        idleUntil { list.childCount == 15 }
        assertEquals((1..16).toList(), server.favorites.map { it.gameDetailId })
    }

    @Test
    fun playsOncePerIntervalAndSaysWhenEmpty() {
        server.favorites += Game(1, "Only")
        val activity = launch(FavoriteActivity::class.java)
        val list = activity.findViewById<LinearLayout>(R.id.favoriteList)
        idleUntil { list.childCount == 1 }
        list.click(0, R.id.itemGameName)
        idleUntil { opened(activity) != null }
        val requests = server.requestCount
        // A second play within the interval sends nothing and shows no loading dialog.
        list.click(0, R.id.itemGameName)
        assertFalse(loading())
        settle()
        assertEquals(requests, server.requestCount)
        // Removing the only game empties the list and shows the empty note.
        list.click(0, R.id.itemGameAction)
        idleUntil { list.childCount == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.favoriteEmpty).visibility)
    }
}
