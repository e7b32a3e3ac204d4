// Stand-in for the app's backend: one HTTP request as a route handler sees it.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Request {
    public final String method;
    public final String path;
    public final byte[] bytes;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private JsonObject json;

    Request(String method, String path, String rawQuery, String contentType, byte[] bytes) {
        this.method = method;
        this.path = path;
        this.bytes = bytes;
        this.query = decode(rawQuery);
        this.form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? decode(body()) : new HashMap<String, String>();
    }

    /** A query, form or JSON body field as text; null when absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        JsonElement e = json().get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The body as a JSON object, or an empty one when it is no JSON object. */
    public JsonObject json() {
        if (json == null) {
            try {
                JsonElement e = JsonParser.parseString(body());
                json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                json = new JsonObject();
            }
        }
        return json;
    }

    public String body() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return m;
    }
}
