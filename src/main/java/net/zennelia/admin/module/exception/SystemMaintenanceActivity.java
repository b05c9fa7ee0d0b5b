/*
 * Shows a blocking maintenance screen over the app and keeps it up until a retry request succeeds
 * or, for code 10002, the user leaves for the account center. The static open methods put a title,
 * content and code into the launch intent, and a static flag stops a second copy from launching
 * while one exists; onDestroy clears that flag. onCreate reads the three extras back, picks the
 * icon and buttons, and wires the retry button to tryConnect, which finishes the screen once
 * syncCategories returns a successful Response.
 */
package net.zennelia.admin.module.exception;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.TimeButton;
import net.zennelia.lib.core.bean.Response;

import org.json.JSONObject;

public class SystemMaintenanceActivity extends BaseActivity {

    /**
     * Set by open after it starts the activity and cleared in onDestroy, so while a maintenance
     * screen exists further open calls do nothing.
     */
    private static boolean isActivityExist = false;
    /**
     * Holds the SYSTEM_MAINTENANCE_CODE extra, or -1 when the launching intent has none.
     */
    private int code = -1;
    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.message_content)
    TextView messageContent;
    @BindView(R.id.retry)
    TimeButton retry;
    @BindView(gm.android.admin.R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.btn_zennelia_account_list)
    TimeButton mBtnZenneliaAccountList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("SYSTEM_MAINTENANCE_TITLE");
        String content = getIntent().getStringExtra("SYSTEM_MAINTENANCE_CONTENT");
        code = getIntent().getIntExtra("SYSTEM_MAINTENANCE_CODE",-1);

        int iconId;
        // Only code 10002 shows the account-list button and its archiving icon; any other code,
        // including the -1 default, gets the plain maintenance icon.
        if(code == 10002){
            iconId = R.mipmap.ic_data_archiving_system_maintenance;
            mBtnZenneliaAccountList.setVisibility(View.VISIBLE);
            mBtnZenneliaAccountList.setText(R.string.Login_Admin_number);
            RxViewUtils.clicks(mBtnZenneliaAccountList, 500)
                    .subscribe(new OnRxViewCallback<Object>(){

                        @Override
                        public void onResponse(Object data) {
                            // Logs out, opens the account center, then finishes this screen, so
                            // this path leaves without waiting for a retry.
                            DataManager.getInstance().onLogout(false);
                            startActivity(new Intent(mContext, AccountCenterActivity.class));
                            finish();
                        }
                    });
        }else{
            //系统维护
            iconId = R.mipmap.system_maintenance;
        }
        mIvIcon.setImageResource(iconId);
        // An empty or missing title leaves the layout's own title in place, while content is set
        // even when null.
        if (!TextUtils.isEmpty(title)) {
            messageTitle.setText(title);
        }
        messageContent.setText(content);
        retry.setText(getString(R.string.System_tryConnectAgain));
        retry.setCountDown(10);
        retry.set(getString(R.string.please_waiting), getString(R.string.System_tryConnectAgain), getString(R.string.System_tryConnectAgain));
        // Each tap starts the button's countdown, set to 10 above, and fires a fresh connection
        // attempt.
        RxViewUtils.clicks(retry, 500)
                .subscribe(new OnRxViewCallback<Object>() {
                    @Override
                    public void onResponse(Object data) {
                        retry.startCountdown();
                        tryConnect();
                    }
                });
    }


    /**
     * Expects content as JSON with an "info" object holding "title" and "content" strings; empty
     * content opens nothing, and malformed JSON or a missing key is reported through
     * CrashReportUtil instead of opening the screen.
     */
    public static void open(int code, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);
                JSONObject info = obj.getJSONObject("info");
                open(code, info.getString("title"), info.getString("content"));
            } catch (Exception e) {
                CrashReportUtil.recErrorMsg(e);
            }
        }
    }

    public static void open(int code, String title, String content) {
        // Starts from the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK
        // is set before launching.
        if (!isActivityExist) {
            Context c = App.getContext();
            final Intent intent = new Intent(c, SystemMaintenanceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SYSTEM_MAINTENANCE_TITLE", title);
            intent.putExtra("SYSTEM_MAINTENANCE_CONTENT", content);
            intent.putExtra("SYSTEM_MAINTENANCE_CODE", code);
            c.startActivity(intent);
            isActivityExist = true;
        }
    }

    private void tryConnect() {
        // Clearing earlier subscriptions first drops any attempt still running, so repeated
        // retries keep one request in flight.
        getSubscriptions().clear();
        final Disposable disposable = Zennelia.getInstance()
                .user()
                .syncCategories(new ParamsBuilder()
                        .put("type", "[\"brand\",\"year\",\"season\",\"client_cat1\",\"client_cat2\",\"client_cat3\",\"client_cat4\"]")
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        // A response without success, like an error, leaves the screen open so the
                        // user can retry.
                        if (response.isSuccess()) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        getSubscriptions().add(disposable);
    }


    @Override
    protected void onDestroy() {
        // Clearing the flag here lets the next open call launch the screen again.
        isActivityExist = false;
        retry.stop();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sysmaintenance;
    }

    /**
     * Back presses are swallowed, so this screen closes only through a successful retry or the
     * account-list button.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
