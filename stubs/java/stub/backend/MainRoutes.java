// Part of the backend stand-in: the main screen's paths - the start-up login check, the friends'
// positions for the nearby-friend tips, and closing one's own need from the my-needs list.
// Tables read: "distance_notice" {userId, accid} (who asked to be told of whom), "location" (the
// reports of /user/location/report, newest last), "need" (the find part's orders); "login_check" is written.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class MainRoutes {
    private static final String P = "/rice-main-business";
    private static final Store db = BackendServer.store;

    private MainRoutes() {
    }

    public static void register() {
        BackendServer.route(P + "/system/user/info/login/check", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.param("userId"));
            o.addProperty("time", System.currentTimeMillis());
            db.table("login_check").add(o);
            return answer(200, o);
        });
        // the newest reported position of each user the asker wants distance tips about
        BackendServer.route(P + "/user/inter/query/notice/infos", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : db.table("distance_notice")) {
                if (!s(n, "userId").equals(r.param("userId"))) continue;
                JsonObject last = null;
                for (JsonObject l : db.table("location")) if (s(l, "userId").equals(s(n, "accid"))) last = l;
                if (last == null) continue;
                JsonObject m = last.deepCopy();
                m.addProperty("userId", Integer.parseInt(s(n, "accid")));
                list.add(m);
            }
            return answer(200, list);
        });
        // the poster closes a need that is not yet done
        BackendServer.route(P + "/server/user/request/order/cancle/order", r -> {
            for (JsonObject n : db.table("need")) {
                if (!s(n, "id").equals(r.param("orderRequestId"))) continue;
                if (n.get("orderStatus").getAsInt() >= 7) return answer(-1, "订单状态已变化");
                n.addProperty("orderStatus", 10);
                return answer(200, n);
            }
            return answer(-1, "订单不存在");
        });
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject answer(int code, Object msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (msg instanceof JsonElement) o.add("msg", (JsonElement) msg);
        else o.addProperty("msg", String.valueOf(msg));
        return o;
    }
}
