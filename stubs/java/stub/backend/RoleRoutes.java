// Part of the backend stand-in: the user's own roles (create, edit, hide, codes, labels, hometowns, jobs,
// schools, hobbies) and the wallet (pay password, WeChat unbinding, withdrawal, recharge orders, statement),
// answered from the store's tables (CoreRoutes' user and role rows) and these:
//   label {id, roleId, targ}   hometown {id, roleId, addressDesc, city, country, provinces}
//   water {id, userId, waterAccountMoney, waterCategory (1 in, 2 out), waterPayCategory, waterDate, waterNorstring}
//   recharge {id, userId, totalFee, way, paid}   orders placed for WeChat Pay or Alipay (the payment stand-ins never pay them)
// Jobs, schools and hobbies are kept on the role row (userWorkHistories, userTeachHistories, userHobbies).
// It also answers the default role (read, or changed by a POST), the proximity hints (read, or set by a POST) and, registered
// after ChatRoutes, the red packet query (ChatRoutes', with the sender's name and head); and tips on FindRoutes' orders (need rows).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stub.backend.CoreRoutes.code;
import static stub.backend.CoreRoutes.find;
import static stub.backend.CoreRoutes.ok;
import static stub.backend.CoreRoutes.s;

public final class RoleRoutes {
    private static final String P = "/rice-main-business";
    private static final Store db = BackendServer.store;
    private static final int PAGE = 10;

    private RoleRoutes() {
    }

    public static void register() {
        BackendServer.route(P + "/nimserver/role/create", r -> {
            JsonObject role = r.json().getAsJsonObject("roleBasicInfoMessage").deepCopy();
            role.addProperty("id", db.nextId());
            role.addProperty("isDeleted", 0);
            role.addProperty("isPrivate", false);
            role.addProperty("roleNumber", String.valueOf(10000000 + db.nextId()));
            JsonObject info = r.json().getAsJsonObject("roleEmotionalFriendShip").deepCopy();
            info.addProperty("id", db.nextId());
            info.add("roleId", role.get("id"));
            role.add("roleEmotionalFriendShip", info);
            for (String k : new String[]{"userHobbies", "userTeachHistories", "userWorkHistories"}) role.add(k, new JsonArray());
            db.table("role").add(role);
            JsonObject o = new JsonObject();
            o.add("roleBasicInfoMessage", CoreRoutes.basic(role));
            o.add("roleEmotionalFriendShip", info);
            return o;
        });
        BackendServer.route(P + "/nimserver/role/update", r -> {
            JsonObject basic = r.json().getAsJsonObject("roleBasicInfoMessage");
            JsonObject role = basic == null ? null : find("role", "id", s(basic, "id"));
            if (role == null) return code(-1);
            merge(role, basic);
            if (r.json().has("roleEmotionalFriendShip")) merge(role.getAsJsonObject("roleEmotionalFriendShip"), r.json().getAsJsonObject("roleEmotionalFriendShip"));
            return code(200);
        });
        // with roleId: set that role's code (unique among the user's roles); without: reveal the role holding the code
        BackendServer.route(P + "/nimserver/role/user/show/ps", r -> {
            JsonObject holder = null;
            for (JsonObject role : db.table("role")) {
                if (s(role, "userId").equals(r.param("userId")) && s(role, "roleCode").equals(r.param("roleCode"))) holder = role;
            }
            if (r.param("roleId") == null) {
                if (holder == null) return code(-1);
                holder.addProperty("isHige", 0);
                return code(200);
            }
            JsonObject role = find("role", "id", r.param("roleId"));
            if (role == null || holder != null && holder != role) return code(-1);
            role.addProperty("roleCode", r.param("roleCode"));
            return code(200);
        });
        BackendServer.route(P + "/nimserver/role/user/hide/ps", r -> set("role", r.param("roleId"), "isHige", 1));
        BackendServer.route(P + "/nimserver/role/user/set/private", r -> set("role", r.param("id"), "isPrivate", "true".equals(r.param("isPrivate"))));
        // POST {userId, defalutRoleId} changes the default role; a query with userId answers the default role ids
        BackendServer.route(P + "/nimserver/role/user/defalut", r -> {
            JsonObject u = find("user", "id", r.param("userId"));
            if (u == null) return code(-1);
            if (r.param("defalutRoleId") != null) return set("user", r.param("userId"), "defalutRoleId", Long.parseLong(r.param("defalutRoleId")));
            return CoreRoutes.defaults(u);
        });
        BackendServer.route(P + "/nimserver/user/targs", r -> r.param("targ") == null ? remove("label", r.param("id")) : add("label", r.json()));
        BackendServer.route(P + "/nimserver/user/home", r -> r.param("provinces") == null ? remove("hometown", r.param("id")) : add("hometown", r.json()));
        BackendServer.route(P + "/nimserver/role/user/work/action", r -> history(r, "userWorkHistories"));
        BackendServer.route(P + "/nimserver/role/user/edu/action", r -> history(r, "userTeachHistories"));
        BackendServer.route(P + "/nimserver/role/user/hos/action", r -> {
            JsonObject role = find("role", "id", r.param("roleId"));
            if (role == null) return code(-1);
            if (r.param("id") == null) return history(r, "userHobbies");
            JsonArray a = role.getAsJsonArray("userHobbies");
            for (int i = 0; i < a.size(); i++) if (s(a.get(i).getAsJsonObject(), "id").equals(r.param("id"))) a.remove(i);
            return code(200);
        });
        // the hobbies people have chosen, by category, the most chosen first
        BackendServer.route(P + "/system/hos/query", r -> {
            Map<Integer, Map<String, Integer>> counts = new TreeMap<>();
            for (JsonObject role : db.table("role")) {
                for (JsonElement e : role.getAsJsonArray("userHobbies")) {
                    JsonObject h = e.getAsJsonObject();
                    counts.computeIfAbsent(h.get("category").getAsInt(), c -> new TreeMap<>()).merge(s(h, "valueName"), 1, Integer::sum);
                }
            }
            JsonArray msg = new JsonArray();
            for (Map.Entry<Integer, Map<String, Integer>> c : counts.entrySet()) {
                JsonObject cat = new JsonObject();
                cat.addProperty("category", c.getKey());
                JsonArray children = new JsonArray();
                List<Map.Entry<String, Integer>> values = new ArrayList<>(c.getValue().entrySet());
                values.sort((a, b) -> b.getValue() - a.getValue());
                for (Map.Entry<String, Integer> v : values) {
                    JsonObject h = new JsonObject();
                    h.addProperty("category", c.getKey());
                    h.addProperty("valueName", v.getKey());
                    h.addProperty("hotCount", v.getValue());
                    children.add(h);
                }
                cat.add("systemHobbies", children);
                msg.add(cat);
            }
            return ok(msg);
        });
        BackendServer.route(P + "/system/bussiss/query", r -> names("userWorkHistories", "unitName", r.param("shortName")));
        BackendServer.route(P + "/system/school/query", r -> names("userTeachHistories", "schoolName", r.param("shortName")));

        // POST DistanceHintBean {userId, data[{accid, unitCategory 1 distance (unitGeo) | 2 frequency (unitCount)}]} sets the
        // proximity hints (one distance_notice row per friend); a query with userId answers the rows
        BackendServer.route(P + "/user/inter/action/notice/infos", r -> {
            JsonArray rows = new JsonArray();
            JsonElement data = r.json().get("data");
            for (JsonElement e : data == null || !data.isJsonArray() ? new JsonArray() : data.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject(), row = null;
                for (JsonObject n : db.table("distance_notice")) if (s(n, "userId").equals(r.param("userId")) && s(n, "accid").equals(s(d, "accid"))) row = n;
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("id", db.nextId());
                    row.addProperty("userId", r.param("userId"));
                    row.add("accid", d.get("accid"));
                    db.table("distance_notice").add(row);
                }
                String unit = "1".equals(s(d, "unitCategory")) ? "unitGeo" : "unitCount";
                row.add(unit, d.get(unit));
            }
            for (JsonObject n : db.table("distance_notice")) if (s(n, "userId").equals(r.param("userId"))) rows.add(n);
            return ok(rows);
        });
        BackendServer.route(P + "/user/update/pass", r -> set("user", r.param("userId"), "userPayWord", r.param("userPayWord")));
        BackendServer.route(P + "/system/wechat/user/nobuild", r -> {
            JsonObject u = find("user", "id", r.param("userId"));
            if (u == null) return code(-1);
            u.remove("userWechatOpenId");
            u.remove("userWechatBuild");
            return code(200);
        });
        // withdrawal to the bound WeChat account: -2 none bound, -3 balance too low
        BackendServer.route(P + "/system/pay/to/wechat", r -> {
            synchronized (RoleRoutes.class) {
                JsonObject u = find("user", "id", r.param("userId"));
                int fee = Integer.parseInt(r.param("fel"));
                if (u == null || !u.has("userWechatOpenId")) return code(-2);
                int balance = u.has("userAmount") ? u.get("userAmount").getAsInt() : 0;
                if (fee <= 0 || balance < fee) return code(-3);
                u.addProperty("userAmount", balance - fee);
                water(r.param("userId"), fee, 2, 4);
                return code(200);
            }
        });
        // a tip to the server of one's finished order (FindRoutes' need rows), from the balance
        BackendServer.route(P + "/server/user/request/order/fee", r -> {
            synchronized (RoleRoutes.class) {
                JsonObject order = find("need", "id", r.param("orderRequestId"));
                JsonObject payer = find("user", "id", r.param("userId")), server = find("user", "id", r.param("accid"));
                int fee = Integer.parseInt(r.param("payMoney"));
                JsonObject o = code(-1);
                if (order == null || payer == null || server == null || !s(order, "userId").equals(r.param("userId"))) o.addProperty("msg", "订单不存在");
                else if (fee <= 0 || !payer.has("userAmount") || payer.get("userAmount").getAsInt() < fee) o.addProperty("msg", "余额不足");
                else {
                    payer.addProperty("userAmount", payer.get("userAmount").getAsInt() - fee);
                    server.addProperty("userAmount", (server.has("userAmount") ? server.get("userAmount").getAsInt() : 0) + fee);
                    water(r.param("userId"), fee, 2, 13);
                    water(r.param("accid"), fee, 1, 14);
                    return code(200);
                }
                return o;
            }
        });
        BackendServer.route(P + "/system/wechat/pay/app", r -> {
            JsonObject order = recharge(r, "wechat");
            JsonObject m = new JsonObject();
            m.addProperty("partnerid", "fanmi");
            m.addProperty("prepayid", s(order, "id"));
            m.addProperty("package", "Sign=WXPay");
            m.addProperty("noncestr", Long.toHexString(db.nextId() * 7919));
            m.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            m.addProperty("sign", Integer.toHexString(m.toString().hashCode()));
            return ok(m);
        });
        BackendServer.route(P + "/system/aliba/pay/app", r -> {
            JsonObject order = recharge(r, "alipay");
            JsonObject o = code(200);
            o.addProperty("msg", "out_trade_no=" + s(order, "id") + "&total_amount=" + order.get("totalFee").getAsInt() / 100.0 + "&subject=米币充值");
            return o;
        });
        BackendServer.route(P + "/user/get/water", RoleRoutes::statement);
    }

    /** The statement: the user's water rows (written here, by ChatRoutes for red packets and by FindRoutes for orders), newest first, ten a page. */
    private static Object statement(Request r) {
        String me = r.param("userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : db.table("water")) if (s(w, "userId").equals(me)) rows.add(w);
        rows.sort((a, b) -> s(b, "waterDate").compareTo(s(a, "waterDate")));
        int page = Integer.parseInt(r.param("pageNo"));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(rows.size(), page * PAGE); i++) results.add(rows.get(i));
        JsonObject msg = new JsonObject();
        msg.addProperty("pageNo", page);
        msg.addProperty("pageSize", PAGE);
        msg.addProperty("totalRecord", rows.size());
        msg.addProperty("totalPage", (rows.size() + PAGE - 1) / PAGE);
        msg.add("results", results);
        return ok(msg);
    }

    private static JsonObject row(String user, int money, int direction, int category, long time, String number) {
        JsonObject w = new JsonObject();
        w.addProperty("id", db.nextId());
        w.addProperty("userId", Long.parseLong(user));
        w.addProperty("waterAccountMoney", money);
        w.addProperty("waterCategory", String.valueOf(direction));
        w.addProperty("waterPayCategory", String.valueOf(category));
        w.addProperty("waterDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        w.addProperty("waterNorstring", number);
        return w;
    }

    static void water(String user, int money, int direction, int category) {
        db.table("water").add(row(user, money, direction, category, System.currentTimeMillis(), String.valueOf(20000000 + db.nextId())));
    }

    private static JsonObject recharge(Request r, String way) {
        JsonObject order = new JsonObject();
        order.addProperty("id", db.nextId());
        order.addProperty("userId", r.param("userId"));
        order.addProperty("totalFee", Integer.parseInt(r.param("totalFee")));
        order.addProperty("way", way);
        order.addProperty("paid", false);
        db.table("recharge").add(order);
        return order;
    }

    /** Copies the given fields (but id) that are set onto the row. */
    private static void merge(JsonObject row, JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) if (!e.getKey().equals("id") && !e.getValue().isJsonNull()) row.add(e.getKey(), e.getValue());
    }

    private static JsonObject set(String table, String id, String key, Object value) {
        JsonObject row = find(table, "id", id);
        if (row == null) return code(-1);
        if (value instanceof Boolean) row.addProperty(key, (Boolean) value);
        else if (value instanceof Number) row.addProperty(key, (Number) value);
        else row.addProperty(key, (String) value);
        return code(200);
    }

    private static JsonObject add(String table, JsonObject in) {
        JsonObject row = in.deepCopy();
        row.addProperty("id", db.nextId());
        db.table(table).add(row);
        return ok(row);
    }

    private static JsonObject remove(String table, String id) {
        return code(db.table(table).removeIf(o -> s(o, "id").equals(id)) ? 200 : -1);
    }

    /** Adds (to roleId's list), changes ({id}) or deletes ({id, isDeleted: 1}) one of a role's jobs, schools or hobbies. */
    private static JsonObject history(Request r, String list) {
        for (JsonObject role : db.table("role")) {
            JsonArray a = role.getAsJsonArray(list);
            for (int i = 0; r.param("id") != null && i < a.size(); i++) {
                JsonObject h = a.get(i).getAsJsonObject();
                if (!s(h, "id").equals(r.param("id"))) continue;
                if ("1".equals(r.param("isDeleted"))) a.remove(i);
                else merge(h, r.json());
                return ok(h);
            }
        }
        JsonObject role = find("role", "id", r.param("roleId"));
        if (role == null || r.param("id") != null) return code(-1);
        JsonObject h = r.json().deepCopy();
        h.addProperty("id", db.nextId());
        role.getAsJsonArray(list).add(h);
        return ok(h);
    }

    /** The distinct names in the roles' given lists holding the key. */
    private static JsonObject names(String list, String field, String key) {
        JsonArray found = new JsonArray();
        for (JsonObject role : db.table("role")) {
            for (JsonElement e : role.getAsJsonArray(list)) {
                JsonElement name = e.getAsJsonObject().get(field);
                if (name != null && key != null && name.getAsString().contains(key) && !found.contains(name)) found.add(name);
            }
        }
        return ok(found);
    }
}
