package net.zennelia.admin.util;

import com.google.gson.Gson;

/**
 * The one plain Gson the app shares for storing and reading its values.
 */
public class SimpleGson {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static <T> T gsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String obj2Json(Object object) {
        return GSON.toJson(object);
    }
}
