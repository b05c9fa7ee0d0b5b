/*
 * Part of the stand-in backend (see StubServer): the more tab's screens. The staff of a shop
 * account (the list by shop and role, one member's details and rights, unbinding, work times,
 * the days of documents a member may see), a member's performance since it was last cleared, the
 * company's business card, the subscription's remaining time and its renewal, the plans bought
 * (from the trial by a shop, from the account center by an account) and what a page sells (market
 * buys), the account's red bags (table red_bags, filled by a test's addRedBag; one named by a plan
 * or renewal is taken off its price and used up), the feedback sent
 * (table feedback), the staff's customer service chat account, and the cashier's receipts of a
 * document. The super administrator's handover log (table super_admin_log) is read only: the
 * handover is asked for on a page this server doesn't serve, so nothing here writes it.
 *
 * Staff are the account area's "staff" places: account (null: free, to be bound by scanning its
 * code), shop (the shop account), name, group_id (1 admin, 2 sale, 4 micro store, 5 goods keeper),
 * user_key; this area adds store (the shop, a "stores" row, it works in: the first one when not
 * set), work_time (JSON), commission_time (when its performance was last cleared) and the rights
 * set_staff sends, under their own names. Documents are the customer area's "orders" (who sold
 * one: its staff_id, else the shop's first place, as the analysis area counts it).
 *
 * The subscription lives on the "shops" row: sub_type (1 trial, 2 paid), sub_start and
 * sub_expire (seconds); a shop has none at first (a trial with no days left: no trial passes by
 * itself). Its own table, pay_orders_more: the renewals and plans ordered (shop, or account for a
 * plan bought in the account center, kind, goods_id, quantity, price, channel, status). Paying is
 * the pay provider's part, which this machine has not: an order stays unpaid and the expiry stays
 * as it is; only a test's own call ({@link #setSubscription}) changes it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MoreApi implements StubServer.Area {
    public static final int ERR_NOT_FOUND = 4004;
    public static final int ERR_REFUSED = 4003;
    /** A year of the subscription for one shop, as renewals sell it. */
    public static final BigDecimal RENEWAL_PRICE = new BigDecimal("1980.00");
    private static final long DAY = 86400;
    private static final Map<Integer, String> ROLES = Map.of(2, "sale", 1, "admin", 4, "micro_store", 5, "product_manager");
    /** What a request carries besides its fields, and what set_staff may not change. */
    private static final Set<String> NOT_RIGHTS = Set.of("key", "account_key", "api_time", "api_version", "app_version",
            "lang", "app_pid", "id", "staff_id", "account", "shop", "store", "group_id", "user_key", "work_time",
            "commission_time", "bind_key", "chat_password");

    private final StubServer server;
    private final Store.Table staff;
    private final Store.Table stores;
    private final Store.Table shops;
    private final Store.Table orders;

    public MoreApi(StubServer s) {
        server = s;
        staff = s.store.table("staff");
        stores = s.store.table("stores");
        shops = s.store.table("shops");
        orders = s.store.table("pay_orders_more");
        s.on("user/admin_to_get_all_list", this::staffList);
        s.on("user/get_staff", r -> Replies.map("info", staffJson(placeOf(r))));
        s.on("user/set_staff", this::setStaff);
        s.on("user/unbind_staff", this::unbind);
        s.on("user/unbind_admin_staff", this::unbind);
        s.on("user/set_staff_work_time", this::setWorkTime);
        s.on("data/get_staff_turnover", r -> Replies.map("ret", turnover(placeOf(r))));
        s.on("data/delete_staff_turnover", this::clearTurnover);
        s.on("user/set_company_info", this::setCompany);
        s.on("user/get_renewal_info", this::renewalInfo);
        s.on("user/renewal", this::renewal);
        s.on("user/buy_software_package", this::buyPlan);
        s.on("order/update_payment", this::updatePayment);
        s.on("user/market_buy", r -> marketOrder(r, "market"));
        s.on("user/purchase_gift_for_seller", r -> marketOrder(r, "gift"));
        s.on("user/get_redbag_list", this::redBags);
        s.on("user/add_faq", this::feedback);
        s.on("user/get_super_admin_log", this::superAdminLog);
        s.on("user/get_huanxin_im_account", this::chatAccount);
    }

    // ---------------------------------------------------------------- for tests and other areas

    /** A test's own call: a free staff place of the role (group) in the shop account's first shop. */
    public Map<String, Object> addStaff(long shop, String name, int group) {
        return staff.insert(Replies.map("account", null, "shop", shop, "name", name, "group_id", group, "user_key", ""));
    }

    /** The subscription as user/startup carries it: type, its name, the days left and the days used (none set: a trial with none left). */
    public Map<String, Object> subscription(long shop) {
        Map<String, Object> s = shops.get(shop);
        long now = now();
        if (s.get("sub_expire") == null) {
            return Replies.map("type", 1, "type_name", "Trial", "last_days", 0, "working_days", 0);
        }
        long left = (long) s.get("sub_expire") - now;
        int type = (int) s.get("sub_type");
        return Replies.map("type", type, "type_name", type == 1 ? "Trial" : "Ultimate",
                "last_days", (int) Math.floorDiv(left + DAY - 1, DAY), "working_days", (int) ((now - (long) s.get("sub_start")) / DAY));
    }

    /** A test's own call: the shop's subscription of this type, begun usedDays ago and ending in daysLeft. */
    public void setSubscription(long shop, int type, int usedDays, int daysLeft) {
        Map<String, Object> s = shops.get(shop);
        long now = now();
        s.put("sub_type", type);
        s.put("sub_start", now - usedDays * DAY);
        s.put("sub_expire", now + daysLeft * DAY);
    }

    /** The renewals and plans ordered by the shop account, oldest first. */
    public List<Map<String, Object>> payOrders(long shop) {
        return orders.where(o -> Long.valueOf(shop).equals(o.get("shop")));
    }

    // ---------------------------------------------------------------- staff

    private long shopOf(Request r) {
        return (Long) server.area(AccountApi.class).shopOf(r.param("key")).get("id");
    }

    /** The staff place named by staff_id, of the caller's shop account. */
    private Map<String, Object> placeOf(Request r) {
        long shop = shopOf(r);
        Map<String, Object> p = staff.get(r.longParam("staff_id", -1));
        if (p == null || !Long.valueOf(shop).equals(p.get("shop"))) {
            throw new Failure(ERR_NOT_FOUND, "Staff not found");
        }
        return p;
    }

    private long storeOf(Map<String, Object> place) {
        if (place.get("store") == null) {
            Map<String, Object> first = stores.first(st -> place.get("shop").equals(st.get("user")));
            return first == null ? 0 : (Long) first.get("id");
        }
        return (Long) place.get("store");
    }

    /** A staff place as the Staff bean reads it: its role, binding, code to bind, work time and rights. */
    private Map<String, Object> staffJson(Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        p.forEach((k, v) -> {
            if (!NOT_RIGHTS.contains(k)) {
                out.put(k, v);
            }
        });
        Object bound = p.get("account");
        Map<String, Object> shop = shops.get((Long) p.get("shop"));
        boolean owner = bound != null && bound.equals(shop.get("owner"));
        Map<String, Object> account = bound == null ? null : server.store.table("accounts").get((Long) bound);
        out.put("id", p.get("id"));
        out.put("shop_id", storeOf(p));
        out.put("group_id", p.get("group_id"));
        out.put("role", owner ? "admin" : ROLES.getOrDefault(((Number) p.get("group_id")).intValue(), ""));
        out.put("used", bound == null ? 0 : 1);
        out.put("status", 1);
        out.put("editable", owner ? 0 : 1);
        out.put("allow_bind", 1);
        out.put("account_info", account == null ? null : Replies.map("phone", account.get("phone")));
        String bind = "{\"action\":\"staff.bind\",\"data\":{\"id\":" + p.get("id") + ",\"user_id\":" + p.get("shop") + "}}";
        out.put("qrcode_img", bound != null ? null
                : server.baseUrl() + "qrcode.png?text=" + URLEncoder.encode(bind, StandardCharsets.UTF_8));
        out.put("work_time", p.getOrDefault("work_time", Replies.map("status", 0)));
        return out;
    }

    /** The shop account's staff by role ("sale", "admin", ...), each role's by the shop they work in. */
    private Object staffList(Request r) {
        long shop = shopOf(r);
        Map<String, Object> roles = new LinkedHashMap<>();
        for (String role : List.of("sale", "admin", "micro_store", "product_manager")) {
            roles.put(role, new LinkedHashMap<String, Object>());
        }
        for (Map<String, Object> p : staff.where(x -> Long.valueOf(shop).equals(x.get("shop")))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> byStore = (Map<String, Object>) roles.get(ROLES.get(((Number) p.get("group_id")).intValue()));
            if (byStore == null) {
                continue;
            }
            long store = storeOf(p);
            Map<String, Object> st = stores.get(store);
            @SuppressWarnings("unchecked")
            Map<String, Object> group = (Map<String, Object>) byStore.computeIfAbsent(String.valueOf(store), k ->
                    Replies.map("shop_name", st == null ? "" : st.get("name"), "staff_list", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) group.get("staff_list");
            list.add(staffJson(p));
        }
        return Replies.map("staff_list", roles);
    }

    /** The name and the rights sent are kept as they are sent (each right 0 or 1, view_doc_days a number). */
    private Object setStaff(Request r) {
        Map<String, Object> p = placeOf(r);
        for (Map.Entry<String, String> f : r.params.entrySet()) {
            if (NOT_RIGHTS.contains(f.getKey())) {
                continue;
            }
            if (f.getKey().equals("name") && f.getValue().trim().isEmpty()) {
                throw new Failure(1, "Enter a name");
            }
            if (f.getKey().equals("view_doc_days") && !f.getValue().trim().matches("\\d+")) {
                throw new Failure(1, "The days are a whole number");
            }
            p.put(f.getKey(), f.getKey().equals("name") ? f.getValue().trim() : f.getValue());
        }
        return Replies.map("msg", "Saved");
    }

    /** Frees the place from the account bound to it; the shop's owner keeps its own place. */
    private Object unbind(Request r) {
        Map<String, Object> p = placeOf(r);
        if (p.get("account") != null && p.get("account").equals(shops.get((Long) p.get("shop")).get("owner"))) {
            throw new Failure(ERR_REFUSED, "The shop's owner cannot be unbound");
        }
        p.put("account", null);
        p.put("user_key", "");
        return null;
    }

    /** work_time (JSON) for the member, or with set_all=1 for every member of the shop account. */
    private Object setWorkTime(Request r) {
        Map<String, Object> p = placeOf(r);
        JsonElement time = JsonParser.parseString(r.required("work_time"));
        if (!time.isJsonObject()) {
            throw new Failure(1, "work_time is not a work time");
        }
        List<Map<String, Object>> places = "1".equals(r.param("set_all"))
                ? staff.where(x -> p.get("shop").equals(x.get("shop"))) : List.of(p);
        for (Map<String, Object> x : places) {
            x.put("work_time", server.gson.fromJson(time, Map.class));
        }
        return null;
    }

    /**
     * The member's sales since its performance was last cleared: the days it sold on, its sales
     * documents, the pieces, the amount (returns count against), what its sales brought in and what
     * its returns paid out.
     */
    private Map<String, Object> turnover(Map<String, Object> p) {
        long since = ((Number) p.getOrDefault("commission_time", 0L)).longValue();
        long shop = (Long) p.get("shop");
        Map<String, Object> first = staff.first(x -> Long.valueOf(shop).equals(x.get("shop")));
        Set<String> days = new HashSet<>();
        int docs = 0;
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (Map<String, Object> d : server.store.table("orders").where(o -> Long.valueOf(shop).equals(o.get("shop"))
                && !Boolean.TRUE.equals(o.get("deleted")))) {
            int type = FinanceApi.money(d.get("type")).intValue();
            Object seller = d.get("staff_id") != null ? FinanceApi.money(d.get("staff_id")).longValue() : first.get("id");
            long time = FinanceApi.epoch(d.get("ctime"));
            // The second a clearing was made in counts as cleared.
            if (type != 1 && type != 3 || !p.get("id").equals(seller) || time < since || since > 0 && time == since) {
                continue;
            }
            days.add(Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()).toLocalDate().toString());
            BigDecimal sign = type == 3 ? BigDecimal.ONE.negate() : BigDecimal.ONE;
            docs += type == 1 ? 1 : 0;
            goods = goods.add(FinanceApi.money(d.get("quantity")).multiply(sign));
            amount = amount.add(FinanceApi.signed(d));
            if (type == 1) {
                income = income.add(FinanceApi.money(d.get("paid_price")));
            } else {
                out = out.add(FinanceApi.money(d.get("paid_price")));
            }
        }
        return Replies.map("commission_time", since, "total", Replies.map("day_total", String.valueOf(days.size()),
                "doc_total", String.valueOf(docs), "goods_total", goods.stripTrailingZeros().toPlainString(),
                "order_total", FinanceApi.plain(amount), "income_total", FinanceApi.plain(income),
                "expenditure_total", FinanceApi.plain(out)));
    }

    private Object clearTurnover(Request r) {
        placeOf(r).put("commission_time", now());
        return null;
    }

    // ---------------------------------------------------------------- business card

    /** The card's fields sent are kept on the shop account (what user/get_company_info gives back). */
    private Object setCompany(Request r) {
        Map<String, Object> shop = server.area(AccountApi.class).shopOf(r.param("key"));
        Map<String, String> fields = Map.of("company_city", "city", "company_tel", "phone", "company_add", "address",
                "company_avatar", "company_avatar");
        fields.forEach((param, field) -> {
            if (r.param(param) != null) {
                shop.put(field, r.param(param));
            }
        });
        return null;
    }

    // ---------------------------------------------------------------- subscription and plans

    /** A year more for each shop of the shop account: its price, and each shop's expiry now and after. */
    private Object renewalInfo(Request r) {
        long shop = shopOf(r);
        long expire = (long) shops.get(shop).getOrDefault("sub_expire", now());
        long from = Math.max(expire, now());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> st : stores.where(st -> Long.valueOf(shop).equals(st.get("user")))) {
            list.add(Replies.map("name", st.get("name"), "renewal_price", RENEWAL_PRICE, "endtime", expire,
                    "new_expire_time", from + 365 * DAY, "renewal_days", 365));
        }
        return Replies.map("info", Replies.map("goods", Replies.map("id", "renewal_year", "name", "One year",
                "price", RENEWAL_PRICE, "desc", "One more year for each shop"), "shop_list", list));
    }

    private Object renewal(Request r) {
        long shop = shopOf(r);
        int shopCount = stores.where(st -> Long.valueOf(shop).equals(st.get("user"))).size();
        if (!"renewal_year".equals(r.param("goods_id")) || r.longParam("goods_quantity", -1) != shopCount) {
            throw new Failure(ERR_REFUSED, "Renew every shop of the account");
        }
        BigDecimal price = RENEWAL_PRICE.multiply(BigDecimal.valueOf(shopCount));
        Map<String, Object> bag = redBagOf(r);
        Object ordered = order(shop, null, "renewal", "renewal_year", shopCount, lessRedBag(price, bag), r);
        useUp(bag);
        return ordered;
    }

    /**
     * A plan of the list (user/software_package_list) at its price, less a valid coupon's discount
     * and the caller's red bag named by redbag_code (used up once ordered): for the account of
     * account_key (the account center buys with it), else for the user key's shop.
     */
    private Object buyPlan(Request r) {
        Long account = r.param("account_key", "").isEmpty() ? null
                : (Long) server.area(AccountApi.class).accountOfKey(r.param("account_key")).get("id");
        Long shop = account != null ? null : shopOf(r);
        Map<String, Object> plan = AccountApi.PLANS.stream().filter(p -> p.get("goods_id").equals(r.param("goods_id")))
                .findFirst().orElseThrow(() -> new Failure(ERR_NOT_FOUND, "This plan is not on sale"));
        BigDecimal price = new BigDecimal((String) plan.get("price"));
        String coupon = r.param("coupon_code", "");
        Map<String, Object> c = coupon.isEmpty() ? null : server.store.table("coupons").first(x -> coupon.equals(x.get("code")));
        if (c != null) {
            price = price.subtract(FinanceApi.money(c.get("discount"))).max(BigDecimal.ZERO);
        }
        Map<String, Object> bag = redBagOf(r);
        Object ordered = order(shop, account, "plan", (String) plan.get("goods_id"), 1, lessRedBag(price, bag), r);
        useUp(bag);
        return ordered;
    }

    /** The red bag named by redbag_code among the caller's (as user/get_redbag_list lists them), null when none is named or held. */
    private Map<String, Object> redBagOf(Request r) {
        String code = r.param("redbag_code", "");
        if (code.isEmpty()) {
            return null;
        }
        Object account = redBagAccount(r);
        return server.store.table("red_bags").first(b -> account.equals(b.get("account")) && code.equals(b.get("code")));
    }

    private static BigDecimal lessRedBag(BigDecimal price, Map<String, Object> bag) {
        return bag == null ? price : price.subtract(FinanceApi.money(bag.get("price"))).max(BigDecimal.ZERO);
    }

    private void useUp(Map<String, Object> bag) {
        if (bag != null) {
            server.store.table("red_bags").delete((Long) bag.get("id"));
        }
    }

    /**
     * An order to pay at the asked total (which must be the price), left unpaid: WeChat's prepay
     * fields (pay_channel 1) or Alipay's order string to pay it with.
     */
    private Object order(Long shop, Long account, String kind, String goods, int quantity, BigDecimal price, Request r) {
        if (price.compareTo(FinanceApi.money(r.param("total_price"))) != 0) {
            throw new Failure(ERR_REFUSED, "The price is " + price.setScale(2, RoundingMode.HALF_UP));
        }
        String channel = r.param("pay_channel", "2");
        Map<String, Object> o = orders.insert(Replies.map("shop", shop, "account", account, "kind", kind, "goods_id", goods,
                "quantity", quantity, "price", price, "channel", channel, "status", "unpaid"));
        String no = "MO" + o.get("id");
        Map<String, Object> info = "1".equals(channel)
                ? Replies.map("prepay_id", no, "nonce_str", Long.toHexString(now() * 31 + (Long) o.get("id")), "sign", "",
                "time_start", String.valueOf(now()))
                : Replies.map("order_str", "out_trade_no=" + no + "&total_amount=" + price);
        return Replies.map("doc_status", "unpaid", "info", info);
    }

    /** What a page sells (goods_id, goods_quantity) at the total it asks, ordered for the user key's shop and left unpaid. */
    private Object marketOrder(Request r, String kind) {
        return order(shopOf(r), null, kind, r.required("goods_id"), (int) r.longParam("goods_quantity", 1),
                FinanceApi.money(r.required("total_price")), r);
    }

    /** A test's own call: a red bag (a discount code worth price) for the account. */
    public Map<String, Object> addRedBag(long account, String code, BigDecimal price) {
        return server.store.table("red_bags").insert(Replies.map("account", account, "code", code, "price", price));
    }

    /** The account of account_key, else the account bound to user_key's staff place. */
    private Object redBagAccount(Request r) {
        return !r.param("account_key", "").isEmpty() ? server.area(AccountApi.class).accountOfKey(r.param("account_key")).get("id")
                : server.area(AccountApi.class).staffOf(r.param("user_key")).get("account");
    }

    /** The caller's red bags, each with its kind (coupongroup) and its own name (couponInfo: its code and worth). */
    private Object redBags(Request r) {
        Object account = redBagAccount(r);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> b : server.store.table("red_bags").where(b -> account.equals(b.get("account")))) {
            list.add(Replies.map("code", b.get("code"), "price", b.get("price"), "coupongroup", Replies.map("name", "Red bag"),
                    "couponInfo", Replies.map("name", b.get("code") + " (" + FinanceApi.money(b.get("price")).setScale(2, RoundingMode.HALF_UP) + " off)")));
        }
        return Replies.map("list", list);
    }

    /** A staff member's feedback, kept for the vendor to read. */
    private Object feedback(Request r) {
        Map<String, Object> place = server.area(AccountApi.class).staffOf(r.param("key"));
        server.store.table("feedback").insert(Replies.map("shop", place.get("shop"), "staff", place.get("id"),
                "type", r.param("type"), "content", r.required("content"), "ctime", now()));
        return null;
    }

    /** The shop's last request to hand its super administrator to another phone ("super_admin_log"), none when it made none. */
    private Object superAdminLog(Request r) {
        long shop = shopOf(r);
        List<Map<String, Object>> log = server.store.table("super_admin_log").where(l -> Long.valueOf(shop).equals(l.get("shop")));
        return Replies.map("data", log.isEmpty() ? null : log.get(log.size() - 1));
    }

    /** The chat account of the caller's staff place (made on first use), which the customer service logs in with. */
    private Object chatAccount(Request r) {
        Map<String, Object> place = server.area(AccountApi.class).staffOf(r.param("key"));
        if (place.get("chat_password") == null) {
            place.put("chat_password", Long.toHexString(Double.doubleToLongBits(Math.random())));
        }
        return Replies.map("ret", Replies.map("hx_uuid", String.valueOf(place.get("id")), "hx_username", "staff" + place.get("id"),
                "password", place.get("chat_password"), "hx_nickname", place.get("name")));
    }

    // ---------------------------------------------------------------- cashier

    /** The receipts of a document (pos_payment: [{payment_id, price}]) replace its earlier ones. */
    private Object updatePayment(Request r) {
        long shop = shopOf(r);
        Map<String, Object> d = server.store.table("orders").get(r.longParam("id", -1));
        if (d == null || !Long.valueOf(shop).equals(d.get("shop")) || Boolean.TRUE.equals(d.get("deleted"))) {
            throw new Failure(ERR_NOT_FOUND, "Document not found");
        }
        List<?> pays = server.gson.fromJson(r.param("pos_payment", "[]"), List.class);
        BigDecimal paid = BigDecimal.ZERO;
        for (Object p : pays) {
            paid = paid.add(FinanceApi.money(((Map<?, ?>) p).get("price")));
        }
        if (paid.compareTo(FinanceApi.money(d.get("total_price")).abs()) > 0) {
            throw new Failure(1, "More than the document's total");
        }
        d.put("pos_payment", pays);
        d.put("paid_price", paid.setScale(2, RoundingMode.HALF_UP));
        d.put("payment_seller_id", r.param("payment_seller_id", ""));
        return null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
