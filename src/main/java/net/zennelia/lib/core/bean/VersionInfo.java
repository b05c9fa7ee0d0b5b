/*
 * Wraps a version-check response whose data holds up to three Version records, read by Gson from
 * max_version, notify_version and min_version. The whole tree can be parcelled: VersionInfo writes
 * only data, and DataBean writes each Version nested inside it. Nothing from the Response
 * superclass is written or read by this class's parcel code.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VersionInfo extends Response implements Parcelable {


    private DataBean data;

    public DataBean getDataBean() {
        return data;
    }

    public void setDataBean(DataBean DataBean) {
        this.data = DataBean;
    }

    /**
     * Static nested, so Gson and the CREATOR can build it without an outer VersionInfo instance.
     */
    public static class DataBean implements Parcelable{
        @SerializedName("max_version")
        private Version maxVersion;
        @SerializedName("notify_version")
        private Version noticeVersion;
        @SerializedName("min_version")
        private Version minVersion;

        public Version getMaxVersion() {
            return maxVersion;
        }

        public void setMaxVersion(Version maxVersion) {
            this.maxVersion = maxVersion;
        }

        public Version getNoticeVersion() {
            return noticeVersion;
        }

        public void setNoticeVersion(Version noticeVersion) {
            this.noticeVersion = noticeVersion;
        }

        public Version getMinVersion() {
            return minVersion;
        }

        public void setMinVersion(Version minVersion) {
            this.minVersion = minVersion;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records each object's class name before its contents and accepts
            // null, so a missing version arrives as null; the order max, notice, min must match
            // the constructor's reads.
            dest.writeParcelable(this.maxVersion, flags);
            dest.writeParcelable(this.noticeVersion, flags);
            dest.writeParcelable(this.minVersion, flags);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Version's class loader lets readParcelable find Version.CREATOR by the recorded
            // class name.
            this.maxVersion = in.readParcelable(Version.class.getClassLoader());
            this.noticeVersion = in.readParcelable(Version.class.getClassLoader());
            this.minVersion = in.readParcelable(Version.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public VersionInfo() {
    }

    protected VersionInfo(Parcel in) {
        // Reads back the single DataBean written by writeToParcel, using its class loader to find
        // DataBean.CREATOR.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
