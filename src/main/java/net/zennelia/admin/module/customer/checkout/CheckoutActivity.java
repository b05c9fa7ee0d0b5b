/*
 * Settles a customer's or supplier's outstanding debt. The customer arrives as JSON in the intent;
 * the screen shows name, settled state and debt, and hosts three pages in a NoScrollViewPager:
 * payment entry, the page shown while the switch is on, and bill selection. Entered amounts live
 * in the shared CheckoutSession singleton. Pages write to it through setPayment and updateUI, and
 * updateCash reads the total back into mMoney to enable the toolbar confirm text. Confirming
 * (cash) either has the presenter post the merged payments or forwards to a bill activity, whose
 * OK result is passed back to this screen's caller with a document id.
 */
package net.zennelia.admin.module.customer.checkout;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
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
import net.zennelia.admin.module.customer.checkout.flow.FlowBelongStaffActivity;
import net.zennelia.admin.module.customer.presenter.CheckoutPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.SimpleGson;
import com.solriro.zennelia.common.utils.SpanUtils;
import net.zennelia.admin.util.Tuple2;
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

public class CheckoutActivity extends MvpBaseActivity<CheckoutPresenter> implements CheckoutPresenter.CheckoutView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.customer_name)
    TextView mName;
    @BindView(R.id.order_remark)
    StateButton mOrderRemark;
    @BindView(R.id.order_tag)
    StateButton mOrderTag;
    @BindView(R.id.custome_recharge_switch)
    SwitchCompat mSwitch;
    @BindView(R.id.custome_recharge_title)
    TextView mSwitchTitle;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.customer_amount)
    TextView mAmount;
    @BindView(R.id.layout_flow_belong_staff)
    OrderCommonItemLayout flowBelongStaffLayout;

    /**
     * Checked state of the tag dialog, indexed by dialog position. It is created on
     * first open and kept, so reopening the dialog shows the previous choice.
     */
    boolean[] selected;

    /**
     * Kept as a field so the tag dialog's positive-button listener can read the dialog's list
     * view.
     */
    private AlertDialog dialog;
    private BaseFragmentPagerAdapter fragmentPagerAdapter;

    public boolean isSupply;
    /**
     * Chosen tag ids as "#id#id#", or "" when none are chosen.
     */
    private String tag = "";
    private String remark = "";

    private FlowBelongStaff flowBelongStaff;

    CustomerInfoBean mCustomer;
    private String mShopId;
    /**
     * Set by chooseFlowBelongStaff; true means cash() runs again once the staff picker returns OK.
     */
    private boolean isWantToPlaceOrder;

    /**
     * Shared checkout state holding the payment list and its total; setPayment and
     * changeCurrentItem change its prices in place.
     */
    public CheckoutSession mSession;
    /**
     * Mirrors the switch's checked state. It decides the confirm text, the enable rule in
     * updateCash and the branch taken in cash().
     */
    private boolean mSwitchEnable = false;
    /**
     * Total read from the session by updateCash; doSetDebtInformation subtracts it from mDebt.
     */
    public BigDecimal mMoney = BigDecimal.ZERO;
    public BigDecimal mDebt = BigDecimal.ZERO;
    /**
     * Debt minus mMoney; zero or below shows the settled label.
     */
    public BigDecimal mUnPaid = BigDecimal.ZERO;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "json" extra, setup stops here, so no customer, session, click handlers or
        // pager adapter are created.
        String json = getIntent().getStringExtra("json");
        if(TextUtils.isEmpty(json)) {
            return;
        }
        mCustomer = SimpleGson.getInstance().fromJson(json, CustomerInfoBean.class);
        mShopId = getIntent().getStringExtra("shop_id");
        isSupply = mCustomer.isSupplier();
        mSession = CheckoutSession.getInstance();
        remark = "";
        // The order tag button shows only when plugin 182 is enabled.
        if (!DataManager.getInstance().isPluginEnable(182)) {
            mOrderTag.setVisibility(View.GONE);
        }
        // The page-0 title depends on isSupply, so this must follow the assignment above.
        setTitleBar(0);
        setButtonText();
        // Needs mCustomer, and installs the switch listener when there is debt.
        setDebt();
        // Non-suppliers get no pager adapter until the presenter answers in getAggregatePayResult.
        // Suppliers build the session with a null payment-way list and get the adapter at once.
        if (!isSupply) {
            mPresenter.getAggrePay();
        } else {
            mSession.initSupportPaymentList(null);
            initAdapter();
        }
        initClick();
        initFlowBelongStaff();
    }

    private void initFlowBelongStaff() {
        // Placeholder built from two empty strings; only the picker's result in onActivityResult
        // replaces it.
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
     * isPlace is true only when cash() sends the user here, so that returning with a choice
     * resumes the payment. From the item row, a choice only updates the label.
     */
    private void chooseFlowBelongStaff(boolean isPlace) {
        isWantToPlaceOrder = isPlace;
        Intent intent = new Intent(mContext, FlowBelongStaffActivity.class);
        intent.putExtra("STAFF_ID", flowBelongStaff.getId());
        intent.putExtra("shop_id", mShopId);
        startActivityForResult(intent, Request.SET_FLOW_BELONG_STAFF);
    }

    /**
     * The title colour follows enable, but the switch is first disabled and turned back on only
     * when enable is set and the environment allows hands reverse entry.
     */
    private void showSwitch(boolean enable) {
        mSwitchTitle.setTextColor(ContextCompat.getColor(this, enable ? R.color.black : R.color.grayAF));
        mSwitch.setEnabled(false);
        if (enable && DataManager.getInstance().getEnvironment().isHandsReverseEntryEnable()) {
            mSwitch.setEnabled(true);
        }
    }

    private void initAdapter() {
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getFragments(), null);
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 4 is above the three pages, so the pager keeps every page it has created
        // attached instead of destroying pages off screen.
        viewPager.setOffscreenPageLimit(4);
    }

    private void initClick() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        RxViewUtils.clicks(mOrderRemark, 500).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                // The remark dialog edits a fresh layout seeded with the current remark. remark
                // changes only on the positive button, and the button turns yellow when the remark
                // is non-empty and gray when it is empty.
                RemarkLayout layout = new RemarkLayout(mContext);
                layout.setContent(remark);
                layout.setHeadVisibility(View.GONE);
                new AlertDialog.Builder(mContext)
                        .setView(layout)
                        .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                remark = layout.getContent();
                                resetButtonColor(TextUtils.isEmpty(remark), mOrderRemark);
                            }
                        }).setNegativeButton(R.string.Cancel, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                AndroidUtil.hideKeyBoard(layout.getEditText());
                            }
                        })
                        .show();
                AndroidUtil.showKeyBoardWidthDelay(layout.getEditText());
            }
        });

        RxViewUtils.clicks(mOrderTag, 500).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                mOrderTagClicked();
            }
        });

        // The right text of the toolbar is the confirm action for the current page.
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
            @Override
            public void onClick(View v) {
                cash();
            }
        });
    }

    /**
     * Acts only on pages 0 and 2. Page 1 does nothing here, and setButtonText hides the right text
     * there. On page 0 a zero total does nothing.
     */
    private void cash() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            if (mMoney.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal toZeroPrice = mSession.getToZeroPay().price;
                if (!mSwitchEnable) {
                    // With plugin 222 enabled and at least one payment entered, a staff must be
                    // chosen first. cash() resumes from onActivityResult.
                    if (DataManager.getInstance().isPluginEnable(222) && !flowBelongStaff.hasChooseStaff() && mSession.hasPayment()) {
                        chooseFlowBelongStaff(true);
                        return;
                    }
                    // Shows the total net of the to-zero amount and the to-zero amount negated.
                    // For example, mMoney 100.50 and toZeroPrice 0.50 give "100.00" and "-0.50",
                    // formatted with the PRICE precision strategy.
                    new AlertDialog.Builder(mContext)
                            .setMessage(String.format(getString(R.string.bill_cash_and_go_on), PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeSubtract(mMoney, toZeroPrice), PrecisionAndStrategy.getPRICE()), "-" + PrecisionStrategyHelper.bigDecimalToString(toZeroPrice, PrecisionAndStrategy.getPRICE())))
                            .setPositiveButton(R.string.Option_QR_sure, (dialogInterface, i) -> {
                                mPresenter.batchPayments(mShopId, String.valueOf(mCustomer.getId()), mSession.getMergePays(), tag, remark, flowBelongStaff.getId());
                            }).setNegativeButton(R.string.Cancel, null)
                            .show();
                } else {
                    // With the switch on, only a positive total continues. Zero or negative totals
                    // do nothing, which matches the enable rule in updateCash.
                    if (mMoney.compareTo(BigDecimal.ZERO) > 0) {
                        Intent mIntent = new Intent(mContext, ChooseBillActivity.class);
                        mIntent.putExtra("customer_id", mCustomer.getId());
                        mIntent.putExtra("shop_id", mShopId);
                        mIntent.putExtra("CHOOSE_PAY_ORDER", mMoney.toString());
                        // Payment data is attached only when the session has a pay list.
                        if (mSession.getPays() != null) {
                            mIntent.putExtra("PAYMENTS", mPresenter.getPayData(mSession.getMergePays()));
                        }
                        mIntent.putExtra("TO_ZERO", toZeroPrice.toString());
                        mIntent.putExtra("TAG", tag);
                        mIntent.putExtra("REMARK", remark);
                        startActivityForResult(mIntent, Request.CHOOSE_PAY_ORDER);
                    }
                }
            }
        } else if (currentItem == 2) {
            Intent mIntent = new Intent(mContext, ChooseBillCashActivity.class);
            // Debt total and order ids come from the bill page's selection. If page 2 is not a
            // ChooseBillFragment, these two extras are left out.
            Fragment fragment = fragmentPagerAdapter.getItem(2);
            if (fragment instanceof ChooseBillFragment) {
                Tuple2<String, String> result = ((ChooseBillFragment) fragment).getChooseData();
                mIntent.putExtra("TOTAL_DEBT", result._1);
                mIntent.putExtra("ORDER_IDS", result._2);
            }
            mIntent.putExtra("is_supplier", isSupply);
            mIntent.putExtra("customer_id", mCustomer.getId());
            mIntent.putExtra("shop_id", mShopId);
            mIntent.putExtra("TAG", tag);
            mIntent.putExtra("REMARK", remark);
            // Both forwarding branches use CHOOSE_PAY_ORDER, so onActivityResult handles them the
            // same way.
            startActivityForResult(mIntent, Request.CHOOSE_PAY_ORDER);
        }
    }

    /**
     * Dialog positions index into shown, which holds only the tags with a non-empty description,
     * in the same order as the names.
     */
    private void mOrderTagClicked() {
        // Example: tags A(desc "x", id 5), B(desc ""), C(desc "y", id 9) give shown [A, C].
        // Checking both rows yields "#5#9#", and checking none yields "".
        final List<Tag> tags = DataManager.getInstance().getOrderTags();
        final List<String> name = new ArrayList<>();
        final List<Tag> shown = new ArrayList<>();
        if (selected == null) {
            selected = new boolean[tags.size()];
        }
        for (Tag s : tags) {
            if (s != null && !TextUtils.isEmpty(s.getDesc())) {
                name.add(s.getDesc());
                shown.add(s);
            }
        }
        dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.CashTag_turnoverTag)
                .setMultiChoiceItems(name.toArray(new String[name.size()]), selected, null)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Checked rows are read from the list view on confirm instead of tracked
                        // with a listener. selected is cleared first so rows the user unchecked
                        // become false.
                        SparseBooleanArray checkList = dialog.getListView().getCheckedItemPositions();
                        int count = checkList.size();
                        for (int i = 0; i < selected.length; i++) {
                            selected[i] = false;
                        }
                        for (int i = 0; i < count; i++) {
                            selected[checkList.keyAt(i)] = checkList.get(checkList.keyAt(i));
                        }
                        StringBuilder tagListStr = new StringBuilder("#");
                        for (int i = 0; i < name.size(); i++) {
                            if (selected[i]) {
                                tagListStr.append(shown.get(i).getId()).append("#");
                            }
                        }
                        // A lone "#" means nothing was picked, so tag becomes "", which also turns
                        // the button gray.
                        tag = TextUtils.equals(tagListStr.toString(), "#") ? "" : tagListStr.toString();
                        resetButtonColor(TextUtils.isEmpty(tag), mOrderTag);
                    }
                }).show();
    }

    /**
     * Finishes without setting a result, so the caller receives the default RESULT_CANCELED.
     */
    public void onBackClick() {
        finish();
    }

    /**
     * enable here means "empty": true paints the button gray, false paints it yellow to show a
     * value is set.
     */
    private void resetButtonColor(boolean enable, StateButton button) {
        if (!enable) {
            button.setNormalStrokeColor(ContextCompat.getColor(mContext, R.color.material_yellow700));
            button.setNormalTextColor(ContextCompat.getColor(mContext, R.color.material_yellow700));
            button.setPressedStrokeColor(ContextCompat.getColor(mContext, R.color.material_yellow200));
            button.setPressedTextColor(ContextCompat.getColor(mContext, R.color.material_yellow200));
        } else {
            button.setNormalStrokeColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            button.setNormalTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            button.setPressedStrokeColor(ContextCompat.getColor(mContext, R.color.light_gray));
            button.setPressedTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }
    }

    /**
     * Runs again after a customer sync. Each call re-reads the debt and replaces the switch's
     * previous listener.
     */
    private void setDebt() {
        mDebt = mCustomer.getDebt();
        doSetDebtInformation();
        if (mDebt.compareTo(BigDecimal.ZERO) > 0) {
            showSwitch(true);
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mSwitchEnable = isChecked;
                    // Turning the switch off refreshes the bill page so its selection view is
                    // redrawn.
                    if (!isChecked) {
                        if (fragmentPagerAdapter != null) {
                            Fragment fragment = fragmentPagerAdapter.getItem(2);
                            if (fragment instanceof ChooseBillFragment) {
                                ((ChooseBillFragment) fragment).updateUI();
                            }
                        }
                    }
                    // On shows page 1 and off shows page 0. Page 2 is reached only through
                    // changeCurrentItem.
                    viewPager.setCurrentItem(isChecked ? 1 : 0);
                    setTitleBar(viewPager.getCurrentItem());
                    updateCash();
                    setButtonText();
                }
            });
        } else {
            showSwitch(false);
        }
    }

    /**
     * The text is "next step" with the switch on and "confirm" with it off. It is visible on pages
     * 0 and 2 and invisible (still taking space) on page 1.
     */
    private void setButtonText() {
        if (mSwitchEnable) {
            mDKToolbar.setRightText(getString(R.string.Option_nextStep));
        } else {
            mDKToolbar.setRightText(getString(R.string.Option_QR_sure));
        }

        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            mDKToolbar.getMTvRight().setVisibility(View.VISIBLE);
        } else if (currentItem == 1) {
            mDKToolbar.getMTvRight().setVisibility(View.INVISIBLE);
        } else if (currentItem == 2) {
            mDKToolbar.getMTvRight().setVisibility(View.VISIBLE);
        }

    }

    private void doSetDebtInformation() {
        // Example: debt 200 and paid 150 give 50, so the label reads not settled in dark red. Paid
        // 200 gives 0, so it reads settled in tag_1.
        mUnPaid = mDebt.subtract(mMoney);
        String customerText = "";
        String tagName = "";
        String name;
        int tagColor;
        if (isSupply) {
            name = "(" + getString(R.string.Client_supplierClient) + ")";
        } else {
            name = "";
        }
        // This default is overwritten in both branches below.
        tagColor = ContextCompat.getColor(this, R.color.tag_1);
        if (mUnPaid.compareTo(BigDecimal.ZERO) <= 0) {
            tagName = "(" + getString(R.string.Option_money_settle) + ")";
            tagColor = ContextCompat.getColor(this, R.color.tag_1);
        } else {
            tagName = "(" + getString(R.string.Option_money_noSettle) + ")";
            tagColor = ContextCompat.getColor(this, R.color.dark_red);
        }
        customerText = getString(R.string.checkout_customer) + mCustomer.getName() + name + tagName;
        // Only the tagName part of the text takes tagColor.
        mName.setText(SpanUtils.setForeground(customerText, tagName, tagColor));
        // Shows the customer's full debt, not mUnPaid.
        mAmount.setText(PrecisionStrategyHelper.bigDecimalToString(mCustomer.getDebt(), PrecisionAndStrategy.getPRICE()));
    }

    /**
     * index must be a valid position in the session's pay list. updateUI then recomputes the
     * total, the button and the labels.
     */
    public void setPayment(int index, BigDecimal money) {
        mSession.getPays().get(index).setPrice(money);
        updateUI();
    }

    public void updateUI() {
        // updateCash must come first because it refreshes mMoney, which doSetDebtInformation uses
        // for mUnPaid.
        updateCash();
        setButtonText();
        doSetDebtInformation();
    }

    private void updateCash() {
        boolean enable;
        mMoney = mSession.getPayed();
        // Switch on requires a positive total. Switch off accepts any non-zero total, including a
        // negative one.
        if (mSwitchEnable) {
            enable = mMoney.compareTo(BigDecimal.ZERO) > 0;
        } else {
            enable = mMoney.compareTo(BigDecimal.ZERO) != 0;
        }
        mDKToolbar.setRightTextEnable(enable);
    }

    @Override
    public void onSuccess(String docId) {
        // Presenter callback after the payments are posted. The toast wording depends on whether
        // the customer is a supplier.
        Toast.makeText(this, isSupply ? R.string.checkout_success_pay : R.string.checkout_success, Toast.LENGTH_LONG).show();
        sendResult(docId);
    }

    private void sendResult(String docId) {
        Intent intent = new Intent();
        intent.putExtra("DOC_ID", docId);
        // When this activity runs inside a parent activity, the result goes to the parent;
        // otherwise it is set here.
        if (getParent() == null) {
            setResult(RESULT_OK, intent);
        } else {
            getParent().setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onSyncCustomerSuccess() {
        setDebt();
    }

    /**
     * For non-suppliers, this is where the session's payment ways and the pager adapter are first
     * set up.
     */
    @Override
    public void getAggregatePayResult(List<AggregatePayBean.Result.PaymentWay> cashTypes) {
        mSession.initSupportPaymentList(cashTypes);
        initAdapter();
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared PayManager when the screen goes away.
        PayManager.getInstance().release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A cancelled bill or staff screen leaves this screen as it
        // was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case Request.CHOOSE_PAY_ORDER:
                    String docId = "";
                    // A missing "DOC_ID" is forwarded as "". This screen then closes as well.
                    if (data.hasExtra("DOC_ID")) {
                        docId = data.getStringExtra("DOC_ID");
                    }
                    sendResult(docId);
                    break;
                case Request.SET_FLOW_BELONG_STAFF:
                    if (data != null && data.hasExtra("FLOW_BELONG_STAFF")) {
                        flowBelongStaff = (FlowBelongStaff) data.getSerializableExtra("FLOW_BELONG_STAFF");
                        // The label updates only for a non-empty name, but the new staff object is
                        // kept either way.
                        if (!TextUtils.isEmpty(flowBelongStaff.getName())) {
                            flowBelongStaffLayout.setContent(flowBelongStaff.getName());
                        }
                        // Resumes a payment that was interrupted to pick a staff.
                        if (isWantToPlaceOrder) {
                            cash();
                        }
                    }
                    break;
            }
        }
    }

    private List<? extends Fragment> getFragments() {
        // The list order fixes the page indexes 0, 1 and 2 that cash, setButtonText and
        // setTitleBar check.
        List<Fragment> list = new ArrayList<>(3);
        list.add(new CashFragment());
        list.add(new ChooseCashTypeFragment());
        list.add(new ChooseBillFragment());
        return list;
    }

    public void changeCurrentItem(int item) {
        //切换模式先将已填入的都清掉
        if (item == 2) {
            // Zeroing every session price and refreshing CashFragment keeps page 0's fields in
            // step with the cleared session. updateCash then re-reads the total.
            for (Pay pay : mSession.getPays()) {
                pay.setPrice(BigDecimal.ZERO);
            }
            Fragment fragment = fragmentPagerAdapter.getItem(0);
            if (fragment instanceof CashFragment) {
                ((CashFragment) fragment).updateUI();
            }
        }
        viewPager.setCurrentItem(item);
        setTitleBar(item);
        updateCash();
    }

    /**
     * Page 1 gets the hands-reverse-entry title, page 2 the next-reverse-entry title, and page 0 a
     * supplier or order-cash title. The call to setButtonText keeps the confirm text's visibility
     * matched to the page.
     */
    private void setTitleBar(int item) {
        int nameRes = item == 1 ? R.string.Option_money_handsReverseEntry :
                item == 2 ? R.string.Cash_nextReverseEntry :
                        isSupply ? R.string.Client_arrears_payMoney : R.string.Order_cash;
        mDKToolbar.setTitle(getString(nameRes));
        setButtonText();
    }

    /**
     * Lets a page set the confirm state directly, without the rule in updateCash.
     */
    public void chooseBill(boolean isEnable) {
        mDKToolbar.setRightTextEnable(isEnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout;
    }

}
