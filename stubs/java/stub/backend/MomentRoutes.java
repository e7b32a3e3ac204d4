// Part of the backend stand-in: the moments (friend circle) paths - posts, likes, comments, label groups - answered
// from the store's tables "moment" (DynamicRequest rows + id), "moment_praise" {userId, roleId, sayId, sayType 1 post
// / 2 comment}, "moment_comment" (NewDynamicComment rows + id), "friend_label"; likes and comments are pushed to the
// owner as NIM custom notifications; also the stranger lookup nimserver/user/query/users (default roles of users).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public final class MomentRoutes {
    private static final String P = "/rice-main-business";
    private static final int PAGE = 10;
    private static final Store db = BackendServer.store;

    private MomentRoutes() {
    }

    public static void register() {
        BackendServer.route(P + "/user/circle/create", r -> {
            JsonObject m = r.json().deepCopy();
            m.addProperty("id", db.nextId());
            m.addProperty("readCount", 0);
            db.table("moment").add(m);
            return ok(m);
        });
        BackendServer.route(P + "/query/user/circle/infos", r -> {
            String me = r.param("userId");
            return page(r, me, m -> me.equals(s(m, "userId")) || related(me, s(m, "userId")));
        });
        BackendServer.route(P + "/query/user/my/circle/infos", r -> page(r, r.param("userId"), m -> r.param("userId").equals(s(m, "userId"))));
        BackendServer.route(P + "/query/user/users/circle/infos", r -> page(r, r.param("userId"), m -> {
            String lat = s(m, "latitude");
            return lat != null && !lat.isEmpty() && (r.param("lat") == null || near(m, r.param("lat"), r.param("lot"))) && open(m, r.param("userId"));
        }));
        BackendServer.route(P + "/query/user/users/circle/hot", r -> {
            List<JsonObject> all = new ArrayList<>(db.table("moment"));
            all.sort((a, b) -> likes(b) + comments(b).size() - likes(a) - comments(a).size());
            return page(r, r.param("userId"), all, m -> open(m, r.param("userId")));
        });
        BackendServer.route(P + "/query/user/circle/single/infos", r -> {
            JsonObject m = find("moment", r.param("id"));
            return m == null ? "{\"code\":-1}" : ok(view(m, null));
        });
        BackendServer.route(P + "/user/circle/delete", r -> {
            JsonObject m = find("moment", r.param("id"));
            if (m == null) return "{\"code\":-1}";
            db.table("moment").remove(m);
            db.table("moment_comment").removeIf(c -> r.param("id").equals(s(c, "circleId")));
            db.table("moment_praise").removeIf(p -> r.param("id").equals(s(p, "sayId")) && "1".equals(s(p, "sayType")));
            return ok("");
        });
        BackendServer.route(P + "/user/circle/role/update", r -> {
            JsonObject m = find("moment", r.param("id"));
            if (m == null) return "{\"code\":-1}";
            m.addProperty("showRules", 2);
            return ok("");
        });
        BackendServer.route(P + "/user/circle/thumb/count", r -> {
            for (JsonObject p : db.table("moment_praise")) {
                if (same(p, r, "sayId") && same(p, r, "sayType") && same(p, r, "userId")) return "{\"code\":-1}";
            }
            JsonObject p = r.json().deepCopy();
            db.table("moment_praise").add(p);
            boolean post = "1".equals(s(p, "sayType"));
            JsonObject say = find(post ? "moment" : "moment_comment", s(p, "sayId"));
            if (say != null) push(s(say, "userId"), s(p, "userId"), 1, post ? say : find("moment", s(say, "circleId")), p, null);
            return ok(p);
        });
        BackendServer.route(P + "/user/circle/thumb", r -> {
            if ("1".equals(r.param("isDeleted"))) {
                JsonObject c = find("moment_comment", r.param("id"));
                if (c == null) return "{\"code\":-1}";
                db.table("moment_comment").removeIf(x -> x == c || s(c, "id").equals(s(x, "prevUserId")));
                return ok("");
            }
            if (find("moment", r.param("circleId")) == null) return "{\"code\":-1}";
            JsonObject c = r.json().deepCopy();
            c.addProperty("id", db.nextId());
            // Lengths are whole seconds; anything else (no voice: "null") is kept as no value.
            for (String k : new String[]{"thumbVoiceLength", "thumbRadiosLength"}) {
                if (!s(c, k).matches("\\d+")) c.remove(k);
            }
            db.table("moment_comment").add(c);
            JsonObject m = find("moment", s(c, "circleId"));
            push(s(m, "userId"), s(c, "userId"), 2, m, c, c);
            return ok(c);
        });
        BackendServer.route(P + "/query/user/circle/thumb", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : comments(find("moment", r.param("id")))) {
                if ("0".equals(s(c, "prevUserId"))) list.add(comment(c));
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("msg", list);
            return o;
        });
        BackendServer.route(P + "/nimserver/user/query/users", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : r.json().getAsJsonArray("userIds")) {
                JsonObject u = find("user", id.getAsString());
                JsonObject role = u == null ? null : find("role", s(u, "defalutRoleId"));
                if (role != null) list.add(CoreRoutes.basic(role));
            }
            return ok(list);
        });
        BackendServer.route(P + "/user/circle/lable/create", r -> {
            JsonObject l = r.json().deepCopy();
            l.addProperty("id", db.nextId());
            db.table("friend_label").add(l);
            return ok(l);
        });
        BackendServer.route(P + "/user/circle/lable/delete", r -> {
            JsonObject l = find("friend_label", r.param("id"));
            if (l == null) return "{\"code\":-1}";
            db.table("friend_label").remove(l);
            return ok("");
        });
    }

    /**
     * Tells the owner of what was liked or commented on, through a NIM custom notification, when
     * the owner is the account signed in on this device (msgType 1 like, 2 comment).
     */
    private static void push(String owner, String actor, int msgType, JsonObject post, JsonObject say, JsonObject comment) {
        if (owner.equals(actor)) return;
        JsonObject u = find("user", actor);
        JsonObject role = find("role", u == null ? "" : s(u, "defalutRoleId"));
        JsonObject m = new JsonObject();
        m.addProperty("msgType", msgType);
        m.addProperty("userId", owner);
        m.add("circleId", post.get("id"));
        m.addProperty("accid", actor);
        m.addProperty("nickName", role == null ? "" : s(role, "roleNickName"));
        m.addProperty("image", role == null ? "" : s(role, "roleHeadUrl"));
        m.addProperty("sayId", msgType == 1 ? s(say, "sayId") : s(say, "id"));
        m.addProperty("sayType", msgType == 1 ? s(say, "sayType") : "1");
        if (comment != null) m.add("msg", comment);
        JsonObject value = new JsonObject();
        value.addProperty("msgType", msgType);
        value.add("userCirclePraiseMsg", m);
        JsonObject content = new JsonObject();
        content.addProperty("custom_notification_type", "friend_circle_notification");
        content.add("value", value);
        BackendServer.push(actor, owner, content.toString());
    }

    private static Object page(Request r, String me, Predicate<JsonObject> show) {
        List<JsonObject> all = new ArrayList<>(db.table("moment"));
        Collections.reverse(all);
        return page(r, me, all, show);
    }

    private static Object page(Request r, String me, List<JsonObject> all, Predicate<JsonObject> show) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject m : all) if (show.test(m)) shown.add(m);
        int no = r.param("pageNo") == null ? 1 : Integer.parseInt(r.param("pageNo"));
        JsonArray results = new JsonArray();
        for (int i = (no - 1) * PAGE; i >= 0 && i < Math.min(shown.size(), no * PAGE); i++) {
            results.add(view(shown.get(i), me));
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("totalPage", (shown.size() + PAGE - 1) / PAGE);
        msg.addProperty("totalRecord", shown.size());
        msg.add("results", results);
        return ok(msg);
    }

    /** A post as the feeds and the detail screen read it, with its likes and comment count. */
    private static JsonObject view(JsonObject m, String me) {
        JsonObject v = m.deepCopy();
        JsonArray praises = new JsonArray();
        int isThumb = 0;
        for (JsonObject p : db.table("moment_praise")) {
            if (!s(p, "sayId").equals(s(m, "id")) || !"1".equals(s(p, "sayType"))) continue;
            JsonObject role = find("role", s(p, "roleId"));
            JsonObject praise = p.deepCopy();
            if (role != null) {
                for (String k : new String[]{"roleHeadUrl", "roleNickName", "roleNumber"}) {
                    if (role.has(k)) praise.add(k, role.get(k));
                }
            }
            praises.add(praise);
            if (s(p, "userId").equals(me)) isThumb = 1;
        }
        v.add("userCirclePraises", praises);
        v.addProperty("thumbsCount", praises.size());
        v.addProperty("isThumb", isThumb);
        v.addProperty("thumbCount", comments(m).size() + "");
        return v;
    }

    private static JsonObject comment(JsonObject c) {
        JsonObject v = c.deepCopy();
        int likes = 0;
        for (JsonObject p : db.table("moment_praise")) {
            if (s(p, "sayId").equals(s(c, "id")) && "2".equals(s(p, "sayType"))) likes++;
        }
        v.addProperty("thumbCount", likes);
        JsonArray replies = new JsonArray();
        for (JsonObject x : db.table("moment_comment")) {
            if (s(c, "id").equals(s(x, "prevUserId"))) replies.add(comment(x));
        }
        v.add("userCircleThumbInfos", replies);
        return v;
    }

    private static List<JsonObject> comments(JsonObject m) {
        List<JsonObject> list = new ArrayList<>();
        if (m == null) return list;
        for (JsonObject c : db.table("moment_comment")) if (s(m, "id").equals(s(c, "circleId"))) list.add(c);
        return list;
    }

    private static int likes(JsonObject m) {
        int n = 0;
        for (JsonObject p : db.table("moment_praise")) {
            if (s(p, "sayId").equals(s(m, "id")) && "1".equals(s(p, "sayType"))) n++;
        }
        return n;
    }

    /** Whether the other user is a friend of me, or one I follow ("attention": accid follows userId). */
    private static boolean related(String me, String other) {
        return friend(me, other) || follows(me, other);
    }

    private static boolean friend(String me, String other) {
        for (JsonObject f : db.table("friend")) if (me.equals(s(f, "userId")) && other.equals(s(f, "accid"))) return true;
        return false;
    }

    private static boolean follows(String me, String other) {
        for (JsonObject a : db.table("attention")) if (me.equals(s(a, "accid")) && other.equals(s(a, "userId"))) return true;
        return false;
    }

    /**
     * Whether the post's showRules (the post screen's choices) open it to me: 2 the owner alone, 3 friends and fans,
     * 5 only and 6 all but the users of showRulesUsers (ids, comma-separated), 7 friends, 8 fans; as in the app's own
     * filter, 1 (public) and 4 (people nearby) are open to all.
     */
    private static boolean open(JsonObject m, String me) {
        String owner = s(m, "userId");
        boolean listed = Arrays.asList(s(m, "showRulesUsers").split(",")).contains(me);
        if (owner.equals(me)) return true;
        switch (s(m, "showRules")) {
            case "2": return false;
            case "3": return related(me, owner);
            case "5": return listed;
            case "6": return !listed;
            case "7": return friend(me, owner);
            case "8": return follows(me, owner);
            default: return true;
        }
    }

    /** Within 50 km of the given point. */
    private static boolean near(JsonObject m, String lat, String lot) {
        try {
            double dy = Double.parseDouble(s(m, "latitude")) - Double.parseDouble(lat);
            double dx = (Double.parseDouble(s(m, "longitude")) - Double.parseDouble(lot)) * Math.cos(Math.toRadians(Double.parseDouble(lat)));
            return Math.sqrt(dx * dx + dy * dy) * 111.2 <= 50;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static JsonObject find(String table, String id) {
        for (JsonObject o : db.table(table)) if (id != null && id.equals(s(o, "id"))) return o;
        return null;
    }

    private static boolean same(JsonObject o, Request r, String k) {
        return String.valueOf(r.param(k)).equals(s(o, k));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok(Object msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        if (msg instanceof JsonElement) o.add("msg", (JsonElement) msg);
        else o.addProperty("msg", String.valueOf(msg));
        return o;
    }
}
