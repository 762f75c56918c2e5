// Stand-in for the kotlin_arch MVP library (not served): ends the loading dialog when a request ends,
// and shows the error of a failed one.
package com.czq.kotlin_arch.basePage.base

abstract class BasePrensenterImpl<V : IBaseView>(open val mView: V) : IBasePrensenter {
    fun loadSuccess(data: Any?) {
        mView.hideLoadingDialog()
    }

    fun loadFail(throwable: Throwable) {
        mView.hideLoadingDialog()
        mView.showToast(throwable.message ?: throwable.toString())
    }
}
