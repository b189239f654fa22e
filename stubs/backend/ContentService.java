// Stand-in for the app's backend servers: the legal knowledge base (classes, contents and what they
// cite), banners, areas, search and the online services.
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

final class ContentService {
    static void register(Backend b) {
        Store s = b.store;
        b.on("bannerService/doGetBannerList", r -> ok(where(s.list("banners"), "position", r.need("position"))));
        // no class code: the top classes and the children of the first; a class code: its children
        b.on("knowledgeService/doGetClassList", r -> {
            String code = r.get("classCode");
            JsonArray levels = new JsonArray();
            if (code == null) {
                JsonArray top = limit(where(s.list("classes"), "parentCode", ""), r.getInt("pageSize", 0));
                levels.add(obj("level", 1, "knowledgeClass", top));
                if (top.size() > 0) {
                    code = str(top.get(0).getAsJsonObject(), "classCode");
                    levels.add(obj("level", 2, "knowledgeClass", where(s.list("classes"), "parentCode", code)));
                }
            } else {
                levels.add(obj("level", 2, "knowledgeClass", limit(where(s.list("classes"), "parentCode", code), r.getInt("pageSize", 0))));
            }
            return ok(levels);
        });
        // the sub-classes of a class, each with its first contents
        b.on("knowledgeService/doGetClassContentList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("classes"), "parentCode", r.need("classCode"))) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.add("contents", limit(contentsOf(s, str(c, "classCode")), r.getInt("contentsSize", 0)));
                out.add(c);
            }
            return okPage(out, r);
        });
        b.on("knowledgeService/doGetContentList", r -> okPage(contentsOf(s, r.need("classCode")), r));
        b.on("knowledgeService/doGetContentDetail", r -> {
            JsonObject c = first(s.list("contents"), "contentId", r.need("contentId"), "内容不存在");
            if (r.get("userAccount") != null && s.find(r.get("userAccount")) != null) {
                s.viewed(r.get("userAccount"), 0, Long.parseLong(str(c, "contentId")), str(c, "contentName"));
            }
            boolean articles = "2".equals(r.get("relationType"));
            return ok(obj("content", str(c, articles ? "articles" : "answer"),
                    "sharePath", str(c, articles ? "articlesPath" : "answerPath"),
                    "onlinePath", str(c, "onlinePath"), "onlineClassCode", str(c, "onlineClassCode")));
        });
        b.on("knowledgeService/doGetRelationList", r -> okPage(where(where(s.list("relations"), "contentId", r.need("contentId")),
                "relationType", r.need("relationType")), r));
        b.on("knowledgeService/doGetCaricaturePicDetail", r -> {
            JsonArray pics = where(s.list("cartoons"), "caricatureId", r.need("caricatureId"));
            if (pics.size() == 0) {
                throw fail(500, "漫画不存在");
            }
            return ok(pics);
        });
        b.on("knowledgeService/getScanCartoonList", r -> ok(s.list("cartoons")));
        // contents whose comic has the scanned name
        b.on("knowledgeService/doGetCaricatureContentList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("cartoons"), "cartoonName", r.need("cartoonName"))) {
                String id = str(e.getAsJsonObject(), "caricatureId");
                for (JsonElement rel : where(s.list("relations"), "relationType", "6")) {
                    if (id.equals(str(rel.getAsJsonObject(), "relationId"))) {
                        JsonObject c = first(s.list("contents"), "contentId", str(rel.getAsJsonObject(), "contentId"), "内容不存在");
                        JsonObject cls = first(s.list("classes"), "classCode", str(c, "classCode"), "分类不存在").deepCopy();
                        JsonArray one = new JsonArray();
                        one.add(c);
                        cls.add("contents", one);
                        if (!out.contains(cls)) {
                            out.add(cls);
                        }
                    }
                }
            }
            return okPage(out, r);
        });
        // a playable address for a media file: the old one with a signed, time-limited token
        b.on("knowledgeService/doGetMediaURL", r -> {
            String old = r.need("oldURL");
            long expires = System.currentTimeMillis() / 1000 + 3600;
            return ok(obj("newURL", old + (old.contains("?") ? "&" : "?") + "expires=" + expires
                    + "&sign=" + Integer.toHexString((old + expires).hashCode())));
        });
        b.on("lawService/getLawDetail", r -> ok(first(s.list("laws"), "id", r.need("id"), "法条不存在")));
        b.on("caseService/getCaseDetail", r -> ok(first(s.list("cases"), "id", r.need("id"), "案例不存在")));
        b.on("writService/getWritDetail", r -> ok(first(s.list("writs"), "id", r.need("id"), "文书不存在")));
        // classes (type 1, id = class code) and contents (type 2, id = content id) whose name holds the key
        b.on("elasticSearchService/doSearchResultList", r -> {
            String key = r.need("key");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("classes")) {
                hit(out, key, str(e.getAsJsonObject(), "className"), str(e.getAsJsonObject(), "classCode"), 1);
            }
            for (JsonElement e : s.list("contents")) {
                hit(out, key, str(e.getAsJsonObject(), "contentName"), str(e.getAsJsonObject(), "contentId"), 2);
            }
            return okPage(out, r);
        });
        b.on("areaService/doGetAreaList", r -> {
            String parent = r.get("parentCode");
            if (parent == null) {
                return ok(s.list("areas"));
            }
            JsonObject area = findArea(s.list("areas"), parent);
            if (area == null) {
                throw fail(500, "地区不存在");
            }
            return ok(area.getAsJsonArray("children"));
        });
        b.on("onlineService/doGetOnlineTitleList", r -> ok(s.list("onlineTitles")));
        // by title: one level with its classes; by class code: that class and, below it, its
        // sub-classes (nothing when it has none)
        b.on("onlineService/doGetOnlineList", r -> {
            JsonArray out = new JsonArray();
            if (r.get("classCode") == null) {
                out.add(obj("level", 1, "onLineClass", where(s.list("onlineClasses"), "titleId", r.need("titleId"))));
                return ok(out);
            }
            JsonObject c = first(s.list("onlineClasses"), "classCode", r.get("classCode"), "该服务不存在");
            JsonArray subs = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("subClass")) {
                JsonObject sub = e.getAsJsonObject();
                subs.add(obj("classCode", str(sub, "subClassCode"), "className", str(sub, "subClassName"), "contentTitle", str(sub, "contentTitle"),
                        "imgPath", str(sub, "subImgPath"), "detailURL", str(sub, "subDetailURL"), "onlineURL", str(sub, "subOnlineURL"),
                        "subClass", new JsonArray()));
            }
            if (subs.size() > 0) {
                JsonArray self = new JsonArray();
                self.add(c);
                out.add(obj("level", 1, "onLineClass", self));
                out.add(obj("level", 2, "onLineClass", subs));
            }
            return ok(out);
        });
        b.on("onlineService/doGetOnlineDetail", r -> {
            JsonObject c = first(s.list("onlineClasses"), "classCode", r.need("onlineClassCode"), "暂无在线办理");
            return ok(obj("contentName", str(c, "className"), "onlineUrl", str(c, "onlineURL")));
        });
        b.on("interestService/doGetInterestList", r -> ok(s.list("interests")));
        b.on("industryService/doGetIndustryList", r -> ok(s.list("industries")));
    }

    /** The contents of a class and of its sub-classes. */
    static JsonArray contentsOf(Store s, String classCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("contents")) {
            if (str(e.getAsJsonObject(), "classCode").startsWith(classCode)) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonArray limit(JsonArray all, int max) {
        if (max <= 0 || all.size() <= max) {
            return all;
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < max; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static void hit(JsonArray out, String key, String name, String id, int type) {
        if (name.contains(key)) {
            out.add(obj("id", id, "type", type, "className", name.replace(key, "<font color=\"#FF0000\">" + key + "</font>")));
        }
    }

    private static JsonObject findArea(JsonArray areas, String code) {
        for (JsonElement e : areas) {
            JsonObject a = e.getAsJsonObject();
            if (code.equals(str(a, "areaCode"))) {
                return a;
            }
            JsonObject inner = findArea(a.getAsJsonArray("children"), code);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
