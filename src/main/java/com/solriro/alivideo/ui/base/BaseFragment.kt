/*
 * Base for fragments, often ViewPager pages. Each inflates a subclass layout and runs lazyLoad
 * once, the first time it is added, not hidden and has a view. That moment can come from
 * setUserVisibleHint, before or after the view exists, or from onViewCreated. isFirst keeps later
 * calls from loading again. The base also restores the hidden state across recreation, owns an
 * EventBus registration, a CompositeDisposable and a lazily made progress dialog, and releases all
 * three in onDestroyView.
 */
package com.solriro.alivideo.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.aliyun.common.utils.L
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.alivideo.helper.ProgressDialogHelper
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(), IActivityBackPressed {

   private val TAG = javaClass.simpleName

    lateinit var mContext: Context
    private var mProgressHelper: ProgressDialogHelper? = null

    private var mDisposables: CompositeDisposable? = null

    protected var isFirst = true // 是否在Viewpager中第一次加载
    var isUseLazyLoad = true // 是否需要懒加载(默认true)

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Created on first access. onDestroyView clears and nulls it, so the first access after the
     * view is rebuilt gets a fresh container.
     */
    val disposables: CompositeDisposable
        get() {
            if (mDisposables == null) {
                mDisposables = CompositeDisposable()
            }
            return mDisposables!!
        }

    /**
     * Logs delete results. Being annotated, it also lets every subclass pass EventBus
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun deleteFinish(deleteEvent: DeleteEvent) {
        L.e("deleteFinish" + deleteEvent.isSuccess + "  " + deleteEvent.id)
    }

    override fun onActivityBackPressed(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        // After recreation, the hidden flag stored by onSaveInstanceState is reapplied through a
        // hide or show transaction.
        if (savedInstanceState != null) {
            val isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN)

            val ft = fragmentManager!!.beginTransaction()
            if (isSupportHidden) {
                ft.hide(this)
            } else {
                ft.show(this)
            }
            ft.commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onDestroyView unregisters, so a rebuilt view of the same instance must register again.
        // The check avoids registering twice, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // With lazy loading off, loading starts as soon as the view exists. Otherwise it starts
        // only if the page is already visible, which covers a visibility hint that came before the
        // view.
        if (!isUseLazyLoad || this.userVisibleHint) {
            onVisible()
        }
    }

    /**
     * True once lazyLoad has run for this instance.
     */
    fun isLazyLoaded(): Boolean {
        return !isFirst
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (null != mProgressHelper) {
            mProgressHelper!!.release()
        }
        if (null != mDisposables) {
            mDisposables!!.clear()
            // Nulled so the disposables getter builds a new container for the next view.
            mDisposables = null
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * ViewPager calls this when the page selection changes, possibly before the view exists.
     * onVisible then sees no view and lazyLoad waits until onViewCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (this.userVisibleHint) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    open fun onVisible() {
        // isFirst is cleared after lazyLoad returns, so each instance loads once. A freshly
        // created instance starts with isFirst true again.
        if (isFirst && this.isAdded && !this.isHidden && this.view != null) {
            lazyLoad()
            isFirst = false
        }
    }

    /**
     * 懒加载
     */
    protected open fun lazyLoad() {

    }

    protected open fun onInvisible() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }

    fun showProgress(message: CharSequence, title: CharSequence?, cancelable: Boolean) {
        if (this.mProgressHelper == null) {
            // The helper is made on the first show, so showMessage and hideProgress do nothing
            // before any showProgress call.
            this.mProgressHelper = ProgressDialogHelper(activity)
        }

        if (null != mProgressHelper) {
            mProgressHelper!!.showProgress(message, title, cancelable)
        }
    }

    fun showProgress(cancel: Boolean) {
        showProgress("请稍等", null, cancel)
    }

    fun showMessage(msg: CharSequence) {
        if (mProgressHelper != null) {
            mProgressHelper!!.showErrorMessage(msg)
        }
    }

    fun hideProgress() {
        if (mProgressHelper != null) {
            mProgressHelper!!.hideProgress()
        }
    }

    companion object {

        /**
         * Key written in onSaveInstanceState and read back in onCreate.
         */
        private const val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
    }

}
