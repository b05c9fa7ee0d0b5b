package com.zennelia.multilanguage.utils;

import android.os.Build;

public class VersionUtils {

    /**
     * True from Android 7.0 (API 24), where a context's locales are set as a LocaleList.
     */
    public static boolean isAfter24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
