/*
 * Runs one of four analysis screens chosen by the Intent action: staff performance over a date
 * range, today's staff performance, stock analysis grouped by a goods dimension, and a drill-down
 * stock view that narrows by several dimensions at once. afterOnCreate reads the action and extras
 * first, then builds the toolbar, time picker, table and chart, and finally dataRefresh sends the
 * request for that mode to the presenter. The presenter answers through reportTurnoverResult or
 * goodsStockInfoResult, which refill the single data list that the table adapter and the chart
 * adapter both hold. Header clicks sort or reverse that list in place. Row clicks open a dialog
 * that starts a new instance of this activity in drill-down mode, carrying the filters gathered so
 * far as extras.
 */
package net.zennelia.admin.module.analysis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.zennelia.multilanguage.utils.MenuStringSetHelper;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.helper.AnalysisHelper;
import net.zennelia.admin.module.analysis.adapter.AnalysisChartAdapter;
import net.zennelia.admin.module.analysis.adapter.AnalysisTableAdapter;
import net.zennelia.admin.module.analysis.presenter.AnalysisPresenter;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.FixMultiViewPager;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.tablefixhead.TableFixHeaders;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.StaffCommissionResponse;
import net.zennelia.lib.core.bean.StaffSetting;
import net.zennelia.lib.core.bean.StockInfo;
import net.zennelia.lib.core.bean.StockInfoResponse;
import net.zennelia.lib.core.bean.Turnover;
import net.zennelia.lib.core.bean.TurnoverResponse;
import net.zennelia.admin.util.rxBus.Event;

public class AnalysisActivity extends MvpBaseActivity<AnalysisPresenter> implements ViewPager.OnPageChangeListener, AnalysisPresenter.AnalysisView, TimePickerView.OnTimeSelectListener {
    /**
     * Column titles for the staff performance table, with the name column first and ten figure
     * columns after it. Being static final, the texts are looked up once, when the class is first
     * initialized.
     */
    public static final String[] HEAD_STAFF = {
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_name),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_Turnover),//业绩
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_TurnoverBasic),//业绩基本额
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_TurnoverExceed),//超出部分
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_byThePiece),//提成
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_bills) + ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_money_netReceipts),//开单净收
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Nav_turnoverTitle) + ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_money_netReceipts),//收款净收
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_orderNumber),//销售单数
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_saleNumber),//销售件数
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_guestOrderPrice),//客单价
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_guestOrderNumber)};//连带率
    /**
     * Column titles for today's staff performance: the staff set without the basic, exceeding and
     * per-piece columns, eight entries in all.
     */
    public static final String[] HEAD_STAFF1 = {
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_name),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_Turnover),//业绩
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_bills) + ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_money_netReceipts),//开单净收
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Nav_turnoverTitle) + ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_money_netReceipts),//收款净收
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_orderNumber),//销售单数
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_saleNumber),//销售件数
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_guestOrderPrice),//客单价
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_staff_guestOrderNumber)};//连带率
    /**
     * Column titles shared by both stock modes, the plain stock analysis and the drill-down view;
     * thirteen entries, with the name first.
     */
    public static final String[] HEAD_PROFITABILITY = {
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_name),
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockTotal),//库存总数
            ConstantKeyManager.INSTANCE.getKeyText(R.string.positive_num),//正向库存
            LanguageManager.getString("position_stock_value"),//正库存金额
            ConstantKeyManager.INSTANCE.getKeyText(R.string.negative_num),//负库存
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockMoney),//库存货值
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockAprice),//库存均价
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_purchaseNumber),//进货件数
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Return_factory_quantity),//退货件数
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_saleGoodsNumber),//售出件数
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_returnGoodsNumber),//退货件数
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_saleMoneyTotal),//售出货值
            ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_profit)//盈利
    };
    /**
     * Mode key taken from the Intent action. Nearly every method branches on it by comparing
     * against the same four string literals.
     */
    private String action;

    /**
     * -1 when the Intent has no shop_id. The staff and stock refreshes then leave shop_id out of
     * the request, while the drill-down refresh always sends it.
     */
    private long shopId;
    @BindView(R.id.table)
    TableFixHeaders table;
    @BindView(R.id.pages)
    FixMultiViewPager pages;
    @BindView(R.id.indicator)
    RadioGroup mRadioGroup;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.time_picker)
    TimePickerView timePicker;
    /**
     * Rows on screen, holding Turnover objects in the staff modes and StockInfo objects in the
     * stock modes. It is created once in setupTable and handed to both adapters, so every change
     * is made in place (clear, add, sort, reverse) and then announced with notify calls.
     */
    private List<Object> data;
    private BundleData bundleData;
    private AnalysisTableAdapter tableAdapter;
    private AnalysisChartAdapter analysisChartAdapter;
    /**
     * Index into GOODS_KEYS and categories for the dimension chosen in the stock analysis toolbar
     * menu. It starts at 0 and changes only from the popup menu.
     */
    private int selectPosition;
    /**
     * Dimension keys a stock analysis can group by. Drill-down mode replaces this with the keys
     * that remain after earlier choices, taken from the extra_goods_keys extra.
     */
    private String[] GOODS_KEYS = {"category", "brand", "year", "season"};
    @BindView(R.id.rl_search)
    RelativeLayout mRLSearch;
    @BindView(R.id.search)
    public EditText mSearch;

    /**
     * Unfiltered copy of the last stock result, including the total row when one was added. The
     * search filter reads from it and restores from it.
     */
    private List<Object> originData = new ArrayList<>();
    /**
     * Display labels parallel to GOODS_KEYS, so categories[i] labels GOODS_KEYS[i]. They are
     * filled by setupToolBar in stock analysis and by initData in drill-down mode, and stay null
     * in the staff modes.
     */
    private String[] categories = new String[GOODS_KEYS.length];

    /**
     * True while the search box holds text. In that state row 0 is an ordinary filtered row, not
     * the total, for both sorting and drill-down.
     */
    private boolean isSearchMode = false;
    /**
     * Turns a double tap on the table into an orientation switch, wired up in setupTable.
     */
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup lives in afterOnCreate, which is called here directly after the base onCreate.
        afterOnCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        receiveEvent();
        // initData has to run before the other steps because they all read action, GOODS_KEYS and
        // categories. setupTimePicker comes before setupChart because staff mode reads the
        // picker's day span there. setupTable comes before setupChart because it creates the data
        // list the chart adapter is given. dataRefresh comes last because its results go into both
        // adapters.
        initData();
        initProfitabilityAnaysis();
        setupToolBar();
        setupTimePicker();
        setupTable();
        setupChart();
        dataRefresh();
    }

    private void initData() {
        shopId = getIntent().getLongExtra("shop_id", -1);
        action = getIntent().getAction();
        // For any action outside these four, only an error is recorded and the fields keep their
        // defaults. setupToolBar and setupTable then throw for such an action, so only the four
        // known modes get a working screen.
        if (!"staffModify.performance".equals(action) && !"profitability.analysis".equals(action) && !"real.time.sales.staff.performance".equals(action) && !"multiple.dimensions.analysis".equals(action)) {
            CrashReportUtil.recErrorMsg("action is not staff performance or analysis or real time sales");
            return;
        }
        switch (action) {
            case "multiple.dimensions.analysis":
                shopId = getIntent().getLongExtra("shop_id", -1);
                // This extra is built by toMultiDemensionActivity with getNewCategorysKey. For
                // example, stock analysis by category followed by the choice of brand passes
                // {"year", "season"}. categories is then rebuilt to the same length so the two
                // arrays stay parallel.
                GOODS_KEYS = (String[]) getIntent().getCharSequenceArrayExtra("extra_goods_keys");
                categories = new String[GOODS_KEYS.length];

                for (int i = 0; i < GOODS_KEYS.length; i++) {
                    // Each label is the localized "by" prefix plus the alias that DataManager
                    // holds for the key.
                    categories[i] = getString(R.string.DRC_by) + DataManager.getInstance().getAlias(GOODS_KEYS[i]);
                }
                break;
        }
    }


    private void staffPerformanceRefresh() {
        // Builds the request for the staff performance report. The date range is sent only when
        // both formatted bounds exist. The reply arrives in reportTurnoverResult.
        ParamsBuilder builder = new ParamsBuilder();
        if (shopId != -1) {
            builder.put("shop_id", shopId);
        }
        if (timePicker.getFormatStartTime() != null && timePicker.getFormatEndTime() != null) {
            builder.put("eday", timePicker.getFormatEndTime());
            builder.put("sday", timePicker.getFormatStartTime());
        }

        mPresenter.reportTurnover(builder.build());
    }

    @Override
    public void reportTurnoverResult(TurnoverResponse response) {
        // Clears any header sort marks and rows before refilling. Each entry's tag is its place in
        // the map's values order (1, 2, 3, …), set before sorting, so tags keep the reply's order
        // rather than the sorted rank. The local data collection shadows the field, which is why
        // the field is written as this.data.
        tableAdapter.initHeadSortStatus();
        data.clear();
        Collection<Turnover> data = response.getData().values();
        int i = 0;
        for (Turnover turnover : data) {
            turnover.setTag(String.valueOf(++i));
        }

        this.data.addAll(data);
        // Sorts by order price, highest first, by the sign of the difference.
        Collections.sort(this.data, (o1, o2) -> {
            if (!(o1 instanceof Turnover) || !(o2 instanceof Turnover)) {
                return 0;
            }
            return BigDecimalUtils.safeSubtract(
                    PrecisionStrategyHelper.stringToBigDecimal(((Turnover) o2).getOrder_price(), BigDecimal.ZERO),
                    PrecisionStrategyHelper.stringToBigDecimal(((Turnover) o1).getOrder_price(), BigDecimal.ZERO)).signum();
        });

        // The table is scrolled to the top only when it has rows. The indicator is rebuilt because
        // the chart adapter's page count may change with the new data.
        tableAdapter.notifyDataSetChanged();
        if (!this.data.isEmpty()) {
            table.scrollTo(0, 0);
        }
        analysisChartAdapter.notifyDataSetChanged();
        initIndicator();
    }

    private void realTimeSalesPerformanceReportRefresh() {
        // Today's report takes only the shop id; this mode hides the time picker, so no range is
        // sent.
        mPresenter.realTimeSalesPerformanceReportRefresh(shopId);
    }

    private void stockAnalysisRefresh() {
        ParamsBuilder builder = new ParamsBuilder();
        if (shopId != -1) {
            builder.put("shop_id", shopId);
        }
        // negative=1 is always sent. type is the dimension chosen in the toolbar menu, such as
        // "category" when selectPosition is 0.
        builder.put("negative", 1);
        builder.put("type", GOODS_KEYS[selectPosition]);
        if (timePicker.getFormatStartTime() != null && timePicker.getFormatEndTime() != null) {
            builder.put("eday", timePicker.getFormatEndTime());
            builder.put("sday", timePicker.getFormatStartTime());
        }
        mPresenter.goodsStockInfo(builder.build());
    }

    @Override
    public void goodsStockInfoResult(StockInfoResponse response) {
        // Serves both stock modes. Tags are numbered 1 to n in reply order before the descending
        // sort by stock count. The search row appears only when there are more than five rows: six
        // rows show it, five hide it.
        tableAdapter.initHeadSortStatus();
        data.clear();
        List<StockInfo> infos = response.getList();
        for (int i = 0; i < infos.size(); i++) {
            StockInfo info = infos.get(i);
            info.setTag(String.valueOf(i + 1));
        }

        data.addAll(infos);
        mRLSearch.setVisibility(data.size() > 5 ? View.VISIBLE : View.GONE);
        Collections.sort(data, (o1, o2) -> TableSortHelper.sort(((StockInfo) o2).getNum(), ((StockInfo) o1).getNum()));

        if (!TextUtils.equals("multiple.dimensions.analysis", action)) {
            // Only plain stock analysis adds the reply's total row, at index 0, named with the
            // "All" string and tagged "-1". onHeadClick looks for that tag to keep the row out of
            // sorting.
            StockInfo total = response.getTotal();
            if (total != null) {
                total.setName(getString(R.string.All));
                total.setTag(String.valueOf(-1));
                data.add(0, total);
            }
        }

        // The snapshot is taken after the total row is inserted, so clearing the search brings the
        // total back. The filter also tests the total row's name.
        originData.clear();
        originData.addAll(data);

        // The chart label is empty in drill-down mode and otherwise the selected dimension's
        // label, such as categories[0] right after startup.
        if (isMultipleDimensionsAnalysis()) {
            notifyViewRefresh("");
        } else {
            notifyViewRefresh(categories[selectPosition]);
        }
        initIndicator();
    }

    /**
     * Shared refresh after a stock reload or a search change. It redraws the table, scrolls to the
     * top when there are rows, and resets the chart to column 0 with the given label.
     */
    private void notifyViewRefresh(String goodsAlias) {
        tableAdapter.notifyDataSetChanged();
        if (!data.isEmpty()) {
            table.scrollTo(0, 0);
        }
        analysisChartAdapter.reset(0, goodsAlias);
    }

    /**
     * Single entry point for loading, also called from onTimeSelect and the dimension menu. Staff
     * mode also asks for the commission notice, which arrives in obtainNoticeMsgSuccess.
     */
    private void dataRefresh() {
        if ("staffModify.performance".equals(action)) {
            staffPerformanceRefresh();
            mPresenter.obtainNoticeMsg();
        } else if ("profitability.analysis".equals(action)) {
            stockAnalysisRefresh();
        } else if ("real.time.sales.staff.performance".equals(action)) {
            realTimeSalesPerformanceReportRefresh();
        } else if (TextUtils.equals("multiple.dimensions.analysis", action)) {
            stockMultiDimensionAnalysisRefresh();
        }
    }

    /**
     * Every parameter comes from the launching Intent, so the date range and filters are fixed by
     * the parent screen. toMultiDemensionActivity puts all four id extras, some possibly null, and
     * a null id is left out of the request. The reply goes to goodsStockInfoResult like plain
     * stock analysis, but without a total row.
     */
    private void stockMultiDimensionAnalysisRefresh() {
        ParamsBuilder builder = new ParamsBuilder();
        Intent intent = getIntent();

        builder.put("shop_id", shopId);
        builder.put("negative", 1);
        builder.put("type", intent.getStringExtra("nextKey"));
        if (intent.getStringExtra("extra_cat_id") != null) {
            builder.put("cat_id", intent.getStringExtra("extra_cat_id"));
        }
        if (intent.getStringExtra("extra_brand_id") != null) {
            builder.put("brand_id", intent.getStringExtra("extra_brand_id"));
        }
        if (intent.getStringExtra("extra_season_id") != null) {
            builder.put("season_id", intent.getStringExtra("extra_season_id"));
        }
        if (intent.getStringExtra("extra_year_id") != null) {
            builder.put("year_id", intent.getStringExtra("extra_year_id"));
        }
        if (intent.getStringExtra("eday") != null) {
            builder.put("eday", intent.getStringExtra("eday"));
        }
        if (intent.getStringExtra("sday") != null) {
            builder.put("sday", intent.getStringExtra("sday"));
        }
        mPresenter.goodsStockInfo(builder.build());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape leaves only the table (and the search row) visible. Portrait shows the time
        // picker only in the two modes that use it, keeps the chart pager hidden in drill-down
        // mode, and lets initIndicator decide on the indicator again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mDKToolbar.setVisibility(View.GONE);
            timePicker.setVisibility(View.GONE);
            pages.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDKToolbar.setVisibility(View.VISIBLE);
            if ("staffModify.performance".equals(action) || "profitability.analysis".equals(action)) {
                timePicker.setVisibility(View.VISIBLE);
            } else {
                timePicker.setVisibility(View.GONE);
            }
            if ("multiple.dimensions.analysis".equals(action)) {
                pages.setVisibility(View.GONE);
            } else {
                pages.setVisibility(View.VISIBLE);
            }
            initIndicator();
        }
        if (!data.isEmpty()) {
            table.scrollTo(0, 0);
        }
    }

    private void initProfitabilityAnaysis() {

        // The search box is wired only in the two stock modes. Each text change rebuilds data from
        // originData.
        if (TextUtils.equals(action, "profitability.analysis") || TextUtils.equals(action, "multiple.dimensions.analysis")) {
            RxViewUtils.textChanges(mSearch, 800).compose(RxUtils.applySchedulers()).subscribe(new OnRxViewCallback<CharSequence>() {
                @Override
                public void onResponse(CharSequence charSequence) {
                    try {
                        data.clear();
                        // Empty text ends search mode and restores the full snapshot; in plain
                        // stock analysis it also shows the time picker and chart pages again.
                        if (TextUtils.isEmpty(charSequence)) {
                            isSearchMode = false;
                            data.addAll(originData);
                            if (!TextUtils.equals("multiple.dimensions.analysis", action)) {
                                timePicker.setVisibility(View.VISIBLE);
                                pages.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Search mode hides the time picker and chart in plain stock analysis.
                            // It keeps the rows whose name contains the typed text, a
                            // case-sensitive match by String.contains, in snapshot order.
                            isSearchMode = true;
                            if (!TextUtils.equals("multiple.dimensions.analysis", action)) {
                                timePicker.setVisibility(View.GONE);
                                pages.setVisibility(View.GONE);
                            }
                            for (StockInfo info : (List<StockInfo>) (List) originData) {
                                if (info.getName().contains(charSequence)) {
                                    data.add(info);
                                }
                            }
                        }
                        /**
                         * 执行UI刷新  (支持多维分析)需要特殊处理
                         */
                        String goodsKey = getIntent().getStringExtra("nextKey");
                        // The chart label comes from the nextKey extra instead of categories,
                        // which holds for drill-down screens whose Intent carries that key.
                        notifyViewRefresh(goodsKey);
                    } catch (Exception e) {
                        // Any exception in the handler, such as from a row whose name is null, is
                        // recorded here and not thrown, so the subscription keeps running.
                        CrashReportUtil.recErrorMsg(e);
                    }
                }
            });
        }

    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void obtainNoticeMsgSuccess(StaffCommissionResponse response) {
        // For each setting, the option whose key equals the setting's current value is the chosen
        // one. Its key is kept for the two codes that matter, and a later match overwrites an
        // earlier one. With a null list or no match, both stay empty strings.
        List<StaffSetting> list = response.getList();
        String priceType = "";
        String orderType = "";
        if (list != null) {
            for (StaffSetting setting : list) {
                for (Map.Entry<String, String> value : setting.getOption().entrySet()) {
                    if (value.getKey().equals(setting.getSetting())) {
                        if (setting.getCode().equals("turnover_basic_price")) {
                            priceType = value.getKey();
                        }
                        if (setting.getCode().equals("turnover_doc_range")) {
                            orderType = value.getKey();
                        }
                    }
                }
            }
        }

        StringBuilder notice = new StringBuilder();
        // Builds the four-line notice. The first line holds today's interval, derived from
        // midnight today. The last line holds the labels AnalysisHelper gives for the price type
        // and order type, and these replace the empty placeholders that getNotice put in at
        // startup.
        notice.append(String.format(getString(R.string.notice_staff_performance), DateUtils.getTodayInterval(getTodayZero().getTimeInMillis(), AppTypeUtils.isForeign(), true))).append("\n")
                .append(getString(R.string.notice_staff_performance1)).append("\n")
                .append(getString(R.string.notice_staff_performance2)).append("\n")
                .append(String.format(getString(R.string.notice_staff_performance3), AnalysisHelper.INSTANCE.getPriceType(mContext, priceType), AnalysisHelper.INSTANCE.getOrderType(mContext, orderType)));

        // If the reply comes before setupTable has built the adapter, the notice is dropped.
        if (tableAdapter != null) {
            tableAdapter.setNotice(notice.toString());
            tableAdapter.notifyDataSetChanged();
        }

    }

    private void setupTable() {
        // data is created here, before setupChart, so both adapters share this one list. Both
        // stock modes use the same head, and any other action throws.
        data = new ArrayList<>();
        String[] head;
        if ("staffModify.performance".equals(action)) {
            head = HEAD_STAFF;
        } else if ("real.time.sales.staff.performance".equals(action)) {
            head = HEAD_STAFF1;
        } else if ("profitability.analysis".equals(action)) {
            head = HEAD_PROFITABILITY;
        } else if ("multiple.dimensions.analysis".equals(action)) {
            head = HEAD_PROFITABILITY;
        } else {
            throw new RuntimeException("AnalysisActivity setupTable is error");
        }
        String notice = getNotice();
        bundleData = new BundleData(head, action, notice);
        tableAdapter = new AnalysisTableAdapter(this, data, bundleData);
        table.setAdapter(tableAdapter);
        // A header click sorts through onHeadClick. A click on the first column or on any other
        // body cell leads to the same drill-down.
        tableAdapter.setListener(new OnTableHeadClickListener() {
            @Override
            public void onHeadClick(int column) {
                AnalysisActivity.this.onHeadClick(column);
            }

            @Override
            public void onFirstBodyClick(int row) {
                toMultiDemensionActivity(row);
            }

            @Override
            public void onBodyClick(int row) {
                toMultiDemensionActivity(row);
            }
        });

        // A double tap requests the other orientation based on the current one. Requesting an
        // orientation fixes the screen to it, so the device sensor no longer rotates it
        // afterwards.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return true;
            }

        });
        // Every touch on the table is passed to the detector, and the detector's result tells the
        // view whether the event was consumed.
        table.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    /**
     * 点击表格行 进入维度选择页面
     *
     * @param row 点击的行坐标
     */
    private void toMultiDemensionActivity(int row) {

        //非搜索模式时，首行汇总不可点击（多维分析除外）
        if (row == 0 && !isSearchMode && !TextUtils.equals("multiple.dimensions.analysis", action)) {
            return;
        }
        //如果已经是最后一项 就不在分下级了
        if (GOODS_KEYS.length == 0) {
            return;
        }
        AlertDialog.Builder builder;
        // row indexes the current data list, so after a sort or search it refers to what is on
        // screen, not to the reply order.
        Object realData = data.get(row);

        View titleView = getCustomTitleView();

        // In stock analysis the current dimension is the toolbar choice; in drill-down mode it is
        // the nextKey extra. keys holds the remaining dimension keys and newCategories their
        // labels, both in GOODS_KEYS order, so the chosen item picks a key and its label at the
        // same position.
        if (TextUtils.equals("profitability.analysis", action) && realData instanceof StockInfo) {
            final StockInfo info = (StockInfo) realData;
            //动态产生得下级分类 Array
            final String[] keys = getNewCategorysKey(GOODS_KEYS[selectPosition], "");
            final String[] newCategories = getNewCategorys(GOODS_KEYS[selectPosition]);

            builder = new AlertDialog.Builder(mContext);
            builder.setCustomTitle(titleView);
            builder.setItems(newCategories, ((dialog, which) -> {
                String goodsKey = keys[which];
                String nextCategory = newCategories[which];
                String title1 = info.getName();

                Intent intent = new Intent();
                intent.setClass(AnalysisActivity.this, AnalysisActivity.class);
                intent.setAction("multiple.dimensions.analysis");
                intent.putExtra("title_2", nextCategory);
                intent.putExtra("title", title1);

                // Each id extra is inherited when the Intent already has it. When it does not and
                // the current dimension is that one, the clicked row's id fills it. Example:
                // grouping by brand and clicking a row with id 12 gives extra_brand_id 12, with
                // the other three ids passed on unchanged.
                String categoryId = getIntent().getStringExtra("extra_cat_id");
                intent.putExtra("extra_cat_id", categoryId == null && TextUtils.equals(GOODS_KEYS[selectPosition], "category") ? info.getId() : categoryId);
                String brandId = getIntent().getStringExtra("extra_brand_id");
                intent.putExtra("extra_brand_id", brandId == null && TextUtils.equals(GOODS_KEYS[selectPosition], "brand") ? info.getId() : brandId);
                String yearId = getIntent().getStringExtra("extra_year_id");
                intent.putExtra("extra_year_id", yearId == null && TextUtils.equals(GOODS_KEYS[selectPosition], "year") ? info.getId() : yearId);
                String seasonId = getIntent().getStringExtra("extra_season_id");
                intent.putExtra("extra_season_id", seasonId == null && TextUtils.equals(GOODS_KEYS[selectPosition], "season") ? info.getId() : seasonId);
                intent.putExtra("nextKey", goodsKey);
                // Removes both the current and the chosen dimension. From brand with year chosen,
                // the full key list leaves {"category", "season"} for the next screen.
                intent.putExtra("extra_goods_keys", getNewCategorysKey(GOODS_KEYS[selectPosition], goodsKey));
                // The child screen gets the picker's formatted range as fixed extras, since
                // drill-down mode hides the picker.
                intent.putExtra("eday", timePicker.getFormatEndTime());
                intent.putExtra("sday", timePicker.getFormatStartTime());
                intent.putExtra("shop_id", shopId);
                startActivity(intent);
            })).show();
        } else if (TextUtils.equals("multiple.dimensions.analysis", action) && realData instanceof StockInfo) {
            final StockInfo info = (StockInfo) realData;
            //动态产生得下级分类 Array
            final String[] keys = getNewCategorysKey(getIntent().getStringExtra("nextKey"), "");
            final String[] newCategories = getNewCategorys(getIntent().getStringExtra("nextKey"));

            builder = new AlertDialog.Builder(mContext);
            builder.setCustomTitle(titleView);
            builder.setItems(newCategories, ((dialog, which) -> {
                String goodsKey = keys[which];
                String nextCategory = newCategories[which];
                String title1 = info.getName();

                Intent outterIntent = getIntent();

                Intent intent = new Intent();
                intent.setClass(AnalysisActivity.this, AnalysisActivity.class);
                intent.setAction("multiple.dimensions.analysis");
                // A parent title is joined with the clicked name, so "Shoes" and the row "Red"
                // give "Shoes · Red"; without a parent title the result is empty.
                String outterTitle = outterIntent.getStringExtra("title") == null ? "" : outterIntent.getStringExtra("title") + " · " + title1;
                intent.putExtra("title", outterTitle);
                intent.putExtra("title_2", nextCategory);

                String categoryId = outterIntent.getStringExtra("extra_cat_id");
                intent.putExtra("extra_cat_id", categoryId == null && TextUtils.equals(outterIntent.getStringExtra("nextKey"), "category") ? info.getId() : categoryId);
                String brandId = outterIntent.getStringExtra("extra_brand_id");
                intent.putExtra("extra_brand_id", brandId == null && TextUtils.equals(outterIntent.getStringExtra("nextKey"), "brand") ? info.getId() : brandId);
                String yearId = outterIntent.getStringExtra("extra_year_id");
                intent.putExtra("extra_year_id", yearId == null && TextUtils.equals(outterIntent.getStringExtra("nextKey"), "year") ? info.getId() : yearId);
                String seasonId = outterIntent.getStringExtra("extra_season_id");
                intent.putExtra("extra_season_id", seasonId == null && TextUtils.equals(outterIntent.getStringExtra("nextKey"), "season") ? info.getId() : seasonId);
                intent.putExtra("nextKey", goodsKey);
                intent.putExtra("extra_goods_keys", getNewCategorysKey(outterIntent.getStringExtra("nextKey"), goodsKey));
                // The range and shop are passed through unchanged, so every level of a drill-down
                // chain queries the same dates.
                intent.putExtra("eday", outterIntent.getStringExtra("eday"));
                intent.putExtra("sday", outterIntent.getStringExtra("sday"));
                intent.putExtra("shop_id", shopId);
                startActivity(intent);
            })).show();
        }
    }

    private View getCustomTitleView() {
        // Builds the dialog's centered gray title. setMargins takes raw pixels, so the top gap is
        // 30 px on every screen density.
        LinearLayout customeTitle = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 30, 0, 0);

        TextView titleview = new TextView(mContext);
        titleview.setText(R.string.continue_subdivision);
        titleview.setTextColor(ResourceUtil.getColor(R.color.gray_9b));
        titleview.setGravity(Gravity.CENTER);
        titleview.setLayoutParams(layoutParams);
        customeTitle.addView(titleview);
        return customeTitle;
    }


    /**
     * Returns GOODS_KEYS in their order without the entries equal to either argument. For example,
     * {"category", "brand", "year", "season"} without "brand" and "year" gives {"category",
     * "season"}.
     */
    private String[] getNewCategorysKey(String except, String except1) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < GOODS_KEYS.length; i++) {
            if (!TextUtils.equals(GOODS_KEYS[i], except) && !TextUtils.equals(GOODS_KEYS[i], except1)) {
                result.add(GOODS_KEYS[i]);
            }
        }
        return result.toArray(new String[result.size()]);
    }


    /**
     * Returns the labels from categories whose GOODS_KEYS entry differs from except, keeping the
     * order, so the result lines up with getNewCategorysKey(except, "") as it is used in the
     * drill-down dialog.
     */
    private String[] getNewCategorys(String except) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < GOODS_KEYS.length; i++) {
            if (!GOODS_KEYS[i].equals(except)) {
                result.add(categories[i]);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    private void setupTimePicker() {
        if (action.equals("staffModify.performance")) {//绩效考核

            // The selectable range ends yesterday. For example, if today is day 100 of the year,
            // the end is day 99 and the lower bound is day 69.
            Calendar endTime = Calendar.getInstance();
            Calendar maxTime = Calendar.getInstance();
            endTime.set(Calendar.DAY_OF_YEAR, endTime.get(Calendar.DAY_OF_YEAR) - 1);
            // The lower bound is 30 days before the end, counted from today so that on January 1
            // it falls in the previous year with the end (lenient Calendar rolls a day below 1 back).
            maxTime.set(Calendar.DAY_OF_YEAR, maxTime.get(Calendar.DAY_OF_YEAR) - 31);//最多30天跨度
            timePicker.timeInit(maxTime, endTime, endTime);
            timePicker.setListener(this);
        } else if ("profitability.analysis".equals(action)) {//库存分析
            // Stock analysis starts the picker from the current time and restricts its span
            // through setMaxSpan. Its selections come back to onTimeSelect like the staff range.
            timePicker.timeInit(null, Calendar.getInstance());
            timePicker.setMaxSpan(1, 1);
            timePicker.setListener(this);
        } else if ("real.time.sales.staff.performance".equals(action)) {
            // The two modes without a picker get their range elsewhere: none for today's report,
            // and parent extras for drill-down.
            timePicker.setVisibility(View.GONE);
        } else if ("multiple.dimensions.analysis".equals(action)) {
            timePicker.setVisibility(View.GONE);
        }
    }

    private void setupChart() {
        // The chart adapter gets the same data list as the table, so sorting that list reorders
        // the chart as well.
        analysisChartAdapter = new AnalysisChartAdapter(getSupportFragmentManager(), data, action);

        if (TextUtils.equals("staffModify.performance", action)) {
            // Staff charts need the number of days in the picked range; onTimeSelect updates this
            // when the range changes.
            analysisChartAdapter.setDays(timePicker.getDiff());
        } else if (TextUtils.equals("multiple.dimensions.analysis", action)) {
            // Drill-down mode never attaches the adapter or the page listener, so onPageSelected
            // does not fire there.
            pages.setVisibility(View.GONE);
            return;
        }
        pages.setAdapter(analysisChartAdapter);
        pages.addOnPageChangeListener(this);
    }

    private boolean isMultipleDimensionsAnalysis() {
        return TextUtils.equals("multiple.dimensions.analysis", action);
    }

    private boolean isProfitabilityAnalysis() {
        return TextUtils.equals("profitability.analysis", action);
    }

    public void onHeadClick(int column) {
        // Clicking the column the chart already shows reverses the current order, so repeated
        // clicks toggle between descending and ascending. Any other column is sorted descending on
        // its field, and an unknown column compares equal, which leaves the order unchanged.
        if (isProfitabilityAnalysis() || isMultipleDimensionsAnalysis()) {//库存页面加上搜索的功能
            Object first = null;
            //多维库存分析和search模式没有合计行，直接排序
            if (!isMultipleDimensionsAnalysis() && !isSearchMode && !data.isEmpty() && "-1".equals(((StockInfo) data.get(0)).getTag())) {
                // The total row (tag -1, absent when the reply had none) is taken out so it is not
                // sorted, then put back at index 0.
                first = data.get(0);
                data.remove(first);
            }

            if (column == analysisChartAdapter.getColumn()) {
                Collections.reverse(data);
            } else {
                Collections.sort(data, (Comparator) (Comparator<StockInfo>) (o1, o2) -> {
                    switch (column) {
                        case 0:
                            return TableSortHelper.sort(o2.getNum(), o1.getNum());
                        case 1:
                            return TableSortHelper.sort(o2.getPositiveNum(), o1.getPositiveNum());
                        case 2:
                            return TableSortHelper.sort(o2.getPositive_stock_value(), o1.getPositive_stock_value());
                        case 3:
                            return TableSortHelper.sort(o2.getNegativeNum(), o1.getNegativeNum());
                        case 4:
                            return TableSortHelper.sort(o2.getValue(), o1.getValue());
                        case 5:
                            return TableSortHelper.sort(o2.getSaleValue(), o1.getSaleValue());
                        case 6:
                            return TableSortHelper.sort(o2.getInNum(), o1.getInNum());
                        case 7:
                            return TableSortHelper.sort(o2.getInNumReturn(), o1.getInNumReturn());
                        case 8:
                            return TableSortHelper.sort(o2.getOutNum(), o1.getOutNum());
                        case 9:
                            return TableSortHelper.sort(o2.getOutNumReturn(), o1.getOutNumReturn());
                        case 10:
                            return TableSortHelper.sort(o2.getTurnover(), o1.getTurnover());
                        case 11:
                            return TableSortHelper.sort(o2.getProfit(), o1.getProfit());
                        default:
                            return 0;
                    }
                });

            }
            // The removed total row goes back on top, so it stays first in both sort directions.
            if (first != null) { //多维库存分析不需要合计项目也不需要排序重置
                data.add(0, first);
            }
            // The chart is reset to the clicked column, with an empty label in drill-down mode and
            // the selected dimension's label otherwise.
            if (isMultipleDimensionsAnalysis()) {
                tableAdapter.notifyDataSetChanged();
                analysisChartAdapter.reset(column, "");
            } else {
                tableAdapter.notifyDataSetChanged();
                analysisChartAdapter.reset(column, categories[selectPosition]);
            }
        } else if ("staffModify.performance".equals(action) || "real.time.sales.staff.performance".equals(action)) {
            // The staff modes have no total row, so the whole list is reversed or sorted. The two
            // modes use different column-to-field maps because today's report has fewer columns.
            if (column == analysisChartAdapter.getColumn()) {
                Collections.reverse(data);
            } else {
                if ("real.time.sales.staff.performance".equals(action)) {
                    Collections.sort(data, (Comparator) (Comparator<Turnover>) (o1, o2) -> {
                        switch (column) {
                            case 0:
                                return TableSortHelper.sort(o2.getOrder_price(), o1.getOrder_price());
                            case 1:
                                return TableSortHelper.sort(o2.getDoc_income(), o1.getDoc_income());
                            case 2:
                                return TableSortHelper.sort(o2.getPayment_income(), o1.getPayment_income());
                            case 3:
                                return TableSortHelper.sort(o2.getDocument_sum(), o1.getDocument_sum());
                            case 4:
                                return TableSortHelper.sort(o2.getGoods_quantity(), o1.getGoods_quantity());
                            case 5:
                                return TableSortHelper.sort(o2.getPer_price(), o1.getPer_price());
                            case 6:
                                return TableSortHelper.sort(o2.getPer_num(), o1.getPer_num());
                            default:
                                return 0;
                        }
                    });
                } else {
                    Collections.sort(data, (Comparator) (Comparator<Turnover>) (o1, o2) -> {
                        switch (column) {
                            case 0:
                                return TableSortHelper.sort(o2.getOrder_price(), o1.getOrder_price());
                            case 1:
                                return TableSortHelper.sort(o2.getTurnover_basic(), o1.getTurnover_basic());
                            case 2:
                                return TableSortHelper.sort(o2.getTurnover_exceed(), o1.getTurnover_exceed());
                            case 3:
                                return TableSortHelper.sort(o2.getTurnover_piece(), o1.getTurnover_piece());
                            case 4:
                                return TableSortHelper.sort(o2.getDoc_income(), o1.getDoc_income());
                            case 5:
                                return TableSortHelper.sort(o2.getPayment_income(), o1.getPayment_income());
                            case 6:
                                return TableSortHelper.sort(o2.getDocument_sum(), o1.getDocument_sum());
                            case 7:
                                return TableSortHelper.sort(o2.getGoods_quantity(), o1.getGoods_quantity());
                            case 8:
                                return TableSortHelper.sort(o2.getPer_price(), o1.getPer_price());
                            case 9:
                                return TableSortHelper.sort(o2.getPer_num(), o1.getPer_num());
                            default:
                                return 0;
                        }
                    });
                }
            }
            tableAdapter.notifyDataSetChanged();
            if ("real.time.sales.staff.performance".equals(action)) {
                // Only today's report turns the chart to the clicked column's page. setColumn then
                // records the column so that the next click on it reverses the order.
                pages.setCurrentItem(column);
            }
            analysisChartAdapter.setColumn(column);
        }
    }

    private void setupToolBar() {
        // Each branch sets up this mode's toolbar. Staff mode gets two icons: one opens today's
        // report for the same shop, the other opens the commission settings screen.
        switch (action) {
            case "staffModify.performance":
                mDKToolbar.setTitle(getString(R.string.Option_staff_staffAchievementTotal));
                mDKToolbar.setRightIconVisible(true);
                mDKToolbar.setRightIconResource(R.mipmap.commission_plan_history);
                mDKToolbar.setRightSecondIconVisible(true);
                mDKToolbar.setRightSecondIconResource(R.mipmap.commission_plan_setting);
                mDKToolbar.setRightIconListener(view -> {
                    Intent intent = new Intent(AnalysisActivity.this, AnalysisActivity.class);
                    intent.putExtra("shop_id", shopId);
                    intent.setAction("real.time.sales.staff.performance");
                    startActivity(intent);
                });
                mDKToolbar.setRightSecondIconListener(view -> {
                    Intent intent = new Intent(AnalysisActivity.this, StaffCommissionActivity.class);
                    startActivity(intent);
                });
                break;
            case "profitability.analysis":
                mDKToolbar.setTitle(getString(R.string.Option_stock_stockAnalysis));
                // The labels are built here from the default four keys, and the first one is shown
                // as the current choice, matching selectPosition 0.
                for (int i = 0; i < GOODS_KEYS.length; i++) {
                    categories[i] = getString(R.string.DRC_by) + DataManager.getInstance().getAlias(GOODS_KEYS[i]);
                }
                selectPosition = 0;
                mDKToolbar.setRightText(categories[0]);
                mDKToolbar.setRightTextListener(v -> {
                    PopupMenu popupMenu = new PopupMenu(AnalysisActivity.this, v, Gravity.BOTTOM);
                    for (int i = 0; i < categories.length; i++) {
                        // Each item's order is set to its index, so getOrder in the click handler
                        // gives back the position in categories.
                        popupMenu.getMenu().add(0, 0, i, categories[i]);
                    }
                    MenuStringSetHelper.setString(popupMenu.getMenu(), categories);
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        selectPosition = menuItem.getOrder();
                        mDKToolbar.setRightText(categories[selectPosition]);
                        // Clearing the search first makes the text handler restore the full list.
                        // The new dimension is then loaded from the server.
                        mSearch.setText("");
                        dataRefresh();
                        return true;
                    });
                    popupMenu.show();
                });
                break;
            case "real.time.sales.staff.performance":
                mDKToolbar.setTitle(getString(R.string.today_performance));
                break;
            case "multiple.dimensions.analysis":
                String title = getIntent().getStringExtra("title");
                String title2 = getIntent().getStringExtra("title_2");
                // The two title extras are shown on separate lines; a missing extra shows as the
                // text "null".
                mDKToolbar.setTitle(title + "\n" + title2);
                break;
            default:
                throw new RuntimeException("wtf?");
        }
    }

    /**
     * Gives the table's starting notice for each mode, empty for drill-down. The staff version
     * matches the text built in obtainNoticeMsgSuccess, but with empty price and order types until
     * that reply arrives.
     */
    private String getNotice() {
        String notice = "";
        if ("real.time.sales.staff.performance".equals(action)) {
            notice = getString(R.string.Option_sheet_statisticssAchievementCishu);
        } else if ("staffModify.performance".equals(action)) {
            notice = String.format(getString(R.string.notice_staff_performance), DateUtils.getTodayInterval(getTodayZero().getTimeInMillis(), AppTypeUtils.isForeign(), true)) + "\n"
                    + getString(R.string.notice_staff_performance1) + "\n"
                    + getString(R.string.notice_staff_performance2) + "\n"
                    + String.format(getString(R.string.notice_staff_performance3), "", "");
        } else if ("profitability.analysis".equals(action)) {
            notice = getString(R.string.Option_sheet_statisticssStockCishu);
        }
        return notice;
    }

    //获取当天0点0分0秒的时间
    private Calendar getTodayZero() {
        // Only hour, minute and second are set to zero; milliseconds keep their current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        return calendar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Works because initIndicator gives the radio buttons ids 0 to n-1, matching the page
        // positions.
        mRadioGroup.check(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void initIndicator() {
        // Rebuilds one radio button per chart page. With fewer than two pages the group is hidden.
        // In the two staff modes it is shown, in plain stock analysis it is hidden, and in
        // drill-down mode its visibility is left as it was.
        mRadioGroup.removeAllViews();
        int totalPage = analysisChartAdapter.getCount();
        if (totalPage < 2) {
            mRadioGroup.setVisibility(View.GONE);
            return;
        } else {
            if ("real.time.sales.staff.performance".equals(action)) {
                mRadioGroup.setVisibility(View.VISIBLE);
            } else if ("staffModify.performance".equals(action)) {
                mRadioGroup.setVisibility(View.VISIBLE);
            } else if ("profitability.analysis".equals(action)) {
                mRadioGroup.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < totalPage; i++) {
            RadioButton indicator = new RadioButton(mContext);
            // Converts 4 dp of horizontal padding to pixels for the current screen density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            indicator.setLayoutParams(params);
            indicator.setButtonDrawable(R.drawable.round_indicator_selector);
            indicator.setPadding(padding, 0, padding, 0);
            indicator.setId(i);
            // The buttons cannot be clicked, so only page changes move the checked button, through
            // onPageSelected.
            indicator.setClickable(false);
            mRadioGroup.addView(indicator);
        }
        mRadioGroup.check(pages.getCurrentItem());
    }

    @OnClick(R.id.delete_content)
    public void deleteSearchContent(View view) {
        // Clearing the text fires the search handler, which ends search mode and restores the full
        // list.
        mSearch.setText("");
    }

    @Override
    public void onTimeSelect(Calendar minTime, Calendar maxTime) {
        // In staff mode the chart's day count is updated before the reload, so the new data is
        // drawn for the new span.
        if (action.equals("staffModify.performance")) {
            analysisChartAdapter.setDays(timePicker.getDiff());
        }
        dataRefresh();
    }

    /**
     * Implemented in setupTable on the table adapter. This activity routes both body callbacks to
     * the same drill-down.
     */
    public interface OnTableHeadClickListener {
        void onHeadClick(int column);

        void onFirstBodyClick(int row);

        void onBodyClick(int row);
    }

    @Override
    protected void onReceiveEvent(int actionId, BaseEvent event) {
        super.onReceiveEvent(actionId, event);
        // When staff turnover settings change, the notice is requested again so the price and
        // order types shown in the table stay current.
        if (Event.EVENT_STAFF_TURNOVER_UPDATE == actionId) {
            mPresenter.obtainNoticeMsg();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis;
    }
}
