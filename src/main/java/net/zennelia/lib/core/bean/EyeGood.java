/*
 * Plain product record with a getter and setter for each field. Most field names follow snake_case
 * keys, and productId is bound by Gson to product_id. The only conversion is for shelves_1688,
 * which is stored as an int but exposed as a boolean.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class EyeGood {

    private long id;
    private String img;
    private String item_ref;
    private String m_cat_id;
    private String cat_name;
    /**
     * Prices are kept as strings, so any numeric parsing is left to the callers.
     */
    private String price_1;
    private int shelves_1688;
    private String name;
    private String price_in;
    private int goods_from;
    /**
     * Category details held as a nested BatchAttr object, alongside the flat m_cat_id and cat_name
     * strings.
     */
    private BatchAttr m_cat_info;

    @SerializedName("product_id")
    private String productId;

    public  String getProductId(){
        return productId;
    }
    public void setProductId(String productId){
        this.productId = productId;
    }

    private String product_url;

    public String getProduct_url() {
        return product_url;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getItem_ref() {
        return item_ref;
    }

    public void setItem_ref(String item_ref) {
        this.item_ref = item_ref;
    }

    public String getM_cat_id() {
        return m_cat_id;
    }

    public void setM_cat_id(String m_cat_id) {
        this.m_cat_id = m_cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getPrice_1() {
        return price_1;
    }

    public void setPrice_1(String price_1) {
        this.price_1 = price_1;
    }

    public String getPrice_in() {
        return price_in;
    }

    public void setPrice_in(String price_in) {
        this.price_in = price_in;
    }

    /**
     * Returns true only when the stored value is exactly 1; 0, 2 or any other number gives false.
     * The setter takes the raw int, so a get after a set of 1 returns true.
     */
    public boolean getShelves_1688() {
        return shelves_1688 == 1;
    }

    public void setShelves_1688(int shelves_1688) {
        this.shelves_1688 = shelves_1688;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BatchAttr getM_cat_info() {
        return m_cat_info;
    }

    public void setM_cat_info(BatchAttr m_cat_info) {
        this.m_cat_info = m_cat_info;
    }

    public int getGoods_from() {
        return goods_from;
    }

    public void setGoods_from(int goods_from) {
        this.goods_from = goods_from;
    }
}
