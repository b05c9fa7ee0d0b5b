/*
 * Holds a shop's settings, group ids and payment times, and passes them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order and
 * types. sync_printer_num, print_shipping_only_sync and selected are not written, so after a
 * parcel round trip they read 0 or false. equals, hashCode and compareTo use only id, so shops
 * with the same id match in sets and maps whatever their other fields hold.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Shop implements Parcelable, Comparable<Shop> {

    public long id;
    public long user_id;
    public int type;
    public long client_group_id;
    public long goods_group_id;

    public int sync_print; //小票打印 0 不打印, 1 自动打印
    public int printer_type;

    public int status;
    public long pay_time; //付款时间
    public long last_pay_time; //最后一次付款时间
    public long endtime;
    public String region;
    public String name;
    public long warehouse_id;
    //当前店铺小票打印成功的打印机数
    private int sync_printer_num;
    //设置打印默认行为
    private int print_shipping_only_sync;
    public String remark;
    /**
     * Boxed so it can be null; writeValue records that null so it survives the parcel.
     */
    private Long decorateQuantity;

    /**
     * UI selection state only; it is not used in equality and is not parcelled.
     */
    private boolean selected;
    /**
     * Android looks up this exact field name to rebuild a Shop through the Parcel constructor.
     */
    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    public int getPrint_shipping_only_sync() {
        return print_shipping_only_sync;
    }

    /**
     * 只打印物流单
     */
    public boolean printShippingOnlySync() {
        // Only the value 1 gives true, so the default 0, which a parcel round trip also leaves,
        // means false.
        return print_shipping_only_sync == 1;
    }

    /**
     * 是否已配置打印机
     *
     * @return true 配置 false 未配置
     */
    public boolean hasSyncPrinter() {
        return sync_printer_num > 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Shop() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWarehouse_id(long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public void setGoods_group_id(long goods_group_id) {
        this.goods_group_id = goods_group_id;
    }

    public void setClient_group_id(long client_group_id) {
        this.client_group_id = client_group_id;
    }

    public void setSync_print(int sync_print) {
        this.sync_print = sync_print;
    }

    public void setPrinter_type(int printer_type) {
        this.printer_type = printer_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public void setLast_pay_time(long last_pay_time) {
        this.last_pay_time = last_pay_time;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getDecorateQuantity() {
        return decorateQuantity;
    }

    public void setDecorateQuantity(Long decorateQuantity) {
        this.decorateQuantity = decorateQuantity;
    }
    /**
     * The other fields keep their defaults, 0 or null.
     */
    public Shop(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return user_id;
    }

    public int getType() {
        return type;
    }

    public long getGoodsGroupId() {
        return goods_group_id;
    }

    public long getClientGroupId() {
        return client_group_id;
    }

    public int getSyncPrint() {
        return sync_print;
    }

    public int getPrinterType() {
        return printer_type;
    }

    public int getStatus() {
        return status;
    }

    public long getPayTime() {
        return pay_time;
    }

    public long getLastPayTime() {
        return last_pay_time;
    }

    public long getEndTime() {
        return endtime;
    }

    public String getRegion() {
        return region;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int compareTo(Shop o) {
        // The long difference of the ids is cast to int. For example, ids 5 and 8 give -3, so the
        // lower id sorts first.
        return (int) (id - o.id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Shop shop = (Shop) o;

        // Only id is compared, which matches hashCode and compareTo.
        return id == shop.id;
    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits into the low 32, so equal ids always give equal hashes.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing order is name, then the ids and ints, then the times, region, remark and
        // decorateQuantity. The Parcel constructor reads in this same order.
        dest.writeString(name);
        dest.writeLong(id);
        dest.writeLong(user_id);
        dest.writeInt(type);
        dest.writeLong(warehouse_id);
        dest.writeLong(goods_group_id);
        dest.writeLong(client_group_id);
        dest.writeInt(sync_print);
        dest.writeInt(printer_type);
        dest.writeInt(status);
        dest.writeLong(pay_time);
        dest.writeLong(last_pay_time);
        dest.writeLong(endtime);
        dest.writeString(region);
        dest.writeString(remark);
        dest.writeValue(decorateQuantity);
    }

    /**
     * Each read must match the type and position of its write in writeToParcel. A mismatch shifts
     * every later field.
     */
    protected Shop(Parcel in) {
        name = in.readString();
        id = in.readLong();
        user_id = in.readLong();
        type = in.readInt();
        warehouse_id = in.readLong();
        goods_group_id = in.readLong();
        client_group_id = in.readLong();
        sync_print = in.readInt();
        printer_type = in.readInt();
        status = in.readInt();
        pay_time = in.readLong();
        last_pay_time = in.readLong();
        endtime = in.readLong();
        region = in.readString();
        remark = in.readString();
        // Long's class loader is passed to readValue, and the cast yields null when null was
        // written.
        decorateQuantity = (Long) in.readValue(Long.class.getClassLoader());
    }


}
