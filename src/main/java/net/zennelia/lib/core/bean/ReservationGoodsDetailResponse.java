/*
 * Holds a raw JSON object plus an optional shop list, and exposes typed views of that object on
 * demand instead of parsing it up front. The goods getters re-read the "goods" member on every
 * call. getSkuMap and getCustomerMap rebuild a fresh map on each call from the "sku" and "client"
 * members, parsing each entry's "total" and "list" with Gson into Parcelable holders. When
 * setSupportShop has been called, both maps keep only the keys that match a shop id, so it has to
 * be called before the map getters for the filter to apply. The nested Total and holder classes
 * carry their own Parcel layouts for passing results between Android components.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReservationGoodsDetailResponse extends Response {

    /**
     * Root of every getter below; if it is null, each getter throws NullPointerException.
     */
    private JsonObject data;
    /**
     * Null means no filtering: the map getters keep every key. An empty list makes both maps
     * empty.
     */
    private List<Shop> useShop;
    private Map<String, ReservationGoodsDetailForShop> skuMap;
    private Map<String, ReservationCustomerDetailForShop> customerMap;

    //商品信息
    private String itemRef;
    private String img;
    private String catName;
    private String salePrice;
    private String priceIn;

    /**
     * Returns the "goods" member cast to JsonObject, or null when that key is absent, because
     * JsonObject.get returns null for a missing key.
     */
    public JsonObject getGoods() {
        return data.getAsJsonObject("goods");
    }

    public String getItemRef() {
        // The getters in this group chain straight off getGoods, so a missing "goods" object or a
        // missing key ends in a NullPointerException, not in null or a default.
        return getGoods().get("item_ref").getAsString();
    }

    public String getImg() {
        return getGoods().get("img").getAsString();
    }

    public String getCatName() {
        // Reads the nested path goods.cat_info.name, so cat_info must be a JSON object.
        return getGoods().get("cat_info").getAsJsonObject().get("name").getAsString();
    }

    public String getSalePrice() {
        return getGoods().get("sale_price").getAsString();
    }

    public String getPriceIn() {
        return getGoods().get("price_in").getAsString();
    }

    /**
     * unit_number is optional: for example {"unit_number":6} gives 6, while a goods object without
     * that key gives 1.
     */
    public int getPackageNum() {
        if (getGoods().has("unit_number")) {
            return getGoods().get("unit_number").getAsInt();
        } else {
            return 1;
        }
    }

    /**
     * True both when unit_number is absent and when it is explicitly 1.
     */
    public boolean isPackageNumEqualOne() {
        return 1 == getPackageNum();
    }

    /**
     * Recomputed on every call and stored in skuMap, so earlier results are replaced and later
     * changes to useShop show up on the next call.
     */
    public Map<String, ReservationGoodsDetailForShop> getSkuMap() {
        Gson gson = new Gson();
        // LinkedHashMap keeps the keys in the order the JSON object iterates them, which for a
        // Gson JsonObject is the order they were parsed.
        skuMap = new LinkedHashMap<>();
        // Each value under "sku" must be a JSON object containing a "list" array and a "total"
        // object; a non-object value makes getAsJsonObject throw.
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("sku").entrySet()) {
            JsonArray list = entry.getValue().getAsJsonObject().getAsJsonArray("list");
            // A missing "total" key gives a null element, and Gson's fromJson returns null for it,
            // so getTotal on the holder can be null.
            Total total = gson.fromJson(entry.getValue().getAsJsonObject().getAsJsonObject("total"), Total.class);
            // The anonymous TypeToken subclass captures List<ReservationInfo> at runtime, so Gson
            // builds ReservationInfo elements rather than generic maps.
            List<ReservationInfo> info = gson.fromJson(list, new TypeToken<List<ReservationInfo>>() {
            }.getType());
            ReservationGoodsDetailForShop shop = new ReservationGoodsDetailForShop();
            shop.setTotal(total);
            shop.setReservationInfoList(info);
            String id = entry.getKey();

            // A key is kept if it equals the string form of any shop id. For example, keys "3" and
            // "7" with shops whose ids are 7 and 9 give a map holding only "7". A duplicate id
            // just puts the same value again.
            if (useShop != null) {
                for (int i = 0; i < useShop.size(); i++) {
                    if (id.equals(String.valueOf(useShop.get(i).getId()))) {
                        skuMap.put(id, shop);
                    }
                }
            } else {
                // No shop list set, so every key is kept.
                skuMap.put(id, shop);
            }
        }
        return skuMap;
    }

    /**
     * Same procedure as getSkuMap, applied to the "client" member and built into customer holders;
     * it also rebuilds on every call and applies the same useShop filter.
     */
    public Map<String, ReservationCustomerDetailForShop> getCustomerMap() {
        Gson gson = new Gson();
        customerMap = new LinkedHashMap<>();
        // Each value under "client" needs the same shape as under "sku": an object with a "list"
        // array and a "total" object.
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("client").entrySet()) {
            JsonArray list = entry.getValue().getAsJsonObject().getAsJsonArray("list");
            Total total = gson.fromJson(entry.getValue().getAsJsonObject().getAsJsonObject("total"), Total.class);
            List<ReservationInfo> info = gson.fromJson(list, new TypeToken<List<ReservationInfo>>() {
            }.getType());
            ReservationCustomerDetailForShop shop = new ReservationCustomerDetailForShop();
            shop.setTotal(total);
            shop.setReservationInfoList(info);
            String id = entry.getKey();
            if (useShop != null) {
                for (int i = 0; i < useShop.size(); i++) {
                    if (id.equals(String.valueOf(useShop.get(i).getId()))) {
                        customerMap.put(id, shop);
                    }
                }
            } else {
                customerMap.put(id, shop);
            }
        }
        return customerMap;
    }

    /**
     * Sets the filter that the map getters read at call time. Passing null removes the filter.
     */
    public void setSupportShop(List<Shop> useShop) {
        this.useShop = useShop;
    }

    /**
     * Per-key customer holder passed through Parcels. It writes total first and then the list; the
     * Parcel constructor has to read back in that same order.
     */
    public static class ReservationCustomerDetailForShop implements Parcelable {

        private Total total;
        private List<ReservationInfo> reservationInfoList;

        public Total getTotal() {
            return total;
        }

        public void setTotal(Total total) {
            this.total = total;
        }

        public List<ReservationInfo> getReservationInfoList() {
            return reservationInfoList;
        }

        public void setReservationInfoList(List<ReservationInfo> reservationInfoList) {
            this.reservationInfoList = reservationInfoList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes a -1 length for a null list, and createTypedArrayList turns
            // that back into null.
            dest.writeParcelable(this.total, flags);
            dest.writeTypedList(this.reservationInfoList);
        }

        public ReservationCustomerDetailForShop() {
        }

        /**
         * Reads in the same order as writeToParcel: total through Total's class loader, then the
         * list through ReservationInfo.CREATOR.
         */
        protected ReservationCustomerDetailForShop(Parcel in) {
            this.total = in.readParcelable(Total.class.getClassLoader());
            this.reservationInfoList = in.createTypedArrayList(ReservationInfo.CREATOR);
        }

        /**
         * Android builds instances from a Parcel through this static CREATOR; newArray only
         * allocates an empty typed array.
         */
        public static final Creator<ReservationCustomerDetailForShop> CREATOR = new Creator<ReservationCustomerDetailForShop>() {
            @Override
            public ReservationCustomerDetailForShop createFromParcel(Parcel source) {
                return new ReservationCustomerDetailForShop(source);
            }

            @Override
            public ReservationCustomerDetailForShop[] newArray(int size) {
                return new ReservationCustomerDetailForShop[size];
            }
        };
    }

    /**
     * Per-key goods holder with the same content as the customer holder. Its Parcel order is the
     * reverse (list first, then total), and it must match its own constructor, not the other
     * class.
     */
    public static class ReservationGoodsDetailForShop implements Parcelable {

        List<ReservationInfo> reservationInfoList;
        private Total total;

        public void setReservationInfoList(List<ReservationInfo> reservationInfoList) {
            this.reservationInfoList = reservationInfoList;
        }

        public List<ReservationInfo> getReservationInfoList() {
            return reservationInfoList;
        }

        public Total getTotal() {
            return total;
        }

        public void setTotal(Total total) {
            this.total = total;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // List before total; the Parcel constructor below reads in exactly this order.
            dest.writeTypedList(this.reservationInfoList);
            dest.writeParcelable(this.total, flags);
        }

        public ReservationGoodsDetailForShop() {

        }

        /**
         * Mirrors writeToParcel: list through ReservationInfo.CREATOR, then total. Swapping these
         * lines would misread the Parcel.
         */
        protected ReservationGoodsDetailForShop(Parcel in) {
            this.reservationInfoList = in.createTypedArrayList(ReservationInfo.CREATOR);
            this.total = in.readParcelable(Total.class.getClassLoader());
        }

        public static final Parcelable.Creator<ReservationGoodsDetailForShop> CREATOR = new Parcelable.Creator<ReservationGoodsDetailForShop>() {
            @Override
            public ReservationGoodsDetailForShop createFromParcel(Parcel source) {
                return new ReservationGoodsDetailForShop(source);
            }

            @Override
            public ReservationGoodsDetailForShop[] newArray(int size) {
                return new ReservationGoodsDetailForShop[size];
            }
        };
    }

    /**
     * Summary figures for one key, all kept as strings just as they arrive, with no numeric
     * parsing here. It is filled by Gson from the "total" object and carried between components as
     * a Parcelable.
     */
    public static class Total implements Parcelable {

        /**
         * Gson fills this field from either reserve_quantity_total or purchase_quantity_total, so
         * the same holder serves both key spellings. If both keys appear, the one Gson reads last
         * wins.
         */
        @SerializedName(value = "reserve_quantity_total", alternate = {"purchase_quantity_total"})
        private String reserveQuantityTotal;
        @SerializedName("shipped_quantity_total")
        private String shippedQuantityTotal;
        @SerializedName("unshipped_quantity_total")
        private String unShippedQuantityTotal;

        @SerializedName("one_num_total")
        private String oneNumTotal;

        public String getReserveQuantityTotal() {
            return reserveQuantityTotal;
        }

        public void setReserveQuantityTotal(String reserveQuantityTotal) {
            this.reserveQuantityTotal = reserveQuantityTotal;
        }

        public String getShippedQuantityTotal() {
            return shippedQuantityTotal;
        }

        public void setShippedQuantityTotal(String shippedQuantityTotal) {
            this.shippedQuantityTotal = shippedQuantityTotal;
        }

        public String getUnShippedQuantityTotal() {
            return unShippedQuantityTotal;
        }

        public void setUnShippedQuantityTotal(String unShippedQuantityTotal) {
            this.unShippedQuantityTotal = unShippedQuantityTotal;
        }

        public String getOneNumTotal() {
            return oneNumTotal;
        }

        public void setOneNumTotal(String oneNumTotal) {
            this.oneNumTotal = oneNumTotal;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings in a fixed order; the Parcel constructor reads them back in the same
            // order, so adding a field means adding it at the same position in both.
            dest.writeString(this.reserveQuantityTotal);
            dest.writeString(this.shippedQuantityTotal);
            dest.writeString(this.unShippedQuantityTotal);
            dest.writeString(this.oneNumTotal);
        }

        public Total() {
        }

        /**
         * Reads the four strings in the exact order writeToParcel wrote them.
         */
        protected Total(Parcel in) {
            this.reserveQuantityTotal = in.readString();
            this.shippedQuantityTotal = in.readString();
            this.unShippedQuantityTotal = in.readString();
            this.oneNumTotal = in.readString();
        }

        public static final Parcelable.Creator<Total> CREATOR = new Parcelable.Creator<Total>() {
            @Override
            public Total createFromParcel(Parcel source) {
                return new Total(source);
            }

            @Override
            public Total[] newArray(int size) {
                return new Total[size];
            }
        };
    }

    /**
     * Typed form of the goods object. Its field names match the JSON keys directly (item_ref, img,
     * sale_price, price_in, cat_info), the same keys the outer getters read by hand from the raw
     * object.
     */
    public static class GoodsBean {

        private String item_ref;
        private String cover_img;
        private String img;
        private int status;
        private String hot;
        private int disable;
        private String box1;
        private String box2;
        private String box3;
        private String sale_price;
        private String price_in;
        private CatInfoBean cat_info;

        public String getItem_ref() {
            return item_ref;
        }

        public void setItem_ref(String item_ref) {
            this.item_ref = item_ref;
        }

        public CatInfoBean getCat_info() {
            return cat_info;
        }

        public void setCat_info(CatInfoBean cat_info) {
            this.cat_info = cat_info;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public int getDisable() {
            return disable;
        }

        public void setDisable(int disable) {
            this.disable = disable;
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

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getPrice_in() {
            return price_in;
        }

        public void setPrice_in(String price_in) {
            this.price_in = price_in;
        }

        public static class CatInfoBean {

            private String id;
            private String name;
            private String desc;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
        }
    }

}
