package com.zennelia.multilanguage.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The language module's own settings (chosen language and country, the utime of each stored
 * language pack), in one SharedPreferences file. init must run before the first read or write.
 */
public class PreferenceUtil {

    private static final String NAME = "multi_language";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
