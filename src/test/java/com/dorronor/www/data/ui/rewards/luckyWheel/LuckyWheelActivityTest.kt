/*
 * Tests of the wheel screen: a spin spends points and records the prize, and a spin with too few
 * points is refused.
 */
package com.dorronor.www.data.ui.rewards.luckyWheel

import com.dorronor.www.R
import com.dorronor.www.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LuckyWheelActivityTest : ServerTest() {
    @Test
    fun spinTakesTheCostAndRecordsThePrize() {
        server.prizes = listOf("A", "B")
        server.points = 100
        server.spinCost = 30
        val activity = launch(LuckyWheelActivity::class.java)
        idleUntil { activity.text(R.id.luckyPrizes) == "A, B" && activity.text(R.id.luckyPoints) == "Points: 100" }
        // Moves the clock past the throttle interval before spinning.
        passInterval()
        activity.click(R.id.luckySpin)
        // 100 points minus the cost of 30 gives 70; the shown record must equal the server's
        // single record.
        idleUntil { activity.text(R.id.luckyPoints) == "Points: 70" && activity.text(R.id.luckyRecords) != "" }
        assertEquals(listOf(activity.text(R.id.luckyRecords)), server.records)
        assertEquals("You won: ${server.records[0]}", activity.text(R.id.luckyResult))
    }

    @Test
    fun tooFewPointsIsRefused() {
        server.points = 10
        val activity = launch(LuckyWheelActivity::class.java)
        idleUntil { activity.text(R.id.luckyPoints) == "Points: 10" && activity.text(R.id.luckyPrizes) != "" }
        passInterval()
        activity.click(R.id.luckySpin)
        // The refusal shows as the server's 400 toast, and the points and records stay unchanged.
        idleUntil { ShadowToast.getTextOfLatestToast() == "HTTP 400 Not enough points" }
        settle()
        assertEquals("Points: 10", activity.text(R.id.luckyPoints))
        assertEquals("", activity.text(R.id.luckyRecords))
        assertTrue(server.records.isEmpty())
    }
}
