/*
 * Runs the stock step of creating or editing a goods item: it keeps a list of colors, a list of
 * sizes and the warehouses of the goods group, and turns them into one SKU JSON object per color
 * and size inside the temporary goods bean held by ProductHelper. Adding a color builds its SKU
 * objects, removing one deletes them but caches their stock, ids and images so adding it back
 * restores them. Photos picked per color are held as URIs in ProductHelper's SKU map until save,
 * when Flutter supplies file names, the SKU "imgs" arrays are filled, goods-level prices are
 * copied onto every SKU and the filtered SKUs are handed back to ProductHelper. Colors come from a
 * shared search list configured before it is opened, and SimplePageAdapter shows one page per
 * warehouse, refreshed through onColorChange.
 */
package net.zennelia.admin.module.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.solriro.zennelia.common.utils.L;
import com.wansir.lib.logger.Logger;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;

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

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.EnableHelper;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.goods.adapter.SectionAdapter;
import net.zennelia.admin.module.goods.adapter.SimplePageAdapter;
import net.zennelia.admin.module.goods.goodsInterface.StockInterface;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.goods.helper.ProductHelper;
import net.zennelia.admin.module.goods.presenter.GoodsEditPresenter;
import com.solriro.zennelia.common.utils.AlertDialogHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.FileUtils1;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.MatisseHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import com.solriro.zennelia.common.utils.SpanUtils;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.PanTollbarLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.ColorResponse;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.GoodsInfoResponse;
import net.zennelia.lib.core.bean.IdentifyPicCreateData;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Warehouse;

/**
 * Acts as the page adapter's callback target (StockInterface), the item-ref check listener and the
 * presenter's view; most state lives in ProductHelper.INSTANCE's temporary goods bean, which every
 * method here reads and writes directly.
 */
public class GoodsStockActivity extends MvpBaseActivity<GoodsEditPresenter> implements SectionAdapter.OnItemRefCheckListener, StockInterface, GoodsEditPresenter.GoodsEditView {
    /**
     * Values stored through setDefaultGoodsImageOption and matched in singleClick to choose
     * between the camera and the album picker.
     */
    public static final int CAMERA = 1;
    public static final int ALBUM = 2;
    @BindView(R.id.btn_add_color)
    TextView btnAddColor;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.indicator)
    RadioGroup indicator;
    @BindView(R.id.pages)
    ViewPager pages;
    @BindView(R.id.indicator_layout)
    LinearLayout indicatorLayout;
    @BindView(R.id.ib_sort)
    ImageButton mIbSort;
    @BindView(R.id.pan_container)
    PanTollbarLayout mPanContainer;
    @BindView(R.id.ll_root)
    LinearLayout mLLRoot;
    @BindView(R.id.add_color_container)
    RelativeLayout mAddColorContainer;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    /**
     * Set only when the recognized-picture data has a Basic, Standard or Beautifully template
     * source; it gates setStockFirstItemImage so only those goods get the picture put on their
     * first color.
     */
    private boolean isCatchingEye = false;
    /**
     * Kept across process death through onSaveInstanceState and restored in afterOnCreate from the
     * "captureFile" path.
     */
    private File captureFile;
    /**
     * True when creating a new product, false when editing; restored from saved state and also
     * decides whether the add-color container is shown.
     */
    public boolean actionCreate = true;
    private IdentifyPicCreateData identifyPicCreateData;
    private SimplePageAdapter simplePageAdapter;
    /**
     * Colors in display order; the same list object is handed to SimplePageAdapter, so it is
     * cleared and refilled in place rather than replaced, and each entry owns one SKU object per
     * size.
     */
    private ArrayList<Color> colors;
    /**
     * Null means no size group has been chosen yet; after colors are added in the color list, a
     * null value makes onActivityResult open the size picker, and onColorChange resets it to null
     * once the last color is gone.
     */
    private List<String> sizes;
    private Long goodsGroupId;
    /**
     * Tells the Matisse result handler whether the picked photos came from the camera, in which
     * case they are also queued in deleteImgList.
     */
    private boolean fromCamera;
    private GoodsInfoDeal goodsInfoDeal;
    public boolean modifyEnable;
    /**
     * Color whose photos are being changed; the pages set it through setSelectColorId before a
     * photo action, and replaceLocalImages, onPhotoReceiver and multiOption all key on it.
     */
    public long selectColorId;
    /**
     * Snapshot of the shared color cache taken when the color list is opened; its per-color
     * selected flags, toggled in the list, are read back under Request.ADD_COLOR and in
     * reAddColors.
     */
    private List<Color> supportColors;
    /**
     * Template source code of the goods; the value 11 blocks adding or deleting colors, and the
     * UnKnow default allows the mixed color to be added automatically on create.
     */
    private int goodsFrom = TemplateType.UnKnow.getCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup is delegated to afterOnCreate with the same bundle, so the restore path there
        // receives a non-null bundle after recreation.
        afterOnCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down is consumed and not passed on; leaving goes through the toolbar's left
        // icon, which saves first, or through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        // Subscriptions are registered before anything else; identifyPicCreateData, checked a few
        // lines below, is only ever assigned by onReceiveStickyEvent.
        receiveEvent();
        // Sorting stays off until setSortButtonClickable finds more than one color.
        mIbSort.setEnabled(false);
        modifyEnable = DataManager.getInstance().getEnvironment().modifyEnable();
        initToolbar();
        if (DataManager.getInstance().isPluginEnable(168)) {
            btnAddColor.setText(R.string.Product_addStandard);
        }
        // Recognized-picture data overrides goodsFrom; a Basic, Standard or Beautifully source
        // marks the goods for putting that picture on the first color.
        if (identifyPicCreateData != null) {
            goodsFrom = identifyPicCreateData.getGoodsFrom();
            if (goodsFrom == TemplateType.Basic.getCode()
                    || goodsFrom == TemplateType.Standard.getCode()
                    || goodsFrom == TemplateType.Beautifully.getCode()) {
                isCatchingEye = true;
            }
        }
        goodsInfoDeal = new GoodsInfoDeal();
        // A null bundle means a fresh start, which builds state from ProductHelper; otherwise
        // everything is rebuilt from the JSON strings written in onSaveInstanceState.
        if (savedInstanceState == null) {
            colors = new ArrayList<>();
            warehouseList = new ArrayList<>();
            actionCreate = ProductHelper.isCreateProduct();
            //action is edit
            if (!actionCreate) {
                // Editing from the single-item view always starts from the same origin goods, so
                // unless it is a re-edit the helper is reset and a working copy is taken again
                // from the origin bean each time.
                if (!ProductHelper.isReEditProduct()) {
                    ProductHelper.reset();
                    ProductHelper.INSTANCE.setTempGoodsBean(ProductHelper.getOriginGoodsBean());
                    autoCheckByDecimal();
                    //从单查进入的二次编辑，originGoods始终是同一个，需要每次进来，都重新刷新
                }
                // Both editing branches end here, rebuilding colors and sizes from the SKUs
                // already in the temporary bean.
                refreshWithReEdit();
            } else {
                //New
                if (ProductHelper.isReEditProduct()) {
                    // A new product being re-edited already has a temporary bean with SKUs, so it
                    // is rebuilt the same way as an edit.
                    refreshWithReEdit();
                } else {
                    ProductHelper.reset();
                    ProductHelper.INSTANCE.setTempGoodsBean(new GoodsBean());
                    // A brand-new product needs a goods group to find its warehouses; without one
                    // the screen shows an error and closes before any view is set up.
                    Long groupId = ProductHelper.getProductGroupId();
                    if (groupId == null) {
                        ToastUtils.showShort(mContext, getString(R.string.data_error));
                        finish();
                        return;
                    }
                    goodsGroupId = groupId;
                    // The group id is stored as a string primitive, e.g. group 42 becomes "42".
                    ProductHelper.INSTANCE.getTempGoodsBean().setGoodsShopId(new JsonPrimitive(String.valueOf(goodsGroupId)));
                    ProductHelper.INSTANCE.getTempGoodsBean().setNum_per_pack(ProductHelper.getNumberPerPack());
                    autoCheckByDecimal();
                    initViews();
                }
            }
        } else {
            // Restores the bean, flags, capture path, colors, warehouses and sizes from the Gson
            // strings saved in onSaveInstanceState, then builds the views from them.
            String goodsBeanStr = savedInstanceState.getString("goods");
            ProductHelper.INSTANCE.setTempGoodsBean(GsonUtils.getInstance().jsonToBean(goodsBeanStr, GoodsBean.class));
            actionCreate = savedInstanceState.getBoolean("actionCreate");
            String cPath = savedInstanceState.getString("captureFile");
            if (cPath != null) {
                captureFile = new File(cPath);
            }
            String jsonLables = savedInstanceState.getString("colors");
            TypeToken<List<Color>> charTypeToken = new TypeToken<List<Color>>() {
            };
            colors = (ArrayList<Color>) GsonUtils.getInstance().jsonToBean(jsonLables, charTypeToken.getType());
            String json = savedInstanceState.getString("warehouseList");
            TypeToken<List<Warehouse>> token = new TypeToken<List<Warehouse>>() {
            };
            warehouseList = (List<Warehouse>) GsonUtils.getInstance().jsonToBean(json, token.getType());
            String sizeJson = savedInstanceState.getString("sizes");
            TypeToken<List<String>> sizeToken = new TypeToken<List<String>>() {
            };
            sizes = (List<String>) GsonUtils.getInstance().jsonToBean(sizeJson, sizeToken.getType());
            initViews();
        }
        // The add-color row exists only when creating a product.
        mAddColorContainer.setVisibility(actionCreate ? View.VISIBLE : View.GONE);
    }

    /**
     * With decimal precision on, the bean is flagged to show single-unit quantities, which
     * initViews later applies by clicking the decimal control.
     */
    private void autoCheckByDecimal() {
        boolean isDecimal = DataManager.getInstance().getEnvironment().isDecimalPrecision();
        if (isDecimal) {
            ProductHelper.INSTANCE.getTempGoodsBean().setShowX1(true);
        }
    }

    private void initToolbar() {
        // The toolbar's left icon saves rather than simply going back, so leaving this screen
        // always runs the upload and save sequence.
        mDKToolbar.setLeftIconListener(view -> {
            onSaveClick();
        });
        mDKToolbar.setTitle(R.string.Product_stock);
    }

    @Override
    protected void onReceiveEvent(int code, BaseEvent event) {
        super.onReceiveEvent(code, event);
        switch (code) {
            // photos chosen for the selected color, with the images to delete
            case Event.EVENT_SKU_IMAGE_URLS:
                // The first list holds the photos for the selected color, the second replaces
                // deleteImgList wholesale.
                Tuple2<List<Uri>, List<Uri>> tuple2 = (Tuple2<List<Uri>, List<Uri>>) event.getData();
                deleteImgList = tuple2._2;
                onPhotoReceiver(tuple2._1);
                break;
        }
    }

    @Override
    protected void onReceiveStickyEvent(int code, BaseEventSticky baseEventSticky) {
        super.onReceiveStickyEvent(code, baseEventSticky);
        switch (code) {
            // data of the recognized picture used to create the goods
            case Event.EVENT_EYE_TO_CREATE_GOODS:
                identifyPicCreateData = (IdentifyPicCreateData) baseEventSticky.getData();
                break;
        }
    }

    @Override
    public void setSelectColorId(long selectColorId) {
        this.selectColorId = selectColorId;
    }

    @Override
    public void onPhotoReceiver(final List<Uri> result) {
        replaceLocalImages(result);
        JsonArray skus = ProductHelper.INSTANCE.getTempGoodsBean().getSku();
        if (skus == null) {
            CrashReportUtil.recErrorMsg(new RuntimeException("onPhotoReceiver skus == null"));
        }
        // Each size of the color has its own SKU object, so all of them are updated, not only the
        // first match.
        for (JsonElement jo : skus) {
            JsonObject j = jo.getAsJsonObject();
            if (j.get("color_id").getAsLong() == selectColorId) {
                if (result.size() > 0) {
                    j.addProperty("pic_url", result.get(0).toString());
                } else {
                    j.addProperty("pic_url", "");
                }
            }
        }
        // Refreshes the pages so the new picture is shown.
        onColorChange();
    }

    /**
     * Reuses the existing list for the color when there is one, clearing and refilling it, so
     * every holder of that list sees the new URIs.
     */
    private void replaceLocalImages(List<Uri> result) {
        List<Uri> selectedUris = ProductHelper.INSTANCE.getSkuMap().get(selectColorId);
        if (selectedUris == null) {
            selectedUris = new ArrayList<>();
        }
        selectedUris.clear();
        selectedUris.addAll(result);
        ProductHelper.INSTANCE.getSkuMap().put(selectColorId, selectedUris);
    }

    //获取本地图片数量
    private int getLocalImgSize() {
        // Counts the URIs, over all colors, that are not null and whose string has no "http", i.e.
        // images still to upload; uploadImages must skip exactly the same entries in the same map
        // order, since it consumes one Flutter name per counted image.
        int size = 0;
        for (Map.Entry<Long, List<Uri>> entry : ProductHelper.INSTANCE.getSkuMap().entrySet()) {
            List<Uri> value = entry.getValue();
            for (int i = 0; i < value.size(); i++) {
                Uri uri = value.get(i);
                if (uri != null) {
                    if (!uri.toString().contains("http")) {
                        size++;
                    }
                }
            }
        }
        return size;
    }

    //调用flutter获取md5
    private void getFileMD5NameByFlutter() {
        // Save sequence: count local images, ask Flutter for that many names, then assign the
        // names and queue uploads, write SKU data back to ProductHelper and close the screen, in
        // that order.
        getSubscriptions().add(Observable.just(getLocalImgSize())
                .flatMap(integer -> Observable.create(emitter -> {
                    // With nothing to upload an empty list is emitted at once, so the subscriber
                    // still saves and finishes.
                    if (integer == 0) {
                        emitter.onNext(new ArrayList<>());
                        emitter.onComplete();
                        return;
                    }
                    // The callback emits a single result and completes, so the subscriber runs
                    // once per save.
                    FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler().getMD5Name(integer, result -> {
                        emitter.onNext(result);
                        emitter.onComplete();
                    });
                }))
                .subscribe(list -> {
                    // Names are assigned before saveSkuInfo so the "imgs" arrays are already in
                    // the SKUs that get filtered and stored.
                    uploadImages((List<String>) list);
                    saveSkuInfo();
                    finish();
                }));
    }

    private void uploadImages(List<String> list) throws RuntimeException {
        // With no photo changes the SKUs keep their existing "imgs" and nothing is queued.
        if (ProductHelper.INSTANCE.getSkuMap().isEmpty()) {
            return;
        }
        //item用来存放 map-》》<颜色id,<文件名1，文件2。。。。>>，用于最后构建sku
        Map<Long, List<String>> item = new HashMap<>();
        // The name-to-path map is rebuilt on each save so it holds only the images of this save.
        ProductHelper.INSTANCE.getTempGoodsBean().getTempImgMap().clear();
        int count = 0;
        for (Map.Entry<Long, List<Uri>> entry : ProductHelper.INSTANCE.getSkuMap().entrySet()) {
            //用来存放<文件名1，文件2。。。。>集合
            List<String> fileNames = new ArrayList<>();
            List<Uri> value = entry.getValue();
            for (int i = 0; i < value.size(); i++) {
                Uri uri = value.get(i);
                if (uri != null) {
                    // Local images get the next Flutter name plus ".jpg", and the name is mapped
                    // to the file path; remote ones keep their last path segment, e.g.
                    // ".../goods/a1.jpg" becomes "a1.jpg".
                    if (!uri.toString().contains("http")) {
                        //需要上传的图片，存放 <文件名，图片path>
                        String realPath = FileUtils1.getRealPathFromUri(mContext, uri);
                        if (TextUtils.isEmpty(realPath)) {
                            realPath = FileUtils1.getMatisseCaptureFilePath(mContext, uri);
                        }
                        // count runs in the same order as getLocalImgSize counted, so with three
                        // local images the names list has three entries and they are used as
                        // indices 0, 1 and 2.
                        String imgName = list.get(count) + ".jpg";
                        count++;
                        fileNames.add(imgName);
                        ProductHelper.INSTANCE.getTempGoodsBean().getTempImgMap().put(imgName, realPath);
                    } else {
                        //已经上传过的图片
                        fileNames.add(uri.toString().substring(uri.toString().lastIndexOf("/") + 1));
                    }
                }
            }
            item.put(entry.getKey(), fileNames);
        }
        if (item.size() > 0) {
            //加入sku中
            for (JsonElement jsonElement : ProductHelper.INSTANCE.getTempGoodsBean().getSku()) {
                JsonObject j = jsonElement.getAsJsonObject();
                if (item.containsKey(j.get("color_id").getAsLong())) {
                    List<String> strings = item.get(j.get("color_id").getAsLong());
                    JsonArray imgArray = new JsonArray();
                    if (!strings.isEmpty()) {
                        for (String s : strings) {
                            imgArray.add(s);
                        }
                    }
                    j.getAsJsonObject().add("imgs", imgArray);
                }
            }
        }
        //需要对图片进行处理，再上传
        if (ProductHelper.INSTANCE.getTempGoodsBean().getTempImgMap().size() > 0) {
            // Files are handed to Flutter with their names so the uploads can run after the screen
            // has closed.
            FlutterMethodHandlerHelper.INSTANCE.getFlutterImageMethodHandler().uploadLater(ProductHelper.INSTANCE.getTempGoodsBean().getTempImgMap(), true);
        }
    }

    private void loadData(String itemRef) {
        // Delegates to the presenter; nothing in this class calls it.
        mPresenter.loadData(itemRef);
    }

    /**
     * 二次编辑
     */
    private void refreshWithReEdit() {
        // The current bean becomes the origin used by goodsInfoDeal, and the source, group, sizes
        // and per-pack count are taken from ProductHelper.
        goodsInfoDeal.setOriginGoods(ProductHelper.INSTANCE.getTempGoodsBean());
        goodsFrom = ProductHelper.INSTANCE.getTempGoodsBean().getGoodsFrom();
        //not first create product
        goodsGroupId = ProductHelper.getProductGroupId();
        JsonArray skuArray = ProductHelper.INSTANCE.getTempGoodsBean().getSku();
        // colors is cleared in place because the page adapter may already hold this list.
        colors.clear();
        sizes = new ArrayList<>();
        sizes.clear();
        sizes.addAll(ProductHelper.getSize());
        // Pack size is reapplied to the bean, which updateSkuProperty and the pack conversion
        // read.
        ProductHelper.INSTANCE.getTempGoodsBean().setNum_per_pack(ProductHelper.getNumberPerPack());
        initSizeList();
        DataManager.getInstance().isPluginEnable(188);
        if (skuArray != null) {
            for (JsonElement jsonElement : skuArray) {
                JsonElement ele = jsonElement.getAsJsonObject().get("size_name");
                if (ele != null) {
                    sizes.contains(ele.getAsString());
                }
                // Colors are rebuilt in SKU order, skipping ones already in the list, so a color
                // with sizes S and M appears once.
                String colorName = jsonElement.getAsJsonObject().get("color_name").getAsString();
                long colorId = jsonElement.getAsJsonObject().get("color_id").getAsLong();
                Color color = new Color(colorId, colorName);
                if (!colors.contains(color)) {
                    colors.add(color);
                }
            }
        }
        // Views are built only after colors and sizes are known, then sort and indicator states
        // follow from them.
        initViews();
        setSortButtonClickable();
        onColorChange();
    }

    private void onSaveClick() {
        // Repeated taps within the fast-click window are ignored so the save sequence does not run
        // twice.
        if (AndroidUtil.isFastDoubleClick()) return;
        //根据size和 color list填充sku
        //获取所有有addImg的颜色，并将他们上传到服务器，文件名配合颜色id存到map中，<颜色id,文件名>
        getFileMD5NameByFlutter();
    }

    //保存sku信息
    private void saveSkuInfo() {
        // Copies each non-empty goods-level price and sale field onto every SKU, then stores a
        // filtered copy of the SKUs in ProductHelper while the screen's bean keeps the full ones.
        JsonArray skus = ProductHelper.INSTANCE.getTempGoodsBean().getSku();
        // Called before the SKU loop, so any order data it adds is present when the SKUs are
        // copied and filtered.
        ProductHelper.INSTANCE.getTempGoodsBean().addOrderBy();
        if (skus != null) {
            for (JsonElement jo : skus) {
                JsonObject j = jo.getAsJsonObject();
                // Empty goods-level values are skipped, so a SKU keeps its own value for that
                // field.
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getPrice())) {
                    j.addProperty("price", ProductHelper.INSTANCE.getTempGoodsBean().getPrice());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getPrice_1())) {
                    j.addProperty("price_1", ProductHelper.INSTANCE.getTempGoodsBean().getPrice_1());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getPrice_2())) {
                    j.addProperty("price_2", ProductHelper.INSTANCE.getTempGoodsBean().getPrice_2());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getPrice_3())) {
                    j.addProperty("price_3", ProductHelper.INSTANCE.getTempGoodsBean().getPrice_3());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getPrice_4())) {
                    j.addProperty("price_4", ProductHelper.INSTANCE.getTempGoodsBean().getPrice_4());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getPrice_5())) {
                    j.addProperty("price_5", ProductHelper.INSTANCE.getTempGoodsBean().getPrice_5());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getPrice_in())) {
                    j.addProperty("price_in", ProductHelper.INSTANCE.getTempGoodsBean().getPrice_in());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getSale())) {
                    j.addProperty("sale", ProductHelper.INSTANCE.getTempGoodsBean().getSale());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getSale_1())) {
                    j.addProperty("sale_1", ProductHelper.INSTANCE.getTempGoodsBean().getSale_1());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getSale_2())) {
                    j.addProperty("sale_2", ProductHelper.INSTANCE.getTempGoodsBean().getSale_2());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getSale_3())) {
                    j.addProperty("sale_3", ProductHelper.INSTANCE.getTempGoodsBean().getSale_3());
                }
                if (!TextUtils.isEmpty(ProductHelper.INSTANCE.getTempGoodsBean().getSale_4())) {
                    j.addProperty("sale_4", ProductHelper.INSTANCE.getTempGoodsBean().getSale_4());
                }
            }
            //过滤sku
            JsonArray oldSkus = skus.deepCopy();
            // filterSkuUselessData works on the bean's SKUs in place; the deep copy taken just
            // before keeps the unfiltered array.
            goodsInfoDeal.setGoodsBean(ProductHelper.INSTANCE.getTempGoodsBean());
            goodsInfoDeal.filterSkuUselessData();
            // The filtered SKUs go to ProductHelper and the unfiltered copy is put back into the
            // bean, so returning to this screen still finds every field.
            ProductHelper.setSku(ProductHelper.INSTANCE.getTempGoodsBean().getSku());
            ProductHelper.INSTANCE.getTempGoodsBean().setSku(oldSkus);
        }
    }

    @Override
    public void setSizes(List<String> sizes) {
        // Replaces the size list without rebuilding SKUs or the bean's size list.
        this.sizes = sizes;
    }

    @Override
    public void addColor(final Color color) {
        // A color already on screen is ignored, so adding it twice creates no duplicate SKUs.
        if (colors.contains(color)) {
            return;
        }
        colors.add(color);
        JsonElement skuElement = ProductHelper.INSTANCE.getTempGoodsBean().getSku();
        JsonArray skuArray;
        // The first color on a new product creates the SKU array and stores it in the bean.
        if (skuElement == null) {
            skuArray = new JsonArray();
            ProductHelper.INSTANCE.getTempGoodsBean().setSku(skuArray);
        } else {
            skuArray = skuElement.getAsJsonArray();
        }
        // Same key removeColor uses for images: color 5 with sizes S and M gives "5_S/M/", so
        // images come back only if the size list is unchanged.
        String key = String.format("%s_%s", color.getId(),
                getSizeNames(ProductHelper.INSTANCE.getTempGoodsBean().getSizeList()));
        Tuple2<String, JsonArray> images = removeImgMap.get(key);
        String pic = "";
        JsonArray imgs = null;
        if (images != null) {
            pic = TextUtils.isEmpty(images._1) ? "" : images._1;
            imgs = images._2;
        }
        // Sizes decide the SKU shape; with sizes S and M and two warehouses, two SKU objects are
        // added, each with keys for both warehouses.
        if (sizes != null && !sizes.isEmpty()) {
            for (String size : sizes) {
                JsonObject orderDetail = new JsonObject();
                orderDetail.addProperty("color_id", color.getId());
                orderDetail.addProperty("color_name", color.getName());
                orderDetail.addProperty("size_name", size);
                // The single-warehouse branch does the same lookups as the loop below for that one
                // warehouse.
                if (warehouseList.size() == 1) {
                    Warehouse warehouse = warehouseList.get(0);
                    if (size != null) {
                        size = size.trim();
                    }
                    // Size is trimmed to match removeColor's key, e.g. color 5, size "M",
                    // warehouse 2 gives "5_M_num_2".
                    Tuple2<JsonElement, String> removeTuple = removeSkuStockMap.get(String.format("%s_%s_%s", color.getId(), size, String.format("num_%s", warehouse.getId())));
                    BigDecimal num = removeTuple == null ? null : BigDecimalUtils.stringToBigdecimal(removeTuple._2);
                    JsonElement id = removeTuple == null ? null : removeTuple._1;
                    // A color never removed before starts with zero stock.
                    num = num == null ? BigDecimal.ZERO : num;
                    //刚添加的sku，可能是上次删除的，恢复其id
                    if (id != null) {
                        // The SKU keeps its server id and that id is taken out of the delete list;
                        // the id is a JSON string, so its quotes are stripped first, turning
                        // "\"77\"" into "77".
                        orderDetail.addProperty("id", id.getAsLong());
                        Iterator<String> it = ProductHelper.INSTANCE.getTempGoodsBean().getDel_id().iterator();
                        while (it.hasNext()) {
                            String x = it.next();
                            if (x.equals(id.toString().replace("\"", ""))) {
                                it.remove();
                                break;
                            }
                        }
                    }
                    orderDetail.addProperty("pic_url", pic);
                    if (imgs != null) {
                        orderDetail.add("imgs", imgs);
                    }
                    updateSkuProperty(orderDetail, warehouse, num);
                } else {
                    // Several warehouses share one SKU object; each pass adds that warehouse's
                    // stock keys, and the id and pictures are simply rewritten with the same
                    // values.
                    for (Warehouse warehouse : warehouseList) {
                        if (size != null) {
                            size = size.trim();
                        }
                        Tuple2<JsonElement, String> removeTuple = removeSkuStockMap.get(String.format("%s_%s_%s", color.getId(), size, String.format("num_%s", warehouse.getId())));
                        BigDecimal num = removeTuple == null ? null : BigDecimalUtils.stringToBigdecimal(removeTuple._2);
                        JsonElement id = removeTuple == null ? null : removeTuple._1;
                        num = num == null ? BigDecimal.ZERO : num;
                        if (id != null) {
                            orderDetail.addProperty("id", id.getAsLong());
                            Iterator<String> it = ProductHelper.INSTANCE.getTempGoodsBean().getDel_id().iterator();
                            while (it.hasNext()) {
                                String x = it.next();
                                if (x.equals(id.toString().replace("\"", ""))) {
                                    it.remove();
                                    break;
                                }
                            }
                        }
                        orderDetail.addProperty("pic_url", pic);
                        if (imgs != null) {
                            orderDetail.add("imgs", imgs);
                        }
                        updateSkuProperty(orderDetail, warehouse, num);
                    }
                }
                // One object is added per size, after all warehouse keys are set.
                skuArray.add(orderDetail);
            }
        } else {
            //没有size sku
            JsonObject orderDetail = new JsonObject();
            // Without sizes there is a single SKU per color and no "size_name" key.
            orderDetail.addProperty("color_id", color.getId());
            orderDetail.addProperty("color_name", color.getName());
            if (warehouseList.size() == 1) {
                Warehouse warehouse = warehouseList.get(0);
                // The size part of the key is empty, e.g. color 5 and warehouse 2 give "5__num_2",
                // matching removeColor's "" for SKUs without a size.
                Tuple2<JsonElement, String> removeTuple = removeSkuStockMap.get(String.format("%s_%s_%s", color.getId(), "", String.format("num_%s", warehouse.getId())));
                BigDecimal num = removeTuple == null ? null : BigDecimalUtils.stringToBigdecimal(removeTuple._2);
                JsonElement id = removeTuple == null ? null : removeTuple._1;
                num = num == null ? BigDecimal.ZERO : num;
                if (id != null) {
                    orderDetail.addProperty("id", id.getAsLong());
                    Iterator<String> it = ProductHelper.INSTANCE.getTempGoodsBean().getDel_id().iterator();
                    while (it.hasNext()) {
                        String x = it.next();
                        if (x.equals(id.toString().replace("\"", ""))) {
                            it.remove();
                            break;
                        }
                    }
                }
                orderDetail.addProperty("pic_url", pic);
                if (imgs != null) {
                    orderDetail.add("imgs", imgs);
                }
                updateSkuProperty(orderDetail, warehouse, num);
            } else {
                for (Warehouse warehouse : warehouseList) {
                    Tuple2<JsonElement, String> removeTuple = removeSkuStockMap.get(String.format("%s_%s_%s", color.getId(), "", String.format("num_%s", warehouse.getId())));
                    BigDecimal num = removeTuple == null ? null : BigDecimalUtils.doubleToBigDecimal(BigDecimalUtils.stringToDoubleNoLimit(removeTuple._2));
                    JsonElement id = removeTuple == null ? null : removeTuple._1;
                    num = num == null ? BigDecimal.ZERO : num;
                    if (id != null) {
                        orderDetail.addProperty("id", id.getAsLong());
                        Iterator<String> it = ProductHelper.INSTANCE.getTempGoodsBean().getDel_id().iterator();
                        while (it.hasNext()) {
                            String x = it.next();
                            if (x.equals(id.toString().replace("\"", ""))) {
                                it.remove();
                                break;
                            }
                        }
                    }
                    orderDetail.addProperty("pic_url", pic);
                    if (imgs != null) {
                        orderDetail.add("imgs", imgs);
                    }
                    updateSkuProperty(orderDetail, warehouse, num);
                }
            }
            // The single sizeless SKU is added after its warehouse keys are set.
            skuArray.add(orderDetail);
        }
        // Refreshes pages and the warehouse indicator now that colors is non-empty.
        onColorChange();
    }

    /**
     * Writes one warehouse's entered count and its unit count, which is count times the pack size
     * with one as the fallback argument; count 3 and pack 12 in warehouse 2 give num_2 = 3,
     * store_stock_2 = 3, and stock_2, one_num_2 and one_store_stock_2 = 36.
     */
    private void updateSkuProperty(JsonObject orderDetail, Warehouse warehouse, BigDecimal num) {
        BigDecimal one_num = BigDecimalUtils.safeMultiply(num, BigDecimalUtils.stringToBigdecimal(ProductHelper.INSTANCE.getTempGoodsBean().getNum_per_pack(), BigDecimal.ONE));
        orderDetail.addProperty(String.format("stock_%s", warehouse.getId()), one_num);
        orderDetail.addProperty(String.format("num_%s", warehouse.getId()), num);
        orderDetail.addProperty(String.format("one_%s", "num_" + warehouse.getId()), one_num);
        orderDetail.addProperty(String.format("store_stock_%s", warehouse.getId()), num);
        orderDetail.addProperty(String.format("one_store_stock_%s", warehouse.getId()), one_num);
    }

    /**
     * Stock and id of deleted SKUs, keyed "colorId_size_num_warehouseId", read by addColor to
     * restore a color removed by mistake.
     */
    private Map<String, Tuple2<JsonElement, String>> removeSkuStockMap = new HashMap<>();
    /**
     * Picture and image list of a removed color, keyed by color id and the joined size names.
     */
    private Map<String, Tuple2<String, JsonArray>> removeImgMap = new HashMap<>();

    /**
     * Removes every SKU of a color, caching their stock, ids and images and adding the ids to
     * del_id; a color not on screen is ignored.
     */
    private void removeColor(Color color) {
        if (!colors.contains(color)) {
            return;
        }
        colors.remove(color);
        JsonArray skus = ProductHelper.INSTANCE.getTempGoodsBean().getSku();
        if (skus != null) {
            List<String> delId = ProductHelper.INSTANCE.getTempGoodsBean().getDel_id();
            String picUrl = "";
            JsonArray imgList = null;
            // Removing at index i shifts later SKUs down, so i is stepped back to visit the one
            // that moved into place.
            for (int i = 0; i < skus.size(); i++) {
                JsonObject j = skus.get(i).getAsJsonObject();
                JsonElement id = j.get("id");
                if (j.get("color_id").getAsLong() == color.getId()) {
                    String sizeName;
                    // A missing or JSON-null size becomes "", matching the empty size part
                    // addColor uses for sizeless SKUs.
                    if (j.get("size_name") == null || j.get("size_name").isJsonNull()) {
                        sizeName = "";
                    } else {
                        sizeName = j.get("size_name").getAsString();
                    }
                    // Every "num_" key of the SKU, one per warehouse, is cached; a null value is
                    // stored as "0".
                    Set<Map.Entry<String, JsonElement>> entrys = GsonUtils.getInstance().beanToJsonObject(j).entrySet();
                    for (Map.Entry<String, JsonElement> entrySet : entrys) {
                        if (entrySet.getKey().startsWith("num_")) {
                            String stock = entrySet.getValue() == null ? "0" : (entrySet.getValue().isJsonNull() ? "0" : entrySet.getValue().getAsString());
                            if (sizeName != null) {
                                sizeName = sizeName.trim();
                            }
                            // Color 5, size "M", key "num_2" with value "4" is cached under
                            // "5_M_num_2", read back by addColor for the same color, size and
                            // warehouse.
                            removeSkuStockMap.put(String.format("%s_%s_%s", color.getId(), sizeName, entrySet.getKey()), new Tuple2<JsonElement, String>(id, stock));
                        }
                    }
                    skus.remove(i);
                    i = i - 1;
                    if (id != null) {
                        // Only SKUs with an id, i.e. already on the server, go to the delete list.
                        delId.add(id.toString().replace("\"", ""));
                    }
                    if (j.get("pic_url") != null) {
                        picUrl = j.get("pic_url").getAsString();
                    }
                    if (j.get("imgs") != null) {
                        imgList = j.get("imgs").getAsJsonArray();
                    }
                    // Each SKU of the color writes the same key, so the values last read win.
                    removeImgMap.put(String.format("%s_%s", color.getId(), getSizeNames(ProductHelper.INSTANCE.getTempGoodsBean().getSizeList())), new Tuple2<String, JsonArray>(picUrl, imgList));
                }
            }
            // The list is set back on the bean after ids are added to it.
            ProductHelper.INSTANCE.getTempGoodsBean().setDel_id(delId);
        }
        onColorChange();
    }

    /**
     * Joins the "size_name" of each entry with a trailing slash, e.g. S and M give "S/M/"; entries
     * without the key are skipped and an empty list gives "".
     */
    private String getSizeNames(List<JsonElement> sizeList) {
        String result = "";
        if (!sizeList.isEmpty()) {
            for (JsonElement jsonElement : sizeList) {
                JsonElement sizeName = jsonElement.getAsJsonObject().get("size_name");
                if (sizeName != null) {
                    result += sizeName.getAsString() + "/";
                }
            }
        }
        return result;
    }

    @OnClick(R.id.ib_sort)
    public void onColorSortClick() {
        Intent intent = new Intent(this, ColorMoveSortManagementActivity.class);
        intent.putParcelableArrayListExtra("colors", colors);
        startActivityForResult(intent, Request.GOODS_EDIT_SORT);
    }

    @OnClick(R.id.btn_add_color)
    public void onAddColorClick() {
        supportColors = DataManager.getInstance().getColors();
        // Goods with source 11 cannot change colors, so only a notice is shown.
        if (goodsFrom == 11) {
            //该来源的商品不支持后续变更颜色
            AlertDialogHelper.showAlertDialog(this, "", this.getString(R.string.Product_goodsForm11CanNotAddColor), null, null);
            return;
        }
        for (int i = 0; i < supportColors.size(); i++) {
            Color color = supportColors.get(i);
            boolean isSelect = colors.contains(color);
            color.setSelectedItem(isSelect);
        }
        String title = DataManager.getInstance().isPluginEnable(168) ? getString(R.string.Option_standard) : getString(R.string.Color);
        // The search configuration must be in place before the list activity starts, since that
        // screen reads it from SearchDataManager.
        initSearchConfig(supportColors, title);
        Intent colorEdit = new Intent(mContext, GoodsEditAddColorActivity.class);
        startActivityForResult(colorEdit, Request.ADD_COLOR);
    }

    /**
     * Puts the recognized picture on the first color, only when colors was empty before the add,
     * the goods came from a recognized template and at least one color now exists.
     */
    private void setStockFirstItemImage(boolean isFirst) {
        if (isFirst && !colors.isEmpty() && isCatchingEye) {
            setSelectColorId(colors.get(0).getId());
            mPresenter.setStockFirstItemImage(identifyPicCreateData, true);
        }
    }

    /**
     * Asks for a color name; a name already in the cache adds that color, any other name goes to
     * the server.
     */
    private void createColor() {
        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        // Read before the dialog, so the picture goes to the first color only if no color existed
        // when it opened.
        final boolean needAddImg = colors.isEmpty();
        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String colorName = editText.getText().toString();
                        if (TextUtils.isEmpty(colorName)) {
                            return;
                        }
                        // An exact name match reuses the existing color instead of creating a
                        // duplicate on the server.
                        List<Color> colors = DataManager.getInstance().getColors();
                        for (Color color : colors) {
                            if (color.getName().equals(colorName)) {
                                toast(getString(R.string.color_exits));
                                addColor(color);
                                setStockFirstItemImage(needAddImg);
                                return;
                            }
                        }
                        createColor(colorName);
                    }
                })
                .setTitle(R.string.Product_addColor)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Sends one "add" operation as the "data" array, e.g. [{"op":"add","name":"Red"}]; the answer
     * arrives in userSaveColorResult.
     */
    private void createColor(String colorName) {
        ParamsBuilder builder = new ParamsBuilder();
        JsonArray jsonArray = new JsonArray();
        JsonObject jo = new JsonObject();
        jo.addProperty("op", "add");
        jo.addProperty("name", colorName);
        jsonArray.add(jo);
        builder.put("data", jsonArray);
        mPresenter.userSaveColor(builder.build());
    }

    @Override
    public void userSaveColorResult(ColorResponse response) {
        List<Color> colors = DataManager.getInstance().getColors();
        colors.addAll(response.getColors());
        DataManager.getInstance().onColorSync(colors);
        // Checked before addColor, which makes colors non-empty.
        boolean isFirst = this.colors.isEmpty();
        addColor(response.getColors().get(0));
        setStockFirstItemImage(isFirst);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getPath());
        }
        outState.putBoolean("actionCreate", actionCreate);
        outState.putString("goods", GsonUtils.getInstance().beanToJson(ProductHelper.INSTANCE.getTempGoodsBean()));
        outState.putString("warehouseList", GsonUtils.getInstance().beanToJson(warehouseList, new TypeToken<List<Shop>>() {
        }.getType()));
        outState.putString("colors", GsonUtils.getInstance().beanToJson(colors, new TypeToken<List<Color>>() {
        }.getType()));
        outState.putString("sizes", GsonUtils.getInstance().beanToJson(sizes, new TypeToken<List<String>>() {
        }.getType()));
    }

    /**
     * Refreshes every page showing a RecyclerView and shows the warehouse indicator only when
     * there are colors and more than one warehouse.
     */
    public void onColorChange() {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View v = pages.getChildAt(i);
            if (v instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) v;
                rv.getAdapter().notifyDataSetChanged();
            }
        }
        if (!colors.isEmpty()) {
            if (warehouseList.size() > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
            } else {
                indicatorLayout.setVisibility(View.GONE);
            }
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        // With no colors left the size choice is dropped, so the next color added prompts for
        // sizes again.
        if (colors.isEmpty()) {
            sizes = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_stock;
    }


    @Override
    public void goodsAddResult(Response t) {

    }

    @Override
    public void goodsGetResult(GoodsInfoResponse infoResponse) {

    }

    @Override
    public void goodsUpdateResult(Response t) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        //  movement animation
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    private SectionAdapter sectionAdapter;

    /**
     * Builds the page area, in order: optional size picker, unit container, warehouse list and
     * indicator, page adapter, optional mixed color, then the pack/single toggle; the toggle must
     * be wired before the decimal click at the end.
     */
    private void initViews() {
        mDKToolbar.setRightIconVisible(false);
        // A fresh new product with no sizes and the default-mixed-color plugin opens the size
        // picker, which adds the mixed color itself.
        if (actionCreate && !ProductHelper.isReEditProduct() && sizes == null && EnableHelper.getPluginDetail().isAddDefaultMixedColorEnable()) {
            showSizePicker(true);
        }
        // When the default unit is "1" the pack/single toggle is hidden.
        boolean isRemove = TextUtils.equals(DataManager.getInstance().getEnvironment().getGoodsDefaultUnit(), "1");
        mPanContainer.setVisibility(isRemove ? View.GONE : View.VISIBLE);
        mPanContainer.setCurrentTab(1);
        mPanContainer.showContainer(false);
        setupShopIndicator();
        // The adapter gets the same warehouse and color lists this class changes, so later
        // refreshes only need notifyDataSetChanged.
        simplePageAdapter = new SimplePageAdapter(this, this, warehouseList, colors, ProductHelper.INSTANCE.getTempGoodsBean());
        pages.setAdapter(simplePageAdapter);
        // On create without plugin 158 and with an unknown source, the mixed color is added right
        // away.
        if (actionCreate && !DataManager.getInstance().isPluginEnable(158) && (goodsFrom == TemplateType.UnKnow.getCode())) {
            addMixdColors();
        }
        mPanContainer.addOnLayoutChangeLis(mLLRoot);
        // Toggling between single units and packs rewrites the shown "num_" and "store_stock_"
        // values from the stored unit values; the unit values themselves are never changed here.
        mPanContainer.numberClick((v, showX1) -> {
            L.i("showX1:" + showX1);
            //箱转化
            ProductHelper.INSTANCE.getTempGoodsBean().setShowX1(showX1);
            if (ProductHelper.INSTANCE.getTempGoodsBean().getSku() == null) {
                return;
            }
            for (JsonElement jsonElement : ProductHelper.INSTANCE.getTempGoodsBean().getSku()) {
                JsonObject skuObject = jsonElement.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entrySet : skuObject.entrySet()) {
                    String key = entrySet.getKey();
                    if (key.contains("one_num_")) {
                        BigDecimal value = entrySet.getValue().getAsBigDecimal();
                        // "one_num_" has eight characters, so "one_num_2" yields warehouse id "2".
                        String id = key.substring(8);
                        // A pack size of one, or single-unit mode, shows the unit value as is;
                        // otherwise whole packs are shown, e.g. 30 units with 12 per pack shows 2.
                        int per_pack = NumberFormatUtils.strToInt(ProductHelper.INSTANCE.getTempGoodsBean().getNum_per_pack());
                        if (showX1 || per_pack == 1) {
                            skuObject.addProperty(String.format("num_%s", id), value);
                        } else {
                            skuObject.addProperty(String.format("num_%s", id), String.valueOf(calculateShowStock(value, per_pack)));
                        }
                    }
                    if (key.contains("one_store_stock_")) {
                        BigDecimal value = entrySet.getValue().getAsBigDecimal();
                        // "one_store_stock_" has sixteen characters, so "one_store_stock_2" yields
                        // "2".
                        String id = key.substring(16);
                        int per_pack = NumberFormatUtils.strToInt(ProductHelper.INSTANCE.getTempGoodsBean().getNum_per_pack());
                        if (showX1 || per_pack == 1) {
                            skuObject.addProperty(String.format("store_stock_%s", id), value);
                        } else {
                            skuObject.addProperty(String.format("store_stock_%s", id), String.valueOf(calculateShowStock(value, per_pack)));
                        }
                    }
                }
            }
            onNumberPerPackChange();
        });
        // Existing SKUs flagged for single units trigger the decimal control once, which runs the
        // toggle above.
        if (ProductHelper.INSTANCE.getTempGoodsBean() != null) {
            if (ProductHelper.INSTANCE.getTempGoodsBean().getSku() != null) {
                if (ProductHelper.INSTANCE.getTempGoodsBean().getShowX1()) {
                    mPanContainer.decimalPerformClick(DataManager.getInstance().getEnvironment().isDecimalPrecision());
                }
            }
        }
    }

    private void setSortButtonClickable() {
        // Sorting needs at least two colors.
        mIbSort.setEnabled(this.colors != null && this.colors.size() > 1);
    }

    @Override
    public List<String> getSizes() {
        return this.sizes;
    }

    private List<Warehouse> warehouseList;

    private void setupShopIndicator() {
        // Collects the warehouses of shops in this goods group, sorts them by id and, with more
        // than one, adds one dot per warehouse that follows the page shown.
        List<Shop> shops = DataManager.getInstance().getShops();
        // A set drops duplicates when several shops share a warehouse.
        Set<Warehouse> warehouses = new HashSet<>();
        List<Warehouse> warehouses1 = DataManager.getInstance().getWarehouses();
        for (Shop shop : shops) {
            if (goodsGroupId != null && goodsGroupId.equals(shop.getGoodsGroupId())) {
                long warehouse_id = shop.warehouse_id;
                for (Warehouse w : warehouses1) {
                    if (w.getId() == warehouse_id) {
                        warehouses.add(w);
                        break;
                    }
                }
            }
        }
        // Appends to the list the adapter will share; it is created empty in afterOnCreate or
        // restored from state.
        warehouseList.addAll(warehouses);
        // Ascending id order fixes which page belongs to which warehouse.
        Collections.sort(warehouseList, new Comparator<Warehouse>() {
            @Override
            public int compare(Warehouse o1, Warehouse o2) {
                return (int) (o1.getId() - o2.getId());
            }
        });

        // Dots and the shop name appear only with several warehouses, and stay hidden until a
        // color exists.
        if (warehouseList.size() > 1) {
            if (!colors.isEmpty()) {
                indicatorLayout.setVisibility(View.VISIBLE);
            } else {
                indicatorLayout.setVisibility(View.GONE);
            }
            // Eight density-independent pixels of padding between dots, none after the last.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            for (int i = 0; i < warehouseList.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setClickable(false);
                // Each dot's id equals its page index, so indicator.check(position) selects the
                // right dot.
                radioButton.setId(i);
                radioButton.setPadding(0, 0, i == warehouseList.size() - 1 ? 0 : margin, 0);
                radioButton.setButtonDrawable(R.drawable.round_indicator_selector);
                indicator.addView(radioButton);
            }
            // Sets the dot and name for the current page before any page change is reported.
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
            // not multi warehouse
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Offers the size groups by their labels; picking one clears all SKUs, applies its sizes and
     * rebuilds SKUs for the selected colors, while cancel keeps sizes as an empty list.
     */
    private void showSizePicker(final boolean showMixColor) {
        //show size dialog
        sizes = new ArrayList<>();
        final List<List<String>> sizeGroup = DataManager.getInstance().getSizeGroup();
        List<String> appendSizeGroup = DataManager.getInstance().getAppendSizeGroup();
        // With no group labels no dialog appears and sizes stays as the empty list set above.
        if (appendSizeGroup == null || appendSizeGroup.size() <= 0) {
            return;
        }

        String[] appends = new String[appendSizeGroup.size()];
        appendSizeGroup.toArray(appends);
        // The dialog cannot be dismissed by tapping outside; only a choice or cancel closes it.
        new AlertDialog.Builder(this).setCancelable(false)
                .setItems(appends, (dialog, which) -> {
                    //清除原有size的sku
                    ProductHelper.INSTANCE.getTempGoodsBean().setSku(null);
                    // Labels and groups share indices, so choice 1 takes sizeGroup.get(1).
                    sizes.addAll(sizeGroup.get(which));
                    // Stored in ProductHelper so re-edits and refreshWithReEdit get the same
                    // sizes.
                    ProductHelper.setSize(sizes);
                    initSizeList();
                    setStockFirstItemImage(colors.isEmpty());
                    // SKUs were cleared above, so every selected color is added again with the new
                    // sizes.
                    reAddColors();
                    if (showMixColor) {
                        addMixdColors();
                    }
                    if (ProductHelper.INSTANCE.getTempGoodsBean() != null) {
                        if (ProductHelper.INSTANCE.getTempGoodsBean().getSku() != null) {
                            mPanContainer.decimalPerformClick(DataManager.getInstance().getEnvironment().isDecimalPrecision());
                        }
                    }
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
            // Cancel skips the size change but still applies the picture, mixed color and decimal
            // steps.
            setStockFirstItemImage(colors.isEmpty());
            if (showMixColor) {
                addMixdColors();
            }
            if (ProductHelper.INSTANCE.getTempGoodsBean() != null) {
                if (ProductHelper.INSTANCE.getTempGoodsBean().getSku() != null) {
                    mPanContainer.decimalPerformClick(DataManager.getInstance().getEnvironment().isDecimalPrecision());
                }
            }
        }).show();
    }

    /**
     * Mirrors sizes into the bean as objects with one "size_name" each, e.g. S and M give
     * [{"size_name":"S"},{"size_name":"M"}]; null sizes leave the bean unchanged.
     */
    private void initSizeList() {
        if (this.sizes != null) {
            List<JsonElement> sizeList = new ArrayList<>();
            for (String size : this.sizes) {
                JsonObject sizeJson = new JsonObject();
                sizeJson.addProperty("size_name", size);
                sizeList.add(sizeJson);
            }
            ProductHelper.INSTANCE.getTempGoodsBean().setSizeList(sizeList);
        }
    }

    /**
     * The mixed color uses id -1 and is added only when the plugin setting allows it.
     */
    private void addMixdColors() {
        if (EnableHelper.getPluginDetail().isAddDefaultMixedColorEnable()) {
            addColor(new Color(-1L, getString(R.string.Product_colorMix)));
        }
    }

    /**
     * Redraws every page after values in the SKUs changed, without touching the indicator.
     */
    private void onNumberPerPackChange() {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View v = pages.getChildAt(i);
            if (v instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) v;
                rv.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // barcodes for every size of one color
            case Request.FRAGMENT_PRODUCT_BARCODE:
                // Gathers the color's SKUs in size order and gives the n-th of them the n-th
                // barcode.
                long colorId = data.getLongExtra("EXTRA_COLORID", -1);
                data.getIntExtra("EXTRA_POSITION", -1);
                String[] barcodes = data.getStringArrayExtra("SKU_BARCODE");
                JsonElement skus = ProductHelper.INSTANCE.getTempGoodsBean().getSku();
                JsonArray skuArray = new JsonArray();
                // With sizes S, M and L and barcodes {b1,b2,b3}, the S, M and L SKUs get b1, b2
                // and b3; a size with no SKU is skipped, so later barcodes move up.
                for (int i = 0; i < sizes.size(); i++) {
                    JsonObject sku = null;
                    Iterator<JsonElement> it = skus.getAsJsonArray().iterator();
                    while (it.hasNext()) {
                        JsonObject j_sku = it.next().getAsJsonObject();
                        if (j_sku.get("color_id") != null && j_sku.get("size_name") != null) {
                            if (j_sku.get("color_id").getAsLong() == colorId
                                    && j_sku.get("size_name").getAsString().equals(sizes.get(i))) {
                                sku = j_sku;
                                break;
                            }
                        }
                    }
                    if (sku != null) {
                        skuArray.add(sku);
                    }
                }
                for (int i = 0; i < skuArray.size(); i++) {
                    skuArray.get(i).getAsJsonObject().addProperty("goods_sn", barcodes[i]);
                }
                onNumberPerPackChange();
                break;
            // barcode of one color
            case Request.FRAGMENT_BARCODE:
                String qrBarCode = data.getStringExtra("SKU_BARCODE");
                // Sets the barcode of the first SKU found for the color.
                long colorQRId = data.getLongExtra("EXTRA_COLORID", -1);
                data.getIntExtra("EXTRA_POSITION", -1);
                JsonObject sku = null;
                JsonElement skus1 = ProductHelper.INSTANCE.getTempGoodsBean().getSku();
                Iterator<JsonElement> its1 = skus1.getAsJsonArray().iterator();
                while (its1.hasNext()) {
                    JsonObject j_sku = its1.next().getAsJsonObject();
                    if (j_sku.get("color_id") == null) {
                        continue;
                    }
                    if (j_sku.get("color_id").getAsLong() == colorQRId) {
                        sku = j_sku;
                        break;
                    }
                }
                if (sku != null) {
                    sku.addProperty("goods_sn", qrBarCode);
                }
                onNumberPerPackChange();
                break;
            // colors chosen in the color list
            case Request.ADD_COLOR:
                // Adds each selected color from the list and removes each unselected one; both
                // calls ignore colors already in or out of the list.
                if (supportColors != null) {
                    boolean hasColor = false;
                    for (int i = 0; i < supportColors.size(); i++) {
                        Color color = supportColors.get(i);
                        if (color.isSelectedItem()) {
                            hasColor = true;
                            addColor(color);
                        } else {
                            removeColor(color);
                        }
                    }
                    setSortButtonClickable();
                    // Sizes are asked for only when none are set and at least one color was
                    // chosen.
                    if (sizes == null && hasColor) {
                        showSizePicker(false);
                    }
                }
                break;
            case Request.GOODS_EDIT_SORT:
                //颜色排序
                ArrayList<Color> data_lise = data.getParcelableArrayListExtra("colors");
                // Applies the new color order to both the color list and the SKUs.
                goodsEditSort(data_lise);
                break;
            // photos from camera or album
            case 11111:
                // Results under 11111 come from toCamera; camera photos are also queued in
                // deleteImgList.
                final List<Uri> object = Matisse.obtainResult(data);
                if (fromCamera) {
                    deleteImgList.addAll(object);
                }
                onPhotoReceiver(object);
                break;
        }
    }

    /**
     * Rebuilds colors from the selection flags of the last shown color list; colors must be
     * emptied first or addColor would skip them as duplicates.
     */
    private void reAddColors() {
        this.colors.clear();
        if (supportColors != null) {
            for (int i = 0; i < supportColors.size(); i++) {
                Color color = supportColors.get(i);
                if (color.isSelectedItem()) {
                    addColor(color);
                } else {
                    removeColor(color);
                }
            }
            setSortButtonClickable();
        }
    }

    /**
     * Rebuilds the SKU array grouped by the given color order, e.g. order B then A puts all B SKUs
     * first; SKUs of colors not in the list are left out.
     */
    private void goodsEditSort(ArrayList<Color> data) {

        for (int i = 0; i < data.size(); i++) {
            Logger.e("data:" + data.get(i).getName());
        }
        JsonArray jsonArray = ProductHelper.INSTANCE.getTempGoodsBean().getSku();
        JsonArray sortSku = new JsonArray();
        for (int i = 0; i < data.size(); i++) {
            long colorId = data.get(i).getId();
            for (int j = 0; j < jsonArray.size(); j++) {
                JsonElement jsonElement = jsonArray.get(j);
                if (jsonElement != null && jsonElement.isJsonObject()) {
                    JsonObject skuObject = (JsonObject) jsonElement;
                    if (skuObject.get("color_id").getAsLong() == colorId)
                        sortSku.add(jsonElement);
                }
            }
        }
        colors.clear();
        colors.addAll(data);
        // The bean gets a new array, and colors is refilled in place, so the adapter sees both
        // changes.
        ProductHelper.INSTANCE.getTempGoodsBean().setSku(sortSku);
        onColorChange();
    }

    @Override
    public boolean isCreate() {
        return actionCreate;
    }

    @Override
    public boolean isModifyEnable() {
        return modifyEnable;
    }

    @Override
    public void onColorDelete(final int position) {
        if (goodsFrom == 11) {
            //该来源的商品不支持后续变更颜色
            AlertDialogHelper.showAlertDialog(this, "", this.getString(R.string.Product_goodsForm11CanNotDel), null, null);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.Product_hotAleart)
                .setMessage(R.string.Product_deleteAleart)
                .setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Color color = colors.get(position);
                        removeColor(color);
                        setSortButtonClickable();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @NonNull
    @Override
    public boolean isSinglePhoto(JsonObject sku) {
        List<Uri> uris = ProductHelper.INSTANCE.getSkuMap().get(sku.get("color_id").getAsLong());
        if (uris == null) {
            if (sku.get("imgs") == null || sku.get("imgs").getAsJsonArray().size() <= 1) {
                return true;
            }
            return false;
        }
        if (uris.size() <= 1) {
            return true;
        }
        return false;
    }

    /**
     * True when the SKU has no picture URL and at most one local URI.
     */
    private boolean isEmptyImage(JsonObject sku) {
        long colorId = sku.get("color_id").getAsLong();
        List<Uri> uris = ProductHelper.INSTANCE.getSkuMap().get(colorId);
        if ((sku.get("pic_url") == null || TextUtils.isEmpty(sku.get("pic_url").getAsString())) && (uris == null || uris.size() <= 1)) {
            return true;
        }
        return false;
    }

    @Override
    public void showOptionDialog(final JsonObject sku) {
        // The remove entry is offered only when the SKU has a picture, so the array has 3 or 4
        // items.
        CharSequence[] items = new CharSequence[isEmptyImage(sku) ? 3 : 4];
        items[0] = getString(R.string.Camera);
        items[1] = getString(R.string.Product_albumsImport);
        items[2] = getString(R.string.Product_multi_photo_mode);
        if (!isEmptyImage(sku)) {
            items[3] = SpanUtils.setForeground(getString(R.string.Option_board_remove), ContextCompat.getColor(GoodsStockActivity.this, R.color.light_red));
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Product_switchMode))
                .setItems(items, new DialogInterface.OnClickListener() {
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
                                // Passing an empty list clears the selected color's local images
                                // and its "pic_url".
                                onPhotoReceiver(new ArrayList<Uri>());
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void multiOption(JsonObject sku) {
        if (sku.get("imgs") == null) {
            sku.add("imgs", new JsonArray());
        }
        JsonArray jsonArray = sku.get("imgs").getAsJsonArray();
        List<Uri> uris = null;
        uris = ProductHelper.INSTANCE.getSkuMap().get(selectColorId);
        // Blank entries in "imgs" are skipped when building URIs.
        if (uris == null) {
            uris = new ArrayList<Uri>();
            for (JsonElement jsonElement : jsonArray) {
                String img = jsonElement.getAsString();
                if (!TextUtils.isEmpty(img)) {
                    uris.add(ZenneliaUtil.getFixedImageUri(img, false));
                }
            }
        }
        Intent intent = new Intent(this, MultiImageActivity.class);
        intent.putParcelableArrayListExtra("extra_result_selection", (ArrayList<Uri>) uris);
        intent.putParcelableArrayListExtra("extra_result_selection_delete", (ArrayList<Uri>) deleteImgList);
        startActivity(intent);
    }

    @Override
    public void singleClick() {
        int imgOption = DataManager.getInstance().getDefaultGoodsImageOption();
        switch (imgOption) {
            case CAMERA:
                toCamera();
                break;
            case ALBUM:
                toMatisse();
                break;
        }
    }

    /**
     * URIs to remove, filled by camera captures and replaced by the multi-image result event.
     */
    private List<Uri> deleteImgList = new ArrayList<>();

    private void toMatisse() {
        // Flag is set before launching so the result handler knows the source; the second argument
        // is passed to MatisseHelper as is.
        fromCamera = false;
        MatisseHelper.toMatisse(this, 3);
    }

    private void toCamera() {
        // 11111 is the request code that onActivityResult handles for these photos.
        fromCamera = true;
        MatisseHelper.takePhoto(this, 11111);
    }

    public long getGoodsGroupId() {
        return goodsGroupId;
    }

    @Override
    public void onItemRefCheckListener(String itemRef) {
        try {
            if (mPresenter != null) {
                mPresenter.checkItemRef(itemRef, goodsGroupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemRefIsRepeat(boolean isRepeat) {
        ProductHelper.INSTANCE.getTempGoodsBean().setRepeatItemRef(isRepeat);
    }

    /**
     * Orders list items by descending num, so a color with num 9 comes before one with num 3.
     */
    static class NormalColorComparator implements Comparator<SortModel<Color>> {
        @Override
        public int compare(SortModel<Color> o1, SortModel<Color> o2) {
            Color tag_1 = o1.getData();
            Color tag_2 = o2.getData();
            return tag_2.getNum() - tag_1.getNum();
        }
    }

    /**
     * Configures the shared multi-select color list with these colors, sorted by name with a side
     * bar, and a row binder whose taps toggle each Color's selected flag that onActivityResult
     * reads back.
     */
    private void initSearchConfig(List<Color> data, String title) {
        SearchConfig config = new SearchConfig.Builder<Color>()
                .setLayoutId(R.layout.item_color_add)
                .showSearchView(true)
                .setSearchHint(getString(R.string.Search))
                .setTitle(title)
                .setSearchItemFinish(false)
                .setSearchDetailItemFinish(false)
                .setInitData(data)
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
                    public String sortBy(Color t) {
                        return t.getName();
                    }

                    @Override
                    public String checkedUniqueness(Color t) {
                        // Color ids make entries unique in the list.
                        return String.valueOf(t.getId());
                    }

                    @Override
                    public void setItemView(View itemView, final Color color, int position, String letter, boolean isSpecialItem) {
                        if (itemView == null || color == null) {
                            return;
                        }
                        final TextView title = (TextView) itemView.findViewById(R.id.tv_color_name);
                        final ImageView img = (ImageView) itemView.findViewById(R.id.iv_color_right);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap flips the row's selected state and writes it onto the
                                // Color, so the selection is kept in the Color objects of
                                // supportColors.
                                boolean isSelected = !v.isSelected();
                                img.setSelected(isSelected);
                                title.setSelected(isSelected);
                                color.setSelectedItem(isSelected);
                                v.setSelected(isSelected);
                            }
                        });
                        Logger.e("initSearchConfig setItemView title text" + color.getName() + " orderTagBean.getId():" + color.getId());
                        // Shows name and count, e.g. "Red(9)", and restores selection state for
                        // recycled rows.
                        title.setText(String.format("%s(%s)", color.getName(), color.getNum()));
                        img.setSelected(color.isSelectedItem());
                        title.setSelected(color.isSelectedItem());
                        itemView.setSelected(color.isSelectedItem());
                    }

                    @Override
                    public void onItemClick(Color data, boolean isMultiSelectMode, int position) {

                    }
                }).build();
        SearchDataManager.getInstance().setConfig(config);
    }

    /**
     * Builds the list's toolbar buttons; each only posts an event on the bus for the list screen
     * to act on.
     */
    private View initRightView() {
        View view = View.inflate(mContext, R.layout.toolbar_right_view_goods_edit_add_color, null);
        view.findViewById(R.id.iv_add_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ask the color list to add a color
                RxBus.getDefault().post(new BaseEvent(Event.EVENT_COLOR_ADD_IC_CLICK));
            }
        });
        view.findViewById(R.id.iv_color_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ask the color list to sort the colors
                RxBus.getDefault().post(new BaseEvent(Event.EVENT_COLOR_SORT_IC_CLICK));
            }
        });
        return view;
    }

    /**
     * Turns a unit count into whole packs: the remainder is taken off before dividing, so 25 units
     * with 12 per pack gives 24 / 12 = 2; when the remainder comes back negative, one less is
     * returned.
     */
    private int calculateShowStock(BigDecimal stock, int perPackStock) {
        BigDecimal subtract = BigDecimalUtils.safeRem(stock, BigDecimalUtils.intToBigDecimal(perPackStock));
        BigDecimal subtract2 = BigDecimalUtils.safeSubtract(stock, subtract);
        int result = BigDecimalUtils.bigDecimalToInt(BigDecimalUtils.safeDivide(subtract2, BigDecimalUtils.intToBigDecimal(perPackStock)));
        if (BigDecimalUtils.equalZero(subtract)) {
            return result;
        } else if (BigDecimalUtils.moreEqualZero(subtract)) {
            return result;
        } else {
            return result - 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().removeStickyEvent(BaseEventSticky.class);
    }
}
