// Stand-in for the app's backend servers: news, subjects and their exams, the game and AI-assistant
// menus, and the consultation portal addresses.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StudyService {
    private static final Pattern ANSWER = Pattern.compile("(\\d+)=\"([^\"]*)\"");

    static void register(Backend b) {
        Store s = b.store;
        b.on("newsService/newsHotList", r -> okPage(forReader(s.list("hotNews"), r), r));
        b.on("newsService/newsHotDetail", r -> {
            JsonObject n = first(s.list("hotNews"), "id", r.need("id"), "该资讯已下架");
            if (r.get("userAccount") != null && s.find(r.get("userAccount")) != null) {
                s.viewed(r.get("userAccount"), 2, n.get("id").getAsLong(), str(n, "newsTitle"));
            }
            return ok(n);
        });
        b.on("newsService/newsAroundList", r -> okPage(stamped(forReader(s.list("aroundNews"), r)), r));
        b.on("newsService/newsAroundDetail", r -> {
            JsonObject n = first(s.list("aroundNews"), "id", r.need("id"), "该内容已下架").deepCopy();
            String account = r.get("userAccount");
            n.addProperty("likeStatus", marked(s, "likes", account, n) ? 1 : 0);
            n.addProperty("collectStatus", marked(s, "collects", account, n) ? 1 : 0);
            n.addProperty("currentTime", now());
            if (account != null && s.find(account) != null) {
                s.viewed(account, 1, n.get("id").getAsLong(), str(n, "newsTitle"));
            }
            return ok(n);
        });
        b.on("newsService/updateLikeStatus", r -> {
            JsonObject n = first(s.list("aroundNews"), "id", r.need("id"), "该内容已下架");
            boolean like = "1".equals(r.need("likeStatus"));
            if (mark(s, "likes", str(s.user(r), "userAccount"), n, like)) {
                n.addProperty("likeNum", n.get("likeNum").getAsInt() + (like ? 1 : -1));
            }
            return ok(like ? "点赞成功" : "已取消点赞");
        });
        b.on("newsService/updateCollectStatus", r -> {
            JsonObject n = first(s.list("aroundNews"), "id", r.need("id"), "该内容已下架");
            boolean collect = "1".equals(r.need("collectStatus"));
            mark(s, "collects", str(s.user(r), "userAccount"), n, collect);
            return ok(collect ? "收藏成功" : "已取消收藏");
        });
        // type 1: what I collected, type 0: what I liked; newest first
        b.on("newsService/myCollectList", r -> {
            String account = str(s.user(r), "userAccount");
            JsonArray marks = where(s.list("1".equals(r.get("type")) ? "collects" : "likes"), "userAccount", account);
            JsonArray out = new JsonArray();
            for (int i = marks.size() - 1; i >= 0; i--) {
                String id = str(marks.get(i).getAsJsonObject(), "id");
                out.add(first(s.list("aroundNews"), "id", id, "该内容已下架"));
            }
            return okPage(stamped(out), r);
        });
        b.on("subjectService/doGetClassList", r -> {
            String parent = r.get("classCode") == null ? "" : r.get("classCode");
            return okPage(forReader(where(s.list("subjectClasses"), "parentCode", parent), r), r);
        });
        // the groups of a subject, each with its contents
        b.on("subjectService/doGetClassContentList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("subjectClasses"), "parentCode", r.need("classCode"))) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("exam", false);
                g.add("contents", where(s.list("subjectContents"), "classCode", str(g, "classCode")));
                out.add(g);
            }
            return ok(out);
        });
        b.on("subjectService/doGetContentList", r -> {
            String code = r.get("classCode") != null ? r.get("classCode") : r.need("subjectId");
            return okPage(where(s.list("subjectContents"), "classCode", code), r);
        });
        b.on("subjectService/doGetContentDetail", r -> ok(first(s.list("subjectContents"), "id", r.need("subjectId"), "该内容已下架")));
        b.on("subjectService/doGetClassDetail", r -> ok(first(s.list("subjectClasses"), "classCode", r.need("classCode"), "专题不存在")));
        // contents of the subject (or one of its groups) whose title holds the key
        b.on("subjectService/doSearch", r -> {
            String key = r.need("key");
            String code = r.get("classCode");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("subjectContents")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "title").contains(key) && (code == null || str(c, "classCode").startsWith(code))) {
                    out.add(c);
                }
            }
            return okPage(out, r);
        });
        b.on("examService/doGetExamList", r -> {
            String account = r.get("sid") != null ? str(s.user(r), "userAccount") : null;
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("exams"), "classCode", r.get("classCode"))) {
                out.add(exam(s, e.getAsJsonObject(), account));
            }
            return okPage(out, r);
        });
        b.on("examService/getExamDetailt", r -> {
            JsonObject e = exam(s, first(s.list("exams"), "id", r.need("examId"), "试卷不存在"), str(s.user(r), "userAccount"));
            e.addProperty("queCount", where(s.list("examQuestions"), "examId", str(e, "id")).size());
            e.addProperty("paperTotalScore", totalScore(s, str(e, "id")));
            return ok(e);
        });
        // the paper: the questions in the order that rd gives, as a JSON string
        b.on("examService/getExamPaperInfo", r -> {
            JsonObject e = exam(s, first(s.list("exams"), "id", r.need("examId"), "试卷不存在"), str(s.user(r), "userAccount"));
            check(e);
            JsonArray paper = new JsonArray();
            for (JsonObject q : paper(s, str(e, "id"), r.getInt("rd", 0))) {
                paper.add(obj("questionType", q.get("questionType").getAsInt(), "content", str(q, "content"), "options", str(q, "options")));
            }
            return ok(paper.toString());
        });
        // grades the answers {index="A;C", …} against the paper of the same rd
        b.on("examService/doSubmitExam", r -> {
            String account = str(s.user(r), "userAccount");
            JsonObject raw = first(s.list("exams"), "id", r.need("examId"), "试卷不存在");
            JsonObject e = exam(s, raw, account);
            check(e);
            long started = Long.parseLong(r.need("sysTime"));
            long seconds = (System.currentTimeMillis() - started) / 1000;
            if (seconds > e.get("anserTime").getAsLong() * 60 + 60) {
                throw fail(318, "答题超时，本次成绩无效");
            }
            Map<Integer, String> answers = new HashMap<>();
            Matcher m = ANSWER.matcher(r.need("ans"));
            while (m.find()) {
                answers.put(Integer.parseInt(m.group(1)), m.group(2));
            }
            List<JsonObject> paper = paper(s, str(e, "id"), r.getInt("rd", 0));
            int score = 0, right = 0;
            for (int i = 0; i < paper.size(); i++) {
                if (str(paper.get(i), "answer").equals(answers.get(i))) {
                    score += paper.get(i).get("score").getAsInt();
                    right++;
                }
            }
            boolean passed = score >= e.get("passPoints").getAsInt();
            String ceUrl = passed && raw.get("isCe").getAsInt() == 1 ? "{img}/certificate_" + str(e, "id") + "_" + account + ".png" : "";
            s.list("examResults").add(obj("examId", str(e, "id"), "userAccount", account, "examScore", score,
                    "scoreLevel", passed ? "及格" : "不及格", "ceUrl", ceUrl));
            return ok(obj("examName", str(e, "examName"), "examScore", score, "paperTotalScore", totalScore(s, str(e, "id")),
                    "passThePoints", e.get("passPoints").getAsInt(), "rightCount", right, "wrongCount", paper.size() - right,
                    "duration", seconds, "submitTime", now(), "isCe", passed ? raw.get("isCe").getAsInt() : 0, "userCeUrl", ceUrl));
        });
        b.on("qaService/doGetQaAddress", r -> ok(s.seed.getAsJsonObject("qa")));
        b.on("appGameService/doGetGameList", r -> ok(where(s.list("games"), "menuCode", r.need("applyCode"))));
        b.on("cconsultclassService/doGetConsultClassListFzbd", r -> ok(where(s.list("consultClasses"), "parentCode", r.need("classCode"))));
        // the tool links, by group; every list the same for any device
        b.on("getUrlService/doGetUrl", r -> {
            r.need("macId");
            JsonObject o = obj("code", 200, "msg", "成功");
            for (String group : new String[] {"data", "docData", "penalData"}) {
                o.add(group, where(s.list("consultUrls"), "group", group));
            }
            return o;
        });
    }

    /** The items of the reader's area (or national ones), those on the reader's interests first. */
    private static JsonArray forReader(JsonArray all, Backend.Req r) {
        String area = r.get("areaCode") == null ? "000000" : r.get("areaCode");
        String interests = "," + (r.get("interest") == null ? "" : r.get("interest")) + ",";
        JsonArray first = new JsonArray(), rest = new JsonArray();
        for (JsonElement e : all) {
            JsonObject n = e.getAsJsonObject();
            String at = str(n, "areaCode");
            if (at != null && !"000000".equals(at) && !"000000".equals(area) && !area.startsWith(at.replaceAll("0+$", ""))) {
                continue;
            }
            boolean mine = false;
            for (String id : (str(n, "interestIds") == null ? "" : str(n, "interestIds")).split(",")) {
                mine |= !id.isEmpty() && interests.contains("," + id + ",");
            }
            (mine ? first : rest).add(n);
        }
        first.addAll(rest);
        return first;
    }

    /** Posts with the server's time beside them, so the app can tell how long ago each was pushed. */
    private static JsonArray stamped(JsonArray posts) {
        JsonArray out = new JsonArray();
        for (JsonElement e : posts) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("currentTime", now());
            out.add(p);
        }
        return out;
    }

    private static boolean marked(Store s, String list, String account, JsonObject n) {
        return account != null && where(where(s.list(list), "userAccount", account), "id", str(n, "id")).size() > 0;
    }

    /** Sets or clears a like or collect mark; true when it changed. */
    private static boolean mark(Store s, String list, String account, JsonObject n, boolean on) {
        if (marked(s, list, account, n) == on) {
            return false;
        }
        JsonArray all = s.list(list);
        if (on) {
            all.add(obj("userAccount", account, "id", str(n, "id")));
        } else {
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (account.equals(str(m, "userAccount")) && str(n, "id").equals(str(m, "id"))) {
                    all.remove(i);
                }
            }
        }
        return true;
    }

    /** An exam as one user sees it: its status now, and that user's attempts and last result. */
    private static JsonObject exam(Store s, JsonObject e, String account) {
        JsonObject o = e.deepCopy();
        String now = now();
        o.addProperty("examStatus", now.compareTo(str(e, "startTime")) < 0 ? 0 : now.compareTo(str(e, "endTime")) > 0 ? 2 : 1);
        JsonArray results = account == null ? new JsonArray() : where(where(s.list("examResults"), "examId", str(e, "id")), "userAccount", account);
        o.addProperty("joinCount", results.size());
        o.addProperty("remainCount", Math.max(0, e.get("sumCount").getAsInt() - results.size()));
        if (results.size() > 0) {
            JsonObject last = results.get(results.size() - 1).getAsJsonObject();
            o.add("examScore", last.get("examScore"));
            o.add("scoreLevel", last.get("scoreLevel"));
            o.add("ceUrl", last.get("ceUrl"));
        }
        // to one user, isCe tells whether a pass earned the certificate, and ceUrl is where it is
        o.addProperty("isCe", 0);
        for (JsonElement r : results) {
            if (!str(r.getAsJsonObject(), "ceUrl").isEmpty()) {
                o.addProperty("isCe", 1);
                o.add("ceUrl", r.getAsJsonObject().get("ceUrl"));
            }
        }
        return o;
    }

    private static void check(JsonObject e) {
        if (e.get("examStatus").getAsInt() != 1) {
            throw fail(500, e.get("examStatus").getAsInt() == 2 ? "考试已结束" : "考试尚未开始");
        }
        if (e.get("remainCount").getAsInt() <= 0) {
            throw fail(313, "很抱歉，参与次数超限");
        }
    }

    private static List<JsonObject> paper(Store s, String examId, int rd) {
        List<JsonObject> qs = new ArrayList<>();
        for (JsonElement q : where(s.list("examQuestions"), "examId", examId)) {
            qs.add(q.getAsJsonObject());
        }
        Collections.shuffle(qs, new Random(rd));
        return qs;
    }

    private static int totalScore(Store s, String examId) {
        int total = 0;
        for (JsonElement q : where(s.list("examQuestions"), "examId", examId)) {
            total += q.getAsJsonObject().get("score").getAsInt();
        }
        return total;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
