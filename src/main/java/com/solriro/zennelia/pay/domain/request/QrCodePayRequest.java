/*
 * Parcelable request that carries only a pay id after the empty base class part. It has no public
 * no-argument constructor, so outside code must supply the id up front.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodePayRequest extends PayBaseRequest implements Parcelable {

    private String pay_id;

    public String getPayId() {
        return pay_id;
    }

    /**
     * Returns this so calls can chain, even though the constructor already set the id.
     */
    public QrCodePayRequest setPayId(String pay_id) {
        this.pay_id = pay_id;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pay_id);
    }

    public QrCodePayRequest(String pay_id) {
        this.pay_id = pay_id;
    }

    protected QrCodePayRequest(Parcel in) {
        super(in);
        // Read right after the base part, matching the single writeString call in writeToParcel.
        this.pay_id = in.readString();
    }

    public static final Parcelable.Creator<QrCodePayRequest> CREATOR = new Parcelable.Creator<QrCodePayRequest>() {
        @Override
        public QrCodePayRequest createFromParcel(Parcel source) {
            return new QrCodePayRequest(source);
        }

        @Override
        public QrCodePayRequest[] newArray(int size) {
            return new QrCodePayRequest[size];
        }
    };
}
