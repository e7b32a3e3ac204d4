// Stand-in for the app's backend: the group (crowd) paths, corwd/..., and the per-group location setting.
// Tables: "crowd" (groups), "crowd_user" (memberships), "crowd_manager" (owner 1 / admin 2), "crowd_label" (custom labels).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class GroupRoutes {
    private static final String P = "/rice-main-business/";
    private static final Store S = BackendServer.store;
    /** System labels of the recommendation categories 1 交友 .. 7 行业. */
    private static final String[] CATEGORY_LABELS = {
            "70后,80后,90后,00后,情感,聚会,同城同乡,交友",
            "狗,花草,宗教,宠物,茶文化,家居,健康养生,心理学,母婴,时尚,购物交易,美容,车友",
            "纹身,收藏,文学,摄影,音乐,动漫,舞蹈,数码,游戏,粉丝",
            "麻将,棋牌,游泳,星座,K歌,泡吧,美食",
            "羽毛球,跑步,健身,游泳,台球,篮球,足球",
            "垂钓,徒步,登山,露营,自驾,骑行",
            "建筑工程,投资理财,创业,公益,娱乐,军事,法律,卫生,互联网,教育"};
    /** A custom label's category (0 交友, 1 爱好, 2 生活, 3 玩乐, 4 运动, 5 户外, 6 行业) as a recommendation category. */
    private static final int[] LABEL_CATEGORY = {1, 3, 2, 4, 5, 6, 7};
    private static final int PAGE_SIZE = 10;

    private GroupRoutes() {
    }

    public static void register() {
        BackendServer.route(P + "corwd/action", r -> {
            JsonObject body = r.json();
            JsonObject crowd = crowd(r.param("id"));
            if (crowd == null) {
                if (!body.has("userId")) return code(404);
                crowd = new JsonObject();
                crowd.addProperty("createDate", now());
                S.table("crowd").add(crowd);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getValue().isJsonNull()) crowd.add(e.getKey(), e.getValue());
            }
            return ok(null);
        });
        BackendServer.route(P + "corwd/delete", r -> {
            String id = r.param("crowdId");
            S.table("crowd").removeIf(c -> is(c, "id", id));
            S.table("crowd_user").removeIf(m -> is(m, "crowdId", id));
            S.table("crowd_manager").removeIf(m -> is(m, "crowdId", id));
            return ok(null);
        });
        BackendServer.route(P + "corwd/user/join", r -> {
            if (crowd(r.param("id")) == null) return code(404);
            if (member(r.param("id"), r.param("userId")) == null) {
                JsonObject m = new JsonObject();
                m.addProperty("crowdId", r.param("id"));
                m.addProperty("userId", r.param("userId"));
                m.addProperty("roleId", r.param("roleId"));
                m.addProperty("joinCategory", r.param("category"));
                m.addProperty("isShowCrowdName", 0);
                m.addProperty("isBlur", 1);
                m.addProperty("isDeleted", "0");
                m.addProperty("createDate", now());
                S.table("crowd_user").add(m);
            }
            return ok(null);
        });
        BackendServer.route(P + "corwd/user/delete", r -> {
            String id = r.param("id"), user = r.param("userId");
            S.table("crowd_user").removeIf(m -> is(m, "crowdId", id) && is(m, "userId", user));
            S.table("crowd_manager").removeIf(m -> is(m, "crowdId", id) && is(m, "userId", user));
            return ok(null);
        });
        BackendServer.route(P + "corwd/user/mamager/create", r -> {
            String id = r.param("crowdId"), user = r.param("userId");
            S.table("crowd_manager").removeIf(m -> is(m, "crowdId", id) && is(m, "userId", user));
            JsonObject m = new JsonObject();
            for (String k : Arrays.asList("crowdId", "userId", "managerLevel", "updateDate")) m.addProperty(k, r.param(k));
            S.table("crowd_manager").add(m);
            return ok(null);
        });
        BackendServer.route(P + "corwd/user/mamager/delete", r -> {
            String id = r.param("crowdId"), user = r.param("userId");
            S.table("crowd_manager").removeIf(m -> is(m, "crowdId", id) && is(m, "userId", user));
            return ok(null);
        });
        BackendServer.route(P + "corwd/user/mamager/select", r -> {
            String id = r.param("crowdId");
            JsonArray managers = new JsonArray(), roles = new JsonArray();
            for (JsonObject m : S.table("crowd_manager")) {
                JsonObject member = member(id, str(m, "userId"));
                if (!is(m, "crowdId", id) || member == null) continue;
                managers.add(m);
                roles.add(role(member));
            }
            JsonObject msg = new JsonObject();
            msg.add("userCrowdManager", managers);
            msg.add("roleInfoMessages", roles);
            return ok(msg);
        });
        BackendServer.route(P + "corwd/user", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : S.table("crowd_user")) {
                JsonObject crowd = crowd(str(m, "crowdId"));
                if (!is(m, "userId", r.param("userId")) || crowd == null) continue;
                JsonObject o = m.deepCopy();
                o.add("userCrowd", crowdView(crowd));
                o.add("roleBasicInfoMessageDtos", roles(str(m, "crowdId")));
                list.add(o);
            }
            return ok(list);
        });
        BackendServer.route(P + "corwd/query/by/id", r -> {
            JsonObject crowd = crowd(r.param("id"));
            if (crowd == null) return ok(null);
            JsonArray users = new JsonArray();
            for (JsonObject m : members(r.param("id"))) users.add(m);
            JsonObject msg = new JsonObject();
            msg.add("userCrowd", crowdView(crowd));
            msg.add("roleBasicInfoMessage", roles(r.param("id")));
            msg.add("users", users);
            return ok(msg);
        });
        BackendServer.route(P + "corwd/user/desc", r -> ok(roles(r.param("id"))));
        BackendServer.route(P + "corwd/user/self/name", r -> update(r, "crowdId", "selfCrowdName", "isShowCrowdName"));
        BackendServer.route(P + "corwd/user/update/role", r -> update(r, "id", "roleId"));
        BackendServer.route(P + "user/set/crowd/location", r -> update(r, "crowdId", "isBlur"));
        BackendServer.route(P + "corwd/user/send/like", r -> {
            int category = Integer.parseInt(r.param("category")), page = Integer.parseInt(r.param("pageNo"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : S.table("crowd")) {
                if (inCategory(c, category)) found.add(crowdView(c));
            }
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                results.add(found.get(i));
            }
            JsonObject params = new JsonObject();
            params.addProperty("category", category);
            JsonObject msg = new JsonObject();
            msg.addProperty("pageNo", page);
            msg.addProperty("pageSize", PAGE_SIZE);
            msg.add("params", params);
            msg.addProperty("totalRecord", found.size());
            msg.addProperty("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            msg.add("results", results);
            return ok(msg);
        });
        BackendServer.route(P + "corwd/user/lable/create", r -> {
            JsonObject label = r.json().deepCopy();
            label.addProperty("id", S.nextId());
            S.table("crowd_label").add(label);
            return ok(label);
        });
        BackendServer.route(P + "corwd/user/lable/delete", r -> {
            S.table("crowd_label").removeIf(l -> is(l, "id", r.param("id")) && is(l, "userId", r.param("userId")));
            return ok(null);
        });
    }

    /** Sets the named fields of the caller's membership in the group given by idKey. */
    private static Object update(Request r, String idKey, String... fields) {
        JsonObject m = member(r.param(idKey), r.param("userId"));
        if (m == null) return code(404);
        for (String f : fields) m.addProperty(f, r.param(f));
        return ok(null);
    }

    private static boolean inCategory(JsonObject crowd, int category) {
        List<String> labels = new ArrayList<>(Arrays.asList(CATEGORY_LABELS[category - 1].split(",")));
        for (JsonObject l : S.table("crowd_label")) {
            int c = Integer.parseInt(str(l, "category"));
            if (c >= 0 && c < LABEL_CATEGORY.length && LABEL_CATEGORY[c] == category) labels.add(str(l, "valName"));
        }
        for (String k : new String[]{"crowdKeyF", "crowdKeyS", "crowdKeyT"}) {
            if (labels.contains(str(crowd, k))) return true;
        }
        return false;
    }

    /** The group row as the app reads it, with crowdUsers listing its members (",id1,id2"). */
    private static JsonObject crowdView(JsonObject crowd) {
        JsonObject o = crowd.deepCopy();
        StringBuilder users = new StringBuilder();
        for (JsonObject m : members(str(crowd, "id"))) users.append(',').append(str(m, "userId"));
        o.addProperty("crowdUsers", users.toString());
        return o;
    }

    /** The role each member uses in the group. */
    private static JsonArray roles(String crowdId) {
        JsonArray roles = new JsonArray();
        for (JsonObject m : members(crowdId)) roles.add(role(m));
        return roles;
    }

    /** The basic message of the role a membership names (core's "role" table); ids alone when none is found. */
    private static JsonObject role(JsonObject member) {
        String roleId = str(member, "roleId");
        JsonObject role = new JsonObject();
        for (JsonObject o : S.table("role")) {
            if (roleId != null && is(o, "id", roleId)) role = CoreRoutes.basic(o);
        }
        role.addProperty("id", roleId);
        role.addProperty("userId", str(member, "userId"));
        return role;
    }

    private static List<JsonObject> members(String crowdId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : S.table("crowd_user")) if (is(m, "crowdId", crowdId)) list.add(m);
        return list;
    }

    private static JsonObject member(String crowdId, String userId) {
        for (JsonObject m : members(crowdId)) if (is(m, "userId", userId)) return m;
        return null;
    }

    private static JsonObject crowd(String id) {
        for (JsonObject c : S.table("crowd")) if (is(c, "id", id)) return c;
        return null;
    }

    private static boolean is(JsonObject o, String key, String value) {
        return value != null && value.equals(str(o, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject ok(JsonElement msg) {
        JsonObject o = code(200);
        if (msg != null) o.add("msg", msg);
        return o;
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }
}
