/*
 * Parcelable request for QR code content, filled through chained setters. Parcel writes and reads
 * follow one fixed field order after the base class part.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodeContentRequest extends PayBaseRequest implements Parcelable {

    /**
     * 支付金额
     */
    private String fee;
    /**
     * ZFB 支付宝
     * WX 微信
     */
    private String type;
    /**
     * These are the values meant for type; setType stores whatever string it receives without
     * checking.
     */
    public static final String ALIPAY = "ZFB";
    public static final String WECHAT = "WX";
    /**
     * The field is named client_id, but it is set through setClientId and read through
     * getClient_id.
     */
    private String client_id;
    /**
     * 扩展标志
     */
    private String mode;

    /**
     * 商户域名
     */
    private String merchant_host;

    public String getFee() {
        return fee;
    }

    public QrCodeContentRequest setFee(String fee) {
        this.fee = fee;
        return this;
    }

    public String getType() {
        return type;
    }

    public QrCodeContentRequest setType(String type) {
        this.type = type;
        return this;
    }

    public String getClient_id() {
        return client_id;
    }

    public QrCodeContentRequest setClientId(String client_id) {
        this.client_id = client_id;
        return this;
    }

    public String getMode() {
        return mode;
    }

    public QrCodeContentRequest setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public String getMerchant_host() {
        return merchant_host;
    }

    public QrCodeContentRequest setMerchant_host(String merchant_host) {
        this.merchant_host = merchant_host;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base part, then fee, type, client_id, mode and merchant_host; the Parcel
        // constructor reads them in that same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.fee);
        dest.writeString(this.type);
        dest.writeString(this.client_id);
        dest.writeString(this.mode);
        dest.writeString(this.merchant_host);
    }

    public QrCodeContentRequest() {
    }

    protected QrCodeContentRequest(Parcel in) {
        // Any change to the write order must be mirrored here, or each later field reads another
        // field's value.
        super(in);
        this.fee = in.readString();
        this.type = in.readString();
        this.client_id = in.readString();
        this.mode = in.readString();
        this.merchant_host = in.readString();
    }

    /**
     * Declares its own CREATOR so unparcelling returns this subclass, not PayBaseRequest.
     */
    public static final Parcelable.Creator<QrCodeContentRequest> CREATOR = new Parcelable.Creator<QrCodeContentRequest>() {
        @Override
        public QrCodeContentRequest createFromParcel(Parcel source) {
            return new QrCodeContentRequest(source);
        }

        @Override
        public QrCodeContentRequest[] newArray(int size) {
            return new QrCodeContentRequest[size];
        }
    };
}
