/*
 * Maps a goods JSON object through Gson. @SerializedName ties snake_case keys to camelCase fields,
 * and fields without it use their own names. Fields are public and most also have getters or
 * setters, so both paths read and write the same state. Prices, counts and flags arrive as strings
 * and are never parsed here; the yes/no helpers compare them with fixed literals. Transient fields
 * are skipped by Gson in both directions. addOrderBy and removeOrderBy change the sku objects in
 * place, so they decide whether order_by appears when sku is later serialised.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A goods item as the goods list, the goods editor and the goods analysis read it. sku holds the
 * raw sku objects; the shop...All maps and items are filled on the client for display, keyed by shop
 * id (0 for all shops).
 */
public class GoodsBean implements ISearch {
    /**
     * The bean's own id, returned by getId. goods_id below is a separate field with no accessor in
     * this class, so the two are never synced here.
     */
    public String id;
    public String goods_id;
    /**
     * Gson fills this from item_ref; whether another goods shares it is held in repeatItemRef,
     * which nothing in this class computes.
     */
    @SerializedName("item_ref")
    public String itemRef;
    public String name;
    public String desc;
    /**
     * Three picture sources sit side by side: picUrl, img and goodsAllImgs are read independently,
     * and none falls back to another in this class.
     */
    @SerializedName("pic_url")
    public String picUrl;
    public String img;
    @SerializedName("goods_all_imgs")
    public List<String> goodsAllImgs;
    /**
     * color and colorName are separate keys; only colorName is checked by colorNameNotNull.
     */
    public String color;
    @SerializedName("color_name")
    public String colorName;
    @SerializedName("size_name")
    public String sizeName;
    public String sku_id;
    /**
     * Raw sku objects kept as a Gson JsonArray, so their keys are not bound to any class.
     * addOrderBy and removeOrderBy need every element to be a JSON object.
     */
    public JsonArray sku;
    /**
     * Starts as an empty list, but a JSON null for size_list or setSizeList(null) leaves it null,
     * which is why hasSize checks for both null and empty.
     */
    @SerializedName("size_list")
    public List<JsonElement> sizeList = new ArrayList<>();
    @SerializedName("color_list")
    public List<String> colorList;
    /**
     * price, price_1 to price_5 and price_in are all kept as text; no parsing or comparison
     * between them happens here.
     */
    public String price;
    public String price_1;
    public String price_2;
    public String price_3;
    public String price_4;
    public String price_5;
    public String price_in;
    public String sale;
    public String sale_1;
    public String sale_2;
    public String sale_3;
    public String sale_4;
    public String sale_5;
    public String num_per_pack;
    @SerializedName("unit_number")
    public String unitNumber;
    /**
     * Pack and piece counts stay strings, so an empty string and null both pass through unchanged.
     */
    @SerializedName("pack_num")
    public String packNum;
    @SerializedName("one_num")
    public String oneNum;
    public String quantity;
    public String total_quantity;
    public String total_one_quantity;
    /**
     * salesNum, salesPrice and returnNum each have a NotNull helper below that returns false for
     * null or an empty string.
     */
    @SerializedName("sales_num")
    public String salesNum;
    @SerializedName("sales_price")
    public String salesPrice;
    @SerializedName("return_num")
    public String returnNum;
    public String profit;
    public String hot;
    /**
     * Read through showUnshelf, which only tests for "2"; any other value is stored and returned
     * as it came.
     */
    public String status;
    /**
     * Has a setter but no getter; the only read in this class is showDisable.
     */
    public String disable;
    public String dtime;
    /**
     * Left as a JsonElement, so any JSON shape is accepted and this class fixes no Java type for
     * it.
     */
    @SerializedName("goods_shop_id")
    public JsonElement goodsShopId;
    public String box1;
    public String box2;
    public String box3;
    public String weight;
    /**
     * Defaults to an empty string when the key is absent, but an explicit JSON null or a null
     * setter call replaces it with null. The same holds for pieceName, brandId, yearId and
     * season_id.
     */
    @SerializedName("pack_name")
    public String packName = "";
    @SerializedName("piece_name")
    public String pieceName = "";
    public String remark_material;
    public String remark_package;
    public String cat_id;
    @SerializedName("cat_info")
    public CatInfoBean catInfo;
    @SerializedName("m_cat_id")
    public String mCatId;
    @SerializedName("m_category")
    public MCategoryBean mCategory;
    @SerializedName("brand_id")
    public String brandId = "";
    public BrandBean brand;
    @SerializedName("year_id")
    public String yearId = "";
    public YearBean year;
    public String season_id = "";
    public SeasonBean season;
    @SerializedName("supplier_id")
    public String supplierId;
    @SerializedName("supplier_name")
    public String supplierName;
    @SerializedName("client_cat5")
    public List<Category> clientCat5;
    /**
     * Starts as an empty list. setDel_id swaps in another list, and getDel_id hands out the live
     * list, so callers who add ids change this bean directly.
     */
    public List<String> del_id = new ArrayList<>();
    @SerializedName("goods_from")
    public int goodsFrom;
    @SerializedName("stc_recogniseID")
    public String stcRecogniseId;
    /**
     * Kept as raw JSON like the chart lists below; no method here looks inside it.
     */
    public JsonElement stock_warn;
    /**
     * Unlike int flags such as fromMask, Gson reads this as a JSON boolean or as a string where
     * only "true" (any case) gives true. A JSON number here makes parsing fail.
     */
    @SerializedName("show_x1")
    public boolean showX1;
    @SerializedName("from_mask")
    public int fromMask;
    /**
     * Stored as sent; no accessor or helper in this class reads it.
     */
    @SerializedName("six_stock_view")
    public int sixStockView;
    /**
     * The color and size charts for sales and purchases stay unparsed JsonElements, and the
     * getters return them as received.
     */
    @SerializedName("color_chart_list")
    public JsonElement colorChartList;
    @SerializedName("purchase_color_chart_list")
    public JsonElement purchaseColorChartList;
    @SerializedName("size_chart_list")
    public JsonElement sizeChartListBean;
    @SerializedName("purchase_size_chart_list")
    public JsonElement purchaseSizeChartList;
    /**
     * isColorChartShow is true only for 1, so the 0 default when the key is missing reads as
     * false; sizeChartShow works the same way.
     */
    @SerializedName("color_chart_show")
    public int colorChartShow;
    @SerializedName("size_chart_show")
    public int sizeChartShow;
    /**
     * Gson turns each JSON object key into a Long, so every key must parse as a number or reading
     * the bean fails. The same holds for the staff and supplier maps below.
     */
    @SerializedName("client_chart_list")
    public Map<Long, HashMap<String, String>> clientChartList;
    @SerializedName("staff_chart_list")
    public Map<Long, ShopStaff> staffChartList;
    @SerializedName("supplier_chart_list")
    public Map<Long, ShopSupplier> supplierChartList;
    /**
     * Null unless the reply carries six_stock_skus. showNewStockView tests only for null, so an
     * empty list still makes it true.
     */
    @SerializedName("six_stock_skus")
    public List<SixStockSku> sixStockSkus;
    @SerializedName("six_stock_switch")
    public SixStockSwitch sixStockSwitch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemRef() {
        return itemRef;
    }

    public void setItemRef(String itemRef) {
        this.itemRef = itemRef;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getImg() {
        return img;
    }

    public List<String> getGoodsAllImgs() {
        return goodsAllImgs;
    }

    public String getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

    public String getSizeName() {
        return sizeName;
    }

    public String getSku_id() {
        return sku_id;
    }

    /**
     * Returns the live JsonArray, so edits made through it change this bean and what addOrderBy
     * later numbers.
     */
    public JsonArray getSku() {
        return sku;
    }

    public void setSku(JsonArray sku) {
        this.sku = sku;
    }

    public List<JsonElement> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<JsonElement> sizeList) {
        this.sizeList = sizeList;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_1() {
        return price_1;
    }

    public void setPrice_1(String price_1) {
        this.price_1 = price_1;
    }

    public String getPrice_2() {
        return price_2;
    }

    public void setPrice_2(String price_2) {
        this.price_2 = price_2;
    }

    public String getPrice_3() {
        return price_3;
    }

    public void setPrice_3(String price_3) {
        this.price_3 = price_3;
    }

    public String getPrice_4() {
        return price_4;
    }

    public void setPrice_4(String price_4) {
        this.price_4 = price_4;
    }

    public String getPrice_5() {
        return price_5;
    }

    public void setPrice_5(String price_5) {
        this.price_5 = price_5;
    }

    public String getPrice_in() {
        return price_in;
    }

    public void setPrice_in(String price_in) {
        this.price_in = price_in;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getSale_1() {
        return sale_1;
    }

    public void setSale_1(String sale_1) {
        this.sale_1 = sale_1;
    }

    public String getSale_2() {
        return sale_2;
    }

    public void setSale_2(String sale_2) {
        this.sale_2 = sale_2;
    }

    public String getSale_3() {
        return sale_3;
    }

    public void setSale_3(String sale_3) {
        this.sale_3 = sale_3;
    }

    public String getSale_4() {
        return sale_4;
    }

    public void setSale_4(String sale_4) {
        this.sale_4 = sale_4;
    }

    public String getSale_5() {
        return sale_5;
    }

    public void setSale_5(String sale_5) {
        this.sale_5 = sale_5;
    }

    public String getNum_per_pack() {
        return num_per_pack;
    }

    public void setNum_per_pack(String num_per_pack) {
        this.num_per_pack = num_per_pack;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public String getPackNum() {
        return packNum;
    }

    public String getOneNum() {
        return oneNum;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public String getReturnNum() {
        return returnNum;
    }

    public String getProfit() {
        return profit;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public JsonElement getGoodsShopId() {
        return goodsShopId;
    }

    public String getBox1() {
        return box1;
    }

    public void setBox1(String box1) {
        this.box1 = box1;
    }

    public String getBox2() {
        return box2;
    }

    public void setBox2(String box2) {
        this.box2 = box2;
    }

    public String getBox3() {
        return box3;
    }

    public void setBox3(String box3) {
        this.box3 = box3;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPieceName() {
        return pieceName;
    }

    public void setPieceName(String pieceName) {
        this.pieceName = pieceName;
    }

    public String getRemark_material() {
        return remark_material;
    }

    public void setRemark_material(String remark_material) {
        this.remark_material = remark_material;
    }

    public String getRemark_package() {
        return remark_package;
    }

    public void setRemark_package(String remark_package) {
        this.remark_package = remark_package;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public CatInfoBean getCatInfo() {
        return catInfo;
    }

    public void setCatInfo(CatInfoBean catInfo) {
        this.catInfo = catInfo;
    }

    public String getMCatId() {
        return mCatId;
    }

    public void setMCatId(String mCatId) {
        this.mCatId = mCatId;
    }

    public MCategoryBean getMCategory() {
        return mCategory;
    }

    public void setMCategory(MCategoryBean mCategory) {
        this.mCategory = mCategory;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public String getYearId() {
        return yearId;
    }

    public void setYearId(String yearId) {
        this.yearId = yearId;
    }

    public YearBean getYear() {
        return year;
    }

    public void setYear(YearBean year) {
        this.year = year;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public SeasonBean getSeason() {
        return season;
    }

    public void setSeason(SeasonBean season) {
        this.season = season;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public List<Category> getClientCat5() {
        return clientCat5;
    }

    public void setClientCat5(List<Category> clientCat5) {
        this.clientCat5 = clientCat5;
    }

    public List<String> getDel_id() {
        return del_id;
    }

    public void setDel_id(List<String> del_id) {
        this.del_id = del_id;
    }

    public int getGoodsFrom() {
        return goodsFrom;
    }

    public void setGoodsFrom(int goodsFrom) {
        this.goodsFrom = goodsFrom;
    }

    public String getStcRecogniseId() {
        return stcRecogniseId;
    }

    public void setStcRecogniseId(String stcRecogniseId) {
        this.stcRecogniseId = stcRecogniseId;
    }

    public JsonElement getStock_warn() {
        return stock_warn;
    }

    public boolean getShowX1() {
        return showX1;
    }

    public void setShowX1(boolean showX1) {
        this.showX1 = showX1;
    }

    public JsonElement getColorChartList() {
        return colorChartList;
    }

    public JsonElement getPurchaseColorChartList() {
        return purchaseColorChartList;
    }

    public JsonElement getSizeChartListBean() {
        return sizeChartListBean;
    }

    public JsonElement getPurchaseSizeChartList() {
        return purchaseSizeChartList;
    }
    /** Display data worked out on the client; never sent. */
    public transient HashMap<String, List<SixStockSku>> items = new HashMap<>();
    /**
     * These maps are transient, so Gson neither reads nor writes them. They start empty because
     * Gson builds GoodsBean through its no-argument constructor, which runs the field
     * initialisers.
     */
    public transient HashMap<String, String> tempImgMap = new HashMap<>();
    /**
     * Per-shop figures held as CharSequence, so both String and styled text fit; nothing here
     * fills or reads them except through the public fields.
     */
    public transient Map<Long, CharSequence> shopSalesAll = new HashMap<>();
    public transient Map<Long, CharSequence> shopPurchaseAll = new HashMap<>();
    public transient Map<Long, CharSequence> shopOnwayStockAll = new HashMap<>();
    public transient Map<Long, CharSequence> shopPreBuyStockAll = new HashMap<>();
    public transient Map<Long, CharSequence> shopPreSellStockAll = new HashMap<>();
    public transient Map<Long, CharSequence> shopSealableStockAll = new HashMap<>();
    public transient Map<Long, CharSequence> shopSoldStockAll = new HashMap<>();
    public transient Map<Long, CharSequence> shopStoreStockAll = new HashMap<>();
    public transient Map<Long, CharSequence> shopTransferInAll = new HashMap<>();
    public transient Map<Long, CharSequence> shopTransferOutAll = new HashMap<>();
    /**
     * Transient and false by default; only setRepeatItemRef changes it, so it holds whatever a
     * caller last set.
     */
    private transient boolean repeatItemRef;

    /**
     * Hands out the live map, not a copy.
     */
    public HashMap<String, String> getTempImgMap() {
        return tempImgMap;
    }

    public List<SixStockSku> getSixStockSkus() {
        return sixStockSkus;
    }

    public void setGoodsShopId(JsonElement goodsShopId) {
        this.goodsShopId = goodsShopId;
    }

    public boolean isRepeatItemRef() {
        return repeatItemRef;
    }

    public void setRepeatItemRef(boolean repeatItemRef) {
        this.repeatItemRef = repeatItemRef;
    }

    /**
     * Empty means null or length 0, so a blank " " color name still counts as present.
     */
    public boolean colorNameNotNull() {
        return !isEmpty(colorName);
    }

    public boolean salesNumNotNull() {
        return !isEmpty(salesNum);
    }

    public boolean salesPriceNotNull() {
        return !isEmpty(salesPrice);
    }

    public boolean returnUnmNotNulll() {
        return !isEmpty(returnNum);
    }

    /** Recommended goods have hot "1". */
    public boolean showHot() {
        // Comparing from the literal keeps a null hot false instead of throwing; any value but
        // "1", such as "0" or "true", gives false.
        return "1".equals(hot);
    }

    /** Goods taken off the shelf have status "2"; status "1" is on the shelf. */
    public boolean showUnshelf() {
        // Only "2" returns true; "1", null and every other status return false.
        return "2".equals(status);
    }

    /** Goods out of use have disable "1". */
    public boolean showDisable() {
        // Null-safe like showHot; a disable of "0" or null returns false.
        return "1".equals(disable);
    }

    /**
     * Only 1 counts; the int defaults to 0 when from_mask is missing, which gives false.
     */
    public boolean isGoodsFromTheMask() {
        return fromMask == 1;
    }

    /** The six-step stock view needs the six-step skus. */
    public boolean showNewStockView() {
        // An empty list still returns true; only a missing or null six_stock_skus gives false.
        return sixStockSkus != null;
    }

    /**
     * False for null or an empty list, and true once any element is present, even a JSON null
     * element.
     */
    public boolean hasSize() {
        return sizeList != null && !sizeList.isEmpty();
    }

    public boolean isColorChartShow() {
        return colorChartShow == 1;
    }

    public boolean isSizeChartShow() {
        return sizeChartShow == 1;
    }

    /** Marks each sku with its place in the list, as "order_by". */
    public void addOrderBy() {
        // A null sku is left alone. Otherwise each object gets its index, e.g. three skus get
        // order_by 0, 1 and 2. addProperty replaces any order_by already there, and an element
        // that is not a JSON object throws IllegalStateException.
        if (sku == null) return;
        for (int i = 0; i < sku.size(); i++) {
            sku.get(i).getAsJsonObject().addProperty("order_by", i);
        }
    }

    /**
     * Undoes addOrderBy by deleting the key from every object; objects without it are unchanged,
     * and a null sku returns at once. A non-object element throws as it does in addOrderBy.
     */
    public void removeOrderBy() {
        if (sku == null) return;
        for (JsonElement element : sku) {
            element.getAsJsonObject().remove("order_by");
        }
    }

    /**
     * Whitespace is not trimmed, so " " does not count as empty.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
