/*
 * Reads JSON into plain Java values by recursing through read: objects become LinkedHashMaps in
 * key order, arrays ArrayLists, and primitives Boolean, String or a number chosen in number, which
 * subclasses override.
 */
package com.solriro.zennelia.common.gsonConverter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map&lt;String, Any&gt; adapter: reads a JSON object into plain maps and lists, and keeps whole
 * numbers whole (Gson alone gives 1.0 for 1). Whole numbers become Long, the others Double.
 */
public class MapDefaultAdapter implements JsonDeserializer<Map<String, Object>> {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A top-level array, primitive or null gives an empty map rather than failing.
        Object value = read(json);
        return value instanceof Map ? cast(value) : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        return (Map<String, Object>) value;
    }

    protected Object read(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                map.put(entry.getKey(), read(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : (JsonArray) json) {
                list.add(read(element));
            }
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // getAsBigDecimal keeps the written digits exactly, so 1 and 1.5 can be told apart.
            return number(primitive.getAsBigDecimal());
        }
        return primitive.getAsString();
    }

    protected Object number(BigDecimal number) {
        // Whole when no fraction is left: 3.00 strips to scale 0 and gives Long 3, 1E+3 has scale
        // -3 and gives 1000, and 2.50 keeps scale 1 and gives Double 2.5; zero counts as whole by
        // its sign.
        if (number.signum() == 0 || number.stripTrailingZeros().scale() <= 0) {
            try {
                return number.longValueExact();
            } catch (ArithmeticException ignore) {
                // too large for a long
            }
        }
        // Fractions and whole numbers past long range, such as 1E+20, end as Double, which may
        // lose digits.
        return number.doubleValue();
    }
}
