/*
 * Handles account applications. check first validates the inviter. Only when the check succeeds
 * with code 0 does it route the application by its "check_for" field to a try, pay or save
 * request. deleteApply and sendCaptcha are independent single requests. The JsonObject passed in
 * is changed in place before being copied into the parameters: save removes fields, and try and
 * pay add a "type" field.
 */
package net.zennelia.admin.module.account.presenter;

import com.google.gson.JsonObject;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.InviterCheckResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class AccountRequestPresenter extends BasePresenter<AccountRequestPresenter.AccountRequestView> {

    /**
     * Copies the "id" element from info unchanged and adds the account key. The raw response is
     * passed to the view so the view decides how to present the outcome.
     */
    public void deleteApply(JsonObject info) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", info.get("id"));
        builder.put("account_key", DataManager.getInstance().getAccountKey());
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().accountDeleteApplyResult(response);
            }
        };
        Zennelia.getInstance().account().deleteApply(builder.build()).compose(RxUtils.<Response>applySchedulers()).subscribe(callback);
    }

    /**
     * Sends only the inviter, with send_msg fixed at 0. The callback overrides onNext rather than
     * onResponse, so it receives unsuccessful responses as well and can branch on them.
     * super.onNext runs first so the base callback's handling still happens.
     */
    public void check(final JsonObject info) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("inviter", info.get("inviter"));
        builder.put("send_msg", 0);
        OnProgressRequestCallback<InviterCheckResponse> callback = new OnProgressRequestCallback<InviterCheckResponse>(getView()) {

            @Override
            public void onNext(@Nullable InviterCheckResponse response) {
                super.onNext(response);
                // A failed response goes to onCheckFailed. Success with check code 0 continues to
                // the submit request. Any other code, for example 1, stops here and gives the view
                // the message and inviter instead of submitting.
                if (response.isSuccess()) {
                    if (response.getCheckCode() == 0) {
                        AccountRequestPresenter.this.onCheckSuccess(info);
                    } else {
                        getView().onCheckSuccess(response.getMessage(), response.getInviter());
                    }
                } else {
                    getView().onCheckFailed(response.getMessage());
                }

            }

            @Override
            public void onResponse(@Nullable InviterCheckResponse response) {

            }
        };
        Zennelia.getInstance().user().checkInviter(builder.build()).compose(RxUtils.<InviterCheckResponse>applySchedulers()).subscribe(callback);
    }

    /**
     * Dispatches on the string in "check_for". A value other than "try", "pay" or "save" does
     * nothing. If the key is absent, Gson's get returns null and getAsString throws a
     * NullPointerException.
     */
    public void onCheckSuccess(final JsonObject info) {
        switch (info.get("check_for").getAsString()) {
            case "try":
                onTry(info);
                break;
            case "pay":
                onPay(info);
                break;
            case "save":
                onSave(info);
                break;
        }
    }

    /**
     * Removes ctime, utime, dtime and sys_remark from the caller's object so those fields are not
     * sent back with the update. The account key is put after the copied fields.
     */
    private void onSave(JsonObject info) {
        ParamsBuilder builder = new ParamsBuilder();
        info.remove("ctime");
        info.remove("utime");
        info.remove("dtime");
        info.remove("sys_remark");
        builder.append(info);
        builder.put("account_key", DataManager.getInstance().getAccountKey());

        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().accountUpdateApplyResult(response);
            }
        };
        Zennelia.getInstance().account().updateApply(builder.build()).compose(RxUtils.<Response>applySchedulers()).subscribe(callback);

    }

    /**
     * Sets type to 1 on the caller's object before copying it. It uses the same apply endpoint as
     * onPay; the two differ only in which view method runs on success.
     */
    private void onTry(JsonObject info) {
        info.addProperty("type", 1);
        ParamsBuilder builder = new ParamsBuilder();
        builder.append(info);
        builder.put("account_key", DataManager.getInstance().getAccountKey());
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().onApplySuccess();
            }
        };
        Zennelia.getInstance().account().apply(builder.build()).compose(RxUtils.<Response>applySchedulers()).subscribe(callback);
    }

    /**
     * Sends the same request as onTry, but on success moves the view to plan selection through
     * planChoose.
     */
    private void onPay(JsonObject info) {
        info.addProperty("type", 1);
        ParamsBuilder builder = new ParamsBuilder();
        builder.append(info);
        builder.put("account_key", DataManager.getInstance().getAccountKey());
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().planChoose();
            }
        };
        Zennelia.getInstance().account().apply(builder.build()).compose(RxUtils.<Response>applySchedulers()).subscribe(callback);
    }

    /**
     * Sends the inviter value in the "phone" parameter with type 2. On success the same inviter is
     * echoed to onCaptchaSendSuccess so the view knows which number received the code.
     */
    public void sendCaptcha(final String inviter) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("phone", inviter);
        builder.put("type", 2);
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().onCaptchaSendSuccess(inviter);
            }
        };
        Zennelia.getInstance().account().getCaptcha(builder.build()).compose(RxUtils.<Response>applySchedulers()).subscribe(callback);
    }

    public interface AccountRequestView extends IView {

        void accountUpdateApplyResult(Response response);

        void accountDeleteApplyResult(Response response);

        void onCheckFailed(String message);

        void onApplySuccess();

        void planChoose();

        void alert(CharSequence message);

        void onCheckSuccess(String message, String inviter);

        void onCaptchaSendSuccess(String phone);
    }
}
