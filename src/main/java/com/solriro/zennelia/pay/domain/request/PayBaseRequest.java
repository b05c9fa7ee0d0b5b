/*
 * Parcelable base for requests that writes and reads nothing. Subclasses still call super in both
 * directions, so any field added here stays ahead of theirs.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PayBaseRequest implements Parcelable , SuperRequest{

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public PayBaseRequest() {
    }

    protected PayBaseRequest(Parcel in) {
    }

    public static final Parcelable.Creator<PayBaseRequest> CREATOR = new Parcelable.Creator<PayBaseRequest>() {
        @Override
        public PayBaseRequest createFromParcel(Parcel source) {
            // Builds a bare base instance, so a subclass without its own CREATOR would unparcel as
            // this type.
            return new PayBaseRequest(source);
        }

        @Override
        public PayBaseRequest[] newArray(int size) {
            return new PayBaseRequest[size];
        }
    };
}
