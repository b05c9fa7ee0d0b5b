/*
 * Parses decimal strings into boxed Long or Integer, returning 0 for null, empty or unparsable
 * input instead of throwing.
 */
package com.solriro.zennelia.common.utils;

import android.text.TextUtils;

public class NumberConvertUtils {

    public static Long stringToLong(String str) {
        if (TextUtils.isEmpty(str)) return 0L;
        Long longValue = 0L;
        try {
            // For example "12a" or " 5" prints the exception and returns 0, since valueOf does not
            // trim.
            longValue = Long.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return  longValue;
    }

    public static Integer stringToInt(String str) {
        if (TextUtils.isEmpty(str)) return 0;
        Integer intValue = 0;
        try {
            // Values outside the int range, such as "3000000000", also fail and return 0.
            intValue = Integer.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return  intValue;
    }
}
