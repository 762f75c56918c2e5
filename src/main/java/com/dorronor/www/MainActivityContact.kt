/*
 * Defines the contract between the main screen and its presenter. The view side receives results
 * for user, dialog, activity and play-address requests. The presenter side adds nothing beyond the
 * base presenter.
 */
package com.dorronor.www

import com.czq.kotlin_arch.basePage.base.IBasePrensenter
import com.czq.kotlin_arch.basePage.base.IBaseView
import com.dorronor.www.data.model.ActivityData
import com.dorronor.www.data.model.PlayUrlModel
import com.dorronor.www.data.model.ShowDialogModel
import com.dorronor.www.data.model.User

class MainActivityContact {
    interface MainView : IBaseView {
        fun updateUserIndex(user: User)
        fun showDialogSuccess(showDialogModel: ShowDialogModel)
        fun activityDataSuccess(activityData: ActivityData)
        fun activityDataFailure()
        fun onPlayUrlSuccess(model: PlayUrlModel)
    }

    interface MainPresenter : IBasePrensenter {

    }
}
