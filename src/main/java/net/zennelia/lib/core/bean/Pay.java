/*
 * Holds one payment method and its amount, and can be passed between Android components as a
 * Parcelable. Equality looks only at payment_id, so two entries with the same method count as the
 * same entry whatever their amounts.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Pay implements Parcelable {

    public Long id;
    // 支付方式ID, 与payment表关联
    public long payment_id;
    /**
     * Accepts either "payment_name" or "pay_name" as the JSON key for this field.
     */
    @SerializedName(value = "payment_name", alternate = {"pay_name"})
    public String payment_name;
    public BigDecimal price;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Pay)) {
            return false;
        }

        Pay pay = (Pay) o;

        // Example: Pay(3, "Cash", 10) equals Pay(3, "Cash", 25) but not Pay(4, "Cash", 10).
        return payment_id == pay.payment_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public long getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(long payment_id) {
        this.payment_id = payment_id;
    }

    public Pay(long payment_id, String payment_name, BigDecimal price) {
        this.payment_id = payment_id;
        this.payment_name = payment_name;
        this.price = price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public boolean isAlipay() {
        return payment_id == -11;
    }

    public boolean isWechat() {
        return payment_id == -12;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, name, price, payment_id, and the Parcel constructor
        // reads them back in exactly that order. Any new field must go at the same position in
        // both.
        dest.writeValue(this.id);
        dest.writeString(this.payment_name);
        // BigDecimal is Serializable, so the price goes through writeSerializable and comes back
        // through readSerializable with a cast.
        dest.writeSerializable(this.price);
        dest.writeValue(this.payment_id);
    }

    protected Pay(Parcel in) {
        // id and payment_id are written with writeValue, so they must be read back with readValue
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.payment_name = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        // readValue returns a boxed Long here, and assigning it unboxes it into the primitive
        // field.
        this.payment_id = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<Pay> CREATOR = new Parcelable.Creator<Pay>() {
        @Override
        public Pay createFromParcel(Parcel source) {
            return new Pay(source);
        }

        @Override
        public Pay[] newArray(int size) {
            return new Pay[size];
        }
    };
}
