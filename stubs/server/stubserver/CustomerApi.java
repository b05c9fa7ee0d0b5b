/*
 * Part of the stand-in backend (see StubServer): customers and suppliers of a shop, their
 * addresses, points, documents (orders, returns, the initial debt), payments and statements. What
 * a customer owes is never stored: it is computed from the documents and payments kept here.
 *
 * Tables (rows are maps):
 * - customers: the fields the edit screen posts, plus id, shop, type (1 customer, 2 supplier),
 *   ctime, utime, current_point, total_point and addresses (a list of address maps with an id).
 * - orders: the documents of a customer: id, shop, client_id, number, type (1 sale, 2 purchase,
 *   3 return, 4 return to the factory), is_before (1 for the initial debt), total_price,
 *   paid_price (what payments were allocated to it), quantity, ctime, lines (goods lines: goods_id,
 *   sku_id, item_ref, name, color, size, quantity, price), deleted. Returns count against the debt.
 * - payments: money received from (positive) or paid back to (negative) a customer: id, shop,
 *   client_id, number, amount, pays (the payment ways and their amounts), allocations (doc_id,
 *   amount), pay_channel, tag, remark, ctime.
 * - points: a customer's point changes: id, client_id, value, remark, ctime, doc_id, type.
 * - statements: id, shop, client_id, doc_ids, remark, ctime, filter_time.
 * Other areas (the cashier, the order screens) add documents through {@link #addDocument}.
 * A history's share always sends the shared background (setting/share_background.png) as its picture.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class CustomerApi implements StubServer.Area {
    /** The err codes the app reads: a phone number already used, a supplier that can't be deleted. */
    public static final int ERR_PHONE_DUPLICATE = 6054;
    public static final int ERR_CUSTOMER_DEL = 3625;
    public static final int ERR_NOT_FOUND = 4004;
    public static final int ERR_PRINT = 6040;
    public static final int ERR_PRINTER_OFFLINE = 6041;
    static final int PAGE_SIZE = 20;

    /** Fields the app adds to every request; they are not customer data. */
    private static final Set<String> REQUEST_FIELDS = Set.of("key", "api_time", "api_version", "app_version", "lang",
            "app_pid", "ignore_phone", "address_info", "change_auth_phone", "id", "cid");
    /** Customer fields the app reads as numbers: an empty value is left out of the reply. */
    private static final Set<String> NUMBER_FIELDS = Set.of("auth_id", "extend_type", "vip", "client_group_id",
            "staff_id", "cat1_id", "cat2_id", "cat3_id", "cat4_id", "cat5_id", "sex", "age", "vip_card_expire",
            "is_premium", "mask_auth", "mask_bindtime", "itemType", "is_total_item", "promotion_coupon_used_num",
            "promotion_coupon_num");
    /** Customer fields only the server sets. */
    private static final Set<String> SERVER_FIELDS = Set.of("ctime", "utime", "current_point", "total_point", "shop");

    private final StubServer server;
    private final Store.Table customers;
    private final Store.Table orders;
    private final Store.Table payments;
    private final Store.Table points;
    private final Store.Table statements;
    private final Gson gson = new Gson();

    public CustomerApi(StubServer s) {
        server = s;
        customers = s.store.table("customers");
        orders = s.store.table("orders");
        payments = s.store.table("payments");
        points = s.store.table("points");
        statements = s.store.table("statements");
        s.on("customer/add", this::create);
        s.on("customer/edit", this::edit);
        s.on("customer/get", this::get);
        s.on("analysis/get_dashborad_by_client", this::get);
        s.on("customer/del", this::delete);
        s.on("customer/get_by_order", this::list);
        s.on("customer/search", this::list);
        s.on("customer/batch_set_attribute", this::batchSetAttribute);
        s.on("customer/batch_add", this::batchAdd);
        s.on("customer/set_before_debt", this::setInitialDebt);
        s.on("customer/point_edit", this::editPoint);
        s.on("analysis/get_point_list_by_client", this::pointHistory);
        s.on("system/check_vat", this::checkVat);
        s.on("user/get_company_info_by_micro_api", this::companyInfo);
        s.on("analysis/get_debt_list_by_client", this::debtHistory);
        s.on("analysis/recalculated_debt_list", r -> {
            customerOf(r, "id");
            return null;
        });
        s.on("analysis/client_bill", this::clientBill);
        s.on("analysis/client_bill_share", this::clientBillShare);
        s.on("share/client_bill", this::clientBillPage);
        s.on("analysis/get_document_list_by_client", this::tradeHistory);
        s.on("analysis/client_pay_history", this::payHistory);
        s.on("order/get_unpaiddoc_by_client_id", this::unpaidDocs);
        s.on("order/batch_pay_new", this::cashOrder);
        s.on("payment/batch_pay", this::allocatePayment);
        s.on("order/refund_paymore", this::refundPayMore);
        s.on("order/del_payment_record", this::deletePayment);
        s.on("order/get_client_unstatement_doc", this::unstatementDocs);
        s.on("statement/add", this::createStatement);
        s.on("statement/statement_list", this::statementList);
        s.on("statement/get", this::statementGet);
        s.on("statement/get_statement_doc", this::statementDocs);
        s.on("statement/update", this::statementUpdate);
        s.on("statement/del", this::statementDelete);
        s.on("analysis/get_sku_id_by_client_new", this::goodsHistory);
        s.on("analysis/search_sku_id_by_client", this::codeHistory);
        s.on("analysis/get_client_sku_detail_by_sku_id", this::skuDetail);
        s.on("user/get_port_list", this::portList);
        s.on("user/get_aggregate_pay", this::aggregatePayWays);
        s.on("setting/client_bill_template_list", r -> Replies.map("list", new ArrayList<>()));
        s.on("analysis/client_bill_print", this::print);
        s.on("analysis/share_sku_id_by_client", this::print);
        s.on("analysis/share_sku_id_by_client_detail", this::print);
        s.on("analysis/share_sku_id_by_client_detail_date", this::print);
        s.on("analysis/share_document_list_by_client", this::print);
        s.on("analysis/share_document_list_by_client_debt", this::print);
        s.on("analysis/share_client_pay_history", this::print);
        s.on("device_print/print_order", this::print);
        s.on("analysis/get_print_share_url", this::historyShare);
        s.on("share/client_history", this::historyPage);
        s.on("customer/batch_del_order", this::batchDeleteDocs);
    }

    // ---------------------------------------------------------------- for tests and other areas

    /**
     * Records a document of a customer, as the cashier does when an order is placed: type 1 sale,
     * 2 purchase, 3 return, 4 return to the factory. Lines are goods lines (see the class comment).
     */
    public Map<String, Object> addDocument(long clientId, int type, BigDecimal total, List<Map<String, Object>> lines) {
        Map<String, Object> c = customers.get(clientId);
        if (c == null) {
            throw new Failure(ERR_NOT_FOUND, "Customer not found");
        }
        lines = lines == null ? new ArrayList<>() : lines;
        BigDecimal quantity = BigDecimal.ZERO;
        for (Map<String, Object> line : lines) {
            quantity = quantity.add(new BigDecimal(String.valueOf(line.get("quantity"))));
        }
        Map<String, Object> staff = server.store.table("staff").first(p -> c.get("shop").equals(p.get("shop")));
        return orders.insert(Replies.map("shop", c.get("shop"), "staff", staff == null ? 0L : staff.get("id"),
                "client_id", clientId, "number", nextNumber(orders, "D"),
                "type", type, "is_before", 0, "total_price", total.setScale(2, RoundingMode.HALF_UP),
                "paid_price", BigDecimal.ZERO.setScale(2), "quantity", quantity, "ctime", now(), "lines", lines,
                "deleted", false));
    }

    /** What a customer owes now: documents less payments (negative: the shop owes the customer). */
    public BigDecimal debtOf(long clientId) {
        BigDecimal debt = BigDecimal.ZERO;
        for (Map<String, Object> d : docsOf(clientId)) {
            debt = debt.add(signed(d));
        }
        for (Map<String, Object> p : paymentsOf(clientId)) {
            debt = debt.subtract(money(p.get("amount")));
        }
        return debt.setScale(2, RoundingMode.HALF_UP);
    }

    public Map<String, Object> customer(long id) {
        return customers.get(id);
    }

    // ---------------------------------------------------------------- customers

    private Object create(Request r) {
        long shop = shopId(r);
        String name = r.param("name", "").trim();
        if (name.isEmpty()) {
            throw new Failure(1, "missing name");
        }
        checkPhone(r, shop, 0);
        Map<String, Object> row = new LinkedHashMap<>();
        copyFields(r, row);
        row.put("shop", shop);
        row.put("name", name);
        row.put("type", (int) r.longParam("type", 1));
        row.put("ctime", now());
        row.put("utime", now());
        row.put("current_point", 0);
        row.put("total_point", 0);
        row.put("addresses", new ArrayList<Map<String, Object>>());
        Map<String, Object> c = customers.insert(row);
        applyAddresses(c, r.param("address_info"));
        setInitialDebt(c, r.param("pre_debt", "0"));
        Object addressId = defaultAddressId(c);
        return Replies.map("cid", c.get("id"), "address_id", addressId == null ? "" : String.valueOf(addressId));
    }

    private Object edit(Request r) {
        Map<String, Object> c = customerOf(r, "id");
        if (r.params.containsKey("name") && r.param("name", "").trim().isEmpty()) {
            throw new Failure(1, "missing name");
        }
        if (r.params.containsKey("phone")) {
            checkPhone(r, (Long) c.get("shop"), (Long) c.get("id"));
        }
        synchronized (customers) {
            copyFields(r, c);
            c.put("utime", now());
        }
        applyAddresses(c, r.param("address_info"));
        if (r.params.containsKey("pre_debt")) {
            setInitialDebt(c, r.param("pre_debt", "0"));
        }
        return null;
    }

    private Object get(Request r) {
        Map<String, Object> c = customerOf(r, "id");
        BigDecimal debt = debtOf((Long) c.get("id"));
        return Replies.map("info", bean(c), "debt", debt, "negative_cashier", BigDecimal.ZERO);
    }

    private Object delete(Request r) {
        Map<String, Object> c = customerOf(r, "cid");
        customers.delete((Long) c.get("id"));
        return null;
    }

    private Object list(Request r) {
        long shop = shopId(r);
        List<Map<String, Object>> all = select(shop, r.params);
        sort(all, r.param("order", "ctime"), "1".equals(r.param("isasc")));
        int page = (int) Math.max(1, r.longParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : all.subList(from, to)) {
            list.add(bean(c));
        }
        BigDecimal debt = BigDecimal.ZERO;
        BigDecimal owed = BigDecimal.ZERO;
        int premium = 0;
        for (Map<String, Object> c : all) {
            BigDecimal d = debtOf((Long) c.get("id"));
            if (d.signum() > 0) {
                debt = debt.add(d);
            } else {
                owed = owed.add(d.negate());
            }
        }
        return Replies.map("list", list, "list_num", all.size(), "is_last", to >= all.size() ? 1 : 0,
                "purchase_num", String.valueOf(all.size()), "premium_num", String.valueOf(premium),
                "auth_confirm_num", 0, "vip_num", new ArrayList<>(),
                // the debt total only for the orders whose list the tab heads with a debt column
                "summary", List.of("debt", "not_purchase_time").contains(r.param("order", "ctime"))
                        ? Replies.map("debt", debt, "total_debt_amount", debt, "total_banlance_amount", owed) : null);
    }

    /**
     * Sets attributes on the customers a filter selects: with select_all the filter's matches less
     * "ids", else just "ids". "del" deletes them; a supplier that still has a debt is not deleted
     * and comes back in cannot_del_supplier.
     */
    private Object batchSetAttribute(Request r) {
        long shop = shopId(r);
        Map<String, Object> filter = gson.fromJson(r.required("filter"), new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> attribute = gson.fromJson(r.required("attribute"), new TypeToken<Map<String, Object>>() {
        }.getType());
        Set<Long> ids = new HashSet<>();
        Object rawIds = filter.get("ids");
        if (rawIds instanceof List) {
            for (Object id : (List<?>) rawIds) {
                ids.add(new BigDecimal(String.valueOf(id)).longValue());
            }
        }
        boolean selectAll = Boolean.TRUE.equals(filter.get("select_all")) || "1".equals(String.valueOf(filter.get("select_all")));
        Map<String, String> filterParams = new LinkedHashMap<>();
        filter.forEach((k, v) -> {
            if (v instanceof String || v instanceof Number) {
                filterParams.put(k, v instanceof Double && ((Double) v) % 1 == 0 ? String.valueOf(((Double) v).longValue()) : String.valueOf(v));
            }
        });
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> c : selectAll ? select(shop, filterParams) : customers.where(c -> shop == (Long) c.get("shop"))) {
            if (selectAll != ids.contains((Long) c.get("id"))) {
                chosen.add(c);
            }
        }
        List<Object> kept = new ArrayList<>();
        for (Map<String, Object> c : chosen) {
            if ("1".equals(String.valueOf(attribute.get("del")))) {
                if (isSupplier(c) && debtOf((Long) c.get("id"))
                        .signum() != 0) {
                    kept.add(Replies.map("id", c.get("id"), "type", 2, "name", c.get("name"), "debt", debtOf((Long) c.get("id"))));
                } else {
                    customers.delete((Long) c.get("id"));
                }
                continue;
            }
            synchronized (customers) {
                attribute.forEach((k, v) -> c.put(k, v instanceof Double && ((Double) v) % 1 == 0
                        ? String.valueOf(((Double) v).longValue()) : String.valueOf(v)));
                c.put("utime", now());
            }
        }
        if (!kept.isEmpty()) {
            throw new Failure(ERR_CUSTOMER_DEL, "Suppliers with a debt can't be deleted", Replies.map("cannot_del_supplier", kept));
        }
        return Replies.map("num", chosen.size());
    }

    /** Imports contacts: client_list is a JSON array of {name, phone}; a number already kept is skipped. */
    private Object batchAdd(Request r) {
        long shop = shopId(r);
        JsonArray list = JsonParser.parseString(r.required("client_list")).getAsJsonArray();
        int added = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String name = o.has("name") ? o.get("name").getAsString().trim() : "";
            String phone = o.has("phone") ? o.get("phone").getAsString().trim() : "";
            if (name.isEmpty() || (!phone.isEmpty() && customers.first(c -> shop == (Long) c.get("shop") && phone.equals(c.get("phone"))) != null)) {
                continue;
            }
            Map<String, Object> c = customers.insert(Replies.map("shop", shop, "name", name, "phone", phone, "type", 1, "ctime", now(), "utime", now(),
                    "current_point", 0, "total_point", 0, "addresses", new ArrayList<Map<String, Object>>()));
            synchronized (customers) { // the template the import screen sends with each: type, level, categories, seller
                o.entrySet().stream().filter(f -> !Set.of("name", "phone").contains(f.getKey()) && f.getValue().isJsonPrimitive())
                        .forEach(f -> c.put(f.getKey(), "type".equals(f.getKey()) ? f.getValue().getAsInt() : f.getValue().getAsString()));
            }
            added++;
        }
        return Replies.map("num", added);
    }

    private Object setInitialDebt(Request r) {
        Map<String, Object> c = customerOf(r, "id");
        setInitialDebt(c, r.param("pre_debt", "0"));
        return null;
    }

    /** The initial debt is a document of its own (is_before 1), so payments settle it like any other. */
    private void setInitialDebt(Map<String, Object> c, String value) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(value.trim().isEmpty() ? "0" : value.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Failure(1, "The initial debt is not a number");
        }
        long id = (Long) c.get("id");
        Map<String, Object> before = orders.first(d -> id == (Long) d.get("client_id") && Integer.valueOf(1).equals(d.get("is_before")));
        if (before == null) {
            if (amount.signum() == 0) {
                return;
            }
            before = addDocument(id, isSupplier(c) ? 2 : 1, amount, new ArrayList<>());
            before.put("is_before", 1);
            before.put("ctime", c.get("ctime"));
        } else {
            before.put("total_price", amount);
        }
        c.put("pre_debt", amount.toPlainString());
    }

    private void checkPhone(Request r, long shop, long self) {
        String phone = r.param("phone", "").trim();
        if (phone.isEmpty() || "1".equals(r.param("ignore_phone"))) {
            return;
        }
        if (customers.first(c -> shop == (Long) c.get("shop") && self != (Long) c.get("id") && phone.equals(c.get("phone"))) != null) {
            throw new Failure(ERR_PHONE_DUPLICATE, "This phone number is already used by another customer");
        }
    }

    /** The posted customer fields, a field kept as a number (type) as a number; what the server keeps itself (ctime, points, ...) stays as it set it. */
    private static void copyFields(Request r, Map<String, Object> row) {
        r.params.forEach((k, v) -> {
            if (!REQUEST_FIELDS.contains(k) && !"pre_debt".equals(k) && !SERVER_FIELDS.contains(k)) {
                row.put(k, row.get(k) instanceof Number ? (Object) (int) r.longParam(k, ((Number) row.get(k)).intValue()) : v);
            }
        });
    }

    /**
     * address_info is a JSON array of addresses. An address with an id that is kept updates it
     * (is_del "1" deletes it); one without adds a new one. One default at most: the last that says so.
     */
    @SuppressWarnings("unchecked")
    private void applyAddresses(Map<String, Object> c, String json) {
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        JsonElement parsed = JsonParser.parseString(json);
        if (!parsed.isJsonArray()) {
            return;
        }
        synchronized (customers) {
            List<Map<String, Object>> addresses = (List<Map<String, Object>>) c.get("addresses");
            long next = 1;
            for (Map<String, Object> a : addresses) {
                next = Math.max(next, (Long) a.get("id") + 1);
            }
            for (JsonElement e : parsed.getAsJsonArray()) {
                Map<String, Object> in = gson.fromJson(e, new TypeToken<Map<String, Object>>() {
                }.getType());
                String id = in.get("id") == null ? "" : String.valueOf(in.get("id"));
                Map<String, Object> a = null;
                for (Map<String, Object> old : addresses) {
                    if (String.valueOf(old.get("id")).equals(id)) {
                        a = old;
                    }
                }
                if ("1".equals(String.valueOf(in.get("is_del")))) {
                    addresses.remove(a);
                    continue;
                }
                if (a == null) {
                    a = new LinkedHashMap<>();
                    a.put("id", next++);
                    addresses.add(a);
                }
                for (String k : List.of("company_name", "phone", "address", "email", "city", "zip", "country")) {
                    if (in.containsKey(k) || !a.containsKey(k)) { // the app reads every field of an address
                        a.put(k, in.get(k) == null ? "" : String.valueOf(in.get(k)));
                    }
                }
                int def = flag(in.get("default"));
                int sync = flag(in.get("sync_invoice"));
                if (def == 1) {
                    addresses.forEach(o -> o.put("default", 0));
                }
                a.put("default", def);
                a.put("sync_invoice", sync);
            }
        }
    }

    private static int flag(Object v) {
        if (v == null) {
            return 0;
        }
        String s = String.valueOf(v);
        return "true".equals(s) || "1".equals(s) || "1.0".equals(s) ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    private static Object defaultAddressId(Map<String, Object> c) {
        List<Map<String, Object>> addresses = (List<Map<String, Object>>) c.get("addresses");
        for (Map<String, Object> a : addresses) {
            if (Integer.valueOf(1).equals(a.get("default"))) {
                return a.get("id");
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0).get("id");
    }

    /** The customer as CustomerInfoBean reads it, with its debt, sales and points computed. */
    @SuppressWarnings("unchecked")
    Map<String, Object> bean(Map<String, Object> c) {
        Map<String, Object> b = new LinkedHashMap<>();
        c.forEach((k, v) -> {
            if ("shop".equals(k) || "addresses".equals(k)) {
                return;
            }
            if (NUMBER_FIELDS.contains(k) && !isNumber(v)) {
                return;
            }
            b.put(k, v);
        });
        long id = (Long) c.get("id");
        Map<String, Object> addressInfo = new LinkedHashMap<>();
        for (Map<String, Object> a : (List<Map<String, Object>>) c.get("addresses")) {
            addressInfo.put(String.valueOf(a.get("id")), a);
        }
        b.put("address_info", addressInfo);
        if (c.get("debt_limit") != null) {   // kept as money: "-1.00" is no limit, as the edit screen reads it
            b.put("debt_limit", money(c.get("debt_limit")).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        Object addressId = defaultAddressId(c);
        b.put("address_id", addressId == null ? "" : String.valueOf(addressId));
        b.put("debt", debtOf(id));
        b.put("pre_debt", c.getOrDefault("pre_debt", "0"));
        BigDecimal sales = BigDecimal.ZERO;
        BigDecimal goods = BigDecimal.ZERO;
        int count = 0;
        long last = 0;
        for (Map<String, Object> d : docsOf(id)) {
            if (Integer.valueOf(1).equals(d.get("is_before"))) {
                continue;
            }
            sales = sales.add(signed(d));
            goods = goods.add(money(d.get("quantity")));
            count++;
            last = Math.max(last, ((Number) d.get("ctime")).longValue());
        }
        b.put("transaction_money", sales.setScale(2, RoundingMode.HALF_UP).toPlainString());
        b.put("transaction_sum", String.valueOf(count));
        b.put("goods_num", goods.stripTrailingZeros().toPlainString());
        b.put("days_not_purchased", last == 0 ? "" : String.valueOf((now() - last) / 86400));
        b.put("current_point", c.get("current_point"));
        b.put("point", String.valueOf(c.get("current_point")));
        b.put("total_point", String.valueOf(c.get("total_point")));
        return b;
    }

    private static boolean isNumber(Object v) {
        if (v instanceof Number) {
            return true;
        }
        try {
            new BigDecimal(String.valueOf(v).trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The shop's customers that a list or filter request selects: type, keyword (name or phone),
     * vip, cat1_id..cat4_id and staff_id.
     */
    private List<Map<String, Object>> select(long shop, Map<String, String> p) {
        String type = p.getOrDefault("type", "1");
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<Predicate<Map<String, Object>>> tests = new ArrayList<>();
        tests.add(c -> shop == (Long) c.get("shop"));
        if (!type.isEmpty()) {
            tests.add(c -> type.equals(String.valueOf(c.get("type"))));
        }
        if (!keyword.isEmpty()) {
            tests.add(c -> String.valueOf(c.get("name")).toLowerCase(Locale.ROOT).contains(keyword)
                    || String.valueOf(c.getOrDefault("phone", "")).contains(keyword));
        }
        for (String k : List.of("vip", "cat1_id", "cat2_id", "cat3_id", "cat4_id", "staff_id")) {
            String v = p.get(k);
            if (v != null && !v.isEmpty() && !"all".equals(v)) {
                tests.add(c -> v.equals(String.valueOf(c.get(k))));
            }
        }
        return customers.where(c -> tests.stream().allMatch(t -> t.test(c)));
    }

    /** Sorts by one of the list's orders; ctime, utime and anything else by time. */
    private void sort(List<Map<String, Object>> list, String order, boolean asc) {
        Comparator<Map<String, Object>> cmp;
        switch (order) {
            case "debt":
                cmp = Comparator.comparing(c -> debtOf((Long) c.get("id")));
                break;
            case "transaction_money":
            case "transaction_sum":
                cmp = Comparator.comparing(c -> new BigDecimal(String.valueOf(bean(c).get(order))));
                break;
            case "point":
                cmp = Comparator.comparing(c -> ((Number) c.get("current_point")).intValue());
                break;
            case "utime":
                cmp = Comparator.comparing(c -> ((Number) c.get("utime")).longValue());
                break;
            default:
                cmp = Comparator.comparing(c -> ((Number) c.get("ctime")).longValue());
        }
        cmp = cmp.thenComparing(c -> (Long) c.get("id"));
        list.sort(asc ? cmp : cmp.reversed());
    }

    // ---------------------------------------------------------------- points

    private Object editPoint(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        int value = (int) r.longParam("value", 0);
        if (value == 0) {
            throw new Failure(1, "missing value");
        }
        synchronized (customers) {
            int current = ((Number) c.get("current_point")).intValue() + value;
            if (current < 0) {
                throw new Failure(1, "Not enough points");
            }
            c.put("current_point", current);
            if (value > 0) {
                c.put("total_point", ((Number) c.get("total_point")).intValue() + value);
            }
        }
        points.insert(Replies.map("client_id", c.get("id"), "value", (value > 0 ? "+" : "") + value,
                "remark", r.param("remark", ""), "ctime", now(), "doc_id", nextNumber(points, "P"), "type", 0));
        return null;
    }

    private Object pointHistory(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        List<Map<String, Object>> list = points.where(p -> c.get("id").equals(p.get("client_id")));
        list.sort(Comparator.comparing((Map<String, Object> p) -> (Long) p.get("id")).reversed());
        return page(r, list, Replies.map("current_point", c.get("current_point")));
    }

    // ---------------------------------------------------------------- company lookup

    /**
     * VAT numbers and company data come from registries that can't be reached from here: a
     * number is valid when it is a country prefix and digits, and no company is ever found.
     */
    private Object checkVat(Request r) {
        String vat = r.param("vat", r.param("vat_number", "")).replace(" ", "");
        if (!vat.matches("[A-Za-z]{2}[0-9A-Za-z]{2,13}")) {
            throw new Failure(1, "Invalid VAT number");
        }
        return Replies.map("name", "", "address", "");
    }

    private Object companyInfo(Request r) {
        throw new Failure(1, "No company found");
    }

    // ---------------------------------------------------------------- documents and debts

    private List<Map<String, Object>> docsOf(long clientId) {
        List<Map<String, Object>> docs = orders.where(d -> clientId == (Long) d.get("client_id") && !Boolean.TRUE.equals(d.get("deleted")));
        docs.sort(Comparator.comparing((Map<String, Object> d) -> ((Number) d.get("ctime")).longValue())
                .thenComparing(d -> (Long) d.get("id")));
        return docs;
    }

    private List<Map<String, Object>> paymentsOf(long clientId) {
        return payments.where(p -> clientId == (Long) p.get("client_id"));
    }

    /** A document's effect on the debt: returns count negative. */
    private static BigDecimal signed(Map<String, Object> d) {
        BigDecimal total = money(d.get("total_price"));
        int type = ((Number) d.get("type")).intValue();
        return type == 3 || type == 4 ? total.negate() : total;
    }

    private static BigDecimal unpaid(Map<String, Object> d) {
        return money(d.get("total_price")).subtract(money(d.get("paid_price")));
    }

    /** A document as Order and UnPaidOrder read it. */
    private Map<String, Object> order(Map<String, Object> d, Map<String, Object> c) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", String.valueOf(d.get("id")));
        o.put("number", d.get("number"));
        o.put("doc_sn", d.get("number"));
        o.put("type", d.get("type"));
        o.put("is_before", String.valueOf(d.get("is_before")));
        o.put("shop_id", d.get("shop"));
        Map<String, Object> staff = d.get("staff") instanceof Long ? server.store.table("staff").get((Long) d.get("staff")) : null;
        o.put("staff_id", staff == null ? 0 : staff.get("id"));
        o.put("staff_info", Replies.map("id", staff == null ? 0 : staff.get("id"), "name", staff == null ? "" : staff.get("name")));
        o.put("client_id", d.get("client_id"));
        o.put("client_name", c == null ? "" : c.get("name"));
        o.put("client_type", c == null ? 1 : c.get("type"));
        o.put("total_price", signed(d).toPlainString());
        o.put("paid_price", money(d.get("paid_price")).toPlainString());
        BigDecimal open = signed(d).signum() < 0 ? unpaid(d).negate() : unpaid(d);
        o.put("unpaid_price", open.toPlainString());
        o.put("not_paid_price", open.toPlainString());
        o.put("pay_status", money(d.get("paid_price")).signum() == 0 ? 0 : unpaid(d).signum() == 0 ? 2 : 1);
        o.put("quantity", money(d.get("quantity")).stripTrailingZeros().toPlainString());
        o.put("order_quantity_pack", o.get("quantity"));
        o.put("goods_quantity", o.get("quantity"));
        o.put("unshipped_quantity", "0"); // goods leave with the document here
        o.put("calc_price", o.get("total_price"));
        o.put("ctime", String.valueOf(d.get("ctime")));
        o.put("remark", d.getOrDefault("remark", ""));
        o.put("statement_id", d.getOrDefault("statement_id", ""));
        return o;
    }

    private Object debtHistory(Request r) {
        Map<String, Object> c = customerOf(r, "id");
        long id = (Long) c.get("id");
        List<Map<String, Object>> docs = docsOf(id);
        docs.removeIf(d -> unpaid(d).signum() == 0);
        List<Object[]> entries = new ArrayList<>();
        for (Map<String, Object> d : docs) {
            entries.add(new Object[]{((Number) d.get("ctime")).longValue(), order(d, c)});
        }
        // Money received that no document took yet stands in the list too, as a credit.
        for (Map<String, Object> p : paymentsOf(id)) {
            BigDecimal unused = money(p.get("amount")).subtract(allocated(p));
            if (unused.signum() != 0) {
                entries.add(new Object[]{((Number) p.get("ctime")).longValue(), Replies.map("id", String.valueOf(p.get("id")),
                        "number", p.get("number"), "doc_sn", "", "pay_channel", p.get("pay_channel"),
                        "not_used_price", unused.negate().toPlainString(), "calc_price", money(p.get("amount")).negate().toPlainString(),
                        "ctime", String.valueOf(p.get("ctime")), "client_id", p.get("client_id"))});
            }
        }
        entries.sort(Comparator.comparing((Object[] e) -> (Long) e[0]).reversed());
        List<Object> list = new ArrayList<>();
        for (Object[] e : entries) {
            list.add(e[1]);
        }
        return page(r, list, Replies.map("pre_debt", c.getOrDefault("pre_debt", "0"), "is_recalculated", 0,
                "total_debt", debtOf(id), "negative_cashier", BigDecimal.ZERO));
    }

    /**
     * The customer's bill between sday and eday: each document and payment with the running debt,
     * the debt before the period, and the period's totals.
     */
    @SuppressWarnings("unchecked")
    private Object clientBill(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        long id = (Long) c.get("id");
        long from = day(r.param("sday", "1970-01-01"), false);
        long to = day(r.param("eday", LocalDate.now().toString()), true);
        List<Object[]> entries = new ArrayList<>();
        for (Map<String, Object> d : docsOf(id)) {
            entries.add(new Object[]{((Number) d.get("ctime")).longValue(), d, null});
        }
        for (Map<String, Object> p : paymentsOf(id)) {
            entries.add(new Object[]{((Number) p.get("ctime")).longValue(), null, p});
        }
        entries.sort(Comparator.comparing(e -> (Long) e[0]));
        BigDecimal running = BigDecimal.ZERO;
        BigDecimal last = BigDecimal.ZERO;
        BigDecimal docTotal = BigDecimal.ZERO;
        BigDecimal payTotal = BigDecimal.ZERO;
        List<Object> list = new ArrayList<>();
        for (Object[] e : entries) {
            long time = (Long) e[0];
            Map<String, Object> d = (Map<String, Object>) e[1];
            Map<String, Object> p = (Map<String, Object>) e[2];
            BigDecimal change = d != null ? signed(d) : money(p.get("amount")).negate();
            running = running.add(change);
            if (time < from) {
                last = running;
                continue;
            }
            if (time > to) {
                continue;
            }
            if (d != null) {
                docTotal = docTotal.add(change);
                list.add(Replies.map("type", "order", "price", change.toPlainString(), "id", String.valueOf(d.get("id")),
                        "number", d.get("number"), "ctime", String.valueOf(time), "debt", running.toPlainString(),
                        "is_before", d.get("is_before")));
            } else {
                payTotal = payTotal.add(money(p.get("amount")));
                list.add(Replies.map("type", "pay", "price", money(p.get("amount")).toPlainString(), "id", String.valueOf(p.get("id")),
                        "number", p.get("number"), "ctime", String.valueOf(time), "debt", running.toPlainString(),
                        "is_before", 0, "payment_name", payNames(p), "pay_channel", p.get("pay_channel")));
            }
        }
        BigDecimal atEnd = last.add(docTotal).subtract(payTotal);
        return Replies.map("bill", Replies.map("list", list, "client", Replies.map("type", c.get("type"), "name", c.get("name")),
                "doc_total", docTotal.toPlainString(), "pay_total", payTotal.toPlainString(),
                "last_debt", last.toPlainString(), "this_debt", atEnd.toPlainString()));
    }

    /** A link to the bill's page on this server, with the bill's totals as the share's text. */
    @SuppressWarnings("unchecked")
    private Object clientBillShare(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        Map<String, Object> bill = (Map<String, Object>) ((Map<String, Object>) clientBill(r)).get("bill");
        String query = "key=" + enc(r.param("key")) + "&client_id=" + c.get("id") + "&sday=" + enc(r.param("sday", ""))
                + "&eday=" + enc(r.param("eday", ""));
        return Replies.map("url", server.baseUrl() + "share/client_bill?" + query, "title", c.get("name") + " " + r.param("sday", "")
                + " - " + r.param("eday", ""), "content", new String[]{"Debt before: " + bill.get("last_debt"),
                "Documents: " + bill.get("doc_total"), "Paid: " + bill.get("pay_total"), "Debt: " + bill.get("this_debt")});
    }

    /** The bill as a page: its lines with the running debt. */
    @SuppressWarnings("unchecked")
    private Object clientBillPage(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        Map<String, Object> bill = (Map<String, Object>) ((Map<String, Object>) clientBill(r)).get("bill");
        StringBuilder html = new StringBuilder("<html><body><h1>").append(esc(c.get("name"))).append("</h1><table>");
        for (Map<String, Object> line : (List<Map<String, Object>>) bill.get("list")) {
            html.append("<tr><td>#").append(esc(line.get("number"))).append("</td><td>").append(esc(line.get("type")))
                    .append("</td><td>").append(esc(line.get("price"))).append("</td><td>").append(esc(line.get("debt"))).append("</td></tr>");
        }
        html.append("</table><p>Debt: ").append(esc(bill.get("this_debt"))).append("</p></body></html>");
        return new StubServer.Raw("text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String esc(Object v) {
        return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String enc(String v) {
        return java.net.URLEncoder.encode(v == null ? "" : v, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * A link to a page of the customer's history on this server (data_type order: its trades,
     * template sum, or its bill, debt; goods: the goods it took, template sum, each line, detail,
     * or by day, date), with the share picture.
     */
    private Object historyShare(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        String query = "key=" + enc(r.param("key")) + "&client_id=" + c.get("id") + "&data_type=" + enc(r.param("data_type", "order"))
                + "&template_type=" + enc(r.param("template_type", "sum")) + "&sday=" + enc(r.param("sday", "")) + "&eday=" + enc(r.param("eday", ""));
        String shop = String.valueOf(server.area(AccountApi.class).shopOf(r.param("key")).get("name"));
        return Replies.map("url", server.baseUrl() + "share/client_history?" + query, "title", shop + " - " + c.get("name"),
                "client_name", c.get("name"), "customer_name", c.get("name"), "shop_name", shop,
                "sday", r.param("sday", ""), "eday", r.param("eday", ""), "share_pic_url", server.baseUrl() + "setting/share_background.png");
    }

    /** The page a history share links to: the rows of its list, computed as the history screens compute them. */
    @SuppressWarnings("unchecked")
    private Object historyPage(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        String template = r.param("template_type", "sum");
        boolean goods = "goods".equals(r.param("data_type"));
        if (!goods && "debt".equals(template)) {
            return clientBillPage(r);
        }
        List<List<Object>> rows = new ArrayList<>();
        if (!goods) {
            List<Map<String, Object>> docs = docsOf((Long) c.get("id"));
            docs.removeIf(d -> Integer.valueOf(1).equals(d.get("is_before")));
            for (Map<String, Object> d : docs) {
                rows.add(List.of("#" + d.get("number"), dayOf(d.get("ctime")), signed(d).toPlainString(), money(d.get("paid_price")).toPlainString()));
            }
        } else if ("sum".equals(template)) {
            Map<String, Object> all = (Map<String, Object>) goodsHistory(Request.of(r.path, Map.of("key", r.param("key"),
                    "client_id", String.valueOf(c.get("id")), "page_num", String.valueOf(Integer.MAX_VALUE))));
            for (Map<String, Object> g : (List<Map<String, Object>>) all.get("list")) {
                rows.add(List.of(g.get("item_ref"), g.get("name"), g.get("total_quantity"), g.get("total_price")));
            }
        } else {
            Map<String, BigDecimal[]> days = new LinkedHashMap<>();
            for (Map<String, Object> d : docsOf((Long) c.get("id"))) {
                BigDecimal sign = BigDecimal.valueOf(signed(d).signum() < 0 ? -1 : 1);
                for (Map<String, Object> line : (List<Map<String, Object>>) d.get("lines")) {
                    BigDecimal q = money(line.get("quantity")).multiply(sign);
                    BigDecimal sum = q.multiply(money(line.get("price"))).setScale(2, RoundingMode.HALF_UP);
                    if ("detail".equals(template)) {
                        rows.add(List.of(dayOf(d.get("ctime")), "#" + d.get("number"), line.get("item_ref"), line.getOrDefault("color", ""),
                                line.getOrDefault("size", ""), q.stripTrailingZeros().toPlainString(), sum.toPlainString()));
                    } else {
                        BigDecimal[] day = days.computeIfAbsent(dayOf(d.get("ctime")), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                        day[0] = day[0].add(q);
                        day[1] = day[1].add(sum);
                    }
                }
            }
            days.forEach((day, t) -> rows.add(List.of(day, t[0].stripTrailingZeros().toPlainString(), t[1].toPlainString())));
        }
        StringBuilder table = new StringBuilder("<h1>").append(esc(c.get("name"))).append("</h1><table>");
        for (List<Object> row : rows) {
            table.append("<tr>");
            row.forEach(v -> table.append("<td>").append(esc(v)).append("</td>"));
            table.append("</tr>");
        }
        return MainApi.html(String.valueOf(c.get("name")), table.append("</table>").toString());
    }

    private static String dayOf(Object ctime) {
        return java.time.Instant.ofEpochSecond(((Number) ctime).longValue()).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /**
     * The trade history's batch delete: the customer's documents its list shows (with select_all in
     * the filter, all less "ids"; else just "ids") are deleted as the document list deletes them.
     */
    private Object batchDeleteDocs(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        Map<String, Object> filter = gson.fromJson(r.required("filter"), new TypeToken<Map<String, Object>>() {
        }.getType());
        List<Long> ids = longs(filter.get("ids"));
        boolean all = "1".equals(new BigDecimal(String.valueOf(filter.getOrDefault("select_all", 0))).stripTrailingZeros().toPlainString());
        int n = 0;
        for (Map<String, Object> d : docsOf((Long) c.get("id"))) {
            if (!Integer.valueOf(1).equals(d.get("is_before")) && all != ids.contains((Long) d.get("id"))) {
                server.area(FinanceApi.class).deleteOrder(d);
                n++;
            }
        }
        if (n == 0) {
            throw new Failure(1, "Choose the documents to delete");
        }
        return null;
    }

    /**
     * A customer's or supplier's documents (less the initial debt), newest first, as the document
     * list selects them: in the period sent (date_type; custom with sday/eday) and of the drawer's
     * picked kinds (order_type).
     */
    private Object tradeHistory(Request r) {
        Map<String, Object> c = customerOf(r, "id");
        Map<String, String> p = new LinkedHashMap<>(r.params);
        p.put("client_id", String.valueOf(c.get("id")));
        List<Map<String, Object>> docs = server.area(FinanceApi.class).docs(r, p);
        docs.removeIf(d -> Integer.valueOf(1).equals(d.get("is_before")));
        return orderList(r, c, docs);
    }

    private Object orderList(Request r, Map<String, Object> c, List<Map<String, Object>> docs) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal open = BigDecimal.ZERO;
        int openDocs = 0;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : docs) {
            total = total.add(signed(d));
            paid = paid.add(money(d.get("paid_price")));
            quantity = quantity.add(money(d.get("quantity")));
            open = open.add(signed(d).signum() < 0 ? unpaid(d).negate() : unpaid(d));
            openDocs += unpaid(d).signum() == 0 ? 0 : 1;
            list.add(order(d, c));
        }
        String q = quantity.stripTrailingZeros().toPlainString();
        return page(r, list, Replies.map("total_price", total.toPlainString(), "total_paid_price", paid.toPlainString(),
                "total_quantity", q, "total", Replies.map("doc_nums_total", String.valueOf(docs.size()), "quantity_total", q,
                        "goods_quantity_total", q, "price_total", total.toPlainString(), "unpaid_price_total", open.toPlainString(),
                        "unshipped_quantity_total", "0", "contains_unpaid_doc", String.valueOf(openDocs))));
    }

    private Object unpaidDocs(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        String orderType = r.param("order_type", "");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : docsOf((Long) c.get("id"))) {
            int type = ((Number) d.get("type")).intValue();
            boolean isReturn = type == 3 || type == 4;
            if ("return_order".equals(orderType) ? !isReturn : isReturn) {
                continue;
            }
            if (unpaid(d).signum() == 0 && !"all_order".equals(orderType)) {
                continue;
            }
            Map<String, Object> o = order(d, c);
            o.put("ctime", d.get("ctime"));
            o.put("total_price", money(d.get("total_price")));
            o.put("paid_price", money(d.get("paid_price")));
            list.add(o);
        }
        return Replies.map("list", list);
    }

    // ---------------------------------------------------------------- payments

    /**
     * Receives money from a customer: pos_payment holds the payment ways and amounts. The amount
     * settles the documents in doc_ids in their order, or else the oldest unpaid ones; what is
     * left stays on the account (a negative debt). With statement_id, the statement's documents.
     */
    private Object cashOrder(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        List<Map<String, Object>> pays = gson.fromJson(r.param("pos_payment", "[]"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> p : pays) {
            amount = amount.add(money(p.get("price")));
        }
        if (amount.signum() == 0) {
            throw new Failure(1, "Enter an amount");
        }
        List<Long> docIds = new ArrayList<>();
        String statementId = r.param("statement_id", "");
        if (!statementId.isEmpty()) {
            Map<String, Object> st = statements.get(Long.parseLong(statementId));
            if (st == null) {
                throw new Failure(ERR_NOT_FOUND, "Statement not found");
            }
            docIds.addAll(longs(st.get("doc_ids")));
        } else {
            docIds.addAll(idList(r.param("doc_ids", "")));
        }
        Map<String, Object> payment = payments.insert(Replies.map("shop", c.get("shop"), "client_id", c.get("id"),
                "number", nextNumber(payments, "F"), "amount", amount.setScale(2, RoundingMode.HALF_UP), "pays", pays,
                "allocations", new ArrayList<Map<String, Object>>(), "pay_channel", docIds.size() == 1 ? "order_pay" : "batch_pay",
                "tag", r.param("tag", ""), "remark", r.param("remark", ""), "ctime", now(),
                "seller_id", r.param("payment_seller_id", "")));
        allocate(payment, c, docIds);
        return Replies.map("doc_id", String.valueOf(payment.get("id")));
    }

    /** Settles documents with what is left of existing payments (pay_ids). */
    private Object allocatePayment(Request r) {
        List<Long> docIds = idList(r.required("doc_ids"));
        for (long payId : idList(r.required("pay_ids"))) {
            Map<String, Object> p = payments.get(payId);
            if (p == null || (Long) p.get("shop") != shopId(r)) {
                throw new Failure(ERR_NOT_FOUND, "Payment not found");
            }
            allocate(p, customers.get((Long) p.get("client_id")), docIds);
        }
        return null;
    }

    /** Settles the chosen documents with returns of the same customer (refund_ids). */
    private Object refundPayMore(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        List<Map<String, Object>> docs = new ArrayList<>();
        for (long id : idList(r.param("doc_ids", ""))) {
            docs.add(docOf(c, id));
        }
        for (long id : idList(r.param("refund_ids", ""))) {
            Map<String, Object> ret = docOf(c, id);
            BigDecimal left = unpaid(ret);
            for (Map<String, Object> d : docs) {
                BigDecimal part = left.min(unpaid(d));
                if (part.signum() <= 0) {
                    continue;
                }
                d.put("paid_price", money(d.get("paid_price")).add(part));
                ret.put("paid_price", money(ret.get("paid_price")).add(part));
                left = left.subtract(part);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private synchronized void allocate(Map<String, Object> payment, Map<String, Object> c, List<Long> docIds) {
        List<Map<String, Object>> allocations = (List<Map<String, Object>>) payment.get("allocations");
        BigDecimal left = money(payment.get("amount"));
        for (Map<String, Object> a : allocations) {
            left = left.subtract(money(a.get("amount")));
        }
        List<Map<String, Object>> docs = new ArrayList<>();
        if (docIds.isEmpty()) {
            for (Map<String, Object> d : docsOf((Long) c.get("id"))) {
                int type = ((Number) d.get("type")).intValue();
                if (type != 3 && type != 4) {
                    docs.add(d);
                }
            }
        } else {
            for (long id : docIds) {
                docs.add(docOf(c, id));
            }
        }
        for (Map<String, Object> d : docs) {
            BigDecimal part = left.min(unpaid(d));
            if (part.signum() <= 0) {
                continue;
            }
            d.put("paid_price", money(d.get("paid_price")).add(part));
            allocations.add(Replies.map("doc_id", d.get("id"), "amount", part));
            left = left.subtract(part);
        }
    }

    @SuppressWarnings("unchecked")
    private Object deletePayment(Request r) {
        Map<String, Object> p = payments.get(r.longParam("id", -1));
        if (p == null || (Long) p.get("shop") != shopId(r)) {
            throw new Failure(ERR_NOT_FOUND, "Payment not found");
        }
        for (Map<String, Object> a : (List<Map<String, Object>>) p.get("allocations")) {
            Map<String, Object> d = orders.get((Long) a.get("doc_id"));
            if (d != null) {
                d.put("paid_price", money(d.get("paid_price")).subtract(money(a.get("amount"))));
            }
        }
        payments.delete((Long) p.get("id"));
        return null;
    }

    @SuppressWarnings("unchecked")
    private static BigDecimal allocated(Map<String, Object> p) {
        BigDecimal used = BigDecimal.ZERO;
        for (Map<String, Object> a : (List<Map<String, Object>>) p.get("allocations")) {
            used = used.add(money(a.get("amount")));
        }
        return used;
    }

    /** The customer's payments in the period sent (date_type, sday/eday) as FinancialFlow reads them, newest first. */
    @SuppressWarnings("unchecked")
    private Object payHistory(Request r) {
        Map<String, Object> c = customerOf(r, "id");
        long[] period = FinanceApi.period(r);
        List<Map<String, Object>> list = paymentsOf((Long) c.get("id"));
        list.removeIf(p -> !FinanceApi.within(period, p.get("ctime")));
        list.sort(Comparator.comparing((Map<String, Object> p) -> (Long) p.get("id")).reversed());
        List<Object> flows = new ArrayList<>();
        BigDecimal batch = BigDecimal.ZERO;
        BigDecimal single = BigDecimal.ZERO;
        for (Map<String, Object> p : list) {
            BigDecimal amount = money(p.get("amount"));
            if ("batch_pay".equals(p.get("pay_channel"))) {
                batch = batch.add(amount);
            } else {
                single = single.add(amount);
            }
            BigDecimal used = BigDecimal.ZERO;
            List<Object> docs = new ArrayList<>();
            for (Map<String, Object> a : (List<Map<String, Object>>) p.get("allocations")) {
                used = used.add(money(a.get("amount")));
                Map<String, Object> d = orders.get((Long) a.get("doc_id"));
                docs.add(Replies.map("id", String.valueOf(a.get("doc_id")), "number", d == null ? "" : d.get("number"),
                        "price", money(a.get("amount"))));
            }
            List<Map<String, Object>> pays = (List<Map<String, Object>>) p.get("pays");
            flows.add(Replies.map("id", p.get("id"), "number", p.get("number"), "type", 1, "shop_id", p.get("shop"),
                    "client_id", p.get("client_id"), "client_name", c.get("name"), "price", amount, "used_price", used,
                    "payment_id", pays.isEmpty() ? 0 : new BigDecimal(String.valueOf(pays.get(0).get("payment_id"))).longValue(),
                    "payment_name", payNames(p), "pay_channel", p.get("pay_channel"), "tag", p.get("tag"),
                    "remark", p.get("remark"), "ctime", p.get("ctime"), "create_time", p.get("ctime"), "show", 1,
                    "paymentable", 1, "pay_doc", docs));
        }
        return page(r, flows, Replies.map("batch_pay", batch.toPlainString(), "order_pay", single.toPlainString()));
    }

    @SuppressWarnings("unchecked")
    private static String payNames(Map<String, Object> p) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> pay : (List<Map<String, Object>>) p.get("pays")) {
            Object name = pay.get("payment_name") != null ? pay.get("payment_name") : pay.get("pay_name");
            if (name != null) {
                names.add(String.valueOf(name));
            }
        }
        return String.join(",", names);
    }

    // ---------------------------------------------------------------- statements

    private Object unstatementDocs(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        List<Map<String, Object>> docs = docsIn(r, c);
        docs.removeIf(d -> Integer.valueOf(1).equals(d.get("is_before")) || d.get("statement_id") != null);
        String order = r.param("order_by", "ctime");
        Comparator<Map<String, Object>> cmp = "total_price".equals(order) ? Comparator.comparing(CustomerApi::signed)
                : "goods_quantity".equals(order) ? Comparator.comparing(d -> money(d.get("quantity")))
                : Comparator.comparing(d -> ((Number) d.get("ctime")).longValue());
        docs.sort("1".equals(r.param("isasc")) ? cmp : cmp.reversed());
        return orderList(r, c, docs);
    }

    /**
     * Makes a statement of the chosen documents: filter holds select_all and ids (with select_all,
     * the documents to leave out), as the statement screen sends them; only the documents of the
     * period sent ("type"), the ones its list shows.
     */
    private Object createStatement(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        Map<String, Object> filter = gson.fromJson(r.param("filter", "{}"), new TypeToken<Map<String, Object>>() {
        }.getType());
        Set<Long> ids = new HashSet<>(longs(filter.get("ids")));
        boolean selectAll = "1".equals(String.valueOf(filter.get("select_all"))) || Boolean.TRUE.equals(filter.get("select_all"));
        List<Long> docIds = new ArrayList<>();
        for (Map<String, Object> d : docsIn(r, c)) {
            if (Integer.valueOf(1).equals(d.get("is_before")) || d.get("statement_id") != null) {
                continue;
            }
            if (selectAll != ids.contains((Long) d.get("id"))) {
                docIds.add((Long) d.get("id"));
            }
        }
        if (docIds.isEmpty()) {
            throw new Failure(1, "Choose the documents of the statement");
        }
        Map<String, Object> st = statements.insert(Replies.map("shop", c.get("shop"), "client_id", c.get("id"),
                "number", nextNumber(statements, "S"), "doc_ids", docIds, "remark", r.param("remark", ""), "ctime", now(),
                "filter_shop", r.param("shop_id", ""), "filter_address", r.param("address_id", ""), "filter_time", ""));
        for (long id : docIds) {
            orders.get(id).put("statement_id", String.valueOf(st.get("id")));
        }
        return Replies.map("statement_id", String.valueOf(st.get("id")));
    }

    private Object statementList(Request r) {
        long shop = shopId(r);
        String client = r.param("client_id", "");
        // A statement falls in the period it was made in (its ctime, the time its row shows).
        long[] period = FinanceApi.period(r);
        List<Map<String, Object>> list = statements.where(st -> shop == (Long) st.get("shop")
                && (client.isEmpty() || client.equals(String.valueOf(st.get("client_id"))))
                && FinanceApi.within(period, st.get("ctime")));
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> st : list) {
            Map<String, Object> o = statementOrder(st);
            quantity = quantity.add(money(o.get("quantity")));
            total = total.add(money(o.get("total_price")));
            rows.add(o);
        }
        // Sorted by the row's quantity, amount or (default) the time it was made, newest (largest) first unless isasc is "1".
        String order = r.param("order", "ctime");
        Comparator<Map<String, Object>> cmp = "quantity".equals(order) || "price".equals(order)
                ? Comparator.comparing(o -> money(o.get(order)))
                : Comparator.comparing(o -> Long.parseLong(String.valueOf(o.get("ctime"))));
        cmp = cmp.thenComparing(o -> Long.parseLong(String.valueOf(o.get("id"))));
        rows.sort("1".equals(r.param("isasc")) ? cmp : cmp.reversed());
        return page(r, rows, Replies.map("total", Replies.map("quantity_total", quantity.stripTrailingZeros().toPlainString(),
                "price_total", total.toPlainString())));
    }

    /** A statement as the history list reads it (an Order). */
    private Map<String, Object> statementOrder(Map<String, Object> st) {
        Map<String, Object> c = customers.get((Long) st.get("client_id"));
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal unpaid = BigDecimal.ZERO;
        BigDecimal quantity = BigDecimal.ZERO;
        long first = Long.MAX_VALUE;
        long last = 0;
        for (long id : longs(st.get("doc_ids"))) {
            Map<String, Object> d = orders.get(id);
            if (d != null) {
                first = Math.min(first, ((Number) d.get("ctime")).longValue());
                last = Math.max(last, ((Number) d.get("ctime")).longValue());
                total = total.add(signed(d));
                unpaid = unpaid.add(unpaid(d));
                quantity = quantity.add(money(d.get("quantity")));
            }
        }
        return Replies.map("id", String.valueOf(st.get("id")), "number", st.get("number"), "client_id", st.get("client_id"),
                "client_name", c == null ? "" : c.get("name"), "total_price", total.toPlainString(),
                "unpaid_price", unpaid.toPlainString(), "quantity", quantity.stripTrailingZeros().toPlainString(),
                "price", total.toPlainString(), "stime", String.valueOf(Math.min(first, last)), "etime", String.valueOf(last),
                "remark", st.get("remark"), "ctime", String.valueOf(st.get("ctime")), "shop_id", st.get("shop"));
    }

    private Map<String, Object> statementOf(Request r) {
        Map<String, Object> st = statements.get(r.longParam("id", -1));
        if (st == null || (Long) st.get("shop") != shopId(r)) {
            throw new Failure(ERR_NOT_FOUND, "Statement not found");
        }
        return st;
    }

    @SuppressWarnings("unchecked")
    private Object statementGet(Request r) {
        Map<String, Object> st = statementOf(r);
        Map<String, Object> docs = (Map<String, Object>) statementDocs(r);
        return Replies.map("data", Replies.map("remark", st.get("remark"), "client_id", String.valueOf(st.get("client_id")),
                "filter_shop", st.get("filter_shop"), "filter_address", st.get("filter_address"),
                "filter_time", st.get("filter_time"), "docs", docs));
    }

    private Object statementDocs(Request r) {
        Map<String, Object> st = statementOf(r);
        Map<String, Object> c = customers.get((Long) st.get("client_id"));
        List<Map<String, Object>> docs = new ArrayList<>();
        for (long id : longs(st.get("doc_ids"))) {
            Map<String, Object> d = orders.get(id);
            if (d != null && !Boolean.TRUE.equals(d.get("deleted"))) {
                docs.add(d);
            }
        }
        Object list = orderList(r, c, docs);
        return "statement/get_statement_doc".equals(r.path) ? Replies.map("data", list) : list;
    }

    private Object statementUpdate(Request r) {
        statementOf(r).put("remark", r.param("remark", ""));
        return null;
    }

    private Object statementDelete(Request r) {
        Map<String, Object> st = statementOf(r);
        for (long id : longs(st.get("doc_ids"))) {
            Map<String, Object> d = orders.get(id);
            if (d != null) {
                d.remove("statement_id");
            }
        }
        statements.delete((Long) st.get("id"));
        return null;
    }

    // ---------------------------------------------------------------- goods history

    /** The customer's documents dated within the period the request names (FinanceApi.period; none: all time). */
    private List<Map<String, Object>> docsIn(Request r, Map<String, Object> c) {
        long[] period = FinanceApi.period(r);
        List<Map<String, Object>> docs = docsOf((Long) c.get("id"));
        docs.removeIf(d -> !FinanceApi.within(period, d.get("ctime")));
        return docs;
    }

    /**
     * The goods a customer bought in the period sent (returns count negative), one row per goods
     * with its totals; for one goods (goods_id), one row per SKU (colour and size).
     */
    @SuppressWarnings("unchecked")
    private Object goodsHistory(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        String goodsId = r.param("goods_id", "all");
        boolean bySku = !"all".equals(goodsId);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> d : docsIn(r, c)) {
            int sign = signed(d).signum() < 0 ? -1 : 1;
            for (Map<String, Object> line : (List<Map<String, Object>>) d.get("lines")) {
                String goods = String.valueOf(line.get("goods_id"));
                if (bySku && !goodsId.equals(goods)) {
                    continue;
                }
                String key = bySku ? String.valueOf(line.get("sku_id")) : goods;
                BigDecimal q = money(line.get("quantity")).multiply(BigDecimal.valueOf(sign));
                BigDecimal sum = q.multiply(money(line.get("price")));
                Map<String, Object> g = rows.computeIfAbsent(key, k -> Replies.map("id", goods, "goods_id", goods,
                        "sku_id", String.valueOf(line.get("sku_id")), "item_ref", line.get("item_ref"), "name", line.get("name"),
                        "color", line.getOrDefault("color", ""), "size", line.getOrDefault("size", ""),
                        "total_quantity", BigDecimal.ZERO, "total_price", BigDecimal.ZERO, "status", 1));
                g.put("price", money(line.get("price")).toPlainString());
                g.put("total_quantity", ((BigDecimal) g.get("total_quantity")).add(q));
                g.put("total_price", ((BigDecimal) g.get("total_price")).add(sum));
                quantity = quantity.add(q);
                amount = amount.add(sum);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> g : rows.values()) {
            g.put("total_quantity", ((BigDecimal) g.get("total_quantity")).stripTrailingZeros().toPlainString());
            g.put("total_one_quantity", g.get("total_quantity"));
            g.put("total_price", ((BigDecimal) g.get("total_price")).setScale(2, RoundingMode.HALF_UP).toPlainString());
            list.add(g);
        }
        String q = quantity.stripTrailingZeros().toPlainString();
        return page(r, list, Replies.map("total", Replies.map("total_quantity", q, "total_one_quantity", q,
                "total_price", amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), "total_row", rows.size())));
    }

    /**
     * What a customer bought of one code (item_ref; returns count negative) in the period sent: one
     * row per SKU with its colour, picture, last price and quantity.
     */
    @SuppressWarnings("unchecked")
    private Object codeHistory(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        String itemRef = r.required("item_ref");
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> d : docsIn(r, c)) {
            for (Map<String, Object> line : (List<Map<String, Object>>) d.get("lines")) {
                if (!itemRef.equals(String.valueOf(line.get("item_ref")))) {
                    continue;
                }
                String sku = String.valueOf(line.get("sku_id"));
                Map<String, Object> g = rows.computeIfAbsent(sku, k -> Replies.map("id", String.valueOf(line.get("goods_id")),
                        "goods_id", String.valueOf(line.get("goods_id")), "sku_id", sku, "item_ref", itemRef,
                        "name", line.get("name"), "color", line.getOrDefault("color", ""), "img", pictureOf(line),
                        "total_quantity", BigDecimal.ZERO));
                g.put("price", money(line.get("price")).toPlainString());
                g.put("total_quantity", ((BigDecimal) g.get("total_quantity"))
                        .add(money(line.get("quantity")).multiply(BigDecimal.valueOf(signed(d).signum() < 0 ? -1 : 1))));
            }
        }
        for (Map<String, Object> g : rows.values()) {
            g.put("total_quantity", ((BigDecimal) g.get("total_quantity")).stripTrailingZeros().toPlainString());
            g.put("total_one_quantity", g.get("total_quantity"));
        }
        return page(r, new ArrayList<>(rows.values()), Map.of());
    }

    /** The first picture of a line's SKU as the goods area keeps it, "" when it has none. */
    private String pictureOf(Map<String, Object> line) {
        Map<String, Object> g = server.store.table("goods").get(money(line.get("goods_id")).longValue());
        Map<String, Object> sku = g == null ? null : ReservationApi.skuOf(g, String.valueOf(line.get("sku_id")));
        return sku == null ? "" : ReservationApi.picture(g, sku);
    }

    /** The sales of one SKU (or all SKUs of a goods) to a customer in the period sent, line by line. */
    @SuppressWarnings("unchecked")
    private Object skuDetail(Request r) {
        Map<String, Object> c = customerOf(r, "client_id");
        String sku = r.param("sku_id", "");
        String goods = r.param("goods_id", "");
        List<Object> lines = new ArrayList<>();
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> d : docsIn(r, c)) {
            for (Map<String, Object> line : (List<Map<String, Object>>) d.get("lines")) {
                if (!sku.isEmpty() && !sku.equals(String.valueOf(line.get("sku_id")))
                        || !goods.isEmpty() && !"all".equals(goods) && !goods.equals(String.valueOf(line.get("goods_id")))) {
                    continue;
                }
                BigDecimal q = money(line.get("quantity")).multiply(BigDecimal.valueOf(signed(d).signum() < 0 ? -1 : 1));
                BigDecimal sum = q.multiply(money(line.get("price")));
                quantity = quantity.add(q);
                amount = amount.add(sum);
                lines.add(Replies.map("date", java.time.Instant.ofEpochSecond(((Number) d.get("ctime")).longValue())
                                .atZone(ZoneId.systemDefault()).toLocalDate().toString(), "doc_id", String.valueOf(d.get("id")),
                        "number", d.get("number"), "price", money(line.get("price")).toPlainString(),
                        "quantity", q.stripTrailingZeros().toPlainString(), "one_quantity", q.stripTrailingZeros().toPlainString(),
                        "unit_number", "1", "total_price", sum.setScale(2, RoundingMode.HALF_UP).toPlainString()));
            }
        }
        String q = quantity.stripTrailingZeros().toPlainString();
        return Replies.map("sale_list", lines, "is_last", 1, "total", Replies.map("total_quantity", q, "total_one_quantity", q,
                "total_num", String.valueOf(lines.size()), "total_price", amount.setScale(2, RoundingMode.HALF_UP).toPlainString()));
    }

    // ---------------------------------------------------------------- staff and printing

    /** The staff a payment can be credited to: each staff place of the shop, with its shop's name. */
    private Object portList(Request r) {
        AccountApi accounts = server.area(AccountApi.class);
        Map<String, Object> shop = accounts.shopOf(r.param("key"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> place : server.store.table("staff").where(p -> shop.get("id").equals(p.get("shop")))) {
            list.add(Replies.map("id", place.get("id"), "name", place.get("name"), "group_id", place.get("group_id"),
                    "group_name", "", "shop_id", shop.get("id"), "shop_name", shop.get("name")));
        }
        return Replies.map("list", list);
    }

    /**
     * Printing goes to a cloud printer by its serial number (sn): without one the app is asked to
     * choose a printer (a statement's device print, which names none, goes to the shop's first
     * printer); a printer this server doesn't keep (table "printers") is offline. A next copy is
     * pending only while the shop's receipt for that printer asks for more copies (print_num) than
     * were printed.
     */
    private Object print(Request r) {
        long shop = shopId(r);
        String sn = r.param("sn", "");
        if (sn.isEmpty() && r.path.equals("device_print/print_order")) { // printed by the shop's own printer
            Map<String, Object> own = server.store.table("printers").first(p -> Long.valueOf(shop).equals(p.get("shop")));
            sn = own == null ? "" : String.valueOf(own.get("sn"));
        }
        if (sn.isEmpty()) {
            throw new Failure(ERR_PRINT, "Choose a printer");
        }
        String printer = sn;
        if (server.store.table("printers").first(p -> printer.equals(p.get("sn")) && Long.valueOf(shop).equals(p.get("shop"))) == null) {
            throw new Failure(ERR_PRINTER_OFFLINE, "The printer is offline");
        }
        server.store.table("print_jobs").insert(Replies.map("shop", shop, "sn", sn, "path", r.path, "params", new LinkedHashMap<>(r.params),
                "ctime", now()));
        return Replies.map("msg", "Sent to the printer", "auto_printer", server.area(SettingApi.class).nextCopy(shop, sn, r));
    }

    // ---------------------------------------------------------------- helpers

    /** The aggregate pay channels (way -11 Alipay, -12 WeChat) the shop opened, from "aggregate_pay_ways". */
    private Object aggregatePayWays(Request r) {
        long shop = shopId(r);
        List<Map<String, Object>> ways = new ArrayList<>();
        for (Map<String, Object> w : server.store.table("aggregate_pay_ways").where(w -> w.get("shop").equals(shop))) {
            ways.add(Replies.map("id", w.get("way"), "name", w.get("name"), "enable", w.get("enable"), "need_auth", 0));
        }
        return Replies.map("result", Replies.map("payment_way", ways));
    }

    private long shopId(Request r) {
        return (Long) server.area(AccountApi.class).shopOf(r.param("key")).get("id");
    }

    /** The shop's customer named by a request field, or "not found". */
    private Map<String, Object> customerOf(Request r, String field) {
        long shop = shopId(r);
        Map<String, Object> c = customers.get(r.longParam(field, -1));
        if (c == null || (Long) c.get("shop") != shop) {
            throw new Failure(ERR_NOT_FOUND, "Customer not found");
        }
        return c;
    }

    private Map<String, Object> docOf(Map<String, Object> c, long id) {
        Map<String, Object> d = orders.get(id);
        if (d == null || !c.get("id").equals(d.get("client_id")) || Boolean.TRUE.equals(d.get("deleted"))) {
            throw new Failure(ERR_NOT_FOUND, "Document not found");
        }
        return d;
    }

    private static boolean isSupplier(Map<String, Object> c) {
        return "2".equals(String.valueOf(c.get("type")));
    }

    /** One page (page_num rows, PAGE_SIZE by default) of a list, with list_num, is_last and the extra fields. */
    private static Map<String, Object> page(Request r, List<?> all, Map<String, Object> extra) {
        int page = (int) Math.max(1, r.longParam("page", 1));
        int size = (int) Math.max(1, r.longParam("page_num", PAGE_SIZE));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> out = new LinkedHashMap<>(extra);
        out.put("list", new ArrayList<>(all.subList(from, to)));
        out.put("list_num", all.size());
        out.put("is_last", to >= all.size() ? 1 : 0);
        return out;
    }

    /** "[12,7]", "12,7" or a JSON array of strings. */
    private static List<Long> idList(String s) {
        List<Long> ids = new ArrayList<>();
        for (String part : s.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!part.isEmpty()) {
                ids.add(new BigDecimal(part).longValue());
            }
        }
        return ids;
    }

    private static List<Long> longs(Object list) {
        List<Long> out = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                out.add(new BigDecimal(String.valueOf(o)).longValue());
            }
        }
        return out;
    }

    static BigDecimal money(Object v) {
        if (v == null || String.valueOf(v).trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(String.valueOf(v).trim());
    }

    private static String nextNumber(Store.Table table, String prefix) {
        return prefix + String.format("%06d", table.all().size() + 1);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The first or last second of a day "yyyy-MM-dd" in this machine's zone. */
    private static long day(String s, boolean end) {
        LocalDate d = LocalDate.parse(s.trim().substring(0, Math.min(10, s.trim().length())));
        long start = d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return end ? start + 86399 : start;
    }
}
