/*
 * Drives a lucky-wheel screen through four request methods, each fetching one thing from
 * RemoteDataRepository. Each call runs on an IO thread, delivers its result on the Android main
 * thread, and passes that result first to loadSuccess and then to the matching view callback. Each
 * method has its own RequestLimiter, so throttling one call leaves the others free; a throttled
 * call only logs and sends nothing. Errors go to loadFail and the log, and the view gets no
 * separate failure callback from here.
 */
package com.dorronor.www.data.ui.rewards.luckyWheel

import com.czq.kotlin_arch.basePage.base.BasePrensenterImpl
import com.dorronor.www.Log.LogUtil
import com.dorronor.www.data.model.LunlunModel
import com.dorronor.www.data.model.RecordListBean
import com.dorronor.www.data.remote.RemoteDataRepository
import com.dorronor.www.utils.BaseBuildInfo
import com.dorronor.www.utils.RequestLimiter
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LuckyWheelPresenter(mView: LuckyWheelContact.LuckyWheelView) : BasePrensenterImpl<LuckyWheelContact.LuckyWheelView>(mView),LuckyWheelContact.LuckyWheelPresenter {
    override var mView: LuckyWheelContact.LuckyWheelView = mView
    /**
     * One limiter per endpoint, each built with the same CLICK_INTERVAL, so rapid taps on one
     * action do not throttle another.
     */
    private val requestLimiter: RequestLimiter
    private val requestPointLimiter: RequestLimiter
    private val requestFortuneWheelLimiter: RequestLimiter
    private val requestRecordLimiter: RequestLimiter


    init{
        requestLimiter = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)
        requestPointLimiter = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)
        requestFortuneWheelLimiter = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)
        requestRecordLimiter = RequestLimiter(BaseBuildInfo.CLICK_INTERVAL)
    }

    /**
     * Created on first use and then shared by all four request methods.
     */
    val mRemoteDataRepository: RemoteDataRepository by lazy {
        RemoteDataRepository()
    }
    fun getLuckyWheelData() {
        // When the limiter refuses, nothing is sent and the view is not told; only the log line in
        // the else branch shows it.
        if (requestLimiter.canRequest()) {
            // Left empty, so this request carries no parameters from this class; the other
            // requests build their maps the same way.
            val map: MutableMap<String, String> = HashMap()
            // AutoDispose ties the subscription to the view's scope, so a result that arrives
            // after that scope ends never reaches loadSuccess or the view.
            mRemoteDataRepository.fortuneWheelData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe(
                    Consumer { lunlunModel: LunlunModel ->
                        loadSuccess(lunlunModel)
                        // loadSuccess runs before the view callback.
                        mView.getLuckyWheelDataSuccess(lunlunModel)
                    },
                    Consumer { throwable: Throwable ->
                        loadFail(
                            throwable
                        )
                        LogUtil.e("getLuckyWheelData", throwable)
                    }
                )
        } else {
            LogUtil.e("getLuckyWheelData", "too fast,slow down!")
        }
    }

    fun getUserFortunePoint() {
        if (requestPointLimiter.canRequest()) {
            val map: MutableMap<String, String> = HashMap()
            // The loading dialog is shown here, before the request, and only when the limiter
            // allows the call; no other method here shows it.
            mView.showLoadingDialog()
            mRemoteDataRepository.getUserFortunePoint(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe(
                    Consumer { point: Int ->
                        loadSuccess(point)
                        // The point value goes to the view unchanged, as delivered by the
                        // repository.
                        mView.getPointSuccess(point)
                    },
                    Consumer { throwable: Throwable ->
                        loadFail(
                            throwable
                        )
                        LogUtil.e("getPoint", throwable)
                    }
                )
        } else {
            LogUtil.e("getUserFortunePoint", "too fast,slow down!")
        }
    }


    fun fortuneWheel(conditionType: Int) {
        if (requestFortuneWheelLimiter.canRequest()) {
            val map: MutableMap<String, String> = HashMap()
            // The Int is sent as its decimal string, for example 3 becomes "3".
            map["conditionType"] = "" + conditionType
            mRemoteDataRepository.fortuneWheel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe(
                    Consumer { index: Int ->
                        loadSuccess(index)
                        // The index from the repository is passed to the view as received; this
                        // class does not check its range.
                        mView.fortuneWheelSuccess(index)
                        LogUtil.d("fortuneWheelSuccess", index)
                    },
                    Consumer { throwable: Throwable ->
                        loadFail(
                            throwable
                        )
                        LogUtil.e("fortuneWheel", throwable)
                    }
                )
        } else {
            LogUtil.e("fortuneWheel", "too fast,slow down!")
        }
    }

    /**
     * This method follows the same path as the others: the limiter check, then a parameterless
     * request, then loadSuccess, the view callback and a debug log.
     */
    fun fortuneWheelRecord() {
        if (requestRecordLimiter.canRequest()) {
            val map: MutableMap<String, String> = HashMap()
            mRemoteDataRepository.fortuneWheelRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(mView.autoDispose()))
                .subscribe(
                    Consumer { recordListBean: RecordListBean ->
                        loadSuccess(recordListBean)
                        mView.fortuneWheelRecordSuccess(recordListBean)
                        LogUtil.d("fortuneWheelRecordSuccess", recordListBean)
                    },
                    Consumer { throwable: Throwable ->
                        loadFail(
                            throwable
                        )
                        LogUtil.e("fortuneWheelRecord", throwable)
                    }
                )
        } else {
            LogUtil.e("fortuneWheelRecord", "too fast,slow down!")
        }
    }

    /**
     * Left empty, so nothing loads on start; the view must call the request methods itself.
     */
    override fun start() {

    }

}
