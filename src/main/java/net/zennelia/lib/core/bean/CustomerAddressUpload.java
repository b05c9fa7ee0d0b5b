/*
 * Customer address model that Gson fills and that can also be parcelled. default and sync_invoice
 * are stored as 1/0 integers and offered as both int and boolean. Identity rests on id alone: two
 * addresses with the same id are equal whatever their other fields. isAutoAdd has no JSON name
 * annotation, so Gson maps it under its own field name, and it is parcelled as a single byte.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomerAddressUpload implements Parcelable {
    @SerializedName("company_name")
    private String companyName;
    private String phone;
    private String address;
    private String email;
    private String city;
    private String zip;
    @SerializedName("default")
    private int def;

    private String id;

    @SerializedName("sync_invoice")
    private int syncInvoice;

    private String country;
    /**
     * 表示是自动添加的
     */
    private boolean isAutoAdd;


    public boolean isAutoAdd() {
        return isAutoAdd;
    }

    public void setAutoAdd(boolean autoAdd) {
        isAutoAdd = autoAdd;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompany_name(String companyName) {
        this.companyName = companyName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Raw value; isDefault treats only 1 as default.
     */
    public int getDef() {
        return def;
    }

    /**
     * true stores 1 and false stores 0.
     */
    public void setDefault(boolean def) {
        this.def = def ? 1 : 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDefault() {
        return this.def == 1;
    }

    public int getSyncInvoice() {
        return syncInvoice;
    }

    /**
     * Two setSyncInvoice overloads exist. The int form stores any value, while the boolean form
     * stores only 1 or 0. isSyncInvoice is true only for 1, so a 2 stored through the int form
     * reads as false.
     */
    public void setSyncInvoice(int syncInvoice) {
        this.syncInvoice = syncInvoice;
    }

    public boolean isSyncInvoice() {
        return this.syncInvoice == 1;
    }

    public void setSyncInvoice(boolean isSyncInvoice) {
        this.syncInvoice = isSyncInvoice ? 1 : 0;
    }

    /**
     * Requires an exact class match, so a subclass instance never equals a base instance. Two
     * addresses whose ids are both null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomerAddressUpload that = (CustomerAddressUpload) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash comes from id alone, and is 0 when id is null.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.email);
        dest.writeString(this.city);
        dest.writeString(this.zip);
        dest.writeInt(this.def);
        dest.writeString(this.id);
        dest.writeInt(this.syncInvoice);
        dest.writeString(this.country);
        dest.writeByte(this.isAutoAdd ? (byte) 1 : (byte) 0);
    }

    public CustomerAddressUpload() {
    }

    /**
     * Reads in writeToParcel order; any nonzero byte becomes true.
     */
    protected CustomerAddressUpload(Parcel in) {
        this.companyName = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.email = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
        this.def = in.readInt();
        this.id = in.readString();
        this.syncInvoice = in.readInt();
        this.country = in.readString();
        this.isAutoAdd = in.readByte() != 0;
    }

    /**
     * Parcel entry point that rebuilds single instances and sized arrays.
     */
    public static final Parcelable.Creator<CustomerAddressUpload> CREATOR = new Parcelable.Creator<CustomerAddressUpload>() {
        @Override
        public CustomerAddressUpload createFromParcel(Parcel source) {
            return new CustomerAddressUpload(source);
        }

        @Override
        public CustomerAddressUpload[] newArray(int size) {
            return new CustomerAddressUpload[size];
        }
    };
}
