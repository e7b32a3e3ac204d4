// Part of the backend stand-in: organizations and their notices, SOS (help, contacts, messages, signals; a new SOS is
// pushed to the emergency contacts through NIM), red-bag snatching.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class MiscRoutes {
    private static final String P = "/rice-main-business";
    private static final Store S = BackendServer.store;

    private MiscRoutes() {
    }

    public static void register() {
        // ---- organizations ----
        BackendServer.route(P + "/create/institu/frame/work/info", r -> {
            JsonObject o = fields(r.json(), "userId", "category", "infoName", "headImage", "infoLogo",
                    "infoShowImages", "infoShowText", "infoShowVideo");
            long id = S.nextId();
            o.addProperty("id", id);
            o.addProperty("infoCode", String.format("ZZ%06d", id));
            o.addProperty("createDate", now());
            o.addProperty("upperId", 0);
            o.addProperty("highestId", id);
            S.table("organization").add(o);
            return ok(o);
        });
        BackendServer.route(P + "/update/institu/frame/work/info", r -> {
            JsonObject o = find("organization", r.param("id"));
            if (o == null) return code(404, null);
            JsonObject in = r.json();
            for (Map.Entry<String, JsonElement> e : fields(in, "infoName", "headImage", "infoLogo",
                    "infoShowImages", "infoShowText", "infoShowVideo").entrySet()) o.add(e.getKey(), e.getValue());
            return ok(o);
        });
        BackendServer.route(P + "/view/institu/frame/work/info", r -> {
            JsonObject o = find("organization", r.param("id"));
            return ok(o == null ? null : tree(o));
        });
        BackendServer.route(P + "/query/user/institu/frame/work", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : S.table("organization")) if (eq(o, "userId", r.param("userId"))) a.add(o);
            return ok(a);
        });
        BackendServer.route(P + "/query/institu/frame/work/tree", r -> {
            String q = r.param("queryStr") == null ? "" : r.param("queryStr");
            JsonArray a = new JsonArray();
            for (JsonObject o : S.table("organization"))
                if (!q.isEmpty() && (str(o, "infoName").contains(q) || str(o, "infoCode").equals(q))) a.add(tree(o));
            return ok(a);
        });
        BackendServer.route(P + "/request/institu/frame/work/into", r -> {
            if (find("organization", r.param("infoId")) == null) return code(404, "该组织已不存在");
            JsonObject q = fields(r.json(), "infoId", "userId", "requestType", "requestInfoId");
            q.addProperty("id", S.nextId());
            S.table("organization_request").add(q);
            return ok(q);
        });
        BackendServer.route(P + "/comfirm/request/institu/frame/work/into", r -> {
            JsonObject q = find("organization_request", r.param("id"));
            JsonObject upper = q == null ? null : find("organization", str(q, "infoId"));
            if (upper == null) return code(-1, "该申请已失效");
            String child = str(q, "requestInfoId");
            if ("1".equals(str(q, "requestType"))) {
                JsonObject o = find("organization", child);
                if (o == null || o == upper || o.get("upperId").getAsLong() != 0) return code(-1, "该组织已接入其他组织");
                o.addProperty("upperId", upper.get("id").getAsLong());
                o.addProperty("highestId", upper.get("highestId").getAsLong());
            } else {
                for (JsonObject l : S.table("organization_crowd"))
                    if (str(l, "crowdId").equals(child)) return code(-1, "该群组已接入其他组织");
                JsonObject l = new JsonObject();
                l.addProperty("infoId", str(upper, "id"));
                l.addProperty("crowdId", child);
                S.table("organization_crowd").add(l);
            }
            S.table("organization_request").remove(q);
            return ok(null);
        });
        BackendServer.route(P + "/comfirm/request/institu/frame/work/delete", r -> {
            String upper = r.param("infoId"), child = r.param("requestInfoId");
            JsonObject o = find("organization", child);
            if (o != null && str(o, "upperId").equals(upper)) {
                o.addProperty("upperId", 0);
                o.addProperty("highestId", o.get("id").getAsLong());
            }
            for (JsonObject l : S.table("organization_crowd"))
                if (str(l, "infoId").equals(upper) && str(l, "crowdId").equals(child)) S.table("organization_crowd").remove(l);
            return ok(null);
        });
        BackendServer.route(P + "/delete/institu/frame/work/info", r -> {
            String id = r.param("infoId");
            JsonObject o = find("organization", id);
            if (o == null) return code(404, null);
            S.table("organization").remove(o);
            for (JsonObject c : S.table("organization")) if (str(c, "upperId").equals(id)) c.addProperty("upperId", 0);
            for (JsonObject l : S.table("organization_crowd")) if (str(l, "infoId").equals(id)) S.table("organization_crowd").remove(l);
            return ok(null);
        });
        // The organization tree page: each node calls the app's "android" script bridge.
        BackendServer.route(P + "/view/institu/frame/work/tree", r -> {
            JsonObject o = find("organization", r.param("id"));
            if (o == null) return "<html><body>该组织已不存在</body></html>";
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>组织架构</title></head><body>");
            page(tree(o), b);
            b.append("<button onclick=\"android.downLoadOrganization('").append(esc(str(o, "headImage")))
                    .append("')\">保存到相册</button></body></html>");
            return b.toString();
        });

        // ---- organization notices ----
        BackendServer.route(P + "/msg/institu/frame/work/tree", r -> {
            JsonObject in = r.json();
            JsonObject n = in.has("msgBody") ? in.getAsJsonObject("msgBody").deepCopy() : new JsonObject();
            JsonObject from = find("organization", r.param("infoId"));
            if (from == null) return code(404, null);
            long id = S.nextId();
            n.addProperty("id", id);
            n.addProperty("infoId", str(from, "id"));
            n.addProperty("userId", str(from, "userId"));
            n.addProperty("msgCategory", r.param("entyCategory"));
            n.add("entyBody", in.get("entyBody"));
            n.addProperty("msgDate", now());
            S.table("notice").add(n);
            return ok(id);
        });
        BackendServer.route(P + "/query/user/institu/frame/msg", r -> {
            String id = r.param("id");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : S.table("notice")) {
                boolean to = "1".equals(str(n, "msgCategory")) && n.get("entyBody").toString().matches(".*\\b" + id + "\\b.*");
                if (str(n, "infoId").equals(id) || to) all.add(0, n);
            }
            int size = 10, no = Math.max(1, Integer.parseInt(r.param("pageNo")));
            JsonArray results = new JsonArray();
            for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
                JsonObject n = all.get(i).deepCopy();
                n.remove("entyBody");
                n.add("instituFrameWorkInfo", find("organization", str(n, "infoId")));
                results.add(n);
            }
            JsonObject page = new JsonObject();
            page.addProperty("pageNo", no);
            page.addProperty("pageSize", size);
            page.addProperty("totalRecord", all.size());
            page.addProperty("totalPage", (all.size() + size - 1) / size);
            page.add("results", results);
            return ok(page);
        });

        // ---- SOS ----
        BackendServer.route(P + "/sos/user/info/start", r -> {
            JsonObject s = openSos(r.param("userId"));
            if (s == null) {
                s = new JsonObject();
                s.addProperty("userId", r.param("userId"));
                s.addProperty("sosCode", "SOS" + S.nextId());
                s.addProperty("status", 1);
                S.table("sos").add(s);
                alarm(s);
            }
            return ok(str(s, "sosCode"));
        });
        BackendServer.route(P + "/sos/user/info/stop", r -> {
            JsonObject s = openSos(r.param("userId"));
            if (s == null) return code(201, "未开启求助");
            s.addProperty("status", 0);
            s.addProperty("text", r.param("text"));
            return ok(null);
        });
        BackendServer.route(P + "/sos/user/check", r -> {
            JsonObject s = openSos(r.param("userId"));
            return s == null ? code(201, "对方已取消求助") : ok(str(s, "sosCode"));
        });
        BackendServer.route(P + "/sos/user/singal", r -> {
            JsonObject s = openSos(r.param("userId"));
            if (s == null || !str(s, "sosCode").equals(r.param("sosCode"))) return code(201, "未开启求助");
            JsonObject g = fields(r.json(), "userId", "sosCode", "sosIat", "sosLog", "sosVoice");
            g.addProperty("id", S.nextId());
            g.addProperty("sosDate", now());
            S.table("sos_signal").add(g);
            return ok(null);
        });
        BackendServer.route(P + "/sos/user/singal/view", r -> {
            String sosCode = r.param("sosCode");
            boolean open = false;
            for (JsonObject s : S.table("sos")) open |= str(s, "sosCode").equals(sosCode) && "1".equals(str(s, "status"));
            if (!open) return code(201, null);
            JsonArray a = new JsonArray();
            for (JsonObject g : S.table("sos_signal")) if (str(g, "sosCode").equals(sosCode)) a.add(g);
            return ok(a);
        });
        BackendServer.route(P + "/sos/user/info/confirme", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("userId", r.param("userId"));
            c.addProperty("sosCode", r.param("sosCode"));
            c.addProperty("replyStatus", r.param("replyStatus"));
            S.table("sos_reply").add(c);
            return ok(null);
        });
        BackendServer.route(P + "/sos/user/info/set/up", r -> {
            JsonObject s = null;
            for (JsonObject o : S.table("sos_setting")) if (eq(o, "userId", r.param("userId"))) s = o;
            if ("GET".equals(r.method)) return ok(s);
            if (s == null) S.table("sos_setting").add(s = new JsonObject());
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) s.add(e.getKey(), e.getValue());
            return ok(s);
        });
        BackendServer.route(P + "/sos/user/info/contacs/set/up", r -> upsert("sos_contact", r,
                "userId", "accid", "accidName", "sosPhoneMsg", "sosVoice", "sosVideo", "isChoice"));
        BackendServer.route(P + "/sos/user/info/contacs/build/request", r -> contactStatus(r, 1));
        BackendServer.route(P + "/sos/user/info/contacs/build/calcle", r -> contactStatus(r, 0));
        BackendServer.route(P + "/sos/user/info/contacs/build/response", r -> contactStatus(r, 2));
        BackendServer.route(P + "/sos/user/info/contacs/build/delete", r -> remove("sos_contact", r.param("id")));
        BackendServer.route(P + "/sos/user/info/msg/set/up", r -> upsert("sos_msg", r, "userId", "msgText", "isSelect"));
        BackendServer.route(P + "/sos/user/info/msg/delete", r -> remove("sos_msg", r.param("id")));
    }

    /** GET lists the user's rows; POST saves one (new without id, else changed) and answers it. */
    private static Object upsert(String table, Request r, String... names) {
        if ("GET".equals(r.method)) {
            JsonArray a = new JsonArray();
            for (JsonObject o : S.table(table)) if (eq(o, "userId", r.param("userId"))) a.add(o);
            return ok(a);
        }
        JsonObject o = r.param("id") == null ? null : find(table, r.param("id"));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("id", S.nextId());
            o.addProperty("status", 0);
            S.table(table).add(o);
        }
        for (Map.Entry<String, JsonElement> e : fields(r.json(), names).entrySet()) o.add(e.getKey(), e.getValue());
        return ok(o);
    }

    private static Object contactStatus(Request r, int status) {
        JsonObject o = find("sos_contact", r.param("id"));
        if (o == null) return code(404, "该联系人已不存在");
        o.addProperty("status", status);
        return ok(o);
    }

    private static Object remove(String table, String id) {
        JsonObject o = find(table, id);
        if (o == null) return code(404, null);
        S.table(table).remove(o);
        return ok(null);
    }

    private static JsonObject openSos(String userId) {
        for (JsonObject s : S.table("sos")) if (eq(s, "userId", userId) && "1".equals(str(s, "status"))) return s;
        return null;
    }

    /**
     * Tells the user's chosen (isChoice 1), bound (status 2) emergency contacts of the new SOS through a NIM custom
     * notification (sos_notify "8"), when the contact is the account signed in on this device.
     */
    private static void alarm(JsonObject sos) {
        String from = str(sos, "userId");
        JsonObject role = FindRoutes.role(from, null);
        for (JsonObject c : S.table("sos_contact")) {
            if (!eq(c, "userId", from) || !eq(c, "status", "2") || !eq(c, "isChoice", "1")) continue;
            JsonObject dto = new JsonObject(), value = new JsonObject(), content = new JsonObject();
            dto.addProperty("nickName", str(role, "roleNickName"));
            dto.addProperty("image", str(role, "roleHeadUrl"));
            dto.add("sosCode", sos.get("sosCode"));
            value.addProperty("msgText", str(role, "roleNickName") + "发出了SOS紧急求助");
            value.add("sosMsgDto", dto);
            content.addProperty("custom_notification_type", "sos_notify");
            content.addProperty("sos_notify", "8");
            content.add("value", value);
            BackendServer.push(from, str(c, "accid"), content.toString());
        }
    }

    /** An organization with its sub-organizations and linked groups, nested as the app's beans read them. */
    private static JsonObject tree(JsonObject o) {
        JsonObject t = o.deepCopy();
        JsonArray kids = new JsonArray(), crowds = new JsonArray();
        for (JsonObject c : S.table("organization")) if (str(c, "upperId").equals(str(o, "id"))) kids.add(tree(c));
        for (JsonObject l : S.table("organization_crowd")) {
            if (!str(l, "infoId").equals(str(o, "id"))) continue;
            JsonObject f = find("crowd", str(l, "crowdId"));
            JsonObject g = f == null ? new JsonObject() : f.deepCopy();
            g.addProperty("id", str(l, "crowdId"));
            crowds.add(g);
        }
        t.add("instituFrameWorkInfos", kids);
        t.add("userCrowds", crowds);
        return t;
    }

    private static void page(JsonObject t, StringBuilder b) {
        b.append("<ul><li><a href=\"javascript:android.showOrganizationInfo(1,").append(str(t, "id")).append(")\">")
                .append(esc(str(t, "infoName"))).append("</a>");
        for (JsonElement g : t.getAsJsonArray("userCrowds")) {
            JsonObject c = g.getAsJsonObject();
            b.append("<ul><li><a href=\"javascript:android.showOrganizationInfo(2,").append(str(c, "id")).append(")\">")
                    .append(esc(str(c, "crowdName").isEmpty() ? str(c, "id") : str(c, "crowdName"))).append("</a></li></ul>");
        }
        for (JsonElement k : t.getAsJsonArray("instituFrameWorkInfos")) page(k.getAsJsonObject(), b);
        b.append("</li></ul>");
    }

    private static JsonObject fields(JsonObject in, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) if (in.has(n) && !in.get(n).isJsonNull()) o.add(n, in.get(n));
        return o;
    }

    static JsonObject find(String table, String id) {
        if (id == null) return null;
        for (JsonObject o : S.table(table)) if (eq(o, "id", id)) return o;
        return null;
    }

    private static boolean eq(JsonObject o, String name, String value) {
        return value != null && str(o, name).equals(value);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return "";
        String s = e.getAsString();
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Object ok(Object msg) {
        return code(200, msg);
    }

    /** The app's reply shape {code, msg}; a missing msg is sent as null, which the app tests for. */
    private static Object code(int code, Object msg) {
        if (msg == null) return "{\"code\":" + code + ",\"msg\":null}";
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (msg instanceof JsonElement) o.add("msg", (JsonElement) msg);
        else if (msg instanceof Number) o.addProperty("msg", (Number) msg);
        else o.addProperty("msg", msg.toString());
        return o;
    }
}
