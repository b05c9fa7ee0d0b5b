/*
 * Caches one wrapper per SharedPreferences file name and stores values in it. String, Integer,
 * Boolean, Float and Long are written natively, and every other type is written as Gson JSON.
 * obtain returns the cached wrapper while it is still reachable and creates a new one otherwise.
 * save and get both choose their path from the runtime class of the value or default passed in, so
 * a value must be read back with a default of the same class.
 */
package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class Preference {
    /**
     * Weak references let an unused wrapper be collected; its entry then stays in the map but
     * yields null, and obtain replaces it.
     */
    public static final HashMap<String, WeakReference<Preference>> hashMap = new HashMap<>();
    private SharedPreferences preferences;
    private Gson gson = new Gson();

    private Preference(Context context, String name) {
        // MODE_PRIVATE keeps the file readable by this app only.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Preference obtain(Context context, String name) {
        WeakReference<Preference> weakReference = hashMap.get(name);
        Preference preference = weakReference == null ? null : weakReference.get();
        if (preference == null) {
            preference = new Preference(context, name);
            weakReference = new WeakReference<>(preference);
            hashMap.put(name, weakReference);
        }
        return preference;
    }

    public <T> void save(String key, T data) {
        // data must be non-null. The exact class is compared, so a subclass of a listed type goes
        // to the JSON branch.
        Class<?> dataClazz = data.getClass();
        SharedPreferences.Editor editor = getPreferences().edit();
        if (dataClazz.equals(String.class)) {
            editor.putString(key, (String) data);
        } else if (dataClazz.equals(Integer.class)) {
            editor.putInt(key, (Integer) data);
        } else if (dataClazz.equals(Boolean.class)) {
            editor.putBoolean(key, (Boolean) data);
        } else if (dataClazz.equals(Float.class)) {
            editor.putFloat(key, (Float) data);
        } else if (dataClazz.equals(Long.class)) {
            editor.putLong(key, (Long) data);
        } else {
            editor.putString(key, gson.toJson(data, dataClazz));
        }
        // apply commits in memory at once and writes to disk in the background.
        editor.apply();
    }

    public <T> T get(String key, T defaultObject) {
        Class<?> dataClazz = defaultObject.getClass();
        T t;
        try {
            if (dataClazz.equals(String.class) || dataClazz.equals(Integer.class) || dataClazz.equals(Boolean.class)
                    || dataClazz.equals(Float.class) || dataClazz.equals(Long.class)) {
                // Reads the raw stored value, so no type-specific default is needed; a missing key
                // gives null and then defaultObject.
                t = (T) getPreferences().getAll().get(key);
            } else {
                // A missing key reads as an empty string; a null parse result or any exception
                // returns defaultObject.
                t = (T) gson.fromJson(getPreferences().getString(key, ""), dataClazz);
            }
        } catch (Exception e) {
            return defaultObject;
        }
        return t == null ? defaultObject : t;
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    public void clear(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public void clearAll() {
        getPreferences().edit().clear().apply();
    }
}
