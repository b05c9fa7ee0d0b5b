/*
 * Collects request parameters in one mutable map that starts with fields every request carries:
 * the user key when there is one, a millisecond timestamp, API and app versions, language and app
 * id. Typed put overloads turn numbers into strings and JSON values into text, and build() or
 * buildObject() hand back that same map.
 */
package net.zennelia.admin.core;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ParamsBuilder {

    private Map<String, Object> params;

    /**
     * The timestamp is fixed when the builder is created, not when build() is called.
     */
    public ParamsBuilder() {
        params = new HashMap<>();
        String key = DataManager.getInstance().getUserKey();
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        params.put("api_time", String.valueOf(System.currentTimeMillis()));
        params.put("api_version", "1.0");
        params.put("app_version", "2.29.9");
        params.put("lang", LanguageHelper.INSTANCE.getLanguage());
        params.put("app_pid", "AR0241");
    }

    public ParamsBuilder put(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * The list is stored as is rather than as text, and buildObject() exposes it with its real
     * type.
     */
    public ParamsBuilder put(String key, List<String> listValue) {
        params.put(key, listValue);
        return this;
    }

    public ParamsBuilder put(String key, double value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamsBuilder put(String key, long value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamsBuilder putAll(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public ParamsBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * A null value is ignored, so any existing entry for the key stays. A primitive such as
     * JsonPrimitive(5) is stored as the plain text 5, while an array such as [1,2] is stored as
     * its JSON text.
     */
    public ParamsBuilder put(String key, JsonElement value) {
        if (value != null) {
            if (value.isJsonPrimitive()) {
                put(key, value.getAsString());
            } else {
                put(key, value.toString());
            }
        }
        return this;
    }

    public ParamsBuilder append(JsonObject jsonObject) {
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public ParamsBuilder append(Map<String, String> mapParams) {
        if (mapParams != null)
            params.putAll(mapParams);
        return this;
    }

    /**
     * Returns the backing map itself through an unchecked cast, so later puts on this builder also
     * appear in the returned map.
     */
    public Map<String, String> build() {
        return (HashMap) params;
    }

    public Map<String, Object> buildObject() {
        return params;
    }

    public void remove(@NotNull String key) {
        params.remove(key);
    }

}
