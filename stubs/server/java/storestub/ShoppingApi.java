package storestub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/** The endpoints of categories, search, goods, shops, coupons, cart. */
public class ShoppingApi {

    static void register(StoreServer s) {
        s.route(StoreServer.M, "/api/v1/asset/info/goodsList", ShoppingApi::goodsByTag);
        s.route(StoreServer.API, "/v2/category/goods", ShoppingApi::goodsByCategory);
        s.route(StoreServer.API, "/v2/goods/search", ShoppingApi::goodsSearch);
        s.route(StoreServer.API, "/v2/shop/search", ShoppingApi::shopSearch);
        s.route(StoreServer.API, "/v2/goods/info", ShoppingApi::goodsInfo);
        s.route(StoreServer.API, "/v2/comment/commentListByGoods", ShoppingApi::commentList);
        s.route(StoreServer.API, "/v2/shop/info", ShoppingApi::shopInfo);
        s.route(StoreServer.API, "/v2/shop/getGoodsInShop", ShoppingApi::goodsInShop);
        s.route(StoreServer.API, "/v2/userFavorite/addFavorite", ShoppingApi::addFavorite);
        s.route(StoreServer.API, "/v2/userFavorite/delFavorite", ShoppingApi::delFavorite);
        s.route(StoreServer.API, "/v2/userCoupon/userCouponList", ShoppingApi::couponList);
        s.route(StoreServer.API, "/v2/userCoupon/getCoupon", ShoppingApi::getCoupon);
        s.route(StoreServer.API, "/v2/shopcart/addGoodsInShopCart", ShoppingApi::addToCart);
        s.route(StoreServer.API, "/v2/shopcart/shopCartList", ShoppingApi::cartList);
        s.route(StoreServer.API, "/v2/shopcart/updateShopCarts", ShoppingApi::updateCarts);
        s.route(StoreServer.API, "/v2/shopcart/delGoodsByShopCartIds", ShoppingApi::delCarts);
        s.route(StoreServer.API, "/v2/shopcart/syncShopCart", ShoppingApi::syncCart);
    }

    /** Most rows a cart holds (the app says "购物车已满" past it). */
    static final int CART_LIMIT = 50;

    /** A favourite: itemType 1 = goods, 2 = shop. */
    public static class Favorite {
        public String userId;
        public String itemId;
        public String itemType;
        public String createTime;
    }

    /** Favourites of every user, seeded from seed.json's favorites. */
    public static class Favorites {
        public List<Favorite> list = new ArrayList<>();

        public Favorites() {
            JsonObject seed = State.seed();
            if (seed.has("favorites")) {
                list = Json.GSON.fromJson(seed.get("favorites"), new TypeToken<List<Favorite>>() { }.getType());
            }
        }

        public Favorite find(String userId, String itemId, String itemType) {
            for (Favorite f : list) {
                if (f.userId.equals(userId) && f.itemId.equals(itemId) && f.itemType.equals(itemType)) {
                    return f;
                }
            }
            return null;
        }

        public int count(String itemId, String itemType) {
            int n = 0;
            for (Favorite f : list) {
                if (f.itemId.equals(itemId) && f.itemType.equals(itemType)) {
                    n++;
                }
            }
            return n;
        }
    }

    /** A cart row of userId; shopCartId stays the same for the row's life. */
    public static class CartRow {
        public String shopCartId;
        public String userId;
        public String goodsId;
        public int num;
        public String isChecked = "1";
        public String createTime;
        public String uTime;
    }

    public static class Carts {
        public List<CartRow> rows = new ArrayList<>();
        public int nextId = 60001;

        public List<CartRow> of(String userId) {
            List<CartRow> out = new ArrayList<>();
            for (CartRow r : rows) {
                if (r.userId.equals(userId)) {
                    out.add(r);
                }
            }
            return out;
        }

        public CartRow find(String userId, String goodsId) {
            for (CartRow r : of(userId)) {
                if (r.goodsId.equals(goodsId)) {
                    return r;
                }
            }
            return null;
        }

        public CartRow byId(String userId, String shopCartId) {
            for (CartRow r : of(userId)) {
                if (r.shopCartId.equals(shopCartId)) {
                    return r;
                }
            }
            return null;
        }

        /** Adds num of goodsId to the user's row, or a new row; null when the cart is full. */
        public CartRow add(String userId, String goodsId, int num, String isChecked) {
            CartRow r = find(userId, goodsId);
            if (r == null) {
                if (of(userId).size() >= CART_LIMIT) {
                    return null;
                }
                r = new CartRow();
                r.shopCartId = String.valueOf(nextId++);
                r.userId = userId;
                r.goodsId = goodsId;
                r.createTime = State.now();
                rows.add(r);
            }
            r.num += num;
            if (isChecked != null) {
                r.isChecked = isChecked;
            }
            r.uTime = State.now();
            return r;
        }
    }

    /** A comment on goods, seeded from seed.json's goodsComments. */
    public static class Comment {
        public String goodsId;
        public String userId;
        public String content;
        public String createTime;
    }

    /** A coupon that a code gives (seed.json's couponCodes). */
    public static class CouponCode {
        public String code;
        public String couponId;
        public String couponType;
        public String couponName;
        public String couponDesc;
        public String discount;
        public String startTime;
        public String endTime;
    }

    /** Comments and coupon codes, read from seed.json on first use. */
    public static class Extra {
        public List<Comment> comments = new ArrayList<>();
        public List<CouponCode> couponCodes = new ArrayList<>();

        public Extra() {
            JsonObject seed = State.seed();
            if (seed.has("goodsComments")) {
                comments = Json.GSON.fromJson(seed.get("goodsComments"), new TypeToken<List<Comment>>() { }.getType());
            }
            if (seed.has("couponCodes")) {
                couponCodes = Json.GSON.fromJson(seed.get("couponCodes"), new TypeToken<List<CouponCode>>() { }.getType());
            }
        }
    }

    static String cateName(State st, String cateId) {
        for (State.Category c : st.categories) {
            for (State.TagItem t : c.tags) {
                if (cateId != null && cateId.equals(t.cateId)) {
                    return t.cateName;
                }
            }
        }
        return "";
    }

    /** The signed-in user the request names, or null. */
    static State.User user(Req req, State st) {
        return st.user(req.get("UserId", ""));
    }

    /** "8.5折" from price and market price; "10折" when there is no discount. */
    static String discount(State.Goods g) {
        if (g.marketPrice <= 0 || g.price >= g.marketPrice) {
            return "10折";
        }
        return String.format(java.util.Locale.ROOT, "%.1f折", g.price * 10 / g.marketPrice);
    }

    /** A goods row of a list (DShangPin / DShouYeLabel). */
    static JsonObject goodsJson(State st, State.Goods g) {
        return Json.obj(
                "goodsId", g.goodsId,
                "cateId", g.cateId,
                "goodsName", g.goodsName,
                "price", Json.money(g.price),
                "marketPrice", Json.money(g.marketPrice),
                "sellCount", String.valueOf(g.sellCount),
                "stockCount", String.valueOf(g.stockCount),
                "imgUrls", g.imgUrls,
                "img", g.imgUrls.isEmpty() ? null : g.imgUrls.get(0));
    }

    /** Sorts (SortBy 2 = price, SortType 0 = low to high, 1 = high to low), pages and answers goodsInfos. */
    static Reply goodsPage(State st, Req req, List<State.Goods> found) {
        if ("2".equals(req.get("SortBy"))) {
            Comparator<State.Goods> byPrice = Comparator.comparingDouble(g -> g.price);
            found.sort("1".equals(req.get("SortType")) ? byPrice.reversed() : byPrice);
        }
        int start = req.getInt("StartNum", 0);
        int size = req.getInt("Size", 5);
        JsonArray out = new JsonArray();
        for (int i = start; i < found.size() && i < start + size; i++) {
            out.add(goodsJson(st, found.get(i)));
        }
        return Reply.ok(Json.obj("goodsInfos", out));
    }

    /** Goods on sale under a tag (TagId). */
    static Reply goodsByTag(Req req, State st) {
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : st.goods) {
            if ("1".equals(g.status) && g.tagIds.contains(req.get("TagId", ""))) {
                found.add(g);
            }
        }
        return goodsPage(st, req, found);
    }

    /** Goods on sale of a category (CateId). */
    static Reply goodsByCategory(Req req, State st) {
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : st.goods) {
            if ("1".equals(g.status) && g.cateId.equals(req.get("CateId", ""))) {
                found.add(g);
            }
        }
        return goodsPage(st, req, found);
    }

    /** Goods on sale whose name holds GoodsName. */
    static Reply goodsSearch(Req req, State st) {
        String word = req.get("GoodsName");
        if (word == null || word.trim().isEmpty()) {
            return Reply.fail(201, "请输入搜索内容");
        }
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : st.goods) {
            if ("1".equals(g.status) && g.goodsName.contains(word.trim())) {
                found.add(g);
            }
        }
        return goodsPage(st, req, found);
    }

    /** Shops whose name holds ShopName, paged: shopInfos (DSousuoDianPu). */
    static Reply shopSearch(Req req, State st) {
        String word = req.get("ShopName");
        if (word == null || word.trim().isEmpty()) {
            return Reply.fail(201, "请输入搜索内容");
        }
        int start = req.getInt("StartNum", 0);
        int size = req.getInt("Size", 5);
        JsonArray out = new JsonArray();
        int i = 0;
        for (State.Shop s : st.shops) {
            if (s.shopName.contains(word.trim())) {
                if (i >= start && i < start + size) {
                    out.add(Json.obj(
                            "shopId", s.shopId,
                            "shopName", s.shopName,
                            "shopImg", s.shopImg,
                            "shopBgImg", s.shopBgImg,
                            "shopAddr", s.shopAddr,
                            "hadDeposited", s.dealBailCash > 0 ? "1" : "0",
                            "desc", s.intro));
                }
                i++;
            }
        }
        return Reply.ok(Json.obj("shopInfos", out));
    }

    static int goodsCount(State st, String shopId, boolean sold) {
        int n = 0;
        for (State.Goods g : st.goods) {
            if (g.shopId.equals(shopId)) {
                n += sold ? g.sellCount : 1;
            }
        }
        return n;
    }

    static List<Comment> comments(State st, String goodsId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : st.part(Extra.class).comments) {
            if (c.goodsId.equals(goodsId)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((Comment c) -> c.createTime).reversed());
        return out;
    }

    static JsonObject commentJson(State st, Comment c) {
        State.User u = st.user(c.userId);
        return Json.obj(
                "headImg", u == null ? null : u.headImg,
                "userName", u == null ? c.userId : u.userName,
                "createTime", c.createTime,
                "content", c.content);
    }

    /** result.goodsInfo (DShangPin with isFavorite for UserId) and result.shopInfo (DShopInfo). */
    static Reply goodsInfo(Req req, State st) {
        State.Goods g = st.goods(req.get("GoodsId", ""));
        if (g == null) {
            return Reply.fail(201, "商品不存在");
        }
        State.Shop s = st.shop(g.shopId);
        State.User u = user(req, st);
        Favorites favs = st.part(Favorites.class);
        List<Comment> comments = comments(st, g.goodsId);
        JsonObject info = goodsJson(st, g);
        info.addProperty("discount", discount(g));
        double mail = s == null ? 0 : OrderApi.mailPrice(s, u == null ? null : OrderApi.homeCity(st, u.userId));
        info.add("postAgeInfos", Json.GSON.toJsonTree(mail == 0 ? Arrays.asList("包邮") : Arrays.asList("同城包邮", "运费¥" + Json.money(mail))));
        info.addProperty("postage", Json.money(mail));
        info.addProperty("send", mail == 0 ? "1" : "0");
        info.addProperty("mailType", "1");
        info.addProperty("sellMode", "1");
        info.addProperty("calcQuantity", "1");
        info.addProperty("unit", "件");
        info.addProperty("vipPrice", Json.money(g.price));
        info.addProperty("favoriteCount", String.valueOf(favs.count(g.goodsId, "1")));
        info.addProperty("commentCount", String.valueOf(comments.size()));
        if (!comments.isEmpty()) {
            info.add("firstComment", commentJson(st, comments.get(0)));
        }
        info.addProperty("isFavorite", u != null && favs.find(u.userId, g.goodsId, "1") != null ? "1" : "0");
        info.addProperty("goodsWebUrl", "http://" + StoreServer.M + "/html/page/goods/detail.html?goodsId=" + g.goodsId);
        info.addProperty("goodsShareUrl", "http://" + StoreServer.M + "/html/page/goods/share.html?goodsId=" + g.goodsId);
        info.add("attrKey", Json.GSON.toJsonTree(Arrays.asList("商品编号", "分类", "发货地")));
        info.add("attrValue", Json.GSON.toJsonTree(Arrays.asList(g.goodsId, cateName(st, g.cateId), s == null ? "" : s.shopAddr)));
        JsonObject result = Json.obj("goodsInfo", info);
        if (s != null) {
            result.add("shopInfo", Json.obj(
                    "shopId", s.shopId,
                    "shopName", s.shopName,
                    "shopImg", s.shopImg,
                    "goodsCount", String.valueOf(goodsCount(st, s.shopId, false)),
                    "sellCount", String.valueOf(goodsCount(st, s.shopId, true)),
                    "shopHXIds", Json.obj("hXUserId", s.userId, "isShopUser", "2")));
        }
        return Reply.ok(result);
    }

    /** result.commentInfos of GoodsId, newest first, paged. */
    static Reply commentList(Req req, State st) {
        List<Comment> comments = comments(st, req.get("GoodsId", ""));
        int start = req.getInt("StartNum", 0);
        int size = req.getInt("Size", 10);
        JsonArray out = new JsonArray();
        for (int i = start; i < comments.size() && i < start + size; i++) {
            out.add(commentJson(st, comments.get(i)));
        }
        return Reply.ok(Json.obj("commentInfos", out));
    }

    /** result.shopInfo: the shop page's head, with isFavorite for UserId. */
    static Reply shopInfo(Req req, State st) {
        State.Shop s = st.shop(req.get("ShopId", ""));
        if (s == null) {
            return Reply.fail(201, "店铺不存在");
        }
        State.User u = user(req, st);
        String addr = s.shopAddr == null ? "" : s.shopAddr;
        int cut = addr.indexOf('省');
        return Reply.ok(Json.obj("shopInfo", Json.obj(
                "shopId", s.shopId,
                "shopName", s.shopName,
                "shopImg", s.shopImg,
                "shopBgImg", s.shopBgImg,
                "intro", s.intro,
                "provinceId", cut < 0 ? addr : addr.substring(0, cut + 1),
                "cityId", cut < 0 ? "" : addr.substring(cut + 1),
                "dealBailCash", Json.money(s.dealBailCash),
                "createTime", s.createTime,
                "postAgeInfo", OrderApi.mailPrice(s, u == null ? null : OrderApi.homeCity(st, u.userId)) == 0 ? "全场包邮"
                        : "同城包邮，外地运费¥" + Json.money(OrderApi.POSTAGE),
                "goodsCount", String.valueOf(goodsCount(st, s.shopId, false)),
                "sellCount", String.valueOf(goodsCount(st, s.shopId, true)),
                "isFavorite", u != null && st.part(Favorites.class).find(u.userId, s.shopId, "2") != null ? "1" : "0",
                "h5Url", "http://" + StoreServer.M + "/html/page/shop/index.html?shopId=" + s.shopId,
                "shopHXIds", Json.obj("hXUserId", s.userId, "isShopUser", "2"))));
    }

    /** result.goodsInfos: the shop's goods on sale, paged. */
    static Reply goodsInShop(Req req, State st) {
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : st.goods) {
            if ("1".equals(g.status) && g.shopId.equals(req.get("ShopId", ""))) {
                found.add(g);
            }
        }
        return goodsPage(st, req, found);
    }

    /** UserId, ItemId, ItemType (1 goods, 2 shop). */
    static Reply addFavorite(Req req, State st) {
        State.User u = user(req, st);
        if (u == null) {
            return Reply.fail(201, "请先登录");
        }
        String itemId = req.get("ItemId", "");
        String type = req.get("ItemType", "");
        if ("1".equals(type) ? st.goods(itemId) == null : "2".equals(type) ? st.shop(itemId) == null : true) {
            return Reply.fail(202, "收藏的内容不存在");
        }
        Favorites favs = st.part(Favorites.class);
        if (favs.find(u.userId, itemId, type) != null) {
            return Reply.fail(203, "已经收藏过了");
        }
        Favorite f = new Favorite();
        f.userId = u.userId;
        f.itemId = itemId;
        f.itemType = type;
        f.createTime = State.now();
        favs.list.add(f);
        return Reply.ok(Json.obj("msg", "收藏成功"));
    }

    /** UserId, ItemId (one or a comma list), ItemType. */
    static Reply delFavorite(Req req, State st) {
        State.User u = user(req, st);
        if (u == null) {
            return Reply.fail(201, "请先登录");
        }
        Favorites favs = st.part(Favorites.class);
        int removed = 0;
        for (String itemId : req.get("ItemId", "").split(",")) {
            Favorite f = favs.find(u.userId, itemId.trim(), req.get("ItemType", ""));
            if (f != null) {
                favs.list.remove(f);
                removed++;
            }
        }
        if (removed == 0) {
            return Reply.fail(202, "未收藏");
        }
        return Reply.ok(Json.obj("msg", "取消收藏"));
    }

    /** The user's coupons with Status (-1 = all), expired ones marked 4; userCouponInfos. */
    static Reply couponList(Req req, State st) {
        State.User u = user(req, st);
        if (u == null) {
            return Reply.fail(201, "请先登录");
        }
        String status = req.get("Status", "-1");
        String now = State.now();
        int start = req.getInt("StartNum", 0);
        int size = req.getInt("Size", 10);
        JsonArray out = new JsonArray();
        int i = 0;
        for (State.Coupon c : st.coupons) {
            if (!u.userId.equals(c.userId)) {
                continue;
            }
            if ("2".equals(c.status) && c.endTime != null && c.endTime.compareTo(now) < 0) {
                c.status = "4";
            }
            if (!"-1".equals(status) && !status.equals(c.status)) {
                continue;
            }
            if (i >= start && i < start + size) {
                out.add(Json.obj(
                        "userCouponId", c.userCouponId,
                        "couponId", c.couponId,
                        "couponType", c.couponType,
                        "couponName", c.couponName,
                        "couponDesc", c.couponDesc,
                        "discount", c.discount,
                        "startTime", c.startTime,
                        "endTime", c.endTime,
                        "status", c.status));
            }
            i++;
        }
        return Reply.ok(Json.obj("userCouponInfos", out));
    }

    /** UserId, CouponCode: gives the user the code's coupon, once per user. */
    static Reply getCoupon(Req req, State st) {
        State.User u = user(req, st);
        if (u == null) {
            return Reply.fail(201, "请先登录");
        }
        CouponCode code = null;
        for (CouponCode c : st.part(Extra.class).couponCodes) {
            if (c.code.equalsIgnoreCase(req.get("CouponCode", ""))) {
                code = c;
            }
        }
        if (code == null) {
            return Reply.fail(202, "兑换码无效");
        }
        int max = 0;
        for (State.Coupon c : st.coupons) {
            if (u.userId.equals(c.userId) && code.couponId.equals(c.couponId)) {
                return Reply.fail(203, "您已领取过该优惠券");
            }
            max = Math.max(max, Integer.parseInt(c.userCouponId));
        }
        State.Coupon c = new State.Coupon();
        c.userCouponId = String.valueOf(max + 1);
        c.couponId = code.couponId;
        c.userId = u.userId;
        c.couponType = code.couponType;
        c.couponName = code.couponName;
        c.couponDesc = code.couponDesc;
        c.discount = code.discount;
        c.startTime = code.startTime;
        c.endTime = code.endTime;
        c.status = "2";
        st.coupons.add(c);
        return Reply.ok(Json.obj("sucMsg", "领取成功：" + code.couponName));
    }

    /** UserId, GoodsId, Num. */
    static Reply addToCart(Req req, State st) {
        State.User u = user(req, st);
        if (u == null) {
            return Reply.fail(201, "请先登录");
        }
        State.Goods g = st.goods(req.get("GoodsId", ""));
        if (g == null || !"1".equals(g.status)) {
            return Reply.fail(202, "商品已下架");
        }
        Carts carts = st.part(Carts.class);
        CartRow r = carts.find(u.userId, g.goodsId);
        int num = req.getInt("Num", 1);
        if ((r == null ? 0 : r.num) + num > g.stockCount) {
            return Reply.fail(203, "库存不足");
        }
        r = carts.add(u.userId, g.goodsId, num, "1");
        if (r == null) {
            return Reply.fail(204, "购物车已满");
        }
        return Reply.ok(Json.obj("msg", "已添加进购物车", "shopCartId", r.shopCartId));
    }

    /** result.shopCart: the user's rows grouped by shop, newest first. */
    static Reply cartList(Req req, State st) {
        State.User u = user(req, st);
        if (u == null) {
            return Reply.fail(201, "请先登录");
        }
        List<CartRow> rows = st.part(Carts.class).of(u.userId);
        rows.sort(Comparator.comparing((CartRow r) -> r.createTime).thenComparing(r -> Integer.parseInt(r.shopCartId)).reversed());
        List<String> shopIds = new ArrayList<>();
        for (CartRow r : rows) {
            State.Goods g = st.goods(r.goodsId);
            if (g != null && !shopIds.contains(g.shopId)) {
                shopIds.add(g.shopId);
            }
        }
        JsonArray out = new JsonArray();
        for (String shopId : shopIds) {
            State.Shop s = st.shop(shopId);
            JsonArray items = new JsonArray();
            for (CartRow r : rows) {
                State.Goods g = st.goods(r.goodsId);
                if (g == null || !g.shopId.equals(shopId)) {
                    continue;
                }
                JsonObject item = goodsJson(st, g);
                item.addProperty("shopCartId", r.shopCartId);
                item.addProperty("shopId", shopId);
                item.addProperty("shopName", s == null ? "" : s.shopName);
                item.addProperty("shopCartNum", String.valueOf(r.num));
                item.addProperty("isChecked", r.isChecked);
                item.addProperty("status", g.status);
                item.addProperty("dealPrice", Json.money(g.price));
                item.addProperty("createTime", r.createTime);
                item.addProperty("uTime", r.uTime);
                items.add(item);
            }
            out.add(Json.obj(
                    "shopId", shopId,
                    "shopName", s == null ? "" : s.shopName,
                    "shopImg", s == null ? null : s.shopImg,
                    "goodsInfos", items));
        }
        return Reply.ok(Json.obj("shopCart", out));
    }

    /** UserId, ShopCartIds and IsChecked (parallel comma lists), Num (for a single row). */
    static Reply updateCarts(Req req, State st) {
        State.User u = user(req, st);
        if (u == null) {
            return Reply.fail(201, "请先登录");
        }
        Carts carts = st.part(Carts.class);
        String[] ids = req.get("ShopCartIds", "").split(",");
        String[] checks = req.get("IsChecked", "").split(",");
        List<CartRow> rows = new ArrayList<>();
        for (String id : ids) {
            CartRow r = carts.byId(u.userId, id.trim());
            if (r == null) {
                return Reply.fail(202, "购物车中没有该商品");
            }
            rows.add(r);
        }
        String num = req.get("Num");
        if (num != null && rows.size() == 1) {
            int n = req.getInt("Num", 0);
            State.Goods g = st.goods(rows.get(0).goodsId);
            if (n < 1) {
                return Reply.fail(203, "数量至少为1");
            }
            if (g != null && n > g.stockCount) {
                return Reply.fail(204, "库存不足");
            }
            rows.get(0).num = n;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (i < checks.length && ("0".equals(checks[i].trim()) || "1".equals(checks[i].trim()))) {
                rows.get(i).isChecked = checks[i].trim();
            }
            rows.get(i).uTime = State.now();
        }
        return Reply.ok(Json.obj("msg", "修改成功"));
    }

    /** UserId, ShopCartIds (comma list). */
    static Reply delCarts(Req req, State st) {
        State.User u = user(req, st);
        if (u == null) {
            return Reply.fail(201, "请先登录");
        }
        Carts carts = st.part(Carts.class);
        int removed = 0;
        for (String id : req.get("ShopCartIds", "").split(",")) {
            CartRow r = carts.byId(u.userId, id.trim());
            if (r != null) {
                carts.rows.remove(r);
                removed++;
            }
        }
        if (removed == 0) {
            return Reply.fail(202, "购物车中没有该商品");
        }
        return Reply.ok(Json.obj("msg", "删除成功"));
    }

    /**
     * UserId, GoodsId, Num, IsChecked (parallel comma lists, newest first): the guest cart merged
     * into the user's, a goods already there takes the larger number (kept within stock).
     */
    static Reply syncCart(Req req, State st) {
        State.User u = user(req, st);
        if (u == null) {
            return Reply.fail(201, "请先登录");
        }
        Carts carts = st.part(Carts.class);
        String[] ids = req.get("GoodsId", "").split(",");
        String[] nums = req.get("Num", "").split(",");
        String[] checks = req.get("IsChecked", "").split(",");
        for (int i = ids.length - 1; i >= 0; i--) {
            State.Goods g = st.goods(ids[i].trim());
            if (g == null) {
                continue;
            }
            int n;
            try {
                n = Integer.parseInt(nums[i].trim());
            } catch (RuntimeException e) {
                n = 1;
            }
            String check = i < checks.length && "0".equals(checks[i].trim()) ? "0" : "1";
            CartRow r = carts.find(u.userId, g.goodsId);
            if (r == null) {
                carts.add(u.userId, g.goodsId, Math.min(n, Math.max(g.stockCount, 1)), check);
            } else {
                r.num = Math.min(Math.max(r.num, n), Math.max(g.stockCount, 1));
                r.isChecked = check;
                r.uTime = State.now();
            }
        }
        return Reply.ok(Json.obj("msg", "同步成功"));
    }
}
