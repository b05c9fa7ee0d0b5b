/*
 * Runs a member-customer checkout screen. It reads the shop, customer id, name and debt from the
 * launching Intent, shows the customer's outstanding balance, and hosts one MemberCashFragment in
 * a pager where payment amounts are entered. Amounts written into the shared CheckoutSession come
 * back through setPayment and updateUI, which recompute the paid total, enable or disable the
 * toolbar confirm action and refresh the balance text. Confirming calls cash(), which may first
 * open staff selection, then asks for confirmation and passes the merged pays, tag string, remark
 * and staff id to the presenter's batchPayments. A successful checkout, or a DOC_ID returned from
 * a nested pay-order screen, ends this screen with RESULT_OK.
 */
package net.zennelia.admin.module.customer.checkout.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.pay.PayManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import com.zennelia.base.BaseFragmentPagerAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CashUtils;
import net.zennelia.admin.module.customer.Tag;
import net.zennelia.admin.module.customer.checkout.CheckoutSession;
import net.zennelia.admin.module.customer.checkout.flow.FlowBelongStaffActivity;
import net.zennelia.admin.module.customer.presenter.CheckoutPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.RemarkLayout;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.common.OnOrderCommonItemClickListener;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.FlowBelongStaff;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.admin.constant.Request;

public class MemberSystemCheckoutActivity extends MvpBaseActivity<CheckoutPresenter> implements CheckoutPresenter.CheckoutView {
    /**
     * Intent extra keys that getInstance writes and initIntentData reads; SHOP_ID is also
     * forwarded to the staff picker.
     */
    public static final String CUSTOMER_DEBT = "customer_debt";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String SHOP_ID = "shop_id";

    /**
     * mMoney holds the session's paid total (see updateCash), and mUnPaid is derived as mDebt +
     * mMoney. All three start at zero, so the first render in onCreate shows the debt alone.
     */
    public BigDecimal mMoney = BigDecimal.ZERO;
    public BigDecimal mDebt = BigDecimal.ZERO;
    public BigDecimal mUnPaid = BigDecimal.ZERO;

    @BindView(gm.android.admin.R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.customer_name)
    TextView mName;

    @BindView(R.id.order_remark)
    StateButton mOrderRemark;

    @BindView(R.id.order_tag)
    StateButton mOrderTag;

    @BindView(R.id.layout_flow_belong_staff)
    OrderCommonItemLayout flowBelongStaffLayout;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.customer_amount)
    TextView mAmount;

    private BaseFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Created lazily at the full tag-list size on the first tag dialog and then reused, so checked
     * state survives between openings; its indices follow the filtered names list shown in the
     * dialog.
     */
    boolean[] selected;

    private AlertDialog dialog;

    /**
     * Empty when no tag is chosen; otherwise it holds each selected tag id wrapped in '#', such as
     * "#3#7#", and is sent as-is to batchPayments.
     */
    private String tag = "";

    private String remark = "";

    /**
     * Shared singleton taken in onCreate; it holds the pay rows and totals that both the fragment
     * and this activity read and write.
     */
    public CheckoutSession mSession;

    private FlowBelongStaff flowBelongStaff;

    private String mShopId;
    CustomerInfoBean mCustomer = new CustomerInfoBean();

    /**
     * From an Activity this uses startActivityForResult with Request.CASH, so the caller gets the
     * DOC_ID result from sendResult. Any other context needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity, and the caller then receives no result.
     */
    public static void getInstance(Context context, String shopId, long customerId, String customerName, double debt) {
        Intent intent = new Intent(context, MemberSystemCheckoutActivity.class);
        intent.putExtra(SHOP_ID, shopId);
        intent.putExtra(CUSTOMER_ID, customerId);
        intent.putExtra(CUSTOMER_NAME, customerName);
        intent.putExtra(CUSTOMER_DEBT, debt);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, Request.CASH);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Missing extras fall back to id 0 and debt 0.0. The debt travels as a double and
     * BigDecimal.valueOf converts it through its string form, so 12.5 becomes 12.5 and not a long
     * binary expansion.
     */
    private void initIntentData() {
        if (getIntent() != null) {
            mShopId = getIntent().getStringExtra(SHOP_ID);
            mCustomer.setId(getIntent().getLongExtra(CUSTOMER_ID, 0L));
            mCustomer.setName(getIntent().getStringExtra(CUSTOMER_NAME));
            mCustomer.setDebt(BigDecimal.valueOf(getIntent().getDoubleExtra(CUSTOMER_DEBT, 0.0)));
        }
    }

    /**
     * Order matters here: the intent data and the session must exist before setDebt renders the
     * balance, and initSupportPaymentList must run before initAdapter builds the fragment that
     * reads the pay list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        mSession = CheckoutSession.getInstance();
        remark = "";
        // The tag button stays visible only when DataManager reports plugin 182 as enabled.
        if (!DataManager.getInstance().isPluginEnable(182)) {
            mOrderTag.setVisibility(View.GONE);
        }
        setTitleBar(0);
        setButtonText();
        setDebt();
        mSession.initSupportPaymentList(null);
        initAdapter();
        initClick();
        initFlowBelongStaff();
    }

    /**
     * 归流水所属员工
     */
    private void initFlowBelongStaff() {
        // Starts with an empty staff so that cash() can use hasChooseStaff to tell that none has
        // been picked yet.
        flowBelongStaff = new FlowBelongStaff("", "");
        if (DataManager.getInstance().isPluginEnable(222)) {
            flowBelongStaffLayout.setVisibility(View.VISIBLE);
            flowBelongStaffLayout.setLeftImageSrc(R.mipmap.img_staff)
                    .setTitle(getResources().getString(R.string.cash_ownership))
                    .setMoreVisible(View.VISIBLE)
                    .setContent(flowBelongStaff.getName())
                    .setOnOrderCommonItemClickListener(new OnOrderCommonItemClickListener() {
                        @Override
                        public void onItemClick() {
                            chooseFlowBelongStaff(false);
                        }
                    });
        } else {
            flowBelongStaffLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True when cash() forced the staff selection; onActivityResult then resumes cash() once a
     * staff is returned, while a tap on the row (false) only updates the display.
     */
    private boolean isWantToPlaceOrder;//是否是要提交订单时选择

    private void chooseFlowBelongStaff(boolean isWantToPlaceOrder) {
        this.isWantToPlaceOrder = isWantToPlaceOrder;
        Intent intent = new Intent(mContext, FlowBelongStaffActivity.class);
        // Passes the current staff id so the picker can mark it.
        intent.putExtra("STAFF_ID", flowBelongStaff.getId());
        intent.putExtra(SHOP_ID, mShopId);
        startActivityForResult(intent, Request.SET_FLOW_BELONG_STAFF);
    }

    /**
     * Builds a new adapter each time it is called, including after getAggregatePayResult resets
     * the payment list, so the fragment is created again against the new pays.
     */
    private void initAdapter() {
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getFragments(), null);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
    }

    private void initClick() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // Clicks are throttled to one per 500 ms, so a quick double tap does not open two dialogs.
        RxViewUtils.clicks(mOrderRemark, 500L).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                @SuppressLint("InflateParams")
                final RemarkLayout layout = new RemarkLayout(mContext);
                layout.setContent(remark);
                layout.setHeadVisibility(View.GONE);
                new AlertDialog.Builder(mContext)
                        .setView(layout)
                        .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                            // The remark is stored only on confirm; cancelling keeps the previous
                            // text, which is loaded back into the layout next time.
                            remark = layout.getContent();
                            resetButtonColor(TextUtils.isEmpty(remark), mOrderRemark);
                        })
                        .setNegativeButton(R.string.Cancel, null)
                        .setOnDismissListener(dialog -> AndroidUtil.hideKeyBoard(layout.getEditText()))
                        .show();
                // The keyboard is shown once the dialog is up, and the dismiss listener hides it
                // again whichever button closes the dialog.
                AndroidUtil.showKeyBoardWidthDelay(layout.getEditText());
            }
        });
        RxViewUtils.clicks(mOrderTag, 500L).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                mOrderTagClicked();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
            @Override
            public void onClick(View v) {
                cash();
            }
        });
    }

    /**
     * 收银
     */
    private void cash() {
        // With plugin 222 on, a payment present and no staff chosen, this opens the picker with
        // isWantToPlaceOrder true and returns; onActivityResult re-enters this method after a
        // staff comes back.
        if (DataManager.getInstance().isPluginEnable(222) && !flowBelongStaff.hasChooseStaff() && mSession.hasPayment()) {
            chooseFlowBelongStaff(true);
            return;
        }
        int position = viewPager.getCurrentItem();
        // Nothing happens when the paid total is zero; updateCash also disables the toolbar action
        // in that case.
        if (mMoney.compareTo(BigDecimal.ZERO) != 0) {
            // The message shows mMoney minus the to-zero pay price and that price negated, e.g.
            // mMoney 100.30 with a zero price of 0.30 shows 100.00 and -0.30. Only the positive
            // button calls batchPayments.
            BigDecimal zeroPrice = mSession.getToZeroPay().price;
            new AlertDialog
                    .Builder(mContext)
                    .setMessage(String.format(getString(R.string.bill_cash_and_go_on), PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeSubtract(mMoney, zeroPrice), new PrecisionAndStrategy(1, 13)), "-" + PrecisionStrategyHelper.bigDecimalToString(zeroPrice, new PrecisionAndStrategy(1, 13))))
                    .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> mPresenter.batchPayments(mShopId, String.valueOf(mCustomer.getId()), mSession.getMergePays(), tag, remark, flowBelongStaff.getId()))
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        }
    }


    /**
     * Lists order tags, skipping null ones and ones with an empty desc; names and shownTags stay
     * index-aligned, so a checked position maps straight to its Tag.
     */
    private void mOrderTagClicked() {

        final List<Tag> tags = DataManager.getInstance().getOrderTags();

        List<String> names = new ArrayList<>();
        List<Tag> shownTags = new ArrayList<>();

        if (selected == null) {
            selected = new boolean[tags.size()];
        }

        for (Tag tag : tags) {
            if (tag != null && !TextUtils.isEmpty(tag.getDesc())) {
                names.add(tag.getDesc());
                shownTags.add(tag);
            }
        }

        dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.CashTag_turnoverTag)
                .setMultiChoiceItems(names.toArray(new String[names.size()]), selected, null)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Reads the checked positions from the dialog's list view instead of a
                        // listener. selected is cleared first so that unchecked items reset, then
                        // filled from the sparse array, where each key is a position and its value
                        // is the checked flag.
                        SparseBooleanArray checkedItemPositions = dialog.getListView().getCheckedItemPositions();
                        for (int i = 0; i < selected.length; i++) {
                            selected[i] = false;
                        }

                        for (int i = 0; i < checkedItemPositions.size(); i++) {
                            selected[checkedItemPositions.keyAt(i)] = checkedItemPositions.get(checkedItemPositions.keyAt(i));
                        }
                        // Checked tags with ids 3 and 7 give "#3#7#"; with nothing checked the
                        // builder stays "#" and tag becomes empty.
                        StringBuilder stringBuilder = new StringBuilder("#");
                        for (int i = 0; i < names.size(); i++) {
                            if (selected[i]) {
                                stringBuilder.append(shownTags.get(i).getId());
                                stringBuilder.append("#");
                            }
                        }
                        tag = TextUtils.equals(stringBuilder.toString(), "#") ? "" : stringBuilder.toString();
                        resetButtonColor(TextUtils.isEmpty(tag), mOrderTag);
                    }
                }).show();
    }

    public void onBackClick() {
        finish();
    }

    /**
     * A yellow stroke and text mark a button whose remark or tag is set, and gray marks an empty
     * one; the pressed state uses the lighter shade of each.
     */
    private void resetButtonColor(boolean isEmpty, StateButton s) {
        if (!isEmpty) {
            s.setNormalStrokeColor(ContextCompat.getColor(mContext, R.color.material_yellow700));
            s.setNormalTextColor(ContextCompat.getColor(mContext, R.color.material_yellow700));
            s.setPressedStrokeColor(ContextCompat.getColor(mContext, R.color.material_yellow200));
            s.setPressedTextColor(ContextCompat.getColor(mContext, R.color.material_yellow200));

        } else {
            s.setNormalStrokeColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            s.setNormalTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            s.setPressedStrokeColor(ContextCompat.getColor(mContext, R.color.light_gray));
            s.setPressedTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }
    }

    /**
     * Runs at start and again from onSyncCustomerSuccess, so the balance picks up the customer's
     * refreshed debt.
     */
    private void setDebt() {
        mDebt = mCustomer.getDebt();
        doSetDebtInformation();

        mDebt.compareTo(BigDecimal.ZERO);
    }

    /**
     * The confirm text is visible on pages 0 and 2 and hidden on page 1.
     */
    private void setButtonText() {
        mDKToolbar.setRightText(getString(R.string.Option_QR_sure));

        int position = viewPager.getCurrentItem();
        if (position == 0) {
            mDKToolbar.getMTvRight().setVisibility(View.VISIBLE);
        } else if (position == 1) {
            mDKToolbar.getMTvRight().setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            mDKToolbar.getMTvRight().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The unpaid balance is debt plus paid total, so debt 50 and paid 20 show 70. An unpaid value
     * at or below zero counts as settled, and anything above zero as unsettled.
     */
    private void doSetDebtInformation() {
        mUnPaid = mDebt.add(mMoney);
        int productPrice = ContextCompat.getColor(this, R.color.tag_1);
        String debtEnd;
        int debtEndColor;
        if (mUnPaid.compareTo(BigDecimal.ZERO) <= 0) {
            debtEnd = "(" + getString(R.string.Option_money_settle) + ")";
            debtEndColor = ContextCompat.getColor(this, R.color.tag_1);
        } else {
            debtEnd = "(" + getString(R.string.Option_money_noSettle) + ")";
            debtEndColor = ContextCompat.getColor(this, R.color.dark_red);
        }

        mName.setText(mCustomer.getName());
        mAmount.setText(PrecisionStrategyHelper.bigDecimalToString(mUnPaid, new PrecisionAndStrategy(1, 13)));
    }

    /**
     * Called when a pay row's amount changes; position indexes mSession.getPays(), so it must lie
     * within that list.
     */
    public void setPayment(int position, BigDecimal price) {
        mSession.getPays().get(position).setPrice(price);
        updateUI();
    }

    /**
     * updateCash has to run first so that doSetDebtInformation uses the new mMoney.
     */
    public void updateUI() {
        updateCash();
        setButtonText();
        doSetDebtInformation();
    }

    private void updateCash() {
        mMoney = mSession.getPayed();
        // Any nonzero paid total, negative ones included, enables the toolbar action.
        boolean enabled = mMoney.compareTo(BigDecimal.ZERO) != 0;
        mDKToolbar.setRightTextEnable(enabled);
    }

    @Override
    public void onSuccess(String docId) {
        Toast.makeText(this, R.string.checkout_success, Toast.LENGTH_LONG).show();
        sendResult(docId);
    }

    @Override
    public void onSyncCustomerSuccess() {
        setDebt();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout_member_system;
    }

    @Override
    public void getAggregatePayResult(List<AggregatePayBean.Result.PaymentWay> paymentWays) {
        //获取到聚合PayList
        mSession.initSupportPaymentList(paymentWays);
        initAdapter();
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(this);
    }

    /**
     * The result goes to the parent activity when this one is embedded, otherwise to this activity
     * itself; the screen then closes.
     */
    private void sendResult(String docId) {
        Intent intent = new Intent();
        intent.putExtra("DOC_ID", docId);
        if (getParent() == null) {
            setResult(RESULT_OK, intent);
        } else {
            getParent().setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the PayManager singleton when the screen is destroyed.
        PayManager.getInstance().release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled forced staff selection does not
        // rerun cash().
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case Request.CHOOSE_PAY_ORDER:
                    // A missing DOC_ID falls back to an empty id, which is passed straight on to
                    // the caller.
                    String docId = data.hasExtra("DOC_ID") ? data.getStringExtra("DOC_ID") : "";
                    sendResult(docId);
                    break;
                case Request.SET_FLOW_BELONG_STAFF:
                    if (data != null && data.hasExtra("FLOW_BELONG_STAFF")) {
                        flowBelongStaff = (FlowBelongStaff) data.getSerializableExtra("FLOW_BELONG_STAFF");
                        // An empty name leaves the row's previous text unchanged.
                        if (!TextUtils.isEmpty(flowBelongStaff.getName())) {
                            flowBelongStaffLayout.setContent(flowBelongStaff.getName());
                        }

                        if (isWantToPlaceOrder) {
                            cash();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private List<? extends Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>(3);
        list.add(new MemberCashFragment());
        return list;
    }

    public void changeCurrentItem(int position) {
        // Position 2 zeroes every pay in the session and refreshes fragment 0 so its fields match.
        // The pager then moves, and updateCash recomputes the total as zero, which disables
        // confirm.
        if (position == 2) {
            for (Pay pay : mSession.getPays()) {
                pay.setPrice(BigDecimal.ZERO);
            }
            Fragment item = fragmentPagerAdapter.getItem(0);
            if (item instanceof MemberCashFragment) {
                ((MemberCashFragment) item).updateUI();
            }
        }
        viewPager.setCurrentItem(position);
        setTitleBar(position);
        updateCash();
    }

    /**
     * Lets the fragment enable or disable the confirm action directly, regardless of the paid
     * total.
     */
    public void chooseBill(boolean enabled) {
        mDKToolbar.setRightTextEnable(enabled);
    }

    private void setTitleBar(int position) {
        setButtonText();
    }

    private void showSwitch(boolean enabled) {
    }

}
