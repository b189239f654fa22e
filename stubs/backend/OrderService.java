// Stand-in for the app's backend servers: orders (entrustments, bids, service, evaluation, refund),
// the payment service, and the video consultations with their recordings.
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

import java.text.SimpleDateFormat;
import java.util.Date;

final class OrderService {
    /** Order states: 0 unpaid, 1 bidding, 3 in service, 4 to evaluate, 5 closed, 6 finished. */
    static final int UNPAID = 0, BIDDING = 1, SERVING = 3, TO_EVALUATE = 4, CLOSED = 5, FINISHED = 6;
    private static final int MAX_BIDS = 5;

    static void register(Backend b) {
        Store s = b.store;
        b.on("orderService/doSaveOrder", r -> {
            JsonObject u = s.user(r);
            String lawyer = r.get("lawyer") == null ? "" : r.get("lawyer");
            first(s.list("services"), "serverId", r.need("serverId"), "该服务已下架");
            if (!lawyer.isEmpty()) {
                LawyerService.lawyer(s, lawyer);
            } else if (r.get("areaCode") == null || r.get("orderDemand") == null) {
                throw fail(500, "请填写服务地区和需求");
            }
            double price = Double.parseDouble(r.need("price"));
            if (price <= 0 || price > 99999) {
                throw fail(500, "价格不正确");
            }
            String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%02d", s.list("orders").size() % 100);
            JsonObject o = obj("orderNo", no, "userAccount", str(u, "userAccount"), "lawyer", lawyer, "orderStatus", UNPAID,
                    "orderType", lawyer.isEmpty() ? 1 : 0, "serviceId", r.getInt("serverId", 0), "orderDemand", r.get("orderDemand"),
                    "phone", r.get("phone"), "areacode", r.get("areaCode"), "price", price, "saveVideo", r.get("saveVideo"),
                    "orderTime", now(), "operationTime", now(), "isBid", 0, "refundStatus", 0, "callTime", 0);
            s.list("orders").add(o);
            return ok(view(s, o, Store.USER_ROLE_ID));
        });
        // the payment service (a stand-in): it answers with what is due and where to pay, and
        // reports an order paid only once the payment provider confirmed it (see Backend.paid)
        b.on("orderService/dogetPayDetail", r -> ok(String.format("%.2f", mine(s, r, false).get("price").getAsDouble())));
        b.on("orderService/dogetPayUrlInfo", r -> {
            JsonObject o = mine(s, r, false);
            if (o.get("orderStatus").getAsInt() != UNPAID) {
                throw fail(500, "订单已支付或已关闭");
            }
            if (Math.abs(Double.parseDouble(r.need("orderAmount")) - o.get("price").getAsDouble()) > 0.001) {
                throw fail(500, "支付金额与订单不符");
            }
            return ok("{files}/pay/" + str(o, "orderNo") + "?payType=" + r.need("payType"));
        });
        b.on("orderService/doNotify", r -> {
            JsonObject o = mine(s, r, false);
            if (o.get("orderStatus").getAsInt() != UNPAID) {
                throw fail(500, "订单已支付或已关闭");
            }
            if (!b.paid.contains(str(o, "orderNo"))) {
                return new Backend.Reply(201, "未支付", "0");
            }
            o.addProperty("payTime", now());
            o.addProperty("payType", r.need("payType"));
            status(o, str(o, "lawyer").isEmpty() ? BIDDING : SERVING);
            return ok("支付成功");
        });
        // userType 2: the orders served or bid on by me (2 where another lawyer won), otherwise the orders I placed
        b.on("orderService/doGetOrderList", r -> {
            JsonObject u = s.user(r);
            String me = str(u, "userAccount");
            boolean lawyer = r.getInt("userType", 1) == Store.LAWYER_ROLE_ID;
            JsonArray out = new JsonArray();
            JsonArray all = s.list("orders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                boolean lost = lawyer && bid(s, o, me) && !str(o, "lawyer").isEmpty() && !me.equals(str(o, "lawyer"));
                String status = lost ? "2" : str(o, "orderStatus");
                if ((me.equals(str(o, lawyer ? "lawyer" : "userAccount")) || lawyer && bid(s, o, me))
                        && (r.get("orderStatus") == null || r.get("orderStatus").equals(status))
                        && !o.has(lawyer ? "deletedByLawyer" : "deletedByUser")) {
                    JsonObject v = view(s, o, lawyer ? Store.LAWYER_ROLE_ID : Store.USER_ROLE_ID);
                    v.addProperty("orderStatus", Integer.parseInt(status));
                    out.add(v);
                }
            }
            return okPage(out, r);
        });
        // entrustments open for bids; sort 1 highest fee first, 2 oldest first
        b.on("orderService/doGetVOrderList", r -> {
            JsonArray out = new JsonArray();
            JsonArray all = s.list("orders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (o.get("orderStatus").getAsInt() == BIDDING && str(o, "lawyer").isEmpty()
                        && LawyerService.inArea(str(o, "areacode"), r.get("areaCode"))
                        && (r.get("serviceId") == null || "0".equals(r.get("serviceId")) || r.get("serviceId").equals(str(o, "serviceId")))) {
                    JsonObject sv = service(s, o);
                    JsonObject u = s.find(str(o, "userAccount"));
                    out.add(obj("orderNo", str(o, "orderNo"), "nickName", str(u, "nickName"), "imageUrl", str(u, "imageUrl"),
                            "phone", str(o, "phone"), "area", LawyerService.areaName(s, str(o, "areacode")), "date", str(o, "orderTime"),
                            "fee", o.get("price").getAsDouble(), "priceUnit", str(sv, "priceUnit"), "serviceName", str(sv, "serviceName"),
                            "requirement", str(o, "orderDemand")));
                }
            }
            JsonArray sorted = sort(out, r.getInt("sort", 0));
            return okPage(sorted, r);
        });
        b.on("orderService/doGetOrderDetails", r -> {
            JsonObject o = mine(s, r, true);
            JsonObject d = obj("orderStatus", o.get("orderStatus"), "payPrice", o.has("payTime") ? String.format("%.2f", o.get("price").getAsDouble()) : "0.00",
                    "coupon", "", "payTime", str(o, "payTime"), "bidTime", str(o, "bidTime"), "serviceTime", str(o, "serviceTime"),
                    "finishTime", str(o, "finishTime"), "operator", str(o, "operator"), "isBid", o.get("isBid"),
                    "isShow", o.has("payTime") && o.get("refundStatus").getAsInt() == 0 ? 1 : 0, "serviceSign", str(o, "serviceSign"),
                    "scores", o.has("scores") ? o.get("scores").getAsFloat() : 0f, "content", str(o, "evalContent"), "labels", str(o, "labels"));
            return ok(d);
        });
        b.on("orderService/doGetTenderList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("bids"), "orderNo", r.need("orderNo"))) {
                String account = str(e.getAsJsonObject(), "userAccount");
                JsonObject l = LawyerService.lawyer(s, account);
                out.add(obj("userAccount", account, "realName", str(l, "lawyerName"), "realType", l.get("realType"), "imageUrl", str(l, "imageUrl")));
            }
            return ok(out);
        });
        b.on("orderService/doInspCompete", r -> {
            JsonObject o = first(s.list("orders"), "orderNo", r.need("orderNo"), "该委托已下架");
            if (bid(s, o, r.need("userAccount"))) {
                throw fail(300, "已竞标");
            }
            return ok(o.get("orderStatus").getAsInt() == BIDDING);
        });
        b.on("orderService/doCompeteOrder", r -> {
            JsonObject u = s.user(r);
            JsonObject o = first(s.list("orders"), "orderNo", r.need("orderNo"), "该委托已下架");
            if (o.get("orderStatus").getAsInt() != BIDDING) {
                throw fail(500, "该委托已下架");
            }
            if (u.get("roleId").getAsInt() != Store.LAWYER_ROLE_ID || str(u, "userAccount").equals(str(o, "userAccount"))) {
                throw fail(312, "您不能竞标该委托");
            }
            if (bid(s, o, str(u, "userAccount"))) {
                throw fail(311, "您已竞标该委托");
            }
            if (where(s.list("bids"), "orderNo", str(o, "orderNo")).size() >= MAX_BIDS) {
                throw fail(300, "竞标人数已满");
            }
            s.list("bids").add(obj("orderNo", str(o, "orderNo"), "userAccount", str(u, "userAccount")));
            o.addProperty("isBid", 1);
            o.addProperty("unreadUser", true);
            return ok("竞标成功");
        });
        b.on("orderService/doSetTenderList", r -> {
            JsonObject o = mine(s, r, false);
            String lawyer = r.need("lawyer");
            if (o.get("orderStatus").getAsInt() != BIDDING || !bid(s, o, lawyer)) {
                throw fail(303, "该律师不可选择，请重新选择");
            }
            o.addProperty("lawyer", lawyer);
            o.addProperty("bidTime", now());
            status(o, SERVING);
            return ok("选择律师成功");
        });
        b.on("orderService/doOffOrders", r -> {
            JsonObject o = mine(s, r, false);
            if (o.get("orderStatus").getAsInt() != UNPAID) {
                throw fail(500, "只能取消未支付的订单");
            }
            o.addProperty("operator", "用户取消");
            status(o, CLOSED);
            return ok("订单已取消");
        });
        // closes an order: by the user (a refund when paid) or by the lawyer refusing it
        b.on("orderService/doCloseOrder", r -> {
            JsonObject o = mine(s, r, true);
            int st = o.get("orderStatus").getAsInt();
            if (st != UNPAID && st != BIDDING && st != SERVING) {
                throw fail(500, "该订单不能关闭");
            }
            String account = r.need("userAccount");
            o.addProperty("operator", account.equals(str(o, "lawyer")) ? "律师拒绝" : "用户申请退款");
            if (o.has("payTime")) {
                o.addProperty("refundStatus", 1);
                o.addProperty("refundTime", now());
            }
            status(o, CLOSED);
            return ok(o.has("payTime") ? "退款申请已提交" : "订单已关闭");
        });
        b.on("orderService/doRefundInfo", r -> {
            JsonObject o = mine(s, r, true);
            if (o.get("refundStatus").getAsInt() == 0) {
                throw fail(500, "该订单没有退款");
            }
            JsonObject u = s.find(str(o, "userAccount"));
            return obj("code", 200, "msg", "成功", "data", obj("orderNo", str(o, "orderNo"),
                    "payPrice", String.format("%.2f", o.get("price").getAsDouble()), "payAccount", str(u, "payAccount") == null ? str(u, "userPhone") : str(u, "payAccount"),
                    "describe", str(o, "operator"), "applyTime", str(o, "refundTime"), "testTime", "", "auditStatu", 0));
        });
        b.on("orderService/doDelOrder", r -> {
            JsonObject o = mine(s, r, true);
            if (o.get("orderStatus").getAsInt() != CLOSED && o.get("orderStatus").getAsInt() != FINISHED) {
                throw fail(500, "只能删除已关闭或已完成的订单");
            }
            o.addProperty(r.need("userAccount").equals(str(o, "lawyer")) ? "deletedByLawyer" : "deletedByUser", true);
            return ok("删除成功");
        });
        b.on("orderService/doCompleService", r -> {
            JsonObject o = mine(s, r, true);
            if (!r.need("userAccount").equals(str(o, "lawyer")) || o.get("orderStatus").getAsInt() != SERVING) {
                throw fail(500, "该订单不在服务中");
            }
            o.addProperty("serviceTime", r.need("workTime"));
            o.addProperty("serviceSign", r.need("serviceSign"));
            status(o, TO_EVALUATE);
            return ok("服务已完成");
        });
        b.on("orderService/doAddOrderEval", r -> {
            JsonObject o = mine(s, r, false);
            int st = o.get("orderStatus").getAsInt();
            if (st != SERVING && st != TO_EVALUATE) {
                throw fail(500, "该订单不能评价");
            }
            JsonObject u = s.find(str(o, "userAccount"));
            float stars = Float.parseFloat(r.need("startsNum"));
            o.addProperty("scores", stars);
            o.addProperty("evalContent", r.need("evalContent"));
            o.addProperty("labels", r.get("labels"));
            o.addProperty("finishTime", now());
            status(o, FINISHED);
            s.list("comments").add(obj("lawyerAccount", str(o, "lawyer"), "userAccount", str(u, "userAccount"), "nickName", str(u, "nickName"),
                    "userImage", str(u, "imageUrl"), "content", r.get("evalContent"), "cTime", now(), "socre", stars, "labels", r.get("labels")));
            JsonObject l = LawyerService.lawyer(s, str(o, "lawyer"));
            l.addProperty("doneService", l.get("doneService").getAsInt() + 1);
            if (r.get("labels") != null) {
                JsonObject labels = l.getAsJsonObject("labels");
                for (String id : r.get("labels").split(",")) {
                    String key = "label_" + id.trim();
                    if (labels.has(key)) {
                        labels.addProperty(key, labels.get(key).getAsInt() + 1);
                    }
                }
            }
            return ok("评价成功");
        });
        b.on("orderService/doCleanUnread", r -> {
            JsonObject u = s.user(r);
            boolean lawyer = r.getInt("userType", 1) == Store.LAWYER_ROLE_ID;
            for (JsonElement e : where(s.list("orders"), lawyer ? "lawyer" : "userAccount", str(u, "userAccount"))) {
                if (r.need("orderStatus").equals(str(e.getAsJsonObject(), "orderStatus"))) {
                    e.getAsJsonObject().remove(lawyer ? "unreadLawyer" : "unreadUser");
                }
            }
            return ok("成功");
        });
        // type_N: my orders in state N that changed since I last looked
        b.on("orderService/doGetUnreadOrderNum", r -> {
            JsonObject u = s.user(r);
            boolean lawyer = r.getInt("userType", 1) == Store.LAWYER_ROLE_ID;
            int[] n = new int[7];
            for (JsonElement e : where(s.list("orders"), lawyer ? "lawyer" : "userAccount", str(u, "userAccount"))) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(lawyer ? "unreadLawyer" : "unreadUser")) {
                    n[o.get("orderStatus").getAsInt()]++;
                }
            }
            return ok(obj("type_0", n[0], "type_1", n[1], "type_2", n[2], "type_3", n[3], "type_4", n[4]));
        });
        b.on("orderService/doAddOrderTimer", r -> {
            JsonObject o = mine(s, r, false);
            if (!o.has("chatStart")) {
                o.addProperty("chatStart", System.currentTimeMillis());
            }
            return ok("成功");
        });
        // video consultations: the calls of my paid video orders
        b.on("orderService/doGetVideoOrderList", r -> {
            JsonObject u = s.user(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : where(where(s.list("orders"), "userAccount", str(u, "userAccount")), "serviceId", "2")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("payTime")) {
                    JsonObject l = LawyerService.lawyer(s, str(o, "lawyer"));
                    out.add(obj("orderNo", str(o, "orderNo"), "userAccount", str(o, "lawyer"), "lawyerName", str(l, "lawyerName"),
                            "imageUrl", str(l, "imageUrl"), "orderTime", str(o, "orderTime"), "orderStatus", o.get("orderStatus"),
                            "saveVideo", str(o, "saveVideo"), "callTime", o.get("callTime")));
                }
            }
            return okPage(out, r);
        });
        b.on("orderService/startVideo", r -> {
            JsonObject o = mine(s, r, true);
            o.addProperty("videoStart", now());
            return ok("成功");
        });
        b.on("orderService/doSetCallId", r -> {
            mine(s, r, true).addProperty("callId", r.need("callId"));
            return ok("成功");
        });
        // adds the seconds of a call; a video consultation ends at 1800 seconds
        b.on("orderService/doAddCallTime", r -> {
            JsonObject o = mine(s, r, true);
            int total = o.get("callTime").getAsInt() + r.getInt("time", 0);
            o.addProperty("callTime", total);
            if (total >= 1800 && o.get("orderStatus").getAsInt() == SERVING) {
                status(o, TO_EVALUATE);
            }
            return ok(String.valueOf(total));
        });
        b.on("orderService/doGetVideoUrl", r -> {
            JsonObject o = mine(s, r, true);
            if (!"1".equals(str(o, "saveVideo")) || !o.has("callId")) {
                throw fail(500, "该咨询没有录像");
            }
            JsonArray out = new JsonArray();
            out.add(obj("url", "{files}/video/call_" + str(o, "callId") + ".mp4"));
            return ok(out);
        });
        // a lawyer's terminal services: the users whose orders the lawyer served, with the order's time in milliseconds
        b.on("lawyersService/doTerminalHistory", r -> {
            String me = str(s.user(r), "userAccount");
            JsonArray out = new JsonArray();
            for (JsonElement e : where(s.list("orders"), "lawyer", me)) {
                JsonObject u = s.find(str(e.getAsJsonObject(), "userAccount"));
                out.add(obj("userAccount", str(u, "userAccount"), "userName", str(u, "nickName"), "imageUrl", str(u, "imageUrl"),
                        "time", String.valueOf(java.sql.Timestamp.valueOf(str(e.getAsJsonObject(), "orderTime")).getTime())));
            }
            return obj("code", 200, "msg", "成功", "data", out);
        });
        b.on("lawyersService/doGetTerminalVideoList", r -> {
            s.user(r, "lawyerAccount");
            JsonArray out = new JsonArray();
            for (JsonElement e : where(where(s.list("orders"), "lawyer", r.need("lawyerAccount")), "userAccount", r.get("userAccount"))) {
                JsonObject o = e.getAsJsonObject();
                if ("1".equals(str(o, "saveVideo")) && o.has("callId")) {
                    out.add(obj("url", "{files}/video/call_" + str(o, "callId") + ".mp4", "time", str(o, "videoStart")));
                }
            }
            return obj("code", 200, "msg", "成功", "data", out);
        });
    }

    /** An order of the signed-in user (or, when the lawyer may, of the lawyer serving it). */
    private static JsonObject mine(Store s, Backend.Req r, boolean lawyerToo) {
        String me = str(s.user(r), "userAccount");
        JsonObject o = first(s.list("orders"), "orderNo", r.need("orderNo"), "订单不存在");
        if (!me.equals(str(o, "userAccount")) && !(lawyerToo && me.equals(str(o, "lawyer")))) {
            throw fail(500, "订单不存在");
        }
        return o;
    }

    private static void status(JsonObject o, int status) {
        o.addProperty("orderStatus", status);
        o.addProperty("operationTime", now());
        o.addProperty("unreadUser", true);
        o.addProperty("unreadLawyer", true);
    }

    private static boolean bid(Store s, JsonObject o, String lawyer) {
        return where(where(s.list("bids"), "orderNo", str(o, "orderNo")), "userAccount", lawyer).size() > 0;
    }

    private static JsonObject service(Store s, JsonObject o) {
        return first(s.list("services"), "serverId", str(o, "serviceId"), "该服务已下架");
    }

    /** An order as a list row: its service, and the other party's name and picture. */
    private static JsonObject view(Store s, JsonObject o, int role) {
        JsonObject v = o.deepCopy();
        JsonObject sv = service(s, o);
        v.addProperty("serviceName", str(sv, "serviceName"));
        v.addProperty("serviceTitle", str(sv, "serviceTitle"));
        v.addProperty("serviceIcon", str(sv, "serviceIcon"));
        JsonObject other = role == Store.LAWYER_ROLE_ID || str(o, "lawyer").isEmpty() ? s.find(str(o, "userAccount")) : s.find(str(o, "lawyer"));
        v.addProperty("nickName", str(other, "nickName"));
        v.addProperty("imageUrl", str(other, "imageUrl"));
        v.addProperty("userPhone", str(o, "phone"));
        if (!str(o, "lawyer").isEmpty()) {
            v.add("realType", LawyerService.lawyer(s, str(o, "lawyer")).get("realType"));
        }
        return v;
    }

    private static JsonArray sort(JsonArray rows, int sort) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        rows.forEach(list::add);
        if (sort == 1) {
            list.sort((a, c) -> Double.compare(c.getAsJsonObject().get("fee").getAsDouble(), a.getAsJsonObject().get("fee").getAsDouble()));
        } else if (sort == 2) {
            list.sort((a, c) -> str(a.getAsJsonObject(), "date").compareTo(str(c.getAsJsonObject(), "date")));
        }
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
