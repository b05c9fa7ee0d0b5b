/*
 * Holds one date selection: a type code, start and end dates, and the dialog tab it came from.
 * getClone returns a field-by-field copy through Object.clone, so the clone shares the same Date
 * objects as the original.
 */
package com.solriro.common.datepicker;

import java.util.Date;

public class DateProperty implements Cloneable {



    /**
     * Values stored in dateType to describe how the range was chosen.
     */
    public static final int CUSTOM_ALL = 0; //默认所有
    public static final int CUSTOM_DAY_ONE = 1; //动态支持一天数据天数
    public static final int CUSTOM_DAY_TWO = 2; //动态支持两天天数
    public static final int CUSTOM_DAY_THREE = 3; //动态支持3天天数
    public static final int TODAY = 4;
    public static final int YESTERDAY = 5;
    public static final int WEEK = 6;
    public static final int MONTH = 7;
    public static final int CUSTOM_DAY = 8; //动态支持某几天天数
    public static final int CUSTOM_DAY_RANGE = 10; //动态支持某日期范围天数
    public static final int CUSTOM_MONTH_RANGE = 20; //动态支持月份范围


    /**
     * Package-private rather than private, so other classes in this package can read it directly.
     */
    int dateType;
    private  Date startDate;
    private Date endDate;
    private int dialogTab;

    public DateProperty(int dateType, Date startDate, Date endDate, int dialogTab) {
        this.dateType = dateType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dialogTab = dialogTab;
    }

    /**
     * This constructor leaves dateType and dialogTab at 0; for dateType, 0 equals CUSTOM_ALL.
     */
    public DateProperty(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }


    /**
     * Because the class implements Cloneable, Object.clone does not throw here; the copy shares
     * startDate and endDate with this object.
     */
    public DateProperty getClone(){
        try {
            return (DateProperty) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }


    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getDialogTab() {
        return dialogTab;
    }

    public void setDialogTab(int dialogTab) {
        this.dialogTab = dialogTab;
    }
}
