package com.solriro.zennelia.pay.base;

/**
 * What every pay screen shows for its presenter: progress and messages.
 */
public interface BaseView {
    void showProgress(boolean cancelable);

    void hideProgress();

    void showMessage(CharSequence errMsg);
}
