/*
 * Gson adapter for BigDecimal that reads an empty JSON string as zero and otherwise lets Gson
 * parse the value. Deserialize works in two passes: a guarded empty-string check, then the real
 * conversion. Any failure in the first pass is ignored so that the second pass decides. Serialize
 * writes the value back as a JSON number.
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
import java.math.BigDecimal;

/**
 * 自定义BigDecimal解析，避免后台返回空串或null
 */

public class BigDecimalDefaultAdapter implements JsonSerializer<BigDecimal>,JsonDeserializer<BigDecimal>{

    @Override
    public BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
          //捕获数据可能返回""空东西,或者null 进行异常容错
        try {
            // getAsString throws for elements with no single string form; the catch drops that, so
            // such input is left to the conversion below. Example: "" returns ZERO here.
            if (json!=null && TextUtils.isEmpty(json.getAsString())){
                return BigDecimal.ZERO;
            }
        } catch (Exception ignore) {
        }

        try {
            // A string such as "abc" raises NumberFormatException, which is rethrown as
            // JsonSyntaxException so Gson reports a parse error instead of yielding zero.
            return json==null ? BigDecimal.ZERO : json.getAsBigDecimal();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(BigDecimal src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
