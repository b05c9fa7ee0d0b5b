/*
 * Shows a paged list of customers or suppliers, depending on whether the host MainActivity reports
 * supplier mode, sorted by a spinner whose options depend on plugin flags. A pull-to-refresh or a
 * spinner change runs onFilterChange, which rebuilds the shared params map from the drawer filters
 * and the chosen sort and passes it to the presenter. The presenter answers through onLoad, which
 * replaces the list and may add synthetic rows, or through onMore, which merges a further page.
 * The customers list, the adapter's check list with its all-select flag, totalNum and params are
 * shared between normal browsing, keyword search mode and multi-select batch deletion. Long-press
 * deletion goes through DeleteCheckActivity and finishes in onActivityResult, and contact import
 * reads the phone book, configures SearchDataManager and opens an import screen whose selection
 * arrives back as RxBus events.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.wansir.lib.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.LanguageHelper;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.customer.adapter.CustomerAdapter;
import net.zennelia.admin.module.customer.presenter.CustomerPresenter;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.goods.BaseGoodsCusFragment;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ContactUtil;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.OnRcvScrollListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.stikky.HeaderAnimator;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.stikky.StikkyHeaderRecyclerView;
import net.zennelia.lib.core.bean.AddressBookBean;
import net.zennelia.lib.core.bean.Customer;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.CustomerSpinnerFilterType;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.constant.Request;

/**
 * Implements the adapter's click callbacks, the presenter's view callbacks and the date-range
 * listener. Fields such as spinner, checkBox, etSearch, params, lastBaseParams,
 * isMultiEditModeSearch, mRefreshContainer and timeRangeLayout are not declared here, so they are
 * inherited from BaseGoodsCusFragment.
 */
public class CustomerFragment extends BaseGoodsCusFragment<CustomerPresenter>
        implements CustomerAdapter.OnCustomerClickListener, CustomerPresenter.CustomerView, DateRangeChooseListener {

    /**
     * View pinned above the list by the sticky header built in onViewCreated.
     */
    @BindView(R.id.head)
    View head;

    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Shown only while the last load reported pending applications, and hidden for the duration of
     * multi-edit.
     */
    @BindView(R.id.layout_customer_apply)
    RelativeLayout authApplyNumLayout;         //审核申请按钮

    @BindView(R.id.tv_customer_apply)
    TextView authApplyNumTextView;         //审核申请number

    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;

    /**
     * Backing list handed to the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged. Besides real customers it may hold an empty placeholder at index 0 and
     * a total row, both added in onLoad.
     */
    private ArrayList<CustomerInfoBean> customers;
    private CustomerAdapter             adapter;
    /**
     * Set by onLoad and onMore; once true, a load-more gesture only closes the indicator instead
     * of asking the presenter for another page.
     */
    private boolean                     isLast;
    /**
     * Row last long-pressed; read later by toDeleteCheckActivity, by onActivityResult for the
     * presenter delete, and by deleteCustomerSuccess to drop it from the list.
     */
    private CustomerInfoBean            clickBean;
    /**
     * Count from the last onLoad outside search mode; under all-select the selected count is this
     * minus the excluded ids in the check list.
     */
    private int                         totalNum;
    /**
     * The "type" value moved out of params when search mode starts and resent as client_type. It
     * is kept between searches, so a later lastBaseParams without "type" still sends the earlier
     * value.
     */
    private String     clientType;

    /**
     * Created in onAttach, which runs before onViewCreated, where the sticky header builder needs
     * it.
     */
    private HeaderAnimator headerAnimator;
    private StikkyHeaderRecyclerView stikkyHeaderRecyclerView;
    /**
     * Only delegates, so no list or selection state is saved; everything is rebuilt by the next
     * load.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receiveEvent();

        // A new dialog is made for each created view so it is bound to the current context.
        longClickDialog = new LongClickDialog(mContext);

        mRefreshContainer.setTargetView(list);
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);

        resetSpinner();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the drop-down opens 56dp below the spinner.
        spinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(1, 56, getResources()
                .getDisplayMetrics()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                // The position is stored in DataManager so resetSpinner can restore it later, then
                // a refresh is started so the list reloads under the new sort.
                DataManager.getInstance()
                        .setClientSpinnerType(position);
                mRefreshContainer.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The adapter receives this same list instance, which is why onLoad and onMore modify it
        // in place rather than replacing it.
        customers = new ArrayList<>();
        adapter = new CustomerAdapter(getContext(), customers, this);
        list.setAdapter(adapter);
        list.addItemDecoration(new LineDivider(getContext(), 1));
        // onBottom is empty; paging is driven by the refresh container's onLoadMore instead of
        // scroll position.
        list.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
            }
        });
        // A minimum header height of 0dp lets the header scroll fully out of view; headerAnimator
        // must already be set, which onAttach ensures.
        stikkyHeaderRecyclerView = (StikkyHeaderRecyclerView) StikkyHeaderBuilder.stickTo(list)
                .setHeader(head)
                .animator(headerAnimator)
                .minHeightHeader((int) TypedValue.applyDimension(1, 0, getResources()
                        .getDisplayMetrics()))
                .build();

        timeRangeLayout.setViewType(2);
        timeRangeLayout.setOnDateRangeChooseListener(this);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In search mode the box toggles only the ids currently loaded in customers, and
                // ignores isChecked: all checked become unchecked, otherwise all become checked,
                // by clearing the list or replacing it with exactly those ids. Under all-select the
                // list holds the unchecked ids, so none of them in it means all checked. Outside
                // search mode it switches the adapter's all-select state.
                if (isMultiEditModeSearch) {
                    // Rows without an id are skipped, so they never enter the check list.
                    ArrayList<Long> allIdList = new ArrayList<>();
                    for (CustomerInfoBean customerInfoBean : customers) {
                        if (customerInfoBean.getId() != null) {
                            allIdList.add(customerInfoBean.getId());
                        }
                    }
                    // Example without all-select: check list {5}, loaded ids {5,7}; containsAll is
                    // false, which equals isAllSelect, so the list becomes {5,7}. Under all-select
                    // with exclusions {7}: disjoint is false, which differs from true, so the list
                    // is cleared and all rows count as checked. Either branch drops ids for rows
                    // not currently loaded.
                    boolean shownAllChecked = adapter.isAllSelect() ? Collections.disjoint(adapter.getCheckList(), allIdList) : adapter.getCheckList().containsAll(allIdList);
                    if (shownAllChecked != adapter.isAllSelect()) {
                        adapter.getCheckList()
                                .clear();
                    } else {
                        adapter.getCheckList()
                                .clear();
                        adapter.getCheckList()
                                .addAll(allIdList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setAllSelect(isChecked);
                }
                // Refreshes both the count label and, in search mode, the toggle text.
                updateSelectNum();
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v,
                    boolean hasFocus) {

                // Focus events can arrive while the activity is finishing; they are ignored then.
                if (null != getActivity() && !getActivity().isFinishing()) {
                    if (hasFocus) {
                        // Gaining focus first closes any running refresh, then switches into
                        // search mode, which rebuilds params and empties the list.
                        endPullToRefresh();
                        startMultiEditSearch();
                    } else {
                        AndroidUtil.hideKeyBoard(etSearch);
                    }
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                    int start,
                    int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                    int start,
                    int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace text does not search, so the previous results stay on
                // screen.
                if (s.toString()
                        .trim()
                        .equals("")) {
                    return;
                }
                // Written into the shared params, so a later load-more in search mode sends the
                // same keyword. A search runs on every non-blank edit.
                params.put("keyword", s.toString()
                        .trim());
                mPresenter.search(params);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,
                    int actionId,
                    KeyEvent event) {
                // Done, send or an Enter key press only hides the keyboard and consumes the event;
                // searching has already happened on each text change.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    AndroidUtil.hideKeyBoard(etSearch);
                    return true;
                }
                return false;
            }
        });
        //取消搜索
        btnCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves keyword search mode; the logic lives in the inherited endMultiEditSearch.
                endMultiEditSearch();
            }
        });
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh rebuilds params from scratch through onFilterChange rather than
                // reusing the current map.
                onFilterChange();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Chooses searchMore or more from the current mode, both with the shared params so
                // the page matches the first load.
                if (!isLast) {
                    if (isMultiEditModeSearch) {
                        mPresenter.searchMore(params);
                    } else {
                        mPresenter.more(params);
                    }
                } else {
                    endPullToRefresh();
                }
            }
        });
        // Subscribed through getDisposables so the click subscription is released together with
        // the fragment's other disposables.
        getDisposables().add(RxViewUtils.clicks(authApplyNumLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                FlutterJumpHelper.jumpReplenishPal(mContext, null);
            }
        }));
    }
    @Override
    public void lazyLoad() {
        // lazyLoad can run before views are bound, hence the null checks; the options are rebuilt
        // because the plugin flags may have changed since the last build.
        if (spinner != null) {
            resetSpinner();
        }
        if (mRefreshContainer != null) {
            mRefreshContainer.startRefresh();
        }
    }
    /**
     * Requires the host to be MainActivity; returns false while detached, when getContext is null.
     */
    public boolean isSupplier(){
        MainActivity mainActivity = (MainActivity) getContext();
        if (mainActivity != null) {
            return mainActivity.isSupplier();
        }
        return false;
    }

    /**
     * Selects the scene key used both to look up the drawer adapter and to build drawer filter
     * params, so supplier and customer filters stay apart.
     */
    public String getCurrentKey(){
        return (isSupplier() ? SceneProtocol.SUPPLIER_LIST : SceneProtocol.CLIENT_LIST).getBiKey();
    }

    /**
     * Passes an empty argument bundle; nothing is read from it here.
     */
    public static CustomerFragment newInstance() {

        Bundle args = new Bundle();

        CustomerFragment fragment = new CustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cached by resetSpinner and read by onFilterChange and onLoad, so the sort mapping always
     * matches the option list that was last built.
     */
    private boolean brandChainEnable;
    private boolean integralSystemEnable;

    /**
     * Builds the sort options: two in the goods-manager environment, seven for suppliers, eight
     * for customers when the integral plugin is on, and seven for customers otherwise. Each
     * position must match the corresponding case in onFilterChange.
     */
    private void resetSpinner() {
        brandChainEnable = DataManager.getInstance()
                .isPluginEnable(165);
        integralSystemEnable = DataManager.getInstance()
                .isPluginEnable(224);

        String[] itemList;
        if (DataManager.getInstance()
                .getEnvironment()
                .isGoodsManager()) {
            itemList = new String[] {
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated)
            };
        } else if (brandChainEnable) {
            if (isSupplier()) {
                itemList = new String[] {
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_mostTranAmount),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_mostTranTime),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_arrearsMost),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrearsLater),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_most_unstay_time)
                }; // 无积分功能
            } else {
                if (integralSystemEnable) {
                    itemList = new String[] {
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Customer_consume_money_most),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Customer_consume_time_most),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Customer_balance_most),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Customer_the_most_unconsumed_days),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_integralMore),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.client_ist_sort_coupon_most)
                    }; // 有连锁卡又有积分功能
                } else {
                    // 只有连锁卡功能
                    itemList = new String[] {
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Customer_consume_money_most),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Customer_consume_time_most),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Customer_balance_most),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.Customer_the_most_unconsumed_days),
                        ConstantKeyManager.INSTANCE.getKeyText(R.string.client_ist_sort_coupon_most)
                    };
                }
            }
        } else if (integralSystemEnable) {
            if (isSupplier()) {
                itemList = new String[] {
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_mostTranAmount),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_mostTranTime),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_arrearsMost),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrearsLater),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_most_unstay_time)
                };
            } else {
                itemList = new String[] {
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_mostTranAmount),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_mostTranTime),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_arrearsMost),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrearsLater),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_most_unstay_time),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_integralMore)
                };
            }
        } else {
            itemList = new String[] {
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_mostTranAmount),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_mostTranTime),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_arrearsMost),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_arrearsLater),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_most_unstay_time)
            };
        }

        // Saved position shared with the spinner listener through DataManager.
        int type = DataManager.getInstance()
                .getClientSpinnerType();
        spinner.setAdapter(new ArrayAdapter(getContext(), R.layout.tiem_spinner, R.id.text, itemList));

        // Out-of-range positions fall back to 0; for example a saved 7 with a seven-item list,
        // whose last index is 6, selects 0.
        spinner.setSelection(type > itemList.length - 1 ? 0 : type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer;
    }

    /**
     * Left empty; refreshing is handled through the refresh container listener.
     */
    @Override
    public void pullToRefresh() {
    }

    @Override
    protected void startMultiEdit() {
        // The applications banner is hidden during multi-edit; endMultiEdit makes it visible
        // again, and the next onLoad reapplies the count.
        super.startMultiEdit();
        authApplyNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void endMultiEdit() {
        super.endMultiEdit();
        authApplyNumLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Enters keyword search mode: the checkbox becomes a text toggle, pull refresh is disabled and
     * a cancel button appears.
     */
    public void startMultiEditSearch() {
        checkBox.setButtonDrawable(null);
        checkBox.setText(R.string.Product_AllChooseList);
        isMultiEditModeSearch = true;
        mRefreshContainer.setEnableRefresh(false);
        btnCancelSearch.setVisibility(View.VISIBLE);
        // Copies lastBaseParams into a new map so search edits never touch the base filter.
        // Example: {type:"2", order:"debt"} becomes {order:"debt", client_type:"2"}.
        params = new HashMap<>(lastBaseParams);
        if (params.get("type") != null) {
            clientType = params.get("type");
            params.remove("type");
        }
        if (!TextUtils.isEmpty(clientType)) {
            params.put("client_type", clientType);
        }
        // The list stays empty until the first keyword result arrives.
        customers.clear();
        adapter.notifyDataSetChanged();
        updateSelectNum();
    }

    @Override
    public List<CustomerInfoBean> getArrayList() {
        return customers;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void updateSelectNum() {
        if (adapter.isAllSelect()) {
            tvSelectNum.setText(String.format(getString(R.string.format_name), totalNum - adapter.getCheckList()
                    .size()));
        } else {
            tvSelectNum.setText(String.format(getString(R.string.format_name), adapter.getCheckList()
                    .size()));
        }
        if (isMultiEditModeSearch) {
            updateAllSelectBtnText();
        }
    }

    /**
     * Chooses between the select-all and cancel-all text using the same rule as the checkbox
     * listener. With no loaded ids, both branches leave allMultiState true, so cancel-all is
     * shown.
     */
    public void updateAllSelectBtnText() {
        boolean allMultiState = true;
        ArrayList<Long> allIds = new ArrayList<>();
        for (CustomerInfoBean customerInfoBean : customers) {
            Long id = customerInfoBean.getId();
            if (id != null) {
                allIds.add(id);
            }
        }
        if (adapter.isAllSelect()) {         //全量模式，只要有一个有就显示全选
            for (Long id : allIds) {
                if (adapter.getCheckList()
                        .contains(id)) {
                    allMultiState = false;
                    break;
                }
            }
        } else {                            //普通选择，只有全在里面，才显示取消全选
            allMultiState = adapter.getCheckList()
                    .containsAll(allIds);
        }

        if (allMultiState) {
            checkBox.setText(R.string.Product_CancelAllList);
        } else {
            checkBox.setText(R.string.Product_AllChooseList);
        }
    }

    /**
     * 反选时获取参数
     */
    @Override
    public Map<String, Object> getMultiFilterParams() {
        // Current params plus the selection: select_all carries the adapter mode, and ids holds
        // the checked ids, or the excluded ids under all-select. The ids entry is the adapter's
        // own list, so it reflects that list at the moment it is serialised.
        Map<String, Object> map = new HashMap<>();
        map.putAll(params);

        map.put("select_all", adapter.isAllSelect());
        map.put("ids", adapter.getCheckList());
        return new HashMap<>(map);
    }

    @Override
    public int getMultiEditNum() {
        // Same arithmetic as the count label, so the quantity sent in deleteItem matches what the
        // user sees.
        if (adapter.isAllSelect()) {
            return totalNum - adapter.getCheckList()
                    .size();
        }
        return adapter.getCheckList()
                .size();
    }

    @Override
    protected boolean isSelectAll() {
        return adapter.isAllSelect();
    }

    @Override
    protected List<String> getCheckedList() {
        // String form of the check list, taken from the adapter for the base class.
        return adapter.getCheckListString();
    }

    private LongClickDialog longClickDialog;
    /**
     * Reused for each long press and cleared first, so the dialog only ever shows the single
     * delete entry.
     */
    ArrayList<LongClickData> longClickData = new ArrayList<>();

    @Override
    public void onCustomerLongClick(View anchor,
            CustomerInfoBean customer,
            int position) {
        // Stored so the result handlers know which row to delete once DeleteCheckActivity returns.
        this.clickBean = customer;
        longClickData.clear();
        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
        longClickDialog.showDialog(anchor, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String key) {
                // A row whose goods count parses above 0 cannot be deleted; only a message is
                // shown and no check screen is opened.
                if (BigDecimalUtils.stringToDoubleNoLimit(customer.getGoods_num(), 0)
                        > 0) {
                    new AlertDialog.Builder(getContext()).setMessage(R.string.client_bindWithProductTip)
                            .setPositiveButton(R.string.Option_QR_sure, null)
                            .show();
                } else {
                    toDeleteCheckActivity();
                }
            }
        });

    }

    private void toDeleteCheckActivity() {
        Intent intent = new Intent(getContext(), DeleteCheckActivity.class);
        // Action and extras depend on whether the pressed record is a supplier; the result returns
        // to onActivityResult under DELETE_CUSTOMER.
        intent.setAction(clickBean.isSupplier() ? "delete_supplier" : "delete_customer");
        intent.putExtra("is_supplier", clickBean.isSupplier());
        intent.putExtra("title", clickBean.getName());
        startActivityForResult(intent, Request.DELETE_CUSTOMER);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Request.DELETE_CUSTOMER:
                    // The actual deletion starts only after the check screen succeeds, using the
                    // row saved in clickBean.
                    mPresenter.delete(clickBean);
                    break;
                case Request.ADDRESS_BOOK_IMPORT:
                case Request.CUSTOMER_UPDATE:
                    mRefreshContainer.startRefresh();
                    break;
                case Request.CUSTOMER_CREATE:
                    // A new record is reloaded only under position 0, which onFilterChange maps to
                    // newest-created first, the one sort where it surely appears at the top.
                    if (spinner.getSelectedItemPosition() == 0) {
                        mRefreshContainer.startRefresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void deleteCustomerSuccess() {
        // Removed by equals without reloading; totalNum is not changed here.
        customers.remove(clickBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void deleteItem() {
        // Batch request: filter is the JSON of getMultiFilterParams, quantity the selected count,
        // and attribute {"del":"1"}. Example: all-select with totalNum 50 and 2 exclusions sends
        // quantity "48".
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("filter", SimpleGson.getInstance()
                .toJson(getMultiFilterParams()));
        builder.put("quantity", String.valueOf(getMultiEditNum()));
        Map<String, String> attribute = new HashMap<>();
        attribute.put("del", "1");
        builder.put("attribute", SimpleGson.getInstance()
                .toJson(attribute));
        mPresenter.customerBatchSetAttr(builder.build());
    }

    @Override
    public IBaseGoodsCusAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onLoad(List<CustomerInfoBean> goodsList, boolean isLast, int count,int authApplyNum, CustomerListResponse.Summary total) {
        // Stored for the next load-more gesture.
        this.isLast = isLast;

        mRefreshContainer.setFloatNum(count);
        // Search results do not overwrite totalNum, so the all-select arithmetic keeps using the
        // unfiltered total.
        if (!isMultiEditModeSearch) {
            totalNum = count;
        }
        // The row type is shifted by 10 under the brand-chain plugin; position 2 becomes 12,
        // otherwise it stays 2.
        adapter.setType(brandChainEnable ? spinner.getSelectedItemPosition() + 10
                : spinner.getSelectedItemPosition());

        adapter.getType();

        // 在列表头部插入一个空的占位item
        if (adapter.showDayItem()) {
            // The placeholder goes into the presenter's list itself, before it is copied into
            // customers.
            CustomerInfoBean customerInfoBean = new CustomerInfoBean();
            goodsList.add(0, customerInfoBean);
        }

        // 往总计后面添加一个集合体
        if (total != null && total.getDebt() != null) {
            // Marked with the total flag and filled only with the amounts the summary provides;
            // its title depends on supplier mode and the brand-chain flag.
            CustomerInfoBean customerInfoBean = new CustomerInfoBean();
            customerInfoBean.set_total_item(1);
            if (total.getTotal_debt_amount() != null) {
                customerInfoBean.setDebt(total.getTotal_debt_amount());
            }
            if (total.getTotal_banlance_amount() != null) {
                customerInfoBean.setBalance(total.getTotal_banlance_amount());
            }
            if (isSupplier()) {
                customerInfoBean.setName(getString(R.string.client_list_total_debt));
            } else {
                customerInfoBean.setName(getString(brandChainEnable ? R.string.Customer_total_balance
                        : R.string.client_list_total_debt));
            }

            // Index 1 puts the total row right after position 0. That is the placeholder when one
            // was inserted, otherwise the first customer; with no customers it is the only row.
            goodsList.add(Math.min(1, goodsList.size()), customerInfoBean);
        }

        // Contents are replaced in place because the adapter holds this same list.
        customers.clear();
        if (goodsList != null) {
            customers.addAll(goodsList);
        }

        adapter.setSupplier(isSupplier());
        // Group display state is reset and the sticky header realigned, since the rows may now be
        // entirely different.
        adapter.resetShowGroupId();
        adapter.notifyDataSetChanged();
        stikkyHeaderRecyclerView.reset();

        // Counts are recomputed because totalNum or the loaded rows may have changed.
        updateSelectNum();
        updateAuthApply(authApplyNum);
    }

    /**
     * 更新审核申请
     * @param authApplyNum
     */
    private void updateAuthApply(int authApplyNum){
        // Hidden at 0 or below. The count is posted on RxBus after every load, including 0, for
        // other listeners.
        boolean visible = authApplyNum > 0;
        authApplyNumLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            authApplyNumTextView.setText(String.format(this.getResources().getString(R.string.pending_customer_authorization_applications), String.valueOf(authApplyNum)));
        }
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_GET_AUTH_APPLY_NUM_SUCCESS, authApplyNum));
    }


    @Override
    public void onMore(List<CustomerInfoBean> customerInfoBeans, boolean isLast) {
        // Merged by equals: a known item is replaced at its old index and a new one is appended.
        // Example: [A,B] with page [B',C], where B' equals B, becomes [A,B',C].
        this.isLast = isLast;
        for (CustomerInfoBean customerInfoBean : customerInfoBeans) {
            if (!customers.contains(customerInfoBean)) {
                customers.add(customerInfoBean);
            } else {
                int indexOf = customers.indexOf(customerInfoBean);
                customers.remove(indexOf);
                customers.add(indexOf, customerInfoBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void endPullToRefresh() {
        // Closes both the refresh and the load-more indicators, and does nothing before the
        // container is bound.
        if (null != mRefreshContainer) {
            mRefreshContainer.finishRefreshing();
            mRefreshContainer.finishLoadMore();
        }
    }

    @Override
    public void onFilterChange() {
        // Both early exits still close the indicators so a started refresh does not stay spinning.
        if (null == getActivity()) {
            endPullToRefresh();
            return;
        }
        BaseDrawerAdapter adapter = ((MainActivity) getActivity()).getAdapter(getCurrentKey());
        // No request is sent until the drawer adapter for the current key has produced its
        // parameters.
        if (null == adapter || null == adapter.getLastParams()) {
            endPullToRefresh();
            return;
        }
        // Params are rebuilt from drawer filters plus type "1" for customers or "2" for suppliers;
        // the date range row is hidden unless the sort needs it.
        params.clear();
        params.putAll(DrawerDataHandle.appendParamsStr(getCurrentKey()));
        params.put("type", isSupplier() ? "2" : "1");
        timeRangeLayout.setVisibility(View.GONE);
        // Positions follow the option list from resetSpinner, so the same index means different
        // sorts per flag set. Only positions 2 and 3, sorting by transaction amount or count, show
        // the date range.
        switch (spinner.getSelectedItemPosition()) {
            case 0:
                params.put("order", "ctime");
                params.put("isasc", "0");
                this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.LAST_CREATE);
                break;
            case 1:
                params.put("order", "utime");
                params.put("isasc", "0");
                this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.LAST_UPDATE);
                break;
            case 2:
                params.put("order", "transaction_money");
                params.put("isasc", "0");
                timeRangeLayout.setVisibility(View.VISIBLE);
                this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.TRADE_MONEY_MOST);
                break;
            case 3:
                params.put("order", "transaction_sum");
                params.put("isasc", "0");
                timeRangeLayout.setVisibility(View.VISIBLE);
                this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.TRADE_TIME_MOST);

                break;
            case 4:
                // For brand-chain customers, index 4 is labelled most balance and sorts debt
                // ascending; otherwise it sorts debt descending.
                if (brandChainEnable && !isSupplier()) {
                    params.put("order", "debt");
                    params.put("isasc", "1");
                    this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.BALANCE_MOST);
                } else {
                    params.put("order", "debt");
                    params.put("isasc", "0");
                    this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.DEBT_MOST);
                }
                break;
            case 5:
                // 最多未消费天数
                if (brandChainEnable && !isSupplier()) {
                    params.put("order", "not_purchase_time");
                    params.put("isasc", "0");
                    this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.UN_CONSUME_DAY_MOST);
                } else {
                    params.put("order", "debt");
                    params.put("isasc", "1");
                    this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.DEBT_LEAST);
                }
                break;
            case 6:
                // Index 6 is days without purchase except for brand-chain customers, who get
                // points when the integral plugin is on and coupons otherwise.
                if (brandChainEnable) {
                    if (isSupplier()) {
                        params.put("order", "not_purchase_time");
                        params.put("isasc", "0");
                        this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.UN_CONSUME_DAY_MOST);
                    } else {
                        if(integralSystemEnable) {
                            params.put("order", "point");
                            params.put("isasc", "0");
                            this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.POINT_MOST);
                        } else {
                            params.put("order", "promotion_coupon_num");
                            params.put("isasc", "0");
                            this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.PROMOTION_COUPON_MOST);
                        }
                    }
                } else {
                    params.put("order", "not_purchase_time");
                    params.put("isasc", "0");
                    this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.UN_CONSUME_DAY_MOST);
                }
                break;
            case 7: {
                // Index 7 exists only in the eight-item lists; for brand-chain suppliers no order
                // is added.
                if (brandChainEnable) {
                    if (isSupplier()) {
                        // 供应商列表没有第8项
                    } else {
                        if(integralSystemEnable) {
                            params.put("order", "promotion_coupon_num");
                            params.put("isasc", "0");
                            this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.PROMOTION_COUPON_MOST);
                        }
                    }
                } else {
                    if(integralSystemEnable) {
                        params.put("order", "point");
                        params.put("isasc", "0");
                        this.adapter.setCustomerSpinnerFilterType(CustomerSpinnerFilterType.POINT_MOST);
                    }
                }
            }
            break;
        }

        notifyTimeRangeChange();

        // Sends the rebuilt params; results arrive in onLoad.
        mPresenter.filter(params);
    }


    @Override
    public void batchSetAttrResult(Response result) {
        // Leaves multi-edit before showing the server message.
        onCancelClick();
        showMessage(result.getMessage());
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void batchDelErr(List<Customer> errorCustomers) {
        if (errorCustomers != null && errorCustomers.size() > 0) {
            // Collects the ids and names of records the server refused to delete.
            List<Long> delCustomers = new ArrayList<>();
            StringBuffer stringBuffer = new StringBuffer();
            for (Customer customer : errorCustomers) {
                delCustomers.add(customer.getId());
                stringBuffer.append(customer.getName() + ",");
            }
            // Drops the trailing comma; names "A" and "B" become "A,B". The list is known to be
            // non-empty, so there is at least one character to remove.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            String message = String.format(getString(R.string.cannot_del_supplier_tip), stringBuffer.toString());

            new AlertDialog.Builder(getContext()).setTitle(R.string.Client_clientAleart)
                    .setMessage(message)
                    .setPositiveButton(R.string.public_cancelSelected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            List<Long> checkList = adapter.getCheckList();
                            if (adapter.isAllSelect()) {
                                checkList.addAll(delCustomers);
                            } else {
                                checkList.removeAll(delCustomers);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            updateSelectNum();
                            dialog.dismiss();
                            // After deselecting, the user is asked whether to delete the remaining
                            // selection.
                            showDeleteDialog();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(getContext()).setMessage(R.string.ask_delete_other_supplier)
                .setPositiveButton(R.string.Login_Admin_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resends the batch delete with the updated selection and count.
                        deleteItem();
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onViewCreated, so the animator exists when the sticky header is
        // built.
        headerAnimator = getHeaderAnimatorForCustomer();
        Logger.i("onAttach: " + getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        Logger.i("onDetach:" + getClass().getSimpleName());
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        Logger.i("onDestroyView:" + getClass().getSimpleName());
        super.onDestroyView();
    }

    @Override
    public void onCustomerClick(CustomerInfoBean customerInfoBean) {
        // In multi-edit a tap only updates the counts; otherwise the record is opened through the
        // activity's helper with the current guideMode, and the guide is cancelled.
        if (isMultiEditMode) {
            updateSelectNum();
        }else{
            ((MainActivity)getContext()).pluginCheckHelper.onCustomerClick(mContext, customerInfoBean,"",guideMode);
            cancelGuide();
        }
    }

    @Override
    public void onRefresh() {
        // Reruns the filter with the current params without rebuilding them, so a date range
        // change keeps the drawer filters and sort. Ignored before the views and presenter exist.
        if (mRefreshContainer == null || mPresenter == null) {
            return;
        }
        mPresenter.filter(params);
    }

    @Override
    public int getSelectedCustomerTypeIcon() {
        // Toolbar icon for the current list mode.
        if (isSupplier()) {
            return R.mipmap.supplier_nav_icon;
        } else {
            return R.mipmap.client_nav_icon;
        }
    }

    @Override
    protected String getMultiEditModeSubTitle() {
        // Uses the drawer adapter's title; an empty string is returned while detached or before
        // that adapter exists.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return "";
        }
        if (mainActivity.getAdapter(getCurrentKey()) == null) {
            return "";
        }
        return mainActivity.getAdapter(getCurrentKey())
                .getTitle();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public String getSelectedDate() {
        // Text of the chosen date range, taken from the range view.
        return timeRangeLayout.getDateTitle();
    }

    @Override
    public void onChange(int viewType,
            @Nullable Date startDate,
            @Nullable Date endDate) {
        // The new range is applied first, then the list is reloaded through onRefresh with the
        // existing params.
        notifyTimeRangeChange();
        onRefresh();
    }


    /**
     * Import button created by initRightView for the contact picker toolbar; its text, colour and
     * click handler change with each EVENT_SELECT_ADDRESS_BOOK.
     */
    TextView mImportTv;
    @Override
    protected void insertActivity(long defaultGroupId, long shopId, boolean isSupplier, String shopName) {
        // A foreign build whose company is in a European country opens the company lookup screen
        // first; otherwise the editor opens directly and slides in from the bottom.
        if (AppTypeUtils.isForeign() && DataManager.getInstance().getCompanyInfo() != null && LanguageHelper.INSTANCE.isEuropeContry(DataManager.getInstance().getCompanyInfo().getCompanyCountry())) {
            Intent queryIntent = new Intent(mContext, QueryCompanyInfoActivity.class);
            queryIntent.putExtra("customer.shop.id", defaultGroupId);
            queryIntent.putExtra("shop_name", DataManager.getInstance().getShopNameById(shopId));
            startActivity(queryIntent);
        } else {
            Intent intent = new Intent(getActivity(), CustomerEditActivity.class);
            intent.putExtra("customer.shop.id", defaultGroupId);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    @Override
    public void onScroll(int verticalOffset) {
        super.onScroll(verticalOffset);
        // Passes customerListOffset, not the verticalOffset argument, to the header animator.
        getHeaderAnimatorForCustomer().onScroll(customerListOffset);
    }

    @Override
    public void syncToolbar(String title, String sub, boolean isSupplierMultiIn) {
        // The collapsed mini bar starts hidden and flagged false, and its animated frame fully
        // transparent, before the titles are written.
        miniLayout.setVisibility(View.GONE);
        miniLayout.setTag(false);
        animFrame.setAlpha(0);

        mTitle.setText(title);// 设置标题,供应商仓库/客户
        miniTitle.setText(title);

        // The subtitle row is hidden when there is no text rather than left blank.
        if (!TextUtils.isEmpty(sub)) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(sub);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        // The third title line is always cleared, and the insert, multi-select and search buttons
        // are always shown.
        thirdTitle.setText("");

        btnInsert.setVisibility(View.VISIBLE);
        btnMultiSelect.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void syncState() {
        // The toolbar views are not ready before the view is created.
        if (!isInitViewCreate) { // 防止异常
            return;
        }
        syncToolbar(titleStr, sub, false);
        setupToolBar();
        // Reapplies the header and toolbar scroll state from a fixed offset of 1.
        onScroll(1);
    }

    @Override
    public void toAddressBook(final long defaultGroupId, final String shopName) {
        // The permission request waits 300ms.
        subTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnPermissionCallback<Boolean> permissionCallback = new OnPermissionCallback<Boolean>() {
                    @Override
                    public void onResponse(@Nullable Boolean aBoolean) {
                        // Contacts are read only after permission is granted; otherwise a toast is
                        // shown.
                        if (aBoolean) {
                            initSearchConfig(getString(R.string.Client_phoneAddressBook), defaultGroupId, shopName);
                        } else {
                            toast(getString(R.string.no_permission));
                        }
                    }
                };
                // Requests both contact permissions; the callback reports the combined result.
                RxPermissionUtil.INSTANCE.requestPermission(mContext, permissionCallback, "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
            }
        }, 300);
    }

    /**
     * 初始化快速搜索配置
     */
    private void initSearchConfig(String toolTitle, long defaultGroupId, String shopName) {
        // Reads contacts inside the observable and builds the picker configuration when the list
        // is delivered; a progress callback wraps the request.
        Observable.create((ObservableEmitter<List<AddressBookBean>> emitter) -> {
            final ArrayList<AddressBookBean> initList = new ArrayList<>();
            try {
                final long startTime = System.currentTimeMillis();
                JSONArray contactInfo = ContactUtil.readContacts();
                for (int i = 0; i < contactInfo.length(); i++) {
                    JSONObject jsonObject = contactInfo.getJSONObject(i);
                    String iphone = jsonObject.getString("iphone");
                    String displayName = jsonObject.getString("displayName");
                    // Spaces are stripped from phone numbers, so "12 34 56" is stored as "123456";
                    // every contact starts unselected.
                    AddressBookBean orderTagBean = new AddressBookBean(displayName, iphone.replace(" ", ""), false);
                    initList.add(orderTagBean);
                }

            } catch (JSONException e) {
                // A JSON error stops the loop; the contacts read so far are still emitted.
                e.printStackTrace();
            }
            emitter.onNext(initList);
            emitter.onComplete();
        })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<List<AddressBookBean>>(this) {
                    @Override
                    public void onResponse(List<AddressBookBean> responseBody) {
                        // Multi-select list with a search box and letter side bar, without refresh
                        // or paging, and with the import button on the toolbar.
                        SearchConfig config = new SearchConfig.Builder()
                                .setLayoutId(R.layout.item_color_add)
                                .showSearchView(true)
                                .setSearchHint(ConstantKeyManager.INSTANCE.getKeyText(R.string.Search))
                                .setTitle(toolTitle)
                                .setSearchItemFinish(false)
                                .setSearchDetailItemFinish(false)
                                .setInitData(responseBody)
                                .showSideBar(true)
                                .canRefresh(false)
                                .canLoadMore(false)
                                .setToolBarRightView(initRightView())
                                .setShowLableFirstLetter(true)
                                .setMultiSelectMode(true)
                                .setSearchViewBackground(R.color.white)
                                .setToolbarTitleTextColor(R.color.white)
                                .setToolbarBackgroundColor(Color.BLACK)
                                .setToolbarNavigationIcon(R.mipmap.pay_toolbar_ic_back)
                                .setListener(new SearchListener<AddressBookBean>() {
                                    @Override
                                    public String sortBy(AddressBookBean bean) {
                                        return bean.getName();
                                    }

                                    // Uniqueness is decided by name, so two contacts sharing a
                                    // name count as the same entry.
                                    @Override
                                    public String checkedUniqueness(AddressBookBean bean) {
                                        return bean.getName();
                                    }

                                    @Override
                                    public void onItemClick(AddressBookBean bean, boolean isMultiSelect, int pos) {
                                    }

                                    // Runs on every bind of a possibly recycled view, so all
                                    // visual state is written again from the bean at the end.
                                    @Override
                                    public void setItemView(View itemView, final AddressBookBean orderTagBean, int pos,
                                            String sideBarLabel, boolean isSelected) {

                                        if (itemView == null || orderTagBean == null) {
                                            return;
                                        }
                                        final TextView title = itemView.findViewById(R.id.tv_color_name);
                                        final TextView tvRight = itemView.findViewById(R.id.tv_right);

                                        final ImageView img = itemView.findViewById(R.id.iv_color_right);
                                        img.setVisibility(View.GONE);
                                        tvRight.setVisibility(View.VISIBLE);

                                        title.setTextColor(Color.BLACK);
                                        final ImageView imageSelect = itemView.findViewById(R.id.delete_handle);
                                        imageSelect.setVisibility(View.VISIBLE);


                                        imageSelect.setImageResource(R.drawable.radio_button_green_select);

                                        tvRight.setText(orderTagBean.getPhone());
                                        //普通布局
                                        itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The new state comes from the view's selected flag
                                                // and is written to the bean; the RxBus event lets
                                                // onReceiveEvent recount selections.
                                                boolean isSelect = !v.isSelected();
                                                img.setSelected(isSelect);
                                                title.setSelected(isSelect);
                                                orderTagBean.setSelectedItem(isSelect);

                                                v.setSelected(isSelect);
                                                imageSelect.setSelected(isSelect);
                                                RxBus.getDefault()
                                                        .post(new BaseEvent<>(Event.EVENT_SELECT_ADDRESS_BOOK));
                                            }
                                        });
                                        // Every bind writes the item position to the
                                        // log.
                                        Logger.e("initSearchConfig setItemView pos:" + pos);

                                        title.setText(String.format("%s", orderTagBean.getName()));
                                        img.setSelected(orderTagBean.getSelectedItem());
                                        title.setSelected(orderTagBean.getSelectedItem());

                                        itemView.setSelected(orderTagBean.getSelectedItem());
                                        imageSelect.setSelected(orderTagBean.getSelectedItem());

                                    }
                                })
                                .build();

                        // Stored in the SearchDataManager singleton before launching, because the
                        // import screen and the selection counter read it from there.
                        SearchDataManager.getInstance()
                                .setConfig(config);

                        Intent searchIntent = new Intent(mContext, CustomerImportAddressBookActivity.class);
                        searchIntent.putExtra("customer.shop.id", defaultGroupId);
                        searchIntent.putExtra("shop_name", shopName);
                        // A successful import returns under ADDRESS_BOOK_IMPORT, which reloads the
                        // list.
                        startActivityForResult(searchIntent, Request.ADDRESS_BOOK_IMPORT);
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });

    }

    /**
     * Starts gray with no click listener; it becomes active only once something is selected.
     */
    private View initRightView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 8), 0);
        mImportTv = new TextView(getActivity());
        mImportTv.setLayoutParams(layoutParams);
        mImportTv.setTextColor(Color.GRAY);
        mImportTv.setText(getString(R.string.Client_import));
        mImportTv.setTextSize(18);
        return mImportTv;
    }

    @Override
    protected void onReceiveEvent(int actionKey, @NonNull BaseEvent<Object> event) {
        super.onReceiveEvent(actionKey,event);
        switch (actionKey) {
            case Event.EVENT_CLIENT_GROUPS_CLICK:
                // The event data is cast to a string map and handed to onGroupSuccess.
                HashMap<String, String> object = (HashMap<String, String>) event.getData();
                onGroupSuccess(object);
                break;
            case 212:        //门店筛选
                // Rebuilds the sort options, since the available plugins can differ per store.
                resetSpinner();
                break;
            case Event.EVENT_SELECT_ADDRESS_BOOK:
                if (mImportTv != null) {
                    // Counts selected entries in the shared config list, which is the same bean
                    // list the picker rows change.
                    List<AddressBookBean> initList = (List<AddressBookBean>) SearchDataManager.getInstance()
                            .getConfig()
                            .getInitList();
                    int selectCount = 0;
                    for (AddressBookBean bean : initList) {
                        if (bean.getSelectedItem()) {
                            selectCount++;
                        }
                    }

                    // With nothing selected the button turns gray and loses its listener; with 3
                    // selected it turns white and reads the import text followed by "(3)".
                    if (selectCount == 0) {
                        mImportTv.setTextColor(Color.GRAY);
                        mImportTv.setText(getString(R.string.Client_import));
                        mImportTv.setOnClickListener(null);
                    } else {
                        mImportTv.setTextColor(Color.WHITE);
                        mImportTv.setText(String.format(getString(R.string.Client_import) + "(%d)", selectCount));
                        mImportTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The import screen receives this confirm event and performs the
                                // import.
                                RxBus.getDefault()
                                        .post(new BaseEvent<>(Event.EVENT_CONFIRM_ADDRESS_BOOK));
                            }
                        });
                    }

                }

                break;
            case Event.EVENT_CUSTOMER_BATCH_EDIT_SUCCESS:
                onCancelClick();
                break;
            case Event.EVENT_CREATE_CLIENT_SUCCESS:
                mRefreshContainer.startRefresh();
                break;
            case Event.EVENT_CLIENT_BATCH_SET:
                // After 300ms the list scrolls to the top and multi-edit starts.
                head.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.scrollToPosition(0);
                        onMultiEditClick();
                    }
                }, 300);
                break;
            case 215:
                // guideMode is set before showGuide; onCustomerClick passes it on to the
                // activity's helper.
                guideMode = 2;
                showGuide();
                break;
            case 213:
                guideMode = 1;
                showGuide();
                break;
            default:
                break;

        }
    }

}
