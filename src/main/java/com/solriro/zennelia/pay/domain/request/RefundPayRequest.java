/*
 * Parcelable refund request that carries an order id, a verification code and a phone number.
 * Chained setters fill it, and writeToParcel and the Parcel constructor agree on one field order
 * after the base class part.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundPayRequest extends PayBaseRequest implements Parcelable {

    /**
     * 订单id
     */
    private String pay_id;
    /**
     * 验证码
     */
    private String vcode;
    /**
     * 手机号
     */
    private String phone;

    public String getPay_id() {
        return pay_id;
    }

    public RefundPayRequest setPay_id(String pay_id) {
        this.pay_id = pay_id;
        return this;
    }

    public String getVcode() {
        return vcode;
    }

    public RefundPayRequest setVcode(String vcode) {
        this.vcode = vcode;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public RefundPayRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order is pay_id, vcode, phone; the Parcel constructor reads the same sequence, so
        // both sides must change together.
        dest.writeString(this.pay_id);
        dest.writeString(this.vcode);
        dest.writeString(this.phone);
    }

    /**
     * Leaves all three fields null until the setters run. Null strings still parcel, since
     * writeString accepts null and readString returns it.
     */
    public RefundPayRequest() {
    }

    protected RefundPayRequest(Parcel in) {
        super(in);
        this.pay_id = in.readString();
        this.vcode = in.readString();
        this.phone = in.readString();
    }

    /**
     * Declares its own CREATOR so unparcelling returns RefundPayRequest.
     */
    public static final Parcelable.Creator<RefundPayRequest> CREATOR = new Parcelable.Creator<RefundPayRequest>() {
        @Override
        public RefundPayRequest createFromParcel(Parcel source) {
            return new RefundPayRequest(source);
        }

        @Override
        public RefundPayRequest[] newArray(int size) {
            return new RefundPayRequest[size];
        }
    };
}
