/*
 * Ties the dialog's view and its work together: onCreateView inflates and binds, and onDestroyView
 * unbinds and clears the subscriptions. A new view gets a new binder, and addDisposable makes a
 * fresh CompositeDisposable on demand.
 */
package net.zennelia.admin.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * DialogFragment base: inflates getLayoutId, binds its views and keeps the Rx subscriptions until
 * the view is destroyed.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder mUnbinder;
    private CompositeDisposable mDisposables;

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void addDisposable(Disposable disposable) {
        // Made on first use, and again after onDestroyView set it to null, so subscriptions added
        // for a later view are kept.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mDisposables != null) {
            // clear disposes every subscription; nulling it lets the next view start a fresh
            // container.
            mDisposables.clear();
            mDisposables = null;
        }
    }
}
