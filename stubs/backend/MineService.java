// Stand-in for the app's backend servers: points and sign-in, messages, notes, downloads and
// browsing history, uploads, invitations and the announcements.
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

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MineService {
    static final int SIGN_SCORE = 5, WEEK_BONUS = 20;
    private static final String[] QUOTE_TYPES = {"", "解答", "法条", "法律", "案例", "文书", "漫画", "动漫", "讲座"};

    static void register(Backend b) {
        Store s = b.store;
        // one sign-in a day: 5 points, and 20 more on every 7th day in a row
        b.on("userService/doSignIn", r -> {
            JsonObject u = s.user(r);
            String today = LocalDate.now().toString();
            JsonArray dates = where(s.list("signs"), "userAccount", str(u, "userAccount"));
            if (where(dates, "date", today).size() > 0) {
                throw new Backend.Reply(201, "今日已签到", obj("signScore", 0, "signDays", days(dates)));
            }
            s.list("signs").add(obj("userAccount", str(u, "userAccount"), "date", today));
            int run = days(where(s.list("signs"), "userAccount", str(u, "userAccount")));
            int score = SIGN_SCORE + (run % 7 == 0 ? WEEK_BONUS : 0);
            points(s, u, "每日签到", score);
            return ok(obj("signScore", score, "signDays", run));
        });
        b.on("userService/doGetSignDates", r -> {
            String month = LocalDate.now().toString().substring(0, 7);
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("signs"), "userAccount", str(s.user(r), "userAccount"))) {
                if (str(e.getAsJsonObject(), "date").startsWith(month)) {
                    out.add(str(e.getAsJsonObject(), "date"));
                }
            }
            return ok(out);
        });
        b.on("userService/doGetUserScore", r -> {
            JsonObject u = s.user(r);
            JsonArray dates = where(s.list("signs"), "userAccount", str(u, "userAccount"));
            long total = 0;
            for (JsonElement e : where(s.list("points"), "userAccount", str(u, "userAccount"))) {
                total += e.getAsJsonObject().get("score").getAsInt();
            }
            return ok(obj("scoreTotal", total, "signDays", days(dates), "notice", "每日签到可得" + SIGN_SCORE + "积分，连续签到7天再得" + WEEK_BONUS + "积分",
                    "signSatus", where(dates, "date", LocalDate.now().toString()).size() > 0 ? 1 : 0));
        });
        b.on("userService/doGetUserScoreList", r -> okPage(reversed(where(s.list("points"), "userAccount", str(s.user(r), "userAccount"))), r));
        b.on("scoreActivityService/doGetList", r -> ok(s.list("scoreActivities")));
        b.on("userService/doGetInvitationList", r -> {
            JsonArray mine = where(s.list("invitations"), "inviter", str(s.user(r), "userAccount"));
            int score = 0;
            for (JsonElement e : mine) {
                score += e.getAsJsonObject().get("score").getAsInt();
            }
            Backend.Reply reply = okPage(mine, r);
            reply.extra.addProperty("totalScore", score);
            return reply;
        });
        b.on("userService/doGetUserData", r -> {
            String me = str(s.user(r), "userAccount");
            int replied = 0;
            for (JsonElement c : s.list("consults")) {
                replied += where(where(s.list("answers"), "masterId", str(c.getAsJsonObject(), "masterId")), "lawyer", me).size() > 0 ? 1 : 0;
            }
            return ok(obj("attentionNum", where(s.list("follows"), "userAccount", me).size(),
                    "dynamicNum", where(s.list("collects"), "userAccount", me).size() + where(s.list("likes"), "userAccount", me).size(),
                    "consultNum", where(s.list("consults"), "userAccount", me).size(), "replyNum", replied));
        });
        // imageType 0 is the avatar, 4 the proof of an order's service; the names come back to be sent on
        b.on("userService/doUpdateHeadImagel", r -> {
            JsonObject u = s.user(r);
            if (r.get("image") == null) {
                throw fail(500, "请选择图片");
            }
            int type = r.getInt("imageType", 0);
            JsonArray out = new JsonArray();
            for (int i = 1; r.get(i == 1 ? "image" : "image#" + i) != null; i++) {
                String name = "upload_" + str(u, "userAccount") + "_" + type + "_" + System.nanoTime() + ".png";
                String url = "{img}/" + name;
                if (type == 0) {
                    u.addProperty("imageUrl", url);
                }
                out.add(obj("imageName", name, "imageUrl", url));
            }
            return ok(out);
        });
        // a chat message sent by the server in a user's name (the chat service's delivery)
        b.on("userService/doSendMessage", r -> {
            if (s.find(r.need("userAccount")) == null || s.find(r.need("fromUserAccount")) == null) {
                throw fail(500, "用户不存在");
            }
            s.list("chatMessages").add(obj("from", r.get("fromUserAccount"), "to", r.get("userAccount"), "message", r.need("message"),
                    "extra", r.get("extra"), "time", now()));
            return ok("发送成功");
        });
        b.on("userService/doPerfectUserInfo", r -> {
            JsonObject u = s.user(r);
            for (String n : new String[] {"sex", "birthday", "areaCode", "industryId"}) {
                if (r.get(n) != null) {
                    u.addProperty(n, r.get(n));
                }
            }
            return ok("保存成功");
        });
        b.on("messageService/doGetSystemTime", r -> ok(now()));
        b.on("messageService/doGetMessageList", r -> okPage(messages(s, r.need("userAccount")), r));
        b.on("messageService/doGetHasUnreadMsg", r -> {
            boolean unread = false;
            for (JsonElement e : messages(s, r.need("userAccount"))) {
                unread |= e.getAsJsonObject().get("isUnRead").getAsInt() == 0;
            }
            return ok(obj("hasUnread", unread));
        });
        b.on("notesService/doAddFNotes", r -> {
            JsonObject u = s.user(r);
            String text = ConsultService.limited(r.need("notesContent"));
            s.list("notes").add(obj("notesCode", "N" + System.nanoTime(), "userAccount", str(u, "userAccount"), "contentId", r.need("contentId"),
                    "contentName", r.get("contentName"), "quoteName", r.get("quoteName"), "quoteType", r.get("quoteType"),
                    "notesContent", text, "createTime", now()));
            return ok("记录成功");
        });
        // one group per content noted on, the newest first
        b.on("notesService/doGetFNotesContentList", r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement e : reversed(where(s.list("notes"), "userAccount", r.need("userAccount")))) {
                JsonObject n = e.getAsJsonObject();
                JsonObject g = groups.computeIfAbsent(str(n, "contentId"),
                        k -> obj("contentId", Long.parseLong(k), "contentName", str(n, "contentName"), "notesNum", 0));
                g.addProperty("notesNum", g.get("notesNum").getAsInt() + 1);
            }
            JsonArray out = new JsonArray();
            groups.values().forEach(out::add);
            return okPage(out, r);
        });
        b.on("notesService/doGetFNotesList", r -> {
            JsonArray notes = new JsonArray();
            for (JsonElement e : reversed(where(where(s.list("notes"), "userAccount", r.need("userAccount")), "contentId", r.need("contentId")))) {
                // the quote type by its name (1 解答 … 8 讲座, as the notes are written)
                JsonObject n = e.getAsJsonObject().deepCopy();
                int type = Integer.parseInt(str(n, "quoteType") == null ? "1" : str(n, "quoteType"));
                n.addProperty("quoteType", QUOTE_TYPES[type >= 1 && type < QUOTE_TYPES.length ? type : 1]);
                notes.add(n);
            }
            String name = notes.size() > 0 ? str(notes.get(0).getAsJsonObject(), "contentName") : "";
            return ok(obj("contentName", name, "notesNum", notes.size(), "noteList", Backend.page(notes, r)));
        });
        b.on("notesService/doDelNotes", r -> remove(s, "notes", str(s.user(r), "userAccount"), "notesCode", r.need("notesCode")));
        b.on("notesService/doDelContentNotes", r -> remove(s, "notes", str(s.user(r), "userAccount"), "contentId", r.need("contentIds")));
        // accessTpye 2: a document download
        b.on("accessService/doAddAccessLog", r -> {
            String me = str(s.user(r), "userAccount");
            JsonObject w = first(s.list("writs"), "id", r.need("ralationId"), "文书不存在");
            removeAll(s, "downloads", me, "relationId", str(w, "id"));
            s.list("downloads").add(obj("userAccount", me, "accessType", r.need("accessTpye"), "relationId", w.get("id").getAsInt(),
                    "title", str(w, "writTitle"), "downloadPath", str(w, "sourcePath"), "detailURL", str(w, "detailURL"), "updateTime", now()));
            return ok("成功");
        });
        b.on("accessService/doGetAccessList", r -> okPage(reversed(where(where(s.list("downloads"), "userAccount", r.need("userAccount")),
                "accessType", r.get("accessType"))), r));
        b.on("accessService/delAccessLog", r -> remove(s, "downloads", r.need("userAccount"), "relationId", r.need("relationIds")));
        b.on("accessService/doGetBrowseList", r -> okPage(reversed(where(s.list("browse"), "userAccount", str(s.user(r), "userAccount"))), r));
        // the announcement for users (1), lawyers (2) or guests (3)
        b.on("pushService/pushGetMessage", r -> {
            JsonArray msgs = where(s.list("appMsgs"), "userType", r.need("userType"));
            if (msgs.size() == 0) {
                throw fail(201, "暂无公告");
            }
            return ok(msgs.get(0));
        });
    }

    /** The days signed in a row, up to today or yesterday. */
    private static int days(JsonArray signs) {
        LocalDate day = LocalDate.now();
        if (where(signs, "date", day.toString()).size() == 0) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (where(signs, "date", day.toString()).size() > 0) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    static void points(Store s, JsonObject u, String why, int score) {
        s.list("points").add(obj("userAccount", str(u, "userAccount"), "content", why, "createTime", now(), "score", score));
    }

    /** The messages for everyone and for the user, newest first; read once the user opened one. */
    private static JsonArray messages(Store s, String account) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reversed(s.list("messages"))) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "userAccount").isEmpty() || account.equals(str(m, "userAccount"))) {
                JsonObject v = m.deepCopy();
                v.remove("readBy");
                v.addProperty("isUnRead", m.getAsJsonArray("readBy").contains(new com.google.gson.JsonPrimitive(account)) ? 1 : 0);
                out.add(v);
            }
        }
        return out;
    }

    /** Removes the user's items whose field holds one of the comma-separated values; 500 when there was none. */
    private static Backend.Reply remove(Store s, String list, String account, String field, String values) {
        if (removeAll(s, list, account, field, values) == 0) {
            throw fail(500, "记录不存在");
        }
        return ok("删除成功");
    }

    private static int removeAll(Store s, String list, String account, String field, String values) {
        List<String> wanted = Arrays.asList(values.split(","));
        JsonArray all = s.list(list);
        int removed = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (account.equals(str(o, "userAccount")) && wanted.contains(str(o, field))) {
                all.remove(i);
                removed++;
            }
        }
        return removed;
    }

    static JsonArray reversed(JsonArray all) {
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            out.add(all.get(i));
        }
        return out;
    }
}
