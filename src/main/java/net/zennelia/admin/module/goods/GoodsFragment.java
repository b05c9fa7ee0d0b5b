/*
 * Shows a paged, sortable goods list with a sticky header, a keyword search mode, multi-select
 * batch delete and enable/disable, and per-item long-click actions. Filter and sort state lives in
 * the shared params map. resetParams and the spinner handlers write order and isasc into it,
 * onRefresh hands it to the presenter, and the presenter answers through onLoad and onMore, which
 * rebuild the array list the adapter also reads. Selection is held by the adapter as an all-select
 * flag plus a check list, which holds picked ids when the flag is off and excluded ids when it is
 * on. A long-click stores the target bean(s) in fields that the presenter calls and the delete
 * confirmation result read later.
 */
package net.zennelia.admin.module.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.goods.adapter.GoodsAdapter;
import net.zennelia.admin.module.goods.presenter.GoodsPresenter;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.stikky.HeaderAnimator;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.stikky.StikkyHeaderRecyclerView;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.TotalBean;

import org.jetbrains.annotations.NotNull;

public class GoodsFragment extends BaseGoodsCusFragment<GoodsPresenter> implements GoodsAdapter.OnGoodsClickListener, GoodsPresenter.GoodsView, DateRangeChooseListener {
    /**
     * Mixed rows: an optional TotalBean summary row first, then GoodsBean rows. The adapter reads
     * this same instance, so any replacement must also go through adapter.setData.
     */
    private List<Object> array;
    private GoodsAdapter adapter;
    /**
     * Rows targeted by the last long-click action. In SKU mode these are every loaded row sharing
     * the clicked id. The list is cleared at the start of each long-click.
     */
    private List<GoodsBean> skuDimensionsGoods = new ArrayList<>();
    public StikkyHeaderRecyclerView stikkyHeaderRecyclerView;
    public HeaderAnimator headerAnimator;
    private ArrayList<String> spinnerList;
    private ArrayList<String> spinnerDisableList;
    private ArrayAdapter<String> spinnerAdapter;
    private ArrayAdapter<String> spinnerDisableAdapter;
    /**
     * Set by onLoad and onMore; once true, load-more only stops the indicator.
     */
    private boolean isLast;
    /**
     * Server total from the last load outside search mode; select-all counts subtract exclusions
     * from it.
     */
    private int totalNum;
    /**
     * Long-clicked bean, kept until the delete confirmation returns through onActivityResult.
     */
    private GoodsBean clickBean;
    private long goodsGroupId;
    /**
     * Updated only inside resetParams and passed to every presenter load; it also decides how
     * deletions and long-click targets are collected.
     */
    private boolean isSkuDimensions;
    private LongClickDialog longClickDialog;
    ArrayList<LongClickData>longClickData = new ArrayList<>();
    /**
     * When true, the next onLoad opens multi-select by clicking its button, then clears the flag.
     */
    private boolean fromBatch;

    @BindView(R.id.recycler_view)
    RecyclerView list;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;


    @BindView(R.id.sales_label)
    TextView salesLabel;

    @BindView(R.id.stock_label)
    TextView stockLabel;

    @Override
    public void lazyLoad() {
        // syncState returns early until the view is initialised, so an early lazy load does
        // nothing.
        syncState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receiveEvent();
        longClickDialog = new LongClickDialog(mContext);
        mRefreshContainer.setTargetView(list);
        spinnerList = getSpinnerList();
        spinnerDisableList = getSpinnerDisableList();
        // Both adapters are built once; resetParams swaps between them depending on whether the
        // disabled-goods list is showing.
        spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.tiem_spinner, R.id.text,
                spinnerList);
        spinnerDisableAdapter = new ArrayAdapter<>(getContext(), R.layout.tiem_spinner, R.id.text,
                spinnerDisableList);
        spinner.setAdapter(spinnerAdapter);
        // The stored position is kept per list, under "disable" or "goods_list", and is clamped by
        // setSpinnerSelection.
        setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType(MainHelper.isGoodDisable() ? "disable" : "goods_list"), MainHelper.isGoodDisable());
        // 56dp is converted to pixels for the current screen density.
        spinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, getResources().getDisplayMetrics()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The handler first writes the sort keys into params, then persists the position
                // under the current list's key, then starts the refresh animation, which reaches
                // onRefresh through the refresh listener.
                if (MainHelper.isGoodDisable()) {
                    onDisableSpinnerChange();
                } else {
                    onSpinnerChange();
                }
                DataManager.getInstance().setGoodsSpinnerType(position, MainHelper.isGoodDisable() ? "disable" : "goods_list");
                mRefreshContainer.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The header shrinks to at least 28dp, converted to pixels.
        stikkyHeaderRecyclerView = (StikkyHeaderRecyclerView) StikkyHeaderBuilder.stickTo(list)
                .setHeader(head)
                .animator(headerAnimator)
                .minHeightHeader((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, getResources().getDisplayMetrics()))
                .build();
        list.addItemDecoration(new LineDivider(getContext(), LinearLayoutManager.VERTICAL));
        // The same list instance goes to the adapter, so onLoad and onMore change it in place
        // rather than replacing it.
        array = new ArrayList<>();
        adapter = new GoodsAdapter(getContext(), array, this);
        list.setAdapter(adapter);
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                GoodsFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Search mode pages through searchMore; the normal list pages through more, with
                // the SKU flag. On the last page, only the loading indicator is stopped.
                if (!isLast) {
                    if (isMultiEditModeSearch) {
                        mPresenter.searchMore(params);
                    } else {
                        mPresenter.more(params, isSkuDimensions);
                    }

                } else {
                    endPullToRefresh();
                }
            }
        });
        timeRangeLayout.setViewType(1);
        timeRangeLayout.setOnDateRangeChooseListener(this);
        // Outside search mode the adapter's all-select flag is flipped, which selects the whole
        // server-side result set. In search mode selection is edited locally, and an empty result
        // list is ignored.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isMultiEditModeSearch) {
                if (array.size() == 0) {
                    return;
                }
                //点击全选
                List<String> checkedList = new ArrayList<>();
                for (Object obj : array) {
                    if (obj instanceof GoodsBean) {
                        checkedList.add(((GoodsBean) obj).getId());
                    }
                }
                // Search mode toggles only the ids loaded so far: all ticked become unticked,
                // otherwise all become ticked. Under select-all the check list holds the unticked
                // ids, so none of them in it means all ticked. The check list is cleared or
                // replaced by exactly those ids, dropping any entries from earlier result sets.
                boolean shownAllTicked = adapter.isAllSelect() ? Collections.disjoint(adapter.getCheckList(), checkedList) : adapter.getCheckList().containsAll(checkedList);
                // Example with all-select off: shown ids {a,b} and check list {a,b,c} give
                // shownAllTicked true, which differs from false, so the list is cleared and
                // nothing stays ticked. With check list {a}, the values are equal, so the list
                // becomes {a,b}.
                if (shownAllTicked != adapter.isAllSelect()) {
                    adapter.getCheckList().clear();
                } else {
                    adapter.getCheckList().clear();
                    adapter.getCheckList().addAll(checkedList);
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.setAllSelect(isChecked);
            }
            updateSelectNum();
        });
        // Gaining focus enters search mode and empties the list; losing focus only hides the
        // keyboard. The activity guard skips callbacks that arrive while the screen is closing.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (getActivity() == null || getActivity().isFinishing()) return;
            btnCancelSearch.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            if (hasFocus) {
                endPullToRefresh();
                startMultiEditSearch();
            } else {
                AndroidUtil.hideKeyBoard(etSearch);
            }
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Send, Done or an Enter key-down only hides the keyboard and consumes the event.
            // Searching itself is driven by the text watcher below.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                AndroidUtil.hideKeyBoard(etSearch);
                return true;
            }
            return false;
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text is ignored, so clearing the field leaves the
                // previous keyword in params and the previous results on screen.
                if (s.toString().trim().equals(""))
                    return;
                // Every non-blank edit overwrites the keyword in the shared params and issues a
                // new search, one request per change.
                params.put("keyword", s.toString().trim());
                mPresenter.search(params);
            }
        });
        btnCancelSearch.setOnClickListener(v -> endMultiEditSearch());

        syncState();
    }

    @Override
    protected void onReceiveEvent(int action, @NonNull BaseEvent<Object> event) {
        super.onReceiveEvent(action, event);
        switch (action) {
            case Event.EVENT_CREATE_PRODUCT_SUCCESS:
                mRefreshContainer.startRefresh();
                break;
            case Event.EVENT_EDIT_PRODUCT_SUCCESS:
                mRefreshContainer.startRefresh();
                break;
            case Event.EVENT_GOODS_BATCH_EDIT_SUCCESS:
                onCancelClick();
                break;
            case Event.EVENT_PRODUCT_BATCH_SET:
                head.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.scrollToPosition(0);
                        onMultiEditClick();
                    }
                }, 300);
                break;
            case 189:
                // The event data must be a map holding goods_group_id, id and name. A missing key
                // throws on toString, and a non-numeric id throws from parseLong.
                HashMap<String, Object> data = (HashMap<String, Object>) event.getData();
                insertActivity(Long.parseLong(data.get("goods_group_id").toString()), Long.parseLong(data.get("id").toString()), false, data.get("name").toString());
                break;
            case Event.EVENT_PRODUCT_SET_CAT5_GUIDE:
                guideMode = 3;
                showGuide();
                break;
            case Event.EVENT_GOODS_FRAGMENT_SPINNER_UPDATE:
                // The main spinner's entries are rebuilt in place, the persisted position is
                // reapplied with clamping, and the stock column title is refreshed.
                if (spinnerAdapter != null) {
                    spinnerAdapter.clear();
                    spinnerAdapter.addAll(getSpinnerList());
                    spinnerAdapter.notifyDataSetChanged();
                    setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType(MainHelper.isGoodDisable() ? "disable" : "goods_list"), MainHelper.isGoodDisable());
                    setStockLabel();
                }
        }
    }

    /**
     * Builds the main sort labels in an order that onLoad depends on. Positions 3 and 4 are the
     * two sales options, which exist only when the transaction-record environment flag is on.
     * Example: flag off and part-shipping off give six entries (newest, last updated, A–Z, two
     * stock orders, return most). Flag on and part-shipping on give 3 + 3 + 4 + 1 = 11 entries.
     */
    private ArrayList<String> getSpinnerList() {
        ArrayList<String> list = new ArrayList<>();
        if (!DataManager.getInstance().getEnvironment().goodsTranRecordEnable()) {
            Collections.addAll(list, new String[]{ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_itemA_Z)});
        } else {
            Collections.addAll(list, new String[]{ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_newClient),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_lastUpdated),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_itemA_Z),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_bestNumberSale),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_bestTotalSale),
                    ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_worstSelling)});
        }
        MutableStockPluginSetting mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting();
        if (mutableStockPluginSetting != null && mutableStockPluginSetting.isPartShippingEanble()) {
            list.add(getString(R.string.Product_instoreStockNumberMost));
            list.add(getString(R.string.Product_storeLeast));
            list.add(getString(R.string.Product_saleableMost));
            list.add(getString(R.string.Product_canSaleLeast));
        } else {
            list.add(getString(R.string.Product_stockUp));
            list.add(getString(R.string.Product_stockLeast));
        }
        list.add(getString(R.string.Product_returnMost));
        return list;
    }

    /**
     * The disabled-goods list always has three entries: newest plus two stock orders, matching
     * cases 0 to 2 in onDisableSpinnerChange.
     */
    private ArrayList<String> getSpinnerDisableList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.Product_newClient));
        MutableStockPluginSetting mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting();
        if (mutableStockPluginSetting != null && mutableStockPluginSetting.isPartShippingEanble()) {
            list.add(getString(R.string.Product_instoreStockNumberMost));
            list.add(getString(R.string.Product_storeLeast));
        } else {
            list.add(getString(R.string.Product_stockUp));
            list.add(getString(R.string.Product_stockLeast));
        }
        return list;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here so it is ready before onViewCreated hands it to the sticky header builder.
        headerAnimator = getHeaderAnimatorForGoods();
    }

    @Override
    public String getSelectedDate() {
        return timeRangeLayout.getDateTitle();
    }

    public void startMultiEditSearch() {
        // Turns the checkbox into a text-only select-all toggle and disables pull-to-refresh. A
        // fresh empty list is handed to the adapter so stale rows are not selectable.
        checkBox.setButtonDrawable(null);
        checkBox.setText(getString(R.string.Product_AllChooseList));
        mRefreshContainer.setEnableRefresh(false);
        isMultiEditModeSearch = true;
        btnCancelSearch.setVisibility(View.VISIBLE);
        array = new ArrayList<>();
        adapter.setData(array);
        adapter.notifyDataSetChanged();
        updateSelectNum();
    }

    /**
     * Unlike onFilterChange, this reloads directly without the refresh animation.
     */
    public void filterStockWarning(Map<String, String> params, boolean isSkuDimensions) {
        resetParams(params, isSkuDimensions);
        onRefresh();
    }

    @Override
    public List<Object> getArrayList() {
        return array;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void updateSelectNum() {
        // Under all-select the count is the total minus the exclusions. Example: totalNum 120 with
        // 5 ids in the check list shows 115.
        if (adapter.isAllSelect()) {
            tvSelectNum.setText(String.format(getString(R.string.format_models), (totalNum - adapter.getCheckList().size())));
        } else {
            tvSelectNum.setText(String.format(getString(R.string.format_models), adapter.getCheckList().size()));
        }
        if (isMultiEditModeSearch) {
            updateAllSelectBtnText();
        }
    }

    /**
     * Decides whether every loaded row is ticked, using the same inverted rule as the checkbox
     * listener. With no loaded rows both branches give true, so the toggle reads as cancel-all.
     */
    public void updateAllSelectBtnText() {
        boolean isAllSelect = false;
        List<String> idsList = new ArrayList<>();
        for (Object obj : array) {
            if (obj instanceof GoodsBean) {
                idsList.add(((GoodsBean) obj).getId());
            }
        }
        if (adapter.isAllSelect()) {
            isAllSelect = true;
            for (String id : idsList) {
                if (adapter.getCheckList().contains(id)) {
                    isAllSelect = false;
                    break;
                }
            }
        } else {
            if (adapter.getCheckList().containsAll(idsList)) {
                isAllSelect = true;
            }
        }


        if (isAllSelect) {
            checkBox.setText(R.string.Product_CancelAllList);
        } else {
            checkBox.setText(R.string.Product_AllChooseList);
        }
    }

    @Override
    public Map<String, Object> getMultiFilterParams() {
        // Current filter params are merged with select_all and ids for a server-side batch call.
        // The returned map is a new map, but ids still refers to the adapter's live check list.
        Map<String, Object> ps = new HashMap<>();
        ps.putAll(params);
        ps.put("select_all", adapter.isAllSelect());
        ps.put("ids", adapter.getCheckList());
        return new HashMap<>(ps);
    }

    @Override
    public int getMultiEditNum() {
        // Uses the same rule as updateSelectNum. During search, totalNum still holds the last
        // non-search total, because onLoad does not update it in search mode.
        if (adapter.isAllSelect()) {
            return totalNum - adapter.getCheckList().size();
        } else {
            return adapter.getCheckList().size();
        }
    }

    @Override
    protected boolean isSelectAll() {
        return adapter.isAllSelect();
    }


    @Override
    protected List<String> getCheckedList() {
        return adapter.getCheckList();
    }

    /**
     * Resets the filter, then starts the refresh animation, whose listener calls onRefresh. The
     * null check allows calls before the view exists.
     */
    public void onFilterChange(Map<String, String> params, boolean isSkuDimensions) {
        resetParams(params, isSkuDimensions);
        if (mRefreshContainer != null)
            mRefreshContainer.startRefresh();
    }

    private void hideMultiEditButton(Map<String, String> params, boolean isSkuDimensions) {
        // Multi-select is hidden in SKU mode and for the stock_warn, zero_price_in and
        // zero_price_1 orders.
        if (isSkuDimensions) {
            btnMultiSelect.setVisibility(View.GONE);
        } else {
            btnMultiSelect.setVisibility(View.VISIBLE);
            if (this.params.get("order") != null) {
                if (this.params.get("order").equals("stock_warn") || this.params.get("order").equals("zero_price_in") || this.params.get("order").equals("zero_price_1")) {
                    btnMultiSelect.setVisibility(View.GONE);
                }
            }
        }
    }

    private void resetParams(Map<String, String> params, boolean isSkuDimensions) {
        // Does nothing until params and the spinner layout exist, so the SKU flag is also left
        // unchanged in that case. The incoming params replace the current ones entirely.
        if (this.params != null && spinnerLayout != null) {
            this.params.clear();
            this.params.putAll(params);
            // Disabled list: disable adapter, restored position, spinner shown, and sort keys
            // recomputed from the disable-list rules.
            if (MainHelper.isGoodDisable()) {
                spinner.setAdapter(spinnerDisableAdapter);
                setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType("disable"), true);
                spinnerLayout.setVisibility(View.VISIBLE);
                onDisableSpinnerChange();
            } else if (isHideSelectAllCheckBox()) {
                spinner.setAdapter(spinnerAdapter);
                spinnerLayout.setVisibility(View.GONE);
                setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType("goods_list"), false);
            } else {
                spinner.setAdapter(spinnerAdapter);
                spinnerLayout.setVisibility(View.VISIBLE);
                // The sort keys are written from the spinner's current position before the stored
                // position is reapplied.
                onSpinnerChange();
                setSpinnerSelection(DataManager.getInstance().getGoodsSpinnerType("goods_list"), false);
            }
            this.isSkuDimensions = isSkuDimensions;
        }
    }

    private void setSpinnerSelection(int index, boolean isDisableList) {
        // fall back to the first item when the stored index is out of range
        int result;
        if (isDisableList) {
            // Example: stored index 7 with a six-entry list selects 0.
            result = index <= spinnerDisableList.size() - 1 ? index : 0;
        } else {
            result = index <= spinnerList.size() - 1 ? index : 0;
        }
        spinner.setSelection(result);
    }

    /**
     * Column visibility and labels go back to their defaults first, then switchSpinnerName
     * overrides them for the chosen label. The match is by label, not position, so optional
     * entries in the list do not shift the mapping.
     */
    private void onSpinnerChange() {
        if (spinner == null) {
            return;
        }

        adapter.setHideStock(false);
        stockLabel.setVisibility(View.VISIBLE);
        salesLabel.setGravity(1);
        setStockLabel();

        switchSpinnerName(spinnerList.get(spinner.getSelectedItemPosition()));
        notifyTimeRangeChange();
    }


    private void onDisableSpinnerChange() {
        try {
            if (spinner == null) {
                return;
            }
            adapter.setHideStock(false);
            stockLabel.setVisibility(View.VISIBLE);
            salesLabel.setGravity(1);
            setStockLabel();
            // Position 0 removes order and isasc instead of sorting by id as the main list does.
            // Positions 1 and 2 map through their labels. Any exception raised in this method is
            // caught and discarded.
            switch (spinner.getSelectedItemPosition()) {
                case 0:
                    params.remove("order");
                    params.remove("isasc");
                    timeRangeLayout.setVisibility(View.GONE);
                    salesLabel.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    switchSpinnerName(spinnerDisableList.get(spinner.getSelectedItemPosition()));
                    break;
                default:
                    break;
            }
            notifyTimeRangeChange();
        } catch (Exception e) {
        }
    }

    private void setStockLabel() {
        // The stock column title depends on whether the mutable-stock plugin has part shipping
        // enabled.
        MutableStockPluginSetting mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting();
        if (mutableStockPluginSetting != null && mutableStockPluginSetting.isPartShippingEanble()) {
            stockLabel.setText(R.string.Product_instoreStockNumber);
        } else {
            stockLabel.setText(R.string.Product_stock);
        }
    }

    /**
     * Maps a localized sort label to the order and isasc request params and sets which columns are
     * visible. A label matching no branch leaves params and views untouched. The date range picker
     * and the sales column are shown only for the sales-based and return orders.
     */
    private void switchSpinnerName(String name) {
        if (getString(R.string.Product_newClient).equals(name)) {
            params.put("order", "id");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.GONE);
            salesLabel.setVisibility(View.GONE);
        } else if (getString(R.string.Product_lastUpdated).equals(name)) {
            // Removing both keys leaves the request without an explicit sort.
            params.remove("order");
            params.remove("isasc");
            timeRangeLayout.setVisibility(View.GONE);
            salesLabel.setVisibility(View.GONE);
            stockLabel.setText(R.string.Product_instoreStockNumber);
        } else if (getString(R.string.Product_itemA_Z).equals(name)) {
            params.put("order", "item_ref");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.GONE);
            salesLabel.setVisibility(View.GONE);
        } else if (getString(R.string.Product_bestNumberSale).equals(name)) {
            params.put("order", "sales");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.Sales);
        } else if (getString(R.string.Product_bestTotalSale).equals(name)) {
            // The only branch that hides the stock column and right-aligns the sales column;
            // onSpinnerChange restores both before each call.
            params.put("order", "sales_price");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.product_totalSale);
            salesLabel.setGravity(Gravity.RIGHT);
            stockLabel.setVisibility(View.GONE);
            adapter.setHideStock(true);
        } else if (getString(R.string.Product_worstSelling).equals(name)) {
            params.put("order", "sales");
            params.put("isasc", "1");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.Sales);
        } else if (getString(R.string.Product_instoreStockNumberMost).equals(name)) {
            params.put("order", "store_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Product_instoreStockNumber);
        } else if (getString(R.string.Product_storeLeast).equals(name)) {
            params.put("order", "store_stock");
            params.put("isasc", "1");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Product_instoreStockNumber);
        } else if (getString(R.string.Product_saleableMost).equals(name)) {
            params.put("order", "stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(getString(R.string.Product_canSale) + getString(R.string.Product_stock));
        } else if (getString(R.string.Product_canSaleLeast).equals(name)) {
            params.put("order", "stock");
            params.put("isasc", "1");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(getString(R.string.Product_canSale) + getString(R.string.Product_stock));
        } else if (getString(R.string.sold_stock_max).equals(name)) {
            params.put("order", "sold_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.sold_stock);
        } else if (getString(R.string.onway_stock_max).equals(name)) {
            params.put("order", "onway_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Product_onwayStockNumber);
        } else if (getString(R.string.Product_presaleMost).equals(name)) {
            params.put("order", "pre_sell_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Product_presaleNumber);
        } else if (getString(R.string.Sort_bookMax).equals(name)) {
            params.put("order", "pre_buy_stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
            stockLabel.setText(R.string.Option_Book_book);
        } else if (getString(R.string.Product_stockUp).equals(name)) {
            params.put("order", "stock");
            params.put("isasc", "0");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
        } else if (getString(R.string.Product_stockLeast).equals(name)) {
            params.put("order", "stock");
            params.put("isasc", "1");
            salesLabel.setVisibility(View.GONE);
            timeRangeLayout.setVisibility(View.GONE);
        } else if (getString(R.string.Product_returnMost).equals(name)) {
            params.put("order", "return");
            params.put("isasc", "0");
            timeRangeLayout.setVisibility(View.VISIBLE);
            salesLabel.setVisibility(View.VISIBLE);
            salesLabel.setText(R.string.Refund_quantity);
        }
    }

    @Override
    public void onLoad(List<GoodsBean> data, boolean isLast, TotalBean totalBean, int totalNum, Map<String, String> params) {
        this.isLast = isLast;
        mRefreshContainer.setFloatNum(totalNum);
        // Empties the shared list in place, so the adapter's reference stays valid.
        while (array.size() > 0) {
            array.remove(0);
        }
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).synGoodsFragmentToolBar();
        }
        int index = spinner.getSelectedItemPosition();
        // The position is looked up in the main list's labels.
        String selectedItemName = spinnerList.get(index);
        // Example: with the record flag on, positions 3 and 4 are the two best-sales orders, so
        // the totals row is shown above them. Search results never get a totals row.
        if ((index == 3 || index == 4) && !isMultiEditModeSearch && DataManager.getInstance().getEnvironment().goodsTranRecordEnable()) {
            totalBean.setTotalMark(true);
            totalBean.setTotalMarkType(index);
            array.add(totalBean);
        }

        // The return-most order always gets the totals row outside search, whatever its position.
        if (getString(R.string.Product_returnMost).equals(selectedItemName) && !isMultiEditModeSearch) {
            totalBean.setTotalMark(true);
            totalBean.setTotalMarkType(index);
            array.add(totalBean);
        }

        if (data != null) {
            array.addAll(data);
        }
        adapter.resetShowGroupId();
        adapter.notifyDataSetChanged();
        // Search loads leave totalNum alone, so select-all counts keep referring to the full
        // filtered set.
        if (!isMultiEditModeSearch) this.totalNum = totalNum;
        stikkyHeaderRecyclerView.reset();
        ((MainActivity) getActivity()).tabDotRefresh(params);
        updateSelectNum();

        // Entering multi-select only after the load means the button acts on the fresh list.
        if (fromBatch) {
            btnMultiSelect.performClick();
            fromBatch = false;
        }
    }

    @Override
    public void batchSetAttrResult(Response response) {
        // Leaves multi-edit mode before showing the server's message.
        onCancelClick();
        showMessage(response.getMessage());
    }

    @Override
    public void onDeleteGoodsSuccess() {
        // In SKU mode every row equal to any collected bean is removed; otherwise only the first
        // occurrence of the clicked bean is removed.
        if (isSkuDimensions) {
            array.removeAll(skuDimensionsGoods);
        } else {
            array.remove(clickBean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMore(List<GoodsBean> data, boolean isLast) {
        // Appends only rows not already present by equals, so overlapping pages do not duplicate
        // rows. Each check scans the whole list.
        this.isLast = isLast;
        for (GoodsBean item : data) {
            if (!array.contains(item)) {
                array.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onImageClick(String tag, FrescoImageView imageView, String name) {
        ArrayList<String> uris = new ArrayList<>();
        // An empty tag opens the browser with no images. A non-empty tag is converted to a full
        // URI first.
        if (!tag.isEmpty()) {
            uris.add(ZenneliaUtil.getFixedImageUri(tag, false).toString());
        }
        FlutterJumpHelper.jumpImageBrowser(mContext, uris, name, 0);
    }

    @Override
    public void onImageLongClick(String tag, FrescoImageView imageView) {
        ImageUtil.getInstance().longClick(getContext(), tag);
    }

    @Override
    public void onGoodsClick(GoodsBean goodsBean) {
        // In multi-edit mode a click only refreshes the count. Otherwise the activity's plugin
        // check helper opens the item with the current guide mode, and the guide is then
        // dismissed.
        if (isMultiEditMode) {
            updateSelectNum();
        } else {
            ((MainActivity) getContext()).pluginCheckHelper.onGoodClick(mContext, goodsBean, goodsBean.isGoodsFromTheMask(), guideMode);
            cancelGuide();
        }
    }

    @Override
    public void onGoodsLongClick(View view, GoodsBean goodsBean, int position) {
        // Stores the target for later presenter callbacks and delete confirmation, and rebuilds
        // the menu from scratch. Each entry's label flips with the bean's current state, such as
        // recommend versus cancel recommend.
        clickBean = goodsBean;
        skuDimensionsGoods.clear();
        longClickData.clear();
        DataManager.getInstance().isPluginEnable(128);
        // The recommend and shelf entries appear only when plugin 128 is enabled; enable/disable
        // and delete are always offered.
        if(DataManager.getInstance().isPluginEnable(128)){
            longClickData.add(new LongClickData("recommend",getString(goodsBean.showHot() ? R.string.cancel_recommend : R.string.recommend)));
            longClickData.add(new LongClickData("downShelf",getString(goodsBean.showUnshelf() ? R.string.Product_putaway : R.string.Product_downShelf)));
        }
        longClickData.add(new LongClickData("stop_use",getString(goodsBean.showDisable() ? R.string.Product_stateUse : R.string.Product_stopUse)));
        longClickData.add(new LongClickData("delete",getString(R.string.Login_Admin_delete)));
        longClickDialog.showDialog(view,longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String action) {
                // In SKU mode every loaded row with the clicked id is collected. The clicked bean
                // is then appended as well, so in SKU mode it appears among its matches too.
                if (isSkuDimensions)
                    for (Object obj : array) {
                        if (obj instanceof GoodsBean) {
                            GoodsBean item = (GoodsBean) obj;
                            if (goodsBean.getId().equals(item.getId())) {
                                skuDimensionsGoods.add(item);
                            }
                        }
                    }
                skuDimensionsGoods.add(goodsBean);
                option(action,goodsBean);
            }
        });
    }

    /**
     * Converts the dialog action key to an index and dispatches it. An unknown key returns false
     * and does nothing.
     */
    private boolean option(String action,GoodsBean goodsBean) {
        int index;
        switch (action){
            case "recommend":
                index = 0;
                break;
            case "downShelf":
                index = 1;
                break;
            case "stop_use":
                index = 2;
                break;
            case "delete":
                index = 3;
                break;
            default:
                index =-1;
        }
        switch (index) {
            case 0:
                mPresenter.hot(goodsBean,skuDimensionsGoods);
                break;
            case 1:
                mPresenter.status(goodsBean,skuDimensionsGoods);
                break;
            case 2:
                mPresenter.disable(goodsBean, skuDimensionsGoods);
                break;
            case 3:
                // Delete is not sent here. The confirmation screen gets the item ref as its title,
                // and an OK result leads to presenter.delete in onActivityResult.
                Intent intent = new Intent(getContext(), DeleteCheckActivity.class);
                intent.putExtra("title", goodsBean.getItemRef());
                intent.setAction("delete_goods");
                startActivityForResult(intent, Request.DELETE_GOODS);
                break;
            default:
                return false;
        }


        return true;
    }

    @Override
    public void onChangeSuccess() {
        // Only redraws; the presenter's change has already been applied to the loaded beans.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. DELETE_GOODS deletes the bean stored by the
        // last long-click.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Request.GOODS_CHANGE:
                    mRefreshContainer.startRefresh();
                    break;
                case Request.DELETE_GOODS:
                    mPresenter.delete(clickBean);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void deleteItem() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("filter", GsonUtils.getInstance().beanToJson(getMultiFilterParams()));
        builder.put("quantity", String.valueOf(getMultiEditNum()));
        Map<String, Object> data = new HashMap<>();
        data.put("del", "1");
        builder.put("attribute", SimpleGson.getInstance().toJson(data));
        mPresenter.goodsBatchSetAttr(builder.build());
    }

    @Override
    public void onRefresh() {
        if (mRefreshContainer != null && mPresenter != null) {
            // Empty params are seeded from the default in-stock drawer scene and the global SKU
            // setting before loading. If the views are not ready yet, resetParams leaves params
            // unchanged.
            if (params == null || params.size() == 0) {
                resetParams(DrawerDataHandle.appendParamsStr(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey()), MainHelper.isSkuDimensions());
            }
            mPresenter.filter(params, isSkuDimensions);
        }
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void endPullToRefresh() {
        // Stops both the pull-to-refresh and the load-more indicators.
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadMore();
    }

    @Override
    public void onChange(int type, @Nullable Date fromDate, @Nullable Date toDate) {
        // A new date range reloads immediately, using the updated range.
        notifyTimeRangeChange();
        onRefresh();
    }

    public static GoodsFragment newInstance() {
        Bundle bundle = new Bundle();
        GoodsFragment f = new GoodsFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void toAddressBook(long customerId, String pluginId) {
    }

    @Override
    public void insertActivity(long groupId, long search, boolean cleanName, String keyword) {
        goodsGroupId = groupId;
        if (DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeProduct()) {
            String inputString = cleanName ? null : keyword;
            FlutterJumpHelper.jumpGoodsCreate(mContext, groupId, inputString, 101);
        } else {
            Intent intent = new Intent(getActivity(), GoodsEditActivity.class);
            intent.putExtra("goods_group_id", groupId);
            intent.putExtra("shop_id", search);
            startActivityForResult(intent, Request.GOODS_CHANGE);
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    @Override
    public void onScroll(int offset) {
        super.onScroll(offset);
        // The goods header animator is driven with the list offset kept by the base class.
        getHeaderAnimatorForGoods().onScroll(goodsListOffset);
    }

    @Override
    public void syncToolbar(String title, String sub, boolean isSkuDimensions) {
        // Calls before the views are created are dropped. An empty subtitle hides that line, and
        // multi-select is hidden in SKU mode.
        if (!isInitViewCreate) {
            return;
        }
        mTitle.setText(title);
        miniTitle.setText(title);
        if (!TextUtils.isEmpty(sub)) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(sub);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        thirdTitle.setText("");
        btnInsert.setVisibility(View.VISIBLE);
        if (isSkuDimensions) {
            btnMultiSelect.setVisibility(View.GONE);
        } else {
            btnMultiSelect.setVisibility(View.VISIBLE);
        }
        btnSearch.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_multi_disable)
    @SuppressLint("StringFormatMatches")
    public void onDisableClick() {
        // Nothing happens on a rapid double tap or with zero selected. The dialog wording says
        // enable or disable according to whether the disabled list is showing.
        if (AndroidUtil.isFastDoubleClick())
            return;
        if (getMultiEditNum() == 0) {
            return;
        }
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        boolean isDisable = MainHelper.isGoodDisable();
        new AlertDialog.Builder(getActivity()).setTitle(R.string.Client_clientAleart).setMessage(String.format(getString(R.string.format_goods_modify), getMultiEditNum(), getString(isDisable ? R.string.Product_stateUse : R.string.Product_stopUse))).setNegativeButton(getString(R.string.Cancel), null).setPositiveButton(getString(R.string.Option_QR_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                batchSetGoodsDisable();
            }
        }).show();
    }

    /**
     * The flag is inverted: on the disabled list "0" is sent to re-enable the goods, and otherwise
     * "1" disables them. The quantity is the count at the moment of confirmation.
     */
    private void batchSetGoodsDisable() {
        MainActivity activity = (MainActivity) getActivity();
        boolean isDisable = MainHelper.isGoodDisable();
        ParamsBuilder builder = new ParamsBuilder();
        //用户当前筛选栏选择项及搜索项
        builder.put("filter", GsonUtils.getInstance().beanToJson(getMultiFilterParams()));
        //操作条数（需传入操作发生时选中条数)
        builder.put("quantity", String.valueOf(getMultiEditNum()));
        //属性字段，key为属性值
        Map<String, Object> attrMap = new HashMap<>();
        attrMap.put("disable", isDisable ? "0" : "1");
        builder.put("attribute", GsonUtils.getInstance().beanToJson(attrMap));
        mPresenter.goodsBatchSetAttr(builder.build());
    }

    @Override
    public void syncState() {
        // A no-op until the view is created. Scrolling to 0 at the end puts the header animator
        // back at its top position.
        if (!isInitViewCreate) {
            return;
        }
        syncToolbar(titleStr, sub, isSkuDimensions);
        refreshMiniTab();
        setupToolBar();
        onScroll(0);
    }

    @Override
    protected boolean isHideSelectAllCheckBox() {
        return MainHelper.hideSelectAllCheckBox();
    }

    @Override
    protected String getMultiEditModeSubTitle() {
        // Returns an empty string when the activity or the in-stock drawer adapter is missing.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return "";
        BaseDrawerAdapter adapter = activity.getAdapter(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey());
        if (adapter == null) {
            return "";
        }
        return adapter.getTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    public IBaseGoodsCusAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getSelectedCustomerTypeIcon() {
        return R.mipmap.goods;
    }

    /**
     * Read and cleared by the next onLoad.
     */
    public void setFromBatch(boolean fromBatch) {
        this.fromBatch = fromBatch;
    }

    public void onlySyncToolbar(String title, String sub, boolean isDisable) {
        // The third argument lands in syncToolbar's SKU slot, so passing true hides the
        // multi-select button.
        syncToolbar(title, sub, isDisable);
    }
}
