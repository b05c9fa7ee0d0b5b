/*
 * Runs the checkout for a replenishment tool package. The package arrives as JSON in the "json"
 * extra, the user picks WeChat Pay or Alipay and accepts the contract, and confirming sends the
 * order through the presenter. The reply may report success at once, carry an Alipay order string,
 * or carry WeChat Pay data. Alipay runs on a worker thread and posts its result to mHandler, while
 * WeChat Pay answers through an RxBus event. Each success path opens the success screen, sets
 * RESULT_OK and finishes. Failures show a dialog.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wansir.lib.logger.Logger;

import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.module.account.CouponActivity;
import net.zennelia.admin.module.account.PlanChooseActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.more.RemainingTimeActivity;
import net.zennelia.admin.module.setting.presenter.ReplenishmentToolOnlinePayPresenter;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.wxapi.WXPay;
import net.zennelia.lib.core.bean.BuhuobaoPackage;
import net.zennelia.lib.core.bean.MarketBuyResponse;

import org.jetbrains.annotations.Nullable;

public class ReplenishmentToolOnlinePayActivity
        extends MvpBaseActivity<ReplenishmentToolOnlinePayPresenter> implements ReplenishmentToolOnlinePayPresenter.ReplenishmentToolOnlinePayView {
    @BindView(gm.android.admin.R.id.btn_confirm)
    Button btnConfirm;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.buy_time)
    TextView buyTime;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.layout_contract)
    LinearLayout layoutContract;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_pay_msg)
    TextView tvPayMsg;
    /**
     * Package parsed from the extra. It stays null when the extra is empty, and initViews then
     * returns at once.
     */
    private BuhuobaoPackage data;
    /**
     * Created only when a package was parsed; onDestroy detaches it and clears it.
     */
    private WXPay wxPay;

    /**
     * Receives the Alipay result map posted by the pay thread. A resultStatus of "9000" goes to
     * onPaySuccess, and any other status shows the memo text in a dialog.
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked") Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    if (resultStatus.equals("9000")) {
                        onPaySuccess();
                    } else {
                        onPayFailed(payResult.get("memo"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @BindView(R.id.weixin_pay)
    CheckBox weixinPay;
    @BindView(R.id.alipay)
    CheckBox alipay;
    /**
     * what-code that marks Alipay results for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replenishment_tool_online_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("json");

        // With no json extra, only a toast is shown and the views are not filled. The pay message
        // below is still set in either case.
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        } else {
            data = SimpleGson.getInstance().fromJson(json, BuhuobaoPackage.class);
            wxPay = new WXPay(this);
            initViews();
            // WeChat pay reports back through RxBus. Code 0 is success and any other code is a
            // failure. The subscription ends with the screen, at onDestroy.
            addDisposable(RxBus.getDefault().toObservable().subscribeWith(new BaseRequestCallback<Object>() {
                @Override
                public void onResponse(@Nullable Object event) {
                    if (event instanceof WXPayEvent) {
                        if (((WXPayEvent) event).getCode() == 0) {
                            onPaySuccess();
                        } else {
                            onPayFailed(getString(R.string.pay_failed));
                        }
                    }
                }
            }).getDisposable());
        }

        tvPayMsg.setText(AppTypeUtils.isForeign() ? R.string.Option_micro_store_pay_msgStr : R.string.Option_replent_payMsgStr);
    }

    private void initViews() {
        if (data == null) {
            return;
        }

        buyTime.setText(data.getName());

        Resources resources = getResources();
        resources.getDimension(R.dimen.dp16);

        // WeChat Pay and the contract box start ticked. Unticking the contract box disables
        // confirm, and ticking it again enables confirm.
        weixinPay.setChecked(true);
        checkbox.setChecked(true);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {
                btnConfirm.setEnabled(b);
            }
        });
        refreshPrice();
    }

    private void refreshPrice() {
        // The button and the total label format the same price with the PRICE precision; the total
        // adds a ¥ prefix.
        btnConfirm.setText(getString(R.string.payment_confirm, PrecisionStrategyHelper.bigDecimalToString(data.getPrice(), PrecisionAndStrategy.getPRICE())));
        totalPrice.setText(String.format("¥%s", PrecisionStrategyHelper.bigDecimalToString(data.getPrice(), PrecisionAndStrategy.getPRICE())));
    }

    @OnClick(gm.android.admin.R.id.btn_confirm)
    public void onConfirm() {
        planBuy();
    }

    private void planBuy() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("total_price", data.getPrice());
        jsonObject.addProperty("goods_id", data.getGoods_id());

        // pay_channel is 1 when WeChat Pay is ticked and 2 in every other case.
        jsonObject.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);

        paramsBuilder.append(jsonObject);

        Map<String, String> params = paramsBuilder.build();
        mPresenter.userBuyBuhuobaoPackage(params);
    }

    @Override
    public void userBuyBuhuobaoPackageResult(MarketBuyResponse result) {
        // A status of "success" means no payment step is needed. Otherwise, an order_str entry in
        // info starts Alipay, and without it the whole info object goes to WeChat Pay.
        if (result.getStatus().equals("success")) {
            onPaySuccess();
        } else {
            JsonElement jsonElement = result.getInfo().get("order_str");
            if (jsonElement != null) {
                waitingForAliPay(jsonElement.getAsString());
            } else {
                waitingForWeixinPay(result.getInfo());
            }
        }
    }

    private void waitingForWeixinPay(JsonObject info) {
        wxPay.waitingForWeixinpay(info);
    }

    private void onPaySuccess() {
        Intent intent = new Intent(this, ReplenishmentToolOnlinePaySuccessActivity.class);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * All three entry points use request code 51. They differ only in action: "buy.market",
     * "renewal", or the action the caller passes.
     */
    public static void openFromMarket(NWebActivity activity, String json) {
        Intent data = new Intent(activity, ReplenishmentToolOnlinePayActivity.class);
        data.setAction("buy.market");
        data.putExtra("json", json);
        activity.startActivityForResult(data, 51);
    }

    public static void openForRenewal(RemainingTimeActivity activity, JsonObject jsonObject) {
        Intent intent = new Intent(activity, ReplenishmentToolOnlinePayActivity.class);
        // The renewal JsonObject is turned into a string so that onCreate can parse it like the
        // other entry points.
        intent.putExtra("json", jsonObject.toString());
        intent.setAction("renewal");
        activity.startActivityForResult(intent, 51);
    }

    public static void openFromPlan(PlanChooseActivity activity, String json, String action) {
        Intent data = new Intent(activity, ReplenishmentToolOnlinePayActivity.class);
        data.setAction(action);
        data.putExtra("json", json);
        activity.startActivityForResult(data, 51);
    }


    private void onPayFailed(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.Option_QR_sure, null).show();
    }

    /**
     * 支付宝支付业务
     */
    public void waitingForAliPay(final String orderInfo) {
        // payV2 is called off the main thread and returns a result map. The map is handed back
        // through mHandler, which was created on the main thread, so the dialog or success screen
        // is opened there.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ReplenishmentToolOnlinePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Logger.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void onWeixinPaySelect(View view) {
        // Ticking one method unticks the other, so planBuy reads a single chosen channel.
        weixinPay.setChecked(true);
        alipay.setChecked(false);
    }

    public void onAlipaySelect(View view) {
        alipay.setChecked(true);
        weixinPay.setChecked(false);
    }

    public void viewContract(View view) {
        // Falls back to buhuobao_contract when there is no package or it has no contract type. The
        // URL is built on the base domain from DataManager.
        String contractType = "buhuobao_contract";
        if (data != null && !TextUtils.isEmpty(data.getContract_type())) {
            contractType = data.getContract_type();
        }
        String url = String.format("%sweb/view_contract?contract_type=%s", DataManager.getInstance().getBaseDomain(), contractType);
        startActivity(NWebActivity.viewUrl(this, getString(R.string.Option_pay_zenneliaContract), url, "0"));
    }

    public void onCouponClick(View view) {
        Intent intent = new Intent(ReplenishmentToolOnlinePayActivity.this, CouponActivity.class);
        // Sends the package's toString as the json extra, so data must be non-null when this is
        // clicked.
        intent.putExtra("json", data.toString());
        startActivityForResult(intent, 54);
    }

    @Override
    protected void onDestroy() {
        // wxPay is null when the screen opened without a package, hence the check.
        if (wxPay != null) {
            wxPay.detach();
            wxPay = null;
        }
        super.onDestroy();
    }
}
