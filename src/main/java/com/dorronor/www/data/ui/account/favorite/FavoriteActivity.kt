/*
 * Lists the user's favourite games page by page through FavoritePresenter. Page 1 replaces the
 * list, and later pages are appended to it. pageIndex is set before each request and read when the
 * answer arrives, so it always names the page last asked for. Tapping a name asks for the game's
 * play address. The row button removes the game, and on success the list reloads from page 1.
 */
package com.dorronor.www.data.ui.account.favorite

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.dorronor.www.MyBaseActivity
import com.dorronor.www.R
import com.dorronor.www.data.model.Game
import com.dorronor.www.data.model.PlayUrlModel
import com.dorronor.www.openUrl
import com.dorronor.www.utils.addGames

/** The favourite games, a page at a time; each can be played or removed. */
class FavoriteActivity : MyBaseActivity<FavoritePresenter>(), FavoriteContact.FavoriteView {
    private var pageIndex = 1

    override fun getLayoutId(): Int = R.layout.activity_favorite

    override fun createPresenter() = FavoritePresenter(this)

    override fun initView() {
        super.initView()
        setCommonTitle(getString(R.string.favorite))
        setCommonRight(View.GONE, 0)
        findViewById<View>(R.id.favoriteNext).setOnClickListener { loadPage(pageIndex + 1) }
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        pageIndex = page
        mPresenter.getFavoriteList(page)
    }

    override fun getFavoriteListSuccess(games: List<Game>) {
        val list = findViewById<LinearLayout>(R.id.favoriteList)
        // Page 1 clears the old rows and later pages append to them; for example, 15 rows and then
        // 2 more give 17.
        if (pageIndex == 1) list.removeAllViews()
        // An empty later page stays unread, so the next click asks for it again
        if (games.isEmpty() && pageIndex > 1) pageIndex--
        list.addGames(games, R.string.remove, { mPresenter.getPlayUrl(it.gameDetailId) }) {
            // On success page 1 is loaded again, so the list shrinks back to the first page. On
            // failure a toast is shown and the rows stay.
            mPresenter.submitFavorite(it.gameDetailId, object : FavoritePresenter.FavoriteCallback {
                override fun onSuccess() = loadPage(1)
                override fun onFailure() = showToast(getString(R.string.favorite_failure))
            })
        }
        // The empty note follows the total row count after this page, not the size of this page.
        findViewById<View>(R.id.favoriteEmpty).visibility = if (list.childCount == 0) View.VISIBLE else View.GONE
    }

    override fun onPlayUrlSuccess(model: PlayUrlModel) = openUrl(model.url)

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FavoriteActivity::class.java))
        }
    }
}
