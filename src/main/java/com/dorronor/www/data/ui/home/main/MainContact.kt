/*
 * Declares the contract between the home screen and its presenter: view callbacks for home info,
 * the game lists, a play URL and a game-list failure, plus the presenter type.
 */
package com.dorronor.www.data.ui.home.main

import com.czq.kotlin_arch.basePage.base.IBasePrensenter
import com.czq.kotlin_arch.basePage.base.IBaseView
import com.dorronor.www.data.model.FirstScreenModel
import com.dorronor.www.data.model.HomeGameModel
import com.dorronor.www.data.model.PlayUrlModel

class MainContact {
    interface MainView : IBaseView {
        fun onHomeInfoSuccess(model: FirstScreenModel)
        fun onHomeGameSuccess(model: HomeGameModel)
        fun onHomeGameFailure()
        fun onPlayUrlSuccess(model: PlayUrlModel)
    }

    interface MainPresenter : IBasePrensenter
}
