/*
 * Shows the analysis screen for one goods item. The screen has a header (picture, prices, profit,
 * marks), a shop indicator, a row of tabs the user can configure, and a pager that cannot be
 * swiped, whose pages are all GoodsAnalysisSaleFragment instances. The goods JSON comes from the
 * query of the launching URI; the presenter loads the detail, and onDataRefresh builds the views
 * on the first response and updates them on later ones. The tab index, the pager index and the
 * position in frags must stay aligned, because tab changes look up fragments by the current tab
 * index. Date changes, tab-set edits and results from edit screens all reload through the
 * presenter, and goods data is shared through RxBus sticky events and GoodsManager.
 */
package net.zennelia.admin.module.analysis;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.alivideo.manager.OnOperationListener;
import com.solriro.alivideo.manager.VideoManager;
import com.solriro.common.floatBox.FloatBoxView;
import com.solriro.common.floatBox.MaskFloatConfigBuilder;
import com.solriro.common.floatBox.MaskFloatingBoxProcess;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.FileUtils;
import com.solriro.zennelia.common.utils.L;
import com.wansir.lib.logger.Logger;
import com.wansir.lib.ui.widget.IconTextView;
import com.zhihu.matisse.Matisse;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import com.zennelia.base.BaseUpdatableStatePagerAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.event.DateChangeEventSticky;
import net.zennelia.admin.event.GoodsSendEventSticky;
import net.zennelia.admin.helper.CheckHelper;
import net.zennelia.admin.helper.CheckListener;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.analysis.widget.TabCheckItem;
import net.zennelia.admin.module.analysis.widget.TableChangeDialog;
import net.zennelia.admin.module.flutter.base.FlutterCloseAction;
import net.zennelia.admin.module.flutter.base.FlutterPageKey;
import net.zennelia.admin.module.flutter.methodHander.UpLoadImgListener;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.module.goods.GoodsManager;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.upload.UploadManager;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtils1;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.ScrollableMeasureHeightViewPager;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AnnexBean;
import net.zennelia.lib.core.bean.AttachmentBean;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CatInfoBean;
import net.zennelia.lib.core.bean.GoodsAnalysisXResponse;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.MaskSku;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.SixStockSku;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

/**
 * Serves as the presenter's view and as the listener for tab, page, chart and date-range
 * callbacks, so most work starts from those callbacks and not from direct calls.
 */
public class GoodsAnalysisActivity extends MvpBaseActivity<GoodsAnalysisPresenter>
        implements TabHost.OnTabChangeListener,
        ViewPager.OnPageChangeListener, OnChartValueSelectedListener,
        GoodsAnalysisPresenter.PullRefreshView,
        DateRangeChooseListener {
    private static final String TAG = "GAA";
    public static String TAB_POSITION = "tab_position";
    public static String SHOP_POSITION = "shop_position";
    public static String SHOPS = "shops";
    @BindView(R.id.pages)
    ScrollableMeasureHeightViewPager pages;
    @BindView(R.id.image)
    FrescoImageView mImage;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.purchase_price)
    TextView purchasePrice;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.hot_mark)
    IconTextView hotMark;
    @BindView(android.R.id.tabhost)
    TabHost tabhost;
    @BindView(R.id.btn_detail)
    IconTextView btnDetail;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.indicator_layout)
    LinearLayout indicatorLayout;
    @BindView(R.id.indicator)
    RadioGroup indicator;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.dateRangeChooser)
    DateRangeChooser mDateRangeChooser;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_id)
    TextView shopId;
    @BindView(R.id.profit)
    TextView profit;
    @BindView(R.id.profit_layout)
    LinearLayout profitLayout;
    @BindView(R.id.corner_view_shop_group_id)
    ABCDTextView goodGroupId;
    @BindView(R.id.float_box)
    FloatBoxView floatBoxView;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.stream_layout)
    LinearLayout streamLayout;
    @BindView(R.id.img_promotion)
    ImageView imgPromotion;

    @BindView(R.id.iv_six_stock_use_tip)
    ImageView mIvSixStockUseTip;
    /**
     * Starts as the bean parsed from the launching URI and is replaced by the goods from each
     * onDataRefresh response, so later reads see the latest detail.
     */
    private GoodsBean goods;
    public int screenWidth;
    /**
     * Shop used for inventory-detail jumps; initIndicator rebuilds it on every refresh, and the
     * indicator listener and shop dialog change it.
     */
    private Shop currentShop;
    /**
     * Index of the last tab accepted by doSomethingAfterChooseTab, used to switch back when access
     * to the supplier tab is refused.
     */
    private int currentCheckPosition;
    /**
     * Pages shown by the pager, in the same order as the checked tabs added by refreshTabs; the
     * pager adapter holds this same list, so updateFragment edits it in place and then notifies
     * the adapter.
     */
    private List<Fragment> frags;
    GoodsAnalysisSaleFragment fragmentSale, fragmentStaff, fragmentPurchase, fragmentClient, fragmentSupplier, fragmentStock, fragmentTranslate;
    /**
     * Every tab the screen can offer, with its checked flag; built once by initCheckTabs and
     * edited in place by updateCheckTabs and the tab dialog.
     */
    List<TabCheckItem> tabCheckItems;
    private PluginCheckHelper pluginCheckHelper;

    /**
     * False until the first onDataRefresh has built the tabs and fragments; after that, refreshes
     * go to updateViews, which reuses the fragment instances.
     */
    private boolean hasInitView;
    /**
     * Set by initIndicator when the goods' shops span more than one warehouse; initCheckTabs reads
     * it to decide whether the transfer tab exists, so initIndicator must run first.
     */
    private boolean hasMoreWarehouse;
    private String segment = "all";
    /**
     * Comes from the "guide_mode" intent extra; the value 3 starts the edit guide, and the guide
     * resets it to 0 once used so it is not forwarded again.
     */
    private int guideMode;
    /**
     * Tab symbols. They serve as TabHost tags, as fragment type arguments, and, in string form, as
     * the entries of the stored tab set (for example TAB_STOCK is stored as "5").
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabEnum {
        int TAB_SALE = 0;
        int TAB_STAFF = 1;
        int TAB_PURCHASE = 2;
        int TAB_CLIENT = 3;
        int TAB_SUPPLIER = 4;
        int TAB_STOCK = 5;
        int TAB_TRANSLATE = 6;
    }

    /**
     * Set when a video upload finishes from inside the attachment flow, so the next
     * attachment-list result only clears the flag instead of opening the attachment page a second
     * time.
     */
    private boolean insideTakePhoto = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_analysis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        initToolbar();
        pluginCheckHelper = new PluginCheckHelper();

        screenWidth = AndroidUtil.getScreenWidth(App.getContext());
        // The goods arrive as JSON in the query part of the launch URI, not as an intent extra.
        Uri uri = getIntent().getData();
        String goodsBeanJson = uri.getQuery();
        guideMode = getIntent().getIntExtra("guide_mode", 0);
        // Swiping is turned off so the pager only moves when the tab host tells it to, which keeps
        // the tab and page indexes in step.
        pages.setNoScroll(true);
        // Without goods JSON the method returns here, so the detail request, the click listeners
        // and the Flutter and video handlers below are never set up.
        if (TextUtils.isEmpty(goodsBeanJson)) return;
        goods = GsonUtils.getInstance().jsonToBean(goodsBeanJson, GoodsBean.class);
        // The date chooser has to be configured before the request below, because getReqParams and
        // getDateTitle read its current range.
        initDateRange();
        // Loads the full detail for range "all" with the stored staff-tab flag; the answer arrives
        // in onDataRefresh, which builds the views.
        mPresenter.getGoodsDetail(goods.getId(), "all", goods.getSku_id(), isShowStaffTab() ? "1" : "0");
        // Posts the starting date range and its title as a sticky event, so fragments created
        // later still receive it.
        RxBus.getDefault().postSticky(new DateChangeEventSticky<>(128, new Tuple2<>(mDateRangeChooser.getReqParams(new HashMap<>()), mDateRangeChooser.getDateTitle())));
        RxViewUtils.clicks(mIvSixStockUseTip).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                startActivity(new Intent(GoodsAnalysisActivity.this, SixStockUseTipActivity.class));
                overridePendingTransition(R.anim.fade_in_300, R.anim.fade_out_300);
            }
        });


        // The purchase price row only works when plugin 132 is enabled and the environment allows
        // purchases; tapping it flips the stored show-purchase flag and redraws the row to match.
        if (DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable()) {
            purchasePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isShowPurchase = DataManager.getInstance().isShowPurchase();
                    DataManager.getInstance().setShowPurchase(!isShowPurchase);
                    purchaseHideOrShow(!isShowPurchase);
                }
            });
            purchasePrice.setVisibility(View.VISIBLE);
        } else {
            purchasePrice.setVisibility(View.GONE);
        }
        // Opens the mask trace page with maskMap as JSON; maskMap is filled by initTopLayout,
        // which also decides whether this row is visible.
        streamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NWebActivity.viewMask(GoodsAnalysisActivity.this,
                        "https://air-web.vendor.example/mask-erp.html#/ds-trace",
                        GsonUtils.getInstance().beanToJson(maskMap)));
            }
        });
        // Answers the Flutter attachment channel: "bind" uploads the given URL list and "delete"
        // removes one attachment. Replies to the Flutter result come later through the presenter
        // callbacks.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodHandler().bindAnnex(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                switch (call.method) {
                    //uploadImg
                    case "bind":
                        // Arguments arrive as a map; "type", "url" and "index" must all be
                        // present, because toString on a missing entry throws. "index" is passed
                        // on as the privacy argument of flutterUpload.
                        Map param = (HashMap) call.arguments;
                        flutterUpload(param.get("type").toString(), (List) param.get("url"), param.get("index").toString(), result);
                        break;
                    //delAnnex
                    case "delete":
                        // Only the "id" entry is read; the presenter answers through
                        // delAttachmentSuccess.
                        Map param1 = (HashMap) call.arguments;
                        flutterDelAnnex(param1.get("id").toString(), result);
                        break;

                }
            }
        });

        // Connects the video recorder to this screen. An expired token is refreshed through the
        // presenter, and the new token comes back in getMaskTokenSuccess.
        VideoManager.INSTANCE.setOperationListener(new OnOperationListener() {

            @Override
            public void maskTokenOverdue() {
                // The presenter calls getMaskTokenSuccess, which hands the fresh token back to
                // VideoManager so the paused operation can continue.
                mPresenter.getMaskToken();
            }

            @Override
            public void onVideoUpLoad(@NotNull String ossId, boolean b) {
                L.e("s" + ossId + " b: " + b);
                // Marks the next attachment-list result as coming from the in-page capture, so
                // onGetAttachmentSuccess will not open the attachment page again; then the video
                // id goes to the Flutter side.
                insideTakePhoto = true;
                VideoManager.INSTANCE.notifyBindSuccess();
                FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodHandler().sendVideoId(ossId);
            }
        });

    }

    @Override
    public void addAttachmentSuccess(String id) {
        //添加成功，刷新数据
        mPresenter.getListData(this.goods.getId());
    }

    @Override
    public void addAttachmentSuccessNotJump(String id, MethodChannel.Result result) {
        mPresenter.getListDataNotJump(this.goods.getId(), result);
    }

    @Override
    public void getMaskTokenSuccess(String token) {
        VideoManager.INSTANCE.setMaskTokenAndNotifyKeepOn(token);
    }

    @Override
    public void delAttachmentSuccess(String id, MethodChannel.Result result) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", "".equals(id) ? 1 : 0);
        map.put("id", id);
        result.success(map);
    }


    /**
     * Uploads each picked image. With the new upload path, the attachment is registered only after
     * the upload returns its URL. With the old path, a generated file name is queued and
     * registered at once, without waiting for the upload. The privacy argument is "1" for private
     * and "2" for public, following VideoManager.
     */
    public void uploadImg(List<Uri> uris) {
        UploadManager uploadManager = UploadManager.getInstance();
        for (Uri uri : uris) {
            // When no real path can be resolved from the URI, falls back to the capture file path,
            // which covers photos taken from the picker's camera.
            String realPath = FileUtils1.getRealPathFromUri(mContext, uri);
            if (TextUtils.isEmpty(realPath)) {
                realPath = FileUtils1.getMatisseCaptureFilePath(mContext, uri);
            }
            if (DataManager.getInstance().getEnvironment().isNewImageUpload) {
                List<String> paths = new ArrayList<>();
                paths.add(realPath);
                FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler().uploadNow(paths, new UpLoadImgListener() {
                    @Override
                    public void success(@NotNull List<String> urls) {
                        // Only the first returned URL is used, because exactly one path was sent.
                        String imgUrl = urls.get(0);
                        mPresenter.addAttachmentPic(GoodsAnalysisActivity.this.goods.getId(), imgUrl, VideoManager.INSTANCE.isPrivate() ? "1" : "2");//1私密,2公开
                    }

                    @Override
                    public void error(@NotNull String error) {
                        ToastUtils.showShort(mContext, error);
                    }
                });
            } else {
                // The file name is the MD5 of the account key plus the current time in
                // milliseconds, with ".jpg" appended, so two uploads made in different
                // milliseconds get different names.
                String md5 = FileUtils.md5(DataManager.getInstance().getAccountKey() + System.currentTimeMillis());
                String newFileName = md5 + ".jpg";
                uploadManager.addUploadTaskByPath("image/*", realPath, newFileName, false);
                uploadManager.startService(1);
                mPresenter.addAttachmentPic(GoodsAnalysisActivity.this.goods.getId(), newFileName, VideoManager.INSTANCE.isPrivate() ? "1" : "2");//1私密,2公开
            }

        }
    }

    public void flutterUpload(String filesType, List<String> urls, String isPrivate, MethodChannel.Result result) {
        // Forwards the Flutter upload to the presenter together with the current goods id; the
        // presenter replies through addAttachmentSuccessNotJump.
        mPresenter.attachment(filesType, this.goods.getId(), urls, isPrivate, result);
    }

    public void flutterDelAnnex(String id, MethodChannel.Result result) {
        mPresenter.delAttachment(id, result);
    }

    //判断是否显示店员标签
    private Boolean isShowStaffTab() {
        Set<String> stringObject = DataManager.getInstance().getGoodsDetailTab();
        Boolean flag = false;
        if (!stringObject.isEmpty()) {
            java.util.Iterator it = stringObject.iterator();
            while (it.hasNext()) {
                Integer value = Integer.parseInt((String) it.next());
                if (value == 1) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    //判断是否显示调拨标签
    private Boolean isShowTranslateTab() {
        Set<String> stringObject = DataManager.getInstance().getGoodsDetailTab();
        Boolean flag = false;
        if (!stringObject.isEmpty()) {
            java.util.Iterator it = stringObject.iterator();
            while (it.hasNext()) {
                Integer value = Integer.parseInt((String) it.next());
                if (value == 6) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 初始化时间选择控件
     */
    private void initDateRange() {
        // View type 6 and hidden custom days limit the chooser to its preset ranges; changes come
        // back to onChange.
        mDateRangeChooser.setViewType(6);
        mDateRangeChooser.hideCustomDays(true);
        mDateRangeChooser.setOnDateRangeChooseListener(this);
    }

    @Override
    protected void onReceiveStickyEvent(int tag, BaseEventSticky event) {
        super.onReceiveStickyEvent(tag, event);
        switch (tag) {
            // Selects the given shop indicator by index. Radio button ids equal their positions,
            // so the index also picks the matching entry in the shops list.
            case Event.EVENT_GOODS_ANALYSIS_SET_INDICATOR: {
                int index = (Integer) event.getData();
                indicator.check(index);
                break;
            }
        }
    }

    @Override
    protected void onReceiveEvent(int tag, @NonNull BaseEvent event) {
        super.onReceiveEvent(tag, event);
        switch (tag) {
            // A finished upload from UploadManager reloads the attachment list for the current
            // goods.
            case Event.EVENT_UPLOAD_FINISH:
                mPresenter.getListData(this.goods.getId());
                break;
        }
    }

    //采购价控制显示和隐藏
    private void purchaseHideOrShow(boolean isShowPurchase) {
        Drawable drawable = null;
        String purchasePriceStr = getString(R.string.Product_purchasePriceTitle);

        if (isShowPurchase && goods != null) {
            purchasePriceStr += "  " + PrecisionStrategyHelper.stringToString(goods.getPrice_in(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL());
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_blue_eyes);
        }
        purchasePrice.setText(purchasePriceStr);
        purchasePrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void initToolbar() {
        // The toolbar's left icon closes the screen.
        mDKToolbar.setLeftIconListener(id -> onBackClick());
    }

    @Override
    public void onDataRefresh(GoodsAnalysisXResponse response, Boolean isRefresh) {
        goods = response.getGoods();
        // Profit is hidden in goods-manager environments and when it is empty. A positive value
        // gets a green background, and zero or negative gets grey; for example "12.5" is green and
        // "-3" is grey.
        if (!TextUtils.isEmpty(goods.getProfit()) && !DataManager.getInstance().getEnvironment().isGoodsManager()) {
            double profitD = NumberFormatUtils.strToDou(goods.getProfit());
            profitLayout.setVisibility(View.VISIBLE);
            profit.setText(PrecisionStrategyHelper.stringToString(goods.getProfit(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE()));
            if (profitD > 0) {
                profitLayout.setBackgroundColor(Color.rgb(88, 214, 106));
            } else {
                profitLayout.setBackgroundColor(Color.rgb(155, 155, 155));
            }
        } else {
            profitLayout.setVisibility(View.GONE);
        }
        initTopLayout();
        RxBus.getDefault().postSticky(new GoodsSendEventSticky<>(Event.EVENT_GOODS_ANALYSIS_SEND_GOODS, goods));
        // GoodsManager is the shared holder the fragments read from, so it must be set before
        // initViews or updateViews.
        GoodsManager.getInstance().setGoods(goods);
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_GOODS_ANALYSIS_SEND_GOODS));
        // The first response creates the fragments and tabs; later responses only update them,
        // because the pager adapter keeps the same frags list.
        if (!hasInitView) {
            initViews();
            hasInitView = true;
        } else {
            updateViews(isRefresh);
        }
        initImageClick();
        floatBoxView.setVisibility(View.GONE);
        // Re-running the tab handler after each refresh points the current fragment at the checked
        // shop and sets the date chooser's visibility for that tab.
        onTabChanged(tabhost.getCurrentTabTag());
        purchaseHideOrShow(DataManager.getInstance().isShowPurchase());
        initGuide();
    }

    private void initGuide() {
        // Only guide mode 3 has a guide here; other values show nothing.
        if (guideMode == 3) {
            guideProductSetCat5();
        }
    }

    private void guideProductSetCat5() {
        // Shows a guide that highlights the toolbar's right text each time it runs, because
        // alwaysShow is set. It cannot be dismissed by tapping anywhere; the cancel view in the
        // layout dismisses it. Tapping the fake highlight removes the guide and opens the goods
        // editor.
        NewbieGuide.with(this)
                .setLabel("guideProductSetCat5")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mDKToolbar.getRightTextView(), HighLight.Shape.ROUND_RECTANGLE, 0)
                        .setLayoutRes(R.layout.layout_guide_product_set_cat5_change, R.id.img_cancel)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(@NonNull View view, @NonNull Controller controller) {
                                view.findViewById(R.id.view_fake_hign_light).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        editGoodsInfo();
                                        // Cleared after editGoodsInfo so later edit screens are
                                        // not launched in guide mode.
                                        guideMode = 0;
                                    }
                                });
                            }
                        }))
                .show();
    }


    @Override
    public void onGetAttachmentSuccess(AttachmentResponse response) {
        // Wraps the list with two fixed segments, private and public, and converts the bean to a
        // plain map through JSON so it can be passed to Flutter.
        AnnexBean annexBean = new AnnexBean(response.getList());
        ArrayList<AnnexBean.Segment> segments = new ArrayList<>();
        segments.add(new AnnexBean.Segment("private", getResources().getString(R.string.public_private)));
        segments.add(new AnnexBean.Segment("public", getResources().getString(R.string.public_public)));
        annexBean.setSegments(segments);
        HashMap param = JSONObject.parseObject(GsonUtils.getInstance().beanToJson(annexBean), HashMap.class);
        // A list reload caused by an in-page video upload only clears the flag, because the
        // attachment page is already open; any other reload opens it.
        if (insideTakePhoto) {
            insideTakePhoto = false;
        } else {
            FlutterJumpHelper.jumpAnnex(this, param);
        }
    }

    @Override
    public void onGetAttachmentSuccessNotJump(AttachmentResponse response, MethodChannel.Result result) {
        List<AttachmentBean> attachments = response.getList();
        AnnexBean annexBean = new AnnexBean(attachments);
        Map param = JSONObject.parseObject(GsonUtils.getInstance().beanToJson(annexBean), HashMap.class);
        Map<String, Object> map = new HashMap<>();
        map.put("code", attachments.size() > 0 ? 0 : 1);
        map.put("list", param.get("list"));
        result.success(map);
    }

    /**
     * Request payload for the mask pages; initTopLayout clears and refills it before the stream
     * row can be tapped.
     */
    private HashMap<String, Object> maskMap = new HashMap<>();

    /**
     * Rebuilds maskMap from the current goods and decides what the top area shows. The stream row
     * appears only when plugin 202 is enabled, downstream stats are allowed, and at least one SKU
     * has a mask code. The whole top area is hidden only when profit is empty and the stream row
     * is not shown.
     */
    private void initTopLayout() {
        streamLayout.setVisibility(View.GONE);
        if (goods != null) {
            maskMap.clear();
            Object[] objects = getMaskSku();
            maskMap.put("skus", objects);
            maskMap.put("itemRef", goods.getItemRef());
            maskMap.put("id", goods.getId());
            boolean isStatShow = DataManager.getInstance().isPluginEnable(202)
                    && DataManager.getInstance().showDownStreamStat();
            isStatShow = isStatShow && (objects != null && objects.length > 0);
            if (TextUtils.isEmpty(goods.getProfit()) && !isStatShow) {
                topLayout.setVisibility(View.GONE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
            }
            if (isStatShow) {
                streamLayout.setVisibility(View.VISIBLE);
            }
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Converts every raw image URL with getFixedImageUri using false, for the full-screen browser;
     * the header image itself is loaded with true.
     */
    private List<String> getGoodsAllImgsComplete() {
        List<String> list = new ArrayList<>();
        List<String> raw = goods.getGoodsAllImgs();
        for (String url : raw) {
            list.add(ZenneliaUtil.getFixedImageUri(url, false).toString());
        }
        return list;
    }

    private void initImageClick() {
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image browser at the first image; the list is built when the user
                // taps, so it reflects the latest goods.
                FlutterJumpHelper.jumpImageBrowser(GoodsAnalysisActivity.this, getGoodsAllImgsComplete(), goods.getItemRef(), 0);
            }
        });
        mImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press is consumed only when there is a picture URL; otherwise returning
                // false lets the event continue.
                if (!TextUtils.isEmpty(goods.getPicUrl())) {
                    ImageUtil.getInstance().longClick(GoodsAnalysisActivity.this, goods.getPicUrl());
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * 初始化Views
     */
    private void initViews() {
        // The order matters: initIndicator sets hasMoreWarehouse for initCheckTabs, the check
        // flags decide which fragments initFragment creates, and refreshTabs must add tabs in that
        // same order.
        initIndicator();
        initCheckTabs();
        initFragment();
        refreshGoodsInfo();
        refreshTabs();
    }

    /**
     * 更新Views
     */
    private void updateViews(boolean isRefresh) {
        // The indicator is always rebuilt; the check flags and the tabs are rebuilt only on a
        // refresh, while updateFragment always brings the pages into line with the current check
        // flags.
        initIndicator();
        if (isRefresh) updateCheckTabs();
        updateFragment();
        refreshGoodsInfo();
        if (isRefresh) refreshTabs();
    }


    /**
     * Creates one fragment for every tab item but adds only the checked ones, in list order.
     * Purchase also needs plugin 132 and purchase to be enabled, the same rule refreshTabs uses,
     * so tab i and page i are the same tab. For example, if only sale, purchase (plugin off) and
     * stock are checked, frags becomes [sale, stock].
     */
    private void initFragment() {

        frags = new ArrayList<>();
        for (TabCheckItem tabCheckItem : tabCheckItems) {
            switch (tabCheckItem.getSymbol()) {
                case TabEnum.TAB_SALE: {
                    fragmentSale = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(tabCheckItem.getSymbol(), pages);
                    if (tabCheckItem.isCheck()) frags.add(fragmentSale);
                    break;
                }
                case TabEnum.TAB_STAFF: {
                    fragmentStaff = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(tabCheckItem.getSymbol(), pages);
                    if (tabCheckItem.isCheck()) frags.add(fragmentStaff);
                    break;
                }
                case TabEnum.TAB_PURCHASE: {
                    fragmentPurchase = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(tabCheckItem.getSymbol(), pages);
                    if (tabCheckItem.isCheck() && DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable())
                        frags.add(fragmentPurchase);
                    break;
                }
                case TabEnum.TAB_CLIENT: {
                    fragmentClient = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(tabCheckItem.getSymbol(), pages);
                    if (tabCheckItem.isCheck()) frags.add(fragmentClient);
                    break;
                }
                case TabEnum.TAB_SUPPLIER: {
                    fragmentSupplier = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(tabCheckItem.getSymbol(), pages);
                    if (tabCheckItem.isCheck()) frags.add(fragmentSupplier);
                    break;
                }
                case TabEnum.TAB_STOCK: {
                    fragmentStock = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(tabCheckItem.getSymbol(), pages);
                    if (tabCheckItem.isCheck()) frags.add(fragmentStock);
                    break;
                }
                case TabEnum.TAB_TRANSLATE: {
                    fragmentTranslate = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(tabCheckItem.getSymbol(), pages);
                    if (tabCheckItem.isCheck()) frags.add(fragmentTranslate);
                    break;
                }
            }
        }

        // Each fragment is told its index in the pager, which can differ from its TabEnum symbol.
        for (int i = 0; i < frags.size(); i++) {
            GoodsAnalysisSaleFragment fragmentDur = (GoodsAnalysisSaleFragment) frags.get(i);
            fragmentDur.setPosition(i);
        }
        BaseUpdatableStatePagerAdapter adapter = new BaseUpdatableStatePagerAdapter(getSupportFragmentManager(), frags, null);
        pages.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page stays alive; the height is then
        // reset to fit page 0.
        pages.setOffscreenPageLimit(frags.size());
        pages.resetViewPagerHeight(0);
    }

    /**
     * Rebuilds the page list from the existing fragment instances, using the same filters as
     * initFragment. A tab whose fragment was never created is left out instead of being added as
     * null.
     */
    private void updateFragment() {
        frags.clear();
        for (TabCheckItem tabCheckItem : tabCheckItems) {
            switch (tabCheckItem.getSymbol()) {
                case TabEnum.TAB_SALE: {
                    if (tabCheckItem.isCheck() && fragmentSale != null) frags.add(fragmentSale);
                    break;
                }
                case TabEnum.TAB_STAFF: {
                    if (tabCheckItem.isCheck() && fragmentStaff != null) frags.add(fragmentStaff);
                    break;
                }
                case TabEnum.TAB_PURCHASE: {
                    if (tabCheckItem.isCheck() && fragmentPurchase != null && DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable()) {
                        frags.add(fragmentPurchase);
                    }
                    break;
                }
                case TabEnum.TAB_CLIENT: {
                    if (tabCheckItem.isCheck() && fragmentClient != null) frags.add(fragmentClient);
                    break;
                }
                case TabEnum.TAB_SUPPLIER: {
                    if (tabCheckItem.isCheck() && fragmentSupplier != null) frags.add(fragmentSupplier);
                    break;
                }
                case TabEnum.TAB_STOCK: {
                    if (tabCheckItem.isCheck() && fragmentStock != null) frags.add(fragmentStock);
                    break;
                }
                case TabEnum.TAB_TRANSLATE: {
                    if (tabCheckItem.isCheck() && fragmentTranslate != null) frags.add(fragmentTranslate);
                    break;
                }
            }
        }

        pages.getAdapter().notifyDataSetChanged();
    }


    /**
     * Builds the tab list in display order. Sale and client need transaction records enabled,
     * staff is left out in goods-manager environments, and transfer needs more than one warehouse.
     * Stock is always added last so it gets the right-edge background.
     */
    private void initCheckTabs() {
        boolean hideSaleFragment = !DataManager.getInstance().getEnvironment().goodsTranRecordEnable();
        tabCheckItems = new ArrayList<>();
        if (!hideSaleFragment) {
            tabCheckItems.add(new TabCheckItem(getString(R.string.Product_goodsSale), TabEnum.TAB_SALE, true, true));
        }

        if (!DataManager.getInstance().getEnvironment().isGoodsManager()) {
            tabCheckItems.add(new TabCheckItem(getString(R.string.Option_staff_staffAchievement), TabEnum.TAB_STAFF, false, true));
        }

        tabCheckItems.add(new TabCheckItem(getString(R.string.Product_goodsPurchase), TabEnum.TAB_PURCHASE, true, true));

        if (!hideSaleFragment) {
            tabCheckItems.add(new TabCheckItem(getString(R.string.Product_buyClient), TabEnum.TAB_CLIENT, true, true));
        }

        tabCheckItems.add(new TabCheckItem(getString(R.string.Client_supplierClient), TabEnum.TAB_SUPPLIER, true, true));

        if (hasMoreWarehouse) {
            tabCheckItems.add(new TabCheckItem(getString(R.string.transfer_goods_quantity), TabEnum.TAB_TRANSLATE, false, true));
        }


        tabCheckItems.add(new TabCheckItem(getString(R.string.Product_stockNumber), TabEnum.TAB_STOCK, true, true));
        // The first time, stores the default set sale, purchase, client, supplier and stock,
        // leaving staff and transfer unchecked. Later runs apply the stored set to the items.
        if (DataManager.getInstance().getGoodsDetailTab().isEmpty()) {
            Set<String> setObject = new HashSet<>();
            setObject.add(String.valueOf(TabEnum.TAB_SALE));
            setObject.add(String.valueOf(TabEnum.TAB_PURCHASE));
            setObject.add(String.valueOf(TabEnum.TAB_CLIENT));
            setObject.add(String.valueOf(TabEnum.TAB_SUPPLIER));
            setObject.add(String.valueOf(TabEnum.TAB_STOCK));
            DataManager.getInstance().setGoodsDetailTab(setObject);
        } else {
            updateCheckTabs();
        }
    }

    /**
     * Marks each item as checked exactly when its symbol's string is in the stored set; stored
     * symbols with no matching item are ignored.
     */
    public void updateCheckTabs() {
        Set<String> stringSet = DataManager.getInstance().getGoodsDetailTab();
        for (TabCheckItem tabCheckItem : tabCheckItems) {
            if (stringSet.contains(String.valueOf(tabCheckItem.getSymbol()))) {
                tabCheckItem.setCheck(true);
            } else {
                tabCheckItem.setCheck(false);
            }
        }
    }

    /**
     * Rebuilds the tab host from the checked items, using the symbol as the tag so onTabChanged
     * can read it back. Tab contents are empty views because the pager shows the real content.
     * Tabs are cleared only when the widget already exists, and setup must run before tabs are
     * added.
     */
    private void refreshTabs() {

        EmptyContentFactory emptyContentFactory = new EmptyContentFactory();
        if (tabhost.getTabWidget() != null) {
            tabhost.clearAllTabs();
        }
        tabhost.setup();
        for (TabCheckItem tabCheckItem : tabCheckItems) {
            if (tabCheckItem.isCheck()) {
                if (tabCheckItem.getSymbol() == TabEnum.TAB_PURCHASE) {
                    if (DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable()) {
                        tabhost.addTab(tabhost.newTabSpec(String.valueOf(tabCheckItem.getSymbol())).setIndicator(createIndicator(tabCheckItem.getSymbol())).setContent(emptyContentFactory));
                    }
                } else {
                    tabhost.addTab(tabhost.newTabSpec(String.valueOf(tabCheckItem.getSymbol())).setIndicator(createIndicator(tabCheckItem.getSymbol())).setContent(emptyContentFactory));
                }
            }
        }

        tabhost.setOnTabChangedListener(this);
        pages.addOnPageChangeListener(this);

        for (TabCheckItem tabCheckItem : tabCheckItems) {
            if (tabCheckItem.isCheck()) {
                // Selects the first tab when at least one tab is checked; with none checked the
                // tab host is left without a selection.
                tabhost.setCurrentTab(0);
                break;
            }
        }

        for (int i = 0; i < tabhost.getTabWidget().getTabCount(); i++) {
            // A long press on any tab opens the dialog that edits the check flags in tabCheckItems
            // in place.
            tabhost.getTabWidget().getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog dialog = TableChangeDialog.INSTANCE.showChangeTabDialog(mContext, tabCheckItems);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Collects the checked symbols once the dialog closes, stores them,
                            // and reloads the detail only when they differ from the stored set.
                            // The reloaded response then rebuilds the tabs.
                            Set<String> set = new HashSet<>();
                            for (TabCheckItem tabCheckItem : tabCheckItems) {
                                if (tabCheckItem.isCheck()) {
                                    set.add(String.valueOf(tabCheckItem.getSymbol()));
                                }
                            }
                            boolean isResEqual = isSetEqual(set, DataManager.getInstance().getGoodsDetailTab());
                            DataManager.getInstance().setGoodsDetailTab(set);
                            if (!isResEqual)
                                mPresenter.getGoodsDetail(goods.getId(), "all", goods.getSku_id(), isShowStaffTab() ? "1" : "0");
                        }
                    });
                    dialog.show();
                    return true;
                }
            });
        }
    }


    /**
     * Builds the shop indicator for the goods' group. The group is the first id in the goods shop
     * id array, or -1 when there is none, and only shops in that group are kept, each once. Radio
     * ids run from 0 to n-1, so a checked id is also an index into shops.
     */
    private void initIndicator() {
        indicator.removeAllViews();

        List<Shop> rawShops = DataManager.getInstance().getShops();
        JsonArray jsonArray = goods.getGoodsShopId() != null ? goods.getGoodsShopId().getAsJsonArray() : null;
        long goodsGroupId = -1;
        if (jsonArray != null && jsonArray.size() > 0) {
            goodsGroupId = jsonArray.get(0).getAsLong();
        }
        Set<Object> warehousesSet = new HashSet<>();
        final ArrayList<Shop> shops = new ArrayList<>();
        for (Shop shop : rawShops) {
            if (shop.getGoodsGroupId() == goodsGroupId) {
                warehousesSet.add(shop.warehouse_id);
                if (!shops.contains(shop)) {
                    shops.add(shop);
                }
            }
        }
        int shopSize = shops.size();
        int allSize = rawShops.size();
        // Counts distinct warehouse ids among the matched shops; two or more enables the transfer
        // tab.
        hasMoreWarehouse = warehousesSet.size() > 1;
        currentShop = new Shop(0, getString(R.string.Option_chose_allShop));
        if (shopSize > 1) {
            // With several shops and is_more_shop_goods off, an "all shops" entry is placed first.
            // For example, 3 matched shops give 4 radio buttons, with id 0 meaning all.
            if (!DataManager.getInstance().getEnvironment().is_more_shop_goods) {
                shops.add(0, new Shop(0, getString(R.string.Option_chose_allShop)));
            }
            currentShop = shops.get(0);
            indicatorLayout.setVisibility(View.VISIBLE);
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            for (int i = 0; i < shops.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setId(i);
                // Every button except the last gets an 8dp right padding as spacing; the buttons
                // are not clickable, so selection changes only through check() calls.
                radioButton.setPadding(0, 0, i == shops.size() - 1 ? 0 : margin, 0);
                radioButton.setButtonDrawable(R.drawable.round_indicator_selector);
                indicator.addView(radioButton);
                radioButton.setClickable(false);
            }

            indicator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    currentShop = shops.get(checkedId);
                    shopName.setText(currentShop.getName());
                }
            });
            indicator.check(0);
        } else {
            indicatorLayout.setVisibility(View.GONE);
            if (shopSize == 1) {
                currentShop = shops.get(0);
            }
        }

        RxViewUtils.clicks(shopName).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object object) {
                selectShop(shops);
            }
        });
        // Stores the list in GoodsManager, where currentShop() looks entries up by the checked
        // radio id.
        GoodsManager.getInstance().setShops(shops);
    }

    /**
     * Lists the shop names in a dialog. Picking one checks the matching radio button, whose
     * listener updates currentShop and the name text, and moves the current tab's fragment to the
     * same page index.
     */
    private void selectShop(List<Shop> shops) {

        if (shops.size() > 0) {
            String[] itemStrs = new String[shops.size()];
            for (int i = 0; i < shops.size(); i++) {
                itemStrs[i] = shops.get(i).getName();
            }

            new AlertDialog.Builder(mContext).setItems(itemStrs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    indicator.check(which);
                    if (frags != null && tabhost != null) {
                        // The fragment is found by the tab index; this works only because frags
                        // and the tabs were built in the same order.
                        GoodsAnalysisSaleFragment fragment = (GoodsAnalysisSaleFragment) frags.get(tabhost.getCurrentTab());
                        fragment.setCurrentPage(which);
                    }
                }
            }).show();
        }
    }

    private class EmptyContentFactory implements TabHost.TabContentFactory {
        @Override
        public View createTabContent(String tag) {
            return new View(GoodsAnalysisActivity.this);
        }
    }

    /**
     * Selected tabs get light text and others dark grey text. Sale and stock get the left and
     * right edge backgrounds, and the rest get the centre one.
     */
    private View createIndicator(int symbol) {
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{
                        Color.rgb(245, 245, 245),
                        Color.rgb(81, 81, 81)
                }
        );
        view.setTextColor(colorStateList);
        switch (symbol) {
            case TabEnum.TAB_SALE: {
                view.setBackgroundResource(R.drawable.tab_left_selector);
                view.setText(R.string.Client_saleer);
                break;
            }
            case TabEnum.TAB_STAFF: {
                view.setBackgroundResource(R.drawable.tab_center_selector);
                view.setText(R.string.Order_search_staff);
                break;
            }
            case TabEnum.TAB_PURCHASE: {
                view.setText(R.string.Product_purchaseTitle);
                view.setBackgroundResource(R.drawable.tab_center_selector);
                break;
            }
            case TabEnum.TAB_CLIENT: {
                view.setText(R.string.Client);
                view.setBackgroundResource(R.drawable.tab_center_selector);
                break;
            }
            case TabEnum.TAB_SUPPLIER: {
                view.setText(R.string.Client_supplierClient);
                view.setBackgroundResource(R.drawable.tab_center_selector);
                break;
            }
            case TabEnum.TAB_STOCK: {
                view.setText(R.string.Product_stock);
                view.setBackgroundResource(R.drawable.tab_right_selector);
                break;
            }
            case TabEnum.TAB_TRANSLATE: {
                view.setBackgroundResource(R.drawable.tab_center_selector);
                view.setText(R.string.transfer_goods);
                break;
            }
        }
        return view;
    }

    /**
     * Fills the header fields from the current goods. The edit and attachment toolbar actions are
     * set up here, so they appear only after the first response.
     */
    private void refreshGoodsInfo() {
        name.setText(goods.getItemRef());
        CatInfoBean catInfo = goods.getCatInfo();
        category.setText(catInfo == null ? "" : catInfo.getName());

        //店铺角标信息
        if (goods.getGoodsShopId() != null) {
            JsonArray jsonArray = goods.getGoodsShopId().getAsJsonArray();
            // The group corner mark appears only in the more-shop-goods environment, and only when
            // the goods carry at least one group id; the first id becomes its tag.
            if (jsonArray != null && jsonArray.size() > 0 && DataManager.getInstance().getEnvironment().isMoreShopGoods()) {
                goodGroupId.setVisibility(View.VISIBLE);
                goodGroupId.setTag(jsonArray.get(0).getAsString());
            }
        }

        // A positive price_5 counts as a promotion: the promotion icon is shown and price_5
        // replaces the normal price. Empty or zero values fall back to the normal price.
        if (BigDecimalUtils.moreThanZero(PrecisionStrategyHelper.stringToBigDecimal(goods.getPrice_5(), BigDecimal.ZERO))) {
            imgPromotion.setVisibility(View.VISIBLE);
            price.setText(PrecisionStrategyHelper.stringToString(goods.getPrice_5(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
        } else {
            imgPromotion.setVisibility(View.GONE);
            price.setText(PrecisionStrategyHelper.stringToString(goods.getPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
        }
        mImage.loadView(ZenneliaUtil.getFixedImageUri(goods.getPicUrl(), true));
        showHot();
        if (DataManager.getInstance().getEnvironment().getEditGoodsInfo()) {
            mDKToolbar.setRightText(R.string.Login_Apply_Modify);
            mDKToolbar.setRightTextListener(v -> onModifyClick());
        }

        // Plugin 213 adds the attachment action, which first asks for permissions.
        if (DataManager.getInstance().isPluginEnable(213)) {
            mDKToolbar.setRightSecondText(R.string.Product_attachment);
            mDKToolbar.setRightSecondTextListener(v -> attachmentClick());
        }
    }

    private void attachmentClick() {
        getAttachmentData();
    }


    private void getAttachmentData() {
        askPermission();
    }

    private void askPermission() {
        // Needs camera, audio and storage permissions. When the callback reports true, the
        // attachment list is fetched and opens the attachment page through onGetAttachmentSuccess;
        // otherwise a no-permission toast is shown.
        RxPermissionUtil.INSTANCE.requestPermission(this, new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.getListData(GoodsAnalysisActivity.this.goods.getId());
                } else {
                    toast(R.string.no_permission);
                }
            }
        }, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    private void initFloatBox() {
        maskMap.clear();
        Object[] objects = getMaskSkuCode();
        maskMap.put("skuCode", objects);
        maskMap.put("goodsName", goods.getItemRef());
        boolean isPluginEnable = DataManager.getInstance().isPluginEnable(202);
        boolean isMaskOpen = DataManager.getInstance().isMaskOpen();
        boolean isShow = isPluginEnable && isMaskOpen;
        isShow = isShow && (objects != null && objects.length > 0);
        floatBoxView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            MaskFloatingBoxProcess.getInstance().initFloatBox(new MaskFloatConfigBuilder.Builder()
                    .setFloatBoxView(floatBoxView)
                    .setMaskFloatBean(null)
                    .setMaskType(5)
                    .build(), new MaskFloatingBoxProcess.MaskFloatingBoxListener() {
                @Override
                public void actionUrlClick(String url) {
                    startActivity(NWebActivity.viewMask(GoodsAnalysisActivity.this, url,
                            GsonUtils.getInstance().beanToJson(maskMap)));
                }
            });
        }
    }

    private Object[] getMaskSkuCode() {
        JsonElement skuElement = goods.getSku();
        if (skuElement != null) {
            JsonArray array = skuElement.getAsJsonArray();
            if (array != null && array.size() > 0) {
                List<String> skuCodeList = new ArrayList<>();
                for (JsonElement skuInfo : array) {
                    JsonObject object = skuInfo.getAsJsonObject();
                    String code = object.get("mask_sku_code").getAsString();
                    if (!TextUtils.isEmpty(code)) {
                        skuCodeList.add(code);
                    }
                }
                return skuCodeList.toArray();
            }
        }
        return null;
    }

    /**
     * Collects SKUs that have a non-empty mask_sku_code as MaskSku objects. The result is null
     * when the goods have no SKU array or it is empty, and an empty array when none of the SKUs
     * has a code.
     */
    private Object[] getMaskSku() {
        JsonElement skuElement = goods.getSku();
        if (skuElement != null) {
            JsonArray array = skuElement.getAsJsonArray();
            if (array != null && array.size() > 0) {
                List<MaskSku> listSku = new ArrayList<>();
                for (JsonElement skuInfo : array) {
                    JsonObject skuObject = skuInfo.getAsJsonObject();
                    if (skuObject.get("mask_sku_code") != null) {
                        String code = skuObject.get("mask_sku_code").getAsString();
                        if (!TextUtils.isEmpty(code)) {
                            listSku.add(getMaskSkuObj(skuObject, code));
                        }
                    }
                }
                return listSku.toArray();
            }
        }
        return null;
    }

    /**
     * Missing style name, size name or id fields become empty strings, so the MaskSku never
     * receives null from a missing field.
     */
    private MaskSku getMaskSkuObj(JsonObject skuObject, String code) {
        String styleName;
        String sizeName;
        String id;
        if (skuObject.get("name_not_size") != null) {
            styleName = skuObject.get("name_not_size").getAsString();
        } else {
            styleName = "";
        }

        if (skuObject.get("size_name") != null) {
            sizeName = skuObject.get("size_name").getAsString();
        } else {
            sizeName = "";
        }

        if (skuObject.get("id") != null) {
            id = skuObject.get("id").getAsString();
        } else {
            id = "";
        }
        return new MaskSku(styleName, sizeName, id, code);
    }

    /**
     * Picks one status mark; later checks override earlier ones, so disabled beats hot and hot
     * beats unshelved. For example, goods that are hot and disabled show the disabled mark. The
     * unshelved mark also needs plugin 128.
     */
    private void showHot() {
        int res = 0;
        boolean isShow = false;
        if (goods.showUnshelf() && DataManager.getInstance().isPluginEnable(128)) {
            isShow = true;
            res = R.mipmap.ic_rec_unvisible_tag;
        }
        if (goods.showHot()) {
            isShow = true;
            res = R.mipmap.ic_rec_hot;
        }

        if (goods.showDisable()) {
            isShow = true;
            res = R.mipmap.ic_rec_disable;
        }

        hotMark.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            hotMark.setBackgroundResource(res);
        }
    }


    @Deprecated
    public void onGoodPurchaseClick() {
    }

    public void onModifyClick() {
        // Leaves the modify flow to PluginCheckHelper, passing whether the goods come from the
        // mask source.
        pluginCheckHelper.onGoodModifyClick(mContext, goods.getId(), goods.isGoodsFromTheMask());
    }

    private void editGoodsInfo() {
        // Uses the Flutter editor with request code 101 when the environment has the new
        // custom-attribute product flag, and the native editor otherwise.
        if (DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeProduct()) {
            FlutterJumpHelper.jumpGoodsEdit(mContext, goods.getId(), 101, guideMode);
        } else {
            nativeEditGoods("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled edit changes nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case Request.GOODS_CHANGE: {
                    currentRefresh();
                    break;
                }
                case Request.PRODUCT_OPERATION: {
                    // The Flutter page returns a map under "_flutter_result_". A refresh and a
                    // product-edited event happen only when err is "0", the key is the
                    // edit-product page, and the event is the product-edit action.
                    Bundle bundle = data.getExtras();
                    HashMap<String, String> resultMap = (HashMap<String, String>) bundle.getSerializable("_flutter_result_");
                    if (resultMap == null) return;
                    if ("0".equals(resultMap.get("err"))) {
                        //编辑商品成功
                        if (FlutterPageKey.EDIT_PRODUCT.getKey().equals(resultMap.get("key"))) {
                            if (FlutterCloseAction.PRODUCT_EDIT.getAction().equals(resultMap.get("event"))) {
                                currentRefresh();
                                RxBus.getDefault().post(new BaseEvent(Event.EVENT_EDIT_PRODUCT_SUCCESS));
                            }
                        }
                    }
                    break;
                }
                // Request 81 refreshes the detail and then opens the native editor with from set
                // to "toEditGoods".
                case 81: {
                    currentRefresh();
                    nativeEditGoods("toEditGoods");
                    break;
                }
                case 11111: {
                    // Request 11111 carries the images picked with Matisse, which are then
                    // uploaded and attached.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    uploadImg(mSelected);
                    break;
                }
            }
        }
    }

    /**
     * Reloads the detail with the current date range and staff flag; the true argument makes
     * onDataRefresh rebuild the check flags and tabs.
     */
    private void currentRefresh() {
        ParamsBuilder params = new ParamsBuilder();
        params.put("id", goods.getId());
        mDateRangeChooser.getReqParams(params);
        params.put("show_staff_tab", isShowStaffTab() ? "1" : "0");
        mPresenter.getGoodsDetail(params, true);
    }

    private void nativeEditGoods(String from) {
        // "from" is added only when non-empty. The guide mode is passed on, and the result comes
        // back as GOODS_CHANGE, which refreshes this screen.
        Intent intent = new Intent(mContext, GoodsEditActivity.class);
        intent.putExtra("goods_id", goods.getId());
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        intent.putExtra("guide_mode", guideMode);
        startActivityForResult(intent, Request.GOODS_CHANGE);
    }

    public Shop currentShop() {
        // Looks up the shop by the checked radio id in the list stored by initIndicator, relying
        // on ids being positions; with no button checked the id is -1.
        return GoodsManager.getInstance().getShops().get((indicator.getCheckedRadioButtonId()));
    }

    @Deprecated
    public void onGoodsSaleDetailClick() {
    }

    @Deprecated
    public void onCustomerDetailClick() {
    }

    @OnClick(R.id.btn_detail)
    public void onProfitClick() {
        // Builds the profit history address from the base domain and the goods id, and opens it in
        // the web activity.
        String url = String.format("%spluginsWeb/profitHistory/%s", DataManager.getInstance().getBaseDomain(), goods.getId());
        startActivity(NWebActivity.viewUrl(this, getString(R.string.Product_profitability), url));
    }

    @Deprecated
    public void onSegmentClick() {
    }

    public void onBackClick() {
        finish();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Only logs the chart selection; a null entry is ignored.
        if (e == null) return;
        Logger.i("VAL SELECTED",
                "Value: " + e.getY() + ", index: " + h.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Logger.i("PieChart", "nothing selected");
    }


    //onTabChange回调的方法
    @Override
    public void onTabChanged(String tabId) {
        // The tab tag is the TabEnum symbol set in refreshTabs, so it is parsed back to an int.
        com.aliyun.common.utils.L.e("onTabChanged   " + tabhost.getCurrentTabTag());
        int clickTab = Integer.valueOf(tabId);
        // The supplier tab first needs the access check, which answers in a callback. When access
        // is refused, switching back to the previous tab runs this method again for that tab.
        if (TabEnum.TAB_SUPPLIER == clickTab) {
            CheckHelper checkHelper = new CheckHelper();
            checkHelper.checkAllowAccessSupplierInfo(mContext, new CheckListener() {
                @Override
                public void checkResult(boolean isAllow) {
                    if (isAllow) {
                        doSomethingAfterChooseTab(clickTab);
                    } else {
                        //禁止查看供货商信息
                        //强制切换到原来选中的tab
                        tabhost.setCurrentTab(currentCheckPosition);
                    }
                }
            });
        } else {
            doSomethingAfterChooseTab(clickTab);
        }


    }

    private void doSomethingAfterChooseTab(int clickTab) {
        // Records the accepted tab and moves the pager to the same index without animation, then
        // tells that fragment which shop page to show.
        currentCheckPosition = tabhost.getCurrentTab();
        pages.setCurrentItem(tabhost.getCurrentTab(), false);
        GoodsAnalysisSaleFragment fragment = (GoodsAnalysisSaleFragment) frags.get(tabhost.getCurrentTab());
        fragment.setCurrentPage(indicator.getCheckedRadioButtonId());
        // Stock and transfer data do not depend on a date, so the range chooser is hidden for
        // them.
        if (TabEnum.TAB_STOCK == clickTab || TabEnum.TAB_TRANSLATE == clickTab) {
            mDateRangeChooser.setVisibility(View.GONE);
        } else {
            mDateRangeChooser.setVisibility(View.VISIBLE);
        }

        // The six-step stock tip shows only on the stock tab for goods that use the new stock
        // view; INVISIBLE keeps its space in the layout.
        if (TabEnum.TAB_STOCK == clickTab && goods.showNewStockView()) {//新六步库存
            mIvSixStockUseTip.setVisibility(View.VISIBLE);
        } else {
            mIvSixStockUseTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The pager takes the height of the selected page, and the fragment then resets its own
        // inner pager.
        pages.resetViewPagerHeight(position);
        Fragment fragment = frags.get(position);
        if (fragment instanceof GoodsAnalysisSaleFragment) {
            ((GoodsAnalysisSaleFragment) fragment).resetViewPagerHeight();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onChange(int viewType, @Nullable Date startDate, @Nullable Date endDate) {
        Map params = mDateRangeChooser.getReqParams(new HashMap());
        GoodsManager.getInstance().setDate(params);
        //刷新数据
        ParamsBuilder builder = new ParamsBuilder();
        mDateRangeChooser.getReqParams(builder);
        builder.put("id", goods.getId());
        builder.put("show_staff_tab", isShowStaffTab() ? "1" : "0");
        mPresenter.getGoodsDetail(builder, false);
        RxBus.getDefault().postSticky(new DateChangeEventSticky<>(128, new Tuple2<>(params, mDateRangeChooser.getDateTitle())));
    }


    @Deprecated
    public String getSegment() {
        // Maps the segment key to an index and then to a localised title. Unknown keys fall
        // through to the "all" case, so the result is the all-time title.
        String value = segment;
        int which = -1;
        switch (value) {
            case "today": {
                which = 0;
                break;
            }
            case "yesterday": {
                which = 1;
                break;
            }
            case "this_week": {
                which = 2;
                break;
            }
            case "three_month": {
                which = 3;
                break;
            }
            case "this_month": {
                which = 4;
                break;
            }
            default:
            case "all": {
                which = 5;
                break;
            }
        }
        String orderType;
        switch (which) {
            case 0:
                orderType = getString(R.string.Order_todaySky);
                break;
            case 1:
                orderType = getString(R.string.Order_yesterday);
                break;
            case 2:
                orderType = getString(R.string.Order_thisWeek);
                break;
            case 3:
                orderType = getString(R.string.Order_lat3Months);
                break;
            case 4:
                orderType = getString(R.string.Order_thisMonth);
                break;
            default:
            case 5:
                orderType = getString(R.string.Product_allTime);
                break;
        }
        return orderType;
    }


    public void onGoodsStockSkuClick(SixStockSku sixStockSku) {//点击某个sku对应一个仓库 查看某个仓库的某个sku的流转明细
        // Opens the inventory flow for one SKU in the current shop; a null SKU is ignored and no
        // goods id is sent.
        if (sixStockSku == null) {
            return;
        }
        FlutterJumpHelper.jumpInventoryDetails(this, currentShop.getId(), null, sixStockSku.getId());
    }

    public void onGoodsStockClick() {//点击的是商品 查看某个仓库的某个商品的流转明细
        // Opens the inventory flow for the whole goods item in the current shop, with no SKU id.
        FlutterJumpHelper.jumpInventoryDetails(this, currentShop.getId(), goods.getId(), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the goods sticky events so a later screen does not receive this screen's goods.
        RxBus.getDefault().removeStickyEvent(GoodsSendEventSticky.class);
        RxBus.getDefault().removeStickyEvent(BaseEventSticky.class);
    }

    /**
     * Two null sets are equal. One null, different sizes or any empty set make them unequal, so
     * two empty sets count as unequal. Otherwise every item of set2 must be in set1; for example
     * {"0","2"} and {"2","0"} are equal.
     */
    public boolean isSetEqual(Set set1, Set set2) {
        if (set1 == null && set2 == null)
            return true;
        if (set1 == null || set2 == null || set1.size() != set2.size() || set1.size() == 0 || set2.size() == 0) {
            return false;
        }
        boolean flag = true;
        for (Object item : set2) {
            if (!set1.contains(item)) {
                flag = false;
            }
        }
        return flag;
    }
}
