package storestub;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/** The endpoints of web pages' calls, circles, publishing, comments. */
public class SocialApi {

    /** A comment on a trend ("dynamic"), a topic ("topic") or a post ("article"). */
    public static class Comment {
        public String commentId;
        public String kind;
        public String targetId;
        public String userId;
        public String content;
        public String createTime;
    }

    /** What a circle has beyond State.Circle: the choices made when creating it. */
    public static class CircleMore {
        public String cityId;
        public String cityName;
        public String circleType;
        public String taste;
        public String icon;
        public String introdu;
    }

    /** An option of the circle form: a city, a type, a taste or an icon (name = picture url). */
    public static class Option {
        public final String id;
        public final String name;

        Option(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** This area's state: comments, circle details, pictures, post texts, and the form's options. */
    public static class Social {
        public final List<Comment> comments = new ArrayList<>();
        public final Map<String, CircleMore> circles = new HashMap<>();
        /** Uploaded pictures by url. */
        public final Map<String, byte[]> pictures = new HashMap<>();
        /** Post texts and picture urls by articleId. */
        public final Map<String, String> articleTexts = new HashMap<>();
        public final Map<String, List<String>> articlePics = new HashMap<>();
        /** A trend's picture urls by msgId, in the order sent. */
        public final Map<String, Map<Integer, String>> dynamicPics = new HashMap<>();
        public final List<Option> cities = new ArrayList<>();
        public final List<Option> types = new ArrayList<>();
        public final List<Option> tastes = new ArrayList<>();
        public final List<Option> icons = new ArrayList<>();
        int nextId = 1;

        public Social() {
            cities.add(new Option("330100", "杭州"));
            cities.add(new Option("510100", "成都"));
            cities.add(new Option("110100", "北京"));
            types.add(new Option("1", "家常菜"));
            types.add(new Option("2", "烘焙"));
            types.add(new Option("3", "手工"));
            tastes.add(new Option("1", "清淡"));
            tastes.add(new Option("2", "麻辣"));
            tastes.add(new Option("3", "香甜"));
            icons.add(new Option("1", "http://m.store.example/img/circle/icon1.png"));
            icons.add(new Option("2", "http://m.store.example/img/circle/icon2.png"));
        }

        String newId(String prefix) {
            return prefix + (nextId++);
        }
    }

    static void register(StoreServer s) {
        s.route(StoreServer.API, "/v2/user/getUserToken", SocialApi::getUserToken);
        s.route(StoreServer.M, "/api/v1/bbs/circle/deleteCircle", SocialApi::deleteCircle);
        s.route(StoreServer.M, "/api/v1/bbs/circle/CancelJoinCircle", SocialApi::exitCircle);
        s.route(StoreServer.M, "/api/v1/bbs/article/deleteArticle", SocialApi::deleteArticle);
        s.route(StoreServer.M, "/api/v1/topic/topiccomment/deleteComment", SocialApi::deleteComment);
        s.route(StoreServer.API, "/v2/dynamics/delMsg", SocialApi::delMsg);
        s.route(StoreServer.API, "/v2/dynamics/addComment", SocialApi::addDynamicComment);
        s.route(StoreServer.M, "/api/v1/topic/topiccomment/addComment", SocialApi::addTopicComment);
        s.route(StoreServer.M, "/api/v1/bbs/comment/addComment", SocialApi::addArticleComment);
        s.route(StoreServer.M, "/api/v1/bbs/circle/circleList", SocialApi::circleList);
        s.route(StoreServer.M, "/api/v1/bbs/circle/getCitys", SocialApi::getCitys);
        s.route(StoreServer.M, "/api/v1/bbs/circle/getExtra", SocialApi::getExtra);
        s.route(StoreServer.M, "/api/v1/bbs/circle/addCircle", SocialApi::addCircle);
        s.route(StoreServer.M, "/api/v1/bbs/circle/getInfo", SocialApi::getCircle);
        s.route(StoreServer.M, "/api/v1/bbs/circle/updateCircle", SocialApi::updateCircle);
        s.route(StoreServer.M, "/api/v1/bbs/upload/upload", SocialApi::uploadPicture);
        s.route(StoreServer.M, "/api/v1/bbs/article/addArticle", SocialApi::addArticle);
        s.route(StoreServer.API, "/v2/dynamics/addMsg", SocialApi::addDynamic);
        s.route(StoreServer.API, "/v2/dynamics/upload", SocialApi::uploadDynamicPicture);
    }

    /** result.cookieTokens: the user's session for the web pages, made anew when there is none or it expired. */
    static Reply getUserToken(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        if (u.cookieToken != null && u.cookieTokenExp != null && u.cookieTokenExp.compareTo(State.now()) < 0) {
            st.sessions.remove(u.cookieToken);
            u.cookieToken = null;
        }
        StartApi.ensureSession(st, u);
        return Reply.ok(Json.obj("cookieTokens", Json.obj("cookieToken", u.cookieToken, "cookieTokenExp", u.cookieTokenExp)));
    }

    public static State.Circle circle(State st, String circleId) {
        for (State.Circle c : st.circles) {
            if (c.circleId.equals(circleId)) {
                return c;
            }
        }
        return null;
    }

    public static State.Article article(State st, String articleId) {
        for (State.Article a : st.articles) {
            if (a.articleId.equals(articleId)) {
                return a;
            }
        }
        return null;
    }

    public static State.Dynamic dynamic(State st, String msgId) {
        for (State.Dynamic d : st.dynamics) {
            if (d.msgId.equals(msgId)) {
                return d;
            }
        }
        return null;
    }

    /** Its owner deletes a circle with its posts and their comments. */
    static Reply deleteCircle(Req req, State st) {
        State.Circle c = circle(st, req.get("CircleId", ""));
        if (c == null) {
            return Reply.fail(201, "圈子不存在");
        }
        if (!c.ownerId.equals(req.get("UserId"))) {
            return Reply.fail(202, "只有圈主可以删除圈子");
        }
        st.circles.remove(c);
        Social so = st.part(Social.class);
        so.circles.remove(c.circleId);
        for (State.Article a : new ArrayList<>(st.articles)) {
            if (c.circleId.equals(a.circleId)) {
                removeArticle(st, a);
            }
        }
        return Reply.ok(Json.obj("sucMsg", "删除成功"));
    }

    static void removeArticle(State st, State.Article a) {
        st.articles.remove(a);
        Social so = st.part(Social.class);
        so.articleTexts.remove(a.articleId);
        so.articlePics.remove(a.articleId);
        for (Comment cm : new ArrayList<>(so.comments)) {
            if ("article".equals(cm.kind) && a.articleId.equals(cm.targetId)) {
                so.comments.remove(cm);
            }
        }
    }

    /** A member leaves a circle; its owner cannot. */
    static Reply exitCircle(Req req, State st) {
        State.Circle c = circle(st, req.get("CircleId", ""));
        String userId = req.get("UserId", "");
        if (c == null) {
            return Reply.fail(201, "圈子不存在");
        }
        if (c.ownerId.equals(userId)) {
            return Reply.fail(202, "圈主不能退出自己的圈子");
        }
        if (!c.memberIds.remove(userId)) {
            return Reply.fail(203, "您不是该圈子成员");
        }
        return Reply.ok(Json.obj("sucMsg", "退出成功"));
    }

    /** Its author deletes a post. */
    static Reply deleteArticle(Req req, State st) {
        State.Article a = article(st, req.get("ArticleId", ""));
        if (a == null) {
            return Reply.fail(201, "帖子不存在");
        }
        if (!a.userId.equals(req.get("UserId"))) {
            return Reply.fail(202, "只能删除自己的帖子");
        }
        removeArticle(st, a);
        return Reply.ok(Json.obj("msg", "删除成功"));
    }

    /** Its author deletes a topic comment. */
    static Reply deleteComment(Req req, State st) {
        Social so = st.part(Social.class);
        for (Comment cm : so.comments) {
            if ("topic".equals(cm.kind) && cm.commentId.equals(req.get("CommentId"))) {
                if (!cm.userId.equals(req.get("UserId"))) {
                    return Reply.fail(202, "只能删除自己的评论");
                }
                so.comments.remove(cm);
                return Reply.ok(Json.obj("msg", "删除成功"));
            }
        }
        return Reply.fail(201, "评论不存在");
    }

    /** Deletes the trend MsgId of UserId, with its comments and pictures; the message is top-level. */
    static Reply delMsg(Req req, State st) {
        State.Dynamic d = dynamic(st, req.get("MsgId", ""));
        if (d == null || !d.userId.equals(req.get("UserId"))) {
            return Reply.fail(201, "动态不存在");
        }
        st.dynamics.remove(d);
        Social so = st.part(Social.class);
        so.dynamicPics.remove(d.msgId);
        for (Comment cm : new ArrayList<>(so.comments)) {
            if ("dynamic".equals(cm.kind) && d.msgId.equals(cm.targetId)) {
                so.comments.remove(cm);
            }
        }
        return Reply.ok(null, "删除成功");
    }

    /** A comment of 1 to 140 characters by a known user; null when it is fine, else the refusal. */
    static Reply refuseComment(Req req, State st) {
        if (st.user(req.get("UserId", "")) == null) {
            return Reply.fail(201, "请先登录");
        }
        String content = req.get("Content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail(202, "请输入评论内容");
        }
        if (content.length() > 140) {
            return Reply.fail(203, "评论最多140个文字");
        }
        return null;
    }

    static Comment keepComment(Req req, State st, String kind, String targetId) {
        Social so = st.part(Social.class);
        Comment cm = new Comment();
        cm.commentId = so.newId("");
        cm.kind = kind;
        cm.targetId = targetId;
        cm.userId = req.get("UserId");
        cm.content = req.get("Content").trim();
        cm.createTime = State.now();
        so.comments.add(cm);
        return cm;
    }

    /** UserId comments on the trend MsgId of MsgUserId. */
    static Reply addDynamicComment(Req req, State st) {
        Reply refused = refuseComment(req, st);
        if (refused != null) {
            return refused;
        }
        State.Dynamic d = dynamic(st, req.get("MsgId", ""));
        if (d == null || !d.userId.equals(req.get("MsgUserId"))) {
            return Reply.fail(204, "动态不存在");
        }
        keepComment(req, st, "dynamic", d.msgId);
        return Reply.ok(Json.obj("sucMsg", "评论成功"));
    }

    /** UserId comments on the topic TopicId; result.data is the new comment's id. */
    static Reply addTopicComment(Req req, State st) {
        Reply refused = refuseComment(req, st);
        if (refused != null) {
            return refused;
        }
        if (req.get("TopicId") == null) {
            return Reply.fail(204, "话题不存在");
        }
        Comment cm = keepComment(req, st, "topic", req.get("TopicId"));
        return Reply.ok(Json.obj("sucMsg", "评论成功", "data", cm.commentId));
    }

    /** UserId comments on the post ArticleId. */
    static Reply addArticleComment(Req req, State st) {
        Reply refused = refuseComment(req, st);
        if (refused != null) {
            return refused;
        }
        State.Article a = article(st, req.get("ArticleId", ""));
        if (a == null) {
            return Reply.fail(204, "帖子不存在");
        }
        keepComment(req, st, "article", a.articleId);
        return Reply.ok(Json.obj("sucMsg", "评论成功"));
    }

    static JsonObject circleJson(State st, State.Circle c) {
        CircleMore more = st.part(Social.class).circles.get(c.circleId);
        JsonObject o = Json.obj("circleId", c.circleId, "name", c.name);
        if (more != null) {
            o.addProperty("cityName", more.cityName);
            o.addProperty("circleType", more.circleType);
            o.addProperty("taste", more.taste);
            o.addProperty("icon", more.icon);
            o.addProperty("introdu", more.introdu);
        }
        return o;
    }

    /** result.circleListData: circles whose name holds Name, page Page (from 1) of PageSize. */
    static Reply circleList(Req req, State st) {
        String name = req.get("Name", "");
        int page = Math.max(1, req.getInt("Page", 1));
        int size = Math.max(1, req.getInt("PageSize", 50));
        List<State.Circle> found = new ArrayList<>();
        for (State.Circle c : st.circles) {
            if (c.name.contains(name)) {
                found.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            list.add(circleJson(st, found.get(i)));
        }
        return Reply.ok(Json.obj("circleListData", list));
    }

    /** result.citydata[{id, name}]. */
    static Reply getCitys(Req req, State st) {
        JsonArray list = new JsonArray();
        for (Option o : st.part(Social.class).cities) {
            list.add(Json.obj("id", o.id, "name", o.name));
        }
        return Reply.ok(Json.obj("citydata", list));
    }

    /** result.extradata{tasteList[{tagId, tagName}], typeList[{cateId, cateName}], iconList[{iconId, name}]}. */
    static Reply getExtra(Req req, State st) {
        Social so = st.part(Social.class);
        JsonArray tastes = new JsonArray();
        for (Option o : so.tastes) {
            tastes.add(Json.obj("tagId", o.id, "tagName", o.name));
        }
        JsonArray types = new JsonArray();
        for (Option o : so.types) {
            types.add(Json.obj("cateId", o.id, "cateName", o.name));
        }
        JsonArray icons = new JsonArray();
        for (Option o : so.icons) {
            icons.add(Json.obj("iconId", o.id, "name", o.name));
        }
        return Reply.ok(Json.obj("extradata", Json.obj("tasteList", tastes, "typeList", types, "iconList", icons)));
    }

    static Option option(List<Option> options, String id) {
        for (Option o : options) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Checks the circle form; null when it is fine, else the refusal. */
    static Reply refuseCircle(Req req, State st, String circleId) {
        Social so = st.part(Social.class);
        String name = req.get("Name", "").trim();
        String intro = req.get("Introdu", "").trim();
        if (st.user(req.get("UserId", "")) == null) {
            return Reply.fail(201, "请先登录");
        }
        if (name.length() < 2 || name.length() > 12) {
            return Reply.fail(202, "圈子名称为2-12个文字");
        }
        if (intro.length() < 2 || intro.length() > 50) {
            return Reply.fail(203, "圈子简介为2-50个文字");
        }
        if (option(so.cities, req.get("CityId", "")) == null || option(so.types, req.get("CircleType", "")) == null
                || option(so.tastes, req.get("Taste", "")) == null || option(so.icons, req.get("Icon", "")) == null) {
            return Reply.fail(204, "请选择区域、类型、口味和图标");
        }
        for (State.Circle c : st.circles) {
            if (c.name.equals(name) && !c.circleId.equals(circleId)) {
                return Reply.fail(205, "圈子名称已存在");
            }
        }
        return null;
    }

    static void fillCircle(Req req, State st, State.Circle c) {
        Social so = st.part(Social.class);
        CircleMore more = new CircleMore();
        more.cityId = req.get("CityId");
        more.cityName = option(so.cities, more.cityId).name;
        more.circleType = req.get("CircleType");
        more.taste = req.get("Taste");
        more.icon = req.get("Icon");
        more.introdu = req.get("Introdu").trim();
        c.name = req.get("Name").trim();
        so.circles.put(c.circleId, more);
    }

    /** UserId creates a circle and owns it. */
    static Reply addCircle(Req req, State st) {
        Reply refused = refuseCircle(req, st, null);
        if (refused != null) {
            return refused;
        }
        State.Circle c = new State.Circle();
        c.circleId = st.part(Social.class).newId("5");
        c.ownerId = req.get("UserId");
        fillCircle(req, st, c);
        st.circles.add(c);
        return Reply.ok(Json.obj("sucMsg", "创建成功"));
    }

    /** CircleData: result.data{circleId, name, cityName, circleType, taste, icon, introdu}. */
    static Reply getCircle(Req req, State st) {
        State.Circle c = circle(st, req.get("CircleId", ""));
        if (c == null) {
            return Reply.fail(201, "圈子不存在");
        }
        return Reply.ok(Json.obj("data", circleJson(st, c)));
    }

    /** Its owner changes a circle. */
    static Reply updateCircle(Req req, State st) {
        State.Circle c = circle(st, req.get("CircleId", ""));
        if (c == null) {
            return Reply.fail(201, "圈子不存在");
        }
        if (!c.ownerId.equals(req.get("UserId"))) {
            return Reply.fail(206, "只有圈主可以修改圈子");
        }
        Reply refused = refuseCircle(req, st, c.circleId);
        if (refused != null) {
            return refused;
        }
        fillCircle(req, st, c);
        return Reply.ok(Json.obj("sucMsg", "修改成功"));
    }

    /** Keeps a base64 picture (JPEG or PNG; GIFs refused) and gives its url, or null when refused. */
    static String keepPicture(State st, String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        boolean png = bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) {
            return null;
        }
        Social so = st.part(Social.class);
        String url = "http://" + StoreServer.M + "/upload/" + so.newId("p") + (jpeg ? ".jpg" : ".png");
        so.pictures.put(url, bytes);
        return url;
    }

    /** A post's picture: result.url. */
    static Reply uploadPicture(Req req, State st) {
        String url = keepPicture(st, req.get("File"));
        if (url == null) {
            return Reply.fail(201, "只能上传jpg或png图片");
        }
        return Reply.ok(Json.obj("url", url));
    }

    /** UserId posts in the circle CycleId, with the pictures uploaded before (PicList, a JSON array). */
    static Reply addArticle(Req req, State st) {
        Social so = st.part(Social.class);
        String title = req.get("Title", "").trim();
        String content = req.get("Content", "").trim();
        if (st.user(req.get("UserId", "")) == null) {
            return Reply.fail(201, "请先登录");
        }
        if (title.isEmpty() || title.length() > 15) {
            return Reply.fail(202, "帖子标题为1-15个文字");
        }
        if (content.isEmpty() || content.length() > 5000) {
            return Reply.fail(203, "帖子内容为1-5000个文字");
        }
        if (circle(st, req.get("CycleId", "")) == null) {
            return Reply.fail(204, "圈子不存在");
        }
        List<String> pics = new ArrayList<>();
        if (req.get("PicList") != null) {
            try {
                for (com.google.gson.JsonElement e : Json.GSON.fromJson(req.get("PicList"), JsonArray.class)) {
                    pics.add(e.getAsString());
                }
            } catch (JsonParseException | IllegalStateException e) {
                return Reply.fail(205, "图片列表有误");
            }
        }
        if (pics.size() > 9) {
            return Reply.fail(206, "最多9张图片");
        }
        for (String p : pics) {
            if (!so.pictures.containsKey(p)) {
                return Reply.fail(207, "图片不存在");
            }
        }
        State.Article a = new State.Article();
        a.articleId = so.newId("6");
        a.userId = req.get("UserId");
        a.circleId = req.get("CycleId");
        a.title = title;
        a.createTime = State.now();
        st.articles.add(a);
        so.articleTexts.put(a.articleId, content);
        so.articlePics.put(a.articleId, pics);
        return Reply.ok(Json.obj("sucMsg", "发布成功", "data", a.articleId));
    }

    /** UserId writes a trend of 1 to 140 characters; result.msgId, to which ImageCount pictures follow. */
    static Reply addDynamic(Req req, State st) {
        String content = req.get("Content", "").trim();
        if (st.user(req.get("UserId", "")) == null) {
            return Reply.fail(201, "请先登录");
        }
        if (content.isEmpty() || content.length() > 140) {
            return Reply.fail(202, "动态正文为1-140个文字");
        }
        if (req.getInt("ImageCount", 0) > 9) {
            return Reply.fail(203, "最多9张图片");
        }
        State.Dynamic d = new State.Dynamic();
        d.msgId = st.part(Social.class).newId("7");
        d.userId = req.get("UserId");
        d.content = content;
        d.createTime = State.now();
        st.dynamics.add(d);
        return Reply.ok(Json.obj("msgId", d.msgId));
    }

    /** A picture of the trend MsgId at place Order. */
    static Reply uploadDynamicPicture(Req req, State st) {
        State.Dynamic d = dynamic(st, req.get("MsgId", ""));
        if (d == null || !d.userId.equals(req.get("UserId"))) {
            return Reply.fail(201, "动态不存在");
        }
        String url = keepPicture(st, req.get("Image"));
        if (url == null) {
            return Reply.fail(202, "只能上传jpg或png图片");
        }
        Social so = st.part(Social.class);
        Map<Integer, String> pics = so.dynamicPics.get(d.msgId);
        if (pics == null) {
            pics = new java.util.TreeMap<>();
            so.dynamicPics.put(d.msgId, pics);
        }
        pics.put(req.getInt("Order", pics.size()), url);
        return Reply.ok(Json.obj("url", url, "sucMsg", "上传成功"));
    }
}
