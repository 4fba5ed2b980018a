package storestub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The endpoints the app calls while starting: system info, category tree, user info, newest
 * notices, crash reports, and login.
 */
public class StartApi {

    static void register(StoreServer s) {
        s.route(StoreServer.API, "/v2/common/systemInfo", StartApi::systemInfo);
        s.route(StoreServer.M, "/api/v1/asset/info/tagList", StartApi::tagList);
        s.route(StoreServer.API, "/v2/user/userInfo", StartApi::userInfo);
        s.route(StoreServer.API, "/v2/notice/firstNotice", StartApi::firstNotice);
        s.route(StoreServer.API, "/v1/common/debugInfo", StartApi::debugInfo);
        s.route(StoreServer.API, "/v2/user/login", StartApi::login);
    }

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** result.sys: server time, the Android release (build, intro, downUrl, isForce), invite links. */
    static Reply systemInfo(Req req, State st) {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        JsonObject android = Json.obj(
                "version", st.sys.version,
                "build", st.sys.build,
                "intro", st.sys.intro,
                "downUrl", st.sys.downUrl,
                "isForce", st.sys.isForce);
        JsonObject sys = Json.obj(
                "sysTime", String.valueOf(now.getTime() / 1000),
                "date", new SimpleDateFormat("yyyy-MM-dd").format(now),
                "week", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1],
                "deviceInfo", Json.obj("android", android),
                "inviteUrl", st.sys.inviteUrl,
                "inviteQRUrl", st.sys.inviteQRUrl);
        return Reply.ok(Json.obj("sys", sys));
    }

    /** result.data: the category groups, each {typeId, typeName, tagList[{cateId, cateName | tagId, tagName, name, img}]}. */
    static Reply tagList(Req req, State st) {
        JsonArray data = new JsonArray();
        for (State.Category c : st.categories) {
            JsonArray items = new JsonArray();
            for (State.TagItem t : c.tags) {
                items.add(Json.obj(
                        "cateId", t.cateId,
                        "cateName", t.cateName,
                        "tagId", t.tagId,
                        "tagName", t.tagName,
                        "name", t.cateName != null ? t.cateName : t.tagName,
                        "img", t.img));
            }
            data.add(Json.obj("typeId", c.typeId, "typeName", c.typeName, "tagList", items));
        }
        return Reply.ok(Json.obj("data", data));
    }

    /** result.userInfo: the user with balances and counts computed from the state. */
    static Reply userInfo(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        return Reply.ok(Json.obj("userInfo", userJson(st, u)));
    }

    /** result.noticeNew (newest system notice), msgNew (newest letter received), newFriendApplyNum. */
    static Reply firstNotice(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        State.Notice notice = null;
        for (State.Notice n : st.notices) {
            if (u.userId.equals(n.userId) && (notice == null || n.createTime.compareTo(notice.createTime) >= 0)) {
                notice = n;
            }
        }
        State.Letter letter = null;
        for (State.Letter l : st.letters) {
            if (u.userId.equals(l.toId) && (letter == null || l.createTime.compareTo(letter.createTime) >= 0)) {
                letter = l;
            }
        }
        int applies = 0;
        for (State.Friend f : st.friends) {
            if (u.userId.equals(f.userId) && "4".equals(f.status)) {
                applies++;
            }
        }
        JsonObject result = Json.obj("newFriendApplyNum", String.valueOf(applies));
        if (notice != null) {
            result.add("noticeNew", Json.obj(
                    "notId", notice.notId,
                    "type", notice.type,
                    "sendId", notice.sendId,
                    "userType", notice.userType,
                    "title", notice.title,
                    "content", notice.content,
                    "createTime", notice.createTime));
        }
        if (letter != null) {
            State.User from = st.user(letter.fromId);
            result.add("msgNew", Json.obj(
                    "msgId", letter.msgId,
                    "id", letter.fromId,
                    "name", from == null ? letter.fromId : from.userName,
                    "headImg", from == null ? null : from.headImg,
                    "msg", letter.msg,
                    "createTime", letter.createTime));
        }
        return Reply.ok(result);
    }

    /** Keeps the crash report the app sends (UserId when logged in, Device, Version, Info). */
    static Reply debugInfo(Req req, State st) {
        State.Crash c = new State.Crash();
        c.userId = req.get("UserId");
        c.device = req.get("Device");
        c.version = req.get("Version");
        c.info = req.get("Info");
        c.time = State.now();
        st.crashes.add(c);
        return Reply.ok(null);
    }

    /** Mobile + Password; answers result.userInfo with a new cookie token. */
    static Reply login(Req req, State st) {
        State.User u = st.userByMobile(req.get("Mobile", ""));
        if (u == null) {
            return Reply.fail(201, "该手机号尚未注册");
        }
        if (!u.password.equals(req.get("Password", ""))) {
            return Reply.fail(202, "密码错误");
        }
        if (u.cookieToken != null) {
            st.sessions.remove(u.cookieToken);
            u.cookieToken = null;
        }
        return Reply.ok(Json.obj("userInfo", userJson(st, u)));
    }

    /** The user's session token, made when there is none (valid 30 days). */
    static void ensureSession(State st, State.User u) {
        if (u.cookieToken == null) {
            u.cookieToken = UUID.randomUUID().toString().replace("-", "");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, 30);
            u.cookieTokenExp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
            st.sessions.put(u.cookieToken, u.userId);
        }
    }

    /** The User the app stores: profile, balances, badge counts, session cookie. */
    static JsonObject userJson(State st, State.User u) {
        ensureSession(st, u);
        int notPay = 0;
        int notRev = 0;
        int notComm = 0;
        for (State.Order o : st.orders) {
            if (!u.userId.equals(o.userId)) {
                continue;
            }
            if ("0".equals(o.payStatus) && "1".equals(o.status)) {
                notPay++;
            } else if ("1".equals(o.payStatus) && !"3".equals(o.transportStatus)
                    && ("2".equals(o.status) || "6".equals(o.status) || "7".equals(o.status))) {
                notRev++;
            } else if ("0".equals(o.isComment) && "3".equals(o.transportStatus) && "9".equals(o.status)) {
                notComm++;
            }
        }
        int coupons = 0;
        for (State.Coupon c : st.coupons) {
            if (u.userId.equals(c.userId) && "2".equals(c.status)) {
                coupons++;
            }
        }
        int unread = 0;
        for (State.Notice n : st.notices) {
            if (u.userId.equals(n.userId) && !n.read) {
                unread++;
            }
        }
        State.Shop shop = st.shopOf(u.userId);
        int circles = 0;
        for (State.Circle c : st.circles) {
            if (u.userId.equals(c.ownerId) || c.memberIds.contains(u.userId)) {
                circles++;
            }
        }
        int dynamics = 0;
        for (State.Dynamic d : st.dynamics) {
            if (u.userId.equals(d.userId)) {
                dynamics++;
            }
        }
        int articles = 0;
        for (State.Article a : st.articles) {
            if (u.userId.equals(a.userId)) {
                articles++;
            }
        }
        return Json.obj(
                "userId", u.userId,
                "userName", u.userName,
                "mobile", Long.parseLong(u.mobile),
                "hX_Pwd", u.hXPwd,
                "headImg", u.headImg,
                "autograph", u.autograph,
                "tag", u.tags,
                "isShop", shop != null ? "2" : "0",
                "agent", u.agent,
                "inviteCode", u.inviteCode,
                "setPay", u.payPassword == null || u.payPassword.isEmpty() ? "0" : "1",
                "money", Json.money(u.money),
                "tTCoin", Json.money(u.tTCoin),
                "couponNum", String.valueOf(coupons),
                "noticeNum", String.valueOf(unread),
                "notPayCount", String.valueOf(notPay),
                "notRevCount", String.valueOf(notRev),
                "notCommCount", String.valueOf(notComm),
                "shopGoodsCount", String.valueOf(st.part(ShoppingApi.Carts.class).of(u.userId).size()),
                "circleCount", String.valueOf(circles),
                "dynamicCount", String.valueOf(dynamics),
                "articleCount", String.valueOf(articles),
                "cookieTokens", Json.obj("cookieToken", u.cookieToken, "cookieTokenExp", u.cookieTokenExp));
    }
}
