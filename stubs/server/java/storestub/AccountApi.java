package storestub;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;

/** The endpoints of account, settings, profile, favourites, red packets, invite code. */
public class AccountApi {

    /** A share of a red packet taken by userId. */
    public static class Grab {
        public String userId;
        public double price;
        public String createTime;
    }

    /** A red packet userId sent: type 0 ordinary (num x price each), 1 lucky (price split). */
    public static class Bonus {
        public String bonusId;
        public String userId;
        public String type;
        public int num;
        /** The whole amount taken off the sender's balance. */
        public double price;
        public String title;
        public String createTime;
        public List<Grab> grabs = new ArrayList<>();
    }

    /** A post (帖子) userId collected; the post as the BBS shows it, written by authorId. */
    public static class CollectedArticle {
        public String userId;
        public String articleId;
        public String authorId;
        public String title;
        public String content;
        public String createTime;
        public int replyCount;
        public int likeCount;
        /** 1 shown, -1 deleted, -2 frozen. */
        public String status = "1";
    }

    /** A topic (话题) userId collected. */
    public static class CollectedTopic {
        public String userId;
        public String topicId;
        public String name;
        public int popNum;
        public String cover;
        public String status = "1";
    }

    /** The top-level lists of seed.json this area reads. */
    static class Seed {
        List<Bonus> bonuses = new ArrayList<>();
        List<CollectedArticle> collectedArticles = new ArrayList<>();
        List<CollectedTopic> collectedTopics = new ArrayList<>();
    }

    /**
     * What this area keeps: the SMS codes sent, per mobile and type (2 register, 3 reset
     * password); head images; red packets, collected posts and topics (seeded from
     * seed.json "bonuses", "collectedArticles", "collectedTopics").
     */
    public static class Account {
        public Map<String, String> codes = new HashMap<>();
        /** userId -> the bytes of the head image last uploaded (its URL is the user's headImg). */
        public Map<String, byte[]> headImgs = new HashMap<>();
        public List<Bonus> bonuses = new ArrayList<>();
        public List<CollectedArticle> collectedArticles = new ArrayList<>();
        public List<CollectedTopic> collectedTopics = new ArrayList<>();
        final Random random = new Random();

        public Account() {
            Seed seed = Json.GSON.fromJson(State.seed(), Seed.class);
            if (seed.bonuses != null) {
                bonuses.addAll(seed.bonuses);
            }
            if (seed.collectedArticles != null) {
                collectedArticles.addAll(seed.collectedArticles);
            }
            if (seed.collectedTopics != null) {
                collectedTopics.addAll(seed.collectedTopics);
            }
        }

        public String code(String mobile, String type) {
            return codes.get(mobile + "/" + type);
        }
    }

    static void register(StoreServer s) {
        s.route(StoreServer.API, "/v2/user/sendCode", AccountApi::sendCode);
        s.route(StoreServer.API, "/v2/user/checkCode", AccountApi::checkCode);
        s.route(StoreServer.API, "/v1/user/reg", AccountApi::reg);
        s.route(StoreServer.API, "/v2/user/resetPwd", AccountApi::resetPwd);
        s.route(StoreServer.API, "/v2/user/modifPwd", AccountApi::modifPwd);
        s.route(StoreServer.API, "/v2/user/userIntro", AccountApi::userIntro);
        s.route(StoreServer.API, "/v1/user/modifHead", AccountApi::modifHead);
        s.route(StoreServer.API, "/v2/user/modifName", AccountApi::modifName);
        s.route(StoreServer.API, "/v2/user/modifAutograph", AccountApi::modifAutograph);
        s.route(StoreServer.API, "/v2/userFavorite/favoriteList", AccountApi::favoriteList);
        s.route(StoreServer.API, "/v2/bonus/sendBonus", AccountApi::sendBonus);
        s.route(StoreServer.API, "/v2/bonus/sendBonusList", AccountApi::sendBonusList);
        s.route(StoreServer.API, "/v2/bonus/harvestBonusList", AccountApi::harvestBonusList);
        s.route(StoreServer.API, "/v1/user/userTTCoinInfo", AccountApi::userTTCoinInfo);
        s.route(StoreServer.M, "/api/v1/bbs/articleIndex/selectMyConnectArticleByPage", AccountApi::collectedArticles);
        s.route(StoreServer.M, "/api/v1/bbs/articlecollect/deleteAllArticleCollectByIds", AccountApi::deleteArticleCollects);
        s.route(StoreServer.M, "/api/v1/bbs/topic/CollectTopicList", AccountApi::collectedTopics);
        s.route(StoreServer.M, "/api/v1/bbs/topic/CancelCollect", AccountApi::cancelTopicCollects);
    }

    /** Mobile + Type: makes a 6-digit code, prints it (there is no SMS) and keeps it. */
    static Reply sendCode(Req req, State st) {
        String mobile = req.get("Mobile", "");
        String type = req.get("Type", "");
        State.User u = st.userByMobile(mobile);
        if ("2".equals(type) && u != null) {
            return Reply.fail(204, "该手机号已注册");
        }
        if ("3".equals(type) && u == null) {
            return Reply.fail(201, "该手机号尚未注册");
        }
        Account a = st.part(Account.class);
        String code = String.valueOf(100000 + a.random.nextInt(900000));
        a.codes.put(mobile + "/" + type, code);
        System.out.println("SMS to " + mobile + " (type " + type + "): " + code);
        return Reply.ok(Json.obj("sucMsg", "验证码已发送"));
    }

    /** The code sent to mobile for type matches; it is used up then. */
    static boolean useCode(State st, String mobile, String type, String code) {
        Account a = st.part(Account.class);
        String key = mobile + "/" + type;
        if (code == null || !code.equals(a.codes.get(key))) {
            return false;
        }
        a.codes.remove(key);
        return true;
    }

    /** Mobile, Type, Code: the code sent matches (kept for the request that follows). */
    static Reply checkCode(Req req, State st) {
        String code = req.get("Code");
        if (code == null || !code.equals(st.part(Account.class).code(req.get("Mobile", ""), req.get("Type", "")))) {
            return Reply.fail(203, "验证码错误");
        }
        return Reply.ok(Json.obj("sucMsg", "验证成功"));
    }

    /** Mobile, Password, Code (type 2): a new user. */
    static Reply reg(Req req, State st) {
        String mobile = req.get("Mobile", "");
        if (st.userByMobile(mobile) != null) {
            return Reply.fail(204, "该手机号已注册");
        }
        if (!useCode(st, mobile, "2", req.get("Code"))) {
            return Reply.fail(203, "验证码错误");
        }
        long id = 10000;
        for (State.User o : st.users) {
            id = Math.max(id, Long.parseLong(o.userId));
        }
        State.User u = new State.User();
        u.userId = String.valueOf(id + 1);
        u.mobile = mobile;
        u.password = req.get("Password", "");
        u.userName = mobile.substring(0, 3) + "****" + mobile.substring(7);
        u.hXPwd = "hxpwd" + u.userId;
        u.inviteCode = "A" + u.userId;
        st.users.add(u);
        return Reply.ok(Json.obj("sucMsg", "注册成功"));
    }

    /** Mobile, Password, Code (type 3): the new login password, or the pay password when Type is 1. */
    static Reply resetPwd(Req req, State st) {
        State.User u = st.userByMobile(req.get("Mobile", ""));
        if (u == null) {
            return Reply.fail(201, "该手机号尚未注册");
        }
        if (!useCode(st, u.mobile, "3", req.get("Code"))) {
            return Reply.fail(203, "验证码错误");
        }
        if ("1".equals(req.get("Type"))) {
            u.payPassword = req.get("Password", "");
        } else {
            u.password = req.get("Password", "");
        }
        return Reply.ok(Json.obj("sucMsg", "修改成功"));
    }

    /** UserId, OldPwd, NewPwd: the login password, or the pay password when Type is 1. */
    static Reply modifPwd(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        boolean pay = "1".equals(req.get("Type"));
        if (!(pay ? u.payPassword : u.password).equals(req.get("OldPwd", ""))) {
            return Reply.fail(202, "原密码错误");
        }
        if (pay) {
            u.payPassword = req.get("NewPwd", "");
        } else {
            u.password = req.get("NewPwd", "");
        }
        return Reply.ok(Json.obj("sucMsg", "修改成功"));
    }

    /** UserId: result.userIntro {userName, headImg, autograph, tag[], addressInfo (the default address)}. */
    static Reply userIntro(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        OrderApi.Address home = null;
        for (OrderApi.Address a : OrderApi.addressesOf(st, u.userId)) {
            if (home == null || "1".equals(a.isDefault)) {
                home = a;
            }
        }
        return Reply.ok(Json.obj("userIntro", Json.obj(
                "userName", u.userName,
                "headImg", u.headImg,
                "autograph", u.autograph,
                "tag", u.tags,
                "addressInfo", home == null ? null : OrderApi.addressJson(home))));
    }

    /** UserId, Ext, HeadImg (Base64): keeps the picture under a new URL, the user's headImg. */
    static Reply modifHead(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(req.get("HeadImg", ""));
        } catch (IllegalArgumentException e) {
            img = new byte[0];
        }
        if (img.length == 0) {
            return Reply.fail(202, "图片不能为空");
        }
        st.part(Account.class).headImgs.put(u.userId, img);
        u.headImg = "http://m.store.example/img/head/" + u.userId + "_" + System.currentTimeMillis()
                + "." + req.get("Ext", "jpg");
        return Reply.ok(Json.obj("msg", "头像修改成功", "headImg", u.headImg));
    }

    /** UserId, UserName. */
    static Reply modifName(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        String name = req.get("UserName");
        if (name == null) {
            return Reply.fail(202, "昵称不能为空");
        }
        u.userName = name;
        return Reply.ok(Json.obj("sucMsg", "修改成功"));
    }

    /** UserId, Content: the signature. */
    static Reply modifAutograph(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        u.autograph = req.get("Content", "");
        return Reply.ok(Json.obj("sucMsg", "修改成功"));
    }

    /**
     * UserId, ItemType (1 goods, 2 shops), StartNum (page), Size: newest first, as result.goods
     * [{goodsId, goodsName, price, shopImg, imgUrls}] or result.shops [{shopId, shopName, shopImg,
     * goodsInfo[{goodsId, price, imgUrls}]}].
     */
    static Reply favoriteList(Req req, State st) {
        String userId = req.get("UserId", "");
        String type = req.get("ItemType", "1");
        int size = req.getInt("Size", 20);
        int skip = req.getInt("StartNum", 0) * size;
        List<ShoppingApi.Favorite> mine = new ArrayList<>();
        for (ShoppingApi.Favorite f : st.part(ShoppingApi.Favorites.class).list) {
            if (userId.equals(f.userId) && type.equals(f.itemType)) {
                mine.add(0, f);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = skip; i < mine.size() && i < skip + size; i++) {
            String id = mine.get(i).itemId;
            if ("1".equals(type)) {
                State.Goods g = st.goods(id);
                if (g != null) {
                    State.Shop shop = st.shop(g.shopId);
                    items.add(Json.obj("goodsId", g.goodsId, "goodsName", g.goodsName, "price", Json.money(g.price),
                            "shopImg", shop == null ? null : shop.shopImg, "imgUrls", g.imgUrls));
                }
            } else {
                State.Shop shop = st.shop(id);
                if (shop != null) {
                    JsonArray goodsInfo = new JsonArray();
                    for (State.Goods g : st.goods) {
                        if (shop.shopId.equals(g.shopId)) {
                            goodsInfo.add(Json.obj("goodsId", g.goodsId, "price", Json.money(g.price), "imgUrls", g.imgUrls));
                        }
                    }
                    items.add(Json.obj("shopId", shop.shopId, "shopName", shop.shopName, "shopImg", shop.shopImg,
                            "goodsInfo", goodsInfo));
                }
            }
        }
        return Reply.ok(Json.obj("1".equals(type) ? "goods" : "shops", items));
    }

    /**
     * UserId, Type (0: Num packets of Price each; 1: Price split into Num), Num (1..100), Price,
     * Title: takes the amount off the balance; result.shareUrl.
     */
    static Reply sendBonus(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        String type = req.get("Type", "0");
        int num = req.getInt("Num", 0);
        double price;
        try {
            price = Double.parseDouble(req.get("Price", "0"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (num < 1 || num > 100) {
            return Reply.fail(202, "红包个数为1到100个");
        }
        double total = "1".equals(type) ? price : num * price;
        total = Math.round(total * 100) / 100.0;
        if (total <= 0 || total / num < 0.01) {
            return Reply.fail(203, "金额不足");
        }
        if (u.money < total) {
            return Reply.fail(204, "余额不足");
        }
        Account a = st.part(Account.class);
        u.money = Math.round((u.money - total) * 100) / 100.0;
        Bonus b = new Bonus();
        b.bonusId = String.valueOf(70001 + a.bonuses.size());
        b.userId = u.userId;
        b.type = type;
        b.num = num;
        b.price = total;
        b.title = req.get("Title", "恭喜发财，大吉大利");
        b.createTime = State.now();
        a.bonuses.add(b);
        return Reply.ok(Json.obj("shareUrl", shareUrl(b)));
    }

    static String shareUrl(Bonus b) {
        return "http://m.store.example/html/page/bonus/bonus.html?bonusId=" + b.bonusId;
    }

    /** UserId, StartNum, Size: the packets the user sent, newest first; info[], sumPrice, count. */
    static Reply sendBonusList(Req req, State st) {
        String userId = req.get("UserId", "");
        JsonArray info = new JsonArray();
        double sum = 0;
        List<Bonus> all = st.part(Account.class).bonuses;
        for (int i = all.size() - 1; i >= 0; i--) {
            Bonus b = all.get(i);
            if (userId.equals(b.userId)) {
                info.add(Json.obj("title", b.title, "price", Json.money(b.price), "createTime", b.createTime));
                sum += b.price;
            }
        }
        return bonusPage(req, info, sum);
    }

    /** UserId, StartNum, Size: the shares the user took, newest first; info[], sumPrice, count. */
    static Reply harvestBonusList(Req req, State st) {
        String userId = req.get("UserId", "");
        JsonArray info = new JsonArray();
        double sum = 0;
        List<Bonus> all = st.part(Account.class).bonuses;
        for (int i = all.size() - 1; i >= 0; i--) {
            Bonus b = all.get(i);
            for (Grab g : b.grabs) {
                if (userId.equals(g.userId)) {
                    info.add(Json.obj("title", b.title, "price", Json.money(g.price), "createTime", g.createTime));
                    sum += g.price;
                }
            }
        }
        return bonusPage(req, info, sum);
    }

    static Reply bonusPage(Req req, JsonArray all, double sum) {
        int size = req.getInt("Size", 20);
        int start = req.getInt("StartNum", 0);
        JsonArray info = new JsonArray();
        for (int i = start; i < all.size() && i < start + size; i++) {
            info.add(all.get(i));
        }
        return Reply.ok(Json.obj("info", info, "sumPrice", Json.money(sum), "count", all.size()));
    }

    /** 特特币 for each user who registered with one's invite code. */
    static final double INVITE_REWARD = 5;
    /** 特特币 for each of them who has paid a first order. */
    static final double FIRST_BUY_REWARD = 10;
    /** 特特币 for each customer whose first paid order was at one's shop. */
    static final double SHOP_FIRST_ORDER_REWARD = 2;

    /**
     * UserId: result.tTCoinInfo, counted from the users who registered with the user's invite code
     * (invitedBy) and from first paid orders; tTCoinSort is the user's rank by 特特币 (0 when none).
     */
    static Reply userTTCoinInfo(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        int invited = 0;
        int bought = 0;
        for (State.User o : st.users) {
            if (u.inviteCode != null && u.inviteCode.equals(o.invitedBy)) {
                invited++;
                if (firstPaidOrder(st, o.userId) != null) {
                    bought++;
                }
            }
        }
        int customers = 0;
        State.Shop shop = st.shopOf(u.userId);
        if (shop != null) {
            for (State.User o : st.users) {
                State.Order first = firstPaidOrder(st, o.userId);
                if (first != null && shop.shopId.equals(first.shopId)) {
                    customers++;
                }
            }
        }
        int sort = 0;
        if (u.tTCoin > 0) {
            sort = 1;
            for (State.User o : st.users) {
                if (o.tTCoin > u.tTCoin) {
                    sort++;
                }
            }
        }
        return Reply.ok(Json.obj("tTCoinInfo", Json.obj(
                "tTCoin", Json.money(u.tTCoin),
                "tTCoinSort", sort,
                "firstRewardCount", invited,
                "secondRewardCount", bought,
                "firstRewardPrice", invited * INVITE_REWARD,
                "secondRewardPrice", bought * FIRST_BUY_REWARD,
                "firstOrderReward", customers * SHOP_FIRST_ORDER_REWARD,
                "firstOrderRewardCount", customers)));
    }

    /** The user's earliest paid order, or null. */
    static State.Order firstPaidOrder(State st, String userId) {
        State.Order first = null;
        for (State.Order o : st.orders) {
            if (userId.equals(o.userId) && "1".equals(o.payStatus)
                    && (first == null || o.createTime.compareTo(first.createTime) < 0)) {
                first = o;
            }
        }
        return first;
    }

    /** UserId, Page (from 1), PageSize: result.userConnectArticleData, last collected first. */
    static Reply collectedArticles(Req req, State st) {
        String userId = req.get("UserId", "");
        List<CollectedArticle> all = st.part(Account.class).collectedArticles;
        JsonArray data = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            CollectedArticle c = all.get(i);
            if (userId.equals(c.userId)) {
                State.User author = st.user(c.authorId);
                data.add(Json.obj(
                        "id", c.articleId,
                        "title", c.title,
                        "content", c.content,
                        "createTime", c.createTime,
                        "replyCount", String.valueOf(c.replyCount),
                        "likeCount", String.valueOf(c.likeCount),
                        "status", c.status,
                        "picList", new JsonArray(),
                        "userInfo", author == null ? null : Json.obj("userId", Integer.parseInt(author.userId),
                                "userName", author.userName, "headImg", author.headImg)));
            }
        }
        return Reply.ok(Json.obj("userConnectArticleData", page(req, data)));
    }

    /** UserId, ArticleIds (comma list). */
    static Reply deleteArticleCollects(Req req, State st) {
        String userId = req.get("UserId", "");
        List<String> ids = Arrays.asList(req.get("ArticleIds", "").split(","));
        return deleted(st.part(Account.class).collectedArticles.removeIf(c -> userId.equals(c.userId) && ids.contains(c.articleId)));
    }

    /** UserId, Page (from 1), PageSize: result.collectTopicData, last collected first. */
    static Reply collectedTopics(Req req, State st) {
        String userId = req.get("UserId", "");
        List<CollectedTopic> all = st.part(Account.class).collectedTopics;
        JsonArray data = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            CollectedTopic c = all.get(i);
            if (userId.equals(c.userId)) {
                data.add(Json.obj("topicId", c.topicId, "name", c.name, "popNum", String.valueOf(c.popNum),
                        "cover", c.cover, "status", c.status));
            }
        }
        return Reply.ok(Json.obj("collectTopicData", page(req, data)));
    }

    /** UserId, TopicId (comma list). */
    static Reply cancelTopicCollects(Req req, State st) {
        String userId = req.get("UserId", "");
        List<String> ids = Arrays.asList(req.get("TopicId", "").split(","));
        return deleted(st.part(Account.class).collectedTopics.removeIf(c -> userId.equals(c.userId) && ids.contains(c.topicId)));
    }

    /** The answer to deleting collected items: refused when none was there. */
    static Reply deleted(boolean any) {
        return any ? Reply.ok(Json.obj("sucMsg", "删除成功")) : Reply.fail(201, "收藏不存在");
    }

    /** Page (from 1) of PageSize items. */
    static JsonArray page(Req req, JsonArray all) {
        int size = req.getInt("PageSize", 10);
        int start = (Math.max(req.getInt("Page", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = start; i < all.size() && i < start + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
