/*
 * Gson adapter that reads an Integer, mapping empty or null JSON to 0 and rejecting text that is
 * not an int.
 */
package com.solriro.zennelia.common.gsonConverter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 描述 Integer类型适配器
 */
public class IntegerDefaultAdapter implements JsonDeserializer<Integer>, JsonSerializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // An empty string gives 0. JSON null makes getAsString throw, which is swallowed so
            // the null check below returns 0.
            if (json != null && TextUtils.isEmpty(json.getAsString())) {
                return 0;
            }
        } catch (Exception ignore) {
        }

        try {
            return json == null || json.isJsonNull() ? 0 : json.getAsInt();
        } catch (NumberFormatException e) {
            // Text that int parsing refuses, such as "abc", becomes JsonSyntaxException, while
            // "12" gives 12.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

}
