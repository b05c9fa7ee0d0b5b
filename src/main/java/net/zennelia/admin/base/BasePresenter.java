/*
 * Keeps a weak reference to the attached view and a CompositeDisposable of subscriptions, so
 * presenter work reaches the view only while the view still exists. attach creates both. detach
 * disposes the subscriptions and drops both. Until attach runs, and after detach, the container is
 * null, so addDisposable ignores what it is given.
 */
package net.zennelia.admin.base;

import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * desc   : Presenter基类
 *
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Weak, so the presenter does not keep a destroyed view alive; get() can return null once the
     * view has been collected.
     */
    private WeakReference<V> mView;
    private CompositeDisposable mDisposables;

    @Override
    public void attach(V view) {
        mDisposables = new CompositeDisposable();
        mView = new WeakReference<>(view);
    }

    @Override
    public void detach() {
        if (mDisposables != null) {
            mDisposables.clear();
            mDisposables = null;
        }
        mView = null;
    }

    public void addDisposable(Disposable disposable) {
        if (mDisposables != null && disposable != null) {
            mDisposables.add(disposable);
        }
    }

    /**
     * Disposes the current subscriptions but keeps the container for new ones, unlike detach.
     */
    public void clearDisposable() {
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }


    /**
     * 获得对应的View  mvp中的V 层
     */
    @Nullable
    public V getView() {
        // Null after detach, before attach, or once the view has been garbage collected.
        return mView != null ? mView.get() : null;
    }

    /**
     * Runs the callback only if the view is still reachable, so a late async result arriving after
     * detach is dropped.
     */
    public void execute(Executeable<V> executeable) {
        V v = getView();
        if (v != null) {
            executeable.execute(v);
        }
    }

    public interface Executeable<V> {
        void execute(V view);
    }


}
