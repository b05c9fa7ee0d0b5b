/*
 * Holds one row of stock figures as strings and carries it between Android components through a
 * Parcel. Each figure except positive_stock_value has a raw getter and an AboveZero getter that
 * turns any value containing a minus sign into "0". Only id, tag and name have setters.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because
 * Parcel values are read back by position.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockInfo implements Parcelable {
    /**
     * StockInfoResponse.getList fills id from the map key the row was stored under.
     */
    private String id;
    String positive_stock_value;
    String num;
    String value;
    String in_num;
    String out_num;
    String turnover;
    String profit;
    String positive_num;
    String negative_num;
    String sale_value;
    String in_num_return;
    String out_num_return;
    String tag;
    String name;

    /**
     * Returns the raw string; unlike the other figures this one has no AboveZero variant.
     */
    public String getPositive_stock_value() {
        return positive_stock_value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNum() {
        return num;
    }

    /**
     * Clamps with a substring test, not by parsing: "-3.5" gives "0" and "12" comes back
     * unchanged. "1-2" also gives "0", because a minus anywhere counts. A null num throws
     * NullPointerException. Every AboveZero getter below works the same way on its own field.
     */
    public String getNumAboveZero() {
        if (num.contains("-")) {
            return "0";
        }
        return num;
    }

    public String getValue() {
        return value;
    }

    public String getValueAboveZero() {
        if (value.contains("-")) {
            return "0";
        }
        return value;
    }

    public String getInNum() {
        return in_num;
    }

    public String getInNumAboveZero() {
        if (in_num.contains("-")) {
            return "0";
        }
        return in_num;
    }

    public String getOutNum() {
        return out_num;
    }

    public String getOutNumAboveZero() {
        if (out_num.contains("-")) {
            return "0";
        }
        return out_num;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getTurnoverAboveZero() {
        if (turnover.contains("-")) {
            return "0";
        }
        return turnover;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitAboveZero() {
        if (profit.contains("-")) {
            return "0";
        }
        return profit;
    }

    public String getPositiveNum() {
        return positive_num;
    }

    public String getPositiveNumAboveZero() {
        if (positive_num.contains("-")) {
            return "0";
        }
        return positive_num;
    }

    public String getNegativeNum() {
        return negative_num;
    }

    public String getNegativeNumAboveZero() {
        if (negative_num.contains("-")) {
            return "0";
        }
        return negative_num;
    }

    public String getSaleValue() {
        return sale_value;
    }

    public String getSaleValueAboveZero() {
        if (sale_value.contains("-")) {
            return "0";
        }
        return sale_value;
    }

    public String getInNumReturn() {
        return in_num_return;
    }

    public String getInNumReturnAboveZero() {
        if (in_num_return.contains("-")) {
            return "0";
        }
        return in_num_return;
    }

    public String getOutNumReturn() {
        return out_num_return;
    }

    public String getOutNumReturnAboveZero() {
        if (out_num_return.contains("-")) {
            return "0";
        }
        return out_num_return;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order in which id comes ninth, not in declaration order. A new
     * field must be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.num);
        dest.writeString(this.value);
        dest.writeString(this.in_num);
        dest.writeString(this.out_num);
        dest.writeString(this.turnover);
        dest.writeString(this.profit);
        dest.writeString(this.name);
        dest.writeString(this.tag);
        dest.writeString(this.id);
        dest.writeString(this.sale_value);
        dest.writeString(this.in_num_return);
        dest.writeString(this.out_num_return);
        dest.writeString(this.positive_stock_value);
        dest.writeString(this.positive_num);
        dest.writeString(this.negative_num);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves every field null, so the AboveZero getters throw until values are assigned.
     */
    public StockInfo() {
    }

    /**
     * Reads the fifteen strings in the order writeToParcel wrote them. If the two orders differ,
     * later values land in the wrong fields and no error is raised.
     */
    protected StockInfo(Parcel in) {
        this.num = in.readString();
        this.value = in.readString();
        this.in_num = in.readString();
        this.out_num = in.readString();
        this.turnover = in.readString();
        this.profit = in.readString();
        this.name = in.readString();
        this.tag = in.readString();
        this.id = in.readString();
        this.sale_value = in.readString();
        this.in_num_return = in.readString();
        this.out_num_return = in.readString();
        this.positive_stock_value = in.readString();
        this.positive_num = in.readString();
        this.negative_num = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<StockInfo> CREATOR = new Parcelable.Creator<StockInfo>() {
        @Override
        public StockInfo createFromParcel(Parcel source) {
            return new StockInfo(source);
        }

        @Override
        public StockInfo[] newArray(int size) {
            return new StockInfo[size];
        }
    };
}
