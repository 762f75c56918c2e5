// Stand-in for the class that the data binding compiler generates from activity_kyc.xml.
package com.dorronor.www.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.dorronor.www.data.ui.user.kyc.KYCPresenter

class ActivityKycBinding(root: View) : ViewDataBinding(root) {
    /**
     * This setter only stores the presenter, unlike a generated binding, which also schedules a
     * rebind.
     */
    var presenter: KYCPresenter? = null
}
