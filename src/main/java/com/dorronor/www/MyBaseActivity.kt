/*
 * Base screen that sets the content view from getLayoutId and then calls initView. It also turns
 * its own lifecycle callbacks into an event stream that scopes its requests through AutoDispose.
 * Each callback pushes its event into one BehaviorSubject. peekLifecycle reads the latest event,
 * and correspondingEvents maps it to the event that ends work begun at that point. The subclass
 * builds the presenter on first use of mPresenter. The base also supplies the IBaseView helpers (a
 * reused loading dialog and short toasts), setters for the title bar, and a confirm dialog that
 * opens an address.
 */
package com.dorronor.www

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.czq.kotlin_arch.basePage.base.IBasePrensenter
import com.czq.kotlin_arch.basePage.base.IBaseView
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** Opens an address in whatever app views it. */
fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Base of every screen: sets the layout, then initView; its lifecycle is the scope of the screen's
 * requests, each of which ends at the event matching the one it was made in (onResume → onPause).
 */
abstract class MyBaseActivity<T : IBasePrensenter> : Activity(), IBaseView,
    LifecycleScopeProvider<MyBaseActivity.Event> {

    enum class Event { CREATE, START, RESUME, PAUSE, STOP, DESTROY }

    /**
     * Keeps the last event for peekLifecycle; it holds no value until onCreate pushes CREATE.
     */
    private val lifecycleEvents = BehaviorSubject.create<Event>()
    /**
     * Built by createPresenter on first access, not at construction, and kept for the activity's
     * life.
     */
    protected val mPresenter: T by lazy { createPresenter() }
    /**
     * One dialog shared by every show and hide call; it is built by whichever of them comes first.
     */
    private val loadingDialog by lazy {
        ProgressDialog(this).apply { setMessage(getString(R.string.loading)) }
    }

    abstract fun getLayoutId(): Int

    abstract fun createPresenter(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CREATE is pushed before initView so that requests started there already find a current
        // event, which ends them at DESTROY.
        lifecycleEvents.onNext(Event.CREATE)
        initContentView()
        initView()
    }

    open fun initContentView() {
        setContentView(getLayoutId())
    }

    open fun initView() {}

    override fun onStart() {
        super.onStart()
        lifecycleEvents.onNext(Event.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleEvents.onNext(Event.RESUME)
    }

    override fun onPause() {
        // Ending events are pushed before super, so subscriptions scoped to them are disposed
        // before the activity actually pauses, stops or is destroyed.
        lifecycleEvents.onNext(Event.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleEvents.onNext(Event.STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleEvents.onNext(Event.DESTROY)
        super.onDestroy()
    }

    override fun lifecycle(): Observable<Event> = lifecycleEvents.hide()

    /**
     * Maps the event a request was subscribed in to the event that disposes it. For example, a
     * request made after onResume ends at PAUSE, and one made in onCreate ends at DESTROY.
     */
    override fun correspondingEvents() = CorrespondingEventsFunction<Event> {
        // DESTROY has no later event, so subscribing after it throws LifecycleEndedException.
        when (it) {
            Event.CREATE -> Event.DESTROY
            Event.START -> Event.STOP
            Event.RESUME -> Event.PAUSE
            Event.PAUSE -> Event.STOP
            Event.STOP -> Event.DESTROY
            else -> throw LifecycleEndedException()
        }
    }

    override fun peekLifecycle(): Event? = lifecycleEvents.value

    /**
     * Hands out the activity itself, so its lifecycle events above are the scope.
     */
    override fun autoDispose() = this

    override fun showLoadingDialog() {
        loadingDialog.show()
    }

    override fun hideLoadingDialog() {
        loadingDialog.dismiss()
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun setCommonTitle(text: String) {
        findViewById<TextView>(R.id.commonTitle).text = text
    }

    /** Shows or hides the title bar's right icon, and sets it when resId isn't 0. */
    fun setCommonRight(visibility: Int, resId: Int) {
        val right = findViewById<ImageView>(R.id.commonRight)
        right.visibility = visibility
        if (resId != 0) right.setImageResource(resId)
    }

    /**
     * Cancel only dismisses the dialog; confirm opens result as an address in a viewing app.
     */
    fun showKYCDialog(title: String, message: String, cancel: String, confirm: String, result: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(cancel, null)
            .setPositiveButton(confirm) { _, _ -> openUrl(result) }
            .show()
    }
}
