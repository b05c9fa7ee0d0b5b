/*
 * Base activity that styles the status bar, inflates the subclass layout, and owns a lazily
 * created progress dialog helper that backs the BaseView progress and message calls.
 */
package com.solriro.zennelia.pay.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.utils.PayStatusBarUtils;
import com.solriro.zennelia.pay.utils.ProgressDialogHelper;
import com.orhanobut.logger.Logger;

public abstract class SuperActivity extends AppCompatActivity implements BaseView{

    protected ProgressDialogHelper mProgressHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.i("onCreate");
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so a subclass override acts before any content view
        // exists.
        beforeSetContentView();
        setContentView(getLayout());
    }

    /**
     * 调用 setContentView 前的操作
     */
    public void beforeSetContentView() {
        // App type 2 gets a white status bar with light gray, and every other type gets a
        // transparent bar.
        if (PayManager.getInstance().getAppType() != 2) {
            PayStatusBarUtils.setStatusBarTransparent(this);
        }else {
            PayStatusBarUtils.setStatusBarWhiteByInsert(this, Color.WHITE, Color.LTGRAY, true);
        }
    }

    /**
     * 获取setContentView 的 layout
     *
     * @return
     */
    @LayoutRes
    protected abstract int getLayout();

    @Override
    protected void onDestroy() {
        Logger.i("onDestory");

        super.onDestroy();

        // The helper exists only if showProgress ran at least once.
        if (mProgressHelper != null) {
            mProgressHelper.release();
        }
    }

    @Override
    public void showProgress(boolean cancelable) {
        // Shows the shared wait string with no progress text.
        showProgress(getResources().getString(R.string.public_wait), null, cancelable);
    }

    public void showProgress(CharSequence msg, CharSequence progress, boolean cancelable) {
        // Created on first use and reused for every later call.
        if (mProgressHelper == null) {
            mProgressHelper = new ProgressDialogHelper(this);
        }
        mProgressHelper.showProgress(msg, progress, cancelable);
    }

    @Override
    public void hideProgress() {
        if (mProgressHelper != null) {
            mProgressHelper.hideProgress();
        }
    }

    @Override
    public void showMessage(CharSequence errMsg) {
        // If showProgress never ran there is no helper, so the message is not shown.
        if (mProgressHelper != null) {
            mProgressHelper.showErrorMessage(errMsg);
        }
    }
}
