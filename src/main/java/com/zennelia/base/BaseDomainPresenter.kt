/*
 * Base presenter that holds its view weakly and collects Rx disposables between attach and detach;
 * detach clears every disposable and drops the view.
 */
package com.zennelia.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class BaseDomainPresenter<V : BaseView> : BasePresenter {

    private var mView: WeakReference<V>? = null
    private var mDisposables: CompositeDisposable? = null


    /**
     * Throws if read before attach, after detach, or once the view has been garbage collected.
     */
    val view: V
        get() = mView!!.get()!!

    override fun attach(view: BaseView) {
        mDisposables = CompositeDisposable()
        mView = WeakReference<V>(view as V)
    }


    override fun detach() {
        if (null != mDisposables) {
            mDisposables!!.clear()// presenter 声明周期要对应这个
            mDisposables = null
        }

        if (null != mView) {
            mView = null
        }

    }


    /**
     * 添加数据处理的Subscriber  在detch中会解绑
     */
    fun addDisposable(subscription: Disposable) {
        // A disposable added before attach or after detach is ignored and left undisposed.
        if (mDisposables != null) {
            mDisposables!!.add(subscription)
        }
    }

}
