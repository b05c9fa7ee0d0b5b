/*
 * Static helpers: a single object slot shared by callers, image URIs built against the
 * environment's picture domain, dotted version comparison, calendar day differences, tag
 * backgrounds and a family of discount converters. The discount converters branch on
 * AppTypeUtils.isForeign(). For a stored discount of 0.85, foreign builds mostly show the amount
 * off as a percentage (15), and domestic builds show the paid fraction times ten (8.5) with an
 * abbreviation. Display text goes through NumberFormatUtils and then trimZero, and the parse
 * methods turn typed input back into the stored fraction.
 */
package net.zennelia.admin.util;

import android.net.Uri;
import android.text.TextUtils;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;

public class ZenneliaUtil {

    /**
     * Created on first use by decimalFormat() and then returned to every caller, so settings
     * changed by one caller are seen by all.
     */
    private static DecimalFormat decimalFormat;


    /**
     * Holds one object for the whole process. Each setTempObject call replaces the previous value,
     * and getTempObject does not clear it.
     */
    private static Object tempObj;

    public static Object getTempObject(){
        return tempObj;
    }

    public static void setTempObject(Object object){
        tempObj = object;
    }

    /**
     * Paths that start with http, which includes https, are used as given; other paths are joined
     * to the current environment's picture domain with a slash. When small is true, a resize query
     * limiting width and height to 200 is appended. Empty input gives an empty URI.
     */
    public static Uri getFixedImageUri(String uri, boolean small) {
        if (TextUtils.isEmpty(uri)) {
            return Uri.parse("");
        }
        if (uri.startsWith("http")) {
            if (small) return Uri.parse(uri + "?x-oss-process=image/resize,m_lfit,h_200,w_200");
            else return Uri.parse(uri);
        } else {
            if (small)
                return Uri.parse(DataManager.getInstance().getEnvironment().getPicDomain() + "/" + uri + "?x-oss-process=image/resize,m_lfit,h_200,w_200");
            return Uri.parse(DataManager.getInstance().getEnvironment().getPicDomain() + "/" + uri);
        }
    }

    /**
     * Compares dot-separated parts numerically from the left after skipping parts that are
     * textually equal, and returns -1, 0 or 1. For 2.30.0 against 2.29.9 the first parts match and
     * 30 against 29 gives 1. When one version is a prefix of the other, the longer one is greater,
     * so 1.2 against 1.2.0 gives -1. Null input, or a differing part that is not a number, gives
     * 0.
     */
    public static int versionCompare(String version1, String version2) {
        if (version1 == null || version2 == null)
            return 0; //非法情况
        try {
            String[] versionArr1 = version1.split("\\.");
            String[] versionArr2 = version2.split("\\.");
            int index = 0;
            //跳过相同的位
            while (index < versionArr1.length && index < versionArr2.length
                    && versionArr1[index].equals(versionArr2[index])) {
                index++;
            }
            if (index < versionArr1.length && index < versionArr2.length) {
                return Integer.signum(Integer.valueOf(versionArr1[index])
                        .compareTo(Integer.valueOf(versionArr2[index])));
            }
            //前面各位相同时，位数多者较大
            return Integer.signum(versionArr1.length - versionArr2.length);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * True only for versions strictly above 2.29.9, so 2.29.9 itself and anything unparsable give
     * false.
     */
    public static boolean isNewVersion(String version) {
        return versionCompare(version, "2.29.9") > 0;
    }

    /**
     * The pattern groups thousands and always shows two decimals, so 1234.5 formats as 1,234.50
     * with the default locale's symbols.
     */
    public static DecimalFormat decimalFormat() {
        if (null == decimalFormat) {
            decimalFormat = new DecimalFormat("#,##0.00");
        }
        return decimalFormat;
    }
    private static boolean sameYear(Date day1, Date day2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day1);
        final int y1 = calendar.get(Calendar.YEAR);
        calendar.setTime(day2);
        final int y2 = calendar.get(Calendar.YEAR);
        if (y1 == y2) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Counts calendar days using day-of-year and ignores the time of day. Across years it adds 366
     * for each leap year and 365 for each other year from beginYear up to, but not including,
     * endYear, then adds the day-of-year difference. For example, 31 Dec 2019 (day 365) to 1 Jan
     * 2020 (day 1) gives 365 + (1 - 365) = 1. Within one year, a begin date after the end date
     * gives a negative count.
     */
    public static int differentDays(Date beginDate, Date endDate) {
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(beginDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        int beginDay = beginCalendar.get(Calendar.DAY_OF_YEAR);
        int endDay = endCalendar.get(Calendar.DAY_OF_YEAR);
        int beginYear = beginCalendar.get(Calendar.YEAR);
        int endYear = endCalendar.get(Calendar.YEAR);
        if (beginYear != endYear) {
            int days = 0;
            for (int i = beginYear; i < endYear; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    days += 366;
                } else {
                    days += 365;
                }
            }
            return days + (endDay - beginDay);
        } else {
            return endDay - beginDay;
        }
    }

    /**
     * Reuses one Calendar, so each date's year, month and day are read before the next setTime;
     * the time of day is ignored.
     */
    private static boolean sameDay(Date day1, Date day2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day1);
        final int y1 = calendar.get(Calendar.YEAR);
        final int m1 = calendar.get(Calendar.MONTH);
        final int d1 = calendar.get(Calendar.DATE);
        calendar.setTime(day2);
        final int y2 = calendar.get(Calendar.YEAR);
        final int m2 = calendar.get(Calendar.MONTH);
        final int d2 = calendar.get(Calendar.DATE);
        if (y1 == y2 && m1 == m2 && d1 == d2) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 抹去多余0
     * @param discount
     * @return
     */
    public static String getDiscountTitle(BigDecimal discount) {
        // compareTo ignores scale, so 1.00 also counts as 1. The value is multiplied by 100, so
        // 0.85 becomes 85 before formatDiscount and trimZero. Null or 1 gives an empty title in
        // both builds. A zero discount gives an empty title in foreign builds and 0 in domestic
        // ones.
        if (AppTypeUtils.isForeign()) {
            if (discount == null || discount.compareTo(BigDecimal.ONE) == 0) return "";
            else if (discount.compareTo(BigDecimal.ZERO) == 0) return "";
            else
                return trimZero(NumberFormatUtils.formatDiscount(discount.multiply(BigDecimal.valueOf(100))));
        } else {
            if (discount == null || BigDecimal.ONE.compareTo(discount) == 0) {
                return "";
            } else {
                if (BigDecimal.ZERO.compareTo(discount) == 0) {
                    return "0";
                }
                return trimZero(NumberFormatUtils.formatDiscount(discount.multiply(BigDecimal.valueOf(100))));
            }
        }
    }

    /**
     * 这个方法是海外和国内的统一折扣规则  没有折扣为原价
     * 折扣 = 减免金额/原价  所以为了保持国内外统一，海外用 (1-输入)*100的值去展示
     * @param discount
     * @return
     */
    public static String getDiscountTitleHasDrsc(BigDecimal discount) {
        // Foreign builds turn 0.85 into (1 - 0.85) * 100 = 15 and show 15% with grouping commas
        // removed. Domestic builds turn 0.85 into 8.5, and every dot is removed after the
        // abbreviation is appended, so a formatted 8.5 reads as 85 followed by the abbreviation.
        if (discount == null) {
            return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_noDiscount);
        } else if (discount.compareTo(BigDecimal.ONE) == 0) {
            return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_noDiscount);
        } else if (discount.compareTo(BigDecimal.ZERO) == 0) {
            return ConstantKeyManager.INSTANCE.getKeyText(R.string.zero_discount);
        } else {
            if (AppTypeUtils.isForeign()) {
                BigDecimal format = BigDecimal.ONE.subtract(discount).multiply(BigDecimal.valueOf(100));
                String result = trimZero(NumberFormatUtils.format(format));
                return (result + "%").replaceAll(",", "");
            } else {
                String result = trimZero(NumberFormatUtils.format(discount.multiply(BigDecimal.TEN)));
                return (result + ConstantKeyManager.INSTANCE.getKeyText(R.string.product_discount_abbr)).replaceAll("\\.", "");
            }
        }
    }

    /**
     * @param discount
     * @param desc     折扣
     * @return
     */
    public static String getDiscountDesc(BigDecimal discount, String desc) {
        // Starts from desc and appends the no-discount or zero-discount label. Otherwise it
        // appends only the percent sign in foreign builds or the abbreviation in domestic ones,
        // and the discount value itself is not written.
        StringBuffer buffer = new StringBuffer(desc);
        if (discount == null) {
            return buffer.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_noDiscount)).toString();
        } else if (discount.compareTo(BigDecimal.ONE) == 0) {
            return buffer.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_noDiscount)).toString();
        } else if (discount.compareTo(BigDecimal.ZERO) == 0) {
            return buffer.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.zero_discount)).toString();
        } else {
            if (AppTypeUtils.isForeign()) {
                buffer.append("%");
            } else {
                buffer.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.product_discount_abbr));
            }
            return buffer.toString();
        }
    }

    /**
     * Foreign builds return the complement, so 0.85 becomes 0.15; domestic builds return the value
     * unchanged.
     */
    public static String dispatchDiscountString(BigDecimal discount) {
        if (discount == null) {
            return "";
        } else {
            if (AppTypeUtils.isForeign()) {
                return BigDecimal.ONE.subtract(discount).toPlainString();
            } else {
                return discount.toPlainString();
            }
        }
    }

    public static BigDecimal dispatchDiscountBigDecimal(BigDecimal discount) {
        if (AppTypeUtils.isForeign()) {
            return BigDecimal.ONE.subtract(discount);
        } else {
            return discount;
        }
    }

    /**
     * Foreign input is a percentage off, so 15 gives 1 - 0.15 = 0.85. Domestic input is divided by
     * ten to the power of its character count, so 85 gives 0.85 and 8 gives 0.8. Because 100 and
     * powers of ten always give terminating quotients, divide needs no rounding mode.
     */
    public static BigDecimal dispatchDiscountDivide(String discount) {
        if (discount.isEmpty()) {
            return BigDecimal.ZERO;
        }
        BigDecimal bigDecimal = new BigDecimal(discount);
        if (AppTypeUtils.isForeign()) {
            return BigDecimal.ONE.subtract(bigDecimal.divide(BigDecimal.valueOf(100)));
        } else {
            return bigDecimal.divide(BigDecimal.valueOf(Math.pow(10,discount.length())));
        }
    }

    /**
     * Uses the same conversion as dispatchDiscountDivide but returns plain text. An empty string
     * reaches new BigDecimal, which throws NumberFormatException.
     */
    public static String dispatchDiscountString(String discount) {
        if (discount == null) {
            return "";
        }
        BigDecimal bigDecimal = new BigDecimal(discount);
        if (AppTypeUtils.isForeign()) {
            return BigDecimal.ONE.subtract(bigDecimal.divide(BigDecimal.valueOf(100))).toPlainString();
        } else {
            return bigDecimal.divide(BigDecimal.valueOf(Math.pow(10,discount.length()))).toPlainString();
        }
    }

    public static String getDiscountTitleNoDesc(BigDecimal discount) {
        // Formats only discounts that pass both moreThan checks, against 1 and against 0; anything
        // else gives an empty string. Rounding to four places first means 0.8512 gives (1 -
        // 0.8512) * 100 = 14.88 in foreign builds, and domestic builds scale it by ten to 8.512.
        if (BigDecimalUtils.moreThan(BigDecimal.ONE, discount) && BigDecimalUtils.moreThan(discount, BigDecimal.ZERO)) {
            discount = discount.setScale(4, BigDecimal.ROUND_HALF_UP);
            if (AppTypeUtils.isForeign()) {
                BigDecimal format = BigDecimal.ONE.subtract(discount).multiply(BigDecimal.valueOf(100));
                return trimZero(NumberFormatUtils.formatDiscount(format));
            } else {
                BigDecimal format = discount.multiply(BigDecimal.valueOf(10));
                return trimZero(NumberFormatUtils.formatDiscount(format));
            }
        }
        return "";
    }

    public static String getFormatForeignDiscount(BigDecimal discount) {
        // Uses the same guard and rounding, but foreign builds scale the discount itself by 100
        // without taking the complement, so 0.85 gives 85 in foreign builds and 8.5 in domestic
        // ones.
        if (BigDecimalUtils.moreThan(BigDecimal.ONE, discount) && BigDecimalUtils.moreThan(discount, BigDecimal.ZERO)) {
            discount = discount.setScale(4, BigDecimal.ROUND_HALF_UP);
            if (AppTypeUtils.isForeign()) {
                return trimZero(NumberFormatUtils.formatDiscount(discount.multiply(BigDecimal.valueOf(100))));
            } else {
                return trimZero(NumberFormatUtils.formatDiscount(discount.multiply(BigDecimal.valueOf(10))));
            }
        }
        return "";
    }

    public static BigDecimal parseDiscount(String discount) {
        if (discount == null || discount.trim().length() == 0) {
            return BigDecimal.ONE;
        }
        try {
            BigDecimal d = new BigDecimal(discount);
            // BigDecimal.equals also compares scale, so only a scale-zero 0 takes this branch, and
            // 0.0 continues on.
            if (d.equals(BigDecimal.ZERO)) {
                return BigDecimal.ONE;
            }
            d = d.setScale(4, BigDecimal.ROUND_HALF_UP);
            BigDecimal divide = BigDecimal.valueOf(100.0);
            int dInt = d.intValue();
            // Domestic input whose integer part has one digit is read in tenths, and all other
            // input in hundredths. So 8 gives 0.8, 8.5 gives 0.85 and 85 gives 0.85. Foreign input
            // is hundredths of the amount off: 15 gives (100 - 15) / 100 = 0.85.
            if (!AppTypeUtils.isForeign() && String.valueOf(dInt).length() < 2) {
                divide = BigDecimal.valueOf(10.0);
            }
            if (AppTypeUtils.isForeign()) {
                return BigDecimalUtils.safeSubtract(divide, d).divide(divide);
            } else
                return d.divide(divide);
        } catch (NumberFormatException e) {
            return BigDecimal.ONE;
        }
    }

    /**
     * Works like parseDiscount, but foreign input is not complemented, so 15 gives 0.15. Blank,
     * zero or unparsable input gives 0 in foreign builds and 1 in domestic ones.
     */
    public static BigDecimal getNormalDiscount(String discount) {
        if (discount == null || discount.trim().length() == 0) {
            return AppTypeUtils.isForeign() ? BigDecimal.ZERO : BigDecimal.ONE;
        }
        try {
           discount = NumberFormatUtils.douToStr(discount);
            BigDecimal d = new BigDecimal(discount);
            if (d.equals(BigDecimal.ZERO)) {
                return AppTypeUtils.isForeign() ? BigDecimal.ZERO : BigDecimal.ONE;
            }
            d = d.setScale(4, BigDecimal.ROUND_HALF_UP);
            BigDecimal divide = BigDecimal.valueOf(100.0);
            int dInt = d.intValue();
            if (!AppTypeUtils.isForeign() && String.valueOf(dInt).length() < 2) {
                divide = BigDecimal.valueOf(10.0);
            }
            return d.divide(divide);
        } catch (NumberFormatException e) {
            return AppTypeUtils.isForeign() ? BigDecimal.ZERO : BigDecimal.ONE;
        }
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param str
     * @return
     */
    public static String trimZero(String str) {
        // Removes trailing zeros and then a trailing dot or comma, so 8.50 becomes 8.5, 85.00
        // becomes 85 and 8,50 becomes 8,5.
        str = str.replaceAll("0+$", "");//去掉多余的0
        if (str.endsWith(".") || str.endsWith(",")) {//如最后一位是.则去掉
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    public static boolean isNumeric(String str) {
        // The pattern accepts any run of ASCII digits, including none, so an empty string counts
        // as numeric, while signs, dots and spaces do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Ids 1 to 15 map to the matching numbered tag background, and every other id, including 0 and
     * negative ids, gets bg_tag_no.
     */
    public static int getTagColor(long id) {
        if (id == 1) {
            return R.drawable.bg_tag_1;
        } else if (id == 2) {
            return R.drawable.bg_tag_2;
        } else if (id == 3) {
            return R.drawable.bg_tag_3;
        } else if (id == 4) {
            return R.drawable.bg_tag_4;
        } else if (id == 5) {
            return R.drawable.bg_tag_5;
        } else if (id == 6) {
            return R.drawable.bg_tag_6;
        } else if (id == 7) {
            return R.drawable.bg_tag_7;
        } else if (id == 8) {
            return R.drawable.bg_tag_8;
        } else if (id == 9) {
            return R.drawable.bg_tag_9;
        } else if (id == 10) {
            return R.drawable.bg_tag_10;
        } else if (id == 11) {
            return R.drawable.bg_tag_11;
        } else if (id == 12) {
            return R.drawable.bg_tag_12;
        } else if (id == 13) {
            return R.drawable.bg_tag_13;
        } else if (id == 14) {
            return R.drawable.bg_tag_14;
        } else if (id == 15) {
            return R.drawable.bg_tag_15;
        } else {
            return R.drawable.bg_tag_no;
        }
    }

}
