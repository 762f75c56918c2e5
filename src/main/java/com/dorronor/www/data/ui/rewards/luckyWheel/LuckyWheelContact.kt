/*
 * Groups a view contract, which receives wheel results, points, wheel data and record lists, with
 * an empty presenter contract built on the base presenter.
 */
package com.dorronor.www.data.ui.rewards.luckyWheel

import com.czq.kotlin_arch.basePage.base.IBasePrensenter
import com.czq.kotlin_arch.basePage.base.IBaseView
import com.dorronor.www.data.model.LunlunModel
import com.dorronor.www.data.model.RecordListBean

class LuckyWheelContact {
    interface LuckyWheelView: IBaseView {
        fun fortuneWheelSuccess(index: Int)
        fun getPointSuccess(point: Int)
        fun getLuckyWheelDataSuccess(lunlunModel: LunlunModel)
        fun fortuneWheelRecordSuccess(recordList: RecordListBean)
    }
    /**
     * Declares no members of its own, so implementers need only satisfy IBasePrensenter.
     */
    interface LuckyWheelPresenter: IBasePrensenter {
    }
}
