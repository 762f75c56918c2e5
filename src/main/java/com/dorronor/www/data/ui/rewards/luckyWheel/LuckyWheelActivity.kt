/*
 * Wheel screen that loads the prize list once, along with the user's points and spin records, and
 * reads the points and records again after each spin. wheel holds the loaded prizes and condition
 * type, and until it arrives the spin button does nothing. A spin answers an index into the prize
 * list, which is shown as the prize won.
 */
package com.dorronor.www.data.ui.rewards.luckyWheel

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorronor.www.MyBaseActivity
import com.dorronor.www.R
import com.dorronor.www.data.model.LunlunModel
import com.dorronor.www.data.model.RecordListBean

/** The wheel's prizes, the user's points and past spins; a spin shows the prize won. */
class LuckyWheelActivity : MyBaseActivity<LuckyWheelPresenter>(), LuckyWheelContact.LuckyWheelView {
    private var wheel: LunlunModel? = null

    override fun getLayoutId(): Int = R.layout.activity_lucky_wheel

    override fun createPresenter() = LuckyWheelPresenter(this)

    override fun initView() {
        super.initView()
        setCommonTitle(getString(R.string.lucky_wheel))
        setCommonRight(View.GONE, 0)
        findViewById<View>(R.id.luckySpin).setOnClickListener {
            // Taps are ignored until the wheel data has arrived, because a spin needs its
            // conditionType.
            wheel?.let { mPresenter.fortuneWheel(it.conditionType) }
        }
        mPresenter.getLuckyWheelData()
        refresh()
    }

    private fun refresh() {
        mPresenter.getUserFortunePoint()
        mPresenter.fortuneWheelRecord()
    }

    override fun getLuckyWheelDataSuccess(lunlunModel: LunlunModel) {
        wheel = lunlunModel
        findViewById<TextView>(R.id.luckyPrizes).text = lunlunModel.prizeList.joinToString(", ")
    }

    override fun getPointSuccess(point: Int) {
        findViewById<TextView>(R.id.luckyPoints).text = getString(R.string.points, point)
    }

    override fun fortuneWheelRecordSuccess(recordList: RecordListBean) {
        findViewById<TextView>(R.id.luckyRecords).text = recordList.recordList.joinToString("\n")
    }

    override fun fortuneWheelSuccess(index: Int) {
        // An index outside the prize list gives a null prize, not an exception.
        val prize = wheel?.prizeList?.getOrNull(index)
        findViewById<TextView>(R.id.luckyResult).text = getString(R.string.prize_won, prize)
        // Reads the points again, so 100 becomes 70 after a spin that costs 30.
        refresh()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LuckyWheelActivity::class.java))
        }
    }
}
