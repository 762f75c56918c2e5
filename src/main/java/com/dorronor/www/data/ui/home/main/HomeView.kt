/*
 * Home page view that sits inside an activity and delegates IBaseView to that context, so it uses
 * the screen's loading dialog, toasts and lifecycle. It owns a MainPresenter. load(mustRefresh)
 * asks that presenter for the banner and the game lists, and the answers fill three views. Each
 * game row either plays the game or adds it to favourites, and the result of adding is reported in
 * a toast.
 */
package com.dorronor.www.data.ui.home.main

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.czq.kotlin_arch.basePage.base.IBaseView
import com.dorronor.www.R
import com.dorronor.www.data.model.FirstScreenModel
import com.dorronor.www.data.model.Game
import com.dorronor.www.data.model.HomeGameModel
import com.dorronor.www.data.model.PlayUrlModel
import com.dorronor.www.openUrl
import com.dorronor.www.utils.addGames

/**
 * The home page, shown inside its screen, whose loading dialog, messages and lifecycle it uses.
 */
class HomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), MainContact.MainView, IBaseView by context as IBaseView {

    /**
     * The delegation in the class header casts the context to IBaseView, so this view must be
     * built inside such a screen or construction fails.
     */
    private val presenter = MainPresenter(this)

    init {
        orientation = VERTICAL
        inflate(context, R.layout.layout_home, this)
        // A manual refresh first shows the loading dialog, then forces both loads past the
        // throttle.
        findViewById<TextView>(R.id.homeRefresh).setOnClickListener {
            showLoadingDialog()
            load(true)
        }
    }

    /**
     * Both presenter calls get the same flag; the main test shows false sending nothing within the
     * interval and true always sending.
     */
    fun load(mustRefresh: Boolean) {
        presenter.getHomeBanner(mustRefresh)
        presenter.getHomeGames(mustRefresh)
    }

    override fun onHomeInfoSuccess(model: FirstScreenModel) {
        findViewById<TextView>(R.id.homeBanner).text = model.bannerList.joinToString("\n")
    }

    override fun onHomeGameSuccess(model: HomeGameModel) {
        showGames(R.id.homeHot, model.gameList)
        showGames(R.id.homeNew, model.newGameList)
    }

    private fun showGames(listId: Int, games: List<Game>) {
        val list = findViewById<LinearLayout>(listId)
        // Each answer replaces the rows of its list instead of appending.
        list.removeAllViews()
        list.addGames(games, R.string.add_favorite, { presenter.getPlayUrl(it.gameDetailId) }) {
            presenter.submitFavorite(it.gameDetailId, object : MainPresenter.FavoriteCallback {
                override fun onSuccess() = showToast(context.getString(R.string.favorite_success))
                override fun onFailure() = showToast(context.getString(R.string.favorite_failure))
            })
        }
    }

    // Throttled: the refresh ends and the lists stay as they were
    override fun onHomeGameFailure() = hideLoadingDialog()

    override fun onPlayUrlSuccess(model: PlayUrlModel) = context.openUrl(model.url)
}
