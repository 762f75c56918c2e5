/*
 * Fetches the KYC index and detail from the remote repository on an IO thread and delivers them to
 * the view on the main thread. Both calls show a loading dialog and pass success or failure to the
 * base class. The view callback runs only on success. Detail requests must pass the limiter first.
 */
package com.dorronor.www.data.ui.user.kyc

import com.czq.kotlin_arch.basePage.base.BasePrensenterImpl
import com.dorronor.www.Log.LogUtil
import com.dorronor.www.data.model.KYCIndex
import com.dorronor.www.data.remote.RemoteDataRepository
import com.dorronor.www.utils.BaseBuildInfo
import com.dorronor.www.utils.RequestLimiter
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class KYCPresenter(override var mView: KYCContact.KYCView) : BasePrensenterImpl<KYCContact.KYCView>(mView),
    KYCContact.KYCPresenter {

    val mRemoteDataRepository: RemoteDataRepository by lazy { RemoteDataRepository() }

    // Throttles repeated detail requests
    private val requestLimiter = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)

    fun getKYCIndex() {
        mView.showLoadingDialog()
        val params: MutableMap<String, String> = HashMap()
        // The params map is empty. The subscription is tied to the view's AutoDispose scope, so it
        // is disposed along with that scope.
        mRemoteDataRepository.getKYCIndex(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
            .subscribe({ result: KYCIndex ->
                super.loadSuccess(result)
                mView.onKYCIndexSuccess(result)
            }) { t -> super.loadFail(t) }
    }

    fun getKYCDetail() {
        if (requestLimiter.canRequest()) {
            mView.showLoadingDialog()
            val params: MutableMap<String, String> = HashMap()
            mRemoteDataRepository.getKYCDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe({ result: String ->
                    super.loadSuccess(result)
                    mView.onKYCDetailSuccess(result)
                }) { t -> super.loadFail(t) }
        } else {
            // When the limiter refuses, no loading dialog opens and no request is sent, and the
            // tap is only logged.
            LogUtil.d("getKYCDetail", "请求频率过高，请稍后再试")
        }
    }

    override fun start() {
    }
}
