/*
 * Declares the red-packet-rain contract. The presenter adds nothing to IBasePrensenter, while the
 * view receives success and failure callbacks for fetching info and checking the user, plus one
 * rain result.
 */
package com.dorronor.www.data.ui.rewards.redPacketRain

import com.czq.kotlin_arch.basePage.base.IBasePrensenter
import com.czq.kotlin_arch.basePage.base.IBaseView
import com.dorronor.www.data.model.RedPacketInfo

class RedPacketRainContact {

    interface RedPacketRainPresenter : IBasePrensenter {

    }

    interface RedPacketRainView : IBaseView {
        fun getRedPacketInfoSuccess(redPacketInfo: RedPacketInfo)
        fun getRedPacketInfoFailure(result:String)
        fun redPacketRainCheckUserSuccess(result: Boolean)
        fun redPacketRainCheckUserFailure(result: Boolean)
        fun onRedPacketRainSuccess(result: Boolean)

    }


}
