/*
 * Runs the screen for creating or editing one product, whose data lives in a GoodsBean whose "sku"
 * JsonArray holds one object per color and size, with stock keys for each warehouse. At startup it
 * either builds a blank product, restores saved state, or asks the presenter to load an existing
 * one, which comes back through goodsGetResult; initViews then builds the section list and the
 * warehouse stock pages over the shared colors, warehouseList and goods objects. Adding colors,
 * picking sizes, editing prices, discounts, categories and images all change goods and the sku
 * array in place, with results from other screens arriving through onActivityResult and RxBus
 * events. removeColor keeps a removed color's stock, sku ids and images in maps, so addColor can
 * restore them if the color is added again before saving. onSaveClick checks the form, uploads or
 * queues images, copies the product-level prices and discounts into every sku, and sends either an
 * add or an update request through the presenter.
 */
package net.zennelia.admin.module.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.zennelia.domain.model.TemplateType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SortModel;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.FileUtils;
import com.solriro.zennelia.common.utils.ImageSelectHelper;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.solriro.zennelia.common.utils.L;
import com.solriro.zennelia.common.utils.SystemUtils;
import com.wansir.lib.logger.Logger;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.EnableHelper;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.module.catchingeye.EyeCatchingActivity;
import net.zennelia.admin.module.customer.SupplierSelectActivity;
import net.zennelia.admin.module.goods.adapter.SectionAdapter;
import net.zennelia.admin.module.goods.adapter.SimplePageAdapter;
import net.zennelia.admin.module.goods.goodsInterface.StockInterface;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.goods.presenter.GoodsEditPresenter;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.setting.DiscountSettingActivity;
import net.zennelia.admin.upload.UploadManager;
import com.solriro.zennelia.common.utils.AlertDialogHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtils1;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.SimpleGson;
import com.solriro.zennelia.common.utils.SpanUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.PanTollbarLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.BrandBean;
import net.zennelia.lib.core.bean.CatInfoBean;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.ColorResponse;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.GoodsInfoResponse;
import net.zennelia.lib.core.bean.IdentifyPicCreateData;
import net.zennelia.lib.core.bean.MCategoryBean;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.Plugin;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SeasonBean;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Warehouse;
import net.zennelia.lib.core.bean.YearBean;

/**
 * Acts as the presenter's view, so GoodsEditPresenter calls back goodsGetResult, goodsAddResult,
 * goodsUpdateResult, userSaveColorResult and itemRefIsRepeat; it also serves the section adapter's
 * item-ref callback and StockInterface, through which the stock pages report the selected color,
 * photos and image-option taps.
 */
public class GoodsEditActivity extends MvpBaseActivity<GoodsEditPresenter> implements
        SectionAdapter.OnItemRefCheckListener,
        StockInterface, GoodsEditPresenter.GoodsEditView {


    /**
     * Stored through DataManager.setDefaultGoodsImageOption from showOptionDialog and read back by
     * singleClick, which opens the camera for this value.
     */
    public static final int CAMERA = 1;
    /**
     * Saved the same way as CAMERA; when singleClick reads this value it opens the album picker
     * through toMatisse instead.
     */
    public static final int ALBUM = 2;


    @BindView(R.id.tabs)
    CustomTabView tabs;

    @BindView(R.id.shop_name)
    TextView shopName;

    @BindView(R.id.pages)
    ViewPager pages;
    @BindView(R.id.ll_root)
    LinearLayout mLLRoot;
    @BindView(R.id.indicator)
    RadioGroup indicator;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.indicator_layout)
    LinearLayout indicatorLayout;

    @BindView(R.id.tab2)
    LinearLayout tab2;
    @BindView(R.id.pan_container)
    PanTollbarLayout mPanContainer;
    /**
     * 是否为新建商品
     */
    public boolean actionCreate = true;

    /**
     * Filled by setupShopIndicator with the warehouses of the shops in the product's goods group,
     * sorted by id; the same list object is handed to SimplePageAdapter, which is why it is
     * cleared and refilled rather than reassigned.
     */
    private List<Warehouse> warehouseList;

    /**
     * Colors currently on the product, in display order; SimplePageAdapter holds this same list
     * object, so goodsGetResult, reAddColors and goodsEditSort clear and refill it instead of
     * replacing it.
     */
    private ArrayList<Color> colors;


    /**
     * The product being edited; its "sku" JsonArray is changed in place by addColor, removeColor,
     * uploadImages and the stock pages, and it is sent to the server by onSaveClick.
     */
    private GoodsBean goods;


    /**
     * Adapter of the first tab's section list, rebuilt in initViews; its notifyDataSetChanged is
     * called after every field change so the rows redraw from goods.
     */
    private SectionAdapter sectionAdapter;

    /**
     * Kept so guideProductSetCat5 can find the laid-out view of the section it highlights.
     */
    private LinearLayoutManager layoutManager;

    private SimplePageAdapter simplePageAdapter;

    /**
     * Size names used to build skus; null means no size set has been chosen yet, which makes
     * onSaveClick refuse to save and lets the stock tab open the size picker for a new product.
     */
    private List<String> sizes;

    /**
     * Only written to and read from the saved instance state in this class.
     */
    private File captureFile;
    private ImageSelectHelper imageSelectHelper;
    /**
     * Set true by toCamera and false by toMatisse; when the camera result (request 11111) arrives,
     * a true value adds the returned uris to deleteImgList.
     */
    private boolean fromCamera;
    /**
     * sku颜色,对应的图片列表,图片可以是uri,也可以是已经上传到网络的图片imgs
     */
    private HashMap<Long, List<Uri>> skuMap = new HashMap<>();

    /**
     * 颜色+尺码+仓库 对应库存
     */
    private Map<String, Tuple2<JsonElement, String>> removeSkuStockMap = new HashMap<>();
    /**
     * 颜色+尺码 对应图片
     */
    private Map<String, Tuple2<String, JsonArray>> removeImgMap = new HashMap<>();
    /**
     * 拍照的原始图片
     */
    private List<Uri> deleteImgList = new ArrayList<>();

    /**
     * Color whose images are being changed; set through setSelectColorId and
     * setStockFirstItemImage, it selects the skus updated by onPhotoReceiver and the skuMap entry
     * used by replaceLocalImages and multiOption.
     */
    public long selectColorId;
    /**
     * Template code of the product, taken from identifyPicCreateData or from the loaded goods;
     * code 11 blocks adding and deleting colors, and only TemplateType.UnKnow lets a new product
     * get the mixed color automatically.
     */
    private int goodsFrom = TemplateType.UnKnow.getCode();
    /**
     * True when the product is created from identification data with the Basic, Standard or
     * Beautifully template; such products get the first color's image from the presenter and open
     * EyeCatchingActivity after saving.
     */
    private boolean isCatchingEye = false;

    /**
     * Read from the environment in afterOnCreate; with actionCreate it decides whether the save
     * icon is shown.
     */
    public boolean modifyEnable;


    /**
     * Returns the goods group used for the item-ref duplicate check.
     */
    public long getGoodsGroupId() {
        return goodsGroupId;
    }

    /**
     * Goods group of the product: from the "goods_group_id" extra (default -2), from the first
     * shop when built from identification data, or from the loaded product's shop id array.
     */
    private long goodsGroupId;

    @BindView(R.id.btn_add_color)
    TextView btnAddColor;
    /**
     * Filled by the sticky EVENT_EYE_TO_CREATE_GOODS event and read once in afterOnCreate, so the
     * event must have been delivered by the time receiveEvent returns; onDestroy removes sticky
     * events again.
     */
    private IdentifyPicCreateData identifyPicCreateData;
    /**
     * Holds the loaded product as the original and, during save, filters or removes sku properties
     * and adds parameters before the sku array is sent.
     */
    private GoodsInfoDeal goodsInfoDeal;
    /**
     * Full color list from DataManager with selection flags set for the add-color screen; after
     * ADD_COLOR returns, each flag decides whether the color is added or removed.
     */
    private List<Color> supportColors;


    /**
     * Passed to the presenter to choose which sections the first tab shows; set in initViews.
     */
    private boolean showStockPacket = true;
    /**
     * From the "guide_mode" extra; value 3 shows the category guide once after the product loads,
     * then initGuide resets it to 0.
     */
    private int guideMode;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @BindView(R.id.ib_sort)
    ImageButton mIbSort;

    @BindView(R.id.add_color_container)
    RelativeLayout mAddColorContainer;

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_edit;
    }

    /**
     * All setup is done in afterOnCreate, called straight after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }

    private Context mContext;

    /**
     * Chooses between three starts: a saved state is restored, an existing product is loaded by
     * goods_id, or a blank product is built with defaults.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        // Subscribes to events before identifyPicCreateData is read below, since that field is
        // only filled by the sticky event.
        receiveEvent();
        // Sorting stays disabled until setSortButtonClickable sees at least two colors.
        mIbSort.setEnabled(false);
        modifyEnable = DataManager.getInstance().getEnvironment().modifyEnable();
        initToolbar();
        mContext = this;
        imageSelectHelper = new ImageSelectHelper(this);
        // With plugin 168 enabled the add button uses the "standard" label instead of the color
        // label; onAddColorClick uses the same check for the picker title.
        if (DataManager.getInstance().isPluginEnable(168)) {
            btnAddColor.setText(R.string.Product_addStandard);
        }
        // identifyPicCreateData is non-null only if the sticky event arrived; its template code
        // decides isCatchingEye.
        if (identifyPicCreateData != null) {
            goodsFrom = identifyPicCreateData.getGoodsFrom();
            if (goodsFrom == TemplateType.Basic.getCode() ||
                    goodsFrom == TemplateType.Standard.getCode() ||
                    goodsFrom == TemplateType.Beautifully.getCode()) {
                isCatchingEye = true;
            }
        }
        goodsInfoDeal = new GoodsInfoDeal();
        // A null state means a fresh start; otherwise the product and lists come back from the
        // JSON strings written in onSaveInstanceState.
        if (savedInstanceState == null) {
            colors = new ArrayList<>();
            warehouseList = new ArrayList<>();
            String goods_id = getIntent().getStringExtra("goods_id");
            guideMode = getIntent().getIntExtra("guide_mode", 0);
            // Edit mode: the product loads asynchronously, and initViews runs only when
            // goodsGetResult receives it.
            if (goods_id != null) {
                actionCreate = false;
                // In edit mode the add-color area is shown only for the foreign app type; a new
                // product always shows it.
                mAddColorContainer.setVisibility(AppTypeUtils.isForeign() ? View.VISIBLE : View.GONE);
                loadData(goods_id);
            } else {
                actionCreate = true;
                mAddColorContainer.setVisibility(View.VISIBLE);
                goods = new GoodsBean();
                // For identification-based creation the presenter fills goods from the
                // identification data, and the group comes from the first shop; with no shops
                // goodsGroupId stays 0.
                if (isCatchingEye) {
                    mPresenter.setGoodsInfo(goods, identifyPicCreateData);
                    List<Shop> shops = DataManager.getInstance().getShops();
                    if (shops != null && shops.size() > 0) {
                        goodsGroupId = shops.get(0).getGoodsGroupId();
                    }
                } else {
                    // -2 is used when the caller passes no group.
                    goodsGroupId = getIntent().getLongExtra("goods_group_id", -2);
                }
                // Stored as a string primitive; setupShopIndicator accepts this primitive as well
                // as the array form that loaded products carry.
                goods.setGoodsShopId(new JsonPrimitive(String.valueOf(goodsGroupId)));
                // Defaults for a new product: one item per pack, status "2" and hot "0"; initViews
                // later replaces num_per_pack with DataManager's new-product pack count.
                goods.setNum_per_pack("1");
                goods.setStatus("2");
                goods.setHot("0");
                // In basic replenishment mode the customer category chosen for the last created
                // product is preselected, as set by goodsResult.
                if (DataManager.getInstance().isBasicReplenishment()) {
                    Category chooseAuthorizationCustomer = DataManager.getInstance().getChooseAuthorizationCustomer();
                    if (chooseAuthorizationCustomer != null) {
                        List<Category> cat4s = new ArrayList<>();
                        cat4s.add(chooseAuthorizationCustomer);
                        goods.setClientCat5(cat4s);
                    }
                }
                // With plugin 188 the four discount tiers come from indexes 0 to 3 of the
                // setting's "sale" array; sale and sale_1 both take index 0. Example: [0.9, 0.8,
                // 0.7, 0.6] gives sale and sale_1 "0.9", sale_2 "0.8", sale_3 "0.7", sale_4 "0.6".
                // toPlainString keeps the text free of exponent notation.
                if (DataManager.getInstance().isPluginEnable(188)) {
                    Plugin skuSalePlugin = DataManager.getInstance().getPlugin(188);
                    BigDecimal discount1 = skuSalePlugin.getSetting().getAsJsonObject()
                            .get("sale")
                            .getAsJsonArray().get(0).getAsBigDecimal();
                    BigDecimal discount2 = skuSalePlugin.getSetting().getAsJsonObject()
                            .get("sale")
                            .getAsJsonArray().get(1).getAsBigDecimal();
                    BigDecimal discount3 = skuSalePlugin.getSetting().getAsJsonObject()
                            .get("sale")
                            .getAsJsonArray().get(2).getAsBigDecimal();
                    BigDecimal discount4 = skuSalePlugin.getSetting().getAsJsonObject()
                            .get("sale")
                            .getAsJsonArray().get(3).getAsBigDecimal();
                    goods.setSale(discount1.toPlainString());
                    goods.setSale_1(discount1.toPlainString());
                    goods.setSale_2(discount2.toPlainString());
                    goods.setSale_3(discount3.toPlainString());
                    goods.setSale_4(discount4.toPlainString());

                }
                // Builds the views now because a new product has no server round trip.
                initViews();
            }
        } else {

            // Restores goods, actionCreate, the capture file, colors, warehouse list and sizes;
            // skuMap and the removal maps are not part of the saved state, so pending local images
            // and stashed removals start empty.
            String goodsJson = savedInstanceState.getString("goods");
            goods = GsonUtils.getInstance().jsonToBean(goodsJson, GoodsBean.class);
            actionCreate = savedInstanceState.getBoolean("actionCreate");
            String captureFilePath = savedInstanceState.getString("captureFile");
            if (captureFilePath != null)
                captureFile = new File(captureFilePath);
            String colorJson = savedInstanceState.getString("colors");
            colors = (ArrayList<Color>) GsonUtils.getInstance().jsonToBean(colorJson, new TypeToken<List<Color>>() {
            }.getType());
            String warehouseListStr = savedInstanceState.getString("warehouseList");
            warehouseList = (List<Warehouse>) GsonUtils.getInstance().jsonToBean(warehouseListStr, new TypeToken<List<Warehouse>>() {
            }.getType());

            String s = savedInstanceState.getString("sizes");
            sizes = (List<String>) GsonUtils.getInstance().jsonToBean(s, new TypeToken<List<String>>() {
            }.getType());
            initViews();
        }
    }

    /**
     * The close icon finishes the screen; the save icon catches RuntimeExceptions from onSaveClick
     * and reports them, so a failed save stays on screen. The save icon is hidden until initViews
     * shows it.
     */
    private void initToolbar() throws RuntimeException {
        mDKToolbar.setLeftIconListener(v -> onCloseClick());
        mDKToolbar.setRightIconListener(v -> {
            try {
                onSaveClick();
            } catch (RuntimeException e) {
                e.printStackTrace();
                CrashReportUtil.recErrorMsg(e);
            }
        });
        mDKToolbar.setRightIconVisible(false);
    }

    /**
     * EVENT_SKU_IMAGE_URLS carries a pair: the first list is the images to keep for the selected
     * color, the second replaces deleteImgList before onPhotoReceiver applies the first.
     */
    @Override
    protected void onReceiveEvent(int type, BaseEvent baseEvent) {
        super.onReceiveEvent(type, baseEvent);
        switch (type) {
            case Event.EVENT_SKU_IMAGE_URLS:
                Tuple2<List<Uri>, List<Uri>> multiResultTuple = (Tuple2<List<Uri>, List<Uri>>) baseEvent.getData();
                deleteImgList = multiResultTuple._2;
                onPhotoReceiver(multiResultTuple._1);
                break;
        }
    }

    /**
     * Only keeps the identification data; afterOnCreate decides what to do with it.
     */
    @Override
    protected void onReceiveStickyEvent(int type, BaseEventSticky event) {
        super.onReceiveStickyEvent(type, event);
        switch (type) {
            case Event.EVENT_EYE_TO_CREATE_GOODS:
                identifyPicCreateData = (IdentifyPicCreateData) event.getData();
                break;

        }
    }

    /**
     * Must be called before image actions, since onPhotoReceiver and multiOption act on
     * selectColorId, not on a color passed in.
     */
    @Override
    public void setSelectColorId(long colorId) {
        selectColorId = colorId;
    }

    /**
     * 获取拍照完成的照片
     */
    @Override
    public void onPhotoReceiver(List<Uri> images) {
        // The local image list for selectColorId is replaced, then every sku of that color gets
        // pic_url set to the first uri, or to an empty string when the list is empty, which is how
        // the remove option in showOptionDialog clears the image.
        replaceLocalImages(images);
        JsonArray skus = goods.getSku();
        if (skus == null) {
            CrashReportUtil.recErrorMsg(new RuntimeException("onPhotoReceiver skus == null"));
        }
        for (JsonElement skuElement : skus) {
            JsonObject sku = skuElement.getAsJsonObject();
            if (sku.get("color_id").getAsLong() == selectColorId) {
                if (images.size() > 0) {
                    sku.addProperty("pic_url", images.get(0).toString());//相册选择默认第一张
                } else {
                    sku.addProperty("pic_url", "");
                }
            }
        }
        // Refreshes the stock pages so the new images show.
        onColorChange();
    }


    /**
     * Replaces the whole list for the selected color, creating the skuMap entry when the color had
     * none; uploadImages later turns these uris into image names.
     */
    private void replaceLocalImages(List<Uri> images) {
        List<Uri> localImages = skuMap.get(selectColorId);
        if (localImages == null) {
            localImages = new ArrayList<>();
        }
        localImages.clear();
        localImages.addAll(images);
        skuMap.put(selectColorId, localImages);
    }


    /**
     * Turns each color's uris in skuMap into image names and writes them to that color's skus as
     * "imgs". Local files get a name of md5(path plus current time) + ".jpg" and are queued for
     * upload; remote uris keep their last path segment, so a uri ending in ".../ab12.jpg" becomes
     * "ab12.jpg". Must run before the skus are serialized in onSaveClick.
     */
    private void uploadImages() throws RuntimeException {
        // With no local image changes the skus keep the imgs they already have.
        if (skuMap.isEmpty())
            return;

        Map<Long, List<String>> uploadImageMap = new HashMap<>();
        UploadManager uploadManager = UploadManager.getInstance();

        // In the new upload mode the temp map is emptied first so it holds only the images of this
        // save.
        boolean isNewUpload = DataManager.getInstance().getEnvironment().isNewImageUpload;
        if (isNewUpload) {
            goods.getTempImgMap().clear();
        }
        Set<Map.Entry<Long, List<Uri>>> entries = skuMap.entrySet();
        for (Map.Entry<Long, List<Uri>> entry : entries) {
            List<String> images = new ArrayList<>();
            List<Uri> value = entry.getValue();
            for (int i = 0; i < value.size(); i++) {
                Uri uri = value.get(i);
                if (uri != null) {
                    // Falls back to the capture-file path when the uri has no resolvable path.
                    String path = FileUtils1.getRealPathFromUri(mContext, uri);
                    if (TextUtils.isEmpty(path))
                        path = FileUtils1.getMatisseCaptureFilePath(mContext, uri);
                    // The time suffix gives a new name on every save, even for the same file.
                    String keyName = FileUtils.md5(path + System.currentTimeMillis()) + ".jpg";
                    // Uris containing "http" are treated as already uploaded; all others are local
                    // files.
                    if (!uri.toString().contains("http")) {
                        if (DataManager.getInstance().getEnvironment().isNewImageUpload) {
                            goods.getTempImgMap().put(keyName, path);
                        } else {
                            // The last argument tells UploadManager whether this uri was listed in
                            // deleteImgList.
                            uploadManager.addUploadTaskByPath("image/*", path, keyName, deleteImgList.contains(uri));
                        }
                        images.add(keyName);
                    } else {
                        String tempUrl = uri.toString();
                        keyName = tempUrl.substring(tempUrl.lastIndexOf("/") + 1);
                        images.add(keyName);
                    }
                }
            }
            uploadImageMap.put(entry.getKey(), images);
        }

        // Non-empty whenever skuMap was, since each color adds an entry even with no images.
        if (uploadImageMap.size() > 0) {
            JsonArray skus = goods.getSku();
            for (JsonElement skuElement : skus) {
                JsonObject sku = skuElement.getAsJsonObject();
                if (uploadImageMap.containsKey(sku.get("color_id").getAsLong())) {
                    List<String> images = uploadImageMap.get(sku.get("color_id").getAsLong());
                    JsonArray imgs = new JsonArray();
                    if (!images.isEmpty()) {
                        for (String image : images) {
                            imgs.add(image);
                        }
                    }
                    // Writes the array even when empty, so a color whose local list was emptied
                    // ends up with no images.
                    sku.getAsJsonObject().add("imgs", imgs);
                }
            }
            // The new mode hands the name-to-path map to FlutterMethodHandlerHelper's image
            // handler and triggers it; the old mode starts the upload service.
            if (isNewUpload) {
                if (goods.getTempImgMap().size() > 0) {
                    FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler().uploadLater(goods.getTempImgMap(), true);
                    FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler().uploadLaterTrigger();
                }
            } else {
                uploadManager.startService();
            }
        }
    }


    /**
     * Builds the "stock_warn_list" parameter. Each warning in the adapter's map is compared with
     * equals to the same key in goods.stock_warn: unchanged ones are removed from the adapter's
     * map, changed ones are also written back into the goods JSON. What is left is returned as an
     * object of goods_cordon, sku_cordon and operation per key, or null when nothing changed.
     * Because the adapter's map is changed, a second call can give a different result.
     */
    private JsonObject newStockWarning() {
        HashMap<String, StockWarning> stockWarningHashMap = sectionAdapter.getStockWarningHashMap();
        JsonElement warnEl = goods.getStock_warn();
        if (warnEl != null && stockWarningHashMap != null && stockWarningHashMap.size() > 0) {
            JsonObject warnObj = warnEl.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = warnObj.entrySet();
            for (Map.Entry<String, JsonElement> entry : entries) {
                JsonElement jsonElement = entry.getValue();
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    String goods_cordon = jsonObject.get("goods_cordon").getAsString();
                    String sku_cordon = jsonObject.get("sku_cordon").getAsString();
                    // operation is stored as the string "1" for on; anything else counts as off.
                    boolean operation = jsonObject.get("operation").getAsString().equals("1") ? true : false;
                    StockWarning stockWarningItem = new StockWarning(operation, goods_cordon, sku_cordon);
                    if (!stockWarningHashMap.get(entry.getKey()).equals(stockWarningItem)) {
                        jsonObject.addProperty("goods_cordon", stockWarningHashMap.get(entry.getKey()).getLimitStockQuantity());
                        jsonObject.addProperty("sku_cordon", stockWarningHashMap.get(entry.getKey()).getLimitSingleStockQuantity());
                        jsonObject.addProperty("operation", stockWarningHashMap.get(entry.getKey()).isOpen() ? "1" : "0");
                    } else {
                        stockWarningHashMap.remove(entry.getKey());
                    }
                }
            }
        }
        JsonObject newStockWarning = null;
        if (null != stockWarningHashMap && stockWarningHashMap.size() > 0) {
            newStockWarning = new JsonObject();
            Set<Map.Entry<String, StockWarning>> entrySet = stockWarningHashMap.entrySet();
            for (Map.Entry<String, StockWarning> entry : entrySet) {
                JsonObject stockWarningItem = new JsonObject();
                StockWarning stockWarning = entry.getValue();
                stockWarningItem.addProperty("goods_cordon", stockWarning.getLimitStockQuantity());
                stockWarningItem.addProperty("sku_cordon", stockWarning.getLimitSingleStockQuantity());
                // The boolean goes back to the server as "1" or "0", the same form read above.
                stockWarningItem.addProperty("operation", stockWarning.isOpen() ? "1" : "0");
                newStockWarning.add(entry.getKey(), stockWarningItem);
            }
        }
        return newStockWarning;

    }

    /**
     * The result arrives through goodsGetResult.
     */
    private void loadData(String goods_id) {
        mPresenter.loadData(goods_id);
    }


    /**
     * Takes the loaded product: builds the views, enables saving, rebuilds sizes from the size
     * list and colors from the skus in first-seen order without repeats, and with plugin 188 reads
     * the discount tiers from the first sku only.
     */
    @Override
    public void goodsGetResult(GoodsInfoResponse response) {
        // Attaches the raw response to crash reports for this screen.
        CrashReportUtil.putUserData(this, TAG + ":goodsGetResult", GsonUtils.getInstance().beanToJson(response));
        goods = response.getInfo();
        // The original copy lets goodsInfoDeal compare against it when saving.
        goodsInfoDeal.setOriginGoods(goods);
        goodsFrom = goods.getGoodsFrom();
        initViews();
        // initViews disables the save icon in edit mode; it is enabled here, once the product has
        // loaded.
        mDKToolbar.setRightIconEnable(true);
        if (sectionAdapter != null)
            sectionAdapter.setGoodsData(goods);
        // Loaded products carry the shop id as an array, and its first element is used. Example:
        // ["12"] gives group 12.
        goodsGroupId = Long.valueOf(goods.getGoodsShopId().getAsJsonArray().get(0).getAsString());
        JsonArray skus = goods.getSku();
        // Cleared in place because SimplePageAdapter, built in initViews just above, holds this
        // list.
        colors.clear();
        sizes = new ArrayList<>();

        for (JsonElement element : goods.getSizeList()) {
            sizes.add(element.getAsJsonObject().get("size_name").getAsString());
        }
        boolean initialDiscount = true;
        boolean openSKUSalePlugin = DataManager.getInstance().isPluginEnable(188);
        for (JsonElement skuElement : skus) {
            JsonElement sizeName = skuElement.getAsJsonObject().get("size_name");
            if (null != sizeName) {
                sizes.contains(sizeName.getAsString());
            }
            // A sku without size_name names its color by "color_name"; a sku with a size uses
            // "color_name_not_size", so a name such as color plus size isn't taken as the color.
            String name = skuElement.getAsJsonObject().get(sizeName == null ? "color_name" : "color_name_not_size").getAsString();
            long id = skuElement.getAsJsonObject().get("color_id").getAsLong();
            Color color = new Color(id, name);
            if (!colors.contains(color)) {
                colors.add(color);
            }
            if (openSKUSalePlugin) {
                // initialDiscount turns false after the first sku, so only the first sku's sale_1
                // to sale_4 set the product discounts; a missing or JSON-null tier defaults to 1.
                if (initialDiscount) {
                    BigDecimal discount1 = BigDecimal.ONE;
                    BigDecimal discount2 = BigDecimal.ONE;
                    BigDecimal discount3 = BigDecimal.ONE;
                    BigDecimal discount4 = BigDecimal.ONE;
                    JsonElement saleElementJson = skuElement.getAsJsonObject().get("sale_1");
                    if (null != saleElementJson && !saleElementJson.isJsonNull()) {
                        discount1 = saleElementJson.getAsBigDecimal();
                    }
                    saleElementJson = skuElement.getAsJsonObject().get("sale_2");
                    if (null != saleElementJson && !saleElementJson.isJsonNull()) {
                        discount2 = saleElementJson.getAsBigDecimal();
                    }
                    saleElementJson = skuElement.getAsJsonObject().get("sale_3");
                    if (null != saleElementJson && !saleElementJson.isJsonNull()) {
                        discount3 = saleElementJson.getAsBigDecimal();
                    }
                    saleElementJson = skuElement.getAsJsonObject().get("sale_4");
                    if (null != saleElementJson && !saleElementJson.isJsonNull()) {
                        discount4 = saleElementJson.getAsBigDecimal();
                    }
                    goods.setSale(discount1.toPlainString());
                    goods.setSale_1(discount1.toPlainString());
                    goods.setSale_2(discount2.toPlainString());
                    goods.setSale_3(discount3.toPlainString());
                    goods.setSale_4(discount4.toPlainString());
                    initialDiscount = false;
                }

            }
        }
        list.invalidate();
        // Redraws the section list after the sizes, colors and discounts above changed.
        sectionAdapter.notifyDataSetChanged();
        setSortButtonClickable();
        onColorChange();
        // Any non-empty "from" extra opens the second tab, the stock tab.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            tabs.check(tabs.getChildAt(1).getId());
        }
        initGuide();
    }

    /**
     * Mode 3 runs the category guide; resetting to 0 keeps it from running again if the product is
     * loaded again.
     */
    private void initGuide() {
        if (guideMode == 3) {
            guideProductSetCat5();
        }
        guideMode = 0;
    }

    /**
     * Scrolls to the presenter's category row and, 500 ms later, highlights it with a guide whose
     * click dismisses the guide and opens the replenishment picker; -1 from the presenter means no
     * such row, so nothing is shown.
     */
    private void guideProductSetCat5() {
        L.i("getBhbCatItemPosition  " + mPresenter.getBhbCatItemPosition());
        if (mPresenter.getBhbCatItemPosition() == -1)
            return;
        // The delay below gives the list time to lay out the row, since findViewByPosition returns
        // only views on screen.
        list.scrollToPosition(mPresenter.getBhbCatItemPosition());
        list.postDelayed(new Runnable() {
            @Override
            public void run() {

                Builder builder = NewbieGuide.with(GoodsEditActivity.this)
                        .setLabel("guideProductSetCat")
                        .alwaysShow(true);
                // build1 is kept so the highlight's click listener can remove the guide before
                // opening the picker.
                Controller build1 = builder.build();
                builder.addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(
                                layoutManager.findViewByPosition(mPresenter.getBhbCatItemPosition()),
                                HighLight.Shape.RECTANGLE, new HighlightOptions.Builder()
                                        .setRelativeGuide(new RelativeGuide(R.layout.layout_guide_product_set_cat5_choose, Gravity.TOP))
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                build1.remove();
                                                onReplenishmentClick();
                                            }
                                        })
                                        .build())
                        .setLayoutRes(R.layout.layout_guide_cancel, R.id.img_cancel)
                        .setEverywhereCancelable(false));
                build1.show();

            }
        }, 500);

    }

    /**
     * Prefix of the per-warehouse stock shown to the user ("num_" + warehouse id);
     * updateSkuProperty stores the entered count there, and the pack toggle in initViews rewrites
     * it in pieces or packs.
     */
    private static final String STOCK_NEW_KEY = "num_";

    /**
     * Prefix of the per-warehouse stock in single pieces, which is the entered count times
     * num_per_pack; its 8 characters are what initViews strips with substring(8).
     */
    private static final String NEW_STOCK_KEY = "one_num_";


    /**
     * Checks the form in a fixed order and stops at the first failure: double tap, unit names,
     * item ref, price, at least one sku, chosen sizes, pack size above zero. Then it uploads
     * images, copies the product prices and discounts into every sku, and sends an add or an
     * update request.
     */
    public void onSaveClick() throws RuntimeException {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        // With plugin 209 and goods units allowed, the piece and pack names must both be set or
        // both be empty. Example: piece name set and pack name empty shows the dialog.
        if (DataManager.getInstance().isPluginEnable(209) && DataManager.getInstance().getEnvironment().canUseGoodUnit() &&
                ((TextUtils.isEmpty(goods.getPieceName()) && !TextUtils.isEmpty(goods.getPackName())) ||
                        (!TextUtils.isEmpty(goods.getPieceName()) && TextUtils.isEmpty(goods.getPackName())))) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Product_specificationNotComplete)
                    .setPositiveButton(R.string.Public_okay, null)
                    .show();
        } else if (TextUtils.isEmpty(goods.getItemRef())) {
            // Also blocks saving; only the price check below opens an editor.
            toast(getString(R.string.Product_enterNumber));
        } else if (TextUtils.isEmpty(goods.getPrice())) {
            toast(getString(R.string.Product_enterGoodsPrice));
            onPriceClick();
        } else {
            // Child 1 of the tabs is the stock tab, where skus and sizes are entered.
            RadioButton tab = (RadioButton) tabs.getChildAt(1);
            JsonArray skus = goods.getSku();

            if (skus == null || skus.size() == 0) {
                if (tab != null)
                    tab.setChecked(true);
                toast(getString(R.string.Product_addLeastOneColor));
                return;
            }
            // No size set chosen yet: the stock tab is opened with no message.
            if (sizes == null) {
                if (tab != null)
                    tab.setChecked(true);
                return;
            }


            String num_per_packs = goods.getNum_per_pack();

            // strToInt result of zero or less is refused, so "0" fails here.
            if (TextUtils.isEmpty(num_per_packs) || NumberFormatUtils.strToInt(num_per_packs) <= 0) {
                toast(getString(R.string.Product_enterQuantity));
                return;
            }

            // Must come before the skus are serialized, because it rewrites each sku's "imgs".
            uploadImages();

            MutableStockPluginSetting mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting();
            // Create path: the sku array is sent as a JSON string together with goods_from, the
            // optional m_cat_id and stc_recogniseID, and the group id.
            if (actionCreate) {
                Logger.json(goods.toString());
                goods.removeOrderBy();
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                getParamsBuilder(paramsBuilder);
                // Only non-empty product values are copied, so an empty price or tier leaves each
                // sku's own value untouched.
                for (JsonElement skuElement : skus) {
                    JsonObject sku = skuElement.getAsJsonObject();

                    if (!TextUtils.isEmpty(this.goods.getPrice()))
                        sku.addProperty("price", this.goods.getPrice());
                    if (!TextUtils.isEmpty(this.goods.getPrice_1()))
                        sku.addProperty("price_1", this.goods.getPrice_1());
                    if (!TextUtils.isEmpty(this.goods.getPrice_2()))
                        sku.addProperty("price_2", this.goods.getPrice_2());
                    if (!TextUtils.isEmpty(this.goods.getPrice_3()))
                        sku.addProperty("price_3", this.goods.getPrice_3());
                    if (!TextUtils.isEmpty(this.goods.getPrice_4()))
                        sku.addProperty("price_4", this.goods.getPrice_4());
                    if (!TextUtils.isEmpty(this.goods.getPrice_5()))
                        sku.addProperty("price_5", this.goods.getPrice_5());
                    if (!TextUtils.isEmpty(this.goods.getPrice_in()))
                        sku.addProperty("price_in", this.goods.getPrice_in());
                    if (!TextUtils.isEmpty(this.goods.getSale()))
                        sku.addProperty("sale", this.goods.getSale());
                    if (!TextUtils.isEmpty(this.goods.getSale_1()))
                        sku.addProperty("sale_1", this.goods.getSale_1());
                    if (!TextUtils.isEmpty(this.goods.getSale_2()))
                        sku.addProperty("sale_2", this.goods.getSale_2());
                    if (!TextUtils.isEmpty(this.goods.getSale_3()))
                        sku.addProperty("sale_3", this.goods.getSale_3());
                    if (!TextUtils.isEmpty(this.goods.getSale_4()))
                        sku.addProperty("sale_4", this.goods.getSale_4());
                }
                // filterSkuUselessData runs on the same sku array that is serialized just below.
                goodsInfoDeal.setGoodsBean(goods);
                goodsInfoDeal.filterSkuUselessData();
                paramsBuilder.put("sku", goods.getSku().toString());
                paramsBuilder.put("goods_from", goods.getGoodsFrom());
                if (!TextUtils.isEmpty(goods.getMCatId()))
                    paramsBuilder.put("m_cat_id", goods.getMCatId());
                if (!TextUtils.isEmpty(goods.getStcRecogniseId()))
                    paramsBuilder.put("stc_recogniseID", goods.getStcRecogniseId());

                // For a new product the shop id is the string primitive set in afterOnCreate, and
                // getAsLong parses it.
                paramsBuilder.put("goods_group_id", goods.getGoodsShopId().getAsLong());

                // Requests use store_stock when the mutable-stock plugin setting has part shipping
                // on, and saleable_stock otherwise; the update path makes the same choice.
                if (mutableStockPluginSetting != null && mutableStockPluginSetting.isPartShippingEanble()) {
                    paramsBuilder.put("stock_is", "store_stock");
                } else {
                    paramsBuilder.put("stock_is", "saleable_stock");
                }
                mPresenter.goodsAdd(paramsBuilder.build());
            } else {
                // Update path: the product id goes first, then the shared fields from
                // getParamsBuilder.
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.put("id", goods.getId());
                getParamsBuilder(paramsBuilder);
                for (JsonElement skuElement : skus) {
                    JsonObject sku = skuElement.getAsJsonObject();
                    if (!TextUtils.isEmpty(this.goods.getPrice()))
                        sku.addProperty("price", this.goods.getPrice());
                    if (!TextUtils.isEmpty(this.goods.getPrice_1()))
                        sku.addProperty("price_1", this.goods.getPrice_1());
                    if (!TextUtils.isEmpty(this.goods.getPrice_2()))
                        sku.addProperty("price_2", this.goods.getPrice_2());
                    if (!TextUtils.isEmpty(this.goods.getPrice_3()))
                        sku.addProperty("price_3", this.goods.getPrice_3());
                    if (!TextUtils.isEmpty(this.goods.getPrice_4()))
                        sku.addProperty("price_4", this.goods.getPrice_4());
                    if (!TextUtils.isEmpty(this.goods.getPrice_5()))
                        sku.addProperty("price_5", this.goods.getPrice_5());
                    if (!TextUtils.isEmpty(this.goods.getPrice_in()))
                        sku.addProperty("price_in", this.goods.getPrice_in());
                    if (!TextUtils.isEmpty(this.goods.getSale()))
                        sku.addProperty("sale", this.goods.getSale());
                    if (!TextUtils.isEmpty(this.goods.getSale_1()))
                        sku.addProperty("sale_1", this.goods.getSale_1());
                    if (!TextUtils.isEmpty(this.goods.getSale_2()))
                        sku.addProperty("sale_2", this.goods.getSale_2());
                    if (!TextUtils.isEmpty(this.goods.getSale_3()))
                        sku.addProperty("sale_3", this.goods.getSale_3());
                    if (!TextUtils.isEmpty(this.goods.getSale_4()))
                        sku.addProperty("sale_4", this.goods.getSale_4());
                }
                // Every sku key starting with "num" is dropped before sending, so the display
                // counts (num_<warehouse>) are not sent, while one_num_, stock_ and store_stock
                // keys stay.
                for (JsonElement skuElement : skus) {
                    JsonObject sku = skuElement.getAsJsonObject();
                    List<String> tempKeys = new ArrayList<>();
                    for (Map.Entry<String, JsonElement> stringJsonElementEntry : sku.entrySet()) {
                        if (stringJsonElementEntry.getKey().startsWith("num"))
                            tempKeys.add(stringJsonElementEntry.getKey());
                    }
                    // Keys are collected first and removed afterwards, since removing during the
                    // entrySet loop would break the iteration.
                    for (String tempKey : tempKeys) {
                        sku.remove(tempKey);
                    }
                }
                // del_id holds the ids of skus removed by removeColor, sent as a JSON array
                // string.
                paramsBuilder.put("del_id", GsonUtils.getInstance().beanToJson(goods.getDel_id(), new TypeToken<List<String>>() {
                }.getType()));
                paramsBuilder.put("new_order", 1);
                goodsInfoDeal.setGoodsBean(goods);
                // goodsInfoDeal is loaded with the current product and gets the builder before the
                // sku array is added.
                goodsInfoDeal.initData();
                goodsInfoDeal.removeSkuProperty(paramsBuilder);
                // Unlike the create path, the update sends the sku JsonArray itself rather than
                // its string form.
                paramsBuilder.put("sku", goods.getSku());
                Logger.t("SKUS").json(SimpleGson.getInstance().toJson(goods.getSku()));
                if (mutableStockPluginSetting != null && mutableStockPluginSetting.isPartShippingEanble()) {
                    paramsBuilder.put("stock_is", "store_stock");
                } else {
                    paramsBuilder.put("stock_is", "saleable_stock");
                }
                mPresenter.goodsUpdate(paramsBuilder.build());
            }

        }
    }

    /**
     * Fills the fields shared by add and update. Optional fields are added only when non-empty;
     * item_ref, num_per_pack, brand, year, season, hot, status, unit names and client categories
     * are always added, even when null. stock_warn_list comes from newStockWarning, which changes
     * the adapter's warning map, so each save should call this once.
     */
    public ParamsBuilder getParamsBuilder(ParamsBuilder paramsBuilder) {
        paramsBuilder.put("item_ref", goods.getItemRef());
        if (goods.getName() != null)
            paramsBuilder.put("name", goods.getName());
        if (!TextUtils.isEmpty(goods.getCat_id()))
            paramsBuilder.put("cat_id", goods.getCat_id());
        if (!TextUtils.isEmpty(goods.getPrice()))
            paramsBuilder.put("price", goods.getPrice());
        if (!TextUtils.isEmpty(goods.getPrice_1()))
            paramsBuilder.put("price_1", goods.getPrice_1());
        if (!TextUtils.isEmpty(goods.getPrice_2()))
            paramsBuilder.put("price_2", goods.getPrice_2());
        if (!TextUtils.isEmpty(goods.getPrice_3()))
            paramsBuilder.put("price_3", goods.getPrice_3());
        if (!TextUtils.isEmpty(goods.getPrice_4()))
            paramsBuilder.put("price_4", goods.getPrice_4());
        if (!TextUtils.isEmpty(goods.getPrice_in()))
            paramsBuilder.put("price_in", goods.getPrice_in());
        paramsBuilder.put("num_per_pack", goods.getNum_per_pack());
        if (goods.getDesc() != null)
            paramsBuilder.put("desc", goods.getDesc());
        if (!TextUtils.isEmpty(goods.getSale()))
            paramsBuilder.put("sale", goods.getSale());
        if (!TextUtils.isEmpty(goods.getRemark_package()))
            paramsBuilder.put("remark_package", goods.getRemark_package());
        if (goods.getRemark_material() != null)
            paramsBuilder.put("remark_material", goods.getRemark_material());
        paramsBuilder.put("brand_id", goods.getBrandId());
        paramsBuilder.put("year_id", goods.getYearId());
        paramsBuilder.put("season_id", goods.getSeason_id());
        // Client categories are sent as a JSON list of their ids, from getClientCat5Ids.
        paramsBuilder.put("client_cat5_ids", JsonUtils.toJson(getClientCat5Ids(goods.getClientCat5())));
        paramsBuilder.put("hot", goods.getHot());
        if (!TextUtils.isEmpty(goods.getBox1()))
            paramsBuilder.put("box1", goods.getBox1());
        if (!TextUtils.isEmpty(goods.getBox2()))
            paramsBuilder.put("box2", goods.getBox2());
        if (!TextUtils.isEmpty(goods.getBox3()))
            paramsBuilder.put("box3", goods.getBox3());
        paramsBuilder.put("status", goods.getStatus());
        paramsBuilder.put("stock_warn_list", newStockWarning());

        // An empty supplier id is sent as "" so the key is always present.
        paramsBuilder.put("supplier_id", TextUtils.isEmpty(goods.getSupplierId()) ? "" : goods.getSupplierId());
        paramsBuilder.put("specification_piece_name", goods.getPieceName());
        paramsBuilder.put("specification_pack_name", goods.getPackName());
        if (!TextUtils.isEmpty(goods.getWeight())) {
            paramsBuilder.put("weight", goods.getWeight());
        }
        return paramsBuilder;
    }

    /**
     * 获取ids
     */
    private List<Long> getClientCat5Ids(List<Category> category4s) {
        // Null or empty input gives an empty list; otherwise the ids keep the categories' order.
        List<Long> ids = new ArrayList<>();
        if (category4s != null && category4s.size() > 0) {
            for (Category category4 : category4s) {
                ids.add(category4.getId());
            }
        }
        return ids;
    }

    /**
     * After a create the form is reset for the next product instead of closing, and listeners get
     * EVENT_CREATE_PRODUCT_SUCCESS.
     */
    @Override
    public void goodsAddResult(Response response) {
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CREATE_PRODUCT_SUCCESS));
        goodsResult(response, true);
        showMessage(getString(R.string.Option_Successed));
    }

    /**
     * An update ends the screen through goodsResult with RESULT_OK.
     */
    @Override
    public void goodsUpdateResult(Response response) {
        goodsResult(response, false);
    }

    /**
     * Identification-based products go on to EyeCatchingActivity; otherwise a create resets the
     * form through initData and an update reports and finishes. In basic replenishment mode the
     * first client category of a created product, or null, is remembered for the next create.
     */
    private void goodsResult(Response response, boolean create) {
        if (isCatchingEye) {
            startActivity(new Intent(this, EyeCatchingActivity.class));
        } else {
            if (actionCreate && DataManager.getInstance().isBasicReplenishment()) {
                Category category = null;
                if (goods.getClientCat5().size() > 0) {
                    category = goods.getClientCat5().get(0);
                }
                DataManager.getInstance().setChooseAuthorizationCustomer(category);
            }
            if (create) {
                initData();
            } else {
                showMessage(response.getMessage());
                setResult(RESULT_OK);
                finish();
            }

        }
    }


    /**
     * Set by the presenter; addColor builds one sku per entry.
     */
    @Override
    public void setSizes(List<String> sizes) {
        this.sizes = sizes;
    }


    /**
     * Adds a color with one sku per size, or one size-less sku when there are no sizes, and puts
     * stock for every warehouse into each sku. Stock, sku id and images kept by removeColor are
     * restored from keys of color id, trimmed size and "num_" + warehouse id, so color 7, size
     * "M", warehouse 3 looks up "7_M_num_3". A color already in colors is ignored.
     */
    @Override
    public void addColor(Color color) {
        if (!colors.contains(color)) {
            colors.add(color);
        } else {
            return;
        }
        // The sku array is created when the product has none yet, as after initData or a size
        // change.
        JsonElement skues = goods.getSku();
        JsonArray skus;
        if (skues == null) {
            skus = new JsonArray();
            goods.setSku(skus);
        } else {
            skus = skues.getAsJsonArray();
        }

        String picUrl = "";
        JsonArray imgs = null;
        // Image key is color id and getSizeNames of the size list, e.g. "7_S/M/L/", the same key
        // removeColor writes.
        Tuple2<String, JsonArray> removePicUrlPair = removeImgMap.get(String.format("%s_%s", color.getId(), getSizeNames(goods.getSizeList())));
        if (removePicUrlPair != null) {
            picUrl = TextUtils.isEmpty(removePicUrlPair._1) ? "" : removePicUrlPair._1;
            imgs = removePicUrlPair._2;
        }

        // One sku object per size; with several warehouses that one object gets the stock keys of
        // every warehouse.
        if (sizes != null && !sizes.isEmpty()) {
            for (String size : sizes) {
                JsonObject sku = new JsonObject();
                sku.addProperty("color_id", color.getId());
                sku.addProperty("color_name", color.getName());
                sku.addProperty("size_name", size);

                if (warehouseList.size() == 1) {
                    Warehouse warehouse = warehouseList.get(0);
                    // Trimmed to match how removeColor builds its keys.
                    String sizeName = null == size ? null : size.trim();

                    Tuple2<JsonElement, String> removeStockPair = removeSkuStockMap.get(String.format("%s_%s_%s",
                            color.getId(), sizeName, String.format("%s%s", STOCK_NEW_KEY, warehouse.getId())));
                    // A missing stashed entry, or a value that doesn't parse, gives zero stock.
                    BigDecimal stockItem = null == removeStockPair ? null : BigDecimalUtils.stringToBigdecimal(removeStockPair._2);
                    JsonElement delIdElement = null == removeStockPair ? null : removeStockPair._1;
                    stockItem = null == stockItem ? BigDecimal.ZERO : stockItem;
                    //删除sku 添加一个尺码  这里没有stock  这里可能会有delIdElement
                    if (delIdElement != null) {
                        // Reusing the old sku id lets the server update that sku; the id is then
                        // taken out of del_id so it isn't deleted too.
                        sku.addProperty("id", delIdElement.getAsLong());
                        // Only the first matching id is removed, and the break is needed because
                        // removing from the list inside a for-each would fail on the next step.
                        for (String id : goods.getDel_id()) {
                            if (id.equals(delIdElement.toString().replace("\"", ""))) {
                                goods.getDel_id().remove(id);
                                break;
                            }
                        }
                    }
                    sku.addProperty("pic_url", picUrl);
                    if (imgs != null)
                        sku.add("imgs", imgs);
                    // Writes the five per-warehouse stock keys from the restored count.
                    updateSkuProperty(sku, warehouse, stockItem);

                } else {
                    for (Warehouse warehouse : warehouseList) {
                        String sizeName = null == size ? null : size.trim();

                        Tuple2<JsonElement, String> removeStockPair = removeSkuStockMap.get(String.format("%s_%s_%s",
                                color.getId(), sizeName, String.format("%s%s", STOCK_NEW_KEY, warehouse.getId())));
                        BigDecimal stockItem = null == removeStockPair ? null : BigDecimalUtils.stringToBigdecimal(removeStockPair._2);
                        JsonElement delIdElement = null == removeStockPair ? null : removeStockPair._1;
                        stockItem = null == stockItem ? BigDecimal.ZERO : stockItem;
                        //删除sku 添加一个尺码  这里没有stock  这里可能会有delIdElement
                        if (delIdElement != null) {
                            sku.addProperty("id", delIdElement.getAsLong());
                            for (String id : goods.getDel_id()) {
                                if (id.equals(delIdElement.toString().replace("\"", ""))) {
                                    goods.getDel_id().remove(id);
                                    break;
                                }
                            }
                        }
                        sku.addProperty("pic_url", picUrl);
                        if (imgs != null)
                            sku.add("imgs", imgs);
                        updateSkuProperty(sku, warehouse, stockItem);

                    }
                }

                skus.add(sku);

            }
        } else {
            // With no sizes the key's size part is empty, e.g. "7__num_3", matching removeColor's
            // empty size name.
            JsonObject sku = new JsonObject();
            sku.addProperty("color_id", color.getId());
            sku.addProperty("color_name", color.getName());
            if (warehouseList.size() == 1) {
                Warehouse warehouse = warehouseList.get(0);

                Tuple2<JsonElement, String> removeStockPair = removeSkuStockMap.get(String.format("%s_%s_%s",
                        color.getId(), "", String.format("%s%s", STOCK_NEW_KEY, warehouse.getId())));
                BigDecimal stockItem = null == removeStockPair ? null : BigDecimalUtils.stringToBigdecimal(removeStockPair._2);
                JsonElement delIdElement = null == removeStockPair ? null : removeStockPair._1;
                stockItem = null == stockItem ? BigDecimal.ZERO : stockItem;
                //删除sku 添加一个尺码  这里没有stock  这里可能会有delIdElement
                if (delIdElement != null) {
                    sku.addProperty("id", delIdElement.getAsLong());
                    for (String id : goods.getDel_id()) {
                        if (id.equals(delIdElement.toString().replace("\"", ""))) {
                            goods.getDel_id().remove(id);
                            break;
                        }
                    }
                }
                sku.addProperty("pic_url", picUrl);
                if (imgs != null)
                    sku.add("imgs", imgs);
                updateSkuProperty(sku, warehouse, stockItem);
            } else {
                for (Warehouse warehouse : warehouseList) {

                    Tuple2<JsonElement, String> removeStockPair = removeSkuStockMap.get(String.format("%s_%s_%s",
                            color.getId(), "", String.format("%s%s", STOCK_NEW_KEY, warehouse.getId())));

                    BigDecimal stockItem = null == removeStockPair ? null : BigDecimalUtils.stringToBigdecimal(removeStockPair._2, BigDecimal.ONE);
                    JsonElement delIdElement = null == removeStockPair ? null : removeStockPair._1;
                    stockItem = null == stockItem ? BigDecimal.ZERO : stockItem;

                    //删除sku 添加一个尺码  这里没有stock  这里可能会有delIdElement
                    if (delIdElement != null) {
                        sku.addProperty("id", delIdElement.getAsLong());
                        for (String id : goods.getDel_id()) {
                            if (id.equals(delIdElement.toString().replace("\"", ""))) {
                                goods.getDel_id().remove(id);
                                break;
                            }
                        }
                    }
                    sku.addProperty("pic_url", picUrl);
                    if (imgs != null)
                        sku.add("imgs", imgs);

                    updateSkuProperty(sku, warehouse, stockItem);
                }
            }
            skus.add(sku);
        }
        // Refreshes the pages and the warehouse indicator.
        onColorChange();
    }

    /**
     * 添加库存
     */
    private void updateSkuProperty(JsonObject sku, Warehouse warehouse, BigDecimal stockItem) {
        // stockItem is the count entered in packs, and num_per_pack defaults to 1 when it doesn't
        // parse. Example: stockItem 3, num_per_pack 12, warehouse 5 gives stock_5 = 36, num_5 = 3,
        // one_num_5 = 36, store_stock_5 = 3 and one_store_stock_5 = 36.
        BigDecimal bumberPerPack = BigDecimalUtils.stringToBigdecimal(goods.getNum_per_pack(), BigDecimal.ONE);
        BigDecimal num_new_item = BigDecimalUtils.safeMultiply(stockItem, bumberPerPack);
        sku.addProperty(String.format("%s%s", "stock_", warehouse.getId()), num_new_item);
        sku.addProperty(String.format("%s%s", STOCK_NEW_KEY, warehouse.getId()), stockItem);
        sku.addProperty(String.format("%s%s", NEW_STOCK_KEY, warehouse.getId()), num_new_item);
        sku.addProperty(String.format("store_stock_%s", warehouse.getId()), stockItem);
        sku.addProperty(String.format("one_store_stock_%s", warehouse.getId()), num_new_item);
    }

    /**
     * Removes every sku of the color. For each one it keeps the num_ stock values with the sku id
     * under color_size_key, adds the id to del_id, and keeps pic_url and imgs under the color and
     * size-list key, so addColor can restore them. A color not in colors is ignored.
     */
    private void removeColor(Color color) {
        if (!colors.contains(color)) {
            return;
        }

        colors.remove(color);
        JsonArray skus = goods.getSku();
        if (skus != null) {
            List<String> removeIds = goods.getDel_id();
            String picUrl = "";
            JsonArray imgs = null;
            for (int i = 0; i < skus.size(); i++) {
                JsonObject sku = skus.get(i).getAsJsonObject();
                JsonElement element = sku.get("id");
                if (sku.get("color_id").getAsLong() == color.getId()) {
                    String sizeName = "";
                    if (sku.get("size_name") != null && !sku.get("size_name").isJsonNull()) {
                        sizeName = sku.get("size_name").getAsString();
                    }
                    JsonObject skuObject = GsonUtils.getInstance().beanToJsonObject(sku);
                    for (Map.Entry<String, JsonElement> jsonElementEntry : skuObject.entrySet()) {
                        if (jsonElementEntry.getKey().startsWith("num_")) {
                            // A missing or JSON-null stock is kept as "0".
                            String jsonElementStocks = (null == jsonElementEntry.getValue() || jsonElementEntry.getValue().isJsonNull()) ? "0" : jsonElementEntry.getValue().getAsString();
                            String sizeItemName = null == sizeName ? "" : sizeName.trim();
                            removeSkuStockMap.put(String.format("%s_%s_%s", color.getId(), sizeItemName, jsonElementEntry.getKey()), new Tuple2<>(element, jsonElementStocks));
                        }
                    }

                    // Stepping the index back keeps the next sku, which has moved into slot i,
                    // from being skipped.
                    skus.remove(i--);
                    if (element != null) {
                        // A string id prints with quotes, so "\"42\"" is kept as 42; addColor
                        // strips them the same way when matching.
                        removeIds.add(element.toString().replace("\"", ""));
                    }
                    if (sku.get("pic_url") != null)
                        picUrl = sku.get("pic_url").getAsString();
                    if (sku.get("imgs") != null)
                        imgs = sku.get("imgs").getAsJsonArray();
                    // Written for each removed sku; pic_url and imgs carry over from earlier skus,
                    // so the map ends up with the last values found.
                    removeImgMap.put(String.format("%s_%s", color.getId(), getSizeNames(goods.getSizeList())), new Tuple2<String, JsonArray>(picUrl, imgs));
                }
            }
            goods.setDel_id(removeIds);
        }

        onColorChange();
    }

    /**
     * Joins the size names with a trailing "/", so [S, M] gives "S/M/"; entries without size_name
     * are skipped and an empty list gives "".
     */
    private String getSizeNames(List<JsonElement> sizeList) {
        String sizeNames = "";
        if (!sizeList.isEmpty()) {
            for (JsonElement jsonElement : sizeList) {
                JsonElement sizeName = jsonElement.getAsJsonObject().get("size_name");
                if (sizeName != null) {
                    sizeNames = sizeNames + sizeName.getAsString() + "/";
                }

            }
        }
        return sizeNames;
    }

    /**
     * The sort screen gets the current colors, and its result is applied by goodsEditSort.
     */
    @OnClick({R.id.ib_sort})
    public void onColorSortClick() {
        Intent intent = new Intent(GoodsEditActivity.this, ColorMoveSortManagementActivity.class);
        intent.putParcelableArrayListExtra("colors", colors);
        startActivityForResult(intent, Request.GOODS_EDIT_SORT);
    }

    /**
     * Code 11 products can't get colors. Otherwise each known color is marked selected if it is
     * already on the product, and the search config is stored in SearchDataManager before the
     * add-color screen opens; the ADD_COLOR result reads the selection flags back.
     */
    @OnClick({R.id.btn_add_color})
    public void onAddColorClick() {
        supportColors = DataManager.getInstance().getColors();
        if (goodsFrom == 11) {
            AlertDialogHelper.showAlertDialog(GoodsEditActivity.this, "", getString(R.string.Product_goodsForm11CanNotAddColor), null, null);
        } else {
            for (int i = 0; i < supportColors.size(); i++) {
                Color newColor = supportColors.get(i);
                newColor.setSelectedItem(colors.contains(newColor));
            }
            String title = DataManager.getInstance().isPluginEnable(168) ?
                    getString(R.string.Option_standard) : getString(R.string.Color);
            initSearchConfig(supportColors, title);
            Intent intent = new Intent(mContext, GoodsEditAddColorActivity.class);
            startActivityForResult(intent, Request.ADD_COLOR);
        }
    }


    /**
     * Resets the form after a successful create: prices, discounts, unit names, skus, weight,
     * sizes, colors and every image or removal map are cleared, and the first tab is selected.
     * Fields not cleared here, such as name, category, brand, supplier and pack size, stay for the
     * next product.
     */
    public void initData() {
        RadioButton tab = (RadioButton) tabs.getChildAt(0);
        if (tab != null)
            tab.setChecked(true);
        goods.setItemRef(null);
        goods.setPrice(null);
        goods.setPrice_1(null);
        goods.setPrice_2(null);
        goods.setPrice_3(null);
        goods.setPrice_4(null);
        goods.setPrice_5(null);
        goods.setPrice_in(null);
        goods.setSale(null);
        goods.setSale_1(null);
        goods.setSale_2(null);
        goods.setSale_3(null);
        goods.setSale_4(null);
        goods.setSale_5(null);
        goods.setPieceName("");
        goods.setPackName("");
        goods.setSku(null);
        goods.setWeight("");
        sizes = null;
        skuMap.clear();
        removeSkuStockMap.clear();
        removeImgMap.clear();
        deleteImgList.clear();
        colors.clear();
        // 新建的商品 自动添加 混合颜色/检查插件开关是否开启
        if (actionCreate && !DataManager.getInstance().isPluginEnable(158) && goodsFrom == TemplateType.UnKnow.getCode()) {
            // Same rule as in initViews: a plain new product without plugin 158 starts with the
            // mixed color again.
            addMixdColors();
        }
        sectionAdapter.notifyDataSetChanged();
        refreshStock();
    }

    /**
     * Only pages the ViewPager has already created are notified; other pages are built later from
     * the same lists.
     */
    private void refreshStock() {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page instanceof RecyclerView) {
                RecyclerView pageList = (RecyclerView) page;
                pageList.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * needSetImg is whether colors were empty before the add, so only the first color added to an
     * identification-based product gets the identified image from the presenter.
     */
    private void setStockFirstItemImage(boolean needSetImg) {
        if (needSetImg && !colors.isEmpty() && isCatchingEye) {
            setSelectColorId(colors.get(0).getId());
            mPresenter.setStockFirstItemImage(identifyPicCreateData, true);
        }
    }

    /**
     * Asks for a color name; an exact match with a known color adds that color and shows a message
     * instead of creating a new one. isEmptyColor is read before anything is added, for
     * setStockFirstItemImage.
     */
    private void createColor() {
        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        boolean isEmptyColor = colors.isEmpty();
        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            // This local list, DataManager's known colors, hides the field of the
                            // same name inside the listener.
                            List<Color> colors = DataManager.getInstance().getColors();
                            for (Color color : colors) {
                                if (color.getName().equals(name)) {
                                    toast(getString(R.string.color_exits));
                                    addColor(color);

                                    setStockFirstItemImage(isEmptyColor);
                                    return;
                                }
                            }
                            // A new name goes to the server; the color comes back in
                            // userSaveColorResult.
                            createColor(name);
                        }
                    }
                })
                .setTitle(R.string.Product_addColor)
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }


    /**
     * Sends data as [{"op":"add","name":name}].
     */
    private void createColor(String name) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        JsonArray data = new JsonArray();
        JsonObject user = new JsonObject();
        user.addProperty("op", "add");
        user.addProperty("name", name);
        data.add(user);
        paramsBuilder.put("data", data);
        mPresenter.userSaveColor(paramsBuilder.build());
    }

    @Override
    public void userSaveColorResult(ColorResponse response) {
        // The new colors are added to DataManager's list and synced, then the first one is added
        // to this product; isEmptyColor is read before that add.
        List<Color> colors = DataManager.getInstance().getColors();
        colors.addAll(response.getColors());
        DataManager.getInstance().onColorSync(colors);

        boolean isEmptyColor = this.colors.isEmpty();

        addColor(response.getColors().get(0));
        setStockFirstItemImage(isEmptyColor);
    }


    /**
     * Everything is saved as Gson JSON strings, and afterOnCreate reads the same keys back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null)
            outState.putString("captureFile", captureFile.getPath());
        outState.putBoolean("actionCreate", actionCreate);
        outState.putString("goods", GsonUtils.getInstance().beanToJson(goods));
        outState.putString("warehouseList", GsonUtils.getInstance().beanToJson(warehouseList, new TypeToken<List<Shop>>() {
        }.getType()));
        outState.putString("colors", GsonUtils.getInstance().beanToJson(colors, new TypeToken<List<Color>>() {
        }.getType()));
        outState.putString("sizes", GsonUtils.getInstance().beanToJson(sizes, new TypeToken<List<String>>() {
        }.getType()));

    }


    @Override
    public boolean isCreate() {
        return actionCreate;
    }

    @Override
    public boolean isModifyEnable() {
        return modifyEnable;
    }

    /**
     * position indexes into colors; after a confirmed delete the sort button is rechecked. Code 11
     * products can't delete colors.
     */
    @Override
    public void onColorDelete(final int position) {
        if (goodsFrom == 11) {
            AlertDialogHelper.showAlertDialog(GoodsEditActivity.this, "", getString(R.string.Product_goodsForm11CanNotDel), null, null);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.Product_hotAleart)
                    .setMessage(R.string.Product_deleteAleart)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Color color = colors.get(position);
                            removeColor(color);
                            setSortButtonClickable();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        }

    }

    /**
     * The warehouse indicator shows only with at least one color and more than one warehouse. With
     * no colors left sizes drops back to null, so the next color added asks for sizes again.
     */
    public void onColorChange() {
        refreshStock();
        if (!colors.isEmpty() && warehouseList.size() > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        if (colors.isEmpty())
            sizes = null;
    }

    public void onCloseClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Both back and the close icon come here, so the slide-down animation always plays.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }


    /**
     * Needs goods to be set. It shows the toolbar, builds the tabs, section list and warehouse
     * pages, and hooks up the pack toggle. For a new product it replaces the pack count with
     * DataManager's default; for an existing one it disables saving until goodsGetResult enables
     * it.
     */
    private void initViews() {
        mDKToolbar.setRightIconVisible(true);
        if (actionCreate) {
            mDKToolbar.setTitle(getString(R.string.create_goods));
            goods.setNum_per_pack(String.valueOf(DataManager.getInstance().getNewProductPacket()));
        } else {
            String title = goods.getItemRef();
            if (title != null) {
                mDKToolbar.setTitle(title);
            }
            mDKToolbar.setRightIconEnable(false);
        }
        mDKToolbar.setRightIconVisible(actionCreate || modifyEnable);
        // Tab id 0 shows the section list, and any other id shows the stock pages; opening stock
        // on a new product with no sizes opens the size picker when the mixed-color default is on.
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mPanContainer.setCurrentTab(checkedId);
                mPanContainer.showContainer(false);
                SystemUtils.hideKeyBoard(tabs);
                switch (checkedId) {
                    case 0:
                        list.setVisibility(View.VISIBLE);
                        tab2.setVisibility(View.GONE);
                        break;

                    default:
                        list.setVisibility(View.GONE);
                        tab2.setVisibility(View.VISIBLE);
                        if (sizes == null && actionCreate) {
                            if (EnableHelper.getPluginDetail().isAddDefaultMixedColorEnable()) {
                                showSizePicker(true);
                            }
                        }
                        break;
                }
            }
        });

        // Two tabs, color and stock, matching the two cases above.
        tabs.setAdapter(new CustomTabView.TabAdapter() {
            String[] titles = {getString(R.string.Option_color),
                    getString(R.string.Product_stock)};

            @Override
            public String getItem(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        //打开包装属性 拆零支持 或者是新建商品的时候隐藏包装属性
        showStockPacket = DataManager.getInstance().getEnvironment().canUseGoodUnit() ||
                (!actionCreate && !"1".equals(goods.getNum_per_pack()));
        list.addItemDecoration(new LineDivider(GoodsEditActivity.this, LinearLayoutManager.VERTICAL));
        // The presenter picks the sections from actionCreate and showStockPacket, which is true
        // when goods units are allowed or when an existing product's pack size isn't "1".
        sectionAdapter = new SectionAdapter(this, mPresenter.getSections(actionCreate, showStockPacket), goods, this);
        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(sectionAdapter);


        // Must run before the page adapter is built, since it fills warehouseList, which the
        // adapter shares.
        setupShopIndicator();
        simplePageAdapter = new SimplePageAdapter(this, this, warehouseList, colors, goods);
        pages.setAdapter(simplePageAdapter);
        // 新建的商品 自动添加 混合颜色/检查插件开关是否开启
        if (actionCreate && !DataManager.getInstance().isPluginEnable(158) && goodsFrom == TemplateType.UnKnow.getCode()) {
            // Only for a new product without plugin 158 and with no template; addMixdColors checks
            // the plugin detail again.
            addMixdColors();
        }
        mPanContainer.addOnLayoutChangeLis(mLLRoot);
        // Switches the shown stock between pieces and packs by rewriting num_<id> and
        // store_stock_<id> from the one_ keys. Example: one_num_3 = 30 with pack size 12 gives
        // num_3 = 30 when shown in pieces, and "2" in packs (30 minus remainder 6, divided by 12).
        mPanContainer.numberClick((performClick, isShow) -> {
            L.i("showX1:" + isShow);
            goods.setShowX1(isShow);
            for (JsonElement skuElement : goods.getSku()) {
                JsonObject item = skuElement.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                    String key = entry.getKey();
                    if (key.contains("one_num_")) {
                        BigDecimal oneStock = entry.getValue().getAsBigDecimal();
                        // "one_num_" is 8 characters, so the rest is the warehouse id.
                        String warehouseId = key.substring(8);

                        int num_per_pack = NumberFormatUtils.strToInt(goods.getNum_per_pack());

                        // With pack size 1 pieces and packs are equal, so the piece value is
                        // copied.
                        if (isShow || num_per_pack == 1) {
                            item.addProperty(String.format("%s%s", STOCK_NEW_KEY, warehouseId), oneStock);
                        } else {
                            item.addProperty(String.format("%s%s", STOCK_NEW_KEY, warehouseId), String.valueOf(calculateShowStock(oneStock, num_per_pack)));
                        }
                    }
                    if (key.contains("one_store_stock_")) {
                        BigDecimal oneStock = entry.getValue().getAsBigDecimal();
                        // "one_store_stock_" is 16 characters, so the rest is the warehouse id.
                        String warehouseId = key.substring(16);
                        int num_per_pack = NumberFormatUtils.strToInt(goods.getNum_per_pack());
                        if (isShow || num_per_pack == 1) {
                            item.addProperty(String.format("%s%s", "store_stock_", warehouseId), oneStock);
                        } else {
                            item.addProperty(String.format("%s%s", "store_stock_", warehouseId), String.valueOf(calculateShowStock(oneStock, num_per_pack)));
                        }
                    }
                }
            }
            onNumberPerPackChange();
        });

        // Runs only once skus exist and showX1 is false, passing the environment's
        // decimal-precision flag to the pan container.
        if (null != goods && null != goods.getSku() && !goods.getShowX1()) {
            mPanContainer.decimalPerformClick(DataManager.getInstance().getEnvironment().isDecimalPrecision());
        }

    }

    /**
     * Turns a piece count into whole packs: the remainder is subtracted and the rest divided by
     * the pack size. Example: 30 pieces, pack 12: remainder 6, (30 - 6) / 12 = 2. A zero or
     * positive remainder returns that quotient; a negative remainder returns one less.
     */
    private int calculateShowStock(BigDecimal oneStock, int num_per_pack) {

        BigDecimal remainder = BigDecimalUtils.safeRem(oneStock, BigDecimalUtils.intToBigDecimal(num_per_pack));
        int stock = BigDecimalUtils.bigDecimalToInt(BigDecimalUtils.safeDivide(BigDecimalUtils
                .safeSubtract(oneStock, remainder), BigDecimalUtils.intToBigDecimal(num_per_pack)));

        if (BigDecimalUtils.equalZero(remainder)) {
            return stock;
        } else if (BigDecimalUtils.moreEqualZero(remainder)) {
            return stock;
        } else {
            return stock - 1;
        }
    }

    /**
     * Sorting needs at least two colors.
     */
    private void setSortButtonClickable() {
        mIbSort.setEnabled(colors != null && colors.size() > 1);
    }

    @Override
    public List<String> getSizes() {
        return sizes;
    }

    /**
     * Finds the goods group from the shop id in either form (primitive or array), collects the
     * warehouses of the shops in that group without repeats, and sorts them by id to set the page
     * order. With more than one warehouse it adds one indicator dot per page, with the dot's id
     * equal to the page index, and keeps the shop name in step with the shown page.
     */
    private void setupShopIndicator() {
        List<Shop> shops = DataManager.getInstance().getShops();
        JsonElement goods_group_id = goods.getGoodsShopId();
        long currentGoodsGroup = goods_group_id instanceof JsonPrimitive ? goods_group_id.getAsLong() : goods_group_id.getAsJsonArray().get(0).getAsLong();
        Set<Warehouse> warehouseSet = new HashSet<>();
        List<Warehouse> warehouses = DataManager.getInstance().getWarehouses();
        for (Shop shop : shops) {
            if (shop.getGoodsGroupId() == currentGoodsGroup) {
                long warehouse_id = shop.warehouse_id;
                for (Warehouse warehouse : warehouses) {
                    if (warehouse.getId() == warehouse_id) {
                        warehouseSet.add(warehouse);
                        break;
                    }
                }
            }
        }

        // Refilled in place because the page adapter built next keeps this list.
        warehouseList.clear();
        warehouseList.addAll(warehouseSet);

        Collections.sort(warehouseList, (warehouse1, warehouse2) -> (int) (warehouse1.id - warehouse2.id));

        if (warehouseList.size() > 1) {
            if (!colors.isEmpty()) {
                indicatorLayout.setVisibility(View.VISIBLE);
            } else {
                indicatorLayout.setVisibility(View.GONE);
            }
            // 8dp gap between dots; the last dot gets no right padding.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            for (int i = 0; i < warehouseList.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                // Dots only mirror the ViewPager, which moves them through indicator.check.
                radioButton.setClickable(false);
                radioButton.setId(i);
                radioButton.setPadding(0, 0, (i == warehouseList.size() - 1 ? 0 : margin), 0);
                radioButton.setButtonDrawable(R.drawable.round_indicator_selector);
                indicator.addView(radioButton);
            }

            indicator.check(pages.getCurrentItem());
            shopName.setText(warehouseList.get(pages.getCurrentItem()).getName());
            pages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    shopName.setText(warehouseList.get(position).getName());
                    indicator.check(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * sizes becomes an empty list before the dialog, so Cancel, or having no size groups at all,
     * leaves sizes empty rather than null and addColor then builds size-less skus. Choosing an
     * entry takes the size group at the same index, clears the skus and rebuilds them for every
     * selected color.
     */
    private void showSizePicker(boolean mixedColorWithSize) {
        sizes = new ArrayList<>();
        List sizeGroup = DataManager.getInstance().getSizeGroup();
        List<String> appendSizeGroup = DataManager.getInstance().getAppendSizeGroup();
        if (appendSizeGroup == null || appendSizeGroup.size() <= 0) {
            return;
        }
        String[] titles = new String[appendSizeGroup.size()];
        appendSizeGroup.toArray(titles);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setItems(titles, (dialog, which) -> {
                    //重新选择尺码时 清空原有的skus
                    goods.setSku(null);
                    // appendSizeGroup gives the labels and sizeGroup the size lists at the same
                    // index.
                    sizes = (List<String>) sizeGroup.get(which);

                    initSizeList();

                    // Called while colors still holds the old colors, before reAddColors clears
                    // it.
                    setStockFirstItemImage(colors.isEmpty());

                    // The skus were cleared above, so every selected color is added again with the
                    // new sizes.
                    reAddColors();

                    if (mixedColorWithSize) {
                        addMixdColors();
                    }
                    if (null != goods && null != goods.getSku()) {
                        mPanContainer.decimalPerformClick(DataManager.getInstance().getEnvironment().isDecimalPrecision());
                    }
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                    setStockFirstItemImage(colors.isEmpty());

                    if (mixedColorWithSize) {
                        addMixdColors();
                    }
                    if (null != goods && null != goods.getSku()) {
                        mPanContainer.decimalPerformClick(DataManager.getInstance().getEnvironment().isDecimalPrecision());
                    }
                })
                .show();
    }

    /**
     * Mirrors sizes into the product's size list, e.g. [S, M] becomes
     * [{"size_name":"S"},{"size_name":"M"}], which getSizeNames reads for image keys.
     */
    private void initSizeList() {
        if (sizes == null)
            return;
        List<JsonElement> sizeList = new ArrayList<>();
        for (String name : sizes) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("size_name", name);
            sizeList.add(jsonObject);
        }
        goods.setSizeList(sizeList);
    }

    /**
     * 添加混合颜色
     */
    private void addMixdColors() {
        // The mixed color uses id -1; addColor ignores it if it is already present.
        if (EnableHelper.getPluginDetail().isAddDefaultMixedColorEnable()) {
            addColor(new Color(-1, getString(R.string.Product_colorMix)));
        }
    }

    /**
     * Offers pack sizes 1 to 36 as picker indexes 0 to 35, so pack size "12" opens at index 11 and
     * index 11 saves "12".
     */
    public void onPackageNumberClick() {
        String[] datas = new String[36];
        for (int i = 0; i < datas.length; i++) {
            datas[i] = String.valueOf((i + 1));
        }
        final NumberPicker numberPicker = new NumberPicker(this);
        numberPicker.setDisplayedValues(datas);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(35);

        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        String num_per_pack = goods.getNum_per_pack();
        if (num_per_pack != null)
            numberPicker.setValue(NumberFormatUtils.strToInt(num_per_pack) - 1);

        new AlertDialog.Builder(this)
                .setView(numberPicker)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int pack = numberPicker.getValue() + 1;
                        goods.setNum_per_pack(String.valueOf(pack));
                        sectionAdapter.notifyDataSetChanged();
                        onNumberPerPackChange();
                    }
                })
                .show();
    }

    /**
     * 商品包装发生变化
     */
    private void onNumberPerPackChange() {
        // Only redraws the stock pages, which read num_per_pack from goods.
        refreshStock();

    }

    /**
     * 商品分类
     */
    public void onCategoryClick(int pos, String catPid, String itemTypeName) {

        // pos goes out as "type" and comes back with the result, so refreshCatType knows which
        // field to fill.
        Intent intent = new Intent(GoodsEditActivity.this, GoodCategorySearchActivity.class);
        intent.putExtra("type", pos);
        intent.putExtra("product.cat.id", catPid);
        intent.putExtra("title", itemTypeName);
        startActivityForResult(intent, Request.PRODUCT_CATEGORY_CHOOSE);
    }

    /**
     * 折扣
     */
    public void onDiscountClick() {
        // Without plugin 188 a single discount is typed in; with it, same_sale = 1 only shows a
        // notice, and otherwise the four tiers go to DiscountSettingActivity. A broken plugin
        // setting is caught and reported.
        if (!DataManager.getInstance().isPluginEnable(188)) {
            FrameLayout editLayout = new FrameLayout(this);
            final EditText editText = new EditText(this);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.setMargins(AndroidUtil.dip2px(this, 16), 0,
                    AndroidUtil.dip2px(this, 16), 0);
            editText.setLayoutParams(layoutParam);
            editLayout.addView(editText);

            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setHint(R.string.Product_discount);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.Product_enterDiscountTips)
                    .setView(editLayout)
                    .setNeutralButton(R.string.Product_clear, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clear empties only sale; sale_1 keeps its value.
                            goods.setSale(null);
                            sectionAdapter.notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String text = editText.getText().toString();
                            if (!text.isEmpty()) {
                                BigDecimal decimal = new BigDecimal(text);
                                // BigDecimal.equals also compares scale, so only "0" takes this
                                // branch and sets no discount ("1"); "0.0" goes to parseDiscount.
                                // Empty text also gives "1".
                                if (decimal.equals(BigDecimal.ZERO)) {
                                    goods.setSale("1");
                                    goods.setSale_1("1");
                                } else {
                                    goods.setSale(ZenneliaUtil.parseDiscount(text).toString());
                                    goods.setSale_1(ZenneliaUtil.parseDiscount(text).toString());
                                }
                            } else {
                                goods.setSale("1");
                                goods.setSale_1("1");
                            }

                            sectionAdapter.notifyDataSetChanged();
                        }
                    })
                    .show();
            EditControlHelper.discountEditTextFilter(editText);
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtil.showKeyBoard(editText, 0);
                }
            }, 100);
        } else {
            Plugin plugin = DataManager.getInstance().getPlugin(188);
            try {
                boolean same_sale = plugin.getSetting().getAsJsonObject().get("same_sale")
                        .getAsInt() == 1 ? true : false;
                if (same_sale) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.Product_hotAleart)
                            .setMessage(R.string.Product_discountAleart)
                            .setPositiveButton(R.string.Option_know, null)
                            .show();
                } else {
                    ArrayList<BigDecimal> discounts = new ArrayList<>();
                    // Tiers that are empty are sent as 1.
                    discounts.add(getDiscountFromGoodsSale(goods.getSale_1()));
                    discounts.add(getDiscountFromGoodsSale(goods.getSale_2()));
                    discounts.add(getDiscountFromGoodsSale(goods.getSale_3()));
                    discounts.add(getDiscountFromGoodsSale(goods.getSale_4()));
                    Intent intent = new Intent(this, DiscountSettingActivity.class);
                    intent.putExtra("discounts", new ArrayList<BigDecimal>(discounts));
                    intent.putExtra("SHOW_SAME_DISCOUNT", false);
                    startActivityForResult(intent, Request.DISCOUNTS);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                CrashReportUtil.recErrorMsg(ex);
            }
        }
    }

    /**
     * Empty or null text means no discount, 1; anything else must parse as a BigDecimal.
     */
    private BigDecimal getDiscountFromGoodsSale(String discountStr) {
        BigDecimal discount = BigDecimal.ONE;
        if (!TextUtils.isEmpty(discountStr)) {
            BigDecimal value = new BigDecimal(discountStr);
            discount = value;

        }
        return discount;
    }

    /**
     * 设置价格
     */
    public void onPriceClick() {

        // Plugin 135 opens the price screen with the five tier prices, with null sent as 0.
        // Otherwise a single price, up to precision 15, is set as price and price_1 to price_4;
        // empty input changes nothing.
        if (DataManager.getInstance().isPluginEnable(135)) {
            Intent intent = new Intent(this, PriceSettingActivity.class);
            intent.putExtra("prices", new double[]{
                    goods.getPrice_1() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_1()),
                    goods.getPrice_2() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_2()),
                    goods.getPrice_3() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_3()),
                    goods.getPrice_4() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_4()),
                    goods.getPrice_5() == null ? 0 : NumberFormatUtils.strToDou(goods.getPrice_5())});
            startActivityForResult(intent, Request.PRICES);
        } else {
            FrameLayout editLayout = new FrameLayout(this);
            final EditText editText = new EditText(this);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.setMargins(AndroidUtil.dip2px(this, 16), 0,
                    AndroidUtil.dip2px(this, 16), 0);
            editText.setLayoutParams(layoutParam);
            editLayout.addView(editText);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            EditControlHelper.editTextWrapper(false, true, editText,
                    PrecisionHelper.getCommonPrecision(15));
            editText.setHint(R.string.Price);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.Product_enterGoodsPrice)
                    .setView(editLayout)
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String text = editText.getText().toString();
                            if (!text.isEmpty()) {
                                BigDecimal decimal = new BigDecimal(text);
                                goods.setPrice(decimal.toPlainString());
                                goods.setPrice_1(decimal.toPlainString());
                                goods.setPrice_2(decimal.toPlainString());
                                goods.setPrice_3(decimal.toPlainString());
                                goods.setPrice_4(decimal.toPlainString());
                                sectionAdapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .show();
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtil.showKeyBoard(editText, 0);
                }
            }, 100);
        }

    }


    /**
     * Results other than RESULT_OK are ignored. For the rest the switch handles its own codes, and
     * imageSelectHelper then sees every OK result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }


        switch (requestCode) {

            case Request.PRODUCT_CATEGORY_CHOOSE:
                if (data != null) {
                    String stringExta = data.getStringExtra("category");
                    CatInfoBean catInfo = GsonUtils.getInstance().jsonToBean(stringExta, CatInfoBean.class);
                    // A missing "type" falls back to 6, the material field.
                    refreshCatType(data.getIntExtra("type", 6), catInfo);
                }

                break;
            case Request.PRICES:
                if (data != null) {
                    double[] prices = data.getDoubleArrayExtra("prices");

                    // prices[0] sets both price and price_1, and the sku tiers are updated at once
                    // as well.
                    goods.setPrice(String.valueOf(prices[0]));
                    goods.setPrice_1(String.valueOf(prices[0]));
                    goods.setPrice_2(String.valueOf(prices[1]));
                    goods.setPrice_3(String.valueOf(prices[2]));
                    goods.setPrice_4(String.valueOf(prices[3]));
                    goods.setPrice_5(String.valueOf(prices[4]));

                    JsonElement sku = goods.getSku();
                    if (sku != null) {
                        for (JsonElement jsonElement : sku.getAsJsonArray()) {
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            jsonObject.addProperty("price_1", String.valueOf(prices[0]));
                            jsonObject.addProperty("price_2", String.valueOf(prices[1]));
                            jsonObject.addProperty("price_3", String.valueOf(prices[2]));
                            jsonObject.addProperty("price_4", String.valueOf(prices[3]));
                            jsonObject.addProperty("price_5", String.valueOf(prices[4]));
                        }
                    }

                    sectionAdapter.notifyDataSetChanged();
                }

                break;
            case Request.DISCOUNTS:
                if (data != null) {
                    List<BigDecimal> discounts = (List<BigDecimal>) data.getSerializableExtra("discounts");
                    // Index 0 sets both sale and sale_1, the same pairing used elsewhere.
                    goods.setSale(ZenneliaUtil.dispatchDiscountString(discounts.get(0)));
                    goods.setSale_1(ZenneliaUtil.dispatchDiscountString(discounts.get(0)));
                    goods.setSale_2(ZenneliaUtil.dispatchDiscountString(discounts.get(1)));
                    goods.setSale_3(ZenneliaUtil.dispatchDiscountString(discounts.get(2)));
                    goods.setSale_4(ZenneliaUtil.dispatchDiscountString(discounts.get(3)));
                    sectionAdapter.notifyDataSetChanged();
                }
                break;
            case Request.FRAGMENT_BARCODE:
                // Only the first sku with this color id gets the barcode.
                long colorId = data.getLongExtra("EXTRA_COLORID", -1);
                data.getIntExtra("EXTRA_POSITION", -1);
                String goodsSn = data.getStringExtra("SKU_BARCODE");
                JsonObject currentSkuItem = null;
                for (JsonElement skuElement : goods.getSku().getAsJsonArray()) {
                    JsonObject sku = skuElement.getAsJsonObject();
                    if (sku.get("color_id") == null)
                        continue;
                    if (sku.get("color_id").getAsLong() == colorId) {
                        currentSkuItem = sku;
                        break;
                    }
                }
                if (currentSkuItem != null) {
                    currentSkuItem.addProperty("goods_sn", goodsSn);
                }
                onNumberPerPackChange();
                break;
            case Request.FRAGMENT_PRODUCT_BARCODE:
                // Barcodes come back in size order: each size in sizes is matched to this color's
                // sku, and the barcode at the same index is written. Example: sizes [S, M, L] give
                // barcode 0 to S, 1 to M and 2 to L.
                long color_id = data.getLongExtra("EXTRA_COLORID", -1);
                data.getIntExtra("EXTRA_POSITION", -1);
                String[] skuBarcode = data.getStringArrayExtra("SKU_BARCODE");
                JsonElement skus = goods.getSku();
                JsonArray sizeSortskuArray = new JsonArray();
                for (int i = 0; i < sizes.size(); i++) {

                    JsonObject skuElement = null;
                    for (JsonElement sizeSortskuElement : skus.getAsJsonArray()) {
                        JsonObject sizeSortsku = sizeSortskuElement.getAsJsonObject();
                        if (sizeSortsku.get("color_id") != null && sizeSortsku.get("size_name") != null)
                            if (sizeSortsku.get("color_id").getAsLong() == color_id && sizeSortsku.get("size_name").getAsString().equals(sizes.get(i))) {
                                skuElement = sizeSortsku;
                                break;
                            }
                    }
                    if (skuElement != null)
                        sizeSortskuArray.add(skuElement);
                }
                for (int itemPosition = 0; itemPosition < sizeSortskuArray.size(); itemPosition++) {
                    JsonObject skuItemElement = sizeSortskuArray.get(itemPosition).getAsJsonObject();
                    skuItemElement.addProperty("goods_sn", skuBarcode[itemPosition]);
                }
                onNumberPerPackChange();
                break;
            case Request.REPLENISHMENT_CATEGORY_SELECTED:
                String catJsonStr = data.getStringExtra("SELECT_REPLENISHMENT");
                List<Category> categories = GsonUtils.getInstance().json2ObList(catJsonStr, Category.class);
                goods.setClientCat5(categories);
                sectionAdapter.notifyDataSetChanged();
                break;
            // Every known color is either added or removed by its selection flag; addColor skips
            // colors already present and removeColor skips absent ones. The size picker opens only
            // if sizes aren't chosen yet and something was selected.
            case Request.ADD_COLOR:
                if (null == supportColors) {
                    break;
                }
                boolean addSize = false;
                for (int i = 0; i < supportColors.size(); i++) {
                    Color newColor = supportColors.get(i);
                    if (newColor.isSelectedItem()) {
                        addSize = true;
                        addColor(newColor);
                    } else {
                        removeColor(newColor);
                    }
                }
                setSortButtonClickable();
                if (sizes == null && addSize) {
                    showSizePicker(false);
                }
                break;
            case Request.GOODS_EDIT_SORT:
                ArrayList<Color> dataColors = data.getParcelableArrayListExtra("colors");
                goodsEditSort(dataColors);
                break;
            // 11111 is the request code toCamera passes for the photo.
            case 11111:
                List<Uri> result = Matisse.obtainResult(data);
                if (fromCamera)
                    deleteImgList.addAll(result);
                onPhotoReceiver(result);
                break;
            case Request.SUPPLIER_SELECTED: {
                // No data clears the supplier.
                if (data == null) {
                    goods.setSupplierName("");
                    goods.setSupplierId("");
                } else {
                    String customerName = data.getStringExtra("customer_name");
                    long customerCode = data.getLongExtra("customer_id", 0);
                    goods.setSupplierName(customerName);
                    goods.setSupplierId(String.valueOf(customerCode));
                }

                sectionAdapter.notifyDataSetChanged();
            }
            break;
            default:
                break;
        }

        if (imageSelectHelper != null)
            imageSelectHelper.handleOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * colors is emptied first so addColor rebuilds every selected color in supportColors order;
     * removeColor on unselected colors then does nothing, as they are no longer in colors.
     */
    private void reAddColors() {
        colors.clear();
        if (supportColors != null) {
            for (int i = 0; i < supportColors.size(); i++) {
                Color newColor = supportColors.get(i);
                if (newColor.isSelectedItem()) {
                    addColor(newColor);
                } else {
                    removeColor(newColor);
                }
            }
            setSortButtonClickable();
        }
    }

    /**
     * pos chooses the field: 7 category, 8 brand, 9 year, 10 season, 6 material, 5 package, 19
     * m-category. An empty category id, or "-1", becomes "0". An empty brand, year or season id
     * clears the bean but still stores the empty id.
     */
    private void refreshCatType(int pos, CatInfoBean data) {
        switch (pos) {
            case 7:
                if (TextUtils.isEmpty(data.getId()) || "-1".equals(data.getId())) {

                    data.setId("0");
                }
                goods.setCatInfo(data);
                goods.setCat_id(data.getId());
                break;
            case 8:
                if (TextUtils.isEmpty(data.getId())) {
                    goods.setBrand(null);
                } else {
                    BrandBean brand = new BrandBean();
                    brand.setName(data.getName());
                    brand.setId(Long.valueOf(data.getId()));
                    goods.setBrand(brand);
                }
                goods.setBrandId(data.getId());
                break;
            case 6:
                goods.setRemark_material(data.getName());
                break;
            case 5:
                goods.setRemark_package(data.getName());
                break;
            case 10:
                if (TextUtils.isEmpty(data.getId())) {
                    goods.setSeason(null);
                } else {
                    SeasonBean season = new SeasonBean();
                    season.setName(data.getName());
                    season.setId(Long.valueOf(data.getId()));
                    goods.setSeason(season);
                }
                goods.setSeason_id(data.getId());
                break;
            case 9:
                if (TextUtils.isEmpty(data.getId())) {
                    goods.setYear(null);
                } else {
                    YearBean year = new YearBean();
                    year.setName(data.getName());
                    year.setId(Long.valueOf(data.getId()));
                    goods.setYear(year);
                }
                goods.setYearId(data.getId());
                break;
            case 19:
                MCategoryBean mCategory = new MCategoryBean();
                mCategory.setName(data.getName());
                mCategory.setId(data.getId());
                goods.setMCategory(mCategory);
                goods.setMCatId(data.getId());
                break;
            default:
                break;
        }

        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the sku array in the new color order, keeping each color's skus in their old order;
     * skus of colors missing from dataColors are dropped.
     */
    private void goodsEditSort(ArrayList<Color> dataColors) {

        for (int i = 0; i < dataColors.size(); i++) {
            Logger.e("data:" + dataColors.get(i).getName());
        }

        JsonArray oldSkuArray = goods.getSku();
        JsonArray newSkuArray = new JsonArray();
        for (int i = 0; i < dataColors.size(); i++) {
            long colorId = dataColors.get(i).getId();
            for (int j = 0; j < oldSkuArray.size(); j++) {
                JsonElement item = oldSkuArray.get(j);
                if (item != null && item.isJsonObject() && item.getAsJsonObject().get("color_id").getAsLong() == colorId)
                    newSkuArray.add(item);
            }
        }
        colors.clear();
        colors.addAll(dataColors);

        goods.setSku(newSkuArray);
        onColorChange();
    }

    /**
     * Local uris for the color, when present, decide instead of the server imgs; at most one image
     * counts as single.
     */
    @NonNull
    @Override
    public boolean isSinglePhoto(JsonObject sku) {
        List<Uri> uris = skuMap.get(sku.get("color_id").getAsLong());
        if (null == uris) {
            return (null == sku.get("imgs") || sku.get("imgs").getAsJsonArray().size() <= 1);
        } else {

            return (uris.size() <= 1);
        }
    }

    /**
     * sku的图片是否为空
     */
    private boolean isEmptyImage(JsonObject sku) {
        // True only with no pic_url and at most one local uri for the color.
        long selectColorId = sku.get("color_id").getAsLong();

        List<Uri> uris = skuMap.get(selectColorId);
        if ((sku.get("pic_url") == null || TextUtils.isEmpty(sku.get("pic_url").getAsString())) && (uris == null || uris.size() <= 1)) {
            return true;
        }
        return false;

    }


    /**
     * Builds four options when the sku has an image and three without, so "remove" appears only
     * when there is something to remove. Camera and album save the default mode that singleClick
     * uses. Remove calls onPhotoReceiver with an empty list, which acts on selectColorId, so that
     * must already hold this sku's color.
     */
    @Override
    public void showOptionDialog(final JsonObject sku) {
        CharSequence[] lables = new CharSequence[isEmptyImage(sku) ? 3 : 4];
        lables[0] = ConstantKeyManager.INSTANCE.getKeyText(R.string.Camera);
        lables[1] = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_albumsImport);
        lables[2] = ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_multi_photo_mode);
        if (!isEmptyImage(sku)) {
            lables[3] = SpanUtils.setForeground(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_board_remove), ContextCompat.getColor(this, R.color.light_red));
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Product_switchMode))
                .setItems(lables, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                toast(getString(R.string.has_swith_mode));
                                DataManager.getInstance().setDefaultGoodsImageOption(CAMERA);
                                break;
                            case 1:
                                toast(getString(R.string.has_swith_mode));
                                DataManager.getInstance().setDefaultGoodsImageOption(ALBUM);
                                break;
                            case 2:
                                multiOption(sku);
                                break;
                            case 3:
                                onPhotoReceiver(new ArrayList<Uri>());
                                break;

                        }
                    }
                }).show();
    }

    /**
     * Makes sure the sku has an "imgs" array, and when the color has no local uris yet, turns its
     * image names into uris with getFixedImageUri, skipping empty names. The screen gets those
     * uris plus deleteImgList.
     */
    @Override
    public void multiOption(JsonObject sku) {
        if (sku.get("imgs") == null) {
            sku.add("imgs", new JsonArray());
        }
        JsonArray imgsArray = sku.get("imgs").getAsJsonArray();
        List<Uri> uris = skuMap.get(selectColorId);
        if (uris == null) {
            uris = new ArrayList<>();
            for (JsonElement imgElement : imgsArray) {
                String fileField = imgElement.getAsString();
                if (!TextUtils.isEmpty(fileField)) {
                    uris.add(ZenneliaUtil.getFixedImageUri(fileField, false));
                }
            }
        }
        Intent intent = new Intent(this, MultiImageActivity.class);
        intent.putParcelableArrayListExtra("extra_result_selection", (ArrayList<? extends Parcelable>) uris);
        intent.putParcelableArrayListExtra("extra_result_selection_delete", (ArrayList<? extends Parcelable>) deleteImgList);
        startActivity(intent);
    }

    /**
     * Values other than ALBUM and CAMERA do nothing.
     */
    @Override
    public void singleClick() {
        int cameraOptiont = DataManager.getInstance().getDefaultGoodsImageOption();
        switch (cameraOptiont) {
            case ALBUM:
                toMatisse();
                break;
            case CAMERA:
                toCamera();
                break;
        }
    }

    /**
     * The listener receives one file from the album and passes it on as a one-item list; it is
     * called from handleOnActivityResult in onActivityResult.
     */
    private void toMatisse() {
        fromCamera = false;
        imageSelectHelper.selectAlbum(this);
        imageSelectHelper.setOnHandleImageListener(new ImageSelectHelper.OnHandleImageListener() {
            @Override
            public void handleSelectAlbum(File result) {
                List<Uri> results = new ArrayList<>();
                results.add(Uri.fromFile(result));
                onPhotoReceiver(results);
            }

            @Override
            public void handleTakePhoto(File takeFile) {

            }

            @Override
            public void onActionCancel() {

            }

            @Override
            public void onFailedMessage(String errorMessage) {

            }
        });
    }

    /**
     * Camera photos get fromCamera so their uris go to deleteImgList in onActivityResult.
     */
    private void toCamera() {
        fromCamera = true;
        MatisseHelper.takePhoto(this, 11111);
    }


    /**
     * Returns null when that row isn't laid out.
     */
    public RecyclerView.ViewHolder getHolder(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForLayoutPosition(position);
        return holder;

    }

    /**
     * Item refs are checked within goodsGroupId; the answer comes back through itemRefIsRepeat.
     */
    @Override
    public void onItemRefCheckListener(String text) {
        try {
            if (mPresenter != null)
                mPresenter.checkItemRef(text, goodsGroupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemRefIsRepeat(boolean isRepeat) {
        // Stored on the product for the section list to read.
        goods.setRepeatItemRef(isRepeat);
    }

    /**
     * Sets up a multi-select search list of colors, unique by id, sorted by name and by the usage
     * comparator. Selecting a row happens at once, while deselecting asks first; either way the
     * choice is stored on the Color's selection flag, which the ADD_COLOR result reads.
     */
    private void initSearchConfig(List listData, String title) {
        SearchConfig config = new SearchConfig.Builder()
                .setLayoutId(R.layout.item_color_add)
                .showSearchView(true)
                .setSearchHint(getString(R.string.Search))
                .setTitle(title)
                .setSearchItemFinish(false)
                .setSearchDetailItemFinish(false)
                .setInitData(listData)
                .showSideBar(true)
                .canRefresh(false)
                .canLoadMore(false)
                .setToolBarRightView(initRightView())
                .setShowLableFirstLetter(true)
                .addComparator(new NormalColorComparator())
                .setMultiSelectMode(true)
                .setSearchViewBackground(R.color.white)
                .setToolbarTitleTextColor(R.color.white)
                .setToolbarBackgroundColor(android.graphics.Color.BLACK)
                .setToolbarNavigationIcon(R.mipmap.pay_toolbar_ic_back)
                .setListener(new SearchListener<Color>() {

                    @Override
                    public String sortBy(Color orderTagBean) {
                        return orderTagBean.getName();
                    }

                    @Override
                    public String checkedUniqueness(Color orderTagBean) {
                        return String.valueOf(orderTagBean.getId());
                    }

                    @Override
                    public void setItemView(View itemView, final Color color, int position, String lable, boolean showLable) {
                        if (itemView == null || color == null) {
                            return;
                        }

                        final TextView title = (TextView) itemView.findViewById(R.id.tv_color_name);
                        final ImageView img = (ImageView) itemView.findViewById(R.id.iv_color_right);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                final boolean selected = !v.isSelected();
                                if (selected) {
                                    img.setSelected(selected);
                                    title.setSelected(selected);
                                    color.setSelectedItem(selected);
                                    v.setSelected(selected);
                                } else {
                                    Context context = itemView.getContext();

                                    new AlertDialog.Builder(context)
                                            .setMessage(context.getString(R.string.delete_color_tip))
                                            .setNegativeButton(context.getString(R.string.Cancel), null)
                                            .setPositiveButton(context.getString(R.string.Option_detail_delete), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    img.setSelected(selected);
                                                    title.setSelected(selected);
                                                    color.setSelectedItem(selected);
                                                    v.setSelected(selected);
                                                }
                                            })
                                            .show();
                                }
                            }
                        });
                        Logger.e("initSearchConfig setItemView title text" + color.getName() + " orderTagBean.getId():" + color.getId());

                        // Each row shows the name and the color's count, e.g. "Red(5)".
                        title.setText(color.getName() + "(" + color.getNum() + ")");

                        img.setSelected(color.isSelectedItem());
                        title.setSelected(color.isSelectedItem());
                        itemView.setSelected(color.isSelectedItem());

                    }

                    @Override
                    public void onItemClick(Color orderTagBean, boolean showLable, int position) {

                    }
                })
                .build();
        SearchDataManager.getInstance().setConfig(config);
    }

    /**
     * The add and sort icons only post RxBus events for whichever screen listens for them.
     */
    private View initRightView() {
        View rightview = View.inflate(mContext, R.layout.toolbar_right_view_goods_edit_add_color, null);
        rightview.findViewById(R.id.iv_add_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_COLOR_ADD_IC_CLICK));
            }
        });
        rightview.findViewById(R.id.iv_color_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_COLOR_SORT_IC_CLICK));
            }
        });
        return rightview;
    }

    /**
     * Opens the replenishment category picker with the current client category ids; the choice
     * returns under REPLENISHMENT_CATEGORY_SELECTED.
     */
    public void onReplenishmentClick() {
        Intent intent = ReplenishmentTypeActivity.viewUrl(this, DataManager.getInstance().getReplenishmentCatUrl(), 2, JsonUtils.toJson(getClientCat5Ids(goods.getClientCat5())));
        startActivityForResult(intent, Request.REPLENISHMENT_CATEGORY_SELECTED);
    }


    /**
     * Orders by count, highest first: lhs 5 and rhs 2 give 2 - 5 = -3, so lhs comes first.
     */
    static class NormalColorComparator implements Comparator<SortModel<Color>> {

        @Override
        public int compare(SortModel<Color> lhs, SortModel<Color> rhs) {
            Color lhsBean = lhs.getData();
            Color rhsBean = rhs.getData();
            return rhsBean.getNum() - lhsBean.getNum();
        }
    }


    /**
     * 供应商
     */
    public void onSupplierClick() {
        // The current supplier id is passed so the picker can mark it; it must be numeric, or
        // Long.valueOf throws.
        Intent intent = new Intent(this, SupplierSelectActivity.class);
        if (!TextUtils.isEmpty(goods.getSupplierId())) {
            Long supplierId = Long.valueOf(goods.getSupplierId());
            intent.putExtra("customer_id", supplierId);
        }
        startActivityForResult(intent, Request.SUPPLIER_SELECTED);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the sticky identification event this screen read at startup.
        RxBus.getDefault().removeStickyEvent(BaseEventSticky.class);
    }
}
