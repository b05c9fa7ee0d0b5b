package com.solriro.zennelia.common.utils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class Preconditions {

    /**
     * 数字比较
     *
     * @param a a
     * @param b b
     */
    public static boolean equals(Number a, Number b) {
        // Two nulls count as equal. Number.equals is type-specific, so Integer 1 and Long 1L
        // compare unequal.
        return (a == null && b == null) || (a != null && b != null && a.equals(b));
    }

    /**
     * 获取 List 集合唯安全的长度，不为NULL
     *
     * @param list List
     * @return int
     */
    public static int getSafeSize(List list) {
        // A null list reports size 0, so callers can loop without a null check.
        return list == null ? 0 : list.size();
    }

    /**
     * 检查获取到的JsonElement是否有效
     *
     * @param jsonElement 待验证元素
     */
    public static boolean checkJsonElement(JsonElement jsonElement) {
        // A JSON null value counts as invalid, just like a missing key.
        return (jsonElement != null && !jsonElement.isJsonNull());
    }

    /**
     * 从一个 JsonObject 类型的对象中获取指定 key 的 JsonElement 对象，如果不存在返回 null
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JsonObject 的 key
     * @return JsonElement：获取到的有效对象；null：获取失败
     */
    @Nullable
    public static JsonElement getJsonElement(JsonObject jsonObject, String key) {
        // A null or JSON-null parent yields null instead of throwing.
        if (!checkJsonElement(jsonObject))
            return null;
        JsonElement jsonElement = jsonObject.get(key);
        return !checkJsonElement(jsonElement) ? null : jsonElement;
    }

    /**
     * 验证一个对象是否是 JSONObject 类型
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JsonObject 的 key
     * @return boolean:true：有效对象；false：无效对象
     */
    public static boolean checkIsJsonObject(JsonObject jsonObject, String key) {
        if (!checkJsonElement(jsonObject))
            return false;
        JsonElement jsonElement = jsonObject.get(key);
        // True only for a non-null value that is a JSON object. Primitives and arrays under the
        // key give false.
        return checkJsonElement(jsonElement) && jsonElement.isJsonObject();
    }

    /**
     * 从一个 JsonObject 类型的对象中获取指定 key 的 JsonObject 对象，如果不存在返回 null
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JsonObject 的 key
     * @return JsonObject：获取到的有效对象；null：获取失败
     */
    @Nullable
    public static JsonObject getJsonObject(JsonObject jsonObject, String key) {
        if (!checkJsonElement(jsonObject))
            return null;
        JsonElement jsonObject1 = jsonObject.get(key);
        // A value of any other JSON type under the key yields null, the same as a missing key.
        if (checkJsonElement(jsonObject1) && jsonObject1.isJsonObject())
            return jsonObject1.getAsJsonObject();
        else
            return null;
    }

    /**
     * 从一个 JsonObject 类型的对象中获取指定 key 下 "data" 的 JsonObject 对象，如果不存在返回 null
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JsonObject 的 key
     * @return JsonObject：获取到的有效对象；null：获取失败
     */
    @Nullable
    public static JsonObject getDataJsonObject(JsonObject jsonObject, String key) {
        // Reads jsonObject[key].data and requires both levels to be JSON objects.
        return getTargetJsonObject(jsonObject, key, "data");
    }

    /**
     * 从一个 JsonObject 类型的对象中获取指定 key 下 targetKey 的 JsonObject 对象，如果不存在返回 null
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JsonObject 的 key
     * @return JsonObject：获取到的有效对象；null：获取失败
     */
    @Nullable
    public static JsonObject getTargetJsonObject(JsonObject jsonObject, String key, String targetKey) {
        if (!checkJsonElement(jsonObject))
            return null;
        JsonElement jsonObject1 = jsonObject.get(key);
        if (checkJsonElement(jsonObject1) && jsonObject1.isJsonObject()) {
            // The cast is safe because isJsonObject was checked just above.
            JsonElement targetJsonObject1 = ((JsonObject) jsonObject1).get(targetKey);
            if (checkJsonElement(targetJsonObject1) && targetJsonObject1.isJsonObject()) {
                return targetJsonObject1.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * 从一个 JsonObject 类型的对象中获取指定 key 的 JsonArray 对象中指定位置的 JsonObject 对象，如果不存在返回 null
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JsonArray 的 key
     * @return JsonObject：获取到的有效对象；null：获取失败
     */
    @Nullable
    public static JsonObject getTargetJsonObjectFromArray(JsonObject jsonObject, String key, int index) {
        if (!checkJsonElement(jsonObject))
            return null;
        JsonElement jsonObjectArray = jsonObject.get(key);
        if (checkJsonElement(jsonObjectArray) && jsonObjectArray.isJsonArray()) {
            JsonArray jsonArray = (JsonArray) jsonObjectArray;
            // The array must be longer than index. For example, index 0 needs at least one
            // element.
            if (jsonArray.size() > index) {
                JsonElement targetJsonObject1 = jsonArray.get(index);
                if (checkJsonElement(targetJsonObject1) && targetJsonObject1.isJsonObject()) {
                    return targetJsonObject1.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * 验证一个对象是否是JSONArray类型
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JSONArray 的 key
     * @return boolean:true：有效对象；false：无效对象
     */
    public static boolean checkIsJsonArray(JsonObject jsonObject, String key) {
        if (!checkJsonElement(jsonObject))
            return false;
        JsonElement jsonArray = jsonObject.get(key);
        return checkJsonElement(jsonArray) && jsonArray.isJsonArray();
    }

    /**
     * 从一个 JsonObject 类型的对象中获取指定 key 的 JsonArray 对象，如果不存在返回 null
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JsonArray 的 key
     * @return JsonArray：获取到的有效对象；null：获取失败
     */
    @Nullable
    public static JsonArray getJsonArray(JsonObject jsonObject, String key) {
        if (!checkJsonElement(jsonObject))
            return null;
        JsonElement jsonArray = jsonObject.get(key);
        if (checkJsonElement(jsonArray) && jsonArray.isJsonArray())
            return jsonArray.getAsJsonArray();
        else
            return null;
    }

    /**
     * 从一个 JsonObject 类型的对象中获取指定 key 下 "data" 的 JsonArray 对象，如果不存在返回 null
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JsonObject 的 key
     * @return JsonArray：获取到的有效对象；null：获取失败
     */
    @Nullable
    public static JsonArray getDataJsonArray(JsonObject jsonObject, String key) {
        // Reads jsonObject[key].data as an array. key itself must hold an object.
        return getTargetJsonArray(jsonObject, key, "data");
    }

    /**
     * 从一个 JsonObject 类型的对象中获取指定 key 下 targetKey 的 JsonArray 对象，如果不存在返回 null
     *
     * @param jsonObject 上级 JsonObject
     * @param key        下级 JsonObject 的 key
     * @return JsonArray：获取到的有效对象；null：获取失败
     */
    @Nullable
    public static JsonArray getTargetJsonArray(JsonObject jsonObject, String key, String targetKey) {
        if (!checkJsonElement(jsonObject))
            return null;
        JsonElement jsonObject1 = jsonObject.get(key);
        if (checkJsonElement(jsonObject1) && jsonObject1.isJsonObject()) {
            JsonElement targetJsonObject1 = ((JsonObject) jsonObject1).get(targetKey);
            if (checkJsonElement(targetJsonObject1) && targetJsonObject1.isJsonArray()) {
                return targetJsonObject1.getAsJsonArray();
            }
        }
        return null;
    }

    @Nullable
    public static JsonObject getMetaLayoutsJsonObject(JsonObject jsonObject) {
        // Walks meta.layouts[0]. If any step is missing or has the wrong type, the result is null,
        // because a null parent is accepted by the next lookup.
        JsonObject metaJsonObject = getJsonObject(jsonObject, "meta");
        return getTargetJsonObjectFromArray(metaJsonObject, "layouts", 0);
    }

    /**
     * defaultT is returned only when t is null. Other "empty" values, such as an empty string, are
     * returned as they are.
     */
    public static <T> T NullCheck(T t, T defaultT) {
        return t != null ? t : defaultT;
    }
}
