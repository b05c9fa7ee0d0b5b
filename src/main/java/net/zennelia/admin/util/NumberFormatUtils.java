/*
 * Parses number strings that may use a comma as the decimal separator, and formats numbers with a
 * fixed number of decimals for display. The parsers replace commas with dots before converting, so
 * "12,5" reads as 12.5. When input cannot be parsed they log through CrashReportUtil and return a
 * default value. The two DecimalFormat instances are static and shared by every caller.
 */
package net.zennelia.admin.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberFormatUtils {


    /**
     * Always prints two decimals and no grouping: 3 gives "3.00" and 1234.5 gives "1234.50".
     * DecimalFormat rounds half-even by default, so 0.125 gives "0.12".
     */
    private static DecimalFormat format = new DecimalFormat("#0.00");
    private static DecimalFormat formatDiscount = new DecimalFormat("#0.0000");

    /**
     * null gives "0.00", and a String goes through strToDou, so unparsable text also ends as
     * "0.00". Any other object goes straight to DecimalFormat, which throws
     * IllegalArgumentException for a non-Number.
     */
    public static String format(Object obj) {
        if (null == obj) {
            return "0.00";
        }

        if (obj instanceof String) {
            String num = (String) obj;

            return format.format(strToDou(num));
        }

        return format.format(obj);
    }

    /**
     * null gives "0.00" with two decimals rather than four. A String goes through
     * Double.parseDouble, so bad text throws here instead of falling back to a default.
     */
    public static String formatDiscount(Object obj) {
        if (null == obj) {
            return "0.00";
        }

        if (obj instanceof String) {
            String num = (String) obj;

            return formatDiscount.format(Double.parseDouble(num.replaceAll(",", ".")));
        }
        // Commas in the output become dots, so where the locale prints "0,2500" the result is
        // "0.2500".
        return formatDiscount.format(obj).replaceAll(",", ".");
    }

    /**
     * Two decimals plus a percent sign: 12.3 gives "12.30%".
     */
    public static String formatWithPercent(Object obj) {
        return format.format(obj) + "%";
    }

    public static int strToInt(String value) {
        return strToInt(value, 0);
    }

    public static int strToInt(String value, int def) {


        // null or "" returns def.
        if (TextUtils.isEmpty(value)) return def;

        int result;
        try {
            // The comma swap turns "1,5" into "1.5", which Integer.valueOf rejects, so the result
            // is def.
            result = Integer.valueOf(value.replaceAll(",","."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = def;
            CrashReportUtil.recErrorMsg(e);
        }
        return result;
    }

    public static long strToLong(String value) {
        return strToLong(value, 0l);
    }

    public static long strToLong(String value, long def) {

        if (TextUtils.isEmpty(value)) {
            return def;
        }
        long result;
        try {
            result = Long.valueOf(value.replaceAll(",","."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = def;
            CrashReportUtil.recErrorMsg(e);
        }
        return result;
    }

    public static double strToDou(String value) {
        return strToDou(value, 0d);
    }

    public static double strToDou(String value, double def) {

        if (TextUtils.isEmpty(value)) {
            return def;
        }
        double result;
        try {
            // "3,75" becomes "3.75" and parses to 3.75.
            result = Double.valueOf(value.replaceAll(",","."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = def;
            CrashReportUtil.recErrorMsg(e);
        }
        return result;
    }

    public static String douToStr(String value) {
        // Empty input returns ""; text that cannot be parsed leaves result at 0.0, giving "0.0".
        if (value.isEmpty()) return "";
        double result = 0.0;
        try {
            result = Double.parseDouble(value.replaceAll(",","."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
        return douToStr(result);
    }

    public static String douToStr(double value) {
        // Java's double-to-string form, so 2 gives "2.0".
        return String.valueOf(value);
    }

    public static String formatCommon2Dot(String num) {
        return num.replace(",",".");
    }
}
