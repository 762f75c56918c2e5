/*
 * Pairs the favourite screen's view callbacks, one for a list page and one for a play address,
 * with its presenter's marker interface.
 */
package com.dorronor.www.data.ui.account.favorite

import com.czq.kotlin_arch.basePage.base.IBasePrensenter
import com.czq.kotlin_arch.basePage.base.IBaseView
import com.dorronor.www.data.model.Game
import com.dorronor.www.data.model.PlayUrlModel

class FavoriteContact {
    interface FavoriteView : IBaseView {
        fun getFavoriteListSuccess(games: List<Game>)
        fun onPlayUrlSuccess(model: PlayUrlModel)
    }

    interface FavoritePresenter : IBasePrensenter
}
