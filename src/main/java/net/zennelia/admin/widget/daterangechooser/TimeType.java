/*
 * A source-only int annotation of range codes: negative values name fixed or custom ranges, and
 * positive values are day counts ending today.
 */
package net.zennelia.admin.widget.daterangechooser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeType {
    int DAY_CUSTOM = -1;

    int TODAY = -2;
    /**
     * 显示 昨天
     * */
    int YESTERDAY = -3;
    /**
     * 本周
     * */
    int THIS_WEEk = -4;
    /**
     * 本月
     * */
    int THIS_MONTH = -5;
    /**
     * 近三个月
     * */
    int THREE_MONTH = -6;
    int ALL = -7;
    /**
     *  自定义天数
     * */
    int CUSTOM_DAYS = -8;

    int DAY_1 = 1;

    int DAY_7 = 7;

    int DAY_30 = 30;



}
