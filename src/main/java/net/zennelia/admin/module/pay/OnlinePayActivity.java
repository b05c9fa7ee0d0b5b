/*
 * Shows an order taken from the "json" extra and pays for it by Alipay or the WXPay helper, with
 * the Intent action picking one of six flows ("pay", "pay.for.try", "buy.market", "commonType",
 * "renewal", "pay_web"). onCreate parses the extra into data, fixes the undiscounted price, builds
 * the views and asks the presenter for a red envelope. A coupon picked in CouponActivity or a red
 * envelope from the presenter both end in refreshPrice, which recomputes the payable amount and
 * writes it back into data. On confirm, a per-action method sends a string map through the
 * presenter. The matching result callback either finishes at once or starts a payment, whose
 * outcome comes back through mHandler (Alipay) or an RxBus WXPayEvent and is handled the same way.
 */
package net.zennelia.admin.module.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.L;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.module.account.CouponActivity;
import net.zennelia.admin.module.account.PlanChooseActivity;
import net.zennelia.admin.module.account.SuccessActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.more.RemainingTimeActivity;
import net.zennelia.admin.module.web.NWebActivity;
import com.solriro.zennelia.common.utils.AlertDialogHelper;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.wxapi.WXPay;
import net.zennelia.lib.core.bean.MarketBuyResponse;
import net.zennelia.lib.core.bean.RedBagResponse;

/**
 * Serves as the presenter's view: the presenter reports server answers through planBuyResult,
 * marketBuyResult, renewalResult, payWebResult and redBagResult, and each one feeds the payment or
 * pricing steps below.
 */
public class OnlinePayActivity extends MvpBaseActivity<OnlinePayPresenter> implements OnlinePayPresenter.OnlinePayView {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.layout_desc)
    LinearLayout layoutDesc;
    @BindView(R.id.layout_contract)
    LinearLayout layoutContract;
    @BindView(R.id.calc_price)
    TextView calcPrice;
    @BindView(R.id.coupon)
    TextView coupon;

    @BindView(R.id.weixin_pay)
    CheckBox weixinPay;
    @BindView(R.id.alipay)
    CheckBox alipay;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.total_price)
    TextView totalPrice;

    @BindView(gm.android.admin.R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Created in onCreate and detached and nulled in onDestroy; waitingForWeixinPay relies on it
     * being set, so a result callback arriving after onDestroy would find it null.
     */
    private WXPay wxPay;
    /**
     * The parsed order, changed in place: refreshPrice overwrites total_price, the coupon result
     * adds or removes discount and coupon_code, and payWeb and marketBuy add account_key and
     * pay_channel before sending the whole object.
     */
    private JsonObject data;
    private String action;
    /**
     * Assigned only in onCreate from getPrice; discount and red envelope amounts are subtracted on
     * each read in getCalcPrice instead of being stored here.
     */
    private double realTotalPrice = 0;//未折扣前的总价
    /**
     * The Message.what tag used when the Alipay worker thread posts its result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.red_envelope_layout)
    RelativeLayout redEnvelopeLayout;
    @BindView(R.id.red_envelope_price)
    TextView tvRedEnvelopePrice;
    @BindView(R.id.red_envelope_content)
    TextView tvRedEnvelopeContent;

    /**
     * Filled by redBagResult from the first envelope; when non-empty, each submit method adds it
     * as redbag_code after the map is built.
     */
    private String redBagCode;//优惠券code
    /**
     * Starts at 0, so getCalcPrice subtracts nothing until redBagResult supplies an envelope.
     */
    private double redBagPrice;//优惠券价格

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // For "pay_web" the caller gets back its own launching intent with
                        // RESULT_OK and no extra data; every other action goes through
                        // onPaySuccess.
                        if (TextUtils.equals(action, "pay_web")) {
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } else {
                            onPaySuccess();
                        }

                    } else {
                        // Any other status counts as failure: "pay_web" reports RESULT_CANCELED,
                        // other actions stay open and show the SDK's memo text in a dialog.
                        if (TextUtils.equals(action, "pay_web")) {
                            setResult(RESULT_CANCELED, getIntent());
                            finish();
                        } else {
                            onPayFailed(payResult.get("memo"));
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because every switch in the class branches on it, including getPrice and
        // initViews below.
        action = getIntent().getAction();
        String json = getIntent().getStringExtra("json");
        // Without the extra, only a toast is shown; the price, views, WXPay helper and the event
        // subscription are all skipped.
        if (TextUtils.isEmpty(json)) {
            toast(R.string.data_error);
            return;
        } else {
            data = SimpleGson.getInstance().fromJson(json, JsonObject.class);
        }
        // Must run before initViews, because refreshPrice inside initViews reads realTotalPrice to
        // show the total and compute the payable amount.
        realTotalPrice = getPrice();
        initViews();

        initWXAPI();

        // WXPay outcomes arrive as WXPayEvent objects on the shared RxBus; other event types are
        // ignored, and code 0 is treated as success with the same "pay_web" versus onPaySuccess
        // and onPayFailed split as the Alipay handler.
        addDisposable(RxBus.getDefault().toObservable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof WXPayEvent) {
                            if (((WXPayEvent) o).getCode() == 0) {
                                if (TextUtils.equals(action, "pay_web")) {
                                    setResult(RESULT_OK, getIntent());
                                    finish();
                                } else {
                                    onPaySuccess();
                                }
                            } else {
                                if (TextUtils.equals(action, "pay_web")) {
                                    setResult(RESULT_CANCELED, getIntent());
                                    finish();
                                } else {
                                    onPayFailed(getString(R.string.pay_failed));
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure in the event stream is only logged; after such an error this
                        // subscription receives no further events.
                        L.e("接收事件异常:" + throwable.getMessage());
                    }
                }));
    }

    private void initWXAPI() {
        wxPay = new WXPay(this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early return in onCreate, where wxPay is never created.
        if (wxPay != null) {
            wxPay.detach();
            wxPay = null;
        }
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_pay;
    }

    @Override
    public void onBackPressed() {
        // "pay_web" returns RESULT_CANCELED, "commonType" returns RESULT_OK with pay_status 0, and
        // other actions set no result before the default back handling finishes the activity.
        if (TextUtils.equals(action, "pay_web")) {
            setResult(RESULT_CANCELED, getIntent());
        } else if (TextUtils.equals("commonType", action)) {
            Intent intent = new Intent();
            intent.putExtra("_flutter_result_", (Serializable) getCommonPayMap(false));
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();

    }

    /**
     * Builds the result map for "commonType" callers; for example a success with Alipay selected
     * gives pay_status 1 and pay_way 2, while a back press with the default selection gives
     * pay_status 0 and pay_way 1.
     */
    private Map<String, Integer> getCommonPayMap(boolean resultStatus) {
        Map<String, Integer> map = new HashMap<>();
        map.put("pay_status", resultStatus ? 1 : 0);
        map.put("pay_way", weixinPay.isChecked() ? 1 : 2);
        return map;
    }

    private void initViews() {
        // Guards the case where the extra parsed to null, leaving the bound views in their layout
        // defaults.
        if (data == null) {
            return;
        }
        mDKToolbar.setTitle(R.string.Option_pay_payOrder);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlinePayActivity.this.onBackPressed();
            }
        });
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        // The default channel; the two select handlers keep exactly one option checked, and every
        // request reads only weixinPay to choose 1 or 2.
        weixinPay.setChecked(true);
        name.setText(getName());


        // For a renewal of more than one shop, each entry in shop_list becomes two rows in
        // layoutDesc: name with renewal price, then old and new expiry dates with the number of
        // renewal days.
        if (action.equals("renewal")) {
            JsonArray jsonArray = data.get("shop_list").getAsJsonArray();
            // With one shop or none the description box is hidden, because renewal never falls
            // back to getDesc.
            if (jsonArray.size() > 1) {
                for (JsonElement jsonElement : jsonArray) {
                    String shopName = jsonElement.getAsJsonObject().get("name").getAsString();
                    LinearLayout shopsLayout = new LinearLayout(this);
                    shopsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    shopsLayout.setOrientation(LinearLayout.HORIZONTAL);

                    TextView shopNameTV = new TextView(this);
                    LinearLayout.LayoutParams shopNameLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    shopNameLP.weight = 1;
                    shopNameTV.setLayoutParams(shopNameLP);
                    shopNameTV.setTextColor(Color.argb(0xff, 0x00, 0x00, 0x00));
                    shopNameTV.setPadding(padding, 0, padding, 0);
                    shopNameTV.setTextSize(15);
                    shopNameTV.setText(shopName);
                    shopsLayout.addView(shopNameTV);

                    // Read as BigDecimal and formatted with the same PRICE precision strategy used
                    // for every other amount on this screen.
                    BigDecimal renewalPrice = jsonElement.getAsJsonObject().get("renewal_price").getAsBigDecimal();
                    TextView renewalPriceTV = new TextView(this);
                    LinearLayout.LayoutParams renewalPriceLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    renewalPriceLP.weight = 1;
                    renewalPriceTV.setLayoutParams(renewalPriceLP);
                    renewalPriceTV.setTextColor(Color.argb(0xff, 0x00, 0x00, 0x00));
                    renewalPriceTV.setPadding(padding, 0, padding, 0);
                    renewalPriceTV.setTextSize(15);
                    renewalPriceTV.setGravity(Gravity.RIGHT);

                    renewalPriceTV.setText(PrecisionStrategyHelper.bigDecimalToString(renewalPrice, PrecisionAndStrategy.getPRICE()));
                    shopsLayout.addView(renewalPriceTV);

                    LinearLayout lastExpireLayout = new LinearLayout(this);
                    lastExpireLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    lastExpireLayout.setOrientation(LinearLayout.HORIZONTAL);
                    lastExpireLayout.setPadding(0, 0, 0, DensityUtil.dip2px(this, 5));
                    // endtime and new_expire_time are multiplied by 1000, treating the JSON values
                    // as seconds and the formatter input as milliseconds.
                    String last = DateUtils.formatDate(jsonElement.getAsJsonObject().get("endtime").getAsLong() * 1000,
                            AppTypeUtils.isForeign());
                    String newExpire = DateUtils.formatDate(jsonElement.getAsJsonObject().get("new_expire_time").getAsLong() * 1000,
                            AppTypeUtils.isForeign());

                    TextView lastExpireDateTV = new TextView(this);
                    LinearLayout.LayoutParams expireDateLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    expireDateLP.weight = 1;
                    lastExpireDateTV.setLayoutParams(expireDateLP);
                    lastExpireDateTV.setTextColor(Color.rgb(0x9b, 0x9b, 0x9b));
                    lastExpireDateTV.setPadding(padding, 0, padding, 0);
                    lastExpireDateTV.setTextSize(12);
                    // Shown as a single range string, old expiry then a hyphen then new expiry.
                    String expired = last + "-" + newExpire;
                    lastExpireDateTV.setText(expired);
                    lastExpireLayout.addView(lastExpireDateTV);
                    String renewalDays = jsonElement.getAsJsonObject().get("renewal_days").getAsString();
                    TextView renewalDaysTV = new TextView(this);
                    renewalDaysTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    renewalDaysTV.setTextColor(Color.rgb(0x9b, 0x9b, 0x9b));
                    renewalDaysTV.setPadding(padding, 0, padding, 0);
                    renewalDaysTV.setTextSize(12);
                    renewalDaysTV.setGravity(Gravity.RIGHT);
                    renewalDaysTV.setText(getString(R.string.renewal_days) + renewalDays);
                    lastExpireLayout.addView(renewalDaysTV);

                    layoutDesc.addView(shopsLayout);
                    layoutDesc.addView(lastExpireLayout);
                }

            } else {
                layoutDesc.setVisibility(View.GONE);
            }
        } else {
            // Other actions show a single grey text block from getDesc, or hide the box when it is
            // empty.
            String desc = getDesc();
            if (!TextUtils.isEmpty(desc)) {
                TextView descView = new TextView(this);
                descView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                descView.setTextColor(Color.rgb(0x9b, 0x9b, 0x9b));
                descView.setPadding(padding, 0, padding, 0);
                descView.setTextSize(14);
                descView.setText(desc);
                layoutDesc.addView(descView);
            } else {
                layoutDesc.setVisibility(View.GONE);
            }
        }


        // The contract row is shown for "pay", "pay.for.try" and any action not named here; there
        // the checkbox starts unchecked so onConfirm blocks until the user ticks it, while the
        // listed actions hide the row and pre-check it so confirm goes straight through.
        if (!action.equals("pay_web") && !action.equals("buy.market") && !action.equals("renewal") && !"commonType".equals(action)) {
            layoutContract.setVisibility(View.VISIBLE);
            checkbox.setChecked(false);
            if (TextUtils.equals("pay", action)) {
                // Set directly because the change listener is attached only afterwards, so the
                // setChecked calls above do not fire it.
                btnConfirm.setBackgroundColor(getResources().getColor(R.color.gray_light));
            }

        } else {
            layoutContract.setVisibility(View.GONE);
            checkbox.setChecked(true);
        }

        // Only "pay" reflects the checkbox in the button's look; for the other actions the state
        // matters only in onConfirm.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (TextUtils.equals("pay", action)) {
                    if (isChecked) {
                        btnConfirm.setBackgroundResource(R.drawable.blue_round_selector);
                    } else {
                        btnConfirm.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    }
                }
            }
        });
        // Shows the price with coupon discount but no red envelope yet; redBagResult calls it
        // again when an envelope arrives.
        refreshPrice();
        try {
            // A missing or non-numeric goods_id throws here and is swallowed, so the screen simply
            // goes without a red envelope lookup.
            long id = Long.valueOf(data.get("goods_id").getAsString());
            mPresenter.getRedEnvelop(id);
        } catch (Exception e) {
        }
    }


    /**
     * 计算商品的实际价格
     */
    private void refreshPrice() {
        // Example: realTotalPrice 100, discount 20 and redBagPrice 5 show 75.00 on the button and
        // in calcPrice, 100.00 in totalPrice, and -20.00 on the coupon badge.
        btnConfirm.setText(getString(R.string.payment_confirm, PrecisionStrategyHelper.bigDecimalToString(com.solriro.zennelia.common.utils.BigDecimalUtils.doubleToBigDecimal(getCalcPrice()),
                PrecisionAndStrategy.getPRICE())));
        totalPrice.setText("¥" + PrecisionStrategyHelper.bigDecimalToString(com.solriro.zennelia.common.utils.BigDecimalUtils.doubleToBigDecimal(realTotalPrice),
                PrecisionAndStrategy.getPRICE()));
        calcPrice.setText("¥" + PrecisionStrategyHelper.bigDecimalToString(com.solriro.zennelia.common.utils.BigDecimalUtils.doubleToBigDecimal(getCalcPrice()),
                PrecisionAndStrategy.getPRICE()));
        // Overwrites the incoming total_price with the payable amount, which marketBuy and payWeb
        // then send as is and CouponActivity receives; realTotalPrice keeps the original because
        // getPrice read it earlier.
        data.addProperty("total_price", getCalcPrice());

        double discount = getDiscount();
        // A zero discount, including no discount key at all, switches the coupon field back to
        // plain black text with a transparent background.
        if (discount != 0) {
            coupon.setTextColor(Color.WHITE);
            coupon.setText(String.format("-%s", PrecisionStrategyHelper.bigDecimalToString(com.solriro.zennelia.common.utils.BigDecimalUtils.doubleToBigDecimal(discount),
                    PrecisionAndStrategy.getPRICE())));
            coupon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            coupon.setBackgroundResource(R.mipmap.discount_bg);
        } else {
            coupon.setText(R.string.none);
            coupon.setTextColor(Color.BLACK);
            coupon.setTextSize(16);
            coupon.setBackgroundResource(android.R.color.transparent);
        }
    }


    @OnClick(gm.android.admin.R.id.btn_confirm)
    public void onConfirm() {

        // Stops with an alert while the contract checkbox is unticked, which happens only where
        // the contract row is visible.
        if (!checkbox.isChecked()) {
            AlertDialogHelper.showAlertDialog(
                    mContext,
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_clientAleart),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_pay_contractAlert),
                    null,
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_know),
                    null, null, false);
            return;
        }

        // Each action maps to one submit method; "pay.for.try" shares planBuy and "commonType"
        // shares marketBuy, and an unknown action does nothing.
        switch (action) {
            case "pay":
            case "pay.for.try":
                planBuy();
                break;
            case "buy.market":
            case "commonType":
                marketBuy();
                break;
            case "renewal":
                renewal();
                break;
            case "pay_web":
                payWeb();
                break;
            default:
                break;
        }
    }

    private void payWeb() {
        // Sends the whole order object plus account key and channel, 1 for weixinPay and 2
        // otherwise.
        data.addProperty("account_key", DataManager.getInstance().getAccountKey());
        data.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);
        ParamsBuilder builder = new ParamsBuilder();
        builder.append(data);
        builder.put("coupon_code", data.get("coupon_code"));
        builder.put("seller_code", data.get("seller_code"));
        Map<String, String> maps = builder.build();
        // When no coupon_code entry ends up in the built map, any "code" entry is dropped from it
        // as well.
        if (!maps.containsKey("coupon_code")) {
            maps.remove("code");
        }
        if (!TextUtils.isEmpty(redBagCode)) {
            // Added after build so it is placed in the final map whatever data contained.
            maps.put("redbag_code", redBagCode);
        }
        mPresenter.payWeb(maps);
    }


    private void renewal() {
        // Renewal sends a fresh object instead of data: the goods id comes from the nested goods
        // object and the quantity is the shop count, e.g. three shops give goods_quantity 3,
        // matching getPrice's price times three.
        JsonObject goodsJsonObject = data.get("goods").getAsJsonObject();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("total_price", getCalcPrice());
        jsonObject.add("goods_id", goodsJsonObject.get("id"));
        jsonObject.addProperty("goods_quantity", data.get("shop_list").getAsJsonArray().size());
        jsonObject.addProperty("account_key", DataManager.getInstance().getAccountKey());
        jsonObject.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);
        JsonElement couponCode = data.get("coupon_code");
        // The coupon is sent only when present and not JSON null.
        if (couponCode != null && !couponCode.isJsonNull()) {
            jsonObject.addProperty("coupon_code", couponCode.getAsString());
        }
        if (!TextUtils.isEmpty(redBagCode)) {
            jsonObject.addProperty("redbag_code", redBagCode);
        }

        ParamsBuilder builder = new ParamsBuilder();
        builder.append(jsonObject);
        mPresenter.renewal(builder.build());
    }

    @Override
    public void renewalResult(MarketBuyResponse object) {
        // "success" ends at once; otherwise info describes a payment to start, and an order_str
        // picks Alipay while its absence hands the whole info to the WXPay helper. The other three
        // result callbacks use the same split.
        if (object.getStatus().equals("success")) {
            onPaySuccess();
        } else {
            JsonElement orderJsonElement = object.getInfo().get("order_str");
            if (orderJsonElement != null) {
                String orderStr = orderJsonElement.getAsString();
                waitingForAliPay(orderStr);
            } else {
                waitingForWeixinPay(object.getInfo());
            }
        }
    }

    private void planBuy() {
        JsonObject info;
        // info is the nested request object itself, so the fields added here also stay inside
        // data.
        switch (action) {
            case "pay":
                info = data.get("request").getAsJsonObject();
                info.addProperty("account_key", DataManager.getInstance().getAccountKey());
                info.addProperty("type", 1);
                break;
            case "pay.for.try":
                info = data.get("request").getAsJsonObject();
                info.addProperty("user_key", DataManager.getInstance().getUserKey());
                break;
            default:
                // onConfirm calls planBuy only for these two actions, so this branch is reached
                // only if that mapping changes.
                throw new RuntimeException("action not support");
        }

        // The payable amount after coupon and red envelope, so the server receives the same figure
        // shown on the button.
        info.addProperty("total_price", getCalcPrice());
        info.add("goods_id", data.get("goods_id"));
        info.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);

        ParamsBuilder builder = new ParamsBuilder();
        builder.append(info);
        builder.put("coupon_code", data.get("coupon_code"));
        Map<String, String> maps = builder.build();
        if (!maps.containsKey("coupon_code")) {
            maps.remove("code");
        }
        if (!TextUtils.isEmpty(redBagCode)) {
            maps.put("redbag_code", redBagCode);
        }
        mPresenter.planBuy(maps);
    }

    @Override
    public void planBuyResult(MarketBuyResponse object) {
        if (object.getStatus().equals("success")) {
            onPaySuccess();
        } else {
            JsonElement orderJsonElement = object.getInfo().get("order_str");
            if (orderJsonElement != null) {
                String orderStr = orderJsonElement.getAsString();
                waitingForAliPay(orderStr);
            } else {
                waitingForWeixinPay(object.getInfo());
            }
        }
    }

    private void marketBuy() {
        // Also used for "commonType", whose success is reported to the caller through
        // getCommonPayMap.
        data.addProperty("account_key", DataManager.getInstance().getAccountKey());
        data.addProperty("pay_channel", weixinPay.isChecked() ? 1 : 2);
        ParamsBuilder builder = new ParamsBuilder();
        builder.append(data);
        builder.put("coupon_code", data.get("coupon_code"));
        Map<String, String> maps = builder.build();
        if (!maps.containsKey("coupon_code")) {
            maps.remove("code");
        }
        if (!TextUtils.isEmpty(redBagCode)) {
            maps.put("redbag_code", redBagCode);
        }
        mPresenter.marketBuy(maps);
    }

    @Override
    public void marketBuyResult(MarketBuyResponse object) {
        if (object.getStatus().equals("success")) {
            onPaySuccess();
        } else {
            JsonElement orderJsonElement = object.getInfo().get("order_str");
            if (orderJsonElement != null) {
                String orderStr = orderJsonElement.getAsString();
                waitingForAliPay(orderStr);
            } else {
                waitingForWeixinPay(object.getInfo());
            }
        }
    }

    @Override
    public void payWebResult(MarketBuyResponse object) {
        // Unlike the other result callbacks, "pay_web" success skips onPaySuccess and hands the
        // caller's intent back with RESULT_OK.
        if (object.getStatus().equals("success")) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            JsonElement orderJsonElement = object.getInfo().get("order_str");
            if (orderJsonElement != null) {
                String orderStr = orderJsonElement.getAsString();
                waitingForAliPay(orderStr);
            } else {
                waitingForWeixinPay(object.getInfo());
            }
        }
    }

    @Override
    public void redBagResult(List<RedBagResponse.RedBag> results) {
        // Only the first envelope in the list is used; an empty list or a null first entry leaves
        // the price untouched.
        if (results != null && results.size() > 0 && results.get(0) != null) {
            RedBagResponse.RedBag redBag = results.get(0);
            redBagCode = redBag.getCode();
            redBagPrice = redBag.getPrice();
            if (redBag != null) {
                tvRedEnvelopePrice.setText(PrecisionStrategyHelper.bigDecimalToString(com.solriro.zennelia.common.utils.BigDecimalUtils.doubleToBigDecimal(redBagPrice),
                        PrecisionAndStrategy.getPRICE()));
                if (redBag.getCoupongroup() != null && redBag.getCouponInfo() != null) {
                    tvRedEnvelopeContent.setText(redBag.getCoupongroup().getName() + " - " +
                            redBag.getCouponInfo().getName());
                }
                redEnvelopeLayout.setVisibility(View.VISIBLE);
            }
            // Recomputes the payable amount so the envelope price is subtracted on screen and in
            // total_price.
            refreshPrice();
        }
    }

    private void waitingForWeixinPay(JsonObject object) {
        wxPay.waitingForWeixinpay(object);
    }

    private void onPaySuccess() {
        // "buy.market" opens SuccessActivity with the same action and returns RESULT_OK,
        // "commonType" returns pay_status 1, and other actions just finish with no result set
        // here.
        if ("buy.market".equals(action)) {
            Intent intent = new Intent(OnlinePayActivity.this, SuccessActivity.class);
            intent.setAction(getIntent().getAction());
            startActivity(intent);
            setResult(RESULT_OK, intent);
        } else if ("commonType".equals(action)) {
            Intent intent = new Intent();
            intent.putExtra("_flutter_result_", (Serializable) getCommonPayMap(true));
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    /**
     * Every open helper uses request code 51, so callers tell results apart by their own
     * bookkeeping, not by the code.
     */
    public static void openFromWeb(NWebActivity activity, String content, String remark) {
        Intent intent = new Intent(activity, OnlinePayActivity.class);
        intent.setAction("pay_web");
        intent.putExtra("json", content);
        intent.putExtra("REMARK", remark);
        activity.startActivityForResult(intent, 51);
    }

    public static void openFromMarket(NWebActivity activity, String content) {
        Intent intent = new Intent(activity, OnlinePayActivity.class);
        intent.setAction("buy.market");
        intent.putExtra("json", content);
        activity.startActivityForResult(intent, 51);
    }


    /**
     * The renewal object is serialized to a string because the screen always reads its input from
     * the "json" extra.
     */
    public static void openForRenewal(RemainingTimeActivity timeActivity, JsonObject data) {
        Intent intent = new Intent(timeActivity, OnlinePayActivity.class);
        intent.putExtra("json", data.toString());
        intent.setAction("renewal");
        timeActivity.startActivityForResult(intent, 51);
    }

    /**
     * The caller supplies the action, so the plan screen decides which branch every switch here
     * takes.
     */
    public static void openFromPlan(PlanChooseActivity planChooseActivity, String content, String action) {
        Intent intent = new Intent(planChooseActivity, OnlinePayActivity.class);
        intent.setAction(action);
        intent.putExtra("json", content);
        planChooseActivity.startActivityForResult(intent, 51);
    }

    private void onPayFailed(String msg) {
        try {
            // A failure while building or showing the dialog is recorded through CrashReportUtil
            // instead of being thrown.
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton(R.string.Option_QR_sure, null)
                    .show();
        } catch (Exception e) {
            CrashReportUtil.recErrorMsg(e);
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result
     * map is posted to mHandler for handling on the main thread.
     */
    public void waitingForAliPay(String orderStr) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OnlinePayActivity.this);
                final Map<String, String> result = alipay.payV2(orderStr, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Click handlers for the two channel rows; they keep exactly one option checked.
     */
    public void onWeixinPaySelect(View view) {
        weixinPay.setChecked(true);
        alipay.setChecked(false);
    }

    public void onAlipaySelect(View view) {
        alipay.setChecked(true);
        weixinPay.setChecked(false);
    }

    /**
     * Payable amount is total minus coupon discount minus red envelope, rounded to two places half
     * up; for example 100 - 20 - 5 gives 75.00, while 50 - 30 - 25 gives -5 and returns 0.
     */
    private double getCalcPrice() {
        BigDecimal bigDecimal = BigDecimal.valueOf(realTotalPrice - getDiscount() - redBagPrice).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        // 如果总的价格为负数不存在即为0
        if (bigDecimal.doubleValue() < 0) {
            return 0;
        } else {
            return bigDecimal.doubleValue();
        }
    }

    /**
     * 用于计算未进行折扣前的价格
     *
     * @return 价格
     */
    private double getPrice() {
        double price;
        // "renewal" multiplies the goods price by the number of shops, e.g. 30 with three shops
        // gives 90; an unknown action yields 0.
        switch (action) {
            case "buy.market":
            case "commonType":
            case "pay_web":
                price = data.get("total_price").getAsDouble();
                break;
            case "pay":
            case "pay.for.try":
                price = data.get("price").getAsDouble();
                break;
            case "renewal":
                price = data.get("goods").getAsJsonObject().get("price").getAsDouble() * data.get("shop_list").getAsJsonArray().size();
                break;
            default:
                price = 0d;
                break;
        }

        return price;
    }


    public double getDiscount() {
        // Absent discount counts as 0; the coupon result removes the key when no discount comes
        // back, so an earlier discount does not linger.
        if (data.get("discount") != null) {
            return data.get("discount").getAsDouble();
        } else {
            return 0d;
        }
    }

    /**
     * 用于获取描述信息
     */
    private String getDesc() {
        String desc;
        JsonElement totalDesc;
        // "buy.market" and "commonType" prefer total_desc and fall back to desc; "renewal" reads
        // the nested goods object; an unknown action gives an empty string, which hides the box.
        switch (action) {
            case "pay":
            case "pay_web":
                desc = data.get("desc").getAsString();
                break;
            case "buy.market":
            case "commonType":
                totalDesc = data.get("total_desc");
                desc = totalDesc == null ? data.get("desc").getAsString() : totalDesc.getAsString();
                break;
            case "renewal":
                desc = data.get("goods").getAsJsonObject().get("desc").getAsString();
                break;
            case "pay.for.try":
                desc = data.get("desc").getAsString();
                break;
            default:
                desc = "";
                break;
        }

        return desc;
    }

    /**
     * 用于获取商品的名称
     */
    private String getName() {
        String goodsName;
        // Every action except "renewal" reads the top-level name; renewal reads it from the nested
        // goods object.
        switch (action) {
            case "pay":
            case "buy.market":
            case "commonType":
            case "pay_web":
            case "pay.for.try":
                goodsName = data.get("name").getAsString();
                break;
            case "renewal":
                goodsName = data.get("goods").getAsJsonObject().get("name").getAsString();
                break;
            default:
                goodsName = "";
                break;

        }

        return goodsName;
    }

    public void viewContract(View view) {
        String contractType;
        // Renewal always uses the fixed contract type "300_contract"; every other action reads
        // contract_type from the order data.
        switch (action) {
            case "renewal":
                contractType = "300_contract";
                break;

            case "pay":
                contractType = data.get("contract_type").getAsString();
                break;
            case "pay.for.try":
                contractType = data.get("contract_type").getAsString();
                break;
            default:
                contractType = data.get("contract_type").getAsString();
                break;
        }

        // The base domain is placed directly before "web/view_contract", so it must end with its
        // own path separator.
        String URL = String.format("%sweb/view_contract?contract_type=%s", DataManager.getInstance().getBaseDomain(), contractType);
        Intent intent = NWebActivity.viewUrl(this, getString(R.string.Option_pay_zenneliaContract), URL, "0");
        startActivity(intent);
    }

    public void onCouponClick(View v) {
        // Passes the current data, including the total_price written by refreshPrice, and waits
        // for the result under request code 54.
        Intent intent = new Intent(this, CouponActivity.class);
        intent.putExtra("json", data.toString());
        startActivityForResult(intent, 54);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameter named data hides the field, which is why the order object is reached
        // through this.data below.
        if (requestCode == 54) {
            if (resultCode == RESULT_OK) {
                String content = data.getStringExtra("json");
                JsonObject jsonObject = SimpleGson.getInstance().fromJson(content, JsonObject.class);
                JsonElement discount = jsonObject.get("discount");
                if (discount != null) {
                    // Copied or removed one by one, so choosing no coupon clears both the old
                    // discount and the old coupon code.
                    this.data.add("discount", discount);
                } else {
                    this.data.remove("discount");
                }

                JsonElement couponCode = jsonObject.get("coupon_code");
                if (couponCode != null) {
                    this.data.add("coupon_code", couponCode);
                } else {
                    this.data.remove("coupon_code");
                }
                // Recomputes the payable amount and total_price with the new discount.
                refreshPrice();
            }

        }
    }

}
