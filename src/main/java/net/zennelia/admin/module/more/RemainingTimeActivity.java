/*
 * Shows how many service days remain, with a progress ring, a renewal button, feedback, customer
 * service and, for main accounts, a super-admin phone change entry. User actions call mPresenter,
 * and results come back through the RemainingView callbacks. When the account type is 1, renewal
 * can pass through an inviter check and a captcha before plan selection. After the plan is chosen,
 * a startup reload re-runs initView. The "expire.check" action turns the screen into a blocking
 * notice whose Close button can be re-enabled only by the countdown finishing.
 */
package net.zennelia.admin.module.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.solriro.common.widget.MiniServerPrivacyLayout;
import com.solriro.common.widget.OnServerPrivacyLayoutClickListener;

import java.util.ArrayList;
import java.util.List;

import mbanje.kurt.fabbutton.FabButton;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.account.CaptchaActivity;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.account.PlanChooseActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.more.presenter.RemainingTimePresenter;
import net.zennelia.admin.module.pay.OnlinePayActivity;
import net.zennelia.admin.util.AppUtils;
import net.zennelia.admin.util.CustomerServiceManager;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.InviterCheckResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.SupperManagerLogResponse;

public class RemainingTimeActivity extends MvpBaseActivity<RemainingTimePresenter> implements RemainingTimePresenter.RemainingView {

    /**
     * A deep link whose URI contains this tag while MainActivity is not running is redirected to
     * the login screen instead of opening this page.
     */
    private static final String WEB_JUMP_TAG = "renewal";
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_prompt1)
    TextView tvPrompt1;
    @BindView(R.id.tv_prompt2)
    TextView tvPrompt2;
    @BindView(R.id.progress)
    FabButton donutProgress;
    @BindView(R.id.btn_renewal)
    Button btnRenewal;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.tv_call)
    TextView tvCallCustomerServices;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.layout_mini_server_privacy)
    MiniServerPrivacyLayout miniServerPrivacyLayout;
    @BindView(R.id.img_point_exchange)
    ImageView pointExchangeImageView;

    /**
     * Created only when no days remain, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * The launching intent's action; "expire.check" switches the toolbar and the enter/exit
     * animations to the modal variant.
     */
    private String action;
    //是否成功切换超管
    private int mode = 0;
    private String companyName;
    private String newAdminPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_surplus_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent i = getIntent();
        String action = i.getAction();
        Uri loginUri = i.getData();

        // All three checks must hold; a link without the tag, or one opened while the main screen
        // exists, falls through to normal setup.
        if (loginUri != null
                && !TextUtils.isEmpty(loginUri.toString())
                && loginUri.toString().contains(WEB_JUMP_TAG)
                && !AppUtils.isActivityExist(App.getContext(), MainActivity.class)) {

            startActivity(new Intent(RemainingTimeActivity.this, LoginActivity.class));
            finish();
            return;
        }

        // Must be assigned before initView, because setupToolBar reads it to choose the toolbar
        // mode.
        this.action = getIntent().getAction();
        initView();

        miniServerPrivacyLayout.setVisibility(AppTypeUtils.isForeign() ? View.GONE : View.VISIBLE);

    }

    private void initView() {

        setupToolBar();

        final int workingDays = DataManager.getInstance().getEnvironment().getWorkingDays();
        int lastDays = DataManager.getInstance().getEnvironment().getLastDays();
        // The ring shows the share of days left. For example, 20 working days and 10 left gives
        // 10/30*100 ≈ 33.3. With both at zero, 0/0 yields NaN, which fails the > 0 test and is
        // shown as 0, as are negative results.
        float totalDays = workingDays + lastDays;
        float progress = (float) lastDays / totalDays * 100;
        donutProgress.setProgress(progress > 0 ? progress : 0);
        donutProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                donutProgress.showProgress(true);
            }
        }, 100);

        tvLast.setText(String.valueOf(lastDays > 0 ? lastDays : 0));

        // Green while days remain, red once they reach zero or below.
        tvLast.setTextColor(lastDays > 0 ? Color.rgb(0, 230, 118) : Color.rgb(255, 23, 68));
        String type = DataManager.getInstance().getEnvironment().getTypeName();
        if (AppTypeUtils.isForeign()) {
            type = AppVersionHelper.INSTANCE.getMCVersion();
        } else {
            type = DataManager.getInstance().getEnvironment().getTypeName();
        }

        // "%s1" and "%s2" are replaced literally rather than through format arguments, so the
        // string resource must contain those exact tokens.
        String msg = getString(R.string.Option_pay_stopDay).replace("%s1", type).replace("%s2", String.valueOf(lastDays));
        String msg2 = getString(R.string.Option_pay_zenneliaStop, type);
        tvPrompt1.setText(lastDays > 0 ? msg : msg2);
        String msg4 = getString(R.string.Option_pay_useZenneliaDay, String.valueOf(workingDays));
        tvPrompt2.setText(msg4);

        // For expired accounts the ring drains from 100 to 0 over 5 s in 50 ms ticks. At 2500 ms
        // left it shows 50. Ticks are skipped once the activity is finishing.
        if(lastDays <= 0){
            donutProgress.setProgress(100);
            countDownTimer = new CountDownTimer(5000, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(isFinishing()){
                        return;
                    }
                    if(donutProgress != null){
                        donutProgress.setProgress(millisUntilFinished / 5000f * 100);
                    }
                }

                @Override
                public void onFinish() {
                    if(donutProgress != null){
                        donutProgress.setProgress(0);
                    }
                    // Re-enables the Close text that setupToolBar disables in "expire.check" mode,
                    // so the user must wait out the countdown before closing.
                    if (mDKToolbar != null) {
                        mDKToolbar.setRightTextEnable(true);
                    }
                }
            };

            countDownTimer.start();
        }

        //国外版隐藏续费按钮
        btnRenewal.setVisibility(AppTypeUtils.isForeign() ? View.GONE : View.VISIBLE);
        // The label and the path taken in renewal both depend on the environment type: type 1
        // means choose a package, and any other type means pay to renew.
        btnRenewal.setText(getString(DataManager.getInstance().getEnvironment().getType() ==1 ? R.string.Login_Apply_chosePackage : R.string.Option_pay_moneyultimate));

        //非管理员不能续费
        btnRenewal.setEnabled(DataManager.getInstance().getEnvironment().isAdmin());

        miniServerPrivacyLayout.setOnServerPrivacyLayoutClickListener(new OnServerPrivacyLayoutClickListener() {
            @Override
            public void onServerClick(String name, String url) {
                FlutterJumpHelper.jumpUserAgreement(mContext);
            }

            @Override
            public void onPrivacyClick(String name, String url) {
                FlutterJumpHelper.jumpPrivacyPolicy(mContext);
            }
        });

        pointExchangeImageView.setVisibility(AppTypeUtils.isForeign() ? View.GONE : View.VISIBLE);
        // The click stream is registered through addDisposable on the base activity. Each tap
        // opens the relative page in the app's browser.
        addDisposable(RxViewUtils.clicks(pointExchangeImageView)
                .subscribe(unit -> FlutterJumpHelper.jumpBrowserRelative(mContext, "/integral-shop.html?id=21", null)));
    }

    private void setupToolBar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

        // In expire mode the back icon is hidden and Close starts disabled, so the screen cannot
        // be left from the toolbar until onFinish enables it.
        if ("expire.check".equals(action)) {
            mDKToolbar.setLeftIconVisible(false);
            mDKToolbar.setRightText(R.string.Closed);
            mDKToolbar.setRightTextEnable(false);
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
        // The admin-phone entry appears only for main accounts in the domestic build.
        if (DataManager.getInstance().getEnvironment().isMainAccount()) {
            if (!AppTypeUtils.isForeign()){
                //切换超级管理员入口
                mDKToolbar.setRightSecondIconDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_more));
                mDKToolbar.setRightSecondIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChangeAdminPhoneDialog();
                    }
                });

            }
        }
    }

    /**
     * Offers one row; choosing it asks the presenter for the super-manager log, and the answer
     * arrives in supperManagerLogResult.
     */
    private void showChangeAdminPhoneDialog() {

        String[] items = new String[]{getString(R.string.change_superPhone)};

        List<String> data = new ArrayList<>();
        data.add(getString(R.string.change_superPhone));
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(new ArrayAdapter(mContext, R.layout.item_dialog_textview, data), -1,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.supperManagerLog();
                            }
                        })
                .create()
                .show();
    }

    public void onBackClick() {
        onBackPressed();
    }

    public void onCloseClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_call)
    public void onCall() {
        // The foreign build shows a static contact dialog, while the domestic build hands off to
        // the customer-service system.
        if(AppTypeUtils.isForeign()){
            new AlertDialog.Builder(mContext).setTitle(R.string.Option_contactway)
                    .setMessage(getString(R.string.Email) + ":info@vendor.example\n"
                            + getString(R.string.Client_weixin) + ":vendor_support")
                    .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> dialog.dismiss())
                    .create().show();
        }else {
            CustomerServiceManager.initKefuSystem("");
        }
    }

    @OnClick(R.id.tv_feedback)
    public void onFeedBack() {
        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Feedback))
                .setView(view)
                .setPositiveButton(getString(R.string.Send), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty field sends nothing; the dialog just closes.
                        if (editText.getText().length() > 0) {
                            feedBack(editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null).show();
        editText.requestFocus();

    }

    /**
     * Feedback is posted with type 1, the user's text as content, and the fixed data value "1.0".
     */
    private void feedBack(String feedback) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("type", 1)
                .put("content", feedback);
        paramsBuilder.put("data", "1.0");
        mPresenter.feedBack(paramsBuilder.build());
    }

    @Override
    public void onBackPressed() {
        // Notifies receivers that hold the given permission that this screen closed, then picks
        // the exit animation matching how the screen was opened.
        Intent i = new Intent("expire.check");
        sendBroadcast(i, "net.zennelia.permission.RECEIVE");
        finish();
        if ("expire.check".equals(action)) {
            overridePendingTransition(0, R.anim.slide_out_down);
        } else
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    //只开放给管理员续费
    public void renewal(View view) {
        // For type 1 with no inviter, plan selection opens directly; with an inviter, the inviter
        // is checked first. Other types request a renewal order, and renewalResult then opens
        // online payment.
        if (DataManager.getInstance().getEnvironment().getType() == 1) {
            final String inviter = DataManager.getInstance().getEnvironment().getInviteName();
            if(TextUtils.isEmpty(inviter)){
                onCheckSuccess();
            }else{
                checkInviter(inviter);
            }
        } else {
            ParamsBuilder builder = new ParamsBuilder();
            mPresenter.renewal(builder.build());
        }
    }

    @Override
    public void renewalResult(InfoResponse response) {
        OnlinePayActivity.openForRenewal(this, response.getInfo());
    }

    private void onCheckSuccess() {
        Intent intent = new Intent(this, PlanChooseActivity.class);
        intent.setAction("pay.for.try");
        // Request code 51 is handled in onActivityResult by reloading startup data.
        startActivityForResult(intent, 51);
    }

    private void checkInviter(final String inviter) {
        mPresenter.checkInviter(inviter);
    }

    /**
     * The presenter's message is shown with two outcomes: continue, which sends a captcha to the
     * inviter, or give up, which goes to plan selection without inviter data.
     */
    @Override
    public void checkInviterResult(InviterCheckResponse response, String inviter) {
        onCheckSuccess(response.getMessage(), inviter);
    }

    private void onCheckSuccess(String message, final String inviter) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.Option_pay_go), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCaptcha(inviter);
                    }
                })
                .setNegativeButton(getString(R.string.Login_Apply_giveup), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCheckSuccess();
                    }
                }).show();
    }

    private void sendCaptcha(String inviter) {
        mPresenter.sendCaptcha(inviter);
    }

    @Override
    public void sendCaptchaResult(Response response, String inviter) {
        onCaptchaSendSuccess(inviter);
    }

    private void onCaptchaSendSuccess(final String inviter) {
        Intent intent = new Intent(this, CaptchaActivity.class);
        intent.putExtra("phone_number", inviter);
        intent.setAction("pay");
        // Request code 53 comes back with the phone and captcha extras that onActivityResult
        // forwards.
        startActivityForResult(intent, 53);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Path 51: after a plan is chosen, startup data is refetched, and startupResult refreshes
        // the environment and re-runs initView.
        if (requestCode == 51 && resultCode == RESULT_OK) {
            ParamsBuilder builder = new ParamsBuilder()
                    .put("version", "2.29.9")
                    .put("project", "AR0241");
            mPresenter.startup(builder.build());

        } else if (requestCode == 53 && resultCode == RESULT_OK) {
            // Path 53: the inviter and captcha from the result intent become a JSON payload for
            // plan selection. That screen is opened with code 51, so its success also ends in the
            // startup reload. This path reads data without a null check.
            JsonObject mRequest = new JsonObject();
            mRequest.addProperty("inviter", data.getStringExtra("phone_number"));
            mRequest.addProperty("code", data.getStringExtra("captcha"));
            Intent intent = new Intent(this, PlanChooseActivity.class);
            intent.putExtra("json", mRequest.toString());
            intent.setAction("pay.for.try");
            startActivityForResult(intent, 51);
        }
    }

    @Override
    public void startupResult(StartupResponse data) {
        DataManager.getInstance().onStartup(data.getVersion(), data.getUserInfo());
        initView();
    }

    @Override
    public void supperManagerLogResult(SupperManagerLogResponse data) {
        // mode becomes 1 only when the log has status "2". In that case the company name and
        // target phone are passed on; otherwise both are sent as null.
        if(data.getData() == null){
            mode = 0;
        } else if("2".equals(data.getData().getStatus())){
            mode = 1;
            companyName = data.getData().getCompany_name();
            newAdminPhone = data.getData().getTo_phone();
        }else{
            mode = 0;
        }

        FlutterJumpHelper.jumpEditAdminPhone(this, mode, mode == 1 ? companyName : null, mode == 1 ? newAdminPhone : null);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks and onFinish from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
