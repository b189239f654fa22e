// Stand-in for the app's backend servers: accounts, sign-in, text-message codes and the profile.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

final class UserService {
    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        Store s = b.store;
        b.on("userService/doValidateAccount", r -> s.find(r.need("userAccount")) != null
                ? new Backend.Reply(200, "该账号已注册", true) : new Backend.Reply(200, "该账号未注册", false));
        b.on("userService/doSendMsg", r -> {
            String to = r.need("contactWay");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            s.codes.put(to, code);
            // The code only goes to standard output here, while the service this imitates sends it
            // as a message to the phone number or address given.
            System.out.println("backend SMS to " + to + ": 验证码 " + code);
            return ok("验证码发送成功");
        });
        b.on("userService/doValidateCode", r -> s.codeMatches(r.get("contactWay"), r.get("code"))
                ? ok(true) : new Backend.Reply(200, "验证码错误", false));
        b.on("userService/doLogin", r -> {
            JsonObject u = s.find(r.need("userAccount"));
            if (u == null) {
                throw fail(302, "该账号未注册");
            }
            if (!r.need("userPassword").equals(str(u, "userPassword"))) {
                throw fail(500, "用户名或密码错误");
            }
            return ok(s.signIn(u));
        });
        b.on("userService/loginByMobileCode", r -> {
            String phone = r.need("mobile");
            if (!s.codeMatches(phone, r.get("code"))) {
                throw fail(500, "验证码错误");
            }
            JsonObject u = s.find(phone);
            if (u == null) {
                throw fail(302, "该手机号未注册");
            }
            if (r.get("openId") != null) {
                u.addProperty("openId", r.get("type") + ":" + r.get("openId"));
            }
            return ok(s.signIn(u));
        });
        b.on("userService/doLoginByOtherWay", r -> {
            String openId = r.get("type") + ":" + r.need("openId");
            for (JsonObject u : s.users.values()) {
                if (openId.equals(str(u, "openId"))) {
                    return ok(s.signIn(u));
                }
            }
            throw fail(302, "该账号未绑定");
        });
        b.on("userService/doAddUser", r -> {
            String account = r.need("userAccount");
            String phone = r.need("userPhone");
            if (!s.codeMatches(phone, r.get("code"))) {
                throw fail(500, "验证码错误");
            }
            if (s.find(account) != null || s.find(phone) != null) {
                throw fail(500, "该账号已注册");
            }
            JsonObject u = new JsonObject();
            u.addProperty("userAccount", account);
            u.addProperty("userPassword", r.need("userPassword"));
            u.addProperty("userPhone", phone);
            u.addProperty("nickName", r.get("nickName") != null ? r.get("nickName") : account);
            u.addProperty("imageUrl", r.get("imageUrl") != null ? r.get("imageUrl") : "{img}/avatar_" + account + ".png");
            u.addProperty("roleId", Store.USER_ROLE_ID);
            u.addProperty("userType", Store.USER_ROLE_ID);
            u.addProperty("status", 0);
            u.add("interest", new JsonArray());
            if (r.get("openId") != null) {
                u.addProperty("openId", r.get("type") + ":" + r.get("openId"));
            }
            s.users.put(account, u);
            return ok(s.signIn(u));
        });
        b.on("userService/doUpdatePassword", r -> {
            JsonObject u;
            if (r.get("sid") != null) {
                u = s.user(r);
                if (!r.need("userPassword").equals(str(u, "userPassword"))) {
                    throw fail(500, "原密码错误");
                }
            } else {
                String account = r.need("userAccount");
                u = s.find(account);
                if (u == null) {
                    throw fail(302, "该账号未注册");
                }
                if (!s.codeMatches(account, r.get("code"))) {
                    throw fail(500, "验证码错误");
                }
            }
            u.addProperty("userPassword", r.need("newPassword"));
            return ok("密码修改成功");
        });
        b.on("userService/doGetUserDetail", r -> ok(s.open(s.user(r))));
        b.on("userService/logoutStatus", r -> {
            s.user(r).remove("sid");
            return ok("已退出");
        });
        b.on("userService/doUpdateUserInfo", r -> {
            JsonObject u = s.user(r);
            copy(r, u, "nickName", "payAccount");
            return ok("修改成功");
        });
        b.on("userService/doEditUserInfo", r -> {
            JsonObject u = s.user(r);
            copy(r, u, "sex", "birthday", "areaCode", "nickName");
            // the image part: empty when the avatar stays
            if (r.get("imageUrl") != null) {
                u.addProperty("imageUrl", "{img}/avatar_" + str(u, "userAccount") + "_" + System.nanoTime() + ".png");
            }
            return ok("修改成功");
        });
        b.on("userService/doUpdateUserInterestIds", r -> {
            JsonObject u = s.user(r);
            JsonArray chosen = new JsonArray();
            String ids = "," + r.get("interestIds") + ","; // none chosen: empty
            for (JsonElement e : s.list("interests")) {
                JsonObject i = e.getAsJsonObject();
                if (ids.contains("," + str(i, "interestId") + ",")) {
                    chosen.add(i.deepCopy());
                }
            }
            u.add("interest", chosen);
            return ok("设置成功");
        });
        b.on("userService/doUpdateUserIndustry", r -> {
            JsonObject u = s.user(r);
            String id = r.need("industryId");
            u.addProperty("industryId", id);
            for (JsonElement e : s.list("industries")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                    // the app sends "parent_child"
                    if (id.substring(id.indexOf('_') + 1).equals(str(c.getAsJsonObject(), "industryId"))) {
                        u.addProperty("industryName", str(c.getAsJsonObject(), "industryName"));
                    }
                }
            }
            return ok("设置成功");
        });
        b.on("userService/doUpdatePhoneOrEmail", r -> {
            JsonObject u = s.user(r);
            String to = r.need("contactWay");
            if (!s.codeMatches(to, r.get("code"))) {
                throw fail(500, "验证码错误");
            }
            if (s.find(to) != null) {
                throw fail(500, "该手机号或邮箱已被绑定");
            }
            u.addProperty("1".equals(r.get("type")) ? "userEmail" : "userPhone", to);
            return ok("修改成功");
        });
        b.on("userService/doGetUserImage", r -> {
            JsonObject u = s.find(r.need("userAccount"));
            if (u == null) {
                throw fail(500, "用户不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userAccount", str(u, "userAccount"));
            o.addProperty("nickName", str(u, "nickName"));
            o.addProperty("realName", str(u, "realName"));
            o.addProperty("imageUrl", str(u, "imageUrl"));
            return ok(o);
        });
    }

    private static void copy(Backend.Req r, JsonObject u, String... names) {
        for (String n : names) {
            if (r.get(n) != null) {
                u.addProperty(n, r.get(n));
            }
        }
    }
}
