/*
 * Shows one goods item in a management mode chosen by the intent action: a header with image,
 * name, category, sale price and an optional purchase price, plus two tabs whose pagers hold one
 * fragment per shop, for SKU data and for customer data. onCreate resolves an IGoodsManage from
 * the action, which supplies titles and header texts, then runs initData and initView. Subclasses
 * implement loadData, and the response arrives through setupData, which fills the header and
 * builds or reloads the pagers. Filter params come from a sticky event, and getParamsBuilder
 * merges them with paging and the chosen date range; a date change or an OK result from the edit
 * screen reloads.
 */
package net.zennelia.admin.module.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.base.IPresenter;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import com.zennelia.base.BaseFragmentPagerAdapter;
import com.zennelia.base.BaseUpdatableStatePagerAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.IGoodsManage;
import net.zennelia.admin.module.reservation.presenter.ReservationGoodsDetailPresenter;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.util.SimpleGson;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.widget.undobar.ViewPagerForScrollView;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse;
import net.zennelia.lib.core.bean.Shop;

import org.jetbrains.annotations.Nullable;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

/**
 * T is the presenter type passed to MvpBaseActivity. The activity is also the TabHost tab
 * listener, the goods-detail view that receives setupData, and the listener for the date range
 * chooser.
 */
public abstract class BaseManageGoodsDetailActivity<T extends IPresenter> extends MvpBaseActivity<T> implements TabHost.OnTabChangeListener, ReservationGoodsDetailPresenter.ReservationGoodsDetailView, DateRangeChooseListener {

    @BindView(R.id.image)
    FrescoImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.purchase_price)
    TextView purchasePrice;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.indicator_layout)
    LinearLayout indicatorLayout;
    @BindView(R.id.indicator)
    RadioGroup indicator;
    @BindView(R.id.viewpager1)
    ViewPagerForScrollView viewpager1;
    @BindView(R.id.viewpager2)
    ViewPagerForScrollView viewpager2;
    @BindView(R.id.dateRange_chooser)
    DateRangeChooser dateRangeChooser;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @BindView(android.R.id.tabhost)
    TabHost tabhost;
    @BindView(android.R.id.tabs)
    TabWidget tabs;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.iv_order_number_eyes)
    ImageView ivOrderNumberEyes;


    /**
     * Holds the left and right tab titles, or stays null if the manager gives no init data. The
     * same strings serve as TabHost tags, and onTabChanged compares tabId against them.
     */
    private String[] tabTitle = null;//页面的tab标题
    /**
     * Keys into the SparseArray from getGoodsDetailInitData: 0 is the toolbar title, 1 and 2 are
     * the left and right tab titles.
     */
    public static int M_GOODS_DETAIL_TAB_LEFT = 1;
    public static int M_GOODS_DETAIL_TAB_RIGHT = 2;//页面的tab标题绑定关系
    public static int M_GOODS_DETAIL_TITLE = 0; //标题
    /**
     * Both adapters stay null until their pager is first built; loadViewPager1 and loadViewPager2
     * create them when null and otherwise reload the existing fragments.
     */
    private BaseFragmentPagerAdapter reservationCustomerAdapter;
    private BaseUpdatableStatePagerAdapter reservationGoodsAdapter;
    /**
     * Goods id from the intent, or -1 when the extra is absent.
     */
    private long mGoodsId;
    /**
     * Guards initIndicator so the shop dots and the shop-name click handler are set up only on the
     * first setupData call.
     */
    private boolean isInitShopIndicator;
    /**
     * Filter map from the EVENT_RESERVATION_FILTER_PARAMS sticky event; initData adds goods_id to
     * it, and it is the base of every request built by getParamsBuilder.
     */
    private Map<String, String> params;
    private String action;
    private IGoodsManage mIGoodsManage;
    /**
     * Latest detail response; null until setupData runs, and the header, indicator and pager
     * reloads read from it.
     */
    private ReservationGoodsDetailResponse response;
    private TextView moreTv;
    private Shop currentShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        // Without an intent action no manager can be created, so the screen is left without data
        // or initialized views.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getAction())) return;
        action = getIntent().getAction();
        // The order matters: tab titles must exist before initView calls refreshTabs, which uses
        // tabTitle[0] and tabTitle[1] as tags and labels.
        mIGoodsManage = GoodsManageFactory.create(getIntent().getAction());
        setTabTitle();
        initData();
        initView();
    }

    /**
     * tab标题设置
     */
    private void setTabTitle() {
        // The same init data also feeds the toolbar title in initToolbar.
        SparseArray<String> goodsDetailInitData = mIGoodsManage.getGoodsDetailInitData();
        if (goodsDetailInitData != null) {
            tabTitle = new String[]{goodsDetailInitData.get(M_GOODS_DETAIL_TAB_LEFT),
                    goodsDetailInitData.get(M_GOODS_DETAIL_TAB_RIGHT)};

        }
    }


    /**
     * Opens the edit screen for the goods_id held in params, passed as a String extra. The result
     * comes back in onActivityResult under Request.GOODS_CHANGE.
     */
    public void btnNewRightClick(View v) {
        Intent intent = new Intent(this, GoodsEditActivity.class);
        JsonObject param = new JsonObject();
        param.addProperty("id", params.get("goods_id"));
        intent.putExtra("goods_id", params.get("goods_id"));
        startActivityForResult(intent, Request.GOODS_CHANGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the detail, whatever the request code, so edits show up on return.
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    private void initData() {
        // An id in the intent overrides any goods_id already in the filter params, but only when
        // params exists.
        mGoodsId = getIntent().getLongExtra("goods_id", -1);
        if (params != null && mGoodsId != -1) {
            params.put("goods_id", String.valueOf(mGoodsId));
        }
        // Both a missing sticky event (params null) and a missing goods_id end the screen with a
        // data-error toast before any load.
        if (params == null || !params.containsKey("goods_id")) {
            ToastUtils.showShort(this, getString(R.string.data_error));
            finish();
            return;
        }
        loadData();
    }


    protected abstract void loadData();

    @Override
    public int getLayoutId() {
        return R.layout.activity_reservation_goods_detail;
    }

    private void initView() {

        initToolbar();

        refreshTabs();

        // The header row has three fixed total captions from the manager's total content, plus an
        // optional fourth column (moreTv) controlled by refreshListHeader.
        TextView leftTv = headLayout.findViewById(R.id.tv_left);
        TextView centerTv = headLayout.findViewById(R.id.tv_center);
        TextView rightTv = headLayout.findViewById(R.id.tv_right);
        moreTv = headLayout.findViewById(R.id.tv_more);
        // Unless setupData has already stored a response, response is null here and this hides the
        // fourth column; setupData calls it again once data arrives.
        refreshListHeader(true);//初始化
        leftTv.setText(mIGoodsManage.getManagerTotleContent().getTotalLeftText());
        centerTv.setText(mIGoodsManage.getManagerTotleContent().getTotalCenterText());
        rightTv.setText(mIGoodsManage.getManagerTotleContent().getTotalRightText());
        // The header sticks to the top of the scroll view, collapsing to no less than 88dp, e.g.
        // 176 px at density 2.0.
        StikkyHeaderBuilder.stickTo(scrollView)
                .setHeader(headLayout)
                .minHeightHeader((int) (88 * getResources().getDisplayMetrics().density)).build();

        dateRangeChooser.setViewType(11);
        dateRangeChooser.setOnDateRangeChooseListener(this);
        dateRangeChooser.setSelecteTimeText(mIGoodsManage.getAllTimeText());

        // The two pagers mirror each other: selecting a page in either moves the other to the same
        // index and checks the radio button of that id. This works because initIndicator gives
        // each dot an id equal to its position.
        viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.check(position);
                viewpager2.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        viewpager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.check(position);
                viewpager1.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The purchase price row appears only when plugin 132 is enabled and the environment
        // allows purchases. Tapping it flips the global show flag in DataManager, so the choice
        // carries over to other screens, and then redraws the row.
        if (DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable()) {
            purchasePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean showPurchase = DataManager.getInstance().isShowPurchase();
                    DataManager.getInstance().setShowPurchase(!showPurchase);
                    purchaseHideOrShow(!showPurchase);
                }
            });
            purchasePrice.setVisibility(View.VISIBLE);
        } else {
            purchasePrice.setVisibility(View.GONE);
        }
    }

    private void refreshListHeader(boolean b) {
        // The fourth column appears only in the pre.sell.manage action, on the SKU tab (b true),
        // with a loaded response whose package count equals one. Its caption depends on the
        // part-shipping setting; if that setting is null, the column is shown with its existing
        // text.
        if ("pre.sell.manage".equals(action) && b && response != null && response.isPackageNumEqualOne()) {
            moreTv.setVisibility(View.VISIBLE);
            MutableStockPluginSetting stockPluginSetting = PluginManager.getMutableStockPluginSetting();
            if (stockPluginSetting != null) {
                moreTv.setText(getString(stockPluginSetting.isPartShippingEanble() ? R.string.Product_instore : R.string.Product_stock));
            }
        } else {
            moreTv.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {

        SparseArray<String> goodsDetailInitData = mIGoodsManage.getGoodsDetailInitData();
        // The manager's title replaces the default toolbar title only when key 0 is present.
        if (goodsDetailInitData != null && goodsDetailInitData.get(M_GOODS_DETAIL_TITLE) != null) {
            mDKToolbar.setTitle(goodsDetailInitData.get(M_GOODS_DETAIL_TITLE));
        }


        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right-hand edit action appears only when the environment allows editing goods info.
        if (DataManager.getInstance().getEnvironment().getEditGoodsInfo()) {
            mDKToolbar.setRightText(getString(R.string.Login_Apply_Modify));
            mDKToolbar.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnNewRightClick(v);
                }
            }
            );
        }
    }

    private void purchaseHideOrShow(boolean b) {
        Drawable rightDrawable = null;
        // When shown, the title is followed by the price-in value formatted with the original
        // price precision, and BigDecimal.ZERO as the fallback. When hidden, or before any
        // response exists, only the title and an eye icon are shown. The null drawable in the
        // shown case removes that icon.
        if (b && response != null) {
            purchasePrice.setText(getString(R.string.Product_purchasePriceTitle) + "  " + PrecisionStrategyHelper.stringToString(response.getPriceIn(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
        } else {
            purchasePrice.setText(getString(R.string.Product_purchasePriceTitle));
            rightDrawable = getResources().getDrawable(R.mipmap.ic_blue_eyes);
        }
        purchasePrice.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    @Override
    protected void onReceiveStickyEvent(int eventCode, BaseEventSticky eventSticky) {
        super.onReceiveStickyEvent(eventCode, eventSticky);
        if (eventCode == Event.EVENT_RESERVATION_FILTER_PARAMS) {
            // Replaces the whole filter map; the cast is unchecked, so the event data must be a
            // String-to-String map.
            params = (Map<String, String>) eventSticky.getData();
        }
    }

    @NonNull
    public ParamsBuilder getParamsBuilder() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // Asks for page 1 with 1000 rows per page, so one request covers the list. The date range
        // fields are appended after the filter params.
        paramsBuilder.append(params)
                .put("page", 1)
                .put("page_num", 1000);
        processDateParams(paramsBuilder);
        return paramsBuilder;
    }

    public Shop getCurrentShop() {
        return currentShop;
    }

    public String getItemRef() {
        // Returns an empty string before the first response.
        return response == null ? "" : response.getItemRef();
    }

    @Override
    public void setupData(final ReservationGoodsDetailResponse response) {

        // The non-null check and the browser/long-press actions use the URI built with false,
        // while the displayed image loads the variant built with true.
        final Uri fixedImageUri = ZenneliaUtil.getFixedImageUri(response.getImg(), false);
        if (fixedImageUri != null) {
            image.loadView(ZenneliaUtil.getFixedImageUri(response.getImg(), true));
        }
        name.setText(response.getItemRef());
        category.setText(response.getCatName());
        price.setText(String.format(getString(R.string.Product_salePriceTitle) + " %s", PrecisionStrategyHelper.stringToString(response.getSalePrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL())));
        purchaseHideOrShow(DataManager.getInstance().isShowPurchase());

        boolean isShowImage = false;
        // The goods part of the response is turned back into its JSON string and parsed into a
        // GoodsBean to read the badge fields.
        ReservationGoodsDetailResponse.GoodsBean goodsBean = SimpleGson.gsonToBean(response.getGoods().toString(), ReservationGoodsDetailResponse.GoodsBean.class);
        int disable = goodsBean.getDisable();
        String hot = goodsBean.getHot();
        int status = goodsBean.getStatus();
        // At most one badge is shown, in this order of priority: disabled (any nonzero value),
        // then hot ("1"), then status 2 when plugin 128 is enabled. With none, the view becomes
        // INVISIBLE, so it still keeps its layout space.
        if (disable != 0) {
            isShowImage =true;
            ivOrderNumberEyes.setImageResource(R.mipmap.ic_rec_disable);
        } else if ("1".equals(hot)) {
            isShowImage =true;
            ivOrderNumberEyes.setImageResource(R.mipmap.ic_rec_hot);
        } else if (status == 2 && DataManager.getInstance().isPluginEnable(128)) {
            isShowImage =true;
            ivOrderNumberEyes.setImageResource(R.mipmap.ic_rec_unvisible_tag);
        }
        ivOrderNumberEyes.setVisibility(isShowImage?View.VISIBLE:View.INVISIBLE);


        // Stored before initIndicator and the pager loads, because both read this.response rather
        // than the parameter.
        this.response = response;
        if (!isInitShopIndicator) {
            initIndicator();
            isInitShopIndicator = true;
        }

        // On the first load the SKU pager is always built, but the customer pager is built only if
        // the customer tab (index 1) is already showing. Otherwise onTabChanged builds it the
        // first time that tab opens. Once both adapters exist, each new response reloads both
        // pagers.
        if (reservationGoodsAdapter == null || reservationCustomerAdapter == null) {
            loadViewPager1(response.getSkuMap());
            if (reservationCustomerAdapter == null && tabhost.getCurrentTab() == 1) {
                loadViewPager2(response.getCustomerMap());
            }
        } else {
            loadViewPager1(response.getSkuMap());
            loadViewPager2(response.getCustomerMap());
        }

        RxViewUtils.clicks(image).subscribe(new RxConsumer<Object>() {
            @Override
            public void call(Object o) {
                // The browser gets at most one image, the fixed URI, opened at index 0.
                List<String> images = new ArrayList<>();
                if (fixedImageUri != null && !fixedImageUri.toString().isEmpty()) {
                    images.add(fixedImageUri.toString());
                }
                FlutterJumpHelper.jumpImageBrowser(BaseManageGoodsDetailActivity.this, images, "", 0);
            }
        });

        RxViewUtils.longClicks(image).subscribe(o -> {
            if (fixedImageUri != null) {
                ImageUtil.getInstance().longClick(BaseManageGoodsDetailActivity.this, fixedImageUri.toString());
            }
        });

        // Now that response is set, this decides whether the fourth header column shows.
        refreshListHeader(true);
    }

    private void processDateParams(ParamsBuilder paramsBuilder) {
        dateRangeChooser.getReqParams(paramsBuilder);
    }
    public String timeForString(){
       return dateRangeChooser.getDateTitle();
    }

    //sku数据内容
    private void loadViewPager1(final Map<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> skuMap) {
        // The offscreen limit equals the shop count, so every shop page stays alive and can be
        // reloaded in place.
        viewpager1.setOffscreenPageLimit(skuMap.size());
        // Adapter creation or reload runs 200 ms later on the pager's message queue. The first
        // time, it creates the adapter and triggers lazyLoad on page 0. After that it reloads each
        // fragment by position, in the iteration order of response.getSkuMap(). That order has to
        // match the one used when the fragments were created.
        viewpager1.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (reservationGoodsAdapter == null) {
                    initReservationGoodsFragment(skuMap);
                    viewpager1.setAdapter(reservationGoodsAdapter);
                    ((BaseFragment) reservationGoodsAdapter.getItem(0)).lazyLoad();
                } else {
                    Iterator<Map.Entry<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop>> iterator = response.getSkuMap().entrySet().iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        Map.Entry<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> next = iterator.next();
                        ((ReservationGoodsFragment) reservationGoodsAdapter.getItem(i)).reload(next.getValue(), response.getPackageNum());
                        i++;
                    }
                }
            }
        }, 200);
        viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // 500 ms after a page is selected, that page's fragment reloads with the current
                // package count.
                viewpager1.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ((ReservationGoodsFragment) reservationGoodsAdapter.getItem(position)).reload(response.getPackageNum());
                    }
                }, 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //客户数据内容
    private void loadViewPager2(final Map<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop> customerMap) {
        // Works like loadViewPager1 with a 300 ms delay. It adds no page listener of its own
        // because initView already syncs viewpager2 with viewpager1 and the indicator.
        viewpager2.setOffscreenPageLimit(customerMap.size());
        viewpager2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (reservationCustomerAdapter == null) {
                    initReservationCustomerFragment(customerMap);
                    viewpager2.setAdapter(reservationCustomerAdapter);
                    ((BaseFragment) reservationCustomerAdapter.getItem(0)).lazyLoad();
                } else {
                    Iterator<Map.Entry<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop>> iterator = response.getCustomerMap().entrySet().iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        Map.Entry<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop> next = iterator.next();
                        ((ReservationCustomerFragment) reservationCustomerAdapter.getItem(i)).reload(next.getValue());
                        i++;
                    }
                }
            }
        }, 300);
    }

    private void initReservationGoodsFragment(Map<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> skuMap) {
        // Creates one goods fragment per shop entry, in map iteration order, each given the
        // response's package count and the current action; a null map gives an empty list.
        List fragments = new ArrayList<>();
        if (skuMap != null) {
            Iterator<Map.Entry<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop>> iterator = skuMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> next = iterator.next();
                ReservationGoodsFragment fragment = (ReservationGoodsFragment) ReservationGoodsFragment.newInstance(next.getValue(), response.getPackageNum());
                fragment.setAction(action);
                fragments.add(fragment);
            }
        }
        // SKU pages use the updatable state adapter, while customer pages use
        // BaseFragmentPagerAdapter.
        reservationGoodsAdapter = new BaseUpdatableStatePagerAdapter(getSupportFragmentManager(), fragments, null);
    }

    private void initReservationCustomerFragment(Map<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop> customerMap) {
        List fragments = new ArrayList<>();
        if (customerMap != null) {
            Iterator<Map.Entry<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop>> iterator = customerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop> next = iterator.next();
                ReservationCustomerFragment fragment = (ReservationCustomerFragment) ReservationCustomerFragment.newInstance(next.getValue());
                fragment.setAction(action);
                fragments.add(fragment);
            }
        }
        reservationCustomerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
    }

    private void initIndicator() {

        List<Shop> shops = DataManager.getInstance().getShops();
        // An all-shops entry with id 0 is put first, so a SKU key "0" matches it. Only shops whose
        // id string equals a SKU map key are kept, in shop-list order. For example, shops A (5)
        // and B (7) with keys {"0","7"} give [all shops, B].
        shops.add(0, new Shop(0L, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_chose_allShop)));
        final List<Shop> useShop = new ArrayList<>();

        Map<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> skuMap = response.getSkuMap();

        Iterator<Shop> iterator = shops.iterator();
        while (iterator.hasNext()) {
            Shop next = iterator.next();
            String shopId = String.valueOf(next.getId());
            Iterator<Map.Entry<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop>> iterator1 = skuMap.entrySet().iterator();
            while (iterator1.hasNext()) {
                String key = iterator1.next().getKey();
                if (!TextUtils.isEmpty(shopId) && shopId.equals(key)) {
                    useShop.add(next);
                }
            }
        }

        // With two or more shops, each gets a non-clickable dot whose id is its index, with 8dp
        // right padding except on the last. The dots only follow the pagers and the shop dialog.
        // Checking 0 fires the listener, which sets currentShop and the shop name.
        if (useShop.size() > 1) {
            currentShop = useShop.get(0);
            indicatorLayout.setVisibility(View.VISIBLE);
            int divider = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            for (int i = 0; i < useShop.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setId(i);
                radioButton.setPadding(0, 0, i == useShop.size() - 1 ? 0 : divider, 0);
                radioButton.setButtonDrawable(R.drawable.round_indicator_selector);
                indicator.addView(radioButton);
                radioButton.setClickable(false);
            }
            indicator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    currentShop = useShop.get(checkedId);
                    shopName.setText(currentShop.getName());
                }
            });
            indicator.check(0);
        } else {
            indicatorLayout.setVisibility(View.GONE);
            // With exactly one shop no dots are shown and currentShop is set directly; with none,
            // currentShop keeps its previous value.
            if (useShop.size() == 1) {
                currentShop = useShop.get(0);
            }
        }

        RxViewUtils.clicks(shopName).subscribe(new OnRxViewCallback<Object>() {//分店名称点击效果
            @Override
            public void onResponse(Object o) {
                selectShop(useShop);
            }
        });
        // The response carries the matched shop list on to code that reads it later.
        response.setSupportShop(useShop);
    }

    private void selectShop(List<Shop> useShop) {
        // The dialog lists the matched shop names; picking index n moves both pagers to page n,
        // and their page listeners then check dot n. With no shops nothing opens.
        if (useShop.size() > 0) {
            String[] list = new String[useShop.size()];
            for (int i = 0; i < useShop.size(); i++) {
                list[i] = useShop.get(i).getName();
            }
            new AlertDialog.Builder(mContext).setItems(list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    viewpager1.setCurrentItem(which);
                    viewpager2.setCurrentItem(which);
                }
            }).show();
        }
    }


    //生成所有的tab
    private void refreshTabs() {
        EmptyContentFactory emptyContentFactory = new EmptyContentFactory();
        // setup() must run before addTab on a TabHost found by id. Both tabs get blank placeholder
        // content, because the visible content is the two pagers, which onTabChanged switches.
        tabhost.setup();
        tabhost.addTab(tabhost.newTabSpec(tabTitle[0]).setIndicator(createIndicator(0))
                .setContent(emptyContentFactory));
        tabhost.addTab(tabhost.newTabSpec(tabTitle[1]).setIndicator(createIndicator(1))
                .setContent(emptyContentFactory));

        tabhost.setOnTabChangedListener(this);
        tabhost.setCurrentTab(0);
    }

    //生成tab的样式
    private View createIndicator(int position) {

        TextView view = new TextView(BaseManageGoodsDetailActivity.this);
        view.setGravity(Gravity.CENTER);

        // Selected tab text is light gray (245,245,245); all other states use dark gray
        // (81,81,81), against the left and right selector backgrounds.
        ColorStateList colorList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected},
                new int[0]}, new int[]{Color.rgb(245, 245, 245), Color.rgb(81, 81, 81)});
        view.setTextColor(colorList);

        switch (position) {
            case 0:
                view.setBackgroundResource(R.drawable.tab_left_selector);
                view.setText(tabTitle[0]);
                break;
            case 1:
                view.setText(tabTitle[1]);
                view.setBackgroundResource(R.drawable.tab_right_selector);
                break;
        }


        return view;
    }


    @Override
    public void onTabChanged(String tabId) {
        // Each tab shows its own pager at the checked dot's index. With fewer than two shops no
        // dot exists, so the id is -1, which ViewPager clamps to page 0.
        if (tabId.equals(tabTitle[0])) {
            viewpager1.setVisibility(View.VISIBLE);
            viewpager2.setVisibility(View.GONE);
            viewpager1.setCurrentItem(indicator.getCheckedRadioButtonId());
            refreshListHeader(true);
        } else if (tabId.equals(tabTitle[1])) {
            viewpager1.setVisibility(View.GONE);
            viewpager2.setVisibility(View.VISIBLE);
            // Builds the customer pager the first time this tab opens after data has loaded.
            if (reservationCustomerAdapter == null && response != null) {
                loadViewPager2(response.getCustomerMap());
            }
            viewpager2.setCurrentItem(indicator.getCheckedRadioButtonId());
            // The fourth header column is always hidden on the customer tab.
            refreshListHeader(false);
        }

    }

    private class EmptyContentFactory implements TabHost.TabContentFactory {
        @Override
        public View createTabContent(String tag) {
            return new View(BaseManageGoodsDetailActivity.this.mContext);
        }
    }

    /**
     * 时间改变通知接口
     *
     * @param viewType  时间筛选样式
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    @Override
    public void onChange(int viewType, @Nullable Date startDate, @Nullable Date endDate) {
        // The new dates are not read here; loadData picks them up from the chooser through
        // getParamsBuilder.
        loadData();
    }
}
