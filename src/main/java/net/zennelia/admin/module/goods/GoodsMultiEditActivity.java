/*
 * Runs a batch-edit screen that applies one set of attribute changes to every product matched by a
 * filter passed in the launching Intent. onCreate builds a list of HolderData rows, whose order
 * and presence depend on enabled plugins and DataManager settings, and hands it to
 * GoodsMultiEditAdapter. Row clicks open pickers or dialogs, whose results come back through
 * onActivityResult or an event and are written into the rows and into the shared priceBean,
 * saleBean and tuple fields. onSaveClick reads only the rows flagged as enabled, builds an
 * attribute map, and sends it with the filter and product count to the presenter.
 * goodsBatchSetAttrResult then closes the screen.
 */
package net.zennelia.admin.module.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.SupplierSelectActivity;
import net.zennelia.admin.module.goods.adapter.GoodsMultiEditAdapter;
import net.zennelia.admin.module.goods.presenter.GoodsMultiEditPresenter;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.setting.DiscountSettingActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.PriceBean;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SaleBean;

/**
 * Implements the presenter's view interface, so the presenter reports the batch request's outcome
 * through goodsBatchSetAttrResult.
 */
public class GoodsMultiEditActivity extends MvpBaseActivity<GoodsMultiEditPresenter> implements GoodsMultiEditPresenter.GoodsMultiEditView {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Parsed in onCreate from the "params" extra and serialized back to JSON as the "filter"
     * request parameter, so the server applies the edit to the same product set.
     */
    Map<String, Object> filterParams;

    /**
     * Row models in display order. onActivityResult and the event handler change entries here and
     * then call notifyDataSetChanged on the adapter.
     */
    List<HolderData> data = new ArrayList<>();
    GoodsMultiEditAdapter adapter;
    /**
     * References to the supplier and stock-warning rows are kept so results can update their value
     * directly without searching the list.
     */
    private HolderData stockWarnData, supplierData;
    /**
     * Stays null until an EVENT_MODIFY_STOCK_INFO event arrives, and is sent as "stock_warn_list"
     * when the stock-warning row is saved.
     */
    private JsonObject newStockWarn;
    /**
     * Created only when plugin 128 is on and one of its two conditions holds. Otherwise it stays
     * null, which is why every use is null-checked.
     */
    private HolderData hotHolder;
    private HolderData goodSpeHolder;
    /**
     * Read from the "num" extra, defaulting to 0, and sent unchanged as "quantity" in the save
     * request.
     */
    private int selectNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_goods_edit;
    }

    /**
     * _1 is the chosen supplier id and _2 its name. Starts as 0L and "", and is reset to 0L and
     * null when a selection is cleared.
     */
    private Tuple2<Long, String> supplierTuple = new Tuple2<>(0L, "");
    /**
     * _1 is the piece name and _2 the pack name, both filled from the specification screen's
     * result.
     */
    private Tuple2<String, String> specificationTuple = new Tuple2<>("", "");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        receiveEvent();
        // The screen title comes from the launching Intent rather than from a string resource.
        String title = getIntent().getStringExtra("title");
        //选区中的商品总数
        selectNum = getIntent().getIntExtra("num", 0);
        mDKToolbar.setTitle(title);
        initToolbar();
        String params = getIntent().getStringExtra("params");
        // The TypeToken keeps the generic Map<String, Object> type so Gson can build a map from
        // the JSON string.
        filterParams = SimpleGson.getInstance().fromJson(params, new TypeToken<Map<String, Object>>() {
        }.getType());//商品筛选 的参数
        // viewType 0 is a section header, 1 a picker row and 2 a switch row. The numeric type
        // literals used here (1 to 6, 8) match the constants at the bottom of the class.
        data.add(new HolderData(0, 0, getString(R.string.Goods_attribute)));
        data.add(new HolderData(1, 1, getString(R.string.Product_goodsCategory)));
        //商品规格
        if (DataManager.getInstance().isPluginEnable(209) && DataManager.getInstance().getEnvironment().canUseGoodUnit()) {
            // Added only when plugin 209 is on and the environment allows goods units. Otherwise
            // goodSpeHolder stays null.
            goodSpeHolder = new HolderData(1, COMMODITY_SPECIFICATIONS, getString(R.string.Product_specifications));
            data.add(goodSpeHolder);
        }
        // saleBean is already set here because field initializers run before onCreate. The
        // discount row holds saleBean as its value, so the non-null check in onSaveClick always
        // passes for it.
        if (!DataManager.getInstance().unitSale())
            data.add(new HolderData(1, 2, getString(R.string.goods_discount), saleBean));
        //列出品牌 年份 季节 三个
        if (!DataManager.getInstance().getCategories("brand").isEmpty()) {
            // Brand, year and season rows appear only when the matching category list is
            // non-empty, and are titled with their configured alias.
            data.add(new HolderData(1, 3, DataManager.getInstance().getAlias("brand")));
        }
        if (!DataManager.getInstance().getCategories("year").isEmpty()) {
            data.add(new HolderData(1, 4, DataManager.getInstance().getAlias("year")));
        }
        if (!DataManager.getInstance().getCategories("season").isEmpty()) {
            data.add(new HolderData(1, 5, DataManager.getInstance().getAlias("season")));
        }
        //供应商
        supplierData = new HolderData(1, SUPPLIER, getString(R.string.Client_supplierClient));
        // The supplier row starts with no value. onActivityResult stores the supplier's name in
        // it, while the id stays in supplierTuple.
        data.add(supplierData);
        stockWarnData = new HolderData(1, 6, getString(R.string.Product_stockWaring));
        data.add(stockWarnData);
        //进价
        if (!DataManager.getInstance().isPluginEnable(201) && DataManager.getInstance().getEnvironment().purchaseEnable())
            data.add(new HolderData(1, PRODUCT_PURCHASE_PRICE, getString(R.string.Product_purchasePriceTitle), priceBean));
        data.add(new HolderData(1, PRODUCT_SALE_PRICE, getString(R.string.Producr_salePrice), priceBean));
        data.add(new HolderData(0, PRODUCT_STATUS_TITLE, getString(R.string.Goods_status)));
        //      补货宝是否启用
        boolean buhuobaoEnable = DataManager.getInstance().isPluginEnable(191);
        //      微仓是否启用
        if (DataManager.getInstance().isPluginEnable(128) && (DataManager.getInstance().isRealWXshowEnable() || buhuobaoEnable)) {
            // With buhuobaoEnable this is a picker row (viewType 1) storing category ids;
            // otherwise it is a switch (viewType 2) that onSaveClick maps to "status". The same
            // type 8 therefore goes through different save branches.
            data.add(new HolderData(buhuobaoEnable ? 1 : 2, 8, buhuobaoEnable ? getString(R.string.Buhuobao_canViewCate) : getString(R.string.Client_weixinHouse) + getString(R.string.Product_putaway)));
            //                微仓中推荐
            hotHolder = new HolderData(2, PRODUCT_REPLENISHMENT_HOT, (buhuobaoEnable ? getString(R.string.Side_replenishmentBaby) : getString(R.string.Client_weixinHouse)) + getString(R.string.Product_groom));
            // When buhuobaoEnable is true the recommendation row starts hidden, and appears only
            // after at least one category is chosen in onActivityResult.
            hotHolder.setShow(!buhuobaoEnable);
            data.add(hotHolder);
        }
        // Three switch rows titled with the custom sale category names for box1, box2 and box3.
        data.add(new HolderData(2, PRODUCT_SALE_1, DataManager.getInstance().getCustomSaleCategoryDescName("box1")));
        data.add(new HolderData(2, PRODUCT_SALE_2, DataManager.getInstance().getCustomSaleCategoryDescName("box2")));
        data.add(new HolderData(2, PRODUCT_SALE_3, DataManager.getInstance().getCustomSaleCategoryDescName("box3")));
        list.addItemDecoration(new LineDivider(this, 1));
        // The adapter also receives the raw filter JSON string.
        adapter = new GoodsMultiEditAdapter(this, data, params);
        list.setAdapter(adapter);
    }

    private void initToolbar() {
        // The toolbar's right icon is the only trigger for saving.
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    /**
     * Walks every row and adds attributes only for rows with enabled set, in three branches:
     * picker rows of type 8 or 13, other picker rows that have a value, and switch rows. The
     * filter, quantity and attribute map are then sent as one request.
     */
    public void onSaveClick() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("filter", SimpleGson.getInstance().toJson(filterParams));
        Map<String, Object> attrMap = new HashMap<>();
        for (HolderData datum : data) {
            // Types 8 and 13 are handled even when the value is null, so a cleared selection is
            // still sent as an empty id list or an empty supplier_id.
            if (datum.viewType == 1 && datum.enabled && (
                    datum.type == 8 || datum.type == 13)
            ) {//局部的几种有下拉
                switch (datum.type) {
                    case PRODUCT_REPLENISHMENT_ENABLED: {
                        List<Long> ids = new ArrayList<>();
                        // The value is the JSON id list that onActivityResult stored as a String.
                        // With no value an empty list is sent.
                        if (datum.value != null)
                            ids = GsonUtils.getInstance().json2ObList((String) datum.value, Long.class);
                        attrMap.put("client_cat5_ids", ids);//供货端品类ids
                        break;
                    }
                    case SUPPLIER:
                        // The row's value holds the supplier name, so the id is taken from
                        // supplierTuple. For example, after picking supplier 42 named "A", value
                        // is "A" and "42" is sent; with a null value "" is sent.
                        attrMap.put("supplier_id", datum.value != null ? String.valueOf(supplierTuple._1) : "");//供应商id
                        break;
                }
            } else if (datum.viewType == 1 && datum.enabled && datum.value != null) {
                Category cate = null;
                // Only category-style rows hold a Category. Discount, price, specification and
                // stock rows hold a bean or a String, so cate stays null for them.
                if (datum.value instanceof Category) cate = (Category) datum.value;
                switch (datum.type) {
                    case PRODUCT_CATEGORY:
                        attrMap.put("cat_id", String.valueOf(cate.getId()));//商品分类
                        break;
                    // The discount row sends all four sale values from the shared saleBean.
                    case PRODUCT_DISCOUNT:
                        if (!DataManager.getInstance().unitSale()) {
                            attrMap.put("sale_1", saleBean.getSale_1());
                            attrMap.put("sale_2", saleBean.getSale_2());
                            attrMap.put("sale_3", saleBean.getSale_3());
                            attrMap.put("sale_4", saleBean.getSale_4());
                        }
                        break;
                    case PRODUCT_MULTI_CATEGORY_1:
                        attrMap.put("brand_id", String.valueOf(cate.getId()));//商品分类
                        break;
                    case PRODUCT_MULTI_CATEGORY_2:
                        attrMap.put("year_id", String.valueOf(cate.getId()));//商品分类
                        break;
                    case PRODUCT_MULTI_CATEGORY_3:
                        attrMap.put("season_id", String.valueOf(cate.getId()));//商品分类
                        break;
                    case PRODUCT_MULTI_CATEGORY_4:
                        // Sends the JSON object built by newStockWarning, keyed by shop id.
                        attrMap.put("stock_warn_list", newStockWarn);//库存上下限
                        break;
                    case COMMODITY_SPECIFICATIONS:
                        // Sends both names from specificationTuple rather than the combined
                        // "piece/pack" string shown in the row.
                        attrMap.put("specification_piece_name", specificationTuple._1);
                        attrMap.put("specification_pack_name", specificationTuple._2);
                        break;
                    case PRODUCT_PURCHASE_PRICE:
                        attrMap.put("price_in", priceBean.getPrice_in());//进价价格
                        break;
                    case PRODUCT_SALE_PRICE: {
                        // A zero price is left out of the request. For example, price_1 = 0 and
                        // price_2 = 12.5 produce only "price_2".
                        if (priceBean.getPrice_1() != 0) attrMap.put("price_1", priceBean.getPrice_1());
                        if (priceBean.getPrice_2() != 0) attrMap.put("price_2", priceBean.getPrice_2());
                        if (priceBean.getPrice_3() != 0) attrMap.put("price_3", priceBean.getPrice_3());
                        if (priceBean.getPrice_4() != 0) attrMap.put("price_4", priceBean.getPrice_4());
                        if (priceBean.getPrice_5() != 0) attrMap.put("price_5", priceBean.getPrice_5());
                        break;
                    }
                }
            } else if (datum.viewType == 2 && datum.enabled) {
                // A switch row's value is a Boolean. A null value counts as false.
                boolean t = false;
                if (datum.value != null) t = (boolean) datum.value;
                switch (datum.type) {
                    case PRODUCT_SALE_1:
                        attrMap.put("box1", t ? "1" : "0");
                        break;
                    case PRODUCT_SALE_2:
                        attrMap.put("box2", t ? "1" : "0");
                        break;
                    case PRODUCT_SALE_3:
                        attrMap.put("box3", t ? "1" : "0");
                        break;
                    case PRODUCT_REPLENISHMENT_ENABLED:
                        // Status is encoded as "1" for on and "2" for off, unlike the other
                        // switches, which use "1" and "0".
                        attrMap.put("status", t ? "1" : "2");//上 中 下 架
                        break;
                    case PRODUCT_REPLENISHMENT_HOT:
                        attrMap.put("hot", t ? "1" : "0");//精爆推荐
                        break;
                }
            }
        }
        builder.put("quantity", selectNum);
        // The attribute map goes out as a JSON string nested inside the request parameters.
        builder.put("attribute", SimpleGson.getInstance().toJson(attrMap));
        // The presenter answers asynchronously through goodsBatchSetAttrResult.
        mPresenter.goodsBatchSetAttr(builder.build());
    }


    @Override
    public void goodsBatchSetAttrResult(Response result) {
        showMessage(result.getMessage());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling a picker keeps the current
        // selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Request.PRICES: {
                    if (data != null) {
                        // Expects at least five doubles, in the order price_1 to price_5.
                        double[] dprices = data.getDoubleArrayExtra("prices");
                        priceBean.setPrice_1(dprices[0]);
                        priceBean.setPrice_2(dprices[1]);
                        priceBean.setPrice_3(dprices[2]);
                        priceBean.setPrice_4(dprices[3]);
                        priceBean.setPrice_5(dprices[4]);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case Request.DISCOUNTS: {
                    if (data != null) {
                        // Expects at least four BigDecimal values, each converted to a string by
                        // dispatchDiscountString and then parsed as a double.
                        List<BigDecimal> saleValues = (List<BigDecimal>) data.getSerializableExtra("discounts");
                        saleBean.setSale_1(Double.valueOf(ZenneliaUtil.dispatchDiscountString(saleValues.get(0))));
                        saleBean.setSale_2(Double.valueOf(ZenneliaUtil.dispatchDiscountString(saleValues.get(1))));
                        saleBean.setSale_3(Double.valueOf(ZenneliaUtil.dispatchDiscountString(saleValues.get(2))));
                        saleBean.setSale_4(Double.valueOf(ZenneliaUtil.dispatchDiscountString(saleValues.get(3))));
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                    break;
                }
                //供应商
                case Request.SUPPLIER_SELECTED:
                    // A missing Intent or an empty name both clear the supplier. The row value
                    // then becomes null, which makes onSaveClick send an empty supplier_id.
                    if (data == null) {
                        supplierTuple._1 = 0L;
                        supplierTuple._2 = null;
                    } else {
                        String customerName = data.getStringExtra("customer_name");
                        long customerId = data .getLongExtra("customer_id", 0);
                        if (TextUtils.isEmpty(customerName)) {

                            supplierTuple._1 = 0L;
                            supplierTuple._2 = null;
                        } else {
                            supplierTuple._1 = customerId;
                            supplierTuple._2 = customerName;
                        }
                    }
                    if (supplierData != null) {
                        supplierData.value = supplierTuple._2;
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                //商品规格
                case Request.COMMODITY_SPECIFICATIONS:
                    // The row shows "piece/pack", for example "pcs" and "box" give "pcs/box". An
                    // empty piece name clears the row instead.
                    specificationTuple._1 = data.getStringExtra("piece_name");
                    specificationTuple._2 = data.getStringExtra("pack_name");
                    if (goodSpeHolder != null) {
                        if (!TextUtils.isEmpty(specificationTuple._1)) {
                            goodSpeHolder.value = specificationTuple._1 + "/" + specificationTuple._2;
                        } else {
                            goodSpeHolder.value = null;
                        }
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                //补货宝品类
                case Request.REPLENISHMENT_CATEGORY_SELECTED: {
                    // The ids come as a JSON string. They are re-serialized into the first row of
                    // type 8, which onSaveClick and onReplenishmentClick read back.
                    String replenishmentSelects = data.getStringExtra("SELECT_REPLENISHMENT");
                    List<Long> list = GsonUtils.getInstance().json2ObList(replenishmentSelects, Long.class);
                    for (HolderData datum : this.data) {
                        if (datum.type == PRODUCT_REPLENISHMENT_ENABLED) {
                            datum.value = JsonUtils.toJson(list);
                            break;
                        }
                    }
                    if (hotHolder != null) {
                        //  品类未选择时 隐藏推荐项
                        hotHolder.setShow(list.size() > 0);
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                }
                //进价
                case Request.PURCHASE_PRICE:
                    if (data != null) {
                        // Defaults to 0 when the extra is absent.
                        double price = data.getDoubleExtra("purchase_price", 0);
                        priceBean.setPrice_in(price);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onReceiveEvent(int eventType, @NonNull BaseEvent event) {
        super.onReceiveEvent(eventType, event);
        // Converts the posted stock limits into the request JSON and marks the row with the
        // "Setted" string. The limits themselves are not shown in the row.
        if (eventType == Event.EVENT_MODIFY_STOCK_INFO) {//库存上限下线
            StockWarning stockData = (StockWarning) event.getData();
            if (stockData != null) {
                newStockWarn = newStockWarning(stockData);
                if (stockWarnData != null) {
                    stockWarnData.value = getString(R.string.Setted);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds {"<shopId>": {"goods_cordon", "sku_cordon", "operation"}}, with operation "1" when
     * the warning is open and "0" otherwise. Each call covers a single shop.
     */
    private JsonObject newStockWarning(StockWarning stockData) {
        JsonObject newStockWarn = new JsonObject();
        JsonObject object = new JsonObject();
        object.addProperty("goods_cordon", stockData.getLimitStockQuantity());
        object.addProperty("sku_cordon", stockData.getLimitSingleStockQuantity());
        object.addProperty("operation", stockData.isOpen() ? "1" : "0");
        newStockWarn.add(String.valueOf(stockData.getShopId()), object);
        return newStockWarn;
    }

    /**
     * Both beans are shared as the value of several rows and changed in place by dialogs and
     * results, so rows show new figures after notifyDataSetChanged.
     */
    private PriceBean priceBean = new PriceBean();
    private SaleBean saleBean = new SaleBean();


    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a slide-down animation and no enter animation.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * Passes the flag to the toolbar's title.
     */
    public void setTitleEnabled(boolean enabled) {
        mDKToolbar.setTitleEnable(enabled);
    }

    /**
     * The current JSON id string is passed as the preselection; it is empty when nothing has been
     * chosen yet.
     */
    public void onReplenishmentClick(HolderData data) {// 展示微仓补货宝中的类别
        String value = "";
        if (data.value != null)
            value = (String) data.value;
        startActivityForResult(ReplenishmentTypeActivity.viewUrl(this,
                DataManager.getInstance().getReplenishmentCatUrl(),
                4, value),
                Request.REPLENISHMENT_CATEGORY_SELECTED);
    }

    public void onSupplierClick(HolderData data) {
        Intent intent = new Intent(this, SupplierSelectActivity.class);
        // The old id is passed only while a supplier name is set, so after clearing, the picker
        // opens with no preselection.
        if (!TextUtils.isEmpty(supplierTuple._2)) {
            intent.putExtra("customer_id", supplierTuple._1);
        }
        startActivityForResult(intent, Request.SUPPLIER_SELECTED);
    }

    public void onSpecificationClick(HolderData data) {
        Intent intent = new Intent(this, GoodSpecificationActivity.class);
        // The current names are passed so the specification screen can open with them for editing.
        intent.putExtra("piece_name", specificationTuple._1);
        intent.putExtra("pack_name", specificationTuple._2);
        startActivityForResult(intent, Request.COMMODITY_SPECIFICATIONS);
    }

    public void onSalePriceClick() {
        // With plugin 135 all five prices are edited on a separate screen. Otherwise one dialog
        // value is written to price_1 through price_4 and price_5 is left as it was.
        if (DataManager.getInstance().isPluginEnable(135)) {
            Intent intent = new Intent(GoodsMultiEditActivity.this, PriceSettingActivity.class);
            double[] prices = new double[]{priceBean.getPrice_1(), priceBean.getPrice_2(), priceBean.getPrice_3(), priceBean.getPrice_4(), priceBean.getPrice_5()};
            intent.putExtra("prices", prices);
            startActivityForResult(intent, Request.PRICES);
        } else {
            FrameLayout frameLayout = new FrameLayout(GoodsMultiEditActivity.this);
            EditText content = new EditText(GoodsMultiEditActivity.this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(AndroidUtil.dip2px(this, 16f), 0, AndroidUtil.dip2px(this, 16f), 0);
            content.setLayoutParams(layoutParams);
            frameLayout.addView(content);
            content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            EditControlHelper.editTextWrapper(false, true, content, PrecisionHelper.getCommonPrecision(15));
            content.setHint(R.string.Price);
            new AlertDialog.Builder(GoodsMultiEditActivity.this)
                    .setTitle(R.string.Product_enterGoodsPrice)
                    .setView(frameLayout)
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String price = content.getText().toString();
                            // Empty input leaves the prices unchanged.
                            if (!price.isEmpty()) {
                                BigDecimal priceBigDecimal = new BigDecimal(price);
                                priceBean.setPrice_1(priceBigDecimal.doubleValue());
                                priceBean.setPrice_2(priceBigDecimal.doubleValue());
                                priceBean.setPrice_3(priceBigDecimal.doubleValue());
                                priceBean.setPrice_4(priceBigDecimal.doubleValue());
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            }
                        }
                    }).show();

            // Waits 100 ms so the keyboard is requested after the dialog is shown.
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtil.showKeyBoard(content, 0);
                }
            }, 100);
        }
    }

    //设置进价
    public void onPurchasePriceClick() {
        Intent intent = new Intent(GoodsMultiEditActivity.this, PurchasePriceSettingActivity.class);
        // The current purchase price is passed so the setting screen can start from it.
        intent.putExtra("purchase_price", priceBean.getPrice_in());
        startActivityForResult(intent, Request.PURCHASE_PRICE);
    }

    //折扣
    public void onDiscountClick() {
        // With plugin 188 off, a dialog edits sale_1 only. With it on, DiscountSettingActivity
        // edits all four sale values.
        if (!DataManager.getInstance().isPluginEnable(188)) {
            FrameLayout frameLayout = new FrameLayout(GoodsMultiEditActivity.this);
            EditText content = new EditText(GoodsMultiEditActivity.this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(AndroidUtil.dip2px(this, 16f), 0, AndroidUtil.dip2px(this, 16f), 0);
            content.setLayoutParams(layoutParams);
            frameLayout.addView(content);
            content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            content.setHint(R.string.Product_discount);
            new AlertDialog.Builder(GoodsMultiEditActivity.this)
                    .setTitle(R.string.Product_enterDiscountTips)
                    .setView(frameLayout)
                    .setNeutralButton(R.string.Product_clear, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing resets sale_1 to 1d, the same value stored for empty or
                            // zero input.
                            saleBean.setSale_1(1d);
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String price = content.getText().toString();
                            if (!price.isEmpty()) {
                                BigDecimal priceBigDecimal = new BigDecimal(price);
                                // Zero or empty input stores 1d. Any other text goes through
                                // ZenneliaUtil.parseDiscount before being stored as a double.
                                if (priceBigDecimal.equals(BigDecimal.ZERO)) {
                                    saleBean.setSale_1(1d);
                                } else {
                                    saleBean.setSale_1(Double.valueOf(ZenneliaUtil.parseDiscount(price).toString()));
                                }
                            } else {
                                saleBean.setSale_1(1d);
                            }
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    })
                    .show();
            // The discount input filter is attached after the dialog is shown.
            EditControlHelper.discountEditTextFilter(content);
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtil.showKeyBoard(content, 0);
                }
            }, 100);
        } else {
            // The four current sale values are passed as BigDecimal, matching what the
            // Request.DISCOUNTS branch reads back.
            ArrayList<BigDecimal> values = new ArrayList<>();
            values.add(BigDecimal.valueOf(saleBean.getSale_1()));
            values.add(BigDecimal.valueOf(saleBean.getSale_2()));
            values.add(BigDecimal.valueOf(saleBean.getSale_3()));
            values.add(BigDecimal.valueOf(saleBean.getSale_4()));
            Intent intent = new Intent(this, DiscountSettingActivity.class);
            intent.putExtra("discounts", new ArrayList(values));
            intent.putExtra("SHOW_SAME_DISCOUNT", false);
            startActivityForResult(intent, Request.DISCOUNTS);
        }
    }

    /**
     * viewType selects header, picker or switch layout. type is one of the constants below. value
     * depends on the row: a Category, a shared bean, a display String, a JSON id string or a
     * Boolean.
     */
    public static class HolderData {//一项数据 一个定位标志
        public int viewType;//顶部标题 中部输入 底部开关
        public int type;//第 几项
        public String title;
        public Object value;

        public HolderData(int viewType, int type, String title) {
            this.viewType = viewType;
            this.type = type;
            this.title = title;

        }

        public HolderData(int viewType, int type, String title, Object value) {
            this.viewType = viewType;
            this.type = type;
            this.title = title;
            this.value = value;
        }

        /**
         * A row stays out of the save request until something sets this to true.
         */
        public boolean enabled = false;//默认没有选择

        /**
         * Read through isShow; setShow toggles the replenishment recommendation row.
         */
        public boolean show = true;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * Values of HolderData.type. onSaveClick switches on them, and onCreate uses matching literals
     * for several rows.
     */
    public static final int PRODUCT_ATTR_TITLE = 0;
    public static final int PRODUCT_CATEGORY = 1;
    public static final int PRODUCT_DISCOUNT = 2;
    public static final int PRODUCT_MULTI_CATEGORY_1 = 3;
    public static final int PRODUCT_MULTI_CATEGORY_2 = 4;
    public static final int PRODUCT_MULTI_CATEGORY_3 = 5;
    public static final int PRODUCT_MULTI_CATEGORY_4 = 6;
    public static final int PRODUCT_STATUS_TITLE = 7;
    public static final int PRODUCT_REPLENISHMENT_ENABLED = 8;//供货端商品微仓补货宝
    public static final int PRODUCT_REPLENISHMENT_HOT = 9;//精选推荐

    public static final int PRODUCT_SALE_1 = 10;//自定义分组

    public static final int PRODUCT_SALE_2 = 11;//箱子
    public static final int PRODUCT_SALE_3 = 12;//box或者 其他分组
    public static final int SUPPLIER = 13;//供货端
    public static final int COMMODITY_SPECIFICATIONS = 14;//商品规格 商品单位和规格

    public static final int PRODUCT_SALE_PRICE = 15;//售价
    public static final int PRODUCT_PURCHASE_PRICE = 16;//进价

}
