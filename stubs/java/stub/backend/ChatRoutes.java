// Part of the backend stand-in: the pay-password check and red packets sent from chats, answered from the store's tables:
//   user     (CoreRoutes) userAmount in fen, userPayWord
//   red_bag  {id, userId, redUserId, redCategory, redPurp, redText, redAmount, redCount, redLastCount, redDate (millis), userRedInfos []}
//   water    (RoleRoutes' statement) a row for each packet sent (out, pay category 3) and each share taken (in, 5)
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import static stub.backend.CoreRoutes.code;
import static stub.backend.CoreRoutes.find;
import static stub.backend.CoreRoutes.ok;
import static stub.backend.CoreRoutes.s;

public final class ChatRoutes {
    private static final String P = "/rice-main-business";
    private static final Store db = BackendServer.store;
    private static final SecureRandom random = new SecureRandom();
    /** A packet nobody finished taking expires after three days, as the app reckons it. */
    private static final long LIFE = 3 * 24 * 3600 * 1000L;

    private ChatRoutes() {
    }

    public static void register() {
        BackendServer.route(P + "/user/check/pass", r -> {
            JsonObject u = find("user", "id", r.param("userId"));
            return code(u != null && u.has("userPayWord") && s(u, "userPayWord").equals(r.param("userPayWord")) ? 200 : -1);
        });
        BackendServer.route(P + "/user/put/red", ChatRoutes::put);
        // the sender's name and head (its own role) go beside msg, as the details page reads them
        BackendServer.route(P + "/user/get/red/query", r -> {
            JsonObject bag = find("red_bag", "id", r.param("id"));
            if (bag == null) return code(-1);
            JsonObject o = ok(bag), data = new JsonObject();
            for (JsonObject role : db.table("role")) {
                if (s(role, "userId").equals(s(bag, "userId")) && "0".equals(s(role, "roleCategory"))) {
                    data.add("roleNickName", role.get("roleNickName"));
                    data.add("roleHeadUrl", role.get("roleHeadUrl"));
                }
            }
            o.add("data", data);
            return o;
        });
        BackendServer.route(P + "/user/get/red", ChatRoutes::take);
    }

    private static synchronized Object put(Request r) {
        JsonObject in = r.json();
        JsonObject u = find("user", "id", r.param("userId"));
        int amount = in.has("redAmount") ? in.get("redAmount").getAsInt() : 0;
        int count = in.has("redCount") ? in.get("redCount").getAsInt() : 0;
        if (u == null || amount <= 0 || count <= 0 || amount < count) return code(-1);
        int balance = u.has("userAmount") ? u.get("userAmount").getAsInt() : 0;
        if (balance < amount) return code(-2);
        u.addProperty("userAmount", balance - amount);
        JsonObject bag = in.deepCopy();
        bag.addProperty("id", db.nextId());
        bag.addProperty("redDate", String.valueOf(System.currentTimeMillis()));
        bag.addProperty("redLastCount", count);
        bag.addProperty("redAmountUser", "0");
        bag.add("userRedInfos", new JsonArray());
        db.table("red_bag").add(bag);
        water(r.param("userId"), amount, 2, 3);
        return ok(bag);
    }

    /** Takes one share: -3 already taken by this user, -2 expired, -1 none left, else 200 with the share in fen. */
    private static synchronized Object take(Request r) {
        JsonObject bag = find("red_bag", "id", r.param("id"));
        String user = r.param("userId");
        if (bag == null) return code(-1);
        JsonArray infos = bag.getAsJsonArray("userRedInfos");
        int taken = 0;
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            taken += info.get("redAmount").getAsInt();
            if (s(info, "userId").equals(user)) return share(-3, info.get("redAmount").getAsInt());
        }
        int left = bag.get("redLastCount").getAsInt();
        if (System.currentTimeMillis() - Long.parseLong(s(bag, "redDate")) > LIFE) return share(-2, 0);
        if (left == 0) return share(-1, 0);
        int remain = bag.get("redAmount").getAsInt() - taken;
        int amount;
        if (left == 1) amount = remain;
        else if ("3".equals(s(bag, "redCategory"))) amount = bag.get("redAmount").getAsInt() / bag.get("redCount").getAsInt();
        else amount = 1 + random.nextInt(Math.max(1, Math.min(remain - left + 1, 2 * remain / left)));
        JsonObject info = new JsonObject();
        info.addProperty("id", db.nextId());
        info.addProperty("userId", Long.parseLong(user));
        info.add("userRedId", bag.get("id"));
        info.addProperty("redAmount", amount);
        info.addProperty("redDate", String.valueOf(System.currentTimeMillis()));
        infos.add(info);
        bag.addProperty("redLastCount", left - 1);
        JsonObject u = find("user", "id", user);
        if (u != null) u.addProperty("userAmount", (u.has("userAmount") ? u.get("userAmount").getAsInt() : 0) + amount);
        water(user, amount, 1, 5);
        return share(200, amount);
    }

    private static void water(String user, int money, int direction, int category) {
        JsonObject w = new JsonObject();
        w.addProperty("id", db.nextId());
        w.addProperty("userId", Long.parseLong(user));
        w.addProperty("waterAccountMoney", money);
        w.addProperty("waterCategory", String.valueOf(direction));
        w.addProperty("waterPayCategory", String.valueOf(category));
        w.addProperty("waterDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        w.addProperty("waterNorstring", String.valueOf(20000000 + db.nextId()));
        db.table("water").add(w);
    }

    private static JsonObject share(int code, int amount) {
        JsonObject o = code(code);
        o.addProperty("msg", amount);
        return o;
    }
}
