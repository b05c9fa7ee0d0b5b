/*
 * Extends the camera fragment with ButterKnife binding, a progress dialog, toasts, RxJava
 * subscription tracking, event-bus hooks and a one-time lazyLoad hook. onCreateView inflates the
 * subclass's layout, binds it, creates the progress helper and turns PDA scanning off.
 * onDestroyView unbinds, clears subscriptions and turns scanning back on, so the two calls bracket
 * the view's lifetime. lazyLoad runs at most once per instance: either when the fragment first
 * becomes visible through the visibility hint, or in onViewCreated when lazy loading is switched
 * off.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennelia.camera.ui.CameraFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.IOnActivityBackPressed;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.helper.PdaScanHelper;
import net.zennelia.admin.util.ProgressDialogHelper;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxUtil.RxUtils;

public abstract class BaseCameraFragment extends CameraFragment implements IOnActivityBackPressed, IView {

    protected final String TAG = getClass().getSimpleName();

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    protected ProgressDialogHelper mProgressHelper;
    protected Context mContext;
    private Unbinder mUnbinder;
    private CompositeDisposable mDisposables;
    /**
     * Flips to false after the first lazyLoad and is never reset, so the hook does not run again
     * even if the view is recreated.
     */
    private boolean isFirst = true;
    private boolean isUseLazyLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragment's hidden flag is saved into the state bundle under STATE_SAVE_IS_HIDDEN.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // The view is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(layoutId, container, false);
        mUnbinder = ButterKnife.bind(BaseCameraFragment.this, view);
        // The progress and message methods below use this helper, so they work only after
        // onCreateView has run.
        mProgressHelper = new ProgressDialogHelper(getActivity());
        PdaScanHelper.closeScan(); // 关掉PDA扫描
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This branch applies only when lazy loading was turned off before the view was created;
        // otherwise the visibility hint triggers the load.
        if (!isUseLazyLoad && isFirst) {
            lazyLoad();
            isFirst = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onVisible or onInvisible is called on every hint change, not just the first one.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 设置是否使用 懒加载
     *
     * @param isUseLazyLoad true:使用懒加载在setUserVisibleHint() 方法中实现回调,false:在onViewCreated()中不使用懒加载
     */
    public void setUseLazyLoad(boolean isUseLazyLoad) {
        this.isUseLazyLoad = isUseLazyLoad;
    }

    public void onVisible() {
        // isVisible is false until the fragment is added, shown and has a view, so a hint that
        // arrives earlier is ignored and isFirst stays true for a later hint.
        if (isFirst && isVisible()) {
            lazyLoad();
            isFirst = false;
        }
    }

    public boolean isLazyLoaded() {
        return !isFirst;
    }

    public boolean isUseLazyLoad() {
        return isUseLazyLoad;
    }

    public void lazyLoad() {
        //加载数据等
    }

    public void onInvisible() {

    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }

    public CompositeDisposable getDisposables() {
        // The container is created on demand. After onDestroyView nulls it, the next call creates
        // a fresh one.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    /**
     * Subclasses must call this themselves. Both subscriptions join the fragment's disposables, so
     * they are cleared in onDestroyView.
     */
    protected void receiveEvent() {
        Disposable subscribe = RxUtils.receiverEvent(new Consumer<BaseEvent>() {
            @Override
            public void accept(BaseEvent baseEvent) {
                // The event's code is passed alongside the event so overrides can branch on it.
                onReceiveEvent(baseEvent.getEventCode(), baseEvent);
            }
        });

        Disposable subscribeStick = RxUtils.receiverStickyEvent(new Consumer<BaseEventSticky>() {
            @Override
            public void accept(BaseEventSticky baseEventSticky) {
                onReceiveStickyEvent(baseEventSticky.getEventCode(), baseEventSticky);
            }
        });
        getDisposables().add(subscribe);
        getDisposables().add(subscribeStick);
    }

    protected void onReceiveEvent(int eventCode, BaseEvent baseEvent) {
    }


    protected void onReceiveStickyEvent(int eventCode, BaseEventSticky baseEventSticky) {

    }


    @Override
    public void showProgress(boolean show) {
        // This uses a resource string, so it needs an attached fragment.
        showProgress(getString(R.string.please_waiting), null, show);
    }

    public void showProgress(CharSequence message, CharSequence title, boolean show) {
        mProgressHelper.showProgress(message, title, show);
    }

    @Override
    public void hideProgress() {
        mProgressHelper.hideProgress();
    }

    @Override
    public void showMessage(CharSequence msg) {
        mProgressHelper.showErrorMessage(msg);
    }

    @Override
    public void toast(CharSequence msg) {
        // The toast uses the application context, so it does not depend on the fragment's own
        // context.
        ToastUtils.showShort(App.getContext(), msg);
    }

    @Override
    public void toast(@StringRes int msgRes) {
        toast(getString(msgRes));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was torn down without ever being bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mDisposables != null) {
            // clear disposes every tracked subscription, and nulling the field lets getDisposables
            // start a new container for a later view.
            mDisposables.clear();
            mDisposables = null;
        }
        // Scanning is turned back on here, undoing the closeScan in onCreateView.
        PdaScanHelper.openScan();// 打开PDA扫描
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Subscriptions added here are disposed when the view is destroyed.
        getDisposables().add(disposable);
    }
}
