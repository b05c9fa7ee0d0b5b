/*
 * Base activity that runs a fixed setup order, keeps RxJava subscriptions until destruction and
 * offers toolbar, progress-dialog and event-bus helpers. onCreate calls beforeSetContentView, sets
 * the layout from getLayoutId, calls afterSetContentView, binds views in onBindView and then hands
 * off to onActivityCreate. Disposables gather in one lazily created CompositeDisposable that
 * onDestroy clears along with the view binding and the progress helper.
 */
package com.zennelia.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import butterknife.ButterKnife
import butterknife.Unbinder

import com.zennelia.multilanguage.manager.LanguageManager
import com.solriro.zennelia.common.rxBus.BaseEvent
import com.solriro.zennelia.common.rxBus.RxUtils
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.ProgressDialogHelper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

abstract class ZenneliaBaseActivity : AppCompatActivity(), BaseView {
    /**
     * Runtime class name, so each subclass logs under its own name.
     */
    protected var TAG: String = this.javaClass.name
    protected lateinit var mContext: Context
    private var mProgressHelper: ProgressDialogHelper? = null
    private var mUnbinder: Unbinder? = null
    private var mDisposables: CompositeDisposable? = null

    /**
     * 表示Activity拥有的所有Disposable，用于注册异步通知的数据自动更新
     */
    private val subscriptions: CompositeDisposable
        get() {
            // Created on first use, and again after onDestroy has set it to null.
            if (mDisposables == null) {
                mDisposables = CompositeDisposable()
            }
            return mDisposables!!
        }

    /**
     * 让Disposable跟随整个Activity的生命周期
     *
     * @param d
     */
    override fun addDisposable(d: Disposable) {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        mDisposables?.add(d)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    @CallSuper
    protected open fun onActivityCreate(savedInstanceState: Bundle?) {

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(TAG, "ActivityOnCreate")
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT makes the activity finish at once with
        // no transition animation; no layout, binding or subclass hook runs, and mContext is never
        // set.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            overridePendingTransition(0, 0)
            return
        }
        mContext = this
        beforeSetContentView()
        setContentView(getLayoutId())
        afterSetContentView()

        // The content view must be set before this, since ButterKnife binds against the inflated
        // layout.
        onBindView()
        onActivityCreate(savedInstanceState)
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is the one LanguageManager.getWrapContext returns, so this activity's
        // resources and strings are looked up through it.
        super.attachBaseContext(LanguageManager.getWrapContext(newBase))
    }

    /**
     * 初始化布局前的操作
     */
    protected open fun beforeSetContentView() {

    }

    /**
     * 初始化布局后的操作
     */
    protected open fun afterSetContentView() {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow, enabled by setToolBar, acts like the back key.
            android.R.id.home -> {
                onToolBarBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onToolBarBack() {
        onBackPressed()
    }

    /**
     * 绑定视图
     */
    protected open fun onBindView() {
        mUnbinder = ButterKnife.bind(this)
    }

    fun getDisposables(): CompositeDisposable {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        return mDisposables!!
    }

    /**
     * Up navigation is always enabled; the elevation arrives in pixels and is applied only when an
     * action bar exists after setSupportActionBar.
     */
    private fun setToolBar(toolBar: Toolbar, title: String, showTitle: Boolean, elevation: Int) {
        setSupportActionBar(toolBar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(showTitle)
            actionBar.title = title
            actionBar.elevation = elevation.toFloat()
        }
    }

    fun setToolBar(toolBar: Toolbar) {
        // Title hidden; elevation is 2 dp converted to pixels by DensityUtil.
        setToolBar(toolBar, "", false, DensityUtil.dip2px(this, 2f))
    }

    fun setToolBar(toolBar: Toolbar, title: String) {
        setToolBar(toolBar, title, true, DensityUtil.dip2px(this, 2f))
    }

    fun setToolBar(toolBar: Toolbar, @StringRes titleId: Int) {
        val title = getString(titleId)
        setToolBar(toolBar, title)
    }

    protected fun receiveEvent() {

        val consumer = RxUtils.receiverEvent(Consumer<BaseEvent<*>> { event -> this@ZenneliaBaseActivity.onReceiveEvent(event.eventCode, event) })

        val consumer2 = RxUtils.receiverStickyEvent(Consumer<BaseEvent<*>> { event -> this@ZenneliaBaseActivity.onReceiveStickyEvent(event.eventCode, event) })
        // Both subscriptions go into the activity's composite, so they end in onDestroy;
        // subclasses call this themselves and override the two hooks to handle event codes.
        getDisposables().add(consumer)
        getDisposables().add(consumer2)
    }


    protected open fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {

    }

    protected open fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEvent<*>) {

    }

    override fun showProgress(cancel: Boolean) {
        // Uses a fixed waiting message and no title.
        showProgress("请稍等", null, cancel)
    }

    fun showProgress(message: CharSequence, title: CharSequence?, cancelable: Boolean) {
        // The helper is built on the first progress request and reused after that.
        if (mProgressHelper == null) {
            mProgressHelper = ProgressDialogHelper(this)
        }
        mProgressHelper!!.showProgress(message, title, cancelable)
    }

    override fun hideProgress() {
        if (mProgressHelper != null) {
            mProgressHelper!!.hideProgress()
        }
    }

    override fun showMessage(message: CharSequence) {
        // Messages show only once a progress helper exists, so before any showProgress call they
        // are dropped.
        if (mProgressHelper != null) {
            mProgressHelper!!.showErrorMessage(message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mUnbinder != null) {
            mUnbinder!!.unbind()
        }
        if (mProgressHelper != null) {
            mProgressHelper!!.release()
        }
        if (mDisposables != null) {
            // Clearing disposes each held subscription; nulling the field makes the next request
            // create a fresh composite.
            mDisposables!!.clear()
            mDisposables = null
        }

    }
}
