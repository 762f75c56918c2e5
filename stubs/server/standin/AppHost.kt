// Starts the app in its host, Robolectric, against the stand-in server: it opens the launcher, MainActivity,
// lets the requests answer, and prints what the screen and its dialog show.
package standin

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorronor.www.MainActivity
import com.dorronor.www.utils.BaseBuildInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun run() {
        val server = StandInServer()
        BaseBuildInfo.BASE_URL = server.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(30) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("== MainActivity")
        show(activity.window.decorView)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        if (dialog?.isShowing == true) {
            println("== dialog: ${shadowOf(dialog).title}")
            println(shadowOf(dialog).message)
            println("[${dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text}] [${dialog.getButton(AlertDialog.BUTTON_POSITIVE).text}]")
        }
        server.stop()
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
