package net.zennelia.admin.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.zennelia.multilanguage.manager.LanguageManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.font.FontScale;
import net.zennelia.admin.util.ProgressDialogHelper;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxUtil.RxUtils;

/**
 * Activity base: sets the layout of getLayoutId (when it is not 0), binds the views, shows the
 * progress dialog and toasts of IView, and keeps the Rx subscriptions until onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements IView {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;

    /** The font scale this screen was shown with. */
    protected FontScale currentFontScale;

    protected Unbinder mUnbinder;

    private ProgressDialogHelper mProgressHelper;

    private CompositeDisposable mDisposables;

    @LayoutRes
    public abstract int getLayoutId();

    /** The font scale the user chose (kept by DataManager). */
    protected FontScale getCurrentFontScale() {
        return FontScale.getFontScaleTypeByScale(DataManager.getInstance().getFontScale());
    }

    /** The font scale last chosen, which a screen coming back to the front takes on. */
    protected FontScale getLastFontScale() {
        return getCurrentFontScale();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The chosen language's locale and the texts of its pack, as the module's base activity does.
        super.attachBaseContext(LanguageManager.getWrapContext(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        beforeSetContentView();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        beforeBindView();
        if (useBindView()) {
            mUnbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Runs before the layout is set (window features go here).
     */
    protected void beforeSetContentView() {
    }

    /**
     * Runs after the layout of getLayoutId is set and before the views are bound.
     */
    protected void beforeBindView() {
    }

    /**
     * False when the subclass binds its views itself.
     */
    protected boolean useBindView() {
        return true;
    }

    /**
     * Called by the subclasses that start their work once onCreate is done.
     */
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    /**
     * The subscriptions that live as long as this activity.
     */
    public CompositeDisposable getSubscriptions() {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    public CompositeDisposable getDisposables() {
        return getSubscriptions();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        getSubscriptions().add(disposable);
    }

    /**
     * Receives the bus events (onReceiveEvent) and sticky events (onReceiveStickyEvent) until
     * onDestroy.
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
        getSubscriptions().add(event);
        getSubscriptions().add(sticky);
    }

    protected void onReceiveEvent(int eventCode, BaseEvent baseEvent) {
    }

    protected void onReceiveStickyEvent(int eventCode, BaseEventSticky baseEventSticky) {
    }

    @Override
    public void showProgress(boolean cancel) {
        showProgress(getString(R.string.please_waiting), null, cancel);
    }

    public void showProgress(CharSequence message, CharSequence title, boolean cancel) {
        if (mProgressHelper == null) {
            mProgressHelper = new ProgressDialogHelper(this);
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
    public void showMessage(CharSequence text) {
        if (mProgressHelper == null) {
            mProgressHelper = new ProgressDialogHelper(this);
        }
        mProgressHelper.showErrorMessage(text);
    }

    @Override
    public void toast(CharSequence msg) {
        ToastUtils.showShort(getApplicationContext(), msg);
    }

    @Override
    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mProgressHelper != null) {
            mProgressHelper.release();
        }
        if (mDisposables != null) {
            mDisposables.clear();
            mDisposables = null;
        }
    }

    /**
     * Sees each touch on this screen before its views do; the Flutter pages it shows use it to lock
     * the pager while they scroll. A listener that returns true consumes the touch.
     */
    public interface FlutterMoreOnTouchListener {
        boolean onTouch(MotionEvent event);
    }

    private final List<FlutterMoreOnTouchListener> myOnTouchListeners = new ArrayList<>();

    public void registerMyOnTouchListener(FlutterMoreOnTouchListener listener) {
        myOnTouchListeners.add(listener);
    }

    /** Where the last touch on this screen went down, on the screen (for popups shown there). */
    public float touchX;
    public float touchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getRawX();
            touchY = ev.getRawY();
        }
        boolean consumed = false;
        for (FlutterMoreOnTouchListener listener : new ArrayList<>(myOnTouchListeners)) {
            consumed |= listener.onTouch(ev);
        }
        return consumed || super.dispatchTouchEvent(ev);
    }
}
