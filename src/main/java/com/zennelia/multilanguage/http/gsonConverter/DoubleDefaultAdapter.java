/*
 * Gson adapter for Double that reads an empty JSON string as 0.0 and otherwise uses Gson's own
 * double conversion. Deserialize first runs a guarded empty-string check whose exceptions are
 * swallowed, then converts. Only NumberFormatException is turned into a Gson syntax error.
 * Serialize writes the value as a JSON string in plain decimal notation rather than as a JSON
 * number.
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
 * 自定义Double解析，避免后台返回空串或null
 * Double 精度缺陷，，
 * 还是使用BigDecimal   ，，除非是对精度要求不高
 */

public class DoubleDefaultAdapter implements JsonDeserializer<Double>,JsonSerializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        //捕获数据可能返回""空东西,或者null 进行异常容错
        try {
            // If getAsString throws, the exception is ignored and the conversion below decides the
            // result.
            if (json!=null && TextUtils.isEmpty(json.getAsString())){
                return 0.0d;
            }
        } catch (Exception ignore) {
        }

        try {
            // Text such as "1.5x" fails parsing; the NumberFormatException becomes
            // JsonSyntaxException so bad data is reported rather than read as 0.0.
            return json==null ? 0.0d : json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // valueOf goes through Double.toString, and toPlainString drops the exponent, so 1.0E10 is
        // sent as the string "10000000000".
        BigDecimal valueBd = BigDecimal.valueOf(src);
        return new JsonPrimitive(valueBd.toPlainString());
    }
}
