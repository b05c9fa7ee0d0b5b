/*
 * Holds one turnover row, mostly strings plus a list of strings, and carries it between Android
 * components through a Parcel. Every field is public and also has a getter and setter, none of
 * which validate or convert values. writeToParcel and the Parcel constructor must handle the
 * seventeen fields in the same order, because Parcel values are read back by position.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Turnover implements Parcelable {
    /**
     * Public fields can be written directly, bypassing the setters, and both routes store the
     * value unchanged.
     */
    public String name;
    public String document_sum;
    public String goods_quantity;
    public String order_price;
    public String turnover_basic;
    public String turnover_piece;
    public String turnover_exceed;
    public String expenditure_price;
    public String income;
    public String per_price;
    public String per_num;
    public String list_name;
    public String list_num;
    /**
     * Parcelled with writeStringList and restored with createStringArrayList, so after a round
     * trip it is an ArrayList; a null list comes back null.
     */
    public List<String> list;
    /**
     * Declared before doc_income and payment_income but written and read last.
     */
    public String tag;
    public String doc_income;
    public String payment_income;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDocument_sum() {
        return document_sum;
    }

    public void setDocument_sum(String document_sum) {
        this.document_sum = document_sum;
    }

    public String getGoods_quantity() {
        return goods_quantity;
    }

    public void setGoods_quantity(String goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getTurnover_basic() {
        return turnover_basic;
    }

    public void setTurnover_basic(String turnover_basic) {
        this.turnover_basic = turnover_basic;
    }

    public String getTurnover_piece() {
        return turnover_piece;
    }

    public void setTurnover_piece(String turnover_piece) {
        this.turnover_piece = turnover_piece;
    }

    public String getTurnover_exceed() {
        return turnover_exceed;
    }

    public void setTurnover_exceed(String turnover_exceed) {
        this.turnover_exceed = turnover_exceed;
    }

    public String getExpenditure_price() {
        return expenditure_price;
    }

    public void setExpenditure_price(String expenditure_price) {
        this.expenditure_price = expenditure_price;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPer_price() {
        return per_price;
    }

    public void setPer_price(String per_price) {
        this.per_price = per_price;
    }

    public String getPer_num() {
        return per_num;
    }

    public void setPer_num(String per_num) {
        this.per_num = per_num;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getList_num() {
        return list_num;
    }

    public void setList_num(String list_num) {
        this.list_num = list_num;
    }

    /**
     * Returns the stored reference itself, so changes made by the caller show up in this object.
     */
    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getDoc_income() {
        return doc_income;
    }

    public void setDoc_income(String doc_income) {
        this.doc_income = doc_income;
    }

    public String getPayment_income() {
        return payment_income;
    }

    public void setPayment_income(String payment_income) {
        this.payment_income = payment_income;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns 0 because the parcel holds only strings and a string list, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: name first, then the figures, then list, doc_income,
     * payment_income and finally tag. A new field must be added at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.document_sum);
        dest.writeString(this.goods_quantity);
        dest.writeString(this.order_price);
        dest.writeString(this.turnover_basic);
        dest.writeString(this.turnover_piece);
        dest.writeString(this.turnover_exceed);
        dest.writeString(this.expenditure_price);
        dest.writeString(this.income);
        dest.writeString(this.per_price);
        dest.writeString(this.per_num);
        dest.writeString(this.list_name);
        dest.writeString(this.list_num);
        dest.writeStringList(this.list);
        dest.writeString(this.doc_income);
        dest.writeString(this.payment_income);
        dest.writeString(this.tag);
    }

    /**
     * Leaves every field null; list stays null until setList is called or the public field is
     * assigned.
     */
    public Turnover() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. If one side is reordered,
     * every later value shifts into the wrong field without any error.
     */
    protected Turnover(Parcel in) {
        this.name = in.readString();
        this.document_sum = in.readString();
        this.goods_quantity = in.readString();
        this.order_price = in.readString();
        this.turnover_basic = in.readString();
        this.turnover_piece = in.readString();
        this.turnover_exceed = in.readString();
        this.expenditure_price = in.readString();
        this.income = in.readString();
        this.per_price = in.readString();
        this.per_num = in.readString();
        this.list_name = in.readString();
        this.list_num = in.readString();
        this.list = in.createStringArrayList();
        this.doc_income = in.readString();
        this.payment_income = in.readString();
        this.tag = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Turnover> CREATOR = new Parcelable.Creator<Turnover>() {
        @Override
        public Turnover createFromParcel(Parcel source) {
            return new Turnover(source);
        }

        @Override
        public Turnover[] newArray(int size) {
            return new Turnover[size];
        }
    };
}
