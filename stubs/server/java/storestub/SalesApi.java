package storestub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The endpoints of special sales and activity orders. The activities (seed.json key
 * "acts") have sub-activities, each one goods at an activity price with its own stock, limits per
 * user, start and end (epoch seconds) and, for group buys, price steps by count bought. The
 * favourite endpoints (/v2/userFavorite/...) belong to ShoppingApi; isFavorite is read from its list.
 */
public class SalesApi {

    static void register(StoreServer s) {
        s.route(StoreServer.API, "/v2/acts/activityList", SalesApi::activityList);
        s.route(StoreServer.M, "/api/v1/asset/info/goodsLike", SalesApi::goodsLike);
        s.route(StoreServer.API, "/v2/acts/checkUserSubAct", SalesApi::checkUserSubAct);
        s.route(StoreServer.API, "/v2/acts/selectSpikeAct", SalesApi::selectSpikeAct);
        s.route(StoreServer.API, "/v2/acts/remindMe", SalesApi::remindMe);
        s.route(StoreServer.API, "/v2/acts/actGroupList", SalesApi::actGroupList);
        s.route(StoreServer.API, "/v2/acts/subActGoodsDetail", SalesApi::subActGoodsDetail);
        s.route(StoreServer.API, "/v2/acts/actOrdering", SalesApi::actOrdering);
    }

    /** A price step of a group buy: from count bought on, the price. */
    public static class Step {
        public int count;
        public double price;
    }

    /** A sub-activity: one goods on sale in an activity. */
    public static class Sub {
        public String id;
        public String goodsId;
        public String title;
        public String desc;
        public String unit = "件";
        public double discountPrice;
        public int total;
        /** Activity stock left. */
        public int stock;
        public int limitMin = 1;
        /** Most one user may buy in this sub-activity. */
        public int limitMax;
        public double postage;
        /** Seconds from the stand-in's start to the sale's start and end (seed only). */
        public long startIn;
        public long endIn;
        /** Epoch seconds. */
        public long startTime;
        public long endTime;
        /** Bought by teams outside this stand-in (group buys). */
        public int teamCount;
        public List<Step> steps = new ArrayList<>();
    }

    /** An activity: type you (特宝优), jia (特特价), spike (特特秒) or group (特特团). */
    public static class Act {
        public String actId;
        public String type;
        public String title;
        public String adImage;
        public List<Sub> subs = new ArrayList<>();
    }

    /** A reminder of userId for a sub-activity's start. */
    public static class Remind {
        public String userId;
        public String actId;
        public String subId;
        public String createTime;
    }

    /** What an activity order holds beyond State.Order and its OrderApi.Detail (same orderId). */
    public static class ActOrder {
        public String orderId;
        public String userId;
        public String actId;
        public String subId;
        public String subActTitle;
        public int num;
        /** Cancelled: its count is back in stock and no longer counts toward the user's limit. */
        public boolean cancelled;
    }

    /** The state of this area, seeded from seed.json "acts". */
    public static class Sales {
        public List<Act> acts = new ArrayList<>();
        /** goodsId -> userIds who like it. */
        public Map<String, Set<String>> likes = new HashMap<>();
        public List<Remind> reminds = new ArrayList<>();
        public List<ActOrder> orders = new ArrayList<>();

        /** The seed's part of this area. */
        static class Seed {
            List<Act> acts = new ArrayList<>();
        }

        public Sales() {
            Seed seed = Json.GSON.fromJson(State.seed(), Seed.class);
            long now = now();
            for (Act a : seed.acts) {
                for (Sub s : a.subs) {
                    s.startTime = now + s.startIn;
                    s.endTime = now + s.endIn;
                }
                acts.add(a);
            }
        }

        public Act act(String actId) {
            for (Act a : acts) {
                if (a.actId.equals(actId)) {
                    return a;
                }
            }
            return null;
        }

        public Sub sub(String actId, String subId) {
            Act a = act(actId);
            if (a != null) {
                for (Sub s : a.subs) {
                    if (s.id.equals(subId)) {
                        return s;
                    }
                }
            }
            return null;
        }

        /** How many of the sub-activity userId has ordered (cancelled orders aside). */
        public int bought(String userId, String subId) {
            int n = 0;
            for (ActOrder o : orders) {
                if (o.userId.equals(userId) && o.subId.equals(subId) && !o.cancelled) {
                    n += o.num;
                }
            }
            return n;
        }

        /** The activity order orderId, or null. */
        public ActOrder order(String orderId) {
            for (ActOrder o : orders) {
                if (orderId.equals(o.orderId)) {
                    return o;
                }
            }
            return null;
        }
    }

    /** Cancels orderId's activity part: its count goes back to the sub-activity. False when it is no activity order. */
    static boolean cancel(State st, String orderId) {
        Sales sales = st.part(Sales.class);
        ActOrder ao = sales.order(orderId);
        if (ao == null) {
            return false;
        }
        ao.cancelled = true;
        sales.sub(ao.actId, ao.subId).stock += ao.num;
        return true;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String img(State.Goods g) {
        return g.imgUrls.isEmpty() ? null : g.imgUrls.get(0);
    }

    /** The activities of a type, and their sub-activities in order. */
    static List<Act> actsOf(Sales sales, String type) {
        List<Act> out = new ArrayList<>();
        for (Act a : sales.acts) {
            if (a.type.equals(type)) {
                out.add(a);
            }
        }
        return out;
    }

    static List<String[]> page(List<Act> acts, int start, int size) {
        List<String[]> all = new ArrayList<>();
        for (Act a : acts) {
            for (Sub s : a.subs) {
                all.add(new String[] {a.actId, s.id});
            }
        }
        return all.subList(Math.min(Math.max(start, 0), all.size()), Math.min(Math.max(start, 0) + size, all.size()));
    }

    /** The group-buy price now: the step reached by the count bought, else the first step. */
    static double groupPrice(Sub s) {
        int sold = s.total - s.stock;
        double price = s.steps.isEmpty() ? s.discountPrice : s.steps.get(0).price;
        for (Step p : s.steps) {
            if (sold >= p.count) {
                price = p.price;
            }
        }
        return price;
    }

    static double price(Act a, Sub s) {
        return "group".equals(a.type) && !s.steps.isEmpty() ? groupPrice(s) : s.discountPrice;
    }

    /** Type you / jia, StartNum, Size, UserId? → activityInfos {id, adImage}, activityLists[]. */
    static Reply activityList(Req req, State st) {
        Sales sales = st.part(Sales.class);
        ShoppingApi.Favorites favs = st.part(ShoppingApi.Favorites.class);
        String userId = req.get("UserId");
        List<Act> acts = actsOf(sales, req.get("Type", ""));
        if (acts.isEmpty()) {
            return Reply.fail(201, "暂无活动");
        }
        JsonArray list = new JsonArray();
        for (String[] ids : page(acts, req.getInt("StartNum", 0), req.getInt("Size", 10))) {
            Act a = sales.act(ids[0]);
            Sub s = sales.sub(ids[0], ids[1]);
            State.Goods g = st.goods(s.goodsId);
            State.Shop shop = st.shop(g.shopId);
            Set<String> likers = sales.likes.get(g.goodsId);
            list.add(Json.obj(
                    "id", s.id,
                    "actId", a.actId,
                    "goodsId", g.goodsId,
                    "shopName", shop.shopName,
                    "shopImg", shop.shopImg,
                    "location", shop.shopAddr,
                    "img", img(g),
                    "desc", s.desc,
                    "goodsName", g.goodsName,
                    "goodsPrice", Json.money(g.price),
                    "discountPrice", Json.money(s.discountPrice),
                    "goodsUnit", s.unit,
                    "isPraise", likers != null && userId != null && likers.contains(userId) ? "1" : "0",
                    "praiseCount", String.valueOf(likers == null ? 0 : likers.size()),
                    "isFavorite", userId != null && favs.find(userId, g.goodsId, "1") != null ? "1" : "0",
                    "title", s.title,
                    "sharedLink", "http://" + StoreServer.M + "/html/page/special/goods.html?actId=" + a.actId + "&id=" + s.id));
        }
        Act first = acts.get(0);
        return Reply.ok(Json.obj(
                "activityInfos", Json.obj("id", first.actId, "adImage", first.adImage),
                "activityLists", list));
    }

    /** UserId, GoodsId: likes the goods, or takes the like back. */
    static Reply goodsLike(Req req, State st) {
        Sales sales = st.part(Sales.class);
        String userId = req.get("UserId");
        if (userId == null || st.user(userId) == null) {
            return Reply.fail(201, "请先登录");
        }
        String goodsId = req.get("GoodsId", "");
        if (st.goods(goodsId) == null) {
            return Reply.fail(201, "商品不存在");
        }
        Set<String> likers = sales.likes.get(goodsId);
        if (likers == null) {
            likers = new LinkedHashSet<>();
            sales.likes.put(goodsId, likers);
        }
        boolean liked = likers.add(userId);
        if (!liked) {
            likers.remove(userId);
        }
        return Reply.ok(Json.obj("msg", liked ? "赞成功" : "取消赞成功"));
    }

    /** The count userId may still buy of the sub-activity: [min, max], or a refusal. */
    static Reply limits(Sales sales, String userId, Sub s, Act a) {
        if (s == null || a == null) {
            return Reply.fail(203, "活动不存在");
        }
        long now = now();
        if (now < s.startTime) {
            return Reply.fail(201, "活动尚未开始");
        }
        if (now >= s.endTime) {
            return Reply.fail(203, "活动已结束");
        }
        if (s.stock <= 0) {
            return Reply.fail(202, "已经被抢光了");
        }
        int max = Math.min(s.limitMax - sales.bought(userId, s.id), s.stock);
        if (max < s.limitMin) {
            return Reply.fail(201, "您已达到本活动的限购数量");
        }
        return Reply.ok(Json.obj("limitMinCount", String.valueOf(s.limitMin), "limitMaxCount", String.valueOf(max)));
    }

    /** ActId, Id (sub-activity), UserId → limitMinCount, limitMaxCount. */
    static Reply checkUserSubAct(Req req, State st) {
        Sales sales = st.part(Sales.class);
        String actId = req.get("ActId", "");
        return limits(sales, req.get("UserId", ""), sales.sub(actId, req.get("Id", "")), sales.act(actId));
    }

    /** Aid (the spike activity), Page from 1, PageSize → actInfos, spikeData[] with the server's time. */
    static Reply selectSpikeAct(Req req, State st) {
        Sales sales = st.part(Sales.class);
        List<Act> acts = new ArrayList<>();
        for (Act a : actsOf(sales, "spike")) {
            if (req.get("Aid") == null || a.actId.equals(req.get("Aid"))) {
                acts.add(a);
            }
        }
        if (acts.isEmpty()) {
            return Reply.fail(201, "暂无秒杀活动");
        }
        int size = req.getInt("PageSize", 10);
        String now = String.valueOf(now());
        JsonArray list = new JsonArray();
        for (String[] ids : page(acts, (req.getInt("Page", 1) - 1) * size, size)) {
            Sub s = sales.sub(ids[0], ids[1]);
            State.Goods g = st.goods(s.goodsId);
            list.add(Json.obj(
                    "id", s.id,
                    "actId", ids[0],
                    "img", img(g),
                    "goodsName", g.goodsName,
                    "goodsPrice", Json.money(g.price),
                    "discountPrice", Json.money(s.discountPrice),
                    "limitMinCount", String.valueOf(s.limitMin),
                    "limitMaxCount", String.valueOf(s.limitMax),
                    "sellCount", String.valueOf(s.stock),
                    "startTime", String.valueOf(s.startTime),
                    "currentTime", now,
                    "endTime", String.valueOf(s.endTime)));
        }
        Act first = acts.get(0);
        return Reply.ok(Json.obj("actInfos", Json.obj("id", first.actId, "adImage", first.adImage), "spikeData", list));
    }

    /** UserId, ActId, SubId: a reminder before the sale starts. */
    static Reply remindMe(Req req, State st) {
        Sales sales = st.part(Sales.class);
        String userId = req.get("UserId");
        if (userId == null || st.user(userId) == null) {
            return Reply.fail(201, "请先登录");
        }
        Sub s = sales.sub(req.get("ActId", ""), req.get("SubId", ""));
        if (s == null) {
            return Reply.fail(201, "活动不存在");
        }
        for (Remind r : sales.reminds) {
            if (r.userId.equals(userId) && r.subId.equals(s.id)) {
                return Reply.ok(Json.obj("sucMsg", "您已设置过提醒"));
            }
        }
        Remind r = new Remind();
        r.userId = userId;
        r.actId = req.get("ActId");
        r.subId = s.id;
        r.createTime = State.now();
        sales.reminds.add(r);
        return Reply.ok(Json.obj("sucMsg", "设置成功，活动开始前会提醒您"));
    }

    /** StartNum, Size → activityInfos, activityLists[] of group buys with their price steps. */
    static Reply actGroupList(Req req, State st) {
        Sales sales = st.part(Sales.class);
        List<Act> acts = actsOf(sales, "group");
        if (acts.isEmpty()) {
            return Reply.fail(201, "暂无团购活动");
        }
        String now = String.valueOf(now());
        JsonArray list = new JsonArray();
        for (String[] ids : page(acts, req.getInt("StartNum", 0), req.getInt("Size", 10))) {
            Sub s = sales.sub(ids[0], ids[1]);
            State.Goods g = st.goods(s.goodsId);
            String[] names = {"one", "two", "three", "four", "five"};
            JsonObject steps = Json.obj("id", s.id, "actId", ids[0], "subId", s.id, "ctime", String.valueOf(s.startTime));
            int sold = s.total - s.stock;
            int toNext = 0;
            for (int i = 0; i < names.length; i++) {
                Step p = i < s.steps.size() ? s.steps.get(i) : null;
                steps.addProperty(names[i] + "Count", String.valueOf(p == null ? 0 : p.count));
                steps.addProperty(names[i] + "Price", p == null ? "0" : Json.money(p.price));
                if (p != null && toNext == 0 && p.count > sold) {
                    toNext = p.count - sold;
                }
            }
            list.add(Json.obj(
                    "id", s.id,
                    "actId", ids[0],
                    "img", img(g),
                    "goodsName", g.goodsName,
                    "goodsPrice", Json.money(g.price),
                    "totalCount", String.valueOf(s.total),
                    "sellCount", String.valueOf(s.stock),
                    "teamCount", String.valueOf(s.teamCount),
                    "limitMaxCount", String.valueOf(s.limitMax),
                    "startTime", String.valueOf(s.startTime),
                    "currentTime", now,
                    "endTime", String.valueOf(s.endTime),
                    "doddingList", steps,
                    "doddingCount", String.valueOf(toNext)));
        }
        Act first = acts.get(0);
        return Reply.ok(Json.obj("activityInfos", Json.obj("id", first.actId, "adImage", first.adImage), "activityLists", list));
    }

    /**
     * UserId, ActId, SubId, GoodsNum → subActGoodsDetail {actId, actSubId, title, goodsInfo, shopInfo};
     * 203 when over. Sold out shows when ordering (202), which the screen answers from this detail.
     */
    static Reply subActGoodsDetail(Req req, State st) {
        Sales sales = st.part(Sales.class);
        Act a = sales.act(req.get("ActId", ""));
        Sub s = sales.sub(req.get("ActId", ""), req.get("SubId", ""));
        if (a == null || s == null) {
            return Reply.fail(203, "活动不存在");
        }
        State.Goods g = st.goods(s.goodsId);
        State.Shop shop = st.shop(g.shopId);
        JsonObject detail = Json.obj(
                "actId", a.actId,
                "actSubId", s.id,
                "title", s.title,
                "goodsInfo", Json.obj(
                        "goodsId", g.goodsId,
                        "goodsName", g.goodsName,
                        "imgUrls", g.imgUrls,
                        "price", Json.money(price(a, s)),
                        "originPrice", Json.money(g.price),
                        "marketPrice", Json.money(g.marketPrice),
                        "postage", Json.money(s.postage),
                        "postageType", s.postage > 0 ? "1" : "0",
                        "stockCount", String.valueOf(s.stock),
                        "unit", s.unit),
                "shopInfo", Json.obj("shopId", shop.shopId, "shopName", shop.shopName, "shopImg", shop.shopImg));
        if (now() >= s.endTime) {
            return Reply.fail(203, "活动已结束");
        }
        return Reply.ok(Json.obj("subActGoodsDetail", detail));
    }

    /** The next free numeric order id over all orders. */
    static String nextOrderId(State st) {
        long max = 80000;
        for (State.Order o : st.orders) {
            try {
                max = Math.max(max, Long.parseLong(o.orderId));
            } catch (NumberFormatException e) {
                // ids of another form are not counted
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * Places an activity order (HuoDongXiaDanParams): checks time, stock (202 when sold out) and the
     * count against the user's limits, takes the count off the activity stock, and adds an order
     * to pay (actId set) with its detail (the goods line at the activity price, postage, address)
     * → orderId, price (goods plus postage).
     */
    static Reply actOrdering(Req req, State st) {
        Sales sales = st.part(Sales.class);
        String userId = req.get("UserId", "");
        if (st.user(userId) == null) {
            return Reply.fail(201, "请先登录");
        }
        Act a = sales.act(req.get("ActId", ""));
        Sub s = sales.sub(req.get("ActId", ""), req.get("SubId", ""));
        Reply check = limits(sales, userId, s, a);
        if (check.status != 200) {
            return check;
        }
        int num = req.getInt("GoodsCount", 0);
        int max = Integer.parseInt(check.result.get("limitMaxCount").getAsString());
        if (num < s.limitMin || num > max) {
            return Reply.fail(201, "购买数量须在" + s.limitMin + "-" + max + "件之间");
        }
        if (req.get("Consignee") == null || req.get("Mobile") == null || req.get("UserAddress") == null) {
            return Reply.fail(201, "请选择收货地址");
        }
        State.Goods g = st.goods(s.goodsId);
        double price = price(a, s);
        s.stock -= num;

        State.Order order = new State.Order();
        order.orderId = nextOrderId(st);
        order.userId = userId;
        order.shopId = g.shopId;
        order.actId = a.actId;
        order.dealPrice = Math.round((price * num + s.postage) * 100) / 100.0;
        order.createTime = State.now();
        st.orders.add(order);

        OrderApi.Line line = new OrderApi.Line();
        line.goodsId = g.goodsId;
        line.count = num;
        line.price = price;
        OrderApi.newDetail(req, st, order, List.of(line), price * num, s.postage);

        ActOrder ao = new ActOrder();
        ao.orderId = order.orderId;
        ao.userId = userId;
        ao.actId = a.actId;
        ao.subId = s.id;
        ao.subActTitle = s.title;
        ao.num = num;
        sales.orders.add(ao);
        return Reply.ok(Json.obj("orderId", order.orderId, "price", order.dealPrice));
    }
}
