/*
 * Base fragment that inflates the subclass layout, binds its views with ButterKnife and runs
 * lazyLoad once per instance: on the first visible user hint when lazy loading is on, or right
 * after view creation when it is off. It also restores its hidden or shown state after recreation.
 * It owns a CompositeDisposable and a progress dialog helper, both created on demand, which
 * onDestroyView clears and releases along with the view bindings.
 */
package com.zennelia.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.solriro.zennelia.common.rxBus.BaseEvent
import com.solriro.zennelia.common.rxBus.RxUtils
import com.solriro.zennelia.common.utils.ProgressDialogHelper
import com.zennelia.moudle.product.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * fragment基类
 */
abstract class BaseFragment : Fragment(), BaseView, IActivityBackPressed {

    private val TAG = javaClass.simpleName

    /**
     * 使用ButterKnife绑定View
     */
    private var mUnbinder: Unbinder? = null

    /**
     * Created on the first showProgress; until then hideProgress and showMessage do nothing.
     */
    private var mProgressHelper: ProgressDialogHelper? = null

    private var mDisposables: CompositeDisposable? = null

    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context

    /**
     * fragment是否是第一次加载
     */
    private var isFirst = true

    /**
     * 是否使用懒加载
     */
    var isUseLazyLoad  = true

    /**
     * 子类扩展实现 返回布局ID
     */
    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * 懒加载
     */
    protected open fun lazyLoad() {

    }

    /**
     * Becomes true only after lazyLoad has been called once.
     */
    val isLazyLoaded: Boolean
        get() = !isFirst


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // 恢复fragment页面
        if (savedInstanceState != null) {
            // Reads the flag saved by onSaveInstanceState; an absent key reads as false, so the
            // fragment is shown.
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


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存当前fragment的显示与隐藏状态
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(layoutId, container, false)
        //绑定控件
        mUnbinder = ButterKnife.bind(this, view)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With lazy loading off, load as soon as the view exists, at most once per instance.
        if (!isUseLazyLoad && isFirst) {
            lazyLoad()
            isFirst = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A FragmentPagerAdapter built with the single-argument constructor, as
        // BaseFragmentPagerAdapter is, sets this hint as pages change.
        if (userVisibleHint) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    /**
     * 用户可见时执行的操作
     */
    fun onVisible() {
        // isVisible needs the fragment added, with a view and not hidden, so a true hint that
        // arrives before onCreateView is skipped and lazyLoad waits for a later true hint. isFirst
        // is never reset, so a recreated view does not load again.
        if (isFirst && isVisible) {
            lazyLoad()
            isFirst = false
        }
    }

    /**
     * 用户不可见执行操作
     */
    fun onInvisible() {}


    override fun onActivityBackPressed(): Boolean {
        return false
    }


    /**
     * 所有订阅的事件
     */
    val disposables: CompositeDisposable
        get() {
            if (mDisposables == null) {
                mDisposables = CompositeDisposable()
            }
            return mDisposables!!
        }


    override fun addDisposable(d: Disposable) {
        if (mDisposables == null) {
            mDisposables = CompositeDisposable()
        }
        mDisposables!!.add(d)
    }

    /**
     * 接收事件
     */
    protected fun receiveEvent() {
        // Routes normal and sticky bus events by eventCode into the two hooks below; both
        // subscriptions end when onDestroyView clears the container, unless receiveEvent is called
        // again.
        var disposable = RxUtils.receiverEvent { baseEvent -> onReceiveEvent(baseEvent.eventCode, baseEvent) }
        disposables.add(disposable)
        disposable = RxUtils.receiverStickyEvent { baseEvent -> onReceiveStickyEvent(baseEvent.eventCode, baseEvent) }
        disposables.add(disposable)
    }


    /**
     * 接收到event事件
     */
    protected open fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {}

    /**
     * 接收到StickyEvent事件
     */
    protected open fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEvent<*>) {}


    override fun showProgress(cancel: Boolean) {
        showProgress(getString(R.string.please_waiting), null, cancel)
    }


    fun showProgress(message: CharSequence, title: CharSequence?, cancelable: Boolean) {
        if (mProgressHelper == null) {
            // Built once with the host activity and reused by later calls.
            mProgressHelper = ProgressDialogHelper(activity)
        }
        mProgressHelper!!.showProgress(message, title, cancelable)
    }


    override fun hideProgress() {
        if (mProgressHelper != null) {
            mProgressHelper!!.hideProgress()
        }
    }

    override fun showMessage(msg: CharSequence) {
        // Shown only through an existing helper, so a message sent before any showProgress is
        // dropped.
        if (mProgressHelper != null) {
            mProgressHelper!!.showErrorMessage(msg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (mUnbinder != null) {
            mUnbinder!!.unbind()
        }

        if (mProgressHelper != null) {
            mProgressHelper!!.release()
        }
        if (mDisposables != null) {
            // Setting it to null after clear makes disposables and addDisposable create a fresh
            // container for any subscription added later.
            mDisposables!!.clear()
            mDisposables = null
        }

    }

    companion object {
        /**
         * Bundle key for the hidden flag saved in onSaveInstanceState and read in onCreate.
         */
        private val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
    }

}
