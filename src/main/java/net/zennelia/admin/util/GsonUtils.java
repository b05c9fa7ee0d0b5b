/*
 * Wraps one shared Gson, configured with the program's default adapters for integer, double, long,
 * string and decimal values, to convert between Java objects, JSON text and Gson's JsonObject and
 * JsonArray trees. The tree and map conversions first serialize with that Gson and then reparse
 * the text, so the registered adapters shape every result. The map conversions read that text with
 * a second Gson built by GsonFactory or GsonFactoryKotlin. The instance is created once, through
 * the nested holder, on the first call to getInstance.
 */
package net.zennelia.admin.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;
import com.solriro.zennelia.common.gsonConverter.GsonFactoryKotlin;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zennelia.multilanguage.http.gsonConverter.BigDecimalDefaultAdapter;
import com.zennelia.multilanguage.http.gsonConverter.DoubleDefaultAdapter;
import com.zennelia.multilanguage.http.gsonConverter.IntegerDefaultAdapter;
import com.zennelia.multilanguage.http.gsonConverter.LongDefaultAdapter;
import com.zennelia.multilanguage.http.gsonConverter.StringDefaultAdapter;

import org.json.JSONArray;

public class GsonUtils {

    private Gson gson;

    /**
     * Boxed and primitive types get the same adapter registered separately, since Gson looks
     * adapters up by exact type. Complex map key serialization writes maps whose keys are not
     * strings or primitives as arrays of key-value pairs instead of using each key's toString.
     */
    private GsonUtils() {
        gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                .registerTypeAdapter(long.class, new LongDefaultAdapter())
                .registerTypeAdapter(String.class, new StringDefaultAdapter())
                .registerTypeAdapter(BigDecimal.class, new BigDecimalDefaultAdapter())
                .enableComplexMapKeySerialization()
                .create();
    }


    /**
     * The first call loads Holder, whose static initializer builds the instance; JVM class
     * initialization makes this lazy and runs it once.
     */
    public static GsonUtils getInstance() {
        return Holder.INSTANCE;
    }

    public String beanToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Passing the type lets Gson serialize generics, such as a List of beans, by their declared
     * element type instead of the runtime class.
     */
    public String beanToJson(Object object, Type type) {
        return gson.toJson(object, type);
    }

    public <T> T jsonToBean(String jsonStr, Class<T> clazz) {
        return gson.fromJson(jsonStr, clazz);
    }
    public <T> T jsonToBean(String jsonStr, Type type) {
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Serializes with the configured Gson and parses the text back into a tree. Returns null when
     * the bean does not serialize to a JSON object, for example a list or a plain string.
     */
    public <T> JsonObject beanToJsonObject(T bean) {
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(beanToJson(bean));
        if (jsonElement.isJsonObject()) {
            return jsonElement.getAsJsonObject();
        }
        return null;
    }

    public <T> JsonArray beanToJsonArray(T bean) {
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(beanToJson(bean));
        if (jsonElement.isJsonArray()) {
            return jsonElement.getAsJsonArray();
        }
        return null;
    }

    public <T> JsonArray beanToJsonArray(T bean, Type type) {
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(beanToJson(bean, type));
        if (jsonElement.isJsonArray()) {
            return jsonElement.getAsJsonArray();
        }
        return null;
    }

    /**
     * 把json字符串转为带泛型T的java对象
     *
     * @param sJson 字符串
     * @param clazz class对象
     * @param <T>   泛型
     * @return 带泛型T的java对象
     */
    public <T> List<T> json2ObList(String sJson, Class<T> clazz) {
        // Each array element is read as text and deserialized on its own with the configured Gson.
        // Any exception, including malformed JSON in sJson, is printed and makes the method return
        // null rather than a partial or empty list.
        List<T> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(sJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(gson.fromJson(jsonArray.getString(i), clazz));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public HashMap<String, Object> object2HashMapKotlin(Object object) {
        // The second Gson only reads text already written by the shared configured Gson, so the
        // map reflects the adapters' output. The anonymous TypeToken subclass keeps the generic
        // HashMap type that erasure would otherwise drop.
        String json = GsonUtils.getInstance().beanToJson(object);
        Gson gson = GsonFactoryKotlin.Companion.createGsonMapTypeOriginal();
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public Map<String, Object> object2MapJava(Object object) {
        String json = GsonUtils.getInstance().beanToJson(object);
        Gson gson = GsonFactory.createGsonMapTypeOriginal();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    private static class Holder {
        private static final GsonUtils INSTANCE = new GsonUtils();
    }
}
