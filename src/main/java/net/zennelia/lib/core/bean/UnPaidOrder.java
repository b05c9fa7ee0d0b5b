/*
 * Holds one unpaid order: its number, id, type, is_before flag, ctime and prices, plus selection
 * fields (isChecked, checkTime, currentPaid) that start at false or 0 and change only through
 * setters. isBefore turns the string flag into a boolean; every other member reads or writes its
 * field unchanged.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

public class UnPaidOrder {

    /**
     * Has a getter but no setter, so it is read-only here.
     */
    private String number;
    private String id;
    private int type;
    private String is_before;
    private long ctime;
    private double total_price;
    private double paid_price;
    /**
     * Stored separately from ctime; setting one never updates the other.
     */
    private String cTimeStr;
    private boolean isChecked;
    /**
     * Stays 0 until setCheckTime is called, and nothing here records a time when isChecked
     * changes.
     */
    private long checkTime = 0;
    /**
     * Kept apart from paid_price, so changing one does not touch the other.
     */
    private double currentPaid = 0;

    public String getNumber() {
        return number;
    }

    /**
     * Null or "" gives false, and TextUtils.isEmpty handles the null. Only the exact string "1"
     * gives true, so "true", " 1" or "01" all give false.
     */
    public boolean isBefore() {
        if (TextUtils.isEmpty(is_before)) {
            return false;
        } else {
            return is_before.equals("1") ? true : false;
        }
    }

    public String getcTimeStr() {
        return cTimeStr;
    }

    public void setcTimeStr(String cTimeStr) {
        this.cTimeStr = cTimeStr;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public double getCurrentPaid() {
        return currentPaid;
    }

    public void setCurrentPaid(double currentPaid) {
        this.currentPaid = currentPaid;
    }

    public double getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(double paid_price) {
        this.paid_price = paid_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getIs_before() {
        return is_before;
    }

    public void setIs_before(String is_before) {
        this.is_before = is_before;
    }
}
