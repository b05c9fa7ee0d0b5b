/*
 * Drives captcha-based sign-in. getCaptcha requests a code and reports only failures to the view.
 * login exchanges phone, captcha and device serial for a key that is stored as the account key.
 * getSoftwarePackage submits an inviter and code. login and getSoftwarePackage both end in the
 * same onSuccess view callback.
 */
package net.zennelia.admin.module.account.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.LoginResponse;
import net.zennelia.lib.core.bean.Response;

public class CaptchaPresenter extends BasePresenter<CaptchaPresenter.CaptchaView> {
    /**
     * The response body is ignored. The view receives the same onSuccess as after login, so it
     * cannot tell the two outcomes apart by callback alone.
     */
    public void getSoftwarePackage(final String inviter, final String code){
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("inviter",inviter);
        paramsBuilder.put("code",code);
        OnProgressRequestCallback<InfoResponse> callback = new OnProgressRequestCallback<InfoResponse>(getView()) {
            @Override
            public void onResponse(InfoResponse response) {
              getView().onSuccess();
            }

        };
        Zennelia.getInstance().account().softwarePackage(paramsBuilder.build())
                .compose(RxUtils.<InfoResponse>applySchedulers())
                .subscribe(callback);
    }


    /**
     * Uses mode "captcha" and type "manager". The returned key is stored as the account key before
     * onSuccess, so work started by the view already uses the new key.
     */
    public void login(String phone, String captcha, String deviceSn) {
        OnProgressRequestCallback<LoginResponse> callback = new OnProgressRequestCallback<LoginResponse>(getView()) {
            @Override
            public void onResponse(LoginResponse response) {
                DataManager.getInstance().setAccountKey(response.getKey());
                getView().onSuccess();
            }
        };
        Zennelia.getInstance().account().login(new ParamsBuilder().put("phone", phone).put("mode", "captcha").put("captcha", captcha).put("device_sn", deviceSn).put("type", "manager").build())
                .compose(RxUtils.<LoginResponse>applySchedulers())
                .subscribe(callback);
    }



    /**
     * Uses the simple callback rather than the progress one. Both the failure path and the
     * exception path run the base handling first and then call getCaptchaFailed. A successful send
     * triggers nothing. The type is passed as the string "1".
     */
    public void getCaptcha(String phone) {
        OnSimpleRequestCallback<Response> callback = new OnSimpleRequestCallback<Response>(getView()) {

            @Override
            public void onFailed(int errcode, String message) {
                super.onFailed(errcode, message);
                getView().getCaptchaFailed();
            }

            @Override
            public void onException(String message) {
                super.onException(message);
                getView().getCaptchaFailed();
            }

            @Override
            public void onResponse(Response response) {

            }
        };
        Zennelia.getInstance().account().getCaptcha(new ParamsBuilder().put("phone", phone).put("type", "1").build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(callback);
    }

    public interface CaptchaView extends IView {
        void onSuccess();
        void getCaptchaFailed();
    }
}
