// Stand-in for the app's backend servers: the data they keep, seeded from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Store {
    static final int USER_ROLE_ID = 1;
    static final int LAWYER_ROLE_ID = 2;

    final JsonObject seed;
    /** account → user, with its password and current sid. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** phone or mail address → the last code sent there. */
    final Map<String, String> codes = new HashMap<>();
    final JsonArray feedback = new JsonArray();

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(u.get("userAccount").getAsString(), u);
        }
    }

    /** A list of the seed data, which the handlers change in place; an empty one is kept from its first use. */
    JsonArray list(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }

    /** The user an account name, phone or mail address stands for, or null. */
    JsonObject find(String account) {
        if (account == null) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (account.equals(str(u, "userAccount")) || account.equals(str(u, "userPhone"))
                    || account.equals(str(u, "userEmail"))) {
                return u;
            }
        }
        return null;
    }

    /** The signed-in user of a request: 502 without a valid sign-in, 301 when it was replaced by a newer one. */
    JsonObject user(Backend.Req req) {
        return user(req, "userAccount");
    }

    /** The same, for a request that names the signed-in user in another parameter. */
    JsonObject user(Backend.Req req, String accountParam) {
        JsonObject u = find(req.get(accountParam));
        String sid = req.get("sid");
        if (u == null || sid == null || !u.has("sid")) {
            throw Backend.fail(502, "请先登录");
        }
        if (!sid.equals(str(u, "sid"))) {
            throw Backend.fail(301, "您的账号已在其他设备登录，请重新登录");
        }
        return u;
    }

    /** Signs a user in: a new sid, which ends any older sign-in. */
    JsonObject signIn(JsonObject u) {
        u.addProperty("sid", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("token", "token-" + str(u, "userAccount"));
        return open(u);
    }

    /** The user as the app sees it: everything but the password, with the name of the user's area. */
    JsonObject open(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("userPassword");
        o.remove("openId");
        o.remove("consultSeen");
        o.addProperty("address", LawyerService.areaName(this, str(u, "areaCode")));
        // an unbound phone or mail is "", which the app reads with isEmpty()
        for (String n : new String[]{"userPhone", "userEmail"}) {
            if (str(o, n) == null) {
                o.addProperty(n, "");
            }
        }
        return o;
    }

    /** Notes that a user opened a content (type 0), an around post (1) or a hot news item (2). */
    void viewed(String account, int type, long relationId, String title) {
        JsonArray all = list("browse");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject v = all.get(i).getAsJsonObject();
            if (account.equals(str(v, "userAccount")) && v.get("type").getAsInt() == type
                    && v.get("relationId").getAsLong() == relationId) {
                all.remove(i);
            }
        }
        all.add(Backend.obj("userAccount", account, "type", type, "relationId", relationId, "title", title,
                "createTime", System.currentTimeMillis(), "picUrl", new JsonArray()));
    }

    boolean codeMatches(String contactWay, String code) {
        return contactWay != null && code != null && code.equals(codes.get(contactWay));
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
