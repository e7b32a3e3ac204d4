// Part of the backend stand-in: the friends paths (relations, follow, befriend, remarks, blacklist, role shown,
// locations, contacts check, perfect match, group search by label), on CoreRoutes' tables "friend" (one row a side,
// userId the owner) and "attention" (accid follows userId), plus "remark", "black", "role_show" and "location".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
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
            if (row("friend", me, other) == null) {
                db.table("friend").add(friend(me, s(in, "roleId"), other, s(in, "accidRoleId"), s(in, "createDate"), s(in, "frendCategory")));
                db.table("friend").add(friend(other, s(in, "accidRoleId"), me, s(in, "roleId"), s(in, "createDate"), s(in, "frendCategory")));
            }
            return code(200);
        });
        // userId stops following accid: a follow either way ends (a fan just befriended); else a friend becomes a fan
        BackendServer.route(P + "frendship/user/concern/deleted", r -> {
            String me = r.param("userId"), other = r.param("accid");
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
