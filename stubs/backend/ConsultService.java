// Stand-in for the app's backend servers: free legal questions, lawyers' replies and follow-ups.
package backend;

import static backend.Backend.fail;
import static backend.Backend.first;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.okPage;
import static backend.Backend.where;
import static backend.StudyService.now;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

final class ConsultService {
    static void register(Backend b) {
        Store s = b.store;
        // with a master id: a follow-up to one lawyer's reply; otherwise a new question in a field
        b.on("consultService/doAddConsult", r -> {
            JsonObject u = s.user(r);
            String text = limited(r.need("consultContent"));
            long masterId = Long.parseLong(r.get("masterId") == null ? "0" : r.get("masterId"));
            if (masterId > 0) {
                JsonObject c = consult(s, String.valueOf(masterId));
                if (!str(u, "userAccount").equals(str(c, "userAccount"))) {
                    throw fail(500, "只能追问自己的咨询");
                }
                answer(s, c, r.need("lawyerAccount"), str(u, "userAccount"), text);
                return ok("追问成功");
            }
            JsonObject field = first(s.list("fields"), "fieldId", r.need("fieldId"), "请选择咨询类型");
            long id = 700;
            for (JsonElement e : s.list("consults")) {
                id = Math.max(id, e.getAsJsonObject().get("masterId").getAsLong());
            }
            s.list("consults").add(obj("masterId", id + 1, "contentId", r.getInt("contentId", 0), "userAccount", str(u, "userAccount"),
                    "fieldId", str(field, "fieldId"), "fieldName", str(field, "fieldName"), "consultContent", text,
                    "createTime", now(), "status", 0, "isUnRead", 1));
            return ok("提交成功，律师会尽快回复您");
        });
        // position 1: my questions; 2: the questions I (a lawyer) replied to; 3: the open questions
        b.on("consultService/doGetMyConsultList", r -> {
            String me = r.need("userAccount");
            int position = r.getInt("position", 1);
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(s.list("consults"))) {
                JsonObject c = e.getAsJsonObject();
                if (position == 1 ? me.equals(str(c, "userAccount"))
                        : position == 2 ? where(where(s.list("answers"), "masterId", str(c, "masterId")), "lawyer", me).size() > 0
                        : c.get("status").getAsInt() == 0) {
                    out.add(view(s, c));
                }
            }
            return okPage(out, r);
        });
        b.on("consultService/doGetQuestionAnswerList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(where(s.list("answers"), "masterId", r.need("masterId")), "lawyer", r.need("userAccount"))) {
                JsonObject a = e.getAsJsonObject();
                JsonObject from = s.find(str(a, "from"));
                out.add(obj("nickName", str(from, "nickName"), "imageUrl", str(from, "imageUrl"), "content", str(a, "content"),
                        "createTime", str(a, "createTime")));
            }
            return okPage(out, r);
        });
        b.on("consultService/doUpdateViewStatus", r -> {
            s.user(r);
            consult(s, r.need("masterId")).addProperty("isUnRead", 1);
            return ok("成功");
        });
        // each lawyer's first reply
        b.on("consultService/doGetReplayList", r -> {
            JsonArray out = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : where(s.list("answers"), "masterId", r.need("masterId"))) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "from").equals(str(a, "lawyer")) && seen.add(str(a, "lawyer"))) {
                    JsonObject l = s.find(str(a, "lawyer"));
                    out.add(obj("replier", str(a, "lawyer"), "nickName", str(l, "nickName"), "imageUrl", str(l, "imageUrl"),
                            "content", str(a, "content"), "createTime", str(a, "createTime")));
                }
            }
            return okPage(out, r);
        });
        b.on("consultService/doAddReplay", r -> {
            JsonObject u = s.user(r, "lawyerAccount");
            if (u.get("roleId").getAsInt() != Store.LAWYER_ROLE_ID) {
                throw fail(500, "只有律师可以回复");
            }
            JsonObject c = consult(s, r.need("masterId"));
            answer(s, c, str(u, "userAccount"), str(u, "userAccount"), limited(r.need("content")));
            c.addProperty("isUnRead", 0);
            return ok("回复成功");
        });
        // replies (for a user) or follow-ups (for a lawyer) since the last look
        b.on("sconsultService/doGetConsultNum", r -> ok(unseen(s, s.user(r), false)));
        b.on("sconsultService/updateSReplyStatus", r -> {
            s.user(r).addProperty("consultSeen", System.currentTimeMillis());
            return ok("成功");
        });
        b.on("sconsultService/doGetLawyerReplyNum", r -> {
            Backend.Reply reply = ok(null);
            reply.extra.addProperty("total", unseen(s, s.user(r), true));
            return reply;
        });
        b.on("sconsultService/emptyLawyerReplyNum", r -> {
            s.user(r).addProperty("consultSeen", System.currentTimeMillis());
            return ok(null);
        });
        b.on("sconsultService/doGetRecommendConsultList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(where(s.list("consults"), "status", "0"))) {
                out.add(view(s, e.getAsJsonObject()));
            }
            return okPage(out, r);
        });
        // the open questions of a field (-1 or none: every field), the one asked for by master id first
        b.on("sconsultService/doGetConsultListApp", r -> {
            String field = r.get("fieldId");
            String master = r.get("masterId");
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(s.list("consults"))) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "masterId").equals(master)) {
                    out.add(view(s, c));
                }
            }
            for (JsonElement e : newestFirst(s.list("consults"))) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "masterId").equals(master) && (field == null || "-1".equals(field) || field.equals(str(c, "fieldId")))) {
                    out.add(view(s, c));
                }
            }
            return okPage(out, r);
        });
    }

    /** Questions, follow-ups, replies and notes hold at most 500 characters. */
    static String limited(String text) {
        if (text.trim().isEmpty() || text.length() > 500) {
            throw fail(500, "内容不能为空且不能超过500字");
        }
        return text;
    }

    private static JsonObject consult(Store s, String masterId) {
        return first(s.list("consults"), "masterId", masterId, "该咨询不存在");
    }

    private static void answer(Store s, JsonObject c, String lawyer, String from, String text) {
        s.list("answers").add(obj("masterId", str(c, "masterId"), "asker", str(c, "userAccount"), "lawyer", lawyer, "from", from,
                "content", text, "createTime", now(), "time", System.currentTimeMillis()));
    }

    private static int unseen(Store s, JsonObject u, boolean lawyer) {
        long seen = u.has("consultSeen") ? u.get("consultSeen").getAsLong() : 0;
        int n = 0;
        for (JsonElement e : where(s.list("answers"), lawyer ? "lawyer" : "asker", str(u, "userAccount"))) {
            JsonObject a = e.getAsJsonObject();
            boolean toMe = lawyer != str(a, "from").equals(str(a, "lawyer"));
            if (toMe && (a.has("time") ? a.get("time").getAsLong() : 0) > seen) {
                n++;
            }
        }
        return n;
    }

    private static JsonArray newestFirst(JsonArray all) {
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A question as a list row: the asker's name and picture, and the reply counts. */
    private static JsonObject view(Store s, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject u = s.find(str(c, "userAccount"));
        v.addProperty("nickName", str(u, "nickName"));
        v.addProperty("imageUrl", str(u, "imageUrl"));
        JsonArray answers = where(s.list("answers"), "masterId", str(c, "masterId"));
        Set<String> lawyers = new LinkedHashSet<>();
        answers.forEach(a -> lawyers.add(str(a.getAsJsonObject(), "lawyer")));
        v.addProperty("replayCount", lawyers.size());
        v.addProperty("questionAnswerNum", answers.size());
        return v;
    }
}
