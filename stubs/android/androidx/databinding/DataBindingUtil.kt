// Stand-in for androidx.databinding (served only from Google's repository), with the layout-to-binding
// mapping that the data binding compiler would generate for this app.
package androidx.databinding

import android.app.Activity
import android.view.ViewGroup
import com.dorronor.www.R
import com.dorronor.www.databinding.ActivityKycBinding

object DataBindingUtil {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // An unknown layout throws here, unlike DataBindingUtil, which returns null.
        return when (layoutId) {
            R.layout.activity_kyc -> ActivityKycBinding(root)
            else -> throw IllegalArgumentException("no binding for layout $layoutId")
        } as T
    }
}
