package storestub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/** The endpoints of checkout, payment, wallet, addresses, my orders. */
public class OrderApi {

    static void register(StoreServer s) {
        s.route(StoreServer.API, "/v2/userAddress/getAddresses", OrderApi::getAddresses);
        s.route(StoreServer.API, "/v2/userAddress/insertAddress", OrderApi::insertAddress);
        s.route(StoreServer.API, "/v2/userAddress/getAddress", OrderApi::getAddress);
        s.route(StoreServer.API, "/v2/userAddress/updateAddress", OrderApi::updateAddress);
        s.route(StoreServer.API, "/v2/userAddress/delAddr", OrderApi::delAddr);
        s.route(StoreServer.API, "/v2/userAddress/setUsedAddr", OrderApi::setUsedAddr);
        s.route(StoreServer.API, "/v2/order/preSum", OrderApi::preSum);
        s.route(StoreServer.API, "/v2/order/userOrdering", OrderApi::userOrdering);
        s.route(StoreServer.API, "/v2/order/orderList", OrderApi::orderList);
        s.route(StoreServer.API, "/v2/order/getOrderInfo", OrderApi::getOrderInfo);
        s.route(StoreServer.API, "/v2/order/modifyOrder", OrderApi::modifyOrder);
        s.route(StoreServer.API, "/v2/order/remindDelivery", OrderApi::remindDelivery);
        s.route(StoreServer.API, "/v2/acts/checkSubAct", OrderApi::checkSubAct);
        s.route(StoreServer.API, "/v2/comment/addComment", OrderApi::addComment);
        s.route(StoreServer.API, "/v2/user/checkPasswd", OrderApi::checkPasswd);
        s.route(StoreServer.API, "/v2/user/setPasswd", OrderApi::setPasswd);
        s.route(StoreServer.API, "/v2/PayInfo/payCallback/PayType/4", OrderApi::payByBalance);
        s.route(StoreServer.API, "/v2/PayInfo/payCallback/PayType/5", OrderApi::payByBalance);
        s.route(StoreServer.API, "/v2/payinfo/pay", OrderApi::pay);
        s.route(StoreServer.API, "/v1/user/rechargeLog", OrderApi::rechargeLog);
    }

    /** Postage of a shop's parcel: none within the shop's own city, else this much. */
    static final double POSTAGE = 10;

    /** A delivery address of userId; province, city and county are names. */
    public static class Address {
        public String addressId;
        public String userId;
        public String contact;
        public String mobile;
        public String province;
        public String city;
        public String county;
        public String street;
        public String isDefault = "0";
        public String isLastUsed = "0";
    }

    /** A goods line of an order, at the price it was bought. */
    public static class Line {
        public String goodsId;
        public int count;
        public double price;
    }

    /** What an order holds besides its state (State.Order): goods, prices, address, message, carrier. */
    public static class Detail {
        public String orderId;
        public List<Line> lines = new ArrayList<>();
        public double price;
        public double mailPrice;
        public String payType;
        public String userMsg = "";
        public String consignee;
        public String mobile;
        public String province;
        public String city;
        public String county;
        public String street;
        public String userCouponId;
        public String transportType;
        public String transportId;
    }

    /** A review of goods bought in an order. */
    public static class Comment {
        public String orderId;
        public String userId;
        public String shopId;
        public String goodsId;
        public String content;
        public String createTime;
    }

    /** A recharge asked for; stays unpaid (the Alipay stand-in never pays). */
    public static class Recharge {
        public long rechargeId;
        public String userId;
        public double price;
        public boolean paid;
        public String createTime;
    }

    /** A payment started at Alipay or WeChat (payinfo/pay); never completed here. */
    public static class Payment {
        public String userId;
        public String orderIds;
        public String payType;
        public String price;
        public String createTime;
    }

    /** This area's state. */
    public static class Orders {
        public List<Address> addresses = new ArrayList<>();
        public Map<String, Detail> details = new HashMap<>();
        public List<Comment> comments = new ArrayList<>();
        public List<Recharge> recharges = new ArrayList<>();
        public List<Payment> payments = new ArrayList<>();
        int nextAddressId = 80001;
        int nextOrderId = 70001;
        long nextRechargeId = 90001;
        int nextTransportId = 100001;
    }

    private static Map<String, String> regions;

    /** Region code -> name, from the app's own region data (areas.json, as APP.getCitiesMap reads it). */
    static synchronized Map<String, String> regions() {
        if (regions == null) {
            try {
                String text = new String(Files.readAllBytes(Paths.get("src/main/assets/areas.json")), StandardCharsets.UTF_8);
                JsonObject all = Json.GSON.fromJson(text, JsonObject.class);
                regions = Json.GSON.fromJson(all.get("names"), new TypeToken<Map<String, String>>() { }.getType());
            } catch (IOException e) {
                regions = new HashMap<>();
            }
        }
        return regions;
    }

    /** The region's name for a picker code; a name stays as it is. */
    static String regionName(String code) {
        if (code == null) {
            return null;
        }
        String name = regions().get(code);
        return name == null ? code : name;
    }

    // ---- addresses ----

    static List<Address> addressesOf(State st, String userId) {
        List<Address> list = new ArrayList<>();
        for (Address a : st.part(Orders.class).addresses) {
            if (a.userId.equals(userId)) {
                list.add(a);
            }
        }
        return list;
    }

    static Address address(State st, String userId, String addressId) {
        for (Address a : addressesOf(st, userId)) {
            if (a.addressId.equals(addressId)) {
                return a;
            }
        }
        return null;
    }

    static JsonObject addressJson(Address a) {
        return Json.obj("addressId", a.addressId, "contact", a.contact, "mobile", a.mobile,
                "province", a.province, "city", a.city, "county", a.county, "street", a.street,
                "isDefault", a.isDefault, "isLastUsed", a.isLastUsed);
    }

    /** Makes a the only default address of its user. */
    static void makeDefault(State st, Address a) {
        for (Address other : addressesOf(st, a.userId)) {
            other.isDefault = other == a ? "1" : "0";
        }
    }

    /** result.addressInfos: the user's addresses, default first. */
    static Reply getAddresses(Req req, State st) {
        if (st.user(req.get("UserId", "")) == null) {
            return Reply.fail(201, "用户不存在");
        }
        JsonArray list = new JsonArray();
        List<Address> all = addressesOf(st, req.get("UserId"));
        for (Address a : all) {
            if ("1".equals(a.isDefault)) {
                list.add(addressJson(a));
            }
        }
        for (Address a : all) {
            if (!"1".equals(a.isDefault)) {
                list.add(addressJson(a));
            }
        }
        return Reply.ok(Json.obj("addressInfos", list));
    }

    /** Contact, Mobile, Province/City/County (picker codes), Street, IsDefault; the first address is the default. */
    static Reply insertAddress(Req req, State st) {
        if (st.user(req.get("UserId", "")) == null) {
            return Reply.fail(201, "用户不存在");
        }
        if (req.get("Contact") == null || req.get("Mobile") == null || req.get("Province") == null
                || req.get("Street") == null) {
            return Reply.fail(201, "请填写完整的收货地址");
        }
        Orders o = st.part(Orders.class);
        Address a = new Address();
        a.addressId = String.valueOf(o.nextAddressId++);
        a.userId = req.get("UserId");
        a.contact = req.get("Contact");
        a.mobile = req.get("Mobile");
        a.province = regionName(req.get("Province"));
        a.city = regionName(req.get("City", ""));
        a.county = regionName(req.get("County", ""));
        a.street = req.get("Street");
        boolean first = addressesOf(st, a.userId).isEmpty();
        o.addresses.add(a);
        if (first || "1".equals(req.get("IsDefault"))) {
            makeDefault(st, a);
        }
        return Reply.ok(Json.obj("addressId", a.addressId, "sucMsg", "添加成功"));
    }

    /** result.addressInfo of AddressId. */
    static Reply getAddress(Req req, State st) {
        Address a = address(st, req.get("UserId", ""), req.get("AddressId", ""));
        if (a == null) {
            return Reply.fail(201, "地址不存在");
        }
        return Reply.ok(Json.obj("addressInfo", addressJson(a)));
    }

    /** Changes the fields sent (region fields as picker codes or names); IsDefault "1" makes it the default. */
    static Reply updateAddress(Req req, State st) {
        Address a = address(st, req.get("UserId", ""), req.get("AddressId", ""));
        if (a == null) {
            return Reply.fail(201, "地址不存在");
        }
        if (req.get("Contact") != null) {
            a.contact = req.get("Contact");
        }
        if (req.get("Mobile") != null) {
            a.mobile = req.get("Mobile");
        }
        if (req.get("Province") != null) {
            a.province = regionName(req.get("Province"));
        }
        if (req.get("City") != null) {
            a.city = regionName(req.get("City"));
        }
        if (req.get("County") != null) {
            a.county = regionName(req.get("County"));
        }
        if (req.get("Street") != null) {
            a.street = req.get("Street");
        }
        if ("1".equals(req.get("IsDefault"))) {
            makeDefault(st, a);
        } else if ("0".equals(req.get("IsDefault"))) {
            a.isDefault = "0";
        }
        return Reply.ok(Json.obj("sucMsg", "修改成功"));
    }

    /** Deletes AddressId; when it was the default, the first one left becomes the default. */
    static Reply delAddr(Req req, State st) {
        Address a = address(st, req.get("UserId", ""), req.get("AddressId", ""));
        if (a == null) {
            return Reply.fail(201, "地址不存在");
        }
        st.part(Orders.class).addresses.remove(a);
        List<Address> left = addressesOf(st, a.userId);
        if ("1".equals(a.isDefault) && !left.isEmpty()) {
            makeDefault(st, left.get(0));
        }
        return Reply.ok(Json.obj("sucMsg", "删除成功"));
    }

    /** Marks AddressId as the one last used at checkout. */
    static Reply setUsedAddr(Req req, State st) {
        Address a = address(st, req.get("UserId", ""), req.get("AddressId", ""));
        if (a == null) {
            return Reply.fail(201, "地址不存在");
        }
        for (Address other : addressesOf(st, a.userId)) {
            other.isLastUsed = other == a ? "1" : "0";
        }
        return Reply.ok(null);
    }

    // ---- checkout ----

    /** One shop's part of a checkout. */
    static class ShopPart {
        State.Shop shop;
        List<Line> lines = new ArrayList<>();
        double goodsPrice;
        double marketPrice;
        double discount;
        double mailPrice;
        String userMsg = "";
    }

    /**
     * The shops of a checkout with their goods and prices, from ShopId (comma list), GoodsId and
     * GoodsCount (comma lists per shop joined with aanndd), CityName (else the city of the address
     * checkout starts with), UserCouponId and UserMsg.
     * A String is the refusal.
     */
    static Object shopParts(Req req, State st) {
        String userId = req.get("UserId", "");
        if (st.user(userId) == null) {
            return "请先登录";
        }
        String[] shopIds = req.get("ShopId", "").split(",");
        String[] goodsIds = req.get("GoodsId", "").split("aanndd");
        String[] counts = req.get("GoodsCount", "").split("aanndd");
        String[] msgs = req.get("UserMsg", "").split("aanndd");
        if (goodsIds.length != shopIds.length || counts.length != shopIds.length) {
            return "商品信息有误";
        }
        String city = req.get("CityName");
        if (city == null) {
            city = homeCity(st, userId);
        }
        List<ShopPart> parts = new ArrayList<>();
        for (int i = 0; i < shopIds.length; i++) {
            ShopPart p = new ShopPart();
            for (State.Shop s : st.shops) {
                if (s.shopId.equals(shopIds[i])) {
                    p.shop = s;
                }
            }
            if (p.shop == null) {
                return "店铺不存在";
            }
            String[] g = goodsIds[i].split(",");
            String[] c = counts[i].split(",");
            if (g.length != c.length) {
                return "商品信息有误";
            }
            for (int j = 0; j < g.length; j++) {
                State.Goods goods = st.goods(g[j]);
                if (goods == null || !goods.shopId.equals(p.shop.shopId) || !"1".equals(goods.status)) {
                    return "商品已下架";
                }
                Line line = new Line();
                line.goodsId = goods.goodsId;
                line.count = Integer.parseInt(c[j].trim());
                line.price = goods.price;
                if (line.count < 1 || line.count > goods.stockCount) {
                    return goods.goodsName + " 库存不足";
                }
                p.lines.add(line);
                p.goodsPrice += goods.price * line.count;
                p.marketPrice += goods.marketPrice * line.count;
            }
            p.mailPrice = mailPrice(p.shop, city);
            if (i < msgs.length && !"placeholder**".equals(msgs[i])) {
                p.userMsg = msgs[i];
            }
            parts.add(p);
        }
        String couponId = req.get("UserCouponId");
        if (couponId != null) {
            State.Coupon coupon = coupon(st, userId, couponId);
            if (coupon == null) {
                return "优惠券不可用";
            }
            double discount = Double.parseDouble(coupon.discount);
            for (ShopPart p : parts) {
                if (p.goodsPrice >= discount) {
                    p.discount = discount;
                    break;
                }
            }
        }
        return parts;
    }

    /** Postage of shop's parcel to city (null when not known). */
    static double mailPrice(State.Shop shop, String city) {
        return city != null && shop.shopAddr != null && shop.shopAddr.contains(city) ? 0 : POSTAGE;
    }

    /** The city of the address checkout starts with, or null. */
    static String homeCity(State st, String userId) {
        Address home = homeAddress(st, userId);
        return home == null ? null : home.city;
    }

    /** The address checkout starts with: the default, else the last used, else none. */
    static Address homeAddress(State st, String userId) {
        Address last = null;
        for (Address a : addressesOf(st, userId)) {
            if ("1".equals(a.isDefault)) {
                return a;
            }
            if ("1".equals(a.isLastUsed)) {
                last = a;
            }
        }
        return last;
    }

    /** The user's coupon that is still usable, or null. */
    static State.Coupon coupon(State st, String userId, String userCouponId) {
        for (State.Coupon c : st.coupons) {
            if (c.userCouponId.equals(userCouponId) && c.userId.equals(userId) && "2".equals(c.status)) {
                return c;
            }
        }
        return null;
    }

    /**
     * result.sumInfo: per shop price (goods less coupon), originPrice (at market prices), mailPrice
     * ("0" when free), oldPrice (goods before the coupon).
     */
    @SuppressWarnings("unchecked")
    static Reply preSum(Req req, State st) {
        Object parts = shopParts(req, st);
        if (parts instanceof String) {
            return Reply.fail(201, (String) parts);
        }
        JsonArray sum = new JsonArray();
        for (ShopPart p : (List<ShopPart>) parts) {
            sum.add(Json.obj("shopId", p.shop.shopId,
                    "price", Json.money(p.goodsPrice - p.discount),
                    "originPrice", Json.money(p.marketPrice),
                    "mailPrice", p.mailPrice == 0 ? "0" : Json.money(p.mailPrice),
                    "oldPrice", Json.money(p.goodsPrice)));
        }
        return Reply.ok(Json.obj("sumInfo", sum));
    }

    /**
     * Places one order per shop, priced as preSum prices them, to the address sent; uses up the
     * coupon. result.orderIds, result.price (the sum to pay).
     */
    @SuppressWarnings("unchecked")
    static Reply userOrdering(Req req, State st) {
        if (req.get("Consignee") == null || req.get("Mobile") == null || req.get("UserAddress") == null) {
            return Reply.fail(201, "请选择收货地址");
        }
        Object parts = shopParts(req, st);
        if (parts instanceof String) {
            return Reply.fail(201, (String) parts);
        }
        Orders o = st.part(Orders.class);
        JsonArray ids = new JsonArray();
        double total = 0;
        for (ShopPart p : (List<ShopPart>) parts) {
            State.Order order = new State.Order();
            order.orderId = String.valueOf(o.nextOrderId++);
            order.userId = req.get("UserId");
            order.shopId = p.shop.shopId;
            order.dealPrice = p.goodsPrice - p.discount + p.mailPrice;
            order.createTime = State.now();
            st.orders.add(order);
            Detail d = newDetail(req, st, order, p.lines, p.goodsPrice, p.mailPrice);
            d.userMsg = p.userMsg;
            if (p.discount > 0) {
                d.userCouponId = req.get("UserCouponId");
            }
            for (Line line : p.lines) {
                st.goods(line.goodsId).stockCount -= line.count;
                if ("0".equals(req.get("BuyMark"))) {
                    st.part(ShoppingApi.Carts.class).rows.removeIf(r -> r.userId.equals(order.userId) && r.goodsId.equals(line.goodsId));
                }
            }
            ids.add(order.orderId);
            total += order.dealPrice;
        }
        if (req.get("UserCouponId") != null) {
            coupon(st, req.get("UserId"), req.get("UserCouponId")).status = "3";
        }
        return Reply.ok(Json.obj("orderIds", ids, "price", Double.valueOf(Json.money(total))));
    }

    /** The detail of a new order, with the pay type and address of the request; kept with the orders. */
    static Detail newDetail(Req req, State st, State.Order order, List<Line> lines, double price, double mailPrice) {
        Detail d = new Detail();
        d.orderId = order.orderId;
        d.lines = lines;
        d.price = price;
        d.mailPrice = mailPrice;
        d.payType = req.get("PayType");
        d.consignee = req.get("Consignee");
        d.mobile = req.get("Mobile");
        d.province = req.get("ProvinceName");
        d.city = req.get("CityName");
        d.county = req.get("CountyName");
        d.street = req.get("UserAddress");
        st.part(Orders.class).details.put(order.orderId, d);
        return d;
    }

    // ---- payment ----

    /** Code against the user's pay password (Type 1). */
    static Reply checkPasswd(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        if (u.payPassword == null || u.payPassword.isEmpty()) {
            return Reply.fail(201, "请先设置支付密码");
        }
        if (!u.payPassword.equals(req.get("Code"))) {
            return Reply.fail(201, "支付密码错误");
        }
        return Reply.ok(null);
    }

    /** Sets the pay password (Type 1); the login password stays. */
    static Reply setPasswd(Req req, State st) {
        State.User u = st.user(req.get("UserId", ""));
        if (u == null) {
            return Reply.fail(201, "用户不存在");
        }
        String pwd = req.get("Password", "");
        if (!pwd.matches("[0-9]{6}")) {
            return Reply.fail(201, "支付密码为6位数字");
        }
        u.payPassword = pwd;
        return Reply.ok(Json.obj("sucMsg", "设置成功"));
    }

    /** The orders of OrderId ("ad"-joined), or null when one is unknown. */
    static List<State.Order> ordersOf(State st, String joined) {
        List<State.Order> list = new ArrayList<>();
        for (String id : joined.split("ad")) {
            State.Order order = order(st, id);
            if (order == null) {
                return null;
            }
            list.add(order);
        }
        return list;
    }

    static State.Order order(State st, String orderId) {
        for (State.Order o : st.orders) {
            if (o.orderId.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** PayType 4 (balance) or 5 (TT coin): takes the orders' sum from their owner and marks them paid. */
    static Reply payByBalance(Req req, State st) {
        boolean coin = req.path.endsWith("/5");
        List<State.Order> orders = ordersOf(st, req.get("OrderId", ""));
        if (orders == null || orders.isEmpty()) {
            return Reply.fail(201, "订单不存在");
        }
        double sum = 0;
        for (State.Order o : orders) {
            if (!"0".equals(o.payStatus) || !"1".equals(o.status)) {
                return Reply.fail(201, "订单状态已改变");
            }
            sum += o.dealPrice;
        }
        State.User u = st.user(orders.get(0).userId);
        double has = coin ? u.tTCoin : u.money;
        if (has + 0.001 < sum) {
            return Reply.fail(201, coin ? "特特币不足" : "余额不足");
        }
        if (coin) {
            u.tTCoin -= sum;
        } else {
            u.money -= sum;
        }
        for (State.Order o : orders) {
            o.payStatus = "1";
            o.status = "2";
            detail(st, o).payType = coin ? "5" : "4";
        }
        return Reply.ok(Json.obj("sucMsg", "支付成功"));
    }

    /**
     * Alipay (1), WeChat (2) or a recharge (10): records the payment and answers the payload the
     * client hands to the payment SDK; those stand-ins never pay, so nothing changes.
     */
    static Reply pay(Req req, State st) {
        String userId = req.get("UserId", "");
        if (st.user(userId) == null) {
            return Reply.fail(201, "用户不存在");
        }
        String type = req.get("PayType", "");
        Payment p = new Payment();
        p.userId = userId;
        p.orderIds = req.get("OrderId", "");
        p.payType = type;
        p.price = req.get("Price");
        p.createTime = State.now();
        st.part(Orders.class).payments.add(p);
        if ("2".equals(type)) {
            return Reply.ok(Json.obj("weiXinPay", Json.obj("appid", "wx-standin", "partnerid", "standin",
                    "prepayid", "prepay" + st.part(Orders.class).payments.size(), "packagestr", "Sign=WXPay",
                    "noncestr", "n" + p.createTime.hashCode(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "standin")));
        }
        return Reply.ok(Json.obj("aliPay", "out_trade_no=\"" + p.orderIds + "\"&total_fee=\"" + p.price
                + "\"&subject=\"" + req.get("Subject", "") + "\""));
    }

    /** A recharge of Price (at most 5000) for Alipay; result.rechargeId. */
    static Reply rechargeLog(Req req, State st) {
        String userId = req.get("UserId", "");
        if (st.user(userId) == null) {
            return Reply.fail(201, "用户不存在");
        }
        double price;
        try {
            price = Double.parseDouble(req.get("Price", ""));
        } catch (NumberFormatException e) {
            return Reply.fail(201, "请输入充值金额");
        }
        if (price <= 0 || price > 5000) {
            return Reply.fail(201, "单次充值金额不能超过5000元");
        }
        Orders o = st.part(Orders.class);
        Recharge r = new Recharge();
        r.rechargeId = o.nextRechargeId++;
        r.userId = userId;
        r.price = price;
        r.createTime = State.now();
        o.recharges.add(r);
        return Reply.ok(Json.obj("rechargeId", r.rechargeId));
    }

    // ---- my orders ----

    /** The state as the client decodes it: 0 to pay, 1 to receive, 2 to review, 3 done, -1 cancelled. */
    static int customStatus(State.Order o) {
        if ("0".equals(o.payStatus) && "1".equals(o.status)) {
            return 0;
        }
        if ("1".equals(o.payStatus) && !"3".equals(o.transportStatus)
                && ("2".equals(o.status) || "6".equals(o.status) || "7".equals(o.status))) {
            return 1;
        }
        if ("3".equals(o.transportStatus) && "9".equals(o.status)) {
            return "0".equals(o.isComment) ? 2 : 3;
        }
        return -1;
    }

    /** What the order holds; an order that has none gets an empty one. */
    static Detail detail(State st, State.Order o) {
        Detail d = st.part(Orders.class).details.get(o.orderId);
        if (d == null) {
            d = new Detail();
            d.orderId = o.orderId;
            d.price = o.dealPrice;
            st.part(Orders.class).details.put(o.orderId, d);
        }
        return d;
    }

    static JsonObject orderJson(State st, State.Order o) {
        Detail d = detail(st, o);
        State.Shop shop = null;
        for (State.Shop s : st.shops) {
            if (s.shopId.equals(o.shopId)) {
                shop = s;
            }
        }
        JsonArray goods = new JsonArray();
        int count = 0;
        for (Line line : d.lines) {
            State.Goods g = st.goods(line.goodsId);
            goods.add(Json.obj("goodsId", g.goodsId, "goodsName", g.goodsName, "imgUrls", g.imgUrls,
                    "coverImgUrl", g.imgUrls.isEmpty() ? null : g.imgUrls.get(0),
                    "price", Json.money(g.price), "dealPrice", Json.money(line.price),
                    "goodsNum", String.valueOf(line.count), "shopId", o.shopId, "status", g.status));
            count += line.count;
        }
        SalesApi.ActOrder ao = st.part(SalesApi.Sales.class).order(o.orderId);
        return Json.obj("orderId", o.orderId, "orderUniqId", o.orderId, "actId", o.actId,
                "subActTitle", ao == null ? null : ao.subActTitle,
                "shopId", o.shopId, "shopName", shop == null ? null : shop.shopName,
                "shopImg", shop == null ? null : shop.shopImg,
                "shopHXIds", Json.obj("hXUserId", shop == null ? null : shop.userId, "isShopUser", "2"),
                "goodsInfos", goods, "goodsCount", String.valueOf(count),
                "price", Json.money(d.price), "dealPrice", Json.money(o.dealPrice), "mailPrice", Json.money(d.mailPrice),
                "payType", d.payType, "payStatus", o.payStatus, "status", o.status,
                "isComment", o.isComment, "transportStatus", o.transportStatus,
                "transportType", d.transportType, "transportId", d.transportId,
                "createTime", o.createTime, "userMsg", d.userMsg, "consignee", d.consignee, "mobile", d.mobile,
                "provinceId", d.province, "cityId", d.city, "countyId", d.county, "userAddress", d.street);
    }

    /** result.orderInfos: the user's orders in CustomStatus (0, 1, 2 or -1 for all), newest first. */
    static Reply orderList(Req req, State st) {
        String userId = req.get("UserId", "");
        if (st.user(userId) == null) {
            return Reply.fail(201, "用户不存在");
        }
        int want = req.getInt("CustomStatus", -1);
        JsonArray list = new JsonArray();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            State.Order o = st.orders.get(i);
            if (o.userId.equals(userId) && (want == -1 || customStatus(o) == want)) {
                list.add(orderJson(st, o));
            }
        }
        return Reply.ok(Json.obj("orderInfos", list));
    }

    /** The user's order OrderId, or null. */
    static State.Order ownOrder(Req req, State st, String orderId) {
        State.Order o = order(st, orderId);
        return o != null && o.userId.equals(req.get("UserId")) ? o : null;
    }

    /** result.orderInfo of OrderId. */
    static Reply getOrderInfo(Req req, State st) {
        State.Order o = ownOrder(req, st, req.get("OrderId", ""));
        if (o == null) {
            return Reply.fail(201, "订单不存在");
        }
        return Reply.ok(Json.obj("orderInfo", orderJson(st, o)));
    }

    /**
     * OrderIds ("ad"-joined) and Type: 0 cancels a pending order (the stock, or the activity's, and coupon come back),
     * 1 confirms receipt of a shipped one, 2 asks for a return (the client then shows the hotline;
     * nothing changes here), 99 changes the pay type of a pending one to PayType.
     */
    static Reply modifyOrder(Req req, State st) {
        String type = req.get("Type", "");
        List<State.Order> orders = new ArrayList<>();
        for (String id : req.get("OrderIds", "").split("ad")) {
            State.Order o = ownOrder(req, st, id);
            if (o == null) {
                return Reply.fail(201, "订单不存在");
            }
            orders.add(o);
        }
        Orders part = st.part(Orders.class);
        for (State.Order o : orders) {
            int now = customStatus(o);
            if (("0".equals(type) || "99".equals(type)) && now != 0) {
                return Reply.fail(201, "订单已支付或已取消");
            }
            if ("1".equals(type) && (now != 1 || !"2".equals(o.transportStatus))) {
                return Reply.fail(201, "卖家尚未发货");
            }
        }
        for (State.Order o : orders) {
            Detail d = detail(st, o);
            if ("0".equals(type)) {
                o.status = "0";
                if (!SalesApi.cancel(st, o.orderId)) {
                    for (Line line : d.lines) {
                        st.goods(line.goodsId).stockCount += line.count;
                    }
                }
                if (d.userCouponId != null) {
                    for (State.Coupon c : st.coupons) {
                        if (c.userCouponId.equals(d.userCouponId)) {
                            c.status = "2";
                        }
                    }
                }
            } else if ("1".equals(type)) {
                o.status = "9";
                o.transportStatus = "3";
                o.isComment = "0";
            } else if ("99".equals(type)) {
                d.payType = req.get("PayType");
            }
        }
        return Reply.ok(Json.obj("sucMsg", "操作成功"));
    }

    /** The seller acts on the reminder: a paid order not yet shipped ships (transportStatus 2, carrier, number). */
    static Reply remindDelivery(Req req, State st) {
        State.Order o = ownOrder(req, st, req.get("OrderId", ""));
        if (o == null) {
            return Reply.fail(201, "订单不存在");
        }
        if (customStatus(o) != 1) {
            return Reply.fail(201, "该订单无需提醒发货");
        }
        if (!"2".equals(o.transportStatus)) {
            Orders part = st.part(Orders.class);
            Detail d = detail(st, o);
            o.transportStatus = "2";
            d.transportType = "1";
            d.transportId = "SF" + (part.nextTransportId++);
        }
        return Reply.ok(Json.obj("sucMsg", "已提醒卖家发货"));
    }

    /** Pay-later check of an order: 200 while it can still be paid. */
    static Reply checkSubAct(Req req, State st) {
        State.Order o = ownOrder(req, st, req.get("OrderId", ""));
        if (o == null) {
            return Reply.fail(201, "订单不存在");
        }
        if (customStatus(o) != 0) {
            return Reply.fail(203, "订单已支付或已取消");
        }
        return Reply.ok(null);
    }

    /** A review of GoodsId from a received order (one per goods); the order is then done (isComment 1). */
    static Reply addComment(Req req, State st) {
        State.Order o = ownOrder(req, st, req.get("OrderId", ""));
        if (o == null) {
            return Reply.fail(201, "订单不存在");
        }
        int now = customStatus(o);
        if (now != 2 && now != 3) {
            return Reply.fail(201, "该订单不能评价");
        }
        for (Comment c : st.part(Orders.class).comments) {
            if (c.orderId.equals(o.orderId) && c.goodsId.equals(req.get("GoodsId"))) {
                return Reply.fail(201, "您已评价过该商品");
            }
        }
        String content = req.get("Content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail(201, "请输入评价内容");
        }
        boolean bought = false;
        for (Line line : detail(st, o).lines) {
            bought |= line.goodsId.equals(req.get("GoodsId"));
        }
        if (!bought) {
            return Reply.fail(201, "该订单没有这件商品");
        }
        Comment c = new Comment();
        c.orderId = o.orderId;
        c.userId = o.userId;
        c.shopId = o.shopId;
        c.goodsId = req.get("GoodsId");
        c.content = content;
        c.createTime = State.now();
        st.part(Orders.class).comments.add(c);
        ShoppingApi.Comment shown = new ShoppingApi.Comment();
        shown.goodsId = c.goodsId;
        shown.userId = c.userId;
        shown.content = c.content;
        shown.createTime = c.createTime;
        st.part(ShoppingApi.Extra.class).comments.add(shown);
        o.isComment = "1";
        return Reply.ok(Json.obj("sucMsg", "评价成功"));
    }

    /** The reviews of a goods, newest first (for the goods' comment list). */
    public static List<Comment> commentsOf(State st, String goodsId) {
        List<Comment> list = new ArrayList<>();
        List<Comment> all = st.part(Orders.class).comments;
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).goodsId.equals(goodsId)) {
                list.add(all.get(i));
            }
        }
        return list;
    }
}
