/*
 * Converts between JSON text, Gson trees and Java objects, and turns plain Java collections,
 * arrays and maps into org.json JSONArray and JSONObject values. Gson work goes through getGson,
 * which hands each thread its own instance made by GsonFactory. On the org.json side, map2Json,
 * collection2Json and object2Json pass every element through wrap, so nested containers are
 * converted recursively and values wrap cannot map become null.
 */
package com.solriro.alivideo.video.net.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solriro.alivideo.video.net.gsonConverter.GsonFactory;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    /**
     * Each thread gets its own Gson on its first getGson call and reuses it afterwards.
     */
    private static ThreadLocal<Gson> gsonThreadLocal = new ThreadLocal<Gson>() {
        @Override
        protected Gson initialValue() {
            return GsonFactory.createGson();
        }
    };

    private static JSONArray collection2Json(Collection<?> array) {
        JSONArray json = new JSONArray();
        // A null collection yields an empty array rather than an exception.
        if (array != null) {
            Iterator<?> itor = array.iterator();
            while (itor.hasNext()) {
                Object object = itor.next();
                object = wrap(object);
                json.put(object);
            }
        }
        return json;
    }

    public static <T> T fromJson(JsonElement jsonElement, Class<T> clazz) {
        return getGson().fromJson(jsonElement, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(JsonElement jsonElement, Type type) {
        return getGson().fromJson(jsonElement, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static JsonElement getCheckedJsonElement(JsonObject jsonObject, String filed) {
        // Returns null both when the field is absent and when it holds JSON null, so callers need
        // only one check.
        if (jsonObject.has(filed) && !jsonObject.get(filed).isJsonNull()) {
            return jsonObject.get(filed);
        }
        return null;
    }

    public static Gson getGson() {
        return gsonThreadLocal.get();
    }

    /**
     * 判断是否为 json 格式
     *
     * @param jsonStr json 字符串
     * @return true|false
     */
    public static boolean isJson(String jsonStr) {
        // Returns false whenever parsing throws and true otherwise; the parsed tree is discarded.
        try {
            JsonParser parser = new JsonParser();
            parser.parse(jsonStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static JSONObject map2Json(Map<?, ?> map) {
        JSONObject json = new JSONObject();
        Iterator<?> itor = map.entrySet().iterator();
        while (itor.hasNext()) {
            Map.Entry entry = (Map.Entry) itor.next();
            // Keys must be Strings: a non-String key throws ClassCastException and a null key
            // throws NullPointerException, both out of this method.
            String key = (String) entry.getKey();
            if (key == null) {
                throw new NullPointerException("key == null");
            }
            Object value = entry.getValue();
            value = wrap(value);
            try {
                // A value org.json rejects, such as a NaN Double, is printed and that entry is
                // left out instead of failing the whole map.
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 将泛型为 T 的 Map 转成 json
     *
     * @param map
     * @param <T>
     * @return json 字符串
     */
    public static <T> String mapToJson(Map<String, T> map) {
        return getGson().toJson(map);
    }

    public static JsonElement clearFiledOfData(JsonObject jsonObject) {
        return jsonObject.get("data");
    }

    public static <T> T clearFiledOfData(JsonObject jsonObject, Class<T> clazz) {
        // Throws ClassCastException when data is present but is not a JSON object, for example an
        // array.
        return getGson().fromJson(jsonObject.getAsJsonObject("data"), clazz);
    }

    public static JSONArray object2Json(Object array) throws JSONException {
        // Only array objects are accepted, so a String or List here throws JSONException.
        // Primitive arrays work because Array.get boxes each element: int[]{1, 2} becomes [1,2].
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive data: " + array.getClass());
        }
        final int length = Array.getLength(array);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < length; ++i) {
            jsonArray.put(wrap(Array.get(array, i)));
        }
        return jsonArray;
    }

    public static JSONObject string2JSONObject(String jsonString) {
        JSONObject jsonObject = null;
        try {
            // Returns null when parsing fails or the top-level value is not an object: for "[1]"
            // the cast to JSONObject throws and is caught.
            Object obj = new JSONTokener(jsonString).nextValue();
            jsonObject = (JSONObject) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 将当前对象解析为 json 字符串
     *
     * @param object
     * @return String
     */
    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static String toJson(Object object, Type type) {
        return getGson().toJson(object, type);
    }

    /**
     * 根据所给的 object 类型，转换成 org.json 中数据结构
     *
     * @param object 待解析的对象
     * @return JSONArray / JSONObject
     */
    private static Object wrap(Object object) {
        if (object == null) {
            return null;
        }
        // Order matters. org.json containers pass through untouched; Collections, arrays and Maps
        // are converted recursively; boxed primitives and Strings are kept; any other java.* class
        // becomes its toString, e.g. a BigDecimal.
        if (object instanceof JSONArray || object instanceof JSONObject) {
            return object;
        }
        try {
            if (object instanceof Collection) {
                return collection2Json((Collection<?>) object);
            } else if (object.getClass().isArray()) {
                return object2Json(object);
            } else if (object instanceof Map) {
                return map2Json((Map<?, ?>) object);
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
        } catch (Exception ignored) { }
        return null;
    }

}
