/*
 * Presenter that asks the account service for a security-password reset and passes the result to
 * its view. findPassword sends a request with the current account key and applies
 * RxUtils.applySchedulers. When the response arrives, it calls the view's onSendSuccess.
 */
package net.zennelia.admin.module.security;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PasswordResponse;

/**
 * 设置密码P层
 */

public class PasswordSettingPresenter extends BasePresenter<PasswordSettingPresenter.PasswordSettingView> {

    void findPassword() {
        Zennelia.getInstance().account().findPassword(new ParamsBuilder()
                .put("type", 2)
                .put("account_key", DataManager.getInstance().getAccountKey())
                .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PasswordResponse>(getView()) {
                    @Override
                    public void onResponse(PasswordResponse response) {
                        getView().onSendSuccess(response);
                    }
                });
    }

    /**
     * The view side that receives a successful reset response; PasswordSettingActivity implements
     * it.
     */
    public interface PasswordSettingView extends IView {
        void onSendSuccess(PasswordResponse response);
    }
}
