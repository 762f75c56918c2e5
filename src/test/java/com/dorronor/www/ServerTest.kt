package com.dorronor.www

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorronor.www.utils.BaseBuildInfo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.time.Duration

/** Runs each test's screen against its own stand-in server, as the app runs in its host. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh server.
     */
    val server = StandInServer()

    @Before
    fun startServer() {
        // Set before any screen launches, so its repository is built against this server.
        BaseBuildInfo.BASE_URL = server.start()
    }

    @After
    fun stopServer() = server.stop()

    fun <T : Activity> launch(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** Idles the main looper, where answers arrive, until cond holds. */
    fun idleUntil(cond: () -> Boolean) {
        // Fails after 10 s of waiting.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Gives the server time to answer between idles.
            Thread.sleep(10)
        }
    }

    /** Gives a request, had one been sent, the time to reach the server and answer. */
    fun settle() = repeat(30) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Moves the clock past the presenters' throttle. */
    fun passInterval() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseBuildInfo.CLICK_INTERVAL))

    /**
     * The loading dialog is the only ProgressDialog; any one showing counts.
     */
    fun loading() = ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing }

    /**
     * peek leaves the intent in place, so the test can still take it with nextStartedActivity.
     */
    fun opened(activity: Activity): Intent? = shadowOf(activity).peekNextStartedActivity()

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
}
