package com.zennelia.base

import io.reactivex.disposables.Disposable

/**
 * Screen callbacks for tying Disposables to its lifetime and showing progress or messages.
 */
interface BaseView {
    /**
     * 添加Disposable
     *
     * @param d
     */
    fun addDisposable(d: Disposable)

    /**
     * 显示加载进度
     *
     * @param cancelable 是否可以取消
     */
    fun showProgress(cancelable: Boolean)

    fun hideProgress()

    fun showMessage(msg: CharSequence)
}
