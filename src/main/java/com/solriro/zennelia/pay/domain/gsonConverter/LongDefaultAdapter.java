/*
 * Gson adapter for Long that reads an empty string or a JSON null as 0 and wraps unparsable text
 * in JsonSyntaxException. Serialization writes the value as a plain number.
 */
package com.solriro.zennelia.pay.domain.gsonConverter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class LongDefaultAdapter implements JsonDeserializer<Long>, JsonSerializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // 空字符串按 0 处理
        try {
            // getAsString throws for elements such as objects; that exception is ignored and the
            // second block decides.
            if (json != null && TextUtils.isEmpty(json.getAsString()))
                return 0L;
        }catch (Exception exception) {

        }
        try {
            // For example, "9999999999" parses to that long although it exceeds the int range, and
            // "abc" ends as JsonSyntaxException.
            return json == null || json.isJsonNull() ? 0 : json.getAsLong();
        } catch (NumberFormatException exception) {

            throw new JsonSyntaxException(exception);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive(src);
    }
}
