/*
 * Subscribes the block to the view's click stream; the caller must dispose the returned
 * Disposable.
 */
package com.solriro.zennelia.common.kotlinExtend

import android.view.View
import com.solriro.zennelia.common.rxBus.RxUtils
import io.reactivex.disposables.Disposable

fun View.rxClick(block: () -> Unit): Disposable {
    return RxUtils.clicks(this)
            .subscribe({ block() })
}
