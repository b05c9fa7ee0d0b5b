/*
 * Parcelable request for an aggregate payment, filled through chained setters that return this.
 * writeToParcel and the Parcel constructor must keep the same field order, starting with the base
 * class part.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AggregatePayRequest extends PayBaseRequest implements Parcelable {

    /**
     * 支付码
     */
    private String pay_code;
    /**
     * 支付金额
     */
    private String fee;
    /**
     * 扩展编码
     */
    private String mode;
    /**
     * Unlike the other fields, this one has no doc comment; like the rest it is written
     * last-in-order by position, not by name.
     */
    private String client_id;

    public String getPay_code() {
        return pay_code;
    }

    public AggregatePayRequest setPay_code(String pay_code) {
        this.pay_code = pay_code;
        return this;
    }

    public String getFee() {
        return fee;
    }

    public AggregatePayRequest setFee(String fee) {
        this.fee = fee;
        return this;
    }

    public String getMode() {
        return mode;
    }

    public AggregatePayRequest setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public String getClient_id() {
        return client_id;
    }

    public AggregatePayRequest setClient_id(String client_id) {
        this.client_id = client_id;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class part goes first, and the Parcel constructor reads it first too through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.pay_code);
        dest.writeString(this.fee);
        dest.writeString(this.mode);
        dest.writeString(this.client_id);
    }

    public AggregatePayRequest() {
    }

    protected AggregatePayRequest(Parcel in) {
        super(in);
        // The read order must match writeToParcel: pay_code, fee, mode, client_id. Reordering one
        // side shifts every later field.
        this.pay_code = in.readString();
        this.fee = in.readString();
        this.mode = in.readString();
        this.client_id = in.readString();
    }

    /**
     * Each subclass declares its own CREATOR, so unparcelling yields this type rather than
     * PayBaseRequest.
     */
    public static final Parcelable.Creator<AggregatePayRequest> CREATOR = new Parcelable.Creator<AggregatePayRequest>() {
        @Override
        public AggregatePayRequest createFromParcel(Parcel source) {
            return new AggregatePayRequest(source);
        }

        @Override
        public AggregatePayRequest[] newArray(int size) {
            return new AggregatePayRequest[size];
        }
    };
}
