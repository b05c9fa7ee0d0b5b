/*
 * Drives the account center screen. Each public method returns early when no view is attached.
 * Otherwise it builds request parameters around the account key held by the DataManager singleton
 * and calls an account or user API on Zennelia. The call runs through RxUtils schedulers, and the
 * result goes to a callback bound to the current view. The account key must already be set, as the
 * login presenters do, before any call here. On success, refresh, login and bind write their
 * results back into DataManager, and login and bind then hand over to the view's
 * onCheckEnvironment.
 */
package net.zennelia.admin.module.account.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.preference.PreferenceManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AccountResponse;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.UserLoginResponse;

import org.jetbrains.annotations.Nullable;

public class AccountCenterPresenter extends BasePresenter<AccountCenterPresenter.AccountCenterView> {

    /**
     * Reads the account key once, before the request is built, and passes the returned account to
     * onAccountSync so the shared DataManager copy matches the server list.
     */
    public void refresh() {
        // Without an attached view there is nothing for the pull-refresh callback to report to, so
        // no request is made.
        if (getView() == null) return;
        final String accountKey = DataManager.getInstance().getAccountKey();
        OnPullRefreshRequestCallback<AccountResponse> callback = new OnPullRefreshRequestCallback<AccountResponse>(getView()) {
            @Override
            public void onResponse(AccountResponse response) {
                DataManager.getInstance().onAccountSync(response.account);
            }
        };
        Zennelia.getInstance().account().getAccounts(new ParamsBuilder().put("account_key", accountKey).build()).compose(RxUtils.<AccountResponse>applySchedulers()).subscribe(callback);
    }

    /**
     * Switches into the chosen sub-account by sending its user_id and staff_id together with the
     * current account key, with super_user fixed at 0. On success the goods-manage flag is saved
     * from the argument account, not from the response. The user key and mask token are then
     * stored before the view is asked to check the environment, so the view already sees the new
     * keys.
     */
    public void login(final AdminAccount account) {
        if (getView() == null) return;
        OnProgressRequestCallback<UserLoginResponse> callback = new OnProgressRequestCallback<UserLoginResponse>(getView()) {
            @Override
            public void onResponse(final UserLoginResponse response) {
                PreferenceManager.getCompanyPreference().save("is_role_goods_Manage",account.isGoodsManage());
                DataManager.getInstance().setUserKey(response.getKey());
                DataManager.getInstance().setMaskToken(response.getMaskToken());
                AccountCenterPresenter.this.getView().onCheckEnvironment(response);
            }
        };
        Zennelia.getInstance().user().login(new ParamsBuilder().put("account_key", DataManager.getInstance().getAccountKey()).put("user_id", account.userId).put("staff_id", account.staffId).put("super_user", 0).build()).compose(RxUtils.<UserLoginResponse>applySchedulers()).subscribe(callback);
    }

    /**
     * Calls showProgress(false) before the request is sent. On success only the view is notified;
     * this method does not clear any DataManager state.
     */
    public void logout() {
        if (getView() == null) return;
        getView().showProgress(false);
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(@Nullable Response response) {
                AccountCenterPresenter.this.getView().onLogoutSuccess();
            }
        };
        Zennelia.getInstance().account().logout(new ParamsBuilder().put("account_key", DataManager.getInstance().getAccountKey()).build()).compose(RxUtils.<Response>applySchedulers()).subscribe(callback);
    }

    /**
     * Follows the same success path as login, storing the user key and mask token and then calling
     * onCheckEnvironment. It does not write the goods-manage preference, and it sends a password
     * instead of user and staff ids.
     */
    public void bind(String password) {
        if (getView() == null) return;
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("account_key", DataManager.getInstance().getAccountKey());
        builder.put("password", password);
        OnProgressRequestCallback<UserLoginResponse> callback = new OnProgressRequestCallback<UserLoginResponse>(getView()) {
            @Override
            public void onResponse(final UserLoginResponse response) {
                DataManager.getInstance().setUserKey(response.getKey());
                DataManager.getInstance().setMaskToken(response.getMaskToken());
                AccountCenterPresenter.this.getView().onCheckEnvironment(response);
            }
        };
        Zennelia.getInstance().account().bind(builder.build()).compose(RxUtils.<UserLoginResponse>applySchedulers()).subscribe(callback);
    }

    /**
     * Sends the record id together with the account key; the success handler takes no further
     * action.
     */
    public void delete(long id) {
        if (getView() == null) return;
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {

            }
        };
        Zennelia.getInstance().account().deleteAccount(new ParamsBuilder().put("id", id).put("account_key", DataManager.getInstance().getAccountKey()).build()).compose(RxUtils.<Response>applySchedulers()).subscribe(callback);
    }

    /**
     * Extends IPullRefreshView so the same view can be passed to the pull-refresh callback used by
     * refresh.
     */
    public interface AccountCenterView extends IPullRefreshView {
        void onLogoutSuccess();

        void onLoginSuccess();

        void onCheckEnvironment(UserLoginResponse user);
    }

}
