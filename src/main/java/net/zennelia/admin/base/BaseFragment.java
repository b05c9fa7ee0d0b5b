/*
 * Ties a fragment's work to its view: onCreateView inflates and binds, and onDestroyView unbinds,
 * releases the progress dialog and disposes the subscriptions. Lazy loading is tracked by isFirst:
 * lazyLoad runs once, either from onViewCreated when lazy loading is off, or from onVisible when
 * the fragment is visible, which both setUserVisibleHint and onResume call. setLazyLoadIsFirst
 * resets the flag so lazyLoad can run again. IView's progress, message and toast calls go to a
 * ProgressDialogHelper built on demand from the host activity.
 */
package net.zennelia.admin.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import net.zennelia.admin.R;
import net.zennelia.admin.util.ProgressDialogHelper;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxUtil.RxUtils;

/**
 * Fragment base: inflates getLayoutId and binds its views, runs lazyLoad once when the fragment
 * is first seen, shows the progress dialog and toasts of IView, and keeps the Rx subscriptions
 * until onDestroyView.
 */
public abstract class BaseFragment extends Fragment implements IView, IOnActivityBackPressed {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Bundle key under which onSaveInstanceState stores isHidden().
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    protected Context mContext;
    private ProgressDialogHelper mProgressHelper;
    private Unbinder mUnbinder;
    private CompositeDisposable mDisposables;
    /**
     * True until lazyLoad has run; isLazyLoaded reports its inverse.
     */
    private boolean isFirst = true;
    /**
     * When true (the default), lazyLoad waits for the fragment to become visible; when false it
     * runs at view creation.
     */
    private boolean isUseLazyLoad = true;

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreatedMethod(view, savedInstanceState);
        // With lazy loading off, the first view creation loads at once; later views of the same
        // instance load again only if setLazyLoadIsFirst was called.
        if (!isUseLazyLoad && isFirst) {
            lazyLoad();
            isFirst = false;
        }
    }

    /**
     * Runs once the view is created and bound.
     */
    public void onViewCreatedMethod(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager marks its page visible before attaching it (isVisible() still false): it loads now.
        if (isFirst && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it; a true hint tries onVisible, which still
        // loads only once and only when isVisible() holds, and a false hint calls onInvisible.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * @param isUseLazyLoad false: load as soon as the view is created
     */
    public void setUseLazyLoad(boolean isUseLazyLoad) {
        this.isUseLazyLoad = isUseLazyLoad;
    }

    public boolean isUseLazyLoad() {
        return isUseLazyLoad;
    }

    public void onVisible() {
        // isVisible() needs the fragment added, its view attached and not hidden; a hint that
        // arrives before that is skipped here and picked up by onResume.
        if (isFirst && isVisible()) {
            lazyLoad();
            isFirst = false;
        }
    }

    public boolean isLazyLoaded() {
        return !isFirst;
    }

    /** Lets lazyLoad run again the next time the page shows (after its view was destroyed). */
    public void setLazyLoadIsFirst() {
        isFirst = true;
    }

    public void lazyLoad() {
    }

    public void onInvisible() {
    }

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }

    public CompositeDisposable getDisposables() {
        // Made lazily, and again after onDestroyView nulls it, so subscriptions added for a later
        // view are still kept.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        getDisposables().add(disposable);
    }

    /**
     * Receives the bus events (onReceiveEvent) and sticky events (onReceiveStickyEvent) until
     * onDestroyView.
     */
    protected void receiveEvent() {
        Disposable event = RxUtils.receiverEvent(new Consumer<BaseEvent>() {
            @Override
            public void accept(BaseEvent baseEvent) {
                onReceiveEvent(baseEvent.getEventCode(), baseEvent);
            }
        });
        Disposable sticky = RxUtils.receiverStickyEvent(new Consumer<BaseEventSticky>() {
            @Override
            public void accept(BaseEventSticky baseEventSticky) {
                onReceiveStickyEvent(baseEventSticky.getEventCode(), baseEventSticky);
            }
        });
        // Both subscriptions join the same container, so onDestroyView ends them together.
        getDisposables().add(event);
        getDisposables().add(sticky);
    }

    protected void onReceiveEvent(int eventCode, BaseEvent<Object> baseEvent) {
    }

    protected void onReceiveStickyEvent(int eventCode, BaseEventSticky<Object> baseEventSticky) {
    }

    @Override
    public void showProgress(boolean cancel) {
        showProgress(getString(R.string.please_waiting), null, cancel);
    }

    public void showProgress(CharSequence message, CharSequence title, boolean cancel) {
        if (mProgressHelper == null) {
            // Built on first use with the host activity; onDestroyView releases it and sets it to
            // null, so the next call builds a new one.
            mProgressHelper = new ProgressDialogHelper(getActivity());
        }
        mProgressHelper.showProgress(message, title, cancel);
    }

    @Override
    public void hideProgress() {
        if (mProgressHelper != null) {
            mProgressHelper.hideProgress();
        }
    }

    @Override
    public void showMessage(CharSequence msg) {
        if (mProgressHelper == null) {
            mProgressHelper = new ProgressDialogHelper(getActivity());
        }
        mProgressHelper.showErrorMessage(msg);
    }

    @Override
    public void toast(CharSequence msg) {
        // mContext is set in onAttach; before that the toast is dropped.
        if (mContext != null) {
            ToastUtils.showShort(mContext.getApplicationContext(), msg);
        }
    }

    @Override
    public void toast(@StringRes int msgRes) {
        // getString needs the fragment attached to a context.
        toast(getString(msgRes));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the references bound to the old view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mProgressHelper != null) {
            mProgressHelper.release();
            mProgressHelper = null;
        }
        if (mDisposables != null) {
            mDisposables.clear();
            mDisposables = null;
        }
    }
}
