/*
 * Gson adapter that reads a Boolean leniently from JSON and writes it back as a JSON boolean.
 */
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
 * 描述 Boolean类型适配器
 */
public class BooleanDefaultAdapter implements JsonDeserializer<Boolean>, JsonSerializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
        try {
            // Only the exact string "true", or a digit string equal to 1, gives true: "1" and JSON
            // true yield true, while "0", "2", "TRUE" or "yes" yield false.
            if (jsonPrimitive.getAsString().equals(json.getAsString())) {
                if ("true".equals(json.getAsString())) {
                    return true;
                } else if (TextUtils.isDigitsOnly(json.getAsString())) {
                    // A digit string too large for an int makes getAsInt throw, which is caught
                    // and gives false.
                    return json.getAsInt() == 1 ? true : false;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

}
