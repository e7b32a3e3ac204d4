// Part of the backend stand-in: the find tab's paths - people nearby, the lightning match (with the
// match notification the server pushes through NIM), skills, needs, their orders, reviews and claims.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public final class FindRoutes {
    private static final String P = "/rice-main-business";
    private static final int PAGE = 10;
    private static final Store db = BackendServer.store;
    private static final String[] ROLE_KEYS = {"id", "userId", "roleName", "roleNickName", "roleCategory", "birthDate",
            "sex", "myText", "roleNumber", "isDeleted", "roleHeadUrl"};

    private FindRoutes() {
    }

    public static void register() {
        BackendServer.route(P + "/user/location/report", r -> {
            db.table("location").add(r.json().deepCopy());
            return ok("");
        });
        BackendServer.route(P + "/user/inter/query/incind/infos", FindRoutes::nearby);
        BackendServer.route(P + "/user/inter/query/flicker/infos", FindRoutes::startMatch);
        BackendServer.route(P + "/user/inter/query/flicker/infos/close", r -> {
            db.table("flicker").removeIf(f -> s(f, "userId").equals(r.param("userId")));
            return ok("");
        });
        // skills
        BackendServer.route(P + "/server/user/action/art/order/query", r -> page(r, db.table("skill"), k -> true, FindRoutes::skill));
        BackendServer.route(P + "/server/user/action/art", r -> "POST".equals(r.method) ? postSkill(r)
                : ok(list(db.table("skill"), k -> s(k, "userId").equals(r.param("userId")), FindRoutes::skill)));
        BackendServer.route(P + "/server/user/query/art", r -> {
            JsonObject k = find("skill", r.param("artId"));
            return k == null ? fail(-1, "技能不存在") : ok(skill(k));
        });
        BackendServer.route(P + "/server/user/action/art/order/accept", r -> {
            JsonObject k = find("skill", r.param("artId"));
            return k == null ? fail(-1, "技能不存在") : invite(r.param("orderRequestId"), s(k, "userId"), k);
        });
        // needs
        BackendServer.route(P + "/server/user/action/request/order/query", r -> page(r, db.table("need"), n -> i(n, "orderStatus") == 1, FindRoutes::need));
        BackendServer.route(P + "/server/user/action/request", r -> "POST".equals(r.method) ? postNeed(r)
                : ok(list(db.table("need"), n -> s(n, "userId").equals(r.param("userId")), FindRoutes::need)));
        BackendServer.route(P + "/server/user/action/request/order/accept", r -> {
            String me = r.param("userId");
            JsonObject skill = null;
            JsonObject n = find("need", r.param("orderRequestId"));
            for (JsonObject k : db.table("skill")) {
                if (n != null && s(k, "userId").equals(me) && s(k, "artCategory").equals(s(n, "requestType"))) skill = k;
            }
            return skill == null ? fail(-1, "请先发布该类型的技能") : invite(r.param("orderRequestId"), me, skill);
        });
        BackendServer.route(P + "/server/user/action/order/accept", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject v : db.table("invite")) {
                JsonObject n = find("need", s(v, "requestId"));
                if (n == null || !s(v, "userId").equals(r.param("userId"))) continue;
                JsonObject t = invitation(v);
                t.add("orderRequestInfo", need(n));
                list.add(t);
            }
            return ok(list);
        });
        BackendServer.route(P + "/server/user/query/request", r -> {
            JsonObject n = find("need", r.param("orderRequestId"));
            return n == null ? fail(-1, "订单不存在") : ok(need(n));
        });
        // the order's steps: {path, status it must be in (0 = any before 7), status it moves to}
        String[][] steps = {{"/server/user/pay/request/order/pre", "0", "1"},
                {"/server/user/pay/request/order/ack/order/server", "2", "3"},
                {"/server/user/pay/request/order/start/server", "3", "5"},
                {"/server/user/pay/request/order/shour/start/server", "5", "6"},
                {"/server/user/pay/request/order/refuse/start/server", "5", "3"},
                {"/server/user/pay/request/order/shour/stop/server", "6", "7"},
                {"/server/user/pay/request/order/app/stop/pay", "7", "8"}};
        for (final String[] step : steps) {
            BackendServer.route(P + step[0], r -> {
                JsonObject n = find("need", r.param("orderRequestId"));
                if (n == null || i(n, "orderStatus") != Integer.parseInt(step[1])) return fail(-1, "订单状态已变化");
                // the poster pays the deposit when publishing, the server when confirming, the poster the price when it is done
                if (step[1].equals("0") && !pay(s(n, "userId"), null, i(n, "orderPayMoney"))
                        || step[1].equals("2") && !pay(s(n, "accid"), null, i(n, "orderPayMoney"))
                        || step[1].equals("7") && !pay(s(n, "userId"), s(n, "accid"), i(n, "orderMoney"))) return fail(-1, "余额不足");
                n.addProperty("orderStatus", Integer.parseInt(step[2]));
                if (step[1].equals("7")) {
                    RoleRoutes.water(s(n, "userId"), i(n, "orderMoney"), 2, 7);
                    RoleRoutes.water(s(n, "accid"), i(n, "orderMoney"), 1, 6);
                }
                return ok(need(n));
            });
        }
        BackendServer.route(P + "/server/user/pay/request/order/ack/order/request", r -> {
            JsonObject n = find("need", r.param("id"));
            if (n == null || i(n, "orderStatus") != 1) return fail(-1, "订单状态已变化");
            for (JsonObject v : db.table("invite")) {
                if (s(v, "requestId").equals(s(n, "id")) && s(v, "userId").equals(r.param("accid"))) {
                    for (String k : new String[]{"orderMoney", "orderPayMoney", "accid", "makeApplionMentDate"}) n.add(k, r.json().get(k));
                    n.addProperty("accidRoleId", s(v, "roleId"));
                    n.addProperty("accidRoleArtId", s(v, "artId"));
                    n.addProperty("orderStatus", 2);
                    return ok(need(n));
                }
            }
            return fail(-1, "对方未应邀");
        });
        // the poster cancels: a server who already paid the deposit may then claim it
        BackendServer.route(P + "/server/user/request/order/cancle/server", r -> cancel(r, 1));
        // the server gives up before starting: the poster may claim the server's deposit
        BackendServer.route(P + "/server/user/pay/request/order/stop/server", r -> cancel(r, 2));
        BackendServer.route(P + "/server/user/request/order/access", r -> {
            JsonObject n = find("need", r.param("requestId"));
            if (n == null || i(n, "orderStatus") != 8) return fail(-1, "订单状态已变化");
            JsonObject c = r.json().deepCopy();
            c.addProperty("id", db.nextId());
            db.table("skill_comment").add(c);
            n.addProperty("orderStatus", 9);
            return ok(c);
        });
        BackendServer.route(P + "/server/user/request/order/claim", r -> ok(list(db.table("claim"),
                c -> s(c, "userId").equals(r.param("userId")), c -> {
                    JsonObject v = c.deepCopy();
                    JsonObject n = find("need", s(c, "orderRequestId"));
                    v.add("orderRequestInfo", need(n));
                    String other = s(c, "duptyId").equals("1") ? s(n, "userId") : s(n, "accid");
                    v.add("roleBasicInfoMessage", role(other, s(c, "duptyId").equals("1") ? s(n, "roleId") : s(n, "accidRoleId")));
                    return v;
                })));
        BackendServer.route(P + "/server/user/request/order/action/claim", r -> {
            JsonObject c = find("claim", r.param("id"));
            if (c == null || i(c, "claimStatus") != 1) return fail(-1, "索赔单已处理");
            c.addProperty("claimStatus", Integer.parseInt(r.param("status")));
            // the held deposit goes to the claimer, or back to the party at fault when the claim is given up
            JsonObject n = find("need", s(c, "orderRequestId"));
            String to = i(c, "claimStatus") == 3 ? s(c, "userId") : s(c, "duptyId").equals("1") ? s(n, "userId") : s(n, "accid");
            for (JsonObject u : users()) if (s(u, "id").equals(to)) u.addProperty("userAmount", i(u, "userAmount") + i(c, "claimAmount"));
            c.addProperty("updateTime", now());
            return ok(c);
        });
    }

    /** Everyone else's default role with its last reported place, by distance in km within 1000 km. */
    private static Object nearby(Request r) {
        String me = r.param("userId");
        JsonObject mine = place(me);
        JsonArray list = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : users()) {
            String id = s(u, "id");
            JsonObject at = place(id);
            if (mine == null || at == null) continue;
            JsonObject v = role(id, null);
            v.addProperty("range", Math.round(km(mine, at) * 100) / 100.0);
            if (v.get("range").getAsDouble() <= 1000) found.add(v);
        }
        int size = r.param("pageSize") == null ? 30 : Integer.parseInt(r.param("pageSize"));
        for (int k = 0; k < Math.min(size, found.size()); k++) list.add(found.get(k));
        return list.size() == 0 ? "{\"code\":-1}" : ok(list);
    }

    /**
     * Puts the user in the match pool; when someone already waiting fits the user's filter and the
     * user fits theirs, both leave the pool and the server tells the user through a NIM custom
     * notification from the partner.
     */
    private static Object startMatch(Request r) {
        JsonObject me = r.json().deepCopy();
        String id = s(me, "userId");
        db.table("flicker").removeIf(f -> s(f, "userId").equals(id));
        for (JsonObject other : db.table("flicker")) {
            if (fits(me, other) && fits(other, me)) {
                db.table("flicker").remove(other);
                BackendServer.push(s(other, "userId"), id, "{\"custom_notification_type\":\"fast_matching_notify\",\"value\":{\"msgType\":1,\"msgText\":\"闪配成功\"}}");
                return ok("");
            }
        }
        db.table("flicker").add(me);
        return ok("");
    }

    /** Whether the user waiting under b is what a's filter asks for: sex, age and distance. */
    private static boolean fits(JsonObject a, JsonObject b) {
        JsonObject role = role(s(b, "userId"), null);
        int age = age(s(role, "birthDate"));
        double d = km(a, b);
        return (s(role, "sex").equals(s(a, "mouthSex")) || i(a, "mouthSex") < 1) && age >= i(a, "mouthMinAge") && age <= i(a, "mouthMaxAge")
                && d <= Double.parseDouble(s(a, "range"));
    }

    private static Object postSkill(Request r) {
        JsonObject in = r.json();
        JsonObject k = in.has("id") ? find("skill", s(in, "id")) : null;
        for (JsonObject o : db.table("skill")) {
            if (o != k && s(o, "userId").equals(s(in, "userId")) && s(o, "artCategory").equals(s(in, "artCategory"))) return fail(-1, "一个类型只能对应一个技能");
        }
        if (k == null) {
            k = new JsonObject();
            k.addProperty("id", db.nextId());
            db.table("skill").add(k);
        }
        for (String key : in.keySet()) if (!key.equals("id")) k.add(key, in.get(key));
        return ok(skill(k));
    }

    private static Object postNeed(Request r) {
        JsonObject in = r.json();
        JsonObject n = in.has("id") ? find("need", s(in, "id")) : null;
        if (n == null) {
            n = new JsonObject();
            n.addProperty("id", db.nextId());
            n.addProperty("orderStatus", 0);
            db.table("need").add(n);
        } else if (i(n, "orderStatus") > 1) {
            return fail(-1, "订单状态已变化");
        }
        for (String key : in.keySet()) if (!key.equals("id")) n.add(key, in.get(key));
        return ok(need(n));
    }

    /** The user (with the given skill, if any) offers to serve the need: once per user, not on one's own need. */
    private static Object invite(String needId, String userId, JsonObject skill) {
        JsonObject n = find("need", needId);
        if (n == null || i(n, "orderStatus") != 1) return fail(-1, "该需求已停止应邀");
        if (s(n, "userId").equals(userId)) return fail(-1, "不能应邀自己的需求");
        for (JsonObject v : db.table("invite")) {
            if (s(v, "requestId").equals(needId) && s(v, "userId").equals(userId)) return fail(-2, "已应邀");
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", db.nextId());
        v.addProperty("userId", Integer.parseInt(userId));
        v.addProperty("roleId", skill == null ? s(role(userId, null), "id") : s(skill, "roleId"));
        v.addProperty("requestId", Integer.parseInt(needId));
        v.addProperty("artId", skill == null ? "0" : s(skill, "id"));
        v.addProperty("artCategory", s(n, "requestType"));
        v.addProperty("invatDate", now());
        db.table("invite").add(v);
        return ok(invitation(v));
    }

    /** Moves money (in fen) from one wallet to another (or out, to the platform); false if it is short. */
    private static boolean pay(String from, String to, int amount) {
        JsonObject a = null, b = null;
        for (JsonObject u : users()) {
            if (s(u, "id").equals(from)) a = u;
            if (s(u, "id").equals(to)) b = u;
        }
        if (amount == 0) return true;
        if (a == null || i(a, "userAmount") < amount) return false;
        a.addProperty("userAmount", i(a, "userAmount") - amount);
        if (b != null) b.addProperty("userAmount", i(b, "userAmount") + amount);
        return true;
    }

    private static Object cancel(Request r, int duty) {
        JsonObject n = find("need", r.param("orderRequestId"));
        if (n == null || i(n, "orderStatus") >= 7) return fail(-1, "订单状态已变化");
        if (i(n, "orderStatus") >= 3) {
            JsonObject c = new JsonObject();
            c.addProperty("id", db.nextId());
            c.addProperty("userId", duty == 1 ? s(n, "accid") : s(n, "userId"));
            c.addProperty("orderRequestId", s(n, "id"));
            c.addProperty("duptyId", duty);
            c.addProperty("claimStatus", 1);
            c.addProperty("claimAmount", s(n, "orderPayMoney"));
            c.addProperty("updateTime", now());
            db.table("claim").add(c);
        }
        n.addProperty("orderStatus", 10);
        return ok(need(n));
    }

    private static JsonObject skill(JsonObject k) {
        JsonObject v = k.deepCopy();
        v.add("roleBasicInfoMessage", role(s(k, "userId"), s(k, "roleId")));
        JsonArray comments = new JsonArray();
        double art = 0, bear = 0, mass = 0;
        for (JsonObject c : db.table("skill_comment")) {
            if (!s(c, "artId").equals(s(k, "id"))) continue;
            JsonObject cv = c.deepCopy();
            cv.add("roleBasicInfoMessage", role(null, s(c, "sayRoleId")));
            comments.add(cv);
            art += i(c, "serverArt");
            bear += i(c, "serverBear");
            mass += i(c, "serverMass");
        }
        int n = Math.max(comments.size(), 1);
        v.add("orderInfoAccesses", comments);
        v.addProperty("sayCount", comments.size());
        v.addProperty("artGreatArt", art / n);
        v.addProperty("artGreatBear", bear / n);
        v.addProperty("artGreatMass", mass / n);
        v.addProperty("artGreat", (art + bear + mass) / n / 3);
        return v;
    }

    private static JsonObject need(JsonObject n) {
        if (n == null) return null;
        JsonObject v = n.deepCopy();
        v.add("roleBasicInfoMessage", role(s(n, "userId"), s(n, "roleId")));
        if (!s(n, "accid").isEmpty()) v.add("serverRoleBasicInfoMessage", role(s(n, "accid"), s(n, "accidRoleId")));
        v.add("orderRequestInvats", list(db.table("invite"), x -> s(x, "requestId").equals(s(n, "id")), FindRoutes::invitation));
        return v;
    }

    private static JsonObject invitation(JsonObject x) {
        JsonObject v = x.deepCopy();
        v.add("roleBasicInfoMessage", role(s(x, "userId"), s(x, "roleId")));
        JsonObject k = find("skill", s(x, "artId"));
        if (k != null) v.add("roleArtInfo", skill(k));
        return v;
    }

    /** A role's basic info: by role id, else the user's default role, else the user's first role. */
    static JsonObject role(String userId, String roleId) {
        JsonObject found = roleId == null || roleId.isEmpty() ? null : find("role", roleId);
        if (found == null && userId != null) {
            String def = "";
            for (JsonObject u : users()) if (s(u, "id").equals(userId)) def = s(u, "defalutRoleId");
            for (JsonObject o : db.table("role")) {
                if (s(o, "userId").equals(userId) && (found == null || s(o, "id").equals(def))) found = o;
            }
        }
        JsonObject v = new JsonObject();
        if (found == null) return v;
        for (String k : ROLE_KEYS) if (found.has(k)) v.add(k, found.get(k));
        return v;
    }

    private static List<JsonObject> users() {
        return db.table("user");
    }

    /** The user's last reported place, or null. */
    private static JsonObject place(String userId) {
        JsonObject at = null;
        for (JsonObject l : db.table("location")) if (s(l, "userId").equals(userId)) at = l;
        for (JsonObject f : db.table("flicker")) if (at == null && s(f, "userId").equals(userId)) at = f;
        return at;
    }

    private static double km(JsonObject a, JsonObject b) {
        if (a == null || b == null) return Double.MAX_VALUE;
        double lat1 = d(a, "latitude", "lat"), lat2 = d(b, "latitude", "lat");
        double dx = (d(a, "longitude", "log") - d(b, "longitude", "log")) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.sqrt(dx * dx + (lat1 - lat2) * (lat1 - lat2)) * 111.2;
    }

    private static double d(JsonObject o, String k, String other) {
        String v = o.has(k) ? s(o, k) : s(o, other);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static int age(String birthDate) {
        if (birthDate.length() < 4) return 0;
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthDate.substring(0, 4));
    }

    private static Object page(Request r, List<JsonObject> table, Predicate<JsonObject> show, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray all = list(table, show, view);
        List<JsonElement> shown = new ArrayList<>();
        for (JsonElement e : all) shown.add(e);
        Collections.reverse(shown);
        int no = r.param("pageNo") == null ? 1 : Integer.parseInt(r.param("pageNo"));
        JsonArray results = new JsonArray();
        for (int k = (no - 1) * PAGE; k >= 0 && k < Math.min(shown.size(), no * PAGE); k++) results.add(shown.get(k));
        JsonObject msg = new JsonObject();
        msg.addProperty("pageNo", no);
        msg.addProperty("pageSize", PAGE);
        msg.addProperty("totalPage", (shown.size() + PAGE - 1) / PAGE);
        msg.addProperty("totalRecord", shown.size());
        msg.add("results", results);
        return ok(msg);
    }

    private static JsonArray list(List<JsonObject> table, Predicate<JsonObject> show, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (JsonObject o : table) if (show.test(o)) a.add(view.apply(o));
        return a;
    }

    private static JsonObject find(String table, String id) {
        for (JsonObject o : db.table(table)) if (id != null && id.equals(s(o, "id"))) return o;
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private static JsonObject ok(Object msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        if (msg instanceof JsonElement) o.add("msg", (JsonElement) msg);
        else o.addProperty("msg", String.valueOf(msg));
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
