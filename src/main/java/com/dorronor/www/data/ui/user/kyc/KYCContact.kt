/*
 * Defines the KYC screen's contract, in which the view receives the index and detail results from
 * the presenter.
 */
package com.dorronor.www.data.ui.user.kyc

import com.czq.kotlin_arch.basePage.base.IBasePrensenter
import com.czq.kotlin_arch.basePage.base.IBaseView
import com.dorronor.www.data.model.KYCIndex

class KYCContact {

     interface KYCView : IBaseView {
        fun onKYCIndexSuccess(kycIndex: KYCIndex)
        fun onKYCDetailSuccess(result: String)
    }

     interface KYCPresenter : IBasePrensenter
}
