// The shop area of the backend replacement: products from the catalogue beside it (shop.json),
// and per user in memory their coupons, shipping address, orders and redeemed gift codes. Prices,
// coupon use and order states are computed here. Billing services have no counterpart: an order is
// paid only when it costs nothing or when a test calls markPaid, as the payment provider's notice
// would. The e-CNY card's SMS code goes through Backend's SMS log.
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
    static final int UNUSED = 0, USED = 1, EXPIRED = 2;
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
            order.status = PAID;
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
                return me == null ? notLoggedIn() : couponList(me, p.get("status"), p.get("product_id"));
            case WEB + "user/address/get":
                return me == null ? notLoggedIn() : addressGet(me, p.get("order_id"));
            case WEB + "user/address/update":
                return me == null ? notLoggedIn() : addressSave(me, null, p);
            case WEB + "order/address/add":
                return me == null ? notLoggedIn() : addressSave(me, p.get("order_id"), p);
            case WEB + "order/create":
                return me == null ? notLoggedIn() : create(me, p);
            case WEB + "order/pay":
                return me == null ? notLoggedIn() : pay(me, p);
            case WEB + "order/pscb/prepaid/sms/send":
                return me == null ? notLoggedIn() : sendPayCode(me, p.get("order_id"));
            case WEB + "order/status":
                return me == null ? notLoggedIn() : status(me, p.get("order_id"));
            case WEB + "order/success":
                return me == null ? notLoggedIn() : success(me, p.get("order_id"));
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
                        products.add(Collections.singletonMap("product_id", pid.getAsInt()));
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

    private Backend.Answer couponList(Backend.User me, String status, String productId) {
        int wanted = status == null || status.isEmpty() ? UNUSED : (int) Double.parseDouble(status);
        State s = state(me.userId);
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

    private Backend.Answer create(Backend.User me, Map<String, String> p) {
        JsonObject product = product(p.get("product_id"));
        if (product == null) return failed("商品不存在");
        int productId = product.get("product_id").getAsInt();
        State s = state(me.userId);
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
        order.userId = me.userId;
        order.product = product;
        order.couponPrice = discount;
        order.price = price.subtract(discount).max(BigDecimal.ZERO);
        order.created = now();
        order.expire = order.created + PAY_WINDOW;
        order.status = order.price.signum() == 0 ? PAID : UNPAID;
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
                pay.put("aliPaySign", "alipay_sdk=stand-in&out_trade_no=" + order.orderId + "&total_amount=" + amount(order.price));
                break;
            case WXPAY:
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

    static String amount(BigDecimal v) {
        BigDecimal cents = v.setScale(2, RoundingMode.HALF_UP);
        return cents.stripTrailingZeros().scale() <= 0 ? cents.setScale(0, RoundingMode.UNNECESSARY).toPlainString()
                : cents.toPlainString();
    }
}
