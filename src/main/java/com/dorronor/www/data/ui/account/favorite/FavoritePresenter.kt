/*
 * Presents the favorites screen. It loads a paged list of favorites, fetches a play URL for a game
 * detail, and submits a favorite request for a game detail. Every request is built from a string
 * map and sent through the lazily created repository. Each request is subscribed on the io
 * scheduler, observed on the Android main thread, and auto-disposed with the view's lifecycle
 * scope. Each result is then handed to the base class's loadSuccess or loadFail. Only getPlayUrl
 * is throttled.
 */
package com.dorronor.www.data.ui.account.favorite

import com.czq.kotlin_arch.basePage.base.BasePrensenterImpl
import com.czq.kotlin_arch.paging.normal.NormalPagingInfo
import com.dorronor.www.Log.LogUtil
import com.dorronor.www.data.remote.RemoteDataRepository
import com.dorronor.www.utils.BaseBuildInfo
import com.dorronor.www.utils.RequestLimiter
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoritePresenter(override var mView: FavoriteContact.FavoriteView) : BasePrensenterImpl<FavoriteContact.FavoriteView>(mView), FavoriteContact.FavoritePresenter {

    var normalPageInfo: NormalPagingInfo = NormalPagingInfo()
    /**
     * Created on first use, so the repository is built by the first request rather than with the
     * presenter.
     */
    val mRemoteDataRepository: RemoteDataRepository by lazy { RemoteDataRepository() }
    /**
     * Shared by all getPlayUrl calls on this presenter, so the spacing between calls uses the
     * BaseBuildInfo.CLICK_INTERVAL value.
     */
    private val requestLimiter = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)


    override fun start() {

    }

    /**
     * Page size is fixed at 15, and pageIndex is sent as a string exactly as the caller gives it.
     */
    fun getFavoriteList(pageIndex: Int) {
        val hashMap = HashMap<String, String>()
        hashMap["pageIndex"] = pageIndex.toString()
        hashMap["pageSize"] = "15"
        mRemoteDataRepository.getFavoriteList(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe({
                    // The view receives the list before the base success handling runs.
                    mView.getFavoriteListSuccess(it)
                    this.loadSuccess(it)
                }, {
                    this.loadFail(it)
                })

    }

    fun getPlayUrl(gameDetailId: Int) {
        // A rejected call returns here, before the loading dialog is shown and before any request
        // is made.
        if (requestLimiter.canRequest()) {
            LogUtil.d("getPlayUrl", "请求接口")
        } else {
            LogUtil.d("getPlayUrl", "请求频率过高，请稍后再试")
            return
        }
        mView.showLoadingDialog()
        val hashMap = HashMap<String, String>()
        hashMap["gameDetailId"] = "$gameDetailId"
        mRemoteDataRepository.getPlayUrl(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe({
                    loadSuccess(it)
                    mView.onPlayUrlSuccess(it)
                    LogUtil.d("getPlayUrl", it)
                }, {
                    loadFail(it)
                    LogUtil.e("getPlayUrl.error", it.message)
                })
    }

    /**
     * Unlike getPlayUrl, this is not throttled, so repeated calls each send a request.
     */
    fun submitFavorite(gameDetailId: Int, favoriteCallback: FavoriteCallback) {
        mView.showLoadingDialog()
        val hashMap = HashMap<String, String>()
        hashMap["gameDetailId"] = "$gameDetailId"
        mRemoteDataRepository.requestFavorite(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe({
                    // The caller's callback runs before the base success or failure handling.
                    favoriteCallback.onSuccess()
                    loadSuccess(it)
                }, {
                    favoriteCallback.onFailure()
                    loadFail(it)
                })
    }

    interface FavoriteCallback {
        fun onSuccess()

        fun onFailure()
    }
}
