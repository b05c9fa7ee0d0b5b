/*
 * Refresh layout that can swap its content for a centered status view showing an empty, error or
 * no-network state. It keeps the current status, a RefreshConfig for paging (the default one until
 * replaced) and a StatusConfig for status images and hints. setRefreshStyle picks one of two
 * header and footer setups. setStatus toggles the content view and a StatusView that is created
 * the first time it is needed.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RefreshContainer是一个带状态视图的刷新容器
 *
 */
public class RefreshContainer extends RefreshLayout{

    /**
     * 普通刷新（上拉下啦）
     */
    public static final int STYLE_COMMON = 100;
    /**
     * 双指示器，下拉刷新
     */
    public static final int STYLE_PULL_DOWN = 101;
    /**
     * Never null: it starts as the default config, and setRefreshConfig ignores null.
     */
    private RefreshConfig refreshConfig;
    private StatusConfig statusConfig;
    /**
     * Starts as STATUS_NORMAL, so calling setStatus(STATUS_NORMAL) before any other status does
     * nothing and creates no status view.
     */
    private int mStatus;

    private View mInnerView;
    private StatusView mStatusView;

    /**
     * 正常态
     */
    public final static int STATUS_NORMAL = 1000;
    /**
     * 加载中
     */
    public final static int STATUS_LOADING = 1001;
    /**
     * 空态
     */
    public final static int STATUS_EMPTY = 1002;
    /**
     * 错误态
     */
    public final static int STATUS_ERROR = 1003;
    /**
     * 网络异常
     */
    public final static int STATUS_NET_UNAVAILABLE = 1004;

    @IntDef({STATUS_NORMAL, STATUS_LOADING, STATUS_EMPTY, STATUS_ERROR, STATUS_NET_UNAVAILABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }

    public RefreshContainer(@NonNull Context context) {
        this(context, null);
    }

    public RefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        mStatus = STATUS_NORMAL;
        refreshConfig = RefreshConfig.getDefaultConfig();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child at index 3 is taken as the content that status views replace. If there are
        // fewer children this is null, and setStatus then leaves the content's visibility alone.
        mInnerView = getChildAt(3);
    }

    /**
     * 设置刷新主题，注意设置主题时你需要同时设置
     * {@link RefreshLayout#setOnRefreshListener(OnRefreshListenerAdapter)}
     * 和{@link RefreshContainer#setRefreshConfig(RefreshConfig)}
     *
     * @param theme
     */
    public void setRefreshStyle(int theme) {
        // STYLE_COMMON gets a progress header and a load-more footer with auto load-more.
        // STYLE_PULL_DOWN gets only the header, with load-more off. Any other value changes
        // nothing.
        if (theme == STYLE_COMMON) {
            setHeaderView(new ProgressLayout(getContext()));
            setBottomView(new LoadingMoreView(getContext()));
            setOverScrollHeight(0);
            setFloatRefresh(true);
            setAutoLoadMore(true);
        } else if (theme == STYLE_PULL_DOWN) {
            setHeadView(new ProgressLayout(getContext()));
            setOverScrollHeight(0);
            setAutoLoadMore(false);
            setEnableLoadMore(false);
            setFloatRefresh(true);
        }
    }

    public void setRefreshConfig(RefreshConfig refreshConfig) {
        // A null argument is ignored, so the previous config stays in use.
        if (refreshConfig != null) {
            this.refreshConfig = refreshConfig;
        }
    }

    public RefreshConfig getRefreshConfig() {
        return this.refreshConfig;
    }

    /**
     * 配置界面
     */
    public void setStatusConfig(StatusConfig statusConfig) {
        this.statusConfig = statusConfig;
    }

    public StatusConfig getStatusConfig() {
        return this.statusConfig;
    }

    public View getInnerView() {
        return mInnerView;
    }

    /**
     * 切换状态视图
     *
     * @param status
     */
    public void setStatus(@STATUS int status) {
        // A repeated status returns here, before the status config is passed on. A config changed
        // since the last call is therefore only picked up on the next different status.
        if (mStatus == status) {
            return;
        }
        if (mStatusView == null) {
            mStatusView = new StatusView(getContext());
            // Created on the first change away from the current status and reused after that; it
            // is added centered over the layout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mStatusView, params);
        }
        // Passed on at every change so StatusView shows images and hints from the latest
        // StatusConfig, or its defaults while this is null.
        mStatusView.setStatusConfig(statusConfig);
        mStatus = status;
        switch (status) {
            case STATUS_NORMAL:
                mStatusView.setVisibility(GONE);
                if (mInnerView != null) {
                    mInnerView.setVisibility(VISIBLE);
                }
                break;
            case STATUS_LOADING:
                // Only the recorded status changes; the content and any status view keep their
                // visibility. For example, going from EMPTY to LOADING keeps the empty view up
                // until NORMAL.
                break;
            case STATUS_EMPTY:
            case STATUS_ERROR:
            case STATUS_NET_UNAVAILABLE:
                if (mInnerView != null) {
                    mInnerView.setVisibility(GONE);
                }
                mStatusView.setVisibility(VISIBLE);
                mStatusView.setStatus(status);
                break;
        }
    }
}
