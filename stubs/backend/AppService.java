// Stand-in for the app's backend servers: the start page, the update check, feedback and the common problems.
package backend;

import static backend.Backend.fail;
import static backend.Backend.first;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AppService {
    static void register(Backend b) {
        Store s = b.store;
        b.on("wpageService/getLoginLeadPage", r -> ok(s.seed.getAsJsonObject("leadPage")));
        b.on("applyService/doGetMessage", r -> {
            JsonObject update = s.seed.getAsJsonObject("update");
            // an update exists only when the newest version is above the caller's
            if (newer(update.get("maxVersion").getAsString(), r.need("version"))) {
                return ok(update);
            }
            throw fail(201, "已是最新版本");
        });
        b.on("feedbackService/feedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("content", r.need("content"));
            f.addProperty("contactWay", r.get("contactWay"));
            f.addProperty("userAccount", r.get("userAccount"));
            s.feedback.add(f);
            return ok("感谢您的反馈");
        });
        b.on("channelService/doGetConfig", r -> {
            JsonArray questions = new JsonArray();
            for (JsonElement e : s.list("problems")) {
                questions.add(obj("questionId", str(e.getAsJsonObject(), "questionId"), "title", str(e.getAsJsonObject(), "title")));
            }
            return ok(obj("questions", questions));
        });
        b.on("channelService/doGetQuestionDetail", r -> ok(str(first(s.list("problems"), "questionId", r.need("questionId"), "问题不存在"), "answer")));
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
