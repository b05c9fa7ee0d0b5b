/*
 * An RxJava Observer that hands each emitted value to onResponse, logs errors and ignores
 * subscription and completion.
 */
package com.solriro.alivideo.video.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hears the answer of a permission request (RxPermissionUtil). */
public abstract class OnPermissionCallback<T> implements Observer<T> {

    public abstract void onResponse(T response);

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // Written only when L.init turned logging on, so otherwise the error is silent.
        L.e("permission request: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
