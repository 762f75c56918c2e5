/*
 * Fetches main-screen data through a lazily created remote repository and passes each result to
 * the view. Every request runs on the IO scheduler and delivers on the main thread. AutoDispose
 * ties each request to the view's lifecycle. Results go through the base class's loadSuccess or
 * loadFail before the view callback. User-data and play-address requests each pass their own rate
 * limiter, and a refused call only logs.
 */
package com.dorronor.www

import com.czq.kotlin_arch.basePage.base.BasePrensenterImpl
import com.dorronor.www.Log.LogUtil
import com.dorronor.www.data.remote.RemoteDataRepository
import com.dorronor.www.utils.BaseBuildInfo
import com.dorronor.www.utils.RequestLimiter
import com.uber.autodispose.AutoDispose

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainActivityPresenter(override var mView: MainActivityContact.MainView) : BasePrensenterImpl<MainActivityContact.MainView>(mView), MainActivityContact.MainPresenter {
    /**
     * Created on first use, so building the presenter does not create a repository.
     */
    val mRemoteDataRepository by lazy {
        RemoteDataRepository()
    }
    
    // 请求限流器
    private val requestLimiter = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)
    
    // PlayUrl请求限流器
    private val playUrlRequestLimiter = RequestLimiter(1500)
    
    /**
     * Sends an empty parameter map. On failure the view gets no callback, only loadFail and an
     * error log.
     */
    fun showDialog() {
        val param = HashMap<String, String>()
        mRemoteDataRepository.showDialog(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
            .subscribe({
                loadSuccess(it)
                mView.showDialogSuccess(it)
            },
                {
                    loadFail(it)
                    LogUtil.e("showDialog", it)
                }
            )
    }
    
    fun getUserData() {
        // 检查请求限流
        if (requestLimiter.canRequest()) {
            // Reached only when the limiter allows it; the else branch makes no request and leaves
            // the view unchanged.
            val param = HashMap<String, String>()
            mRemoteDataRepository.getUserData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe({
                    loadSuccess(it)
                    mView.updateUserIndex(it)
                },
                    {
                        loadFail(it)
                    }
                )
        } else {
            LogUtil.d("MainActivity Presenter getUserData", "请求频率过高，请稍后再试")
        }
    }
    
    /**
     * Unlike showDialog, a failure here also calls activityDataFailure so the view can react to
     * the missing data.
     */
    fun activityData() {
        val param = HashMap<String, String>()
        mRemoteDataRepository.activityData(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
            .subscribe({
                loadSuccess(it)
                mView.activityDataSuccess(it)
                LogUtil.d("activityDataSuccess", it)
            },
                {
                    loadFail(it)
                    mView.activityDataFailure()
                    LogUtil.d("activityData.fail", it)
                }
            )
    }

    fun getPlayUrl(gameDetailId: Int) {
        // 检查请求限流 - 防止高频请求
        if (playUrlRequestLimiter.canRequest()) {
            LogUtil.d("getPlayUrl", "请求接口")
            // Shown only after the limiter check passes, so a tap refused within 1500 ms opens no
            // loading dialog.
            mView.showLoadingDialog()
            val map = HashMap<String, String>()
            // The id is sent as a string, so 42 is sent as "42" under the key gameDetailId.
            map["gameDetailId"] = "$gameDetailId"
            mRemoteDataRepository.getPlayUrl(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe({
                    loadSuccess(it)
                    mView.onPlayUrlSuccess(it)
                    LogUtil.d("getPlayUrl", it)
                },
                    {
                        // Only the message is logged, not the throwable, and the view gets no
                        // failure callback.
                        loadFail(it)
                        LogUtil.e("getPlayUrl.error", it.message)
                    }
                )
        } else {
            LogUtil.d("getPlayUrl", "请求频率过高，请稍后再试")
        }
    }

    /**
     * Does nothing, so no data loads unless the fetch methods are called directly.
     */
    override fun start() {
    }

}
