// The shop area of the backend replacement: products from the catalogue beside it (shop.json),
// and per user in memory their coupons, shipping address, orders and redeemed gift codes. Prices,
// coupon use and order states are computed here. Billing services have no counterpart: an order is
// paid only when it costs nothing, when a gift code is redeemed or when a test calls markPaid, as
// the payment provider's notice would; a paid order's product joins the products the user has
// (Courses.add). The e-CNY card's SMS code goes through Backend's SMS log.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Shop implements Backend.Area {
    private static final String WEB = "/api/web/";
    /** Order states as the app reads them. */
    static final int UNPAID = 0, PAID = 2, CANCELLED = 3;
    /** Coupon states: the coupon tabs' statuses. */
    static final int UNUSED = 0, USED = 1, EXPIRED = 3;
    /** Pay types: Alipay, WeChat Pay, the e-CNY card (by SMS code). */
    static final int ALIPAY = 8, WXPAY = 5, PSBC = 14;
    /** An unpaid order may be paid for this long (seconds). */
    private static final long PAY_WINDOW = 30 * 60;
    private static final long DAY = 24 * 3600;
    /** Status of the address answer when the user has none yet. */
    private static final int NO_ADDRESS = 99046;

    private final Backend backend;
    private final Gson gson = new Gson();
    private final JsonObject catalogue;
    private final Map<Integer, State> states = new HashMap<>();
    /** Redeemed gift codes: the user who redeemed each. */
    private final Map<String, Integer> redeemedBy = new HashMap<>();
    /** Status of gift_code/info when another account has redeemed the code. */
    private static final int CODE_USED_ELSEWHERE = 99071;
    private int nextOrder = 1;

    /** One user's part of the shop. */
    private static final class State {
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        Map<String, Object> address;
    }

    static final class Order {
        String orderId;
        int userId;
        JsonObject product;
        BigDecimal price;
        BigDecimal couponPrice = BigDecimal.ZERO;
        List<Integer> coupons = new ArrayList<>();
        int status = UNPAID;
        int payType;
        long created;
        long expire;
        Map<String, Object> address;
        /** Chosen gift ids by package id. */
        Map<Integer, List<Integer>> gifts = new LinkedHashMap<>();
        long payTime;
        long cancelTime;
        /** The carrier's tracking number once the gifts have shipped, else null. */
        String expressNo;
        /** The user has opened the order since it shipped (its logistics dot goes). */
        boolean shipmentSeen;
    }

    Shop(Backend backend) {
        this.backend = backend;
        try {
            catalogue = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "backend", "shop.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("shop catalogue", e);
        }
    }

    // ---- what a test sets, as the payment provider ----

    /** The payment provider's notice that the order was paid. */
    public void markPaid(String orderId) {
        synchronized (backend) {
            Order order = order(orderId);
            if (order == null || order.status != UNPAID) throw new IllegalStateException("no unpaid order " + orderId);
            paid(order);
        }
    }

    /** The order is paid: its product joins those the user has. */
    private void paid(Order order) {
        order.status = PAID;
        order.payTime = now();
        backend.area(Courses.class).add(order.userId, order.product.get("product_id").getAsString());
    }

    /** The coupon's validity ended a moment ago (it shows as expired from the next list on). */
    public void endCoupon(int userId, String name) {
        synchronized (backend) {
            for (Map<String, Object> c : state(userId).coupons) {
                if (c.get("name").equals(name)) c.put("end_time", now() - 1);
            }
        }
    }

    /** The user places an unpaid order of the product, with the best coupons, as order/create does. */
    public String placeOrder(int userId, int productId) {
        synchronized (backend) {
            Map<String, String> p = new HashMap<>();
            p.put("product_id", String.valueOf(productId));
            List<Integer> ids = new ArrayList<>();
            for (Map<String, Object> c : (List<Map<String, Object>>) ((Map<?, ?>) couponList(userId, null, p.get("product_id")).result).get("list")) {
                if (Boolean.TRUE.equals(c.get("is_selected"))) ids.add((Integer) c.get("coupon_user_id"));
            }
            p.put("coupon_user_id_list", ids.toString());
            return (String) ((Map<?, ?>) create(userId, p).result).get("order_id");
        }
    }

    /** The shop ships the paid order's gifts under that tracking number. */
    public void ship(String orderId, String expressNo) {
        synchronized (backend) {
            Order order = order(orderId);
            if (order == null || order.status != PAID) throw new IllegalStateException("no paid order " + orderId);
            order.expressNo = expressNo;
        }
    }

    /** The gift ids chosen in the order's package. */
    public List<Integer> orderGifts(String orderId, int packageId) {
        synchronized (backend) {
            return order(orderId).gifts.get(packageId);
        }
    }

    /** The order's shipping address as "receiver phone address", or null. */
    public String orderAddress(String orderId) {
        synchronized (backend) {
            Map<String, Object> a = order(orderId).address;
            return a == null ? null : a.get("receiver") + " " + a.get("phone") + " " + a.get("address");
        }
    }

    /** The user's orders' ids, newest last. */
    public List<String> orderIds(int userId) {
        synchronized (backend) {
            List<String> ids = new ArrayList<>();
            for (Order o : state(userId).orders) ids.add(o.orderId);
            return ids;
        }
    }

    /** The order's status (UNPAID, PAID, CANCELLED). */
    public int orderStatus(String orderId) {
        synchronized (backend) {
            return order(orderId).status;
        }
    }

    /** The amount the order costs after its coupons. */
    public String orderPrice(String orderId) {
        synchronized (backend) {
            return amount(order(orderId).price);
        }
    }

    // ---- routes ----

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        if (!path.startsWith(WEB)) return null;
        switch (path) {
            case WEB + "product/order":
                return me == null ? notLoggedIn() : productOrder(me, p.get("product_id"));
            case WEB + "coupon/list/v1":
                return me == null ? notLoggedIn() : couponList(me.userId, p.get("status"), p.get("product_id"));
            case WEB + "user/address/get":
                return me == null ? notLoggedIn() : addressGet(me, p.get("order_id"));
            case WEB + "user/address/update":
                return me == null ? notLoggedIn() : addressSave(me, null, p);
            case WEB + "order/address/add":
                return me == null ? notLoggedIn() : addressSave(me, p.get("order_id"), p);
            case WEB + "order/create":
                return me == null ? notLoggedIn() : create(me.userId, p);
            case WEB + "order/pay":
                return me == null ? notLoggedIn() : pay(me, p);
            case WEB + "order/pscb/prepaid/sms/send":
                return me == null ? notLoggedIn() : sendPayCode(me, p.get("order_id"));
            case WEB + "order/status":
                return me == null ? notLoggedIn() : status(me, p.get("order_id"));
            case WEB + "order/success":
                return me == null ? notLoggedIn() : success(me, p.get("order_id"));
            case WEB + "gift_code/info":
                return me == null ? notLoggedIn() : codeInfo(me, p.get("code"));
            case WEB + "gift_code/exchange":
                return me == null ? notLoggedIn() : exchange(me, p);
            case WEB + "order/list/v1":
                return me == null ? notLoggedIn() : orderList(me, p);
            case WEB + "order/info/v1":
                return me == null ? notLoggedIn() : orderInfo(me, p.get("order_id"));
            case WEB + "order/cancel":
                return me == null ? notLoggedIn() : cancelOrder(me, p.get("order_id"));
            case WEB + "order/gift/change":
                return me == null ? notLoggedIn() : giftChange(me, p);
            case WEB + "order/express":
                return me == null ? notLoggedIn() : express(me, p.get("order_id"), p.get("express_id"));
            default:
                return null;
        }
    }

    private static Backend.Answer notLoggedIn() {
        return Backend.legacy(11, "请先登录", null);
    }

    private static Backend.Answer failed(String message) {
        return Backend.legacy(1, message, null);
    }

    private State state(int userId) {
        return states.computeIfAbsent(userId, id -> {
            State s = new State();
            long now = now();
            // A new user's coupons: each of the catalogue's, valid from yesterday for 30 days.
            for (JsonElement e : catalogue.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                Map<String, Object> coupon = new LinkedHashMap<>();
                coupon.put("coupon_id", c.get("coupon_id").getAsInt());
                coupon.put("coupon_user_id", id * 100 + c.get("coupon_id").getAsInt());
                coupon.put("name", c.get("name").getAsString());
                coupon.put("source", c.get("source").getAsString());
                coupon.put("type", c.get("type").getAsInt());
                coupon.put("over", c.get("over").getAsString());
                coupon.put("discount", c.get("discount").getAsString());
                coupon.put("enable_stack", c.get("enable_stack").getAsInt());
                coupon.put("is_special", c.get("is_special").getAsInt());
                List<Map<String, Object>> products = new ArrayList<>();
                if (c.has("products")) {
                    for (JsonElement pid : c.getAsJsonArray("products")) {
                        // The course as the coupon's list shows it: on sale (1), starting in its days.
                        JsonObject product = product(pid.getAsString());
                        Map<String, Object> use = new LinkedHashMap<>();
                        use.put("product_id", pid.getAsInt());
                        use.put("name", product.get("name").getAsString());
                        use.put("status", 1);
                        use.put("activity_start_time", now + product.get("days").getAsInt() * DAY);
                        products.add(use);
                    }
                }
                coupon.put("product_info", products);
                coupon.put("start_time", now - DAY);
                coupon.put("end_time", now + 30 * DAY);
                coupon.put("status", UNUSED);
                s.coupons.add(coupon);
            }
            return s;
        });
    }

    private JsonObject product(String productId) {
        if (productId == null) return null;
        int id = (int) Double.parseDouble(productId);
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("product_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private Order order(String orderId) {
        for (State s : states.values()) {
            for (Order o : s.orders) if (o.orderId.equals(orderId)) return o;
        }
        return null;
    }

    private Order myOrder(Backend.User me, String orderId) {
        for (Order o : state(me.userId).orders) if (o.orderId.equals(orderId)) return o;
        return null;
    }

    // ---- products ----

    private Backend.Answer productOrder(Backend.User me, String productId) {
        JsonObject product = product(productId);
        if (product == null) return failed("商品不存在");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("product_id", product.get("product_id").getAsInt());
        info.put("product_type", product.get("product_type").getAsInt());
        info.put("price", new BigDecimal(product.get("price").getAsString()));
        info.put("show_price", new BigDecimal(product.get("show_price").getAsString()));
        info.put("is_multi_product", false);
        info.put("is_continue_product", false);
        info.put("activity_list", Collections.singletonList(activity(product)));
        return Backend.legacy(0, "success", info);
    }

    /** The product as an entry of an order's activity list, with its gift packages as material. */
    private Map<String, Object> activity(JsonObject product) {
        Map<String, Object> a = new LinkedHashMap<>();
        int id = product.get("product_id").getAsInt();
        a.put("product_id", id);
        a.put("activity_id", id);
        a.put("name", product.get("name").getAsString());
        a.put("teacher_name", product.get("teacher_name").getAsString());
        a.put("price", new BigDecimal(product.get("price").getAsString()));
        a.put("show_price", new BigDecimal(product.get("show_price").getAsString()));
        a.put("days", product.get("days").getAsInt());
        a.put("start_time", now() + product.get("days").getAsInt() * DAY); // classes start that many days on
        JsonArray packages = product.getAsJsonArray("packages");
        a.put("has_self_material", packages.size() > 0);
        a.put("has_channel_material", false);
        if (packages.size() > 0) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : packages) {
                JsonObject pk = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("package_id", pk.get("package_id").getAsInt());
                m.put("package_name", pk.get("package_name").getAsString());
                m.put("gift_option_count", pk.get("gift_option_count").getAsInt());
                m.put("gift_count", pk.getAsJsonArray("gifts").size());
                m.put("gift_list", gson.fromJson(pk.get("gifts"), List.class));
                list.add(m);
            }
            Map<String, Object> material = new LinkedHashMap<>();
            material.put("material_id", id);
            material.put("material_name", "课程礼包");
            material.put("has_material", true);
            material.put("material_img", "");
            material.put("package_list", list);
            a.put("self_material_info", material);
        }
        return a;
    }

    // ---- coupons ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static BigDecimal money(Map<String, Object> coupon, String key) {
        String v = (String) coupon.get(key);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    /** Why the coupon can't be used on the product at that price, or null when it can. */
    private static String cantUse(Map<String, Object> coupon, int productId, BigDecimal price) {
        long now = now();
        if ((Integer) coupon.get("status") != UNUSED) return "不可用";
        if ((Long) coupon.get("start_time") > now) return "未到使用时间";
        if ((Long) coupon.get("end_time") < now) return "已过期";
        if ((Integer) coupon.get("is_special") != 0) {
            boolean listed = false;
            for (Object o : (List<?>) coupon.get("product_info")) {
                if (((Map<?, ?>) o).get("product_id").equals(productId)) listed = true;
            }
            if (!listed) return "该课程不可使用";
        }
        if (money(coupon, "over").compareTo(price) > 0) return "未满足使用门槛";
        return null;
    }

    /**
     * The best coupons for the price: the stackable ones together, or the largest single other one
     * when it saves more.
     */
    private static List<Map<String, Object>> best(List<Map<String, Object>> usable) {
        List<Map<String, Object>> stack = new ArrayList<>();
        BigDecimal stackSum = BigDecimal.ZERO;
        Map<String, Object> single = null;
        for (Map<String, Object> c : usable) {
            if ((Integer) c.get("enable_stack") == 1) {
                stack.add(c);
                stackSum = stackSum.add(money(c, "discount"));
            } else if (single == null || money(c, "discount").compareTo(money(single, "discount")) > 0) {
                single = c;
            }
        }
        if (single != null && stackSum.compareTo(money(single, "discount")) < 0) return Collections.singletonList(single);
        return stack;
    }

    private Backend.Answer couponList(int userId, String status, String productId) {
        int wanted = status == null || status.isEmpty() ? UNUSED : (int) Double.parseDouble(status);
        State s = state(userId);
        expire(s);
        JsonObject product = product(productId);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> usable = new ArrayList<>();
        for (Map<String, Object> c : s.coupons) {
            if ((Integer) c.get("status") != wanted) continue;
            Map<String, Object> copy = new LinkedHashMap<>(c);
            copy.put("is_selected", false);
            if (product != null) {
                String why = cantUse(c, product.get("product_id").getAsInt(), new BigDecimal(product.get("price").getAsString()));
                copy.put("can_use", why == null);
                if (why == null) usable.add(copy);
            }
            list.add(copy);
        }
        if (product != null && new BigDecimal(product.get("price").getAsString()).signum() > 0) {
            for (Map<String, Object> c : best(usable)) c.put("is_selected", true);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", list.size());
        return Backend.legacy(0, "success", data);
    }

    /** Unused coupons past their end become expired. */
    private static void expire(State s) {
        long now = now();
        for (Map<String, Object> c : s.coupons) {
            if ((Integer) c.get("status") == UNUSED && (Long) c.get("end_time") < now) c.put("status", EXPIRED);
        }
    }

    // ---- addresses ----

    private Backend.Answer addressGet(Backend.User me, String orderId) {
        Map<String, Object> address = state(me.userId).address;
        if (orderId != null && !orderId.isEmpty()) {
            Order order = myOrder(me, orderId);
            if (order == null) return failed("订单不存在");
            if (order.address != null) address = order.address;
        }
        if (address == null) return Backend.legacy(NO_ADDRESS, "用户尚未填写收货地址", null);
        return Backend.legacy(0, "success", address);
    }

    private Backend.Answer addressSave(Backend.User me, String orderId, Map<String, String> p) {
        String[] keys = {"receiver", "phone", "province", "city", "district", "content"};
        Map<String, Object> address = new LinkedHashMap<>();
        for (String k : keys) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) return failed("请完善收货信息");
            address.put(k, v.trim());
        }
        if (!((String) address.get("phone")).matches("1\\d{10}")) return failed("请输入正确的手机号");
        address.put("address", address.get("province") + " " + address.get("city") + " " + address.get("district")
                + " " + address.get("content"));
        if (orderId != null) {
            Order order = myOrder(me, orderId);
            if (order == null) return failed("订单不存在");
            order.address = address;
        } else {
            state(me.userId).address = address;
        }
        return Backend.legacy(0, "success", address);
    }

    // ---- orders ----

    private static List<Integer> ints(String json) {
        List<Integer> ids = new ArrayList<>();
        if (json == null || json.isEmpty()) return ids;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) ids.add((int) e.getAsDouble());
        return ids;
    }

    private Backend.Answer create(int userId, Map<String, String> p) {
        JsonObject product = product(p.get("product_id"));
        if (product == null) return failed("商品不存在");
        int productId = product.get("product_id").getAsInt();
        State s = state(userId);
        expireOrders(s);
        for (Order o : s.orders) {
            if (o.status == UNPAID && o.product.get("product_id").getAsInt() == productId) {
                return Backend.legacy(0, "success", created(o, true));
            }
        }
        BigDecimal price = new BigDecimal(product.get("price").getAsString());
        Order order = new Order();
        BigDecimal discount = BigDecimal.ZERO;
        for (int id : ints(p.get("coupon_user_id_list"))) {
            Map<String, Object> coupon = null;
            for (Map<String, Object> c : s.coupons) if (((Integer) c.get("coupon_user_id")) == id) coupon = c;
            if (coupon == null) return failed("优惠券不存在");
            String why = cantUse(coupon, productId, price);
            if (why != null) return failed(coupon.get("name") + why);
            discount = discount.add(money(coupon, "discount"));
            order.coupons.add(id);
        }
        if (order.coupons.size() > 1) {
            for (Map<String, Object> c : s.coupons) {
                if (order.coupons.contains((Integer) c.get("coupon_user_id")) && (Integer) c.get("enable_stack") != 1) {
                    return failed("优惠券不可叠加使用");
                }
            }
        }
        for (Map<String, Object> c : s.coupons) {
            if (order.coupons.contains((Integer) c.get("coupon_user_id"))) c.put("status", USED);
        }
        order.orderId = String.format("SO%06d", nextOrder++);
        order.userId = userId;
        order.product = product;
        order.couponPrice = discount;
        order.price = price.subtract(discount).max(BigDecimal.ZERO);
        order.created = now();
        order.expire = order.created + PAY_WINDOW;
        if (order.price.signum() == 0) paid(order);
        order.address = s.address;
        // The gifts chosen, else each package's first ones.
        for (JsonElement e : product.getAsJsonArray("packages")) {
            JsonObject pk = e.getAsJsonObject();
            List<Integer> ids = new ArrayList<>();
            JsonArray gifts = pk.getAsJsonArray("gifts");
            for (int i = 0; i < pk.get("gift_option_count").getAsInt() && i < gifts.size(); i++) {
                ids.add(gifts.get(i).getAsJsonObject().get("id").getAsInt());
            }
            order.gifts.put(pk.get("package_id").getAsInt(), ids);
        }
        String materials = p.get("material_list");
        if (materials != null && materials.startsWith("[")) {
            for (JsonElement m : JsonParser.parseString(materials).getAsJsonArray()) {
                JsonArray pks = m.getAsJsonObject().getAsJsonArray("package_list");
                if (pks == null) continue;
                for (JsonElement pk : pks) {
                    int packageId = pk.getAsJsonObject().get("package_id").getAsInt();
                    if (order.gifts.containsKey(packageId)) {
                        order.gifts.put(packageId, ints(pk.getAsJsonObject().get("gift_id_list").toString()));
                    }
                }
            }
        }
        s.orders.add(order);
        return Backend.legacy(0, "success", created(order, false));
    }

    private static Map<String, Object> created(Order o, boolean hasNotPaying) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("order_id", o.orderId);
        c.put("status", o.status);
        c.put("expire_time", o.expire);
        c.put("has_not_paying", hasNotPaying);
        return c;
    }

    /** Unpaid orders past their pay window are cancelled and give their coupons back. */
    private static void expireOrders(State s) {
        long now = now();
        for (Order o : s.orders) {
            if (o.status == UNPAID && o.expire < now) cancel(s, o);
        }
    }

    static void cancel(State s, Order o) {
        o.status = CANCELLED;
        o.cancelTime = now();
        for (Map<String, Object> c : s.coupons) {
            if (o.coupons.contains((Integer) c.get("coupon_user_id")) && (Integer) c.get("status") == USED) {
                c.put("status", UNUSED);
            }
        }
    }

    private Backend.Answer pay(Backend.User me, Map<String, String> p) {
        State s = state(me.userId);
        expireOrders(s);
        Order order = myOrder(me, p.get("order_id"));
        if (order == null) return failed("订单不存在");
        if (order.status != UNPAID) return failed(order.status == PAID ? "订单已支付" : "订单已取消");
        int payType = (int) Double.parseDouble(p.getOrDefault("pay_type", "0"));
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("order_id", order.orderId);
        switch (payType) {
            case ALIPAY:
                // Alipay's app payment takes an order string signed with the merchant's private
                // key, including a sign parameter. This string has no signature, and apart from
                // the order id and amount its fields are fixed text.
                pay.put("aliPaySign", "alipay_sdk=stand-in&out_trade_no=" + order.orderId + "&total_amount=" + amount(order.price));
                break;
            case WXPAY:
                // WeChat Pay's app call needs a prepay id from WeChat's unified order API and a
                // sign computed over these fields. Here both are built from the order id, and no
                // request goes to WeChat.
                pay.put("appId", "wx-stand-in");
                pay.put("partnerId", "stand-in");
                pay.put("prepayId", "prepay-" + order.orderId);
                pay.put("nonceStr", Long.toHexString(order.created));
                pay.put("timeStamp", String.valueOf(now()));
                pay.put("wxSign", "sign-" + order.orderId);
                break;
            case PSBC: {
                String error = backend.useCode(me.mobile, p.get("pscb_sms_code"), "pscb-" + order.orderId);
                if (error != null) return failed(error);
                pay.put("psbcPrepaidCardUrl", "ecny://pay?order_id=" + order.orderId);
                break;
            }
            default:
                return failed("不支持的支付方式");
        }
        order.payType = payType;
        return Backend.legacy(0, "success", pay);
    }

    private Backend.Answer sendPayCode(Backend.User me, String orderId) {
        Order order = myOrder(me, orderId);
        if (order == null) return failed("订单不存在");
        if (order.status != UNPAID) return failed("订单无需支付");
        Backend.Answer sent = backend.sendCode(me.mobile, "pscb-" + orderId);
        return sent.code == 200 ? Backend.legacy(0, "success", sent.result) : failed(sent.message);
    }

    private Backend.Answer status(Backend.User me, String orderId) {
        State s = state(me.userId);
        expireOrders(s);
        Order order = myOrder(me, orderId);
        if (order == null) return failed("订单不存在");
        Map<String, Object> st = new LinkedHashMap<>();
        st.put("order_id", order.orderId);
        st.put("status", order.status);
        return Backend.legacy(0, "success", st);
    }

    private Backend.Answer success(Backend.User me, String orderId) {
        Order order = myOrder(me, orderId);
        if (order == null) return failed("订单不存在");
        if (order.status != PAID) return failed("订单未支付");
        Map<String, Object> ok = new LinkedHashMap<>();
        int which = order.product.get("teacher_name").getAsString().startsWith("李") ? 0 : 1;
        String[] teacher = Backend.TEACHERS[which];
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", which + 1);
        t.put("name", teacher[0]);
        t.put("icon", backend.url() + "/files/qr-" + teacher[1] + ".png");
        ok.put("has_teacher", true);
        ok.put("has_class_teacher", false);
        ok.put("class_teacher_info", t);
        ok.put("teacher_qr", Collections.singletonList(backend.url() + "/files/qr-" + teacher[1] + ".png"));
        ok.put("has_activity", true);
        ok.put("success_content", Collections.singletonList(order.product.get("name").getAsString()));
        return Backend.legacy(0, "success", ok);
    }

    // ---- my orders ----

    /** The order's courses as the order list and detail show them, with its gifts chosen. */
    private List<Map<String, Object>> courses(Order o) {
        Map<String, Object> a = activity(o.product);
        Map<String, Object> material = (Map<String, Object>) a.get("self_material_info");
        if (material != null) {
            for (Map<String, Object> pk : (List<Map<String, Object>>) material.get("package_list")) {
                List<Integer> chosen = o.gifts.getOrDefault((Integer) pk.get("package_id"), Collections.emptyList());
                for (Map<String, Object> g : (List<Map<String, Object>>) pk.get("gift_list")) {
                    g.put("is_selected", chosen.contains(((Number) g.get("id")).intValue()));
                }
            }
        }
        return Collections.singletonList(a);
    }

    private static boolean ships(Order o) {
        return o.product.getAsJsonArray("packages").size() > 0;
    }

    private Map<String, Object> listed(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", o.orderId);
        m.put("status", o.status);
        m.put("price", amount(o.price));
        m.put("activity_list", courses(o));
        m.put("has_logistic_message", o.expressNo != null && !o.shipmentSeen);
        m.put("logistic_status", o.expressNo == null ? 1 : 2);
        m.put("has_unfilled_address", ships(o) && o.address == null);
        m.put("expire_time", o.expire);
        return m;
    }

    /** A page of the user's orders, newest first, of one status or all (no status). */
    private Backend.Answer orderList(Backend.User me, Map<String, String> p) {
        State s = state(me.userId);
        expireOrders(s);
        String status = p.get("status");
        int from = p.get("position") == null ? 0 : (int) Double.parseDouble(p.get("position"));
        int count = p.get("offset") == null ? 10 : (int) Double.parseDouble(p.get("offset"));
        List<Order> matching = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            Order o = s.orders.get(i);
            if (status == null || status.isEmpty() || o.status == (int) Double.parseDouble(status)) matching.add(o);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(matching.size(), from + count); i++) list.add(listed(matching.get(i)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_logistic_message", shipped(me.userId));
        data.put("total", matching.size());
        data.put("list", list);
        return Backend.legacy(0, "success", data);
    }

    /** The user has an order shipped since they last opened it: the logistics dot. */
    boolean shipped(int userId) {
        for (Order o : state(userId).orders) if (o.expressNo != null && !o.shipmentSeen) return true;
        return false;
    }

    private Backend.Answer orderInfo(Backend.User me, String orderId) {
        State s = state(me.userId);
        expireOrders(s);
        Order o = myOrder(me, orderId);
        if (o == null) return failed("订单不存在");
        if (o.expressNo != null) o.shipmentSeen = true;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", o.status);
        d.put("fee", amount(o.price));
        d.put("discount", amount(o.couponPrice));
        d.put("is_coupon", o.coupons.isEmpty() ? 0 : 1);
        d.put("expire_time", o.expire);
        d.put("is_multi_product", false);
        d.put("multi_product_name", "");
        d.put("is_continue_product", false);
        d.put("continue_product_discount", "");
        d.put("activity_list", courses(o));
        d.put("has_package", ships(o) ? 1 : 0);
        d.put("has_address", ships(o)); // the order has an address part: its gifts ship
        d.put("has_unfilled_address", ships(o) && o.address == null);
        Map<String, Object> address = new LinkedHashMap<>();
        if (o.address != null) address.putAll(o.address);
        d.put("address", address);
        if (ships(o)) {
            Map<String, Object> pk = new LinkedHashMap<>();
            pk.put("status", o.expressNo == null ? 1 : 2);
            pk.put("express_id", o.orderId + "-1");
            List<Map<String, Object>> goods = new ArrayList<>();
            for (List<Integer> ids : o.gifts.values()) {
                for (int id : ids) goods.add(gift(o, id));
            }
            pk.put("good_list", goods);
            pk.put("has_content", false);
            pk.put("content", "");
            d.put("package_list", Collections.singletonList(pk));
        }
        String[] teacher = Backend.TEACHERS[o.product.get("teacher_name").getAsString().startsWith("李") ? 0 : 1];
        d.put("has_teacher", o.status == PAID);
        d.put("teacher_qr", Collections.singletonList(backend.url() + "/files/qr-" + teacher[1] + ".png"));
        boolean offline = o.product.get("product_type").getAsInt() == 9;
        d.put("show_online_text", offline ? "" : backend.url() + "/web/protocol/online");
        d.put("show_offline_text", offline ? backend.url() + "/web/protocol/offline" : "");
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("order_id", o.orderId);
        payment.put("order_time", o.created);
        payment.put("order_type", "线上订单");
        payment.put("pay_time", o.payTime);
        payment.put("pay_type", o.payType);
        payment.put("cancel_time", o.cancelTime);
        d.put("payment", payment);
        return Backend.legacy(0, "success", d);
    }

    private static Map<String, Object> gift(Order o, int id) {
        for (JsonElement pk : o.product.getAsJsonArray("packages")) {
            for (JsonElement g : pk.getAsJsonObject().getAsJsonArray("gifts")) {
                if (g.getAsJsonObject().get("id").getAsInt() == id) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", id);
                    m.put("name", g.getAsJsonObject().get("name").getAsString());
                    m.put("is_selected", true);
                    return m;
                }
            }
        }
        throw new IllegalStateException("no gift " + id);
    }

    private Backend.Answer cancelOrder(Backend.User me, String orderId) {
        State s = state(me.userId);
        expireOrders(s);
        Order o = myOrder(me, orderId);
        if (o == null) return failed("订单不存在");
        if (o.status != UNPAID) return failed(o.status == PAID ? "订单已支付，无法取消" : "订单已取消");
        cancel(s, o);
        return Backend.legacy(0, "success", Collections.singletonMap("order_id", o.orderId));
    }

    /** Another choice of a package's gifts, while the order is unpaid. */
    private Backend.Answer giftChange(Backend.User me, Map<String, String> p) {
        Order o = myOrder(me, p.get("order_id"));
        if (o == null) return failed("订单不存在");
        if (o.status != UNPAID) return failed("订单已支付，无法更换礼品");
        int packageId = (int) Double.parseDouble(p.getOrDefault("package_id", "0"));
        JsonObject pk = null;
        for (JsonElement e : o.product.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("package_id").getAsInt() == packageId) pk = e.getAsJsonObject();
        }
        if (pk == null) return failed("礼包不存在");
        List<Integer> ids = ints(p.get("gift_id_list"));
        if (ids.size() != pk.get("gift_option_count").getAsInt()) return failed("请选择" + pk.get("gift_option_count").getAsInt() + "个礼物");
        for (int id : ids) {
            boolean inPackage = false;
            for (JsonElement g : pk.getAsJsonArray("gifts")) inPackage |= g.getAsJsonObject().get("id").getAsInt() == id;
            if (!inPackage) return failed("礼物不存在");
        }
        o.gifts.put(packageId, ids);
        return Backend.legacy(0, "success", null);
    }

    /** Where the order's package goes and, once shipped, its tracking steps. */
    private Backend.Answer express(Backend.User me, String orderId, String expressId) {
        Order o = myOrder(me, orderId);
        if (o == null || !(o.orderId + "-1").equals(expressId)) return failed("物流信息不存在");
        if (o.expressNo == null) return failed("包裹尚未发货");
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"province", "city", "district", "content", "receiver", "phone"}) d.put(k, o.address.get(k));
        d.put("express_company", "示例快递");
        d.put("express_no", o.expressNo);
        List<Map<String, Object>> steps = new ArrayList<>();
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(o.payTime * 1000L)));
        step.put("context", "包裹已从仓库发出，寄往" + o.address.get("city"));
        steps.add(step);
        d.put("detail_list", steps);
        return Backend.legacy(0, "success", d);
    }

    // ---- gift codes ----

    private JsonObject giftCode(String code) {
        if (code == null) return null;
        for (JsonElement e : catalogue.getAsJsonArray("gift_codes")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private Backend.Answer codeInfo(Backend.User me, String code) {
        JsonObject gift = giftCode(code);
        if (gift == null) return failed("兑换码不存在，请核对后重新输入");
        Integer by = redeemedBy.get(gift.get("code").getAsString());
        if (by != null && by != me.userId) return Backend.legacy(CODE_USED_ELSEWHERE, "该兑换码已被使用", null);
        JsonObject product = product(gift.get("product_id").getAsString());
        String qr = gift.get("teacher_qr").getAsString();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", gift.get("code").getAsString());
        d.put("product_name", product.get("name").getAsString());
        d.put("start_time", now() + product.get("days").getAsInt() * DAY);
        d.put("banner", "");
        d.put("has_package", product.getAsJsonArray("packages").size() > 0 ? 1 : 0);
        d.put("success_content", "恭喜您成功兑换《" + product.get("name").getAsString() + "》");
        d.put("has_teacher", !qr.isEmpty());
        d.put("teacher_qr", qr.isEmpty() ? "" : backend.url() + "/files/qr-" + qr + ".png");
        d.put("address", state(me.userId).address);
        d.put("is_used", by != null);
        return Backend.legacy(0, "success", d);
    }

    /** Redeems the code: the course becomes a paid order of nothing, its gifts shipping to the address given. */
    private Backend.Answer exchange(Backend.User me, Map<String, String> p) {
        JsonObject gift = giftCode(p.get("code"));
        if (gift == null) return failed("兑换码不存在，请核对后重新输入");
        String code = gift.get("code").getAsString();
        if (redeemedBy.containsKey(code)) return failed("该兑换码已被使用");
        JsonObject product = product(gift.get("product_id").getAsString());
        Order order = new Order();
        if (product.getAsJsonArray("packages").size() > 0) {
            Map<String, Object> address = new LinkedHashMap<>();
            for (String k : new String[]{"receiver", "phone", "province", "city", "district", "content"}) {
                String v = p.get(k);
                if (v == null || v.trim().isEmpty()) return failed("请完善收货信息");
                address.put(k, v.trim());
            }
            if (!((String) address.get("phone")).matches("1\\d{10}")) return failed("请输入正确的手机号");
            address.put("address", address.get("province") + " " + address.get("city") + " " + address.get("district")
                    + " " + address.get("content"));
            order.address = address;
            for (JsonElement e : product.getAsJsonArray("packages")) {
                JsonObject pk = e.getAsJsonObject();
                List<Integer> ids = new ArrayList<>();
                for (int i = 0; i < pk.get("gift_option_count").getAsInt(); i++) {
                    ids.add(pk.getAsJsonArray("gifts").get(i).getAsJsonObject().get("id").getAsInt());
                }
                order.gifts.put(pk.get("package_id").getAsInt(), ids);
            }
        }
        redeemedBy.put(code, me.userId);
        order.orderId = String.format("SO%06d", nextOrder++);
        order.userId = me.userId;
        order.product = product;
        order.price = BigDecimal.ZERO;
        order.created = now();
        order.expire = order.created;
        paid(order);
        state(me.userId).orders.add(order);
        return Backend.legacy(0, "success", null);
    }

    static String amount(BigDecimal v) {
        BigDecimal cents = v.setScale(2, RoundingMode.HALF_UP);
        return cents.stripTrailingZeros().scale() <= 0 ? cents.setScale(0, RoundingMode.UNNECESSARY).toPlainString()
                : cents.toPlainString();
    }
}
