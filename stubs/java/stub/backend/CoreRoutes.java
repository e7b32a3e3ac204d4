// Part of the backend stand-in: accounts (SMS codes, register, password, profile) and
// the paths of the login sync (User.getUserAccountAllInfoFromServer), answered from the store's tables:
//   user      {id, phone, passWord, nickName, headPortrait, sex, birthdate, ip, equipmentMsg, token, isDeleted, userAmount, userPayWord, defalut*RoleId}
//   role      RoleBasicInfoMessage fields {id, userId, roleName, roleNickName, roleHeadUrl, birthDate, sex, roleCategory, isDeleted, myText, roleNumber,
//             roleCode, isHige} + roleEmotionalFriendShip {id, userId, roleId, ...} + userHobbies / userTeachHistories / userWorkHistories arrays
//   friend    {id, userId, roleId, accid, accidRoleId, isDeleted, createDate}     one row per side (userId = the owner)
//   attention {id, userId, roleId, accid, accidRoleId, category, createDate}     accid follows userId
//   remark, distance_notice   rows in their beans' shapes, with userId;   sms {phone, code}
// (organizations, SOS and groups of the sync are answered by MiscRoutes and GroupRoutes)
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

public final class CoreRoutes {
    private static final String P = "/rice-main-business";
    private static final Store db = BackendServer.store;
    private static final SecureRandom random = new SecureRandom();
    /** Default roles made with each account: role name and category (0 the user's own role). */
    private static final String[][] ROLES = {{"", "个人", "0"}, {"Ship", "情缘", "1"}, {"Hobbies", "爱好", "2"},
            {"Work", "工作", "3"}, {"Boss", "老板", "4"}, {"Shop", "店铺", "5"}, {"Life", "生活", "6"}};
    private static final String[] NICK_A = {"快乐的", "安静的", "勇敢的", "温柔的", "聪明的", "自由的", "闪亮的", "淡定的"};
    private static final String[] NICK_B = {"小鹿", "云朵", "星星", "海风", "橘子", "月光", "松鼠", "蒲公英"};

    private CoreRoutes() {
    }

    public static void register() {
        // No text message is sent here, unlike a real SMS code service: the phone and the code the
        // client chose are only added to the sms table and printed to standard output, so a tester
        // reads the code from the console.
        BackendServer.Handler sms = r -> {
            JsonObject m = new JsonObject();
            m.addProperty("phone", r.param("phone"));
            m.addProperty("code", r.param("code"));
            db.table("sms").add(m);
            System.out.println("SMS to " + r.param("phone") + ": " + r.param("code"));
            return code(200);
        };
        BackendServer.route(P + "/nimserver/user/sms/code", sms);
        BackendServer.route(P + "/nimserver/user/tafaul/sms/code", sms);
        BackendServer.route(P + "/nimserver/user/random/nickname", r -> {
            String name;
            do {
                name = NICK_A[random.nextInt(NICK_A.length)] + NICK_B[random.nextInt(NICK_B.length)] + random.nextInt(1000);
            } while (find("user", "nickName", name) != null);
            JsonObject o = code(200);
            o.addProperty("nickName", name);
            return o;
        });
        // Unlike a real Qiniu upload token, which joins an access key, an HMAC-SHA1 signature and
        // an encoded upload policy with colons, this one is a random hex number, a colon and a
        // fresh store id. Nothing checks it: BackendServer stores any non-GET upload under /files/
        // without looking at a token.
        BackendServer.route(P + "/qiniu/uptoken", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("uptoken", Long.toHexString(random.nextLong()) + ":" + db.nextId());
            return o;
        });
        BackendServer.route(P + "/nimserver/user/create", CoreRoutes::create);
        BackendServer.route(P + "/nimserver/user/update", r -> {
            JsonObject u = find("user", "id", r.param("id"));
            if (u == null) return code(-1);
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) if (!e.getKey().equals("id")) u.add(e.getKey(), e.getValue());
            return code(200);
        });
        BackendServer.route(P + "/user/get/account", r -> {
            JsonObject u = find("user", "id", r.param("userId"));
            if (u == null) return code(-1);
            JsonObject m = new JsonObject();
            m.addProperty("userId", s(u, "id"));
            for (String k : new String[]{"userAmount", "userPayWord", "userWechatOpenId", "userAlibaOpneId"}) if (u.has(k)) m.add(k, u.get(k));
            if (u.has("userWechatBuild")) m.add("userWechatBuild", u.get("userWechatBuild"));
            return ok(m);
        });
        BackendServer.route(P + "/nimserver/user/select/accid", r -> {
            JsonObject u = find("user", "id", r.param("accid"));
            JsonObject o = new JsonObject();
            JsonArray roles = new JsonArray();
            for (JsonObject role : db.table("role")) if (s(role, "userId").equals(r.param("accid"))) roles.add(roleInfo(role));
            if (u != null) o.addProperty("phone", s(u, "phone"));
            o.add("roleInfoDtos", roles);
            return o;
        });
        BackendServer.route(P + "/nimserver/role/user/show/ps/query", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject role : db.table("role")) {
                if (!s(role, "userId").equals(r.param("userId"))) continue;
                JsonObject h = new JsonObject();
                h.addProperty("userId", s(role, "userId"));
                h.addProperty("roleId", s(role, "id"));
                if (role.has("roleCode")) h.add("roleCode", role.get("roleCode"));
                h.addProperty("isHige", role.has("isHige") ? role.get("isHige").getAsInt() : 0);
                a.add(h);
            }
            return ok(a);
        });
        BackendServer.route(P + "/frendship/user/select/", r -> ok(rows("friend", "userId", r.param("userId"), "roleBasicInfoMessage", "accidRoleId")));
        BackendServer.route(P + "/frendship/user/concern/accid/select", r -> ok(rows("attention", "accid", r.param("accid"), "rtcRoleBasicInfoMessage", "roleId")));
        BackendServer.route(P + "/frendship/user/concern/user/select", r -> ok(rows("attention", "userId", r.param("userId"), "etcRoleBasicInfoMessage", "accidRoleId")));
        BackendServer.route(P + "/nimserver/role/remark/user/by/userid", r -> ok(rows("remark", "userId", r.param("userId"), null, null)));
    }

    private static Object create(Request r) {
        JsonObject in = r.json();
        if (find("user", "phone", r.param("phone")) != null) return code(-1);
        String head = s(in, "headPortrait");
        if (!db.files.containsKey(head.substring(head.indexOf('/', head.indexOf("//") + 2) + 1))) return code(10001);
        JsonObject u = in.deepCopy();
        String id = String.valueOf(db.nextId());
        u.addProperty("id", id);
        u.addProperty("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        u.addProperty("isDeleted", 0);
        u.addProperty("userAmount", 0);
        JsonObject own = null;
        for (String[] kind : ROLES) {
            JsonObject role = new JsonObject();
            role.addProperty("id", db.nextId());
            role.addProperty("userId", id);
            role.addProperty("roleName", kind[1]);
            role.addProperty("roleNickName", s(in, "nickName"));
            role.addProperty("roleHeadUrl", head);
            role.addProperty("birthDate", s(in, "birthdate"));
            role.addProperty("sex", "女".equals(s(in, "sex")) ? 2 : 1);
            role.addProperty("roleCategory", Integer.parseInt(kind[2]));
            role.addProperty("isDeleted", 0);
            role.addProperty("isPrivate", false);
            role.addProperty("roleNumber", String.valueOf(100000000 + db.nextId()));
            JsonObject info = new JsonObject();
            info.addProperty("id", db.nextId());
            info.addProperty("userId", id);
            info.add("roleId", role.get("id"));
            role.add("roleEmotionalFriendShip", info);
            for (String k : new String[]{"userHobbies", "userTeachHistories", "userWorkHistories"}) role.add(k, new JsonArray());
            db.table("role").add(role);
            u.add("defalut" + kind[0] + "RoleId", role.get("id"));
            if (own == null) own = role;
        }
        db.table("user").add(u);
        JsonObject o = code(200);
        JsonObject info = new JsonObject();
        info.addProperty("accid", id);
        info.add("token", u.get("token"));
        o.add("info", info);
        JsonObject user = new JsonObject();
        user.addProperty("isDeleted", 0);
        o.add("user", user);
        o.add("userRoleDefalutInfo", defaults(u));
        JsonObject roleInfo = new JsonObject();
        roleInfo.add("roleBasicInfoMessage", basic(own));
        roleInfo.add("roleEmotionalFriendShip", own.get("roleEmotionalFriendShip"));
        o.add("roleInfo", roleInfo);
        return o;
    }

    /** The user's default role ids, in DefaultRole's shape. */
    static JsonObject defaults(JsonObject u) {
        JsonObject d = new JsonObject();
        d.add("userId", u.get("id"));
        for (String[] kind : ROLES) d.add("defalut" + kind[0] + "RoleId", u.get("defalut" + kind[0] + "RoleId"));
        return d;
    }

    /** A role row as RoleInfoDtos: basic message, relationship profile, hobbies, schools, jobs. */
    static JsonObject roleInfo(JsonObject role) {
        JsonObject o = new JsonObject();
        o.add("roleBasicInfoMessage", basic(role));
        for (String k : new String[]{"roleEmotionalFriendShip", "userHobbies", "userTeachHistories", "userWorkHistories"}) o.add(k, role.get(k));
        return o;
    }

    /** A role row's basic message (the row without its nested parts). */
    static JsonObject basic(JsonObject role) {
        JsonObject b = new JsonObject();
        for (Map.Entry<String, JsonElement> e : role.entrySet()) if (!e.getValue().isJsonObject() && !e.getValue().isJsonArray()) b.add(e.getKey(), e.getValue());
        return b;
    }

    /** The rows of a table whose key equals value, each with the basic message of the role named by roleKey under name. */
    private static JsonArray rows(String table, String key, String value, String name, String roleKey) {
        JsonArray a = new JsonArray();
        for (JsonObject row : db.table(table)) {
            if (!s(row, key).equals(value)) continue;
            JsonObject o = row.deepCopy();
            JsonObject role = name == null ? null : find("role", "id", s(row, roleKey));
            if (role != null) o.add(name, basic(role));
            a.add(o);
        }
        return a;
    }

    static JsonObject find(String table, String key, String value) {
        for (JsonObject o : db.table(table)) if (value != null && value.equals(s(o, key))) return o;
        return null;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    static JsonObject ok(JsonElement msg) {
        JsonObject o = code(200);
        o.add("msg", msg);
        return o;
    }
}
