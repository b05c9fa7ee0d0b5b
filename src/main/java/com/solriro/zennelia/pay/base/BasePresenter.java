/*
 * Holds a presenter's view through a weak reference, plus a CompositeDisposable for its
 * subscriptions. attach must run before getDisposable returns anything but null, and detach drops
 * the view and disposes everything that was added.
 */
package com.solriro.zennelia.pay.base;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class BasePresenter<V> implements SuperPresenter<V> {



    /**
     * View 弱引用
     */
    private WeakReference<V> mView;
    private CompositeDisposable disposable;
    /**
     * 加载视图
     *
     */
    @Override
    public void attach(V baseView) {
        if (disposable == null)
            disposable = new CompositeDisposable();
        // The reference is weak, so getView can return null once the view is collected, and
        // callers check for that.
        this.mView = new WeakReference<>(baseView);
    }

    public CompositeDisposable getDisposable() {
        return disposable;
    }

    /**
     * 释放视图
     */
    @Override
    public void detach() {
        mView = null;
        if (disposable != null) {
            disposable.clear();
            disposable = null;
        }
    }

    /**
     * 获取View
     *
     */
    public V getView() {
        return mView == null ? null : mView.get();
    }
}
