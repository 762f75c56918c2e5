/*
 * Main screen that ties its header, popup dialog, activity entry and embedded home page to
 * MainActivityPresenter. initView sets the title and hides the right icon. It hooks three buttons
 * that start the favourite, wheel and KYC screens, and loads the home page without forcing a
 * refresh. It then asks the presenter for the popup and the activity entry. onResume asks for the
 * user data every time the screen comes back, so the name and balance are read again after the
 * other screens. Presenter answers return through the MainView callbacks, which only update views
 * or open the play address.
 */
package com.dorronor.www

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.dorronor.www.data.model.ActivityData
import com.dorronor.www.data.model.PlayUrlModel
import com.dorronor.www.data.model.ShowDialogModel
import com.dorronor.www.data.model.User
import com.dorronor.www.data.ui.account.favorite.FavoriteActivity
import com.dorronor.www.data.ui.home.main.HomeView
import com.dorronor.www.data.ui.rewards.luckyWheel.LuckyWheelActivity
import com.dorronor.www.data.ui.user.kyc.KYCActivity

/** The launcher: user info, the popup dialog, the activity entry, the home page and the other screens' entries. */
class MainActivity : MyBaseActivity<MainActivityPresenter>(), MainActivityContact.MainView {
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun createPresenter() = MainActivityPresenter(this)

    override fun initView() {
        super.initView()
        setCommonTitle(getString(R.string.app_name))
        setCommonRight(View.GONE, 0)
        findViewById<View>(R.id.mainFavorite).setOnClickListener { FavoriteActivity.start(this) }
        findViewById<View>(R.id.mainLuckyWheel).setOnClickListener { LuckyWheelActivity.start(this) }
        findViewById<View>(R.id.mainKyc).setOnClickListener { KYCActivity.start(this) }
        // Passing false lets the home presenter skip a load that comes within its throttle
        // interval; only the refresh button passes true.
        findViewById<HomeView>(R.id.mainHome).load(false)
        mPresenter.showDialog()
        mPresenter.activityData()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.getUserData()
    }

    override fun updateUserIndex(user: User) {
        findViewById<TextView>(R.id.mainUser).text = getString(R.string.user_info, user.name, user.balance)
    }

    override fun showDialogSuccess(showDialogModel: ShowDialogModel) {
        val builder = AlertDialog.Builder(this)
            .setTitle(showDialogModel.title)
            .setMessage(showDialogModel.content)
            .setNegativeButton(R.string.cancel, null)
        // Without a game id the dialog offers only Cancel. With an id, Play asks the presenter for
        // that game's address, which arrives in onPlayUrlSuccess.
        showDialogModel.gameDetailId?.let { id ->
            builder.setPositiveButton(R.string.play) { _, _ -> mPresenter.getPlayUrl(id) }
        }
        builder.show()
    }

    override fun activityDataSuccess(activityData: ActivityData) {
        val entry = findViewById<TextView>(R.id.mainActivityEntry)
        entry.text = activityData.title
        entry.visibility = View.VISIBLE
    }

    /**
     * Hides the entry when the activity request fails, for example when the server answers 404.
     */
    override fun activityDataFailure() {
        findViewById<View>(R.id.mainActivityEntry).visibility = View.GONE
    }

    override fun onPlayUrlSuccess(model: PlayUrlModel) = openUrl(model.url)
}
