package storestub;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

/**
 * The stand-in backend's data, in memory. Loaded from seed.json (same field names), then changed
 * by the requests. Plain public fields so tests can look at and set up what they need.
 */
public class State {

    /** Version and invite links (systemInfo). */
    public static class Sys {
        public String version;
        public String build;
        public String intro;
        public String downUrl;
        public String isForce = "0";
        public String inviteUrl;
        public String inviteQRUrl;
    }

    /** An entry of a category group: a category (cateId) or a tag (tagId). */
    public static class TagItem {
        public String cateId;
        public String cateName;
        public String tagId;
        public String tagName;
        public String img;
    }

    /** A group of the category menu. */
    public static class Category {
        public String typeId;
        public String typeName;
        public List<TagItem> tags = new ArrayList<>();
    }

    public static class Goods {
        public String goodsId;
        public String goodsName;
        public String cateId;
        public List<String> tagIds = new ArrayList<>();
        public String shopId;
        public double price;
        public double marketPrice;
        public int stockCount;
        public int sellCount;
        public List<String> imgUrls = new ArrayList<>();
        public String status = "1";
    }

    /** A shop; its owner is userId. */
    public static class Shop {
        public String shopId;
        public String userId;
        public String shopName;
        public String shopImg;
        public String shopBgImg;
        public String intro;
        public String shopAddr;
        public double dealBailCash;
        public String createTime;
    }

    public static class User {
        public String userId;
        public String mobile;
        public String password;
        /** Pay password; empty while not set. */
        public String payPassword = "";
        public String userName;
        public String hXPwd;
        public String headImg;
        public String autograph = "";
        public double money;
        public double tTCoin;
        public String agent = "0";
        public String inviteCode;
        /** inviteCode of the user who invited this one. */
        public String invitedBy;
        /** 特工 / 巧手大师 / 商家 ... */
        public List<String> tags = new ArrayList<>();
        public String cookieToken;
        public String cookieTokenExp;
    }

    /** A system notice to userId. */
    public static class Notice {
        public String notId;
        public String userId;
        public String type = "4";
        public String sendId = "0";
        public String userType = "0";
        public String title;
        public String content;
        public String createTime;
        public boolean read;
    }

    /** A private letter (server-side messages, not the chat service). */
    public static class Letter {
        public String msgId;
        public String fromId;
        public String toId;
        public String msg;
        public String createTime;
        public boolean read;
    }

    /**
     * A friend relation as userId sees it: status 4 = friendId asks to be userId's friend,
     * 2 = friends, 3 = asked by userId, 5 = refused, 99 = blacklisted.
     */
    public static class Friend {
        public String userId;
        public String friendId;
        public String status;
    }

    /**
     * An order. To pay: payStatus 0 + status 1. To receive: payStatus 1 + transportStatus != 3 +
     * status 2/6/7. To review: isComment 0 + transportStatus 3 + status 9.
     */
    public static class Order {
        public String orderId;
        public String userId;
        public String shopId;
        public String payStatus = "0";
        public String status = "1";
        public String transportStatus = "0";
        public String isComment = "0";
        public String actId = "0";
        public double dealPrice;
        public String createTime;
    }

    /** A coupon held by userId: status 2 = usable, 4 = expired. */
    public static class Coupon {
        public String userCouponId;
        public String couponId;
        public String userId;
        public String couponType;
        public String couponName;
        public String couponDesc;
        public String discount;
        public String startTime;
        public String endTime;
        public String status = "2";
    }

    public static class Circle {
        public String circleId;
        public String name;
        public String ownerId;
        public List<String> memberIds = new ArrayList<>();
    }

    /** A trend (动态) written by userId. */
    public static class Dynamic {
        public String msgId;
        public String userId;
        public String content;
        public String createTime;
    }

    /** A post (帖子) written by userId in a circle. */
    public static class Article {
        public String articleId;
        public String userId;
        public String circleId;
        public String title;
        public String createTime;
    }

    /** A crash report sent by the app (debugInfo). */
    public static class Crash {
        public String userId;
        public String device;
        public String version;
        public String info;
        public String time;
    }

    public Sys sys = new Sys();
    public List<Category> categories = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Letter> letters = new ArrayList<>();
    public List<Friend> friends = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Circle> circles = new ArrayList<>();
    public List<Dynamic> dynamics = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Crash> crashes = new ArrayList<>();
    /** cookieToken -> userId of the logged-in sessions. */
    public Map<String, String> sessions = new HashMap<>();

    /** A fresh state from seed.json. */
    public static State load() {
        return Json.GSON.fromJson(seed(), State.class);
    }

    /** seed.json as a tree: the class path resource, else the file stubs/server/seed.json. */
    public static JsonObject seed() {
        try {
            InputStream in = State.class.getResourceAsStream("/seed.json");
            if (in == null) {
                in = Files.newInputStream(Paths.get("stubs/server/seed.json"));
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return Json.GSON.fromJson(r, JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public Goods goods(String goodsId) {
        for (Goods g : goods) {
            if (g.goodsId.equals(goodsId)) {
                return g;
            }
        }
        return null;
    }

    public Shop shop(String shopId) {
        for (Shop s : shops) {
            if (s.shopId.equals(shopId)) {
                return s;
            }
        }
        return null;
    }

    public User user(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The shop userId owns, or null. */
    public Shop shopOf(String userId) {
        for (Shop s : shops) {
            if (userId.equals(s.userId)) {
                return s;
            }
        }
        return null;
    }

    /** State that one area of endpoints keeps for itself, made on first use (tests ask beside the server). */
    private final Map<Class<?>, Object> parts = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T part(Class<T> type) {
        return (T) parts.computeIfAbsent(type, t -> {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
