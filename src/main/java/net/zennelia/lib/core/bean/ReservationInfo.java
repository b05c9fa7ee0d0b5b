/*
 * One reservation row, for a SKU or a client, filled by Gson through @SerializedName keys and
 * passed between Android components as a Parcelable. Every quantity is kept as the raw string from
 * the response. goodsId is the only numeric field and defaults to 0 when its key is absent.
 * writeToParcel and the Parcel constructor handle all twenty-one fields in one fixed order, so
 * they must change together.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Also implements ISearch, whose members are not declared in this class.
 */
public class ReservationInfo implements Parcelable, ISearch {

    @SerializedName("goods_id")
    private long goodsId;
    @SerializedName("item_ref")
    private String itemRef;
    /**
     * Gson fills this from reserve_quantity or purchase_quantity, so rows from both reservation
     * and purchase responses land in the same field.
     */
    @SerializedName(value = "reserve_quantity", alternate = {"purchase_quantity"})
    private String reservation;
    @SerializedName("shipped_quantity")
    private String sold;
    @SerializedName("unshipped_quantity")
    private String unsold;
    @SerializedName("img")
    private String imgUrl;
    @SerializedName("sku_id")
    private String skuId;
    @SerializedName("color_name")
    private String colorName;
    @SerializedName("size_name")
    private String sizeName;

    private String vip;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("vip_name")
    private String vipName;

    /**
     * Per-piece counterparts of reservation, sold and unsold, filled from the *_one_quantity keys
     * and kept separate from the package-level counts above.
     */
    @SerializedName("reserve_one_quantity")
    private String reservationOne;
    @SerializedName("shipped_one_quantity")
    private String souldOne;
    @SerializedName("unshipped_one_quantity")
    private String unsoldOne;
    @SerializedName("sku_dtime")
    private String skuDtime;
    @SerializedName("color_id")
    private String colorId;
    @SerializedName("color")
    private String color;
    @SerializedName("one_num")
    private String oneNum;
    @SerializedName("pack_num")
    private String packNum;

    public String getOneNum() {
        return oneNum;
    }

    public void setOneNum(String oneNum) {
        this.oneNum = oneNum;
    }

    public String getPackNum() {
        return packNum;
    }

    public void setPackNum(String packNum) {
        this.packNum = packNum;
    }

    public String getReservationOne() {
        return reservationOne;
    }

    public void setReservationOne(String reservationOne) {
        this.reservationOne = reservationOne;
    }

    public String getSouldOne() {
        return souldOne;
    }

    public void setSouldOne(String souldOne) {
        this.souldOne = souldOne;
    }

    public String getUnsoldOne() {
        return unsoldOne;
    }

    public void setUnsoldOne(String unsoldOne) {
        this.unsoldOne = unsoldOne;
    }

    public String getSkuDtime() {
        return skuDtime;
    }

    public void setSkuDtime(String skuDtime) {
        this.skuDtime = skuDtime;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getItemRef() {
        return itemRef;
    }

    public void setItemRef(String itemRef) {
        this.itemRef = itemRef;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getUnsold() {
        return unsold;
    }

    public void setUnsold(String unsold) {
        this.unsold = unsold;
    }

    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Declared after the accessors but mapped like the other fields, from the "client_name" key.
     * Declaration position does not affect Gson, but it goes first in the Parcel layout.
     */
    @SerializedName("client_name")
    private String clientName;

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * No-argument constructor used when building a row directly. Gson can also instantiate through
     * it.
     */
    public ReservationInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: clientName, goodsId as a long, then the remaining strings in the order
        // listed. The Parcel constructor must read them in exactly this order, or every later
        // field shifts by one.
        dest.writeString(this.clientName);
        dest.writeLong(this.goodsId);
        dest.writeString(this.itemRef);
        dest.writeString(this.sold);
        dest.writeString(this.unsold);
        dest.writeString(this.reservation);
        dest.writeString(this.imgUrl);
        dest.writeString(this.skuId);
        dest.writeString(this.colorName);
        dest.writeString(this.sizeName);
        dest.writeString(this.vip);
        dest.writeString(this.clientId);
        dest.writeString(this.vipName);
        dest.writeString(this.reservationOne);
        dest.writeString(this.souldOne);
        dest.writeString(this.unsoldOne);
        dest.writeString(this.skuDtime);
        dest.writeString(this.colorId);
        dest.writeString(this.color);
        dest.writeString(this.oneNum);
        dest.writeString(this.packNum);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. readLong for goodsId must stay
     * at the second position, matching writeLong.
     */
    protected ReservationInfo(Parcel in) {
        this.clientName = in.readString();
        this.goodsId = in.readLong();
        this.itemRef = in.readString();
        this.sold = in.readString();
        this.unsold = in.readString();
        this.reservation = in.readString();
        this.imgUrl = in.readString();
        this.skuId = in.readString();
        this.colorName = in.readString();
        this.sizeName = in.readString();
        this.vip = in.readString();
        this.clientId = in.readString();
        this.vipName = in.readString();
        this.reservationOne = in.readString();
        this.souldOne = in.readString();
        this.unsoldOne = in.readString();
        this.skuDtime = in.readString();
        this.colorId = in.readString();
        this.color = in.readString();
        this.oneNum = in.readString();
        this.packNum = in.readString();
    }

    /**
     * Used by the holders' createTypedArrayList calls to rebuild each row from a Parcel; newArray
     * only allocates the typed array.
     */
    public static final Parcelable.Creator<ReservationInfo> CREATOR = new Parcelable.Creator<ReservationInfo>() {
        @Override
        public ReservationInfo createFromParcel(Parcel source) {
            return new ReservationInfo(source);
        }

        @Override
        public ReservationInfo[] newArray(int size) {
            return new ReservationInfo[size];
        }
    };
}
