package storestub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The endpoints of messages, friends, letters, notices, live, masters.
 * Friends, letters and notices live in State; phone books, live schedules and the dates agents'
 * members joined in the parts below (live schedules and join dates seeded from seed.json keys
 * "live" and "memberJoined").
 */
public class MessageApi {

    static void register(StoreServer s) {
        s.route(StoreServer.API, "/v2/social/groupList", MessageApi::groupList);
        s.route(StoreServer.API, "/v2/social/addFriend", MessageApi::addFriend);
        s.route(StoreServer.API, "/v2/social/answerFriend", MessageApi::answerFriend);
        s.route(StoreServer.API, "/v2/user/searchUser", MessageApi::searchUser);
        s.route(StoreServer.API, "/v2/social/inputContacts", MessageApi::inputContacts);
        s.route(StoreServer.API, "/v2/social/contactlist", MessageApi::contactList);
        s.route(StoreServer.API, "/v2/social/msgListView", MessageApi::msgListView);
        s.route(StoreServer.API, "/v2/social/getMsg", MessageApi::getMsg);
        s.route(StoreServer.API, "/v2/social/sendMsg", MessageApi::sendMsg);
        s.route(StoreServer.API, "/v2/social/getMsgByEndId", MessageApi::getMsgByEndId);
        s.route(StoreServer.API, "/v2/notice/noticeList", MessageApi::noticeList);
        s.route(StoreServer.API, "/v2/notice/delNotice", MessageApi::delNotice);
        s.route(StoreServer.API, "/v2/live/liveNowList", MessageApi::liveNowList);
        s.route(StoreServer.API, "/v2/live/checkLiveFriend", MessageApi::checkLiveFriend);
        s.route(StoreServer.API, "/v2/live/sendMessage", MessageApi::sendMessage);
        s.route(StoreServer.API, "/v2/live/pollMessage", MessageApi::pollMessage);
        s.route(StoreServer.API, "/v2/live/scheduleList", MessageApi::scheduleList);
        s.route(StoreServer.API, "/v2/live/getLiveInSchedule", MessageApi::getLiveInSchedule);
        s.route(StoreServer.API, "/v2/user/qiaoShouMaster", MessageApi::qiaoShouMaster);
        s.route(StoreServer.API, "/v2/user/searchMaster", MessageApi::searchMaster);
        s.route(StoreServer.API, "/v2/user/ttMembers", MessageApi::ttMembers);
    }

    /** A post the host wrote during a schedule. */
    public static class Post {
        public String createTime;
        public String content;
        public String img;
    }

    /** A line of a schedule's interactive chat. */
    public static class Chat {
        public String userId;
        public String name;
        public String avatar;
        public String data;
        public String time;
    }

    /** A live programme (节目) hosted by userId. */
    public static class Schedule {
        public String scheduleId;
        public String scheduleTitle;
        public String userId;
        public String content;
        public List<Post> posts = new ArrayList<>();
        public List<Chat> messages = new ArrayList<>();
    }

    /** Live schedules; nowLive is the id of the one on air, null when nothing is live. */
    public static class Live {
        public String nowLive;
        public List<Schedule> schedules = new ArrayList<>();

        public Live() {
            JsonObject seed = State.seed();
            if (seed.has("live")) {
                JsonObject l = seed.getAsJsonObject("live");
                nowLive = l.has("nowLive") ? l.get("nowLive").getAsString() : null;
                for (JsonElement e : l.getAsJsonArray("schedules")) {
                    schedules.add(Json.GSON.fromJson(e, Schedule.class));
                }
            }
        }

        public Schedule schedule(String id) {
            for (Schedule s : schedules) {
                if (s.scheduleId.equals(id)) {
                    return s;
                }
            }
            return null;
        }
    }

    /** userId -> the day a user joined through an agent's invite code. */
    public static class Agents {
        public Map<String, String> memberJoined = new HashMap<>();

        public Agents() {
            JsonObject seed = State.seed();
            if (seed.has("memberJoined")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("memberJoined").entrySet()) {
                    memberJoined.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }

    /** The phone book each user uploaded: name -> mobile, in upload order. */
    public static class PhoneBooks {
        public Map<String, LinkedHashMap<String, String>> byUser = new HashMap<>();
    }

    // ---------------------------------------------------------------- friends

    static State.Friend relation(State st, String userId, String friendId) {
        for (State.Friend f : st.friends) {
            if (f.userId.equals(userId) && f.friendId.equals(friendId)) {
                return f;
            }
        }
        return null;
    }

    static void setRelation(State st, String userId, String friendId, String status) {
        State.Friend f = relation(st, userId, friendId);
        if (f == null) {
            f = new State.Friend();
            f.userId = userId;
            f.friendId = friendId;
            st.friends.add(f);
        }
        f.status = status;
    }

    /** Shops are flagged "2" in the lists the app reads (ItemChildView shows the shop tag for "2"). */
    static String isShop(State st, State.User u) {
        return st.shopOf(u.userId) != null ? "2" : "0";
    }

    static JsonObject member(State st, State.User u, String status) {
        return Json.obj("id", u.userId, "name", u.userName, "headImg", u.headImg, "isShop", isShop(st, u), "status", status);
    }

    /** Letter partners of userId with no friend relation either way. */
    static List<State.User> strangers(State st, String userId) {
        List<State.User> out = new ArrayList<>();
        for (State.Letter l : st.letters) {
            String other = userId.equals(l.fromId) ? l.toId : userId.equals(l.toId) ? l.fromId : null;
            if (other == null || relation(st, userId, other) != null || relation(st, other, userId) != null) {
                continue;
            }
            State.User u = st.user(other);
            if (u != null && !out.contains(u)) {
                out.add(u);
            }
        }
        return out;
    }

    static JsonObject group(State st, String gId, String name, String type, JsonArray members) {
        int online = 0;
        for (int i = 0; i < members.size(); i++) {
            State.User u = st.user(members.get(i).getAsJsonObject().get("id").getAsString());
            if (u != null && u.cookieToken != null && st.sessions.containsKey(u.cookieToken)) {
                online++;
            }
        }
        return Json.obj("gId", gId, "groupName", name, "type", type, "onlineNum", String.valueOf(online), "members", members);
    }

    /**
     * result.groups: 特工 (0: the agent who invited the user, and an agent's own invitees),
     * 新的朋友 (1: requests and their outcome, strangers to add), 我的好友 (2), 陌生人 (100), 黑名单 (99).
     */
    static Reply groupList(Req req, State st) {
        State.User me = st.user(req.get("UserId", ""));
        if (me == null) {
            return Reply.fail(201, "用户不存在");
        }
        JsonArray agents = new JsonArray();
        JsonArray fresh = new JsonArray();
        JsonArray friends = new JsonArray();
        JsonArray blocked = new JsonArray();
        JsonArray strange = new JsonArray();
        for (State.User u : st.users) {
            boolean myAgent = me.invitedBy != null && me.invitedBy.equals(u.inviteCode) && "1".equals(u.agent);
            boolean myMember = "1".equals(me.agent) && me.inviteCode != null && me.inviteCode.equals(u.invitedBy);
            if (myAgent || myMember) {
                agents.add(member(st, u, "2"));
            }
        }
        for (State.Friend f : st.friends) {
            State.User u = st.user(f.friendId);
            if (!me.userId.equals(f.userId) || u == null) {
                continue;
            }
            if ("2".equals(f.status)) {
                friends.add(member(st, u, "2"));
            } else if ("99".equals(f.status)) {
                blocked.add(member(st, u, "99"));
            } else if ("3".equals(f.status)) {
                // asked by me, still waiting: the app's "1" (待审核, no action)
                fresh.add(member(st, u, "1"));
            } else {
                fresh.add(member(st, u, f.status));
            }
        }
        for (State.User u : strangers(st, me.userId)) {
            fresh.add(member(st, u, "100"));
            strange.add(member(st, u, "100"));
        }
        JsonArray groups = new JsonArray();
        groups.add(group(st, "1", "特工", "0", agents));
        groups.add(group(st, "2", "新的朋友", "1", fresh));
        groups.add(group(st, "3", "我的好友", "2", friends));
        groups.add(group(st, "4", "陌生人", "100", strange));
        groups.add(group(st, "5", "黑名单", "99", blocked));
        return Reply.ok(Json.obj("groups", groups));
    }

    /** UserId asks FriendId; when FriendId already asked UserId they become friends at once. */
    static Reply addFriend(Req req, State st) {
        State.User me = st.user(req.get("UserId", ""));
        State.User other = st.user(req.get("FriendId", ""));
        if (me == null || other == null) {
            return Reply.fail(201, "用户不存在");
        }
        if (me == other) {
            return Reply.fail(202, "不能添加自己为好友");
        }
        State.Friend mine = relation(st, me.userId, other.userId);
        if (mine != null && "2".equals(mine.status)) {
            return Reply.fail(203, "你们已经是好友了");
        }
        if (mine != null && "4".equals(mine.status)) {
            setRelation(st, me.userId, other.userId, "2");
            setRelation(st, other.userId, me.userId, "2");
            return Reply.ok(Json.obj("sucMsg", "已添加为好友"));
        }
        setRelation(st, me.userId, other.userId, "3");
        State.Friend theirs = relation(st, other.userId, me.userId);
        if (theirs == null || !"99".equals(theirs.status)) {
            setRelation(st, other.userId, me.userId, "4");
        }
        return Reply.ok(Json.obj("sucMsg", "好友申请已发送"));
    }

    /** Type 1 accept, 2 refuse, 3 block a request FriendId sent to UserId. */
    static Reply answerFriend(Req req, State st) {
        String userId = req.get("UserId", "");
        String friendId = req.get("FriendId", "");
        State.Friend mine = relation(st, userId, friendId);
        if (mine == null || !"4".equals(mine.status)) {
            return Reply.fail(201, "没有这条好友申请");
        }
        String type = req.get("Type", "");
        if ("1".equals(type)) {
            mine.status = "2";
            setRelation(st, friendId, userId, "2");
            return Reply.ok(Json.obj("sucMsg", "已同意"));
        } else if ("2".equals(type)) {
            mine.status = "5";
            setRelation(st, friendId, userId, "5");
            return Reply.ok(Json.obj("sucMsg", "已拒绝"));
        } else if ("3".equals(type)) {
            mine.status = "99";
            setRelation(st, friendId, userId, "5");
            return Reply.ok(Json.obj("sucMsg", "已加入黑名单"));
        }
        return Reply.fail(202, "参数错误");
    }

    /** Users other than UserId whose name holds KeyWord, or whose mobile or invite code (特工号码) is KeyWord, paged. */
    static Reply searchUser(Req req, State st) {
        String userId = req.get("UserId", "");
        String key = req.get("KeyWord", "");
        List<State.User> found = new ArrayList<>();
        for (State.User u : st.users) {
            if (!u.userId.equals(userId) && !key.isEmpty() && (u.userName.contains(key) || u.mobile.equals(key) || key.equals(u.inviteCode))) {
                found.add(u);
            }
        }
        JsonArray out = new JsonArray();
        for (State.User u : page(found, req)) {
            out.add(Json.obj("userId", u.userId, "userName", u.userName, "headImg", u.headImg,
                    "autograph", u.autograph, "tag", u.tags, "isShop", isShop(st, u)));
        }
        return Reply.ok(Json.obj("uInfos", out));
    }

    static <T> List<T> page(List<T> all, Req req) {
        int start = Math.max(0, req.getInt("StartNum", 0));
        int size = req.getInt("Size", all.size());
        if (start >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(start, Math.min(all.size(), start + Math.max(0, size)));
    }

    /** Keeps the user's phone book: Mobiles and Names, comma lists of the same length. */
    static Reply inputContacts(Req req, State st) {
        State.User me = st.user(req.get("UserId", ""));
        if (me == null) {
            return Reply.fail(201, "用户不存在");
        }
        String[] mobiles = req.get("Mobiles", "").split(",", -1);
        String[] names = req.get("Names", "").split(",", -1);
        if (mobiles.length != names.length) {
            return Reply.fail(202, "联系人数据有误");
        }
        LinkedHashMap<String, String> book = new LinkedHashMap<>();
        for (int i = 0; i < mobiles.length; i++) {
            if (!mobiles[i].isEmpty()) {
                book.put(names[i].isEmpty() ? mobiles[i] : names[i], mobiles[i]);
            }
        }
        st.part(PhoneBooks.class).byUser.put(me.userId, book);
        return Reply.ok(Json.obj("sucMsg", "上传成功"));
    }

    /** result.contactsInfos: the uploaded phone book, users of the app (type 1) first, then the others (type 0). */
    static Reply contactList(Req req, State st) {
        String userId = req.get("UserId", "");
        Map<String, String> book = st.part(PhoneBooks.class).byUser.get(userId);
        JsonArray registered = new JsonArray();
        JsonArray others = new JsonArray();
        if (book != null) {
            for (Map.Entry<String, String> e : book.entrySet()) {
                State.User u = st.userByMobile(e.getValue());
                if (u != null && !u.userId.equals(userId)) {
                    registered.add(Json.obj("name", e.getKey(), "mobile", e.getValue(), "type", "1",
                            "friendId", u.userId, "friendName", u.userName, "friendHeadImg", u.headImg));
                } else if (u == null) {
                    others.add(Json.obj("name", e.getKey(), "mobile", e.getValue(), "type", "0"));
                }
            }
        }
        JsonArray values = new JsonArray();
        values.add(Json.obj("value", registered));
        values.add(Json.obj("value", others));
        return Reply.ok(Json.obj("contactsInfos", values));
    }

    // ---------------------------------------------------------------- letters

    static boolean between(State.Letter l, String a, String b) {
        return (a.equals(l.fromId) && b.equals(l.toId)) || (b.equals(l.fromId) && a.equals(l.toId));
    }

    static long id(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The letters between two users, newest (highest msgId) first. */
    static List<State.Letter> letters(State st, String a, String b) {
        List<State.Letter> out = new ArrayList<>();
        for (State.Letter l : st.letters) {
            if (between(l, a, b)) {
                out.add(l);
            }
        }
        out.sort((x, y) -> Long.compare(id(y.msgId), id(x.msgId)));
        return out;
    }

    static JsonObject letterJson(State st, State.Letter l) {
        State.User from = st.user(l.fromId);
        return Json.obj("msgId", l.msgId, "userId", l.fromId, "headImg", from == null ? null : from.headImg,
                "msg", l.msg, "createTime", l.createTime);
    }

    /** One row per partner with the newest letter, newest partner first. */
    static Reply msgListView(Req req, State st) {
        String userId = req.get("UserId", "");
        Map<String, State.Letter> newest = new LinkedHashMap<>();
        for (State.Letter l : st.letters) {
            String other = userId.equals(l.fromId) ? l.toId : userId.equals(l.toId) ? l.fromId : null;
            if (other != null && (!newest.containsKey(other) || id(l.msgId) > id(newest.get(other).msgId))) {
                newest.put(other, l);
            }
        }
        List<State.Letter> rows = new ArrayList<>(newest.values());
        rows.sort((x, y) -> Long.compare(id(y.msgId), id(x.msgId)));
        JsonArray out = new JsonArray();
        for (State.Letter l : rows) {
            String other = userId.equals(l.fromId) ? l.toId : l.fromId;
            State.User u = st.user(other);
            out.add(Json.obj("id", other, "name", u == null ? other : u.userName, "headImg", u == null ? null : u.headImg,
                    "msg", l.msg, "createTime", l.createTime));
        }
        return Reply.ok(Json.obj("msgListView", out));
    }

    /** The letters with FriendId, newest first, paged; the ones received are now read. */
    static Reply getMsg(Req req, State st) {
        String userId = req.get("UserId", "");
        String friendId = req.get("FriendId", "");
        JsonArray out = new JsonArray();
        for (State.Letter l : page(letters(st, userId, friendId), req)) {
            if (userId.equals(l.toId)) {
                l.read = true;
            }
            out.add(letterJson(st, l));
        }
        return Reply.ok(Json.obj("msgList", out));
    }

    /** The letters with FriendId newer than EndId, newest first. */
    static Reply getMsgByEndId(Req req, State st) {
        String userId = req.get("UserId", "");
        long endId = id(req.get("EndId", "0"));
        JsonArray out = new JsonArray();
        for (State.Letter l : letters(st, userId, req.get("FriendId", ""))) {
            if (id(l.msgId) > endId) {
                if (userId.equals(l.toId)) {
                    l.read = true;
                }
                out.add(letterJson(st, l));
            }
        }
        return Reply.ok(Json.obj("msgList", out));
    }

    /** A letter from UserId to FriendId; not empty, not to oneself, not to someone who blocked the sender. */
    static Reply sendMsg(Req req, State st) {
        State.User me = st.user(req.get("UserId", ""));
        State.User other = st.user(req.get("FriendId", ""));
        if (me == null || other == null) {
            return Reply.fail(201, "用户不存在");
        }
        String msg = req.get("Msg", "").trim();
        if (msg.isEmpty()) {
            return Reply.fail(202, "私信内容不能为空");
        }
        if (me == other) {
            return Reply.fail(203, "不能给自己发私信");
        }
        State.Friend theirs = relation(st, other.userId, me.userId);
        if (theirs != null && "99".equals(theirs.status)) {
            return Reply.fail(204, "对方拒收你的私信");
        }
        long max = 90000;
        for (State.Letter l : st.letters) {
            max = Math.max(max, id(l.msgId));
        }
        State.Letter l = new State.Letter();
        l.msgId = String.valueOf(max + 1);
        l.fromId = me.userId;
        l.toId = other.userId;
        l.msg = msg;
        l.createTime = State.now();
        st.letters.add(l);
        return Reply.ok(Json.obj("sucMsg", "发送成功", "msgId", l.msgId));
    }

    // ---------------------------------------------------------------- notices

    /** The user's notices, newest first, paged; they are read now. */
    static Reply noticeList(Req req, State st) {
        String userId = req.get("UserId", "");
        List<State.Notice> mine = new ArrayList<>();
        for (State.Notice n : st.notices) {
            if (userId.equals(n.userId)) {
                mine.add(n);
            }
        }
        mine.sort((x, y) -> y.createTime.compareTo(x.createTime));
        JsonArray out = new JsonArray();
        for (State.Notice n : page(mine, req)) {
            n.read = true;
            out.add(Json.obj("notId", n.notId, "type", n.type, "sendId", n.sendId, "userType", n.userType,
                    "title", n.title, "content", n.content, "createTime", n.createTime));
        }
        return Reply.ok(Json.obj("notice", out));
    }

    /** Deletes the user's notices NotIds ("a,b"). */
    static Reply delNotice(Req req, State st) {
        String userId = req.get("UserId", "");
        List<String> ids = Arrays.asList(req.get("NotIds", "").split(","));
        int before = st.notices.size();
        st.notices.removeIf(n -> userId.equals(n.userId) && ids.contains(n.notId));
        if (st.notices.size() == before) {
            return Reply.fail(201, "消息不存在");
        }
        return Reply.ok(Json.obj("sucMsg", "删除成功"));
    }

    // ---------------------------------------------------------------- live

    static JsonObject scheduleJson(State st, Schedule s) {
        State.User host = st.user(s.userId);
        return Json.obj("scheduleId", s.scheduleId, "scheduleTitle", s.scheduleTitle, "userId", s.userId,
                "nickName", host == null ? null : host.userName, "avatar", host == null ? null : host.headImg,
                "content", s.content);
    }

    static JsonArray postsJson(Schedule s) {
        JsonArray out = new JsonArray();
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            Post p = s.posts.get(i);
            out.add(Json.obj("scheduleId", s.scheduleId, "createTime", p.createTime, "content", p.content, "img", p.img));
        }
        return out;
    }

    /** 201 when nothing is live; else the schedule on air (schecheInfos) and its posts, newest first. */
    static Reply liveNowList(Req req, State st) {
        Live live = st.part(Live.class);
        Schedule s = live.nowLive == null ? null : live.schedule(live.nowLive);
        if (s == null) {
            return Reply.fail(201, "当前没有直播");
        }
        return Reply.ok(Json.obj("schecheInfos", scheduleJson(st, s), "liveNowInfos", postsJson(s)));
    }

    /** isFriend "1" when FriendId is UserId's friend, else "0". */
    static Reply checkLiveFriend(Req req, State st) {
        State.Friend f = relation(st, req.get("UserId", ""), req.get("FriendId", ""));
        return Reply.ok(Json.obj("isFriend", f != null && "2".equals(f.status) ? "1" : "0"));
    }

    /** A line in the chat of the schedule on air. */
    static Reply sendMessage(Req req, State st) {
        Live live = st.part(Live.class);
        State.User me = st.user(req.get("UserId", ""));
        Schedule s = live.schedule(req.get("ScheduleId", ""));
        if (me == null || s == null) {
            return Reply.fail(201, "直播不存在");
        }
        if (!s.scheduleId.equals(live.nowLive)) {
            return Reply.fail(202, "直播已结束");
        }
        String data = req.get("Data", "").trim();
        if (data.isEmpty()) {
            return Reply.fail(203, "请输入内容");
        }
        if (data.length() > 300) {
            return Reply.fail(204, "最多300个文字");
        }
        Chat c = new Chat();
        c.userId = me.userId;
        c.name = req.get("Name", me.userName);
        c.avatar = req.get("Avatar", me.headImg);
        c.data = data;
        c.time = State.now();
        s.messages.add(c);
        return Reply.ok(Json.obj("sucMsg", "发送成功"));
    }

    /** result.messageInfos: the schedule's chat, oldest first, each {time, msg{name, avatar, data}}. */
    static Reply pollMessage(Req req, State st) {
        Schedule s = st.part(Live.class).schedule(req.get("ScheduleId", ""));
        if (s == null) {
            return Reply.fail(201, "直播不存在");
        }
        JsonArray out = new JsonArray();
        for (Chat c : s.messages) {
            out.add(Json.obj("time", c.time, "msg", Json.obj("name", c.name, "avatar", c.avatar, "data", c.data)));
        }
        return Reply.ok(Json.obj("messageInfos", out));
    }

    /** The schedules, the one on air first (PastFrag takes the first as the current one), then latest first, paged. */
    static Reply scheduleList(Req req, State st) {
        Live live = st.part(Live.class);
        List<Schedule> all = new ArrayList<>();
        for (int i = live.schedules.size() - 1; i >= 0; i--) {
            Schedule s = live.schedules.get(i);
            all.add(s.scheduleId.equals(live.nowLive) ? 0 : all.size(), s);
        }
        JsonArray out = new JsonArray();
        for (Schedule s : page(all, req)) {
            out.add(scheduleJson(st, s));
        }
        return Reply.ok(Json.obj("scheduleInfos", out));
    }

    /** A schedule (schecheInfos) with its posts (getLiveInScheduleInfos), newest first. */
    static Reply getLiveInSchedule(Req req, State st) {
        Schedule s = st.part(Live.class).schedule(req.get("ScheduleId", ""));
        if (s == null) {
            return Reply.fail(201, "节目不存在");
        }
        return Reply.ok(Json.obj("schecheInfos", scheduleJson(st, s), "getLiveInScheduleInfos", postsJson(s)));
    }

    // ---------------------------------------------------------------- masters and agents

    static JsonArray masters(State st, String key) {
        JsonArray out = new JsonArray();
        for (State.User u : st.users) {
            if (u.tags.contains("巧手大师") && (key == null || u.userName.contains(key))) {
                out.add(Json.obj("userId", u.userId, "headImg", u.headImg, "userName", u.userName, "autograph", u.autograph));
            }
        }
        return out;
    }

    /** Users tagged 巧手大师, paged. */
    static Reply qiaoShouMaster(Req req, State st) {
        JsonArray all = masters(st, null);
        JsonArray out = new JsonArray();
        int start = Math.max(0, req.getInt("StartNum", 0));
        int size = req.getInt("Size", all.size());
        for (int i = start; i < all.size() && i < start + size; i++) {
            out.add(all.get(i));
        }
        return Reply.ok(Json.obj("masters", out));
    }

    /** Masters whose name holds KeyWord (all of them for an empty one). */
    static Reply searchMaster(Req req, State st) {
        return Reply.ok(Json.obj("masters", masters(st, req.get("KeyWord"))));
    }

    /** An agent's members: the users who registered with the agent's invite code, and how many. */
    static Reply ttMembers(Req req, State st) {
        State.User me = st.user(req.get("UserId", ""));
        if (me == null) {
            return Reply.fail(201, "用户不存在");
        }
        if (!"1".equals(me.agent)) {
            return Reply.fail(202, "您还不是特工");
        }
        Map<String, String> joined = st.part(Agents.class).memberJoined;
        JsonArray out = new JsonArray();
        for (State.User u : st.users) {
            if (me.inviteCode != null && me.inviteCode.equals(u.invitedBy)) {
                out.add(Json.obj("headImg", u.headImg, "userName", u.userName, "createTime", joined.get(u.userId)));
            }
        }
        return Reply.ok(Json.obj("members", out, "cntNum", String.valueOf(out.size())));
    }
}
