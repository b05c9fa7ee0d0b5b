/*
 * One app version record that Gson fills from either of two key spellings per field, and that
 * Android can pass between components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the six fields in the same order.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Version implements Parcelable {

    /**
     * Gson reads "version" or "current" into this field; when serializing it writes the primary
     * name, "version".
     */
    @SerializedName(value = "version", alternate = "current")
    public String current;
    @SerializedName(value = "desc", alternate = "note")
    public String note;
    @SerializedName(value = "web_url", alternate = "webUrl")
    public String webUrl;
    @SerializedName(value = "url", alternate = "link")
    public String link;
    public boolean force;
    public boolean prompt;

    public String getCurrent() {
        return current;
    }

    public String getNote() {
        return note;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getLink() {
        return link;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isPrompt() {
        return prompt;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.current);
        dest.writeString(this.note);
        // link is written before webUrl, unlike the declaration order; swapping these two lines
        // without the matching reads would swap the two URLs on arrival.
        dest.writeString(this.link);
        dest.writeString(this.webUrl);
        // Booleans go out as one byte, 1 or 0, and the constructor reads any nonzero byte as true.
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
        dest.writeByte(this.prompt ? (byte) 1 : (byte) 0);
    }

    public Version() {
    }

    protected Version(Parcel in) {
        // read order must match writeToParcel
        this.current = in.readString();
        this.note = in.readString();
        this.link = in.readString();
        this.webUrl=in.readString();
        this.force = in.readByte() != 0;
        this.prompt = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
