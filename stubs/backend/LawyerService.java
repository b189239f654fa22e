// Stand-in for the app's backend servers: lawyers, their services, comments and follows, lawyer
// certification, work time and income.
package backend;

import static backend.Backend.fail;
import static backend.Backend.first;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.okPage;
import static backend.Backend.where;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class LawyerService {
    static void register(Backend b) {
        Store s = b.store;
        // recommend 2: the recommended lawyers only; sort 1 score, 2 services done, 3 years in practice
        b.on("lawyersService/doGetLawyerList", r -> {
            String field = r.get("fieldId");
            String name = r.get("lawyerName");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("lawyers")) {
                JsonObject l = e.getAsJsonObject();
                if (("2".equals(r.get("recommend")) && l.get("recommend").getAsInt() != 1)
                        || !inArea(str(l, "areaCode"), r.get("areaCode"))
                        || (field != null && !"-1".equals(field) && !("," + str(l, "fieldIds") + ",").contains("," + field + ","))
                        || (name != null && !str(l, "lawyerName").contains(name))) {
                    continue;
                }
                found.add(l);
            }
            String[] keys = {null, "score", "doneService", "pYear"};
            int sort = r.getInt("sort", 0);
            if (sort > 0 && sort < keys.length) {
                found.sort(Comparator.comparingDouble((JsonObject l) -> l.get(keys[sort]).getAsDouble()).reversed());
            }
            JsonArray out = new JsonArray();
            found.forEach(out::add);
            // the lists show a non-empty msg above their rows and read the rows without a code check
            Backend.Reply reply = new Backend.Reply(200, out.size() == 0 ? "暂无符合条件的律师" : "", Backend.page(out, r));
            reply.extra.addProperty("total", out.size());
            return reply;
        });
        // 301: the profile is gone (the app shows its own error page for it)
        b.on("lawyersService/doGetLawyerDetail", r -> {
            if (where(s.list("lawyers"), "userAccount", r.need("userAccount")).size() == 0) {
                throw fail(301, "该律师不存在");
            }
            return ok(lawyer(s, r.need("userAccount")));
        });
        b.on("serveService/doGetServeDetail", r -> {
            String serveId = r.need("serveId");
            if (r.get("userAccount") == null) {
                // an entrustment: the platform's service
                JsonObject sv = first(s.list("services"), "serverId", serveId, "该服务已下架");
                return ok(obj("serverId", serveId, "serviceName", str(sv, "serviceName"), "serviceIcon", str(sv, "serviceIcon"),
                        "serveTitle", str(sv, "serviceTitle"), "feeContent", str(sv, "hint"), "unit", str(sv, "priceUnit")));
            }
            JsonObject l = lawyer(s, r.get("userAccount"));
            for (JsonElement e : l.getAsJsonArray("servers")) {
                if (serveId.equals(str(e.getAsJsonObject(), "serverId"))) {
                    return ok(e);
                }
            }
            throw fail(311, "该律师已不提供此项服务");
        });
        // type 1: the services a user can entrust to any lawyer; otherwise every service (the prices a lawyer sets)
        b.on("serverService/doGetServerList", r -> ok("1".equals(r.get("type")) ? where(s.list("services"), "entrust", "1") : s.list("services")));
        b.on("fieldBService/doGetFieldList", r -> ok(s.list("fields")));
        b.on("commentService/doGetShoppingCommentList", r -> okPage(where(s.list("comments"), "lawyerAccount", r.need("userAccount")), r));
        b.on("attentionService/doGetAttentionStatus", r -> ok(obj("attentionStatus",
                following(s, r.get("userAccount"), r.need("lawyerAccount")) ? 1 : 0)));
        b.on("attentionService/doAttentionLawyer", r -> {
            String me = str(s.user(r), "userAccount");
            String lawyer = r.need("lawyerAccount");
            lawyer(s, lawyer);
            boolean follow = "1".equals(r.need("attentionStatus"));
            JsonArray all = s.list("follows");
            if (follow && !following(s, me, lawyer)) {
                all.add(obj("userAccount", me, "lawyerAccount", lawyer));
            } else if (!follow) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject f = all.get(i).getAsJsonObject();
                    if (me.equals(str(f, "userAccount")) && lawyer.equals(str(f, "lawyerAccount"))) {
                        all.remove(i);
                    }
                }
            }
            return ok(follow ? "关注成功" : "已取消关注");
        });
        b.on("attentionService/doGetAttentionList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement f : where(s.list("follows"), "userAccount", str(s.user(r), "userAccount"))) {
                out.add(lawyer(s, str(f.getAsJsonObject(), "lawyerAccount")));
            }
            return okPage(out, r);
        });
        b.on("firmService/doGetFirmList", r -> {
            String name = r.get("firmName") == null ? "" : r.get("firmName");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("firms")) {
                if (e.getAsString().contains(name)) {
                    out.add(e);
                }
            }
            return ok(out);
        });
        // 1 when a certified lawyer already holds the number
        b.on("lawyerService/doExistIdOrLicense", r -> ok(obj("idCardExist", certifiedWith(s, "idCard", r.get("idCard"), null),
                "licenseNumberExist", certifiedWith(s, "licenseNumber", r.get("licenseNumber"), null))));
        // type 0: a first application; 1: new credentials; 2: new contact details, fields and prices.
        // Each goes to review (status 0) except a change of details by a certified lawyer.
        b.on("lawyerService/doAddLawyer", r -> {
            JsonObject u = s.user(r);
            String account = str(u, "userAccount");
            int type = r.getInt("type", 0);
            JsonObject a = where(s.list("lawyerApplications"), "userAccount", account).size() > 0
                    ? first(s.list("lawyerApplications"), "userAccount", account, "") : null;
            if (type != 0 && a == null) {
                throw fail(501, "请先提交律师认证");
            }
            if (type != 2) {
                r.need("realName");
                if (certifiedWith(s, "idCard", r.need("idCard"), account) == 1
                        || certifiedWith(s, "licenseNumber", r.need("licenseNumber"), account) == 1) {
                    throw fail(500, "身份证号或执业证号已被认证");
                }
            }
            if (a == null) {
                a = obj("userAccount", account);
                s.list("lawyerApplications").add(a);
            }
            for (String n : new String[] {"realType", "realName", "idCard", "licenseNumber", "startTime", "areaCode",
                    "lawyerPhone", "lawyerEmail", "lawyerDescribe", "payAccount", "terminalServer"}) {
                if (r.get(n) != null) {
                    a.addProperty(n, r.get(n));
                }
            }
            if (r.get("lawFirm") != null) {
                a.addProperty("lawfirm", r.get("lawFirm"));
            }
            for (String n : new String[] {"selefImg", "idCardImg", "licenseImg"}) {
                if (r.get(n) != null) {
                    a.addProperty(n + "Name", r.get(n));
                    a.addProperty(n, imageUrls(r.get(n)));
                }
            }
            if (r.get("fieldIds") != null) {
                JsonArray names = new JsonArray();
                for (String id : r.get("fieldIds").split("[;,]")) {
                    for (JsonElement f : where(s.list("fields"), "fieldId", id.trim())) {
                        names.add(obj("fieldId", f.getAsJsonObject().get("fieldId"), "fieldName", str(f.getAsJsonObject(), "fieldName")));
                    }
                }
                a.add("fieldNames", names);
            }
            if (r.get("serverNames") != null) {
                // each {serverId, price} with its service's name, title, icon and unit
                JsonArray priced = new JsonArray();
                for (JsonElement e : JsonParser.parseString(r.get("serverNames")).getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject sv = first(s.list("services"), "serverId", str(p, "serverId"), "服务不存在");
                    if (str(p, "price") != null && !str(p, "price").isEmpty() && Double.parseDouble(str(p, "price")) > 99999) {
                        throw fail(500, "服务价格不能超过99999元");
                    }
                    priced.add(obj("serverId", sv.get("serverId"), "serviceName", str(sv, "serviceName"), "serviceTitle", str(sv, "serviceTitle"),
                            "serviceIcon", str(sv, "serviceIcon"), "price", str(p, "price"), "priceUnit", str(sv, "priceUnit")));
                }
                a.add("serverNames", priced);
            }
            a.addProperty("address", areaName(s, str(a, "areaCode")));
            a.addProperty("failReason", "");
            if (type == 2 && u.get("identificationStatus").getAsInt() == 1) {
                publish(s, a);
            } else {
                u.addProperty("identificationStatus", 0);
            }
            return ok("提交成功，请等待审核");
        });
        b.on("lawyerService/doGetlawerDetail", r -> ok(application(s, r.need("userAccount"))));
        b.on("lawyerService/getChecklawyerDetail", r -> ok(application(s, str(s.user(r), "userAccount"))));
        b.on("lawyersService/doGetLawyerWorkTime", r -> {
            // none for a user, or a lawyer who set none
            JsonArray t = where(s.list("workTimes"), "userAccount", str(s.user(r), "userAccount"));
            return ok(t.size() > 0 ? t.get(0) : null);
        });
        b.on("lawyersService/doAddOrUpdateLawyerWorkTime", r -> {
            JsonObject u = s.user(r);
            if (u.get("roleId").getAsInt() != Store.LAWYER_ROLE_ID) {
                throw fail(500, "仅律师可设置工作时间");
            }
            String account = str(u, "userAccount");
            JsonArray all = s.list("workTimes");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (account.equals(str(all.get(i).getAsJsonObject(), "userAccount"))) {
                    all.remove(i);
                }
            }
            all.add(obj("userAccount", account, "workType", r.need("workType"), "workDay", r.get("workDay"),
                    "workStartTime", r.need("workStartTime"), "workEndTime", r.need("workEndTime")));
            return ok("设置成功");
        });
        // 1 free, 2 busy in a consultation
        b.on("lawyersService/doUpdateServiceStatus", r -> {
            lawyer(s, str(s.user(r), "userAccount")).addProperty("workStatus", "2".equals(r.need("serviceStatus")) ? 2 : 1);
            return ok("修改成功");
        });
        b.on("incomeService/doGetIncomeDetail", r -> {
            String month = r.get("createTime");
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("incomes"), "userAccount", r.need("userAccount"))) {
                if (month == null || str(e.getAsJsonObject(), "createTime").startsWith(month)) {
                    out.add(e);
                }
            }
            return okPage(out, r);
        });
        b.on("billService/doGetBillDetail", r -> okPage(where(s.list("bills"), "userAccount", r.need("userAccount")), r));
        b.on("questionService/doGetQuestionList", r -> ok(where(s.list("incomeQuestions"), "type", r.get("type"))));
        b.on("questionService/doGetScore", r -> ok(s.seed.getAsJsonObject("scoreRule")));
    }

    /** The public profile of a lawyer. */
    static JsonObject lawyer(Store s, String account) {
        JsonArray l = where(s.list("lawyers"), "userAccount", account);
        if (l.size() == 0) {
            throw fail(500, "该律师不存在");
        }
        return l.get(0).getAsJsonObject();
    }

    private static boolean following(Store s, String user, String lawyer) {
        return user != null && where(where(s.list("follows"), "userAccount", user), "lawyerAccount", lawyer).size() > 0;
    }

    /** Whole country (000000) or none matches every area; otherwise the same province. */
    static boolean inArea(String at, String asked) {
        return asked == null || "000000".equals(asked) || (at != null && at.startsWith(asked.substring(0, Math.min(2, asked.length()))));
    }

    /** A certified lawyer's new details go on the public profile at once. */
    private static void publish(Store s, JsonObject a) {
        JsonObject l = lawyer(s, str(a, "userAccount"));
        l.addProperty("lawyerPhone", str(a, "lawyerPhone"));
        l.addProperty("lawyerDescribe", str(a, "lawyerDescribe"));
        l.addProperty("areaCode", str(a, "areaCode"));
        l.addProperty("area", str(a, "address"));
        if (a.has("fieldNames")) {
            StringBuilder ids = new StringBuilder(), names = new StringBuilder();
            for (JsonElement f : a.getAsJsonArray("fieldNames")) {
                ids.append(ids.length() > 0 ? "," : "").append(str(f.getAsJsonObject(), "fieldId"));
                names.append(names.length() > 0 ? "," : "").append(str(f.getAsJsonObject(), "fieldName"));
            }
            l.addProperty("fieldIds", ids.toString());
            l.addProperty("fieldName", names.toString());
        }
        if (a.has("serverNames")) {
            JsonArray servers = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("serverNames")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "price") == null || str(p, "price").isEmpty()) {
                    continue;
                }
                double fee = Double.parseDouble(str(p, "price"));
                servers.add(obj("serverId", str(p, "serverId"), "serviceName", str(p, "serviceName"), "serviceIcon", str(p, "serviceIcon"),
                        "serveContent", str(p, "serviceTitle"), "feeContent", str(p, "price") + str(p, "priceUnit"), "serveImage", str(p, "serviceIcon"),
                        "serveTitle", str(p, "serviceTitle"), "serveType", str(p, "serviceName"),
                        "serveFee", fee, "unit", str(p, "priceUnit"), "lightFlag", 1));
            }
            l.add("servers", servers);
        }
    }

    /** 1 when a certified lawyer other than the given account holds the number. */
    private static int certifiedWith(Store s, String field, String value, String except) {
        for (JsonElement e : where(s.list("lawyerApplications"), field, value == null ? "" : value)) {
            JsonObject u = s.find(str(e.getAsJsonObject(), "userAccount"));
            if (u != null && u.get("identificationStatus").getAsInt() == 1 && !str(u, "userAccount").equals(except)) {
                return 1;
            }
        }
        return 0;
    }

    private static JsonObject application(Store s, String account) {
        JsonObject a = where(s.list("lawyerApplications"), "userAccount", account).size() > 0
                ? first(s.list("lawyerApplications"), "userAccount", account, "") : null;
        if (a == null) {
            throw fail(500, "暂无认证信息");
        }
        return a;
    }

    /** The addresses of uploaded images, from their names joined by ';'. */
    private static String imageUrls(String names) {
        StringBuilder out = new StringBuilder();
        for (String n : names.split(";")) {
            out.append(out.length() > 0 ? ";" : "").append("{img}/").append(n);
        }
        return out.toString();
    }

    static String areaName(Store s, String code) {
        return code == null ? "" : areaName(s.list("areas"), code, "");
    }

    private static String areaName(JsonArray areas, String code, String prefix) {
        for (JsonElement e : areas) {
            JsonObject a = e.getAsJsonObject();
            String name = prefix.endsWith(str(a, "areaName")) ? prefix : prefix + str(a, "areaName");
            if (code.equals(str(a, "areaCode"))) {
                return name;
            }
            String inner = areaName(a.getAsJsonArray("children"), code, name);
            if (!inner.isEmpty()) {
                return inner;
            }
        }
        return "";
    }
}
