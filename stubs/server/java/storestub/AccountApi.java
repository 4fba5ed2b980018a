package storestub;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** The endpoints of issue 9: account, settings, profile, favourites, red packets, invite code. */
public class AccountApi {

    /** What this area keeps: the SMS codes sent, per mobile and type (2 register, 3 reset password). */
    public static class Account {
        public Map<String, String> codes = new HashMap<>();
        /** userId -> the head image last uploaded (its bytes), served at the user's headImg URL. */
        public Map<String, byte[]> headImgs = new HashMap<>();
        final Random random = new Random();

        public String code(String mobile, String type) {
            return codes.get(mobile + "/" + type);
        }
    }

    static void register(StoreServer s) {
        s.route(StoreServer.API, "/v2/user/sendCode", AccountApi::sendCode);
        s.route(StoreServer.API, "/v1/user/reg", AccountApi::reg);
        s.route(StoreServer.API, "/v2/user/resetPwd", AccountApi::resetPwd);
        s.route(StoreServer.API, "/v2/user/modifPwd", AccountApi::modifPwd);
        s.route(StoreServer.API, "/v2/user/userIntro", AccountApi::userIntro);
        s.route(StoreServer.API, "/v1/user/modifHead", AccountApi::modifHead);
        s.route(StoreServer.API, "/v2/user/modifName", AccountApi::modifName);
        s.route(StoreServer.API, "/v2/user/modifAutograph", AccountApi::modifAutograph);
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

    /** Mobile, Password, Code (type 3): the new login password. */
    static Reply resetPwd(Req req, State st) {
        State.User u = st.userByMobile(req.get("Mobile", ""));
        if (u == null) {
            return Reply.fail(201, "该手机号尚未注册");
        }
        if (!useCode(st, u.mobile, "3", req.get("Code"))) {
            return Reply.fail(203, "验证码错误");
        }
        u.password = req.get("Password", "");
        return Reply.ok(Json.obj("sucMsg", "修改成功"));
    }

    /** UserId, OldPwd, NewPwd. */
    static Reply modifPwd(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        if (!u.password.equals(req.get("OldPwd", ""))) {
            return Reply.fail(202, "原密码错误");
        }
        u.password = req.get("NewPwd", "");
        return Reply.ok(Json.obj("sucMsg", "修改成功"));
    }

    /** UserId: result.userIntro {userName, headImg, autograph, tag[]}. */
    static Reply userIntro(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        return Reply.ok(Json.obj("userIntro", Json.obj(
                "userName", u.userName,
                "headImg", u.headImg,
                "autograph", u.autograph,
                "tag", u.tags)));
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
}
