// Stand-in for the kotlin_arch MVP library (not served): the view side that the presenters call.
package com.czq.kotlin_arch.basePage.base

import com.uber.autodispose.ScopeProvider

interface IBaseView {
    fun autoDispose(): ScopeProvider
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showToast(message: String)
}
