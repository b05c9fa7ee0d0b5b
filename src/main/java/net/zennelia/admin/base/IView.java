/*
 * Callbacks a presenter uses on its view: showing and hiding progress, toasts from text or a
 * string resource, messages, and registering subscriptions to be disposed.
 */
package net.zennelia.admin.base;

import androidx.annotation.StringRes;

import io.reactivex.disposables.Disposable;

/**
 * description : View层接口
 *
 */
public interface IView {

    void showProgress(boolean cancel);
    /**
     * Message is CharSequence
     */
    void toast(CharSequence msg);
    void toast(@StringRes int id);

    void hideProgress();

    void showMessage(CharSequence text);

    void addDisposable(Disposable disposable);

}
