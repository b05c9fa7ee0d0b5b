/*
 * Gson adapter for String that replaces missing, empty or non-primitive JSON values with an empty
 * string when reading, and writes strings back as JSON primitives.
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

import java.lang.reflect.Type;

/**
 * 自定义String解析，避免后台返回null
 */
public class StringDefaultAdapter implements JsonSerializer<String>, JsonDeserializer<String> {


    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Objects, arrays and empty strings all become "", and numbers or booleans come back as
        // their text, for example 5 becomes "5".
        try {
            //解析是否String类型的出错问题
            return json != null && json.isJsonPrimitive() && !TextUtils.isEmpty(json.getAsString()) ? json.getAsString() : "";
        } catch (Exception e) {
            // Any exception from reading the value is printed and swallowed, so this deserializer
            // returns "" instead of failing the whole parse.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public JsonElement serialize(String string, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(string);
    }
}
