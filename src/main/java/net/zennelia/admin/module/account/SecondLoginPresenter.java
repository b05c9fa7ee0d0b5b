/*
 * Sends the two network requests behind the account-picking screen: a login as one staff member of
 * a group, and the unbinding of a staff account. Both requests build a string map with
 * ParamsBuilder that starts from the stored account key. Each one runs the call through
 * RxUtils.applySchedulers and hands the result to an OnProgressRequestCallback tied to the current
 * view. A successful login stores the returned user key in DataManager before it notifies the
 * view. A successful unbind changes the AdminAccount in place and asks the view to redraw.
 */
package net.zennelia.admin.module.account;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.AdminAccountGroup;
import net.zennelia.lib.core.bean.GrayScale;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.UserLoginResponse;

public class SecondLoginPresenter extends BasePresenter<SecondLoginPresenter.SecondLoginView> {

    /**
     * The group supplies user_id and the chosen account supplies staff_id; the view hears only
     * about success, since only onResponse is overridden.
     */
    public  void login(AdminAccountGroup accountGroup, AdminAccount account){
        Map<String, String> maps = new ParamsBuilder()
                .put("account_key", DataManager.getInstance().getAccountKey())
                .put("user_id", accountGroup.userId)
                .put("staff_id", account.staffId)
                .build();
        Zennelia.getInstance().user()
                .login(maps)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<UserLoginResponse>(getView()){
                    @Override
                    public void onResponse(UserLoginResponse userLoginResponse) {
                        // The key is stored before the view is told, so code reacting to
                        // onLoginSuccess can already read it.
                        DataManager.getInstance().setUserKey(userLoginResponse.getKey());
                        SecondLoginPresenter.this.getView().onLoginSuccess(userLoginResponse.grayscale);
                    }
                });
    }


    /**
     * Unlike login, this names the pair by account strings (user_account, staff_account) rather
     * than by ids.
     */
    public void unbind(AdminAccountGroup accountGroup, final AdminAccount staff) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("account_key", DataManager.getInstance().getAccountKey())
                .put("user_account", accountGroup.userAccount)
                .put("staff_account", staff.staffAccount);

        Map<String, String> maps = paramsBuilder.build();

        Zennelia.getInstance().account()
                .unbind(maps)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()){
                    @Override
                    public void onResponse(Response response) {
                        // This changes the same AdminAccount object that the activity's adapter
                        // list holds, so the row shows the new used value after reload.
                        staff.used =0;
                        SecondLoginPresenter.this.getView().reload();
                    }
                });

    }

    /**
     * The two callbacks the presenter needs beyond IView: a redraw after unbind, and login success
     * with the returned GrayScale.
     */
    interface SecondLoginView extends IView {
        void reload();
        void onLoginSuccess(GrayScale grayScale );
    }
}
