/*
 * Wraps a per-thread Gson built by GsonFactory for typed conversion, and converts plain Java maps,
 * collections and arrays into org.json objects. The Gson helpers pass straight through, except
 * objectToJson and mapToBean, which catch any exception and return null. The org.json side is
 * recursive: map2Json, collection2Json and object2Json send each value through wrap, which calls
 * them back for nested maps, collections and arrays. clearFiledOfData reads the top-level data
 * member of a response object.
 */
package com.solriro.zennelia.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {
    /**
     * Each thread gets its own Gson on its first getGson call and keeps it for later calls on that
     * thread.
     */
    private static ThreadLocal<Gson> gsonThreadLocal = new ThreadLocal<Gson>() {
        @Override
        protected Gson initialValue() {
            return GsonFactory.createGson();
        }
    };

    public static Gson getGson() {
        return gsonThreadLocal.get();
    }

    public static String toJson(Object value) {
        return getGson().toJson(value);
    }

    public static String toJson(Object value, Type type) {
        return getGson().toJson(value, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        return getGson().fromJson(json, type);
    }

    /**
     * Map转换为JSONObject
     *
     * @param map map对象
     * @return JSONObject
     */
    public static JSONObject map2Json(Map<?, ?> map) {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys are cast to String, so a map with keys of another type throws
            // ClassCastException here; a null key throws NullPointerException.
            String key = (String) entry.getKey();
            if (key == null) throw new NullPointerException("key == null");
            // A value that wrap turns into null leaves the key out, because put with null removes
            // the mapping; a JSONException from put, such as for a NaN double, is printed and that
            // entry is skipped.
            try {
                jsonObject.put(key, wrap(entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Collection转换为JSONArray
     *
     * @param collection
     * @return JSONArray
     */
    private static JSONArray collection2Json(Collection<?> collection) {
        JSONArray jsonArray = new JSONArray();
        // A null collection yields an empty array.
        if (collection != null) {
            for (Object object : collection) {
                jsonArray.put(wrap(object));
            }
        }
        return jsonArray;
    }

    public static <T> T clearFiledOfData(JsonObject json, Class<T> clazz) {
        // If data is absent, getAsJsonObject returns null and Gson returns null; if data is not an
        // object, getAsJsonObject throws ClassCastException.
        JsonObject jsonData = json.getAsJsonObject("data");
        return getGson().fromJson(jsonData, clazz);
    }

    public static JsonElement clearFiledOfData(JsonObject json) {
        return json.get("data");
    }

    /**
     * Accepts any array, primitive or object, through java.lang.reflect.Array. For example, int[]
     * {1, 2} becomes [1,2], because each element is boxed to Integer and kept as is by wrap; a
     * non-array throws JSONException.
     */
    public static JSONArray object2Json(Object object) throws JSONException {
        if (object.getClass().isArray()) {
            int length = Array.getLength(object);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < length; ++i) {
                jsonArray.put(wrap(Array.get(object, i)));
            }
            return jsonArray;
        } else {
            throw new JSONException("Not a primitive data: " + object.getClass());
        }
    }

    /**
     * Order matters: org.json values pass through first, then containers are converted
     * recursively, then boxed primitives and String are kept, then other java.* types such as
     * BigDecimal become their toString text. Any other class, including app beans, and any
     * exception during conversion give null.
     */
    private static Object wrap(Object object) {
        if (object == null) {
            return null;
        }

        if (object instanceof JSONArray || object instanceof JSONObject) {
            return object;
        }

        try {
            if (object instanceof Collection) {
                return collection2Json((Collection) object);
            } else if (object.getClass().isArray()) {
                return object2Json(object);
            } else if (object instanceof Map) {
                return map2Json((Map) object);
            } else if (object instanceof Boolean
                    || object instanceof Byte
                    || object instanceof Character
                    || object instanceof Double
                    || object instanceof Float
                    || object instanceof Integer
                    || object instanceof Long
                    || object instanceof Short
                    || object instanceof String) {
                return object;
            } else if (object.getClass().getPackage().getName().startsWith("java.")) {
                return object.toString();
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public static JSONObject string2JSONObject(String str) {
        JSONObject jsonObject = null;
        try {
            // nextValue parses only the first JSON value; a non-object value such as an array
            // fails the cast, and that or any parse error is printed and yields null.
            jsonObject = (JSONObject) new JSONTokener(str).nextValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> bean2Map(Object t) {
        // Round-trips through JSON text; the cast is unchecked, so the values are whatever Gson
        // produces for a raw Map and are not guaranteed to be Strings.
        Map<String, String> map = fromJson(toJson(t), Map.class);
        return map;
    }

    /**
     * 类转换为json
     *
     * @param <T>
     * @param obj
     * @return json字符串，失败时为null
     */
    public static <T> String objectToJson(T obj) {
        String jsonStr = null;
        try {
            jsonStr = getGson().toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * map转Object
     *
     * @param map    map对象
     * @param tClass 类类型
     * @param <T>
     * @return 类对象
     */
    public static <T> T mapToBean(Map<String, String> map, Class<T> tClass) {
        // Goes through JSON text, so map keys must match the bean's serialized field names; any
        // failure, including a null jsonStr from objectToJson, ends in null.
        String jsonStr = objectToJson(map);
        T t = null;
        try {
            t = getGson().fromJson(jsonStr, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
