package com.solriro.zennelia.common.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose callbacks do nothing: subclasses override the ones they need. It keeps its
 * subscription, so the caller can dispose of it with the screen's others.
 */
public abstract class ObserverAdapter<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        L.e(String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
