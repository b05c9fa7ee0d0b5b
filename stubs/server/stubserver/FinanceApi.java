/*
 * Part of the stand-in backend (see StubServer): the finance tab. The shop's documents and their
 * summary, the flows (payments) with their summary, tags, remark, time and deletion, the profit of
 * the documents and the goods of the transfer documents. Nothing here is stored apart: all is
 * read from the tables the customer area keeps ("orders": the documents, "payments": the flows,
 * "customers") and the goods area's "goods" (cost prices and stock). What a new document or
 * payment adds shows at once in the lists and figures.
 *
 * Filters as the app sends them: the period ("type" or "date_type": today, yesterday, this_week,
 * this_month, three_month, all, custom with "sday"/"eday"), the drawer's sections (JSON
 * {"allSelected":..,"options":[..]}): "order_type" (sale_order, purchase_order, return_order,
 * purchase_return_order, expenditure_order, transfer_out_order...) and, for
 * flows, "pay_direction" (in, out); a plain "order_type" of 1 or 2 (customers or suppliers) and
 * "client_id" from a customer's own screens.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FinanceApi implements StubServer.Area {
    public static final int ERR_NOT_FOUND = 4004;
    public static final int ERR_PRINT = 6040;
    public static final int ERR_PRINTER_OFFLINE = 6041;
    static final int PAGE_SIZE = 20;
    /** The option keys of the drawer's document kinds, by document type. */
    private static final Map<String, Integer> ORDER_KEYS = Map.ofEntries(Map.entry("sale_order", 1),
            Map.entry("retail_order", 1), Map.entry("buhuobao_order", 1), Map.entry("purchase_order", 2),
            Map.entry("return_order", 3), Map.entry("purchase_return_order", 4), Map.entry("expenditure_order", 5),
            Map.entry("presell_order", 6), Map.entry("prebuy_order", 6), Map.entry("transfer_out_order", 7),
            Map.entry("transfer_in_order", 7), Map.entry("inventory_order", 8), Map.entry("payment_order", 9));

    private final StubServer server;
    private final Store.Table orders;
    private final Store.Table payments;
    private final Store.Table customers;
    private final Gson gson = new Gson();

    public FinanceApi(StubServer s) {
        server = s;
        orders = s.store.table("orders");
        payments = s.store.table("payments");
        customers = s.store.table("customers");
        s.on("order/new_view_all", this::orderList);
        s.on("order/view_all_summary", this::orderSummary);
        s.on("order/batch_del", this::batchDeleteOrders);
        s.on("order/del", r -> {
            deleteOrder(docOf(r, r.required("id")));
            return null;
        });
        s.on("order/view_doc_profit_detail", this::profitDetail);
        s.on("order/view_goods", this::transferGoods);
        s.on("payment/view_all", this::flowList);
        s.on("order/view_payment_list", this::docFlows);
        s.on("payment/view_all_summary", this::flowSummary);
        s.on("payment/view_one", r -> Replies.map("info", flow(paymentOf(r, r.required("id")), true)));
        s.on("payment/set_tag", this::setFlowTag);
        s.on("payment/update_ctime", this::setFlowTime);
        s.on("payment/batch_del_payment_record", this::batchDeleteFlows);
        s.on("order/print_journal", this::print);
    }

    // ---------------------------------------------------------------- shared with the analysis area

    static long shopId(StubServer server, Request r) {
        return (Long) server.area(AccountApi.class).shopOf(r.param("key")).get("id");
    }

    static BigDecimal money(Object v) {
        if (v == null || String.valueOf(v).trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String plain(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long epoch(Object time) {
        return time instanceof Number ? ((Number) time).longValue() : money(time).longValue();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The period a request names, as [first second, last second]; no period: all time. */
    static long[] period(Request r) {
        String type = r.param("type", r.param("date_type", r.param("days", "all")));
        LocalDate today = LocalDate.now();
        LocalDate from;
        LocalDate to = today;
        switch (type) {
            case "today":
                from = today;
                break;
            case "yesterday":
                from = today.minusDays(1);
                to = from;
                break;
            case "this_week":
                from = today.with(DayOfWeek.MONDAY);
                break;
            case "this_month":
                from = today.withDayOfMonth(1);
                break;
            case "three_month":
                from = today.minusMonths(3);
                break;
            case "custom":
            case "-1":
                from = day(r.param("sday", "1970-01-01"));
                to = day(r.param("eday", today.toString()));
                break;
            default:
                return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        }
        ZoneId zone = ZoneId.systemDefault();
        return new long[]{from.atStartOfDay(zone).toEpochSecond(), to.plusDays(1).atStartOfDay(zone).toEpochSecond() - 1};
    }

    private static LocalDate day(String s) {
        s = s.trim();
        return s.matches("\\d+") ? LocalDate.ofEpochDay(Long.parseLong(s) / 86400) : LocalDate.parse(s.substring(0, Math.min(10, s.length())));
    }

    static boolean within(long[] period, Object time) {
        long t = epoch(time);
        return t >= period[0] && t <= period[1];
    }

    /** The keys picked in a drawer section ({"allSelected":..,"options":[..]}), or null: no narrowing. */
    static List<String> picked(Map<String, String> params, String key) {
        String v = params.getOrDefault(key, "");
        if (!v.startsWith("{")) {
            return null;
        }
        JsonObject o = JsonParser.parseString(v).getAsJsonObject();
        if (o.has("allSelected") && o.get("allSelected").getAsInt() == 1 || !o.has("options")) {
            return null;
        }
        List<String> keys = new ArrayList<>();
        o.getAsJsonArray("options").forEach(e -> keys.add(e.getAsString()));
        return keys.isEmpty() ? null : keys;
    }

    /** Who sold a document: its "staff_id", else the shop's first staff place (the owner). */
    static long sellerOf(StubServer server, Map<String, Object> d) {
        if (d.get("staff_id") != null) {
            return money(d.get("staff_id")).longValue();
        }
        Map<String, Object> owner = server.store.table("staff").first(p -> d.get("shop").equals(p.get("shop")));
        return owner == null ? 0 : (Long) owner.get("id");
    }

    /** A document's effect on money: returns count negative. */
    static BigDecimal signed(Map<String, Object> d) {
        int type = money(d.get("type")).intValue();
        BigDecimal total = money(d.get("total_price"));
        return type == 3 || type == 4 ? total.negate() : total;
    }

    /** The shop's documents (not deleted) a request's filter selects, newest first. */
    List<Map<String, Object>> docs(Request r, Map<String, String> p) {
        long shop = shopId(server, r);
        long[] period = period(Request.of(r.path, p));
        Set<Integer> types = new HashSet<>();
        List<String> kinds = picked(p, "order_type");
        if (kinds != null) {
            for (String k : kinds) {
                types.add(ORDER_KEYS.getOrDefault(k, money(k).intValue()));
            }
        }
        String clientKind = p.getOrDefault("order_type", "").matches("\\d+") ? p.get("order_type") : "";
        String client = p.getOrDefault("client_id", "");
        // The declaration screen's list: the sales not declared yet (ReservationApi declares them).
        boolean undeclared = "0".equals(p.get("declaration_status"));
        List<Map<String, Object>> list = orders.where(d -> Long.valueOf(shop).equals(d.get("shop"))
                && (!undeclared || money(d.get("type")).intValue() == 1 && money(d.get("declaration_status")).signum() == 0)
                && !Boolean.TRUE.equals(d.get("deleted")) && within(period, d.get("ctime"))
                && (types.isEmpty() || types.contains(money(d.get("type")).intValue()))
                && (client.isEmpty() || client.equals(String.valueOf(d.get("client_id"))))
                && (clientKind.isEmpty() || clientKind.equals(String.valueOf(customerType(d.get("client_id"))))));
        String order = p.getOrDefault("order", "ctime");
        Comparator<Map<String, Object>> cmp = "total_price".equals(order) ? Comparator.comparing(FinanceApi::signed)
                : "goods_quantity".equals(order) ? Comparator.comparing(d -> money(d.get("quantity")))
                : Comparator.comparing((Map<String, Object> d) -> epoch(d.get("ctime"))).thenComparing(d -> (Long) d.get("id"));
        list.sort("1".equals(p.get("isasc")) ? cmp : cmp.reversed());
        return list;
    }

    private int customerType(Object clientId) {
        Map<String, Object> c = customers.get(money(clientId).longValue());
        return c == null ? 1 : money(c.get("type")).intValue();
    }

    private String customerName(Object clientId) {
        Map<String, Object> c = customers.get(money(clientId).longValue());
        return c == null ? "" : String.valueOf(c.get("name"));
    }

    // ---------------------------------------------------------------- documents

    /** A document as Order reads it. */
    Map<String, Object> order(Map<String, Object> d) {
        BigDecimal unpaid = money(d.get("total_price")).subtract(money(d.get("paid_price")));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", String.valueOf(d.get("id")));
        o.put("number", d.get("number"));
        o.put("type", d.get("type"));
        o.put("shop_id", d.get("shop"));
        o.put("client_id", d.get("client_id"));
        o.put("client_name", customerName(d.get("client_id")));
        o.put("customer_name", customerName(d.get("client_id")));
        o.put("client_type", customerType(d.get("client_id")));
        o.put("total_price", plain(signed(d)));
        o.put("paid_price", plain(money(d.get("paid_price"))));
        o.put("unpaid_price", plain(unpaid));
        o.put("not_paid_price", plain(unpaid));
        o.put("pay_status", money(d.get("paid_price")).signum() == 0 ? 0 : unpaid.signum() == 0 ? 2 : 1);
        o.put("shipping_status", lines(d).stream().anyMatch(l -> AnalysisApi.unshipped(l).signum() > 0) ? 0 : 2);
        o.put("quantity", money(d.get("quantity")).stripTrailingZeros().toPlainString());
        o.put("goods_quantity", money(d.get("quantity")).stripTrailingZeros().toPlainString());
        o.put("order_quantity_pack", money(d.get("quantity")).stripTrailingZeros().toPlainString());
        o.put("calc_price", plain(signed(d)));
        o.put("declaration_status", money(d.get("declaration_status")).intValue());
        o.put("ctime", String.valueOf(d.get("ctime")));
        o.put("remark", d.getOrDefault("remark", ""));
        o.put("tag", d.getOrDefault("tag", ""));
        o.put("show", 1);
        o.put("order_quantity_pack", o.get("quantity"));
        o.put("calc_price", o.get("total_price"));
        Map<String, Object> seller = server.store.table("staff").get(sellerOf(server, d));
        o.put("staff_info", Replies.map("id", seller == null ? 0 : seller.get("id"), "name", seller == null ? "" : seller.get("name")));
        return o;
    }

    private Object orderList(Request r) {
        List<Map<String, Object>> all = docs(r, r.params);
        if ("1".equals(r.param("is_print"))) {
            return print(r);
        }
        int page = (int) Math.max(1, r.longParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : all.subList(from, to)) {
            list.add(order(d));
        }
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (Map<String, Object> d : all) {
            quantity = quantity.add(money(d.get("quantity")));
            total = total.add(signed(d));
            paid = paid.add(money(d.get("paid_price")));
        }
        return Replies.map("list", list, "is_last", to >= all.size() ? 1 : 0, "list_num", all.size(),
                "total_pack_num", quantity.stripTrailingZeros().toPlainString(),
                "total_quantity", quantity.stripTrailingZeros().toPlainString(), "total_price", plain(total),
                "total_paid_price", plain(paid), "total_vat", "0.00", "client_vip_total", new ArrayList<>());
    }

    /**
     * The figures of the documents a filter selects: count with how many are paid and shipped,
     * quantity with how many documents hold each quantity, amount, the money paid to them by
     * payment way, the expenses, and the profit on the goods' cost prices.
     */
    private Object orderSummary(Request r) {
        List<Map<String, Object>> docs = docs(r, r.params);
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        BigDecimal daily = BigDecimal.ZERO;
        int paid = 0;
        int unfilled = 0;
        Map<String, Integer> quantities = new LinkedHashMap<>();
        Set<Long> ids = new HashSet<>();
        for (Map<String, Object> d : docs) {
            ids.add((Long) d.get("id"));
            int type = money(d.get("type")).intValue();
            if (type == 5) {
                daily = daily.add(money(d.get("total_price")));
                continue;
            }
            quantity = quantity.add(money(d.get("quantity")));
            total = total.add(signed(d));
            cost = cost.add(cost(d));
            if (money(d.get("total_price")).compareTo(money(d.get("paid_price"))) <= 0) {
                paid++;
            }
            if (lines(d).stream().anyMatch(l -> AnalysisApi.unshipped(l).signum() > 0)) {
                unfilled++;
            }
            quantities.merge(money(d.get("quantity")).stripTrailingZeros().toPlainString(), 1, Integer::sum);
        }
        Map<String, BigDecimal> byWay = new LinkedHashMap<>();
        Map<String, BigDecimal> dailyByWay = new LinkedHashMap<>();
        BigDecimal received = BigDecimal.ZERO;
        BigDecimal paidDaily = BigDecimal.ZERO;
        for (Map<String, Object> p : payments.all()) {
            for (Map<String, Object> a : allocations(p)) {
                Map<String, Object> d = orders.get(money(a.get("doc_id")).longValue());
                if (d == null || !ids.contains((Long) d.get("id"))) {
                    continue;
                }
                boolean expense = money(d.get("type")).intValue() == 5;
                BigDecimal part = money(a.get("amount"));
                for (Map.Entry<String, BigDecimal> way : ways(p, part).entrySet()) {
                    (expense ? dailyByWay : byWay).merge(way.getKey(), way.getValue(), BigDecimal::add);
                }
                if (expense) {
                    paidDaily = paidDaily.add(part);
                } else {
                    received = received.add(part);
                }
            }
        }
        BigDecimal profit = total.subtract(cost);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_total", String.valueOf(docs.size()));
        info.put("price_total", total.doubleValue());
        info.put("quantity_total", quantity.stripTrailingZeros().toPlainString());
        info.put("quantity_list", quantities);
        info.put("total_paid", received.doubleValue());
        info.put("paid_list", plainValues(byWay));
        info.put("total_paid_daily", paidDaily.doubleValue());
        info.put("paid_list_daily", plainValues(dailyByWay));
        info.put("total_cost", cost.doubleValue());
        info.put("profit", plain(profit));
        info.put("profit_rate", (total.signum() == 0 ? BigDecimal.ZERO
                : profit.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP)).toPlainString() + "%");
        info.put("vat", 0);
        info.put("order_payment", Replies.map("paid", paid, "unpaid", docs.size() - paid));
        info.put("order_shipping", Replies.map("delivery", docs.size() - unfilled, "unfilled", unfilled));
        info.put("payment_list", new LinkedHashMap<>());
        info.put("date_type", r.param("type", ""));
        return Replies.map("info", info);
    }

    private static Map<String, String> plainValues(Map<String, BigDecimal> m) {
        Map<String, String> out = new LinkedHashMap<>();
        m.forEach((k, v) -> out.put(k, plain(v)));
        return out;
    }

    /** What the goods of a document cost (their cost price, price_in, times the quantity); returns count negative. */
    BigDecimal cost(Map<String, Object> d) {
        BigDecimal cost = BigDecimal.ZERO;
        for (Map<String, Object> line : lines(d)) {
            cost = cost.add(money(line.get("quantity")).multiply(costPrice(line)));
        }
        int type = money(d.get("type")).intValue();
        return type == 3 || type == 4 ? cost.negate() : cost;
    }

    BigDecimal costPrice(Map<String, Object> line) {
        Map<String, Object> g = server.store.table("goods").get(money(line.get("goods_id")).longValue());
        return g == null ? BigDecimal.ZERO : money(g.get("price_in"));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> d) {
        Object v = d.get("lines");
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    /** Deletes the documents the batch's filter selects (with select_all, less "ids"; else just "ids"). */
    private Object batchDeleteOrders(Request r) {
        Map<String, String> filter = filter(r.required("filter"));
        Set<String> ids = new HashSet<>(ids(r.required("filter")));
        boolean all = "1".equals(filter.get("select_all"));
        int n = 0;
        for (Map<String, Object> d : docs(r, filter)) {
            if (all != ids.contains(String.valueOf(d.get("id")))) {
                deleteOrder(d);
                n++;
            }
        }
        if (n == 0) {
            throw new Failure(1, "Choose the documents to delete");
        }
        return null;
    }

    /** A document is deleted with the payments' parts that settled it. */
    void deleteOrder(Map<String, Object> d) {
        d.put("deleted", true);
        for (Map<String, Object> p : payments.all()) {
            allocations(p).removeIf(a -> money(a.get("doc_id")).longValue() == (Long) d.get("id"));
        }
        d.put("paid_price", BigDecimal.ZERO);
    }

    Map<String, Object> docOf(Request r, String id) {
        Map<String, Object> d = orders.get(money(id).longValue());
        if (d == null || Boolean.TRUE.equals(d.get("deleted")) || !Long.valueOf(shopId(server, r)).equals(d.get("shop"))) {
            throw new Failure(ERR_NOT_FOUND, "Document not found");
        }
        return d;
    }

    /** The profit of each document a filter selects (or of "doc_id"), with each goods line's profit. */
    private Object profitDetail(Request r) {
        List<Map<String, Object>> docs = r.params.containsKey("doc_id") ? List.of(docOf(r, r.param("doc_id")))
                : docs(r, r.params);
        docs = new ArrayList<>(docs);
        docs.removeIf(d -> money(d.get("type")).intValue() == 5);
        int page = (int) Math.max(1, r.longParam("page", 1));
        int from = Math.min(docs.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(docs.size(), from + PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : docs.subList(from, to)) {
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> line : lines(d)) {
                BigDecimal q = money(line.get("quantity"));
                BigDecimal price = money(line.get("price"));
                BigDecimal costPrice = costPrice(line);
                goods.add(Replies.map("item_ref", line.get("item_ref"), "unit_number", 1, "cost", costPrice.doubleValue(),
                        "price", price.doubleValue(), "goods_price", price.doubleValue(),
                        "goods_quantity", q.doubleValue(), "total_sale_price", q.multiply(price).doubleValue(),
                        "goods_total_cost", q.multiply(costPrice).doubleValue(),
                        "goods_profit", price.subtract(costPrice).doubleValue(),
                        "goods_total_profit", q.multiply(price.subtract(costPrice)).doubleValue()));
            }
            BigDecimal total = signed(d);
            BigDecimal cost = cost(d);
            list.add(Replies.map("ctime", epoch(d.get("ctime")), "doc_id", String.valueOf(d.get("number")),
                    "type", money(d.get("type")).intValue(), "total_price", total.doubleValue(),
                    "total_cost", cost.doubleValue(), "profit", total.subtract(cost).doubleValue(),
                    "expenditure_price", 0, "list", goods));
        }
        return Replies.map("list", list, "is_last", to >= docs.size() ? 1 : 0);
    }

    /**
     * The goods of the transfer documents of the period (order_type 7: out; 2: in), summed per
     * goods, with the stock each has now.
     */
    private Object transferGoods(Request r) {
        int type = (int) r.longParam("order_type", 7);
        Map<String, String> p = new LinkedHashMap<>(r.params);
        p.remove("order_type");
        Map<String, Map<String, Object>> byGoods = new LinkedHashMap<>();
        for (Map<String, Object> d : docs(r, p)) {
            if (money(d.get("type")).intValue() != type) {
                continue;
            }
            for (Map<String, Object> line : lines(d)) {
                Map<String, Object> row = byGoods.computeIfAbsent(String.valueOf(line.get("goods_id")), id -> {
                    Map<String, Object> g = server.store.table("goods").get(money(id).longValue());
                    return Replies.map("goods_id", id, "item_ref", line.get("item_ref"), "name", line.get("name"),
                            "img", "", "unit_number", "1", "quantity", BigDecimal.ZERO, "stock_num", stock(g), "type", 0);
                });
                row.put("quantity", money(row.get("quantity")).add(money(line.get("quantity"))));
            }
        }
        BigDecimal shipped = BigDecimal.ZERO;
        BigDecimal stock = BigDecimal.ZERO;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : byGoods.values()) {
            BigDecimal q = money(row.get("quantity"));
            shipped = shipped.add(q);
            stock = stock.add(money(row.get("stock_num")));
            row.put("quantity", q.stripTrailingZeros().toPlainString());
            row.put("shipped_num", q.stripTrailingZeros().toPlainString());
            row.put("unshipped_num", "0");
            list.add(row);
        }
        int page = (int) Math.max(1, r.longParam("page", 1));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(list.size(), from + PAGE_SIZE);
        return Replies.map("list", list.subList(from, to), "is_last", to >= list.size() ? 1 : 0, "list_num", list.size(),
                "total_shipped_quantity", shipped.stripTrailingZeros().toPlainString(), "total_unshipped_quantity", "0",
                "total_stock_num", stock.stripTrailingZeros().toPlainString());
    }

    /** Packs in stock of a goods row, all warehouses. */
    @SuppressWarnings("unchecked")
    static String stock(Map<String, Object> g) {
        BigDecimal sum = BigDecimal.ZERO;
        if (g != null && g.get("sku") instanceof List) {
            for (Map<String, Object> sku : (List<Map<String, Object>>) g.get("sku")) {
                for (Map.Entry<String, Object> e : sku.entrySet()) {
                    if (e.getKey().startsWith("num_")) {
                        sum = sum.add(money(e.getValue()));
                    }
                }
            }
        }
        return sum.stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- flows

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> allocations(Map<String, Object> p) {
        Object v = p.get("allocations");
        if (!(v instanceof List)) {
            v = new ArrayList<Map<String, Object>>();
            p.put("allocations", v);
        }
        return (List<Map<String, Object>>) v;
    }

    /** How a part of a payment splits over its payment ways (by their share of the payment). */
    @SuppressWarnings("unchecked")
    static Map<String, BigDecimal> ways(Map<String, Object> p, BigDecimal part) {
        Map<String, BigDecimal> out = new LinkedHashMap<>();
        BigDecimal amount = money(p.get("amount"));
        List<Map<String, Object>> pays = p.get("pays") instanceof List ? (List<Map<String, Object>>) p.get("pays") : List.of();
        for (Map<String, Object> pay : pays) {
            BigDecimal share = amount.signum() == 0 ? BigDecimal.ZERO
                    : part.multiply(money(pay.get("price"))).divide(amount, 2, RoundingMode.HALF_UP);
            out.merge(wayName(pay), share, BigDecimal::add);
        }
        if (pays.isEmpty()) {
            out.put("", part);
        }
        return out;
    }

    static String wayName(Map<String, Object> pay) {
        Object name = pay.get("payment_name") != null ? pay.get("payment_name") : pay.get("pay_name");
        return name == null ? String.valueOf(pay.get("payment_id")) : String.valueOf(name);
    }

    /** The shop's flows a filter selects (period, direction, customer, payment way), newest first. */
    private List<Map<String, Object>> flows(Request r, Map<String, String> p) {
        long shop = shopId(server, r);
        long[] period = period(Request.of(r.path, p));
        List<String> direction = picked(p, "pay_direction");
        String client = p.getOrDefault("client_id", "");
        String way = p.getOrDefault("payment_name", "");
        List<Map<String, Object>> list = payments.where(f -> Long.valueOf(shop).equals(f.get("shop"))
                && within(period, f.get("ctime"))
                && (direction == null || direction.contains(money(f.get("amount")).signum() < 0 ? "out" : "in"))
                && (client.isEmpty() || client.equals(String.valueOf(f.get("client_id"))))
                && (way.isEmpty() || ways(f, money(f.get("amount"))).containsKey(way)));
        list.sort(Comparator.comparing((Map<String, Object> f) -> epoch(f.get("ctime"))).thenComparing(f -> (Long) f.get("id")).reversed());
        return list;
    }

    /** A flow as FinancialFlow reads it; with detail, also the documents it paid and its source. */
    @SuppressWarnings("unchecked")
    Map<String, Object> flow(Map<String, Object> p, boolean detail) {
        BigDecimal used = BigDecimal.ZERO;
        List<Object> docs = new ArrayList<>();
        for (Map<String, Object> a : allocations(p)) {
            used = used.add(money(a.get("amount")));
            Map<String, Object> d = orders.get(money(a.get("doc_id")).longValue());
            docs.add(Replies.map("id", String.valueOf(a.get("doc_id")), "number", d == null ? "" : d.get("number"),
                    "this_paid_price", money(a.get("amount"))));
        }
        List<Map<String, Object>> pays = p.get("pays") instanceof List ? (List<Map<String, Object>>) p.get("pays") : List.of();
        List<String> names = new ArrayList<>(ways(p, money(p.get("amount"))).keySet());
        Map<String, Object> shop = server.store.table("shops").get(money(p.get("shop")).longValue());
        Map<String, Object> f = Replies.map("id", p.get("id"), "number", p.get("number"), "type", 1,
                "shop_id", p.get("shop"), "shop_name", shop == null ? "" : shop.get("name"),
                "client_id", p.get("client_id"), "client_name", customerName(p.get("client_id")),
                "price", money(p.get("amount")), "used_price", used,
                "payment_id", pays.isEmpty() ? 0 : money(pays.get(0).get("payment_id")).longValue(),
                "payment_name", String.join(",", names), "pay_channel", p.get("pay_channel"),
                "tag", p.getOrDefault("tag", ""), "remark", p.getOrDefault("remark", ""), "ctime", epoch(p.get("ctime")),
                "create_time", epoch(p.getOrDefault("create_time", p.get("ctime"))), "show", 1, "paymentable", 1,
                "staff_name", "", "pay_doc", docs);
        if (detail && allocations(p).size() == 1) {
            Map<String, Object> d = orders.get(money(allocations(p).get(0).get("doc_id")).longValue());
            if (d != null) {
                f.put("from_doc", Replies.map("id", String.valueOf(d.get("id")), "number", d.get("number")));
            }
        }
        return f;
    }

    private Object flowPage(Request r, List<Map<String, Object>> all) {
        int page = (int) Math.max(1, r.longParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : all.subList(from, to)) {
            list.add(flow(p, false));
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal batch = BigDecimal.ZERO;
        BigDecimal single = BigDecimal.ZERO;
        for (Map<String, Object> p : all) {
            BigDecimal amount = money(p.get("amount"));
            total = total.add(amount);
            if ("batch_pay".equals(p.get("pay_channel"))) {
                batch = batch.add(amount);
            } else {
                single = single.add(amount);
            }
        }
        return Replies.map("list", list, "is_last", to >= all.size() ? 1 : 0, "list_num", all.size(),
                "total_price", total, "order_pay", plain(single), "batch_pay", plain(batch),
                "undelete_payment_num", all.size());
    }

    /** The flow list, a page of it; a request for no page prints the list instead. */
    private Object flowList(Request r) {
        if (!r.params.containsKey("page")) {
            return print(r);
        }
        return flowPage(r, flows(r, r.params));
    }

    /**
     * The flows that paid the documents a filter selects (a summary's flow or expense section,
     * narrowed to one payment way by "payment_name").
     */
    private Object docFlows(Request r) {
        Set<Long> ids = new HashSet<>();
        for (Map<String, Object> d : docs(r, r.params)) {
            ids.add((Long) d.get("id"));
        }
        String way = r.param("payment_name", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : payments.all()) {
            boolean paidOne = allocations(p).stream().anyMatch(a -> ids.contains(money(a.get("doc_id")).longValue()));
            if (paidOne && (way.isEmpty() || ways(p, money(p.get("amount"))).containsKey(way))) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> f) -> (Long) f.get("id")).reversed());
        return flowPage(r, list);
    }

    /** The money of the flows a filter selects: of customers, of suppliers, and expenses, by payment way. */
    private Object flowSummary(Request r) {
        Map<String, Map<String, BigDecimal>> groups = new LinkedHashMap<>();
        groups.put("client", new LinkedHashMap<>());
        groups.put("supplier", new LinkedHashMap<>());
        groups.put("daily", new LinkedHashMap<>());
        for (Map<String, Object> p : flows(r, r.params)) {
            String group = p.get("client_id") == null || money(p.get("client_id")).signum() == 0 ? "daily"
                    : customerType(p.get("client_id")) == 2 ? "supplier" : "client";
            ways(p, money(p.get("amount"))).forEach((k, v) -> groups.get(group).merge(k, v, BigDecimal::add));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, BigDecimal>> g : groups.entrySet()) {
            BigDecimal total = BigDecimal.ZERO;
            List<Object> pays = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : g.getValue().entrySet()) {
                total = total.add(e.getValue());
                pays.add(Replies.map("payment_name", e.getKey(), "price", e.getValue()));
            }
            info.put(g.getKey() + "_total", total);
            info.put(g.getKey(), pays);
        }
        return Replies.map("info", info);
    }

    Map<String, Object> paymentOf(Request r, String id) {
        Map<String, Object> p = payments.get(money(id).longValue());
        if (p == null || !Long.valueOf(shopId(server, r)).equals(p.get("shop"))) {
            throw new Failure(ERR_NOT_FOUND, "Flow not found");
        }
        return p;
    }

    private Object setFlowTag(Request r) {
        Map<String, Object> p = paymentOf(r, r.required("id"));
        for (String field : List.of("tag", "remark")) {
            if (r.params.containsKey(field)) {
                p.put(field, r.param(field));
            }
        }
        return null;
    }

    /** The day the money moved ("htime": yyyy-MM-dd or seconds); its creation time stays. */
    private Object setFlowTime(Request r) {
        Map<String, Object> p = paymentOf(r, r.required("id"));
        p.putIfAbsent("create_time", p.get("ctime"));
        String t = r.required("htime").trim();
        p.put("ctime", t.matches("\\d+") ? Long.parseLong(t) : day(t).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        return null;
    }

    /** Deletes the flows the batch's filter selects (with select_all, less "ids"); what they settled is unsettled. */
    private Object batchDeleteFlows(Request r) {
        Map<String, String> filter = filter(r.required("filter"));
        Set<String> ids = new HashSet<>(ids(r.required("filter")));
        boolean all = "1".equals(filter.get("select_all"));
        int n = 0;
        for (Map<String, Object> p : flows(r, filter)) {
            if (all != ids.contains(String.valueOf(p.get("id")))) {
                for (Map<String, Object> a : allocations(p)) {
                    Map<String, Object> d = orders.get(money(a.get("doc_id")).longValue());
                    if (d != null) {
                        d.put("paid_price", money(d.get("paid_price")).subtract(money(a.get("amount"))));
                    }
                }
                payments.delete((Long) p.get("id"));
                n++;
            }
        }
        if (n == 0) {
            throw new Failure(1, "Choose the flows to delete");
        }
        return null;
    }

    private Map<String, String> filter(String json) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            out.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return out;
    }

    private static List<String> ids(String json) {
        List<String> out = new ArrayList<>();
        JsonElement ids = JsonParser.parseString(json).getAsJsonObject().get("ids");
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    /** A list sent to the shop's printer ("sn"): kept as a print job; no printer, or one not the shop's, fails. */
    Object print(Request r) {
        return print(r, false);
    }

    /**
     * As print; for OrderApi's documents (copies) a next copy is pending while the shop's receipt
     * for that printer (SettingApi's print_num) asks for more copies than were printed.
     */
    Object print(Request r, boolean copies) {
        long shop = shopId(server, r);
        String sn = r.param("sn", "");
        if (sn.isEmpty()) {
            throw new Failure(ERR_PRINT, "Choose a printer");
        }
        if (server.store.table("printers").first(p -> sn.equals(p.get("sn")) && Long.valueOf(shop).equals(p.get("shop"))) == null) {
            throw new Failure(ERR_PRINTER_OFFLINE, "The printer is offline");
        }
        server.store.table("print_jobs").insert(Replies.map("shop", shop, "sn", sn, "path", r.path,
                "params", new LinkedHashMap<>(r.params), "ctime", now()));
        // the whole list goes in one print: no further batch to ask for
        return Replies.map("auto_printer", copies ? server.area(SettingApi.class).nextCopy(shop, sn, r) : Replies.map("next_print_times", 0, "time", 0));
    }
}
