/*
 * Robolectric tests of the main screen against the test server. They cover the user text, the
 * popup, the activity entry, the home lists, the play throttle and navigation to the other
 * screens. Each test sets the server's data, launches MainActivity, and then idles the main looper
 * until the answers land. Request counts show the throttle at work: launching sends five requests,
 * and a repeated action within the interval adds none.
 */
package com.dorronor.www

import android.app.AlertDialog
import android.app.ProgressDialog
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorronor.www.data.model.Game
import com.dorronor.www.data.model.ShowDialogModel
import com.dorronor.www.data.model.User
import com.dorronor.www.data.ui.account.favorite.FavoriteActivity
import com.dorronor.www.data.ui.home.main.HomeView
import com.dorronor.www.data.ui.rewards.luckyWheel.LuckyWheelActivity
import com.dorronor.www.data.ui.user.kyc.KYCActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class MainActivityTest : ServerTest() {
    /**
     * Returns the latest alert dialog that is showing, skipping the loading ProgressDialog, which
     * is itself an AlertDialog.
     */
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it !is ProgressDialog && it.isShowing }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun LinearLayout.row(index: Int, id: Int) = getChildAt(index).findViewById<TextView>(id)

    @Test
    fun showsUserDialogAndEntryAndOpensGameAndScreens() {
        server.user = User("Ann", 12.5)
        server.dialog = ShowDialogModel("Hi", "Play now", 2)
        val activity = launch(MainActivity::class.java)
        // Waits for all three answers, since they can arrive in any order.
        idleUntil { dialog() != null && activity.text(R.id.mainUser) != "" && activity.text(R.id.mainActivityEntry) != "" }
        // The user_info format shows the balance with two decimals, so 12.5 appears as 12.50.
        assertEquals("Ann · balance 12.50", activity.text(R.id.mainUser))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mainActivityEntry).visibility)
        assertEquals("Weekend bonus", activity.text(R.id.mainActivityEntry))
        assertEquals("Play now", shadowOf(dialog()).message)
        // Play asks for game 2's address, and the intent that opens carries it as its data.
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { opened(activity) != null }
        assertEquals(Uri.parse("http://localhost/play/2"), shadowOf(activity).nextStartedActivity.data)
        // Each navigation button starts its screen directly, with no request to wait for.
        for ((id, screen) in listOf(
            R.id.mainFavorite to FavoriteActivity::class.java,
            R.id.mainLuckyWheel to LuckyWheelActivity::class.java,
            R.id.mainKyc to KYCActivity::class.java
        )) {
            activity.click(id)
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun withoutActivityHidesEntryAndPlaysOncePerInterval() {
        // With no activity data the server answers 404, which shows as a toast and hides the
        // entry.
        server.activity = null
        val activity = launch(MainActivity::class.java)
        // The five launch requests are for the popup, the activity, the user, the banner and the
        // games.
        idleUntil { dialog() != null && toast() == "HTTP 404 No activity" && server.requestCount == 5 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mainActivityEntry).visibility)
        val play = dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE)
        // Two clicks within the interval let only the first reach the server, so the count goes
        // from 5 to 6.
        play.performClick()
        play.performClick()
        idleUntil { opened(activity) != null }
        // settle gives a second request, if one had been sent, time to be counted.
        settle()
        assertEquals(6, server.requestCount)
    }

    @Test
    fun homeShowsBannerAndGamesToPlayAndFavourite() {
        server.banners = listOf("Big win")
        server.hotGames = listOf(Game(1, "Hot"))
        server.newGames = listOf(Game(2, "New"))
        val activity = launch(MainActivity::class.java)
        val hot = activity.findViewById<LinearLayout>(R.id.homeHot)
        val new = activity.findViewById<LinearLayout>(R.id.homeNew)
        idleUntil { hot.childCount == 1 && new.childCount == 1 && activity.text(R.id.homeBanner) != "" }
        assertEquals("Big win", activity.text(R.id.homeBanner))
        assertEquals("Hot", hot.row(0, R.id.itemGameName).text)
        new.row(0, R.id.itemGameName).performClick()
        idleUntil { opened(activity) != null }
        assertEquals(Uri.parse("http://localhost/play/2"), shadowOf(activity).nextStartedActivity.data)
        // The row button stores game 2 among the server's favourites.
        new.row(0, R.id.itemGameAction).performClick()
        idleUntil { toast() == "Favourites updated" }
        assertEquals(listOf(Game(2, "New")), server.favorites)

        // With no hot games on the server, playing game 1 after the interval has passed is
        // answered with 404.
        server.hotGames = emptyList()
        passInterval()
        hot.row(0, R.id.itemGameName).performClick()
        idleUntil { toast() == "HTTP 404 Unknown game" }
        // The failed play request leaves no loading dialog showing.
        assertFalse(loading())
    }

    @Test
    fun homeThrottlesUnforcedLoadsButNotRefresh() {
        val activity = launch(MainActivity::class.java)
        val hot = activity.findViewById<LinearLayout>(R.id.homeHot)
        // The server's default data gives two hot games.
        idleUntil { hot.childCount == 2 && server.requestCount == 5 }
        // The dialog is shown by hand; the throttled load(false) sends nothing and hides it again.
        activity.showLoadingDialog()
        activity.findViewById<HomeView>(R.id.mainHome).load(false)
        assertFalse(loading())
        settle()
        assertEquals(5, server.requestCount)
        server.hotGames = listOf(Game(9, "Fresh"))
        // Refresh bypasses the throttle: the banner and the games add two requests, taking the
        // count from 5 to 7.
        activity.click(R.id.homeRefresh)
        idleUntil { hot.childCount == 1 && !loading() }
        assertEquals(7, server.requestCount)
    }
}
