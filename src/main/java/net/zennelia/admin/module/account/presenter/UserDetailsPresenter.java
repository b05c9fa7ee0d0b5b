/*
 * Updates the signed-in account's avatar and profile fields. accountUpdateAccount scales the
 * chosen image inside an Rx chain into a newly named file. It then sends only that file's name to
 * the update endpoint and hands the file to the view. On server success, both update paths patch
 * the cached account in DataManager and resync it, but only when a cached account exists.
 */
package net.zennelia.admin.module.account.presenter;

import android.os.Environment;

import com.solriro.zennelia.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

import net.zennelia.admin.App;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.ZenneliaAccount;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class UserDetailsPresenter extends BasePresenter<UserDetailsPresenter.UserDetailsView> {

    public void accountUpdateAccount(final File origin) {
        Observable.just(origin).map(new Function<File, File>() {
            @Override
            public File apply(File file) {
                // The name is the md5 of the account key followed by the current millis. For key
                // "abc" at millis 1000, that is md5("abc1000") + ".jpg" in the app's external
                // Pictures directory, so each call gets a fresh name.
                File result = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis()) + ".jpg");
                // Scales the captured origin with a limit of 200 * 1024 = 204800. The lambda
                // parameter is the same object, because the chain starts from just(origin).
                return FileUtil.scaleImage(origin, result, 200 * 1024);
            }
        }).compose(RxUtils.<File>applySchedulers()).subscribe(new OnCommonCallback<File>(getView()) {
            @Override
            public void onResponse(@Nullable File file) {
                // The update request is fired and the view is given the scaled file in the same
                // step, so the view does not wait for the server to accept the new name.
                accountUpdateAccountRequest(file);
                getView().accountUpdateAccountResult(file);
            }
        });
    }

    /**
     * Sends only file.getName() as "img". On success the cached account takes the same name, and
     * onAccountSync spreads it; if no account is cached, the local copy is left unchanged.
     */
    private void accountUpdateAccountRequest(final File file) {
        Zennelia.getInstance().account().updateAccount(new ParamsBuilder().put("account_key", DataManager.getInstance().getAccountKey()).put("img", file.getName()).build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        ZenneliaAccount account = DataManager.getInstance().getZenneliaAccount();
                        if (account != null) {
                            account.setImg(file.getName());
                            DataManager.getInstance().onAccountSync(account);
                        }
                    }
                });
    }

    public interface UserDetailsView extends IView {

        void accountUpdateAccountResult(File response);

    }

    /**
     * Sends nickname and email together with the account key. On success both values are written
     * into the cached account before it is synced. No view method is called either way.
     */
    public void accountUpdateAccountForBackPressed(final String nick, final String email) {
        Zennelia.getInstance().account().updateAccount(new ParamsBuilder().put("account_key", DataManager.getInstance().getAccountKey()).put("nickname", nick).put("email", email).build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        ZenneliaAccount account = DataManager.getInstance().getZenneliaAccount();
                        if (account != null) {
                            account.setEmail(email);
                            account.setNickname(nick);
                            DataManager.getInstance().onAccountSync(account);
                        }
                    }
                });
    }
}
