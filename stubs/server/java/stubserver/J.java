// Stand-in server part: JSON helpers for the replies ({code, msg, data} as BaseResponse reads them; code 1 is success).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

public final class J {

    static final Gson GSON = new Gson();

    private J() {
    }

    /** An object from name, value pairs. */
    public static JsonObject o(Object... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            out.add((String) pairs[i], v(pairs[i + 1]));
        }
        return out;
    }

    public static JsonElement v(Object x) {
        if (x == null) {
            return JsonNull.INSTANCE;
        } else if (x instanceof JsonElement) {
            return (JsonElement) x;
        } else if (x instanceof Number) {
            return new JsonPrimitive((Number) x);
        } else if (x instanceof Boolean) {
            return new JsonPrimitive((Boolean) x);
        } else if (x instanceof String || x instanceof Character) {
            return new JsonPrimitive(x.toString());
        } else if (x instanceof Collection) {
            JsonArray out = new JsonArray();
            for (Object item : (Collection<?>) x) {
                out.add(v(item));
            }
            return out;
        } else if (x instanceof Map) {
            JsonObject out = new JsonObject();
            ((Map<?, ?>) x).forEach((k, value) -> out.add(String.valueOf(k), v(value)));
            return out;
        }
        return GSON.toJsonTree(x);
    }

    /** Maps each item to a JSON value. */
    public static <T> JsonArray list(Collection<T> items, Function<T, Object> each) {
        JsonArray out = new JsonArray();
        for (T item : items) {
            out.add(v(each.apply(item)));
        }
        return out;
    }

    public static JsonObject ok(Object data) {
        return o("code", 1, "msg", "ok", "data", data);
    }

    public static JsonObject ok() {
        return o("code", 1, "msg", "ok");
    }

    /** Success with a message and no data. */
    public static JsonObject done(String msg) {
        return o("code", 1, "msg", msg);
    }

    public static JsonObject fail(int code, String msg) {
        return o("code", code, "msg", msg);
    }

    /** The reply to a call that needs a logged-in user. */
    public static JsonObject login() {
        return fail(-1, "请先登录");
    }
}
