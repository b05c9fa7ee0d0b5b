/*
 * Gson adapter for Long that reads an empty JSON string as 0 and otherwise uses Gson's long
 * conversion. Deserialize first makes a guarded empty-string check whose errors are ignored. It
 * then converts, and parse failures become Gson syntax errors. Serialize emits a JSON number.
 */
package com.zennelia.multilanguage.http.gsonConverter;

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

/**
 *
 * 自定义Long解析，避免后台返回空串或null
 */

public class LongDefaultAdapter implements JsonDeserializer<Long>, JsonSerializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        //捕获数据可能返回""空东西,或者null 进行异常容错
        try {
            // If getAsString throws, the error is dropped and the conversion below decides.
            if (json!=null && TextUtils.isEmpty(json.getAsString())){
                return 0L;
            }
        } catch (Exception ignore) {
        }

        try {
            // Text like "abc" throws NumberFormatException, rethrown as JsonSyntaxException so
            // malformed data is not silently read as zero.
            return json == null ? 0L : json.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
