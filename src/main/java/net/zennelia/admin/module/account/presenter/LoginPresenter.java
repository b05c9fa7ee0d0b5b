/*
 * Offers three sign-in paths: requesting a captcha, access-code login and password login. Both
 * login paths store the returned key as the DataManager account key before notifying the view
 * through their own success method. getCaptcha passes the CaptchaResponse straight to the view.
 */
package net.zennelia.admin.module.account.presenter;

import net.zennelia.admin.App;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CaptchaResponse;
import net.zennelia.lib.core.bean.LoginResponse;

public class LoginPresenter extends BasePresenter<LoginPresenter.LoginView> {

    /**
     * Requests the code with type "1". Unlike CaptchaPresenter.getCaptcha, it uses a progress
     * callback and returns the response object to the view.
     */
    public void getCaptcha(String phone) {
        OnProgressRequestCallback<CaptchaResponse> callback = new OnProgressRequestCallback<CaptchaResponse>(getView()) {

            @Override
            public void onResponse(CaptchaResponse response) {
                getView().onSuccess(response);
            }
        };
        Zennelia.getInstance().account().getCaptcha(new ParamsBuilder().put("phone", phone).put("type", "1").build())
                .compose(RxUtils.<CaptchaResponse>applySchedulers())
                .subscribe(callback);
    }

    /**
     * Uses mode "access_code" and takes the device serial from the caller. Unlike pwdLogin, it
     * sends no type or project field.
     */
    public void aliLogin(String accessCode, String deviceSn) {
        OnProgressRequestCallback<LoginResponse> callback = new OnProgressRequestCallback<LoginResponse>(getView()) {
            @Override
            public void onResponse(LoginResponse response) {
                DataManager.getInstance().setAccountKey(response.getKey());
                getView().aliLoginSuccess();
            }
        };
        Zennelia.getInstance().account().login(new ParamsBuilder().put("access_code", accessCode).put("mode", "access_code").put("device_sn", deviceSn).build())
                .compose(RxUtils.<LoginResponse>applySchedulers())
                .subscribe(callback);
    }

    /**
     * Reads the device id through AndroidUtil using the App context instead of taking it as a
     * parameter. It always sends type "manager" and a fixed project value alongside phone and
     * password.
     */
    public void pwdLogin(String phone, String pwd) {
        OnProgressRequestCallback<LoginResponse> callback = new OnProgressRequestCallback<LoginResponse>(getView()) {
            @Override
            public void onResponse(LoginResponse response) {
                DataManager.getInstance().setAccountKey(response.getKey());
                getView().pwdLoginSuccess();
            }
        };
        Zennelia.getInstance().account().loginPwd(new ParamsBuilder().put("phone", phone).put("password", pwd).put("device_sn", AndroidUtil.getDeviceID(App.getContext())).put("type", "manager").put("project", "AR0241").build())
                .compose(RxUtils.<LoginResponse>applySchedulers())
                .subscribe(callback);
    }

    public interface LoginView extends IView {
        void onSuccess(CaptchaResponse response);

        void aliLoginSuccess();

        void pwdLoginSuccess();
    }
}
