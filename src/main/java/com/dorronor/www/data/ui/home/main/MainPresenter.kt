/*
 * Fetches home-screen data for a MainView. Each request method builds a string parameter map and
 * asks RemoteDataRepository for a stream. That stream runs on the IO scheduler, is observed on the
 * Android main thread and is bound to the view's AutoDispose scope. Results pass through the base
 * class loadSuccess/loadFail and then to the matching MainView callback. Favorites are the
 * exception: they report to a caller-supplied FavoriteCallback before loadSuccess. Three separate
 * RequestLimiter instances throttle game-list, banner and play-URL requests independently, so
 * throttling one never blocks another, and favorites are never throttled.
 */
package com.dorronor.www.data.ui.home.main

import com.czq.kotlin_arch.basePage.base.BasePrensenterImpl
import com.dorronor.www.Log.LogUtil
import com.dorronor.www.data.model.FirstScreenModel
import com.dorronor.www.data.model.HomeGameModel
import com.dorronor.www.data.model.PlayUrlModel
import com.dorronor.www.data.remote.RemoteDataRepository
import com.dorronor.www.utils.BaseBuildInfo
import com.dorronor.www.utils.RequestLimiter
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MainPresenter(mView: MainContact.MainView) : BasePrensenterImpl<MainContact.MainView>(mView),
    MainContact.MainPresenter {

    /**
     * Overrides the base property with the constructor's view, so every callback below targets the
     * same view instance.
     */
    override var mView: MainContact.MainView = mView
    /**
     * Created lazily on the first request, not when the presenter is built.
     */
    val mRemoteDataRepository by lazy {
        RemoteDataRepository()
    }

    /**
     * Used only by getPlayUrl; the next two serve getHomeGames and getHomeBanner.
     */
    private val requestLimiter = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)
    private val requestLimiterHomeGame = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)
    private val requestLimiterHomeBanner = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)


    override fun start() {}

    /**
     * Pass mustRefresh = true to fetch even when the limiter refuses, for example on an explicit
     * refresh.
     */
    fun getHomeGames(mustRefresh: Boolean) {
        LogUtil.d("mustRefresh", mustRefresh)
        // The limiter is queried on every call, even when mustRefresh is true.
        val canRequest = requestLimiterHomeGame.canRequest()
        LogUtil.d("canRequest", canRequest)
        if (!canRequest && !mustRefresh) {
            // Throttled calls end here with a failure callback. Network errors below reach only
            // loadFail and the log, never onHomeGameFailure.
            mView.onHomeGameFailure()
            LogUtil.d("getHomeGames", "请求频率过高，请稍后再试")
            return
        }
        val pageParamsMap = HashMap<String, String>()
        mRemoteDataRepository.getHomeGame(pageParamsMap)
            .subscribeOn(Schedulers.io())//任务安排在IO线程里
            .observeOn(AndroidSchedulers.mainThread()) //接收回调在主线程
            // The subscription is tied to the view's lifecycle scope, so callbacks stop once that
            // scope ends.
            .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
            .subscribe(object : Consumer<HomeGameModel> {
                override fun accept(homeGameModel: HomeGameModel) {
                    loadSuccess(homeGameModel)
                    mView.onHomeGameSuccess(homeGameModel)
                    LogUtil.d("hot", homeGameModel.gameList)
                    LogUtil.d("new", homeGameModel.newGameList)
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    loadFail(throwable)
                    LogUtil.d("getHomeGames.loadFail", throwable)
                }
            })
    }

    fun getHomeBanner(mustRefresh: Boolean) {
        // canRequest() is evaluated first, so the limiter is consulted even when mustRefresh is
        // true.
        if (!requestLimiterHomeBanner.canRequest() && !mustRefresh) {
            // Throttled banner requests notify the view through the same game-failure callback
            // that getHomeGames uses.
            mView.onHomeGameFailure()
            LogUtil.d("getHomeBanner", "请求频率过高，请稍后再试")
            return
        }

        val pageParamsMap = HashMap<String, String>()
        mRemoteDataRepository.getHomeInfo(pageParamsMap)
            .subscribeOn(Schedulers.io())//任务安排在IO线程里
            .observeOn(AndroidSchedulers.mainThread()) //接收回调在主线程
            .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
            .subscribe(object : Consumer<FirstScreenModel> {
                override fun accept(firstScreenModel: FirstScreenModel) {
                    loadSuccess(firstScreenModel)
                    mView.onHomeInfoSuccess(firstScreenModel)
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    loadFail(throwable)
                    LogUtil.e("getHomeBanner.error", throwable.message)
                }
            })
    }

    /**
     * There is no forced path: when throttled, nothing is shown and the view gets no callback.
     */
    fun getPlayUrl(gameDetailId: Int) {
        if (requestLimiter.canRequest()) {
            LogUtil.d("getPlayUrl", "请求接口")
            mView.showLoadingDialog()
            val pageParamsMap = HashMap<String, String>()
            // The id is sent as text, so 42 becomes "42".
            pageParamsMap["gameDetailId"] = "" + gameDetailId
            mRemoteDataRepository.getPlayUrl(pageParamsMap)
                .subscribeOn(Schedulers.io())//任务安排在IO线程里
                .observeOn(AndroidSchedulers.mainThread()) //接收回调在主线程
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe(object : Consumer<PlayUrlModel> {
                    override fun accept(model: PlayUrlModel) {
                        loadSuccess(model)
                        mView.onPlayUrlSuccess(model)
                        LogUtil.d("getPlayUrl", model)
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        loadFail(throwable)
                        LogUtil.e("getPlayUrl.error", throwable.message)
                    }
                })
        } else {
            LogUtil.d("getPlayUrl", "请求频率过高，请稍后再试")
        }
    }

    /**
     * There is no throttling, so every call shows the loading dialog and sends a request.
     */
    fun submitFavorite(itemId: Int, favoriteCallback: FavoriteCallback) {
        mView.showLoadingDialog()
        val pageParamsMap = HashMap<String, String>()
        // The item id goes under the key "gameDetailId", the same key that getPlayUrl uses.
        pageParamsMap["gameDetailId"] = "" + itemId
        mRemoteDataRepository.requestFavorite(pageParamsMap)
            .subscribeOn(Schedulers.io())//任务安排在IO线程里
            .observeOn(AndroidSchedulers.mainThread()) //接收回调在主线程
            .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
            .subscribe(object : Consumer<Boolean> {
                override fun accept(b: Boolean?) {
                    // The caller's callback runs before the base class loadSuccess, the reverse of
                    // the order used by the other requests.
                    favoriteCallback.onSuccess()
                    loadSuccess(b)
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    favoriteCallback.onFailure()
                    loadFail(throwable)
                }
            })
    }

    /**
     * Caller-supplied per request; onSuccess runs for each emitted result and onFailure on error,
     * both on the main thread.
     */
    interface FavoriteCallback {
        fun onSuccess()
        fun onFailure()
    }
}
