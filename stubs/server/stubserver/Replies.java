/* Part of the stand-in backend (see StubServer): the reply envelope the app reads. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Replies {
    private static final Gson GSON = new Gson();

    private Replies() {
    }

    /** {"err": 0, "msg": "", ...the result's fields}; a result that is not an object goes under "data". */
    static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("err", 0);
        o.addProperty("msg", "");
        if (result != null) {
            JsonElement e = GSON.toJsonTree(result);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    o.add(f.getKey(), f.getValue());
                }
            } else {
                o.add("data", e);
            }
        }
        return o;
    }

    static JsonObject fail(int err, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("err", err);
        o.addProperty("msg", msg);
        return o;
    }

    /** A map of the given keys and values, in order: map("id", 1, "name", "x"). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
