/*
 * Wraps SharedPreferences with typed save and get, keeping one instance per file name, cached
 * through weak references in a static map. obtain returns the cached instance while something
 * still references it, and otherwise builds a new one from the application context. save picks the
 * typed put method from the value's runtime class and falls back to a Gson JSON string. get uses
 * the default value's class to choose between a raw lookup and Gson decoding.
 */
package net.zennelia.admin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Preference {

    /**
     * Keyed by preference file name; a cleared WeakReference makes obtain build a fresh instance.
     */
    public static final HashMap<String, WeakReference<Preference>> hashMap = new HashMap<>();

    private SharedPreferences preferences;

    private Gson gson = new Gson();

    /**
     * Using the application context keeps a cached instance from holding an Activity.
     */
    private Preference(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Preference obtain(Context context, String name) {
        WeakReference<Preference> reference = hashMap.get(name);
        Preference preference = reference == null ? null : reference.get();
        if (preference == null) {
            preference = new Preference(context, name);
            reference = new WeakReference<>(preference);
            hashMap.put(name, reference);
        }
        return preference;
    }

    /**
     * 保存在手机里面
     */
    public <T> void save(String key, T object) {
        //判断类型
        Class clazz = object.getClass();
        // Classes are matched exactly, so a Double has no put method here and is stored as JSON
        // text: 1.5 is saved as "1.5", which get(key, 0.0) decodes back through Gson.
        SharedPreferences.Editor editor = preferences.edit();
        if (clazz.equals(String.class)) {

            editor.putString(key, (String) object);
        } else if (clazz.equals(Integer.class)) {

            editor.putInt(key, (Integer) object);
        } else if (clazz.equals(Boolean.class)) {

            editor.putBoolean(key, (Boolean) object);
        } else if (clazz.equals(Float.class)) {

            editor.putFloat(key, (Float) object);
        } else if (clazz.equals(Long.class)) {

            editor.putLong(key, (Long) object);
        } else {
            String text = gson.toJson(object, clazz);
            editor.putString(key, text);
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public <T> T get(String key, T defaultValue) {
        // defaultValue must not be null, since its class chooses the read path.
        Class clazz = defaultValue.getClass();
        Object data;
        try {
            if (clazz.equals(String.class) || clazz.equals(Integer.class) || clazz.equals(Boolean.class)
                    || clazz.equals(Float.class) || clazz.equals(Long.class)) {
                // getAll returns the value as it was stored; a missing key gives null and so the
                // default.
                Map<String, ?> map = preferences.getAll();
                data = map.get(key);
            } else {
                data = gson.fromJson(preferences.getString(key, ""), clazz);
            }
        } catch (Exception exception) {
            // Any read or JSON parse failure returns defaultValue.
            return defaultValue;
        }
        return data == null ? defaultValue : (T) data;
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    public void clear(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
