// Part of the backend stand-in: the friends paths (relations, follow, befriend, remarks, blacklist, role shown,
// locations, contacts check, perfect match, group search by label), on CoreRoutes' tables "friend" (one row a side,
// userId the owner) and "attention" (accid follows userId), plus "remark", "black", "role_show"; positions from
// "location" (FindRoutes stores the reports, newest last).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stub.backend.CoreRoutes.code;
import static stub.backend.CoreRoutes.find;
import static stub.backend.CoreRoutes.ok;
import static stub.backend.CoreRoutes.s;

public final class FriendRoutes {
    private static final String P = "/rice-main-business/";
    private static final Store db = BackendServer.store;

    private FriendRoutes() {
    }

    public static void register() {
        // 1 friend, 2 fan (accid follows userId), 3 followed (userId follows accid), 4 stranger
        BackendServer.route(P + "nimserver/user/query/user/datas", r -> {
            String me = r.param("userId"), other = r.param("accid");
            JsonObject f = row("friend", me, other), fan = row("attention", me, other), follow = row("attention", other, me);
            JsonObject msg = new JsonObject();
            msg.addProperty("userId", me);
            msg.addProperty("accid", other);
            int relation = f != null ? 1 : fan != null ? 2 : follow != null ? 3 : 4;
            if (f != null || fan != null) {
                JsonObject x = f != null ? f : fan;
                msg.add("roleId", x.get("roleId"));
                msg.add("accidRoleId", x.get("accidRoleId"));
            } else if (follow != null) {
                msg.add("roleId", follow.get("accidRoleId"));
                msg.add("accidRoleId", follow.get("roleId"));
            }
            JsonObject x = f != null ? f : fan != null ? fan : follow;
            if (x != null && x.has("category")) msg.add("category", x.get("category"));
            JsonObject o = code(relation);
            o.add("msg", relation == 4 ? null : msg);
            return o;
        });
        BackendServer.route(P + "nimserver/user/select/accid/by/fn", r -> {
            JsonObject role = find("role", "roleNumber", r.param("roleNumber"));
            return role == null ? code(-1) : ok(CoreRoutes.basic(role));
        });
        BackendServer.route(P + "frendship/user/concern/create", r -> {
            JsonObject in = r.json();
            if (row("attention", s(in, "userId"), s(in, "accid")) != null) return code(-1);
            JsonObject a = in.deepCopy();
            a.addProperty("id", db.nextId());
            db.table("attention").add(a);
            return code(200);
        });
        BackendServer.route(P + "frendship/user/create", r -> {
            JsonObject in = r.json();
            String me = s(in, "userId"), other = s(in, "accid");
            db.table("attention").removeIf(a -> pair(a, me, other) || pair(a, other, me));
            if (row("friend", me, other) == null) {
                db.table("friend").add(friend(me, s(in, "roleId"), other, s(in, "accidRoleId"), s(in, "createDate"), s(in, "frendCategory")));
                db.table("friend").add(friend(other, s(in, "accidRoleId"), me, s(in, "roleId"), s(in, "createDate"), s(in, "frendCategory")));
            }
            return code(200);
        });
        // without userId: accid's follows that became friendships end; else userId stops following accid,
        // or, as a friend, is followed by accid alone from now on
        BackendServer.route(P + "frendship/user/concern/deleted", r -> {
            String me = r.param("userId"), other = r.param("accid");
            if (me == null) {
                db.table("attention").removeIf(a -> s(a, "accid").equals(other) && row("friend", s(a, "userId"), other) != null);
                return code(200);
            }
            boolean followed = db.table("attention").removeIf(a -> pair(a, me, other) || pair(a, other, me));
            JsonObject f = row("friend", me, other);
            if (!followed && f != null) {
                db.table("friend").removeIf(x -> pair(x, me, other) || pair(x, other, me));
                JsonObject a = new JsonObject();
                a.addProperty("id", db.nextId());
                a.addProperty("userId", me);
                a.add("roleId", f.get("roleId"));
                a.addProperty("accid", other);
                a.add("accidRoleId", f.get("accidRoleId"));
                a.add("category", f.get("frendCategory"));
                a.add("createDate", f.get("createDate"));
                db.table("attention").add(a);
            }
            return code(followed || f != null ? 200 : -1);
        });
        BackendServer.route(P + "frendship/user/select/one", r -> {
            JsonObject f = row("friend", r.param("userId"), r.param("accid"));
            if (f == null) return ok(null);
            JsonObject o = f.deepCopy();
            JsonObject role = find("role", "id", s(f, "accidRoleId"));
            if (role != null) o.add("roleBasicInfoMessage", CoreRoutes.basic(role));
            return ok(o);
        });
        BackendServer.route(P + "frendship/user/role/instert", r -> {
            JsonElement msg = r.json().get("msg");
            if (msg == null || !msg.isJsonArray()) return code(-1);
            for (JsonElement e : msg.getAsJsonArray()) db.table("role_show").add(e.getAsJsonObject());
            return code(200);
        });
        BackendServer.route(P + "user/remark/create", r -> {
            JsonObject remark = upsert("remark", r.param("userId"), r.param("accid"));
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) remark.add(e.getKey(), e.getValue());
            return code(200);
        });
        BackendServer.route(P + "nimserver/user/set/black", r -> {
            String me = r.param("userId"), other = r.param("accid");
            if (!db.table("black").removeIf(b -> pair(b, me, other))) upsert("black", me, other);
            return code(200);
        });
        BackendServer.route(P + "nimserver/user/change/user/group", r -> {
            String me = r.param("userId"), other = r.param("accid");
            JsonObject x = row("friend", me, other);
            if (x != null) x.addProperty("roleId", r.param("roleId"));
            else if ((x = row("attention", me, other)) != null) x.addProperty("roleId", r.param("roleId"));
            else if ((x = row("attention", other, me)) != null) x.addProperty("accidRoleId", r.param("roleId"));
            return code(x == null ? -1 : 200);
        });
        // isBlur 1 precise, 2 blurred, 3 hidden: how userId's position shows to each of accids
        BackendServer.route(P + "user/set/frends/location", r -> {
            JsonElement ids = r.json().get("accids");
            if (ids == null || !ids.isJsonArray()) return code(-1);
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject f = row("friend", r.param("userId"), id.getAsString());
                if (f != null) f.addProperty("isBlur", Integer.parseInt(r.param("isBlur")));
            }
            return code(200);
        });
        // groups (GroupRoutes' "crowd") whose name or one of three labels holds the key, ten a page
        BackendServer.route(P + "corwd/user/key/query", r -> {
            String key = r.param("key");
            int page = Integer.parseInt(r.param("pageNo"));
            JsonArray found = new JsonArray();
            for (JsonObject c : db.table("crowd"))
                for (String k : new String[]{"crowdName", "crowdKeyF", "crowdKeyS", "crowdKeyT"})
                    if (key != null && !key.isEmpty() && s(c, k).contains(key)) {
                        JsonObject o = c.deepCopy();
                        StringBuilder users = new StringBuilder();
                        for (JsonObject m : db.table("crowd_user")) if (s(m, "crowdId").equals(s(c, "id"))) users.append(',').append(s(m, "userId"));
                        o.addProperty("crowdUsers", users.toString());
                        found.add(o);
                        break;
                    }
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * 10; i >= 0 && i < Math.min(found.size(), page * 10); i++) results.add(found.get(i));
            JsonObject msg = new JsonObject();
            msg.addProperty("pageNo", page);
            msg.addProperty("pageSize", 10);
            msg.addProperty("totalRecord", found.size());
            msg.addProperty("totalPage", (found.size() + 9) / 10);
            msg.add("results", results);
            return ok(msg);
        });
        // perfect match: each other account's first role meeting every condition sent
        BackendServer.route(P + "user/inter/query/samle/infos", r -> {
            JsonObject q = r.json();
            JsonArray found = new JsonArray();
            java.util.Set<String> users = new java.util.HashSet<>();
            for (JsonObject role : db.table("role"))
                if (!s(role, "userId").equals(r.param("userId")) && !users.contains(s(role, "userId")) && matches(role, q)) {
                    users.add(s(role, "userId"));
                    found.add(CoreRoutes.basic(role));
                }
            return ok(found);
        });
        // which of the phone book's numbers have accounts, in the order sent
        BackendServer.route(P + "synchro/address/book/check", r -> {
            JsonArray found = new JsonArray();
            JsonElement phones = r.json().get("phones");
            if (phones != null && phones.isJsonArray())
                for (JsonElement p : phones.getAsJsonArray()) if (find("user", "phone", p.getAsString()) != null) found.add(p.getAsString());
            return ok(found);
        });
        // the account by phone, and for a body {phones:"a,b,"} each account's default role in that order
        BackendServer.route(P + "nimserver/user/select/phone", r -> {
            if (r.param("phones") == null) {
                JsonObject u = find("user", "phone", r.param("phone"));
                return u == null ? code(-1) : ok(u);
            }
            JsonArray roles = new JsonArray();
            for (String phone : r.param("phones").split(",")) {
                JsonObject u = find("user", "phone", phone);
                JsonObject role = u == null ? null : find("role", "id", s(u, "defalutRoleId"));
                if (role != null) roles.add(CoreRoutes.basic(role));
            }
            return ok(roles);
        });
        // friends (of my role roleId, "0" all) who show me their position, a blurred one rounded
        BackendServer.route(P + "user/get/frends/location", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : db.table("friend")) {
                String role = r.param("roleId");
                if (pair(f, r.param("userId"), s(f, "accid")) && (role == null || role.equals("0") || role.equals(s(f, "roleId"))))
                    located(a, s(f, "accid"), row("friend", s(f, "accid"), r.param("userId")));
            }
            return ok(a);
        });
        // members of group id (GroupRoutes' "crowd_user") with their position setting in the group
        BackendServer.route(P + "user/get/crowd/location", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : db.table("crowd_user")) if (s(m, "crowdId").equals(r.param("id"))) located(a, s(m, "userId"), m);
            return ok(a);
        });
    }

    /** Adds userId's last reported position as FriendsLocationPicture.MsgBean unless setting hides it (isBlur 3; 2 blurs it). */
    private static void located(JsonArray out, String userId, JsonObject setting) {
        JsonObject at = null;
        for (JsonObject l : db.table("location")) if (s(l, "userId").equals(userId)) at = l;
        String blur = setting == null ? "1" : s(setting, "isBlur");
        if (at == null || blur.equals("3")) return;
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        for (String k : new String[]{"latitude", "longitude"}) {
            double v = Double.parseDouble(s(at, k));
            o.addProperty(k, blur.equals("2") ? Math.round(v * 100) / 100.0 : v);
        }
        JsonObject user = new JsonObject();
        JsonObject u = find("user", "id", userId);
        user.addProperty("phone", u == null ? "" : s(u, "phone"));
        o.add("user", user);
        out.add(o);
    }

    private static boolean matches(JsonObject role, JsonObject q) {
        JsonObject b = obj(q, "roleBasicInfoMessage"), e = obj(q, "roleEmotionalFriendShip"), mine = obj(role, "roleEmotionalFriendShip");
        if (has(b, "sex") && !s(b, "sex").equals(s(role, "sex"))) return false;
        String year = s(role, "birthDate").length() >= 4 ? s(role, "birthDate").substring(0, 4) : "";
        if (has(b, "startDate") && (year.isEmpty() || year.compareTo(s(b, "startDate")) < 0 || year.compareTo(s(b, "stopDate")) > 0)) return false;
        for (String k : new String[]{"emotionalState", "nation", "orgin"}) if (has(e, k) && !s(e, k).equals(s(mine, k))) return false;
        for (String k : new String[]{"height", "weigth"}) {
            if (!has(e, k)) continue;
            String[] range = s(e, k).split("-");
            try {
                double v = Double.parseDouble(s(mine, k).replaceAll("[^0-9.]", ""));
                if (v < Double.parseDouble(range[0]) || v > Double.parseDouble(range[1])) return false;
            } catch (RuntimeException x) {
                return false;
            }
        }
        if (has(obj(q, "userSurname"), "surname") && !s(role, "roleNickName").startsWith(s(obj(q, "userSurname"), "surname"))
                && !s(role, "name").startsWith(s(obj(q, "userSurname"), "surname"))) return false;
        JsonObject home = obj(q, "userHome");
        for (String k : new String[]{"provinces", "city"}) if (has(home, k) && !s(mine, "orgin").contains(s(home, k))) return false;
        return any(role, "userHobbies", obj(q, "userHobbies"), "valueName")
                && any(role, "userWorkHistories", obj(q, "userWorkHistory"), "unitName", "postName")
                && any(role, "userTeachHistories", obj(q, "userTeachHistory"), "schoolName", "professional", "education");
    }

    /** Whether, when the condition names any of keys, one of the role's list entries holds them all. */
    private static boolean any(JsonObject role, String list, JsonObject cond, String... keys) {
        boolean asked = false;
        for (String k : keys) asked |= has(cond, k);
        if (!asked) return true;
        JsonElement items = role.get(list);
        if (items == null || !items.isJsonArray()) return false;
        for (JsonElement item : items.getAsJsonArray()) {
            boolean all = true;
            for (String k : keys) if (has(cond, k) && !s(item.getAsJsonObject(), k).contains(s(cond, k))) all = false;
            if (all) return true;
        }
        return false;
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static boolean has(JsonObject o, String k) {
        return o != null && !s(o, k).isEmpty();
    }

    static JsonObject friend(String owner, String roleId, String other, String otherRoleId, String date, String category) {
        JsonObject f = new JsonObject();
        f.addProperty("id", db.nextId());
        f.addProperty("userId", owner);
        f.addProperty("roleId", roleId);
        f.addProperty("accid", other);
        f.addProperty("accidRoleId", otherRoleId);
        f.addProperty("isDeleted", 0);
        f.addProperty("isBlur", 1);
        f.addProperty("createDate", date);
        f.addProperty("frendCategory", category);
        f.addProperty("category", category);
        return f;
    }

    static boolean pair(JsonObject o, String userId, String accid) {
        return s(o, "userId").equals(userId) && s(o, "accid").equals(accid);
    }

    /** The row of table whose userId and accid are the given ones, or null. */
    static JsonObject row(String table, String userId, String accid) {
        for (JsonObject o : db.table(table)) if (pair(o, userId, accid)) return o;
        return null;
    }

    static JsonObject upsert(String table, String userId, String accid) {
        JsonObject o = row(table, userId, accid);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("id", db.nextId());
            o.addProperty("userId", userId);
            o.addProperty("accid", accid);
            db.table(table).add(o);
        }
        return o;
    }
}
