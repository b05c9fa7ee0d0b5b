/*
 * Gson adapter for Integer that reads an empty JSON string as 0 and otherwise uses Gson's int
 * conversion. Deserialize runs a guarded empty-string check whose errors are ignored, then
 * converts. Parse failures become Gson syntax errors. Serialize writes the value as a JSON number.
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
 * 自定义Integer解析，避免后台返回空串或null
 */
public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        //捕获数据可能返回""空东西,或者null 进行异常容错
        try {
            // Exceptions from getAsString are swallowed here, so only the conversion below can
            // fail.
            if (json!=null && TextUtils.isEmpty(json.getAsString())){
                return 0;
            }
        } catch (Exception ignore) {
        }

        try {
            // A string such as "12.5" or "abc" fails Integer parsing and is rethrown as
            // JsonSyntaxException rather than mapped to 0.
            return json==null ? 0 : json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }


}
