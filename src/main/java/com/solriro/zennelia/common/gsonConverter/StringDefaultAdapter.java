package com.solriro.zennelia.common.gsonConverter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 描述：String类型适配器
 */
public class StringDefaultAdapter implements JsonDeserializer<String>, JsonSerializer<String> {

    /**
     * Gson invokes this call-back method during deserialization when it encounters a field of the
     * specified type.
     *
     * @param json    The Json data being deserialized
     * @param typeOfT The type of the Object to deserialize to
     * @return the string value, or an empty string for a missing or empty value
     */
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Numbers and booleans come back as their text, so 12 becomes "12" and true becomes
        // "true". For objects and arrays getAsString throws in both steps. The first failure is
        // swallowed, but the second reaches the caller.
        try {
            if (json != null && TextUtils.isEmpty(json.getAsString())) {
                return "";
            }
        } catch (Exception ignore) {
        }
        return json == null ? "" : json.getAsString();
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

}
