package com.solriro.alivideo.video.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Hears the answer of a permission request (RxPermissionUtil). */
abstract class OnPermissionCallback<T> : Observer<T> {
    abstract fun onResponse(response: T)

    override fun onNext(t: T) = onResponse(t)

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        L.e("permission request: ${e.message}")
    }

    override fun onComplete() {}
}
