/*
 * Tests of the KYC screen: status styling by code, the verification dialog, its throttle and its
 * two buttons. Status 1 gets the gray background and the secondary text colour, and tapping its
 * row opens a dialog. Status 2 gets the primary background and white text, and tapping it sends no
 * request.
 */
package com.dorronor.www.data.ui.user.kyc

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.dorronor.www.R
import com.dorronor.www.ServerTest
import com.dorronor.www.data.model.KYCIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class KYCActivityTest : ServerTest() {
    /**
     * Returns the latest showing alert dialog, skipping the loading ProgressDialog.
     */
    private fun kycDialog() = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it !is ProgressDialog && it.isShowing }

    @Test
    fun unverifiedRowOpensTheVerificationDialogOncePerInterval() {
        server.kycIndex = KYCIndex(1, "Not verified")
        server.kycUrl = "http://localhost/kyc/42"
        val activity = launch(KYCActivity::class.java)
        assertEquals("KYC status", activity.text(R.id.commonTitle))
        idleUntil { activity.text(R.id.actKYCStatus) == "Not verified" }
        val status = activity.findViewById<TextView>(R.id.actKYCStatus)
        assertEquals(R.drawable.shape_rect_solid_gray_r8, shadowOf(status.background).createdFromResId)
        assertEquals(activity.getColor(R.color.base_text_2_color), status.currentTextColor)

        activity.click(R.id.actKYCLayout)
        // The tap shows the loading dialog at once, and it is hidden again once the dialog
        // arrives.
        assertTrue(loading())
        idleUntil { kycDialog() != null }
        assertFalse(loading())
        val requests = server.requestCount
        // A second tap within the interval sends no request.
        activity.click(R.id.actKYCLayout)
        settle()
        assertEquals(requests, server.requestCount)

        // Confirm opens the server's address with ACTION_VIEW.
        kycDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { opened(activity) != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("http://localhost/kyc/42"), intent.data)

        // After the interval a tap fetches again; Cancel then closes the dialog and starts
        // nothing.
        passInterval()
        activity.click(R.id.actKYCLayout)
        idleUntil { kycDialog() != null }
        val dialog = kycDialog()!!
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(dialog.isShowing)
        assertNull(opened(activity))
    }

    @Test
    fun verifiedStatusGetsThePrimaryStyleAndNoDialog() {
        server.kycIndex = KYCIndex(2, "Verified")
        val activity = launch(KYCActivity::class.java)
        idleUntil { activity.text(R.id.actKYCStatus) == "Verified" }
        val status = activity.findViewById<TextView>(R.id.actKYCStatus)
        assertEquals(R.drawable.shape_rect_solid_primary_r8, shadowOf(status.background).createdFromResId)
        assertEquals(activity.getColor(R.color.white), status.currentTextColor)
        val requests = server.requestCount
        // Tapping a verified row sends no request.
        activity.click(R.id.actKYCLayout)
        settle()
        assertEquals(requests, server.requestCount)
    }
}
