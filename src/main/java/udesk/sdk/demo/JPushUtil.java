package udesk.sdk.demo;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class JPushUtil {
    private static final Pattern TAG_OR_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    private static final Pattern MOBILE = Pattern.compile("^[+0-9][-0-9]{1,}$");

    /** Letters, digits, CJK characters and _!@#$&*+=.| only. */
    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_OR_ALIAS.matcher(s).matches();
    }

    /** Digits (with a leading + and dashes), or empty to clear the number. */
    public static boolean isValidMobileNumber(String s) {
        return TextUtils.isEmpty(s) || MOBILE.matcher(s).matches();
    }
}
