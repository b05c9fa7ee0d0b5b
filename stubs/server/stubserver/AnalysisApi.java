/*
 * Part of the stand-in backend (see StubServer): the analysis screens. The staff's performance
 * (with the shop's commission plan), the stock analysis by category, brand, year or season, the
 * goods still to ship with their documents, and the goods analysis of one goods (its sales,
 * purchases, customers, suppliers and staff). All figures are computed from the documents and
 * payments the customer area keeps ("orders", "payments") and the goods area's "goods", so a new
 * document changes them.
 *
 * Its own table: turnover_config, the commission plan of a shop: turnover_doc_range ("0,1": all
 * sales, "1": paid ones), turnover_basic_price (price_in, price_1..price_4: the goods' base price)
 * and turnover_piece (the commission, in % of what sells above the base price).
 *
 * Who sold a document: its "staff_id", else the shop's first staff place (the owner). A goods
 * line counts as shipped unless it says how much was shipped ("shipped").
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.FinanceApi.lines;
import static stubserver.FinanceApi.money;
import static stubserver.FinanceApi.plain;

public final class AnalysisApi implements StubServer.Area {
    static final int PAGE_SIZE = 20;
    private static final String[] DOC_RANGES = {"0,1", "1"};
    private static final String[] BASIC_PRICES = {"price_in", "price_1", "price_2", "price_3", "price_4"};
    /** The stock analysis' dimensions and the goods field of each. */
    private static final Map<String, String> DIMENSIONS = Map.of("category", "cat_id", "brand", "brand_id",
            "year", "year_id", "season", "season_id");

    private final StubServer server;
    private final Store.Table orders;
    private final Store.Table goods;
    private final Store.Table config;

    public AnalysisApi(StubServer s) {
        server = s;
        orders = s.store.table("orders");
        goods = s.store.table("goods");
        config = s.store.table("turnover_config");
        s.on("report/turnover", r -> turnover(r, FinanceApi.period(r)));
        s.on("report/turnover_now", r -> turnover(r, FinanceApi.period(Request.of(r.path, Map.of("type", "today")))));
        s.on("user/get_turnover_config", this::getConfig);
        s.on("user/set_turnover_config", this::setConfig);
        s.on("goods/stock_info", this::stockInfo);
        s.on("analysis/get_unshipping_goods", this::unshippedGoods);
        s.on("analysis/get_unshippingdoc_by_sku_id", this::unshippedDocs);
    }

    private long shopId(Request r) {
        return FinanceApi.shopId(server, r);
    }

    /** The shop's documents of the period (not deleted), optionally of some types only. */
    private List<Map<String, Object>> docs(long shop, long[] period, Integer... types) {
        List<Integer> kinds = List.of(types);
        return orders.where(d -> Long.valueOf(shop).equals(d.get("shop")) && !Boolean.TRUE.equals(d.get("deleted"))
                && FinanceApi.within(period, d.get("ctime")) && (kinds.isEmpty() || kinds.contains(money(d.get("type")).intValue())));
    }

    private static int type(Map<String, Object> d) {
        return money(d.get("type")).intValue();
    }

    // ---------------------------------------------------------------- staff performance

    private Map<String, Object> configOf(long shop) {
        Map<String, Object> c = config.first(row -> Long.valueOf(shop).equals(row.get("shop")));
        return c != null ? c : config.insert(Replies.map("shop", shop, "turnover_doc_range", "0,1",
                "turnover_basic_price", "price_in", "turnover_piece", "0"));
    }

    private Object getConfig(Request r) {
        Map<String, Object> c = configOf(shopId(r));
        return Replies.map("list", List.of(
                setting("turnover_doc_range", c, DOC_RANGES),
                setting("turnover_basic_price", c, BASIC_PRICES),
                Replies.map("code", "turnover_piece", "option", null, "setting", c.get("turnover_piece"))));
    }

    private static Map<String, Object> setting(String code, Map<String, Object> c, String[] options) {
        Map<String, String> option = new LinkedHashMap<>();
        for (String o : options) {
            option.put(o, o);
        }
        return Replies.map("code", code, "option", option, "setting", c.get(code));
    }

    /** "setting": the plan as JSON; each value must be one the plan offers, the commission a number 0..100. */
    private Object setConfig(Request r) {
        Map<String, Object> c = configOf(shopId(r));
        JsonObject s = JsonParser.parseString(r.required("setting")).getAsJsonObject();
        Map<String, Object> next = new LinkedHashMap<>(c);
        for (Map.Entry<String, JsonElement> e : s.entrySet()) {
            String v = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            if (e.getKey().equals("turnover_doc_range") && List.of(DOC_RANGES).contains(v)
                    || e.getKey().equals("turnover_basic_price") && List.of(BASIC_PRICES).contains(v)) {
                next.put(e.getKey(), v);
            } else if (e.getKey().equals("turnover_piece")) {
                BigDecimal piece = v.trim().isEmpty() ? BigDecimal.ZERO : money(v);
                if (!v.trim().isEmpty() && !v.trim().matches("\\d+(\\.\\d+)?") || piece.compareTo(BigDecimal.valueOf(100)) > 0) {
                    throw new Failure(1, "The commission is a percentage from 0 to 100");
                }
                next.put(e.getKey(), piece.stripTrailingZeros().toPlainString());
            }
        }
        c.putAll(next);
        return Replies.map("msg", "Saved");
    }

    private long sellerOf(Map<String, Object> d, long shop) {
        if (d.get("staff_id") != null) {
            return money(d.get("staff_id")).longValue();
        }
        Map<String, Object> owner = server.store.table("staff").first(p -> Long.valueOf(shop).equals(p.get("shop")));
        return owner == null ? 0 : (Long) owner.get("id");
    }

    /**
     * Each staff member's sales of the period under the shop's commission plan: documents, pieces,
     * amount, what sold above the base price and the commission on it, the money received, the
     * averages per document, and the amount of each day (the chart's line).
     */
    private Object turnover(Request r, long[] period) {
        long shop = shopId(r);
        Map<String, Object> plan = configOf(shop);
        BigDecimal piece = money(plan.get("turnover_piece"));
        boolean paidOnly = "1".equals(plan.get("turnover_doc_range"));
        String basicPrice = String.valueOf(plan.get("turnover_basic_price"));
        LocalDate first = period[0] == Long.MIN_VALUE ? LocalDate.now() : day(period[0]);
        LocalDate last = period[1] == Long.MAX_VALUE ? LocalDate.now() : day(period[1]);
        if (period[0] == Long.MIN_VALUE) {
            for (Map<String, Object> d : docs(shop, period)) {
                LocalDate dd = day(FinanceApi.epoch(d.get("ctime")));
                first = dd.isBefore(first) ? dd : first;
            }
        }
        int days = (int) Math.min(366, ChronoUnit.DAYS.between(first, last) + 1);
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map<String, Object> staff : server.store.table("staff").where(p -> Long.valueOf(shop).equals(p.get("shop")))) {
            long id = (Long) staff.get("id");
            int count = 0;
            BigDecimal quantity = BigDecimal.ZERO;
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal basic = BigDecimal.ZERO;
            BigDecimal received = BigDecimal.ZERO;
            BigDecimal[] perDay = new BigDecimal[days];
            java.util.Arrays.fill(perDay, BigDecimal.ZERO);
            for (Map<String, Object> d : docs(shop, period, 1, 3)) {
                boolean paid = money(d.get("paid_price")).compareTo(money(d.get("total_price"))) >= 0;
                if (sellerOf(d, shop) != id || paidOnly && !paid) {
                    continue;
                }
                BigDecimal sign = type(d) == 3 ? BigDecimal.ONE.negate() : BigDecimal.ONE;
                if (type(d) == 1) {
                    count++;
                }
                quantity = quantity.add(money(d.get("quantity")).multiply(sign));
                BigDecimal total = FinanceApi.signed(d);
                amount = amount.add(total);
                received = received.add(money(d.get("paid_price")).multiply(sign));
                for (Map<String, Object> line : lines(d)) {
                    Map<String, Object> g = goods.get(money(line.get("goods_id")).longValue());
                    BigDecimal base = g == null ? BigDecimal.ZERO : money(g.get(basicPrice.equals("price_1") ? "price" : basicPrice));
                    basic = basic.add(money(line.get("quantity")).multiply(base).multiply(sign));
                }
                int index = (int) ChronoUnit.DAYS.between(first, day(FinanceApi.epoch(d.get("ctime"))));
                if (index >= 0 && index < days) {
                    perDay[index] = perDay[index].add(total);
                }
            }
            BigDecimal exceed = amount.subtract(basic).max(BigDecimal.ZERO);
            List<String> list = new ArrayList<>();
            for (BigDecimal v : perDay) {
                list.add(plain(v));
            }
            data.put(String.valueOf(id), Replies.map("name", staff.get("name"), "document_sum", String.valueOf(count),
                    "goods_quantity", quantity.stripTrailingZeros().toPlainString(), "order_price", plain(amount),
                    "turnover_basic", plain(basic), "turnover_exceed", plain(exceed),
                    "turnover_piece", plain(exceed.multiply(piece).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)),
                    "expenditure_price", "0.00", "income", plain(received), "doc_income", plain(received),
                    "payment_income", plain(received),
                    "per_price", plain(count == 0 ? BigDecimal.ZERO : amount.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP)),
                    "per_num", plain(count == 0 ? BigDecimal.ZERO : quantity.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP)),
                    "list_name", "", "list_num", String.valueOf(days), "list", list));
        }
        return Replies.map("data", data);
    }

    private static LocalDate day(long epochSecond) {
        return Instant.ofEpochSecond(epochSecond).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---------------------------------------------------------------- stock analysis

    /**
     * The shop's goods grouped by one of their attributes ("type": category, brand, year, season;
     * narrowed by cat_id, brand_id, year_id, season_id): stock now (positive and negative and
     * their value at cost), and, over the period, pieces bought, returned to the factory, sold,
     * returned by customers, the sales' value and their profit.
     */
    private Object stockInfo(Request r) {
        long shop = shopId(r);
        String field = DIMENSIONS.getOrDefault(r.param("type", "category"), "cat_id");
        long[] period = FinanceApi.period(r);
        Map<String, Map<String, BigDecimal>> groups = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, BigDecimal> total = new LinkedHashMap<>();
        List<Map<String, Object>> docs = docs(shop, period, 1, 2, 3, 4);
        for (Map<String, Object> g : goods.where(g -> Long.valueOf(shop).equals(g.get("shop")))) {
            if (!matches(r, g, "cat_id") || !matches(r, g, "brand_id") || !matches(r, g, "year_id") || !matches(r, g, "season_id")) {
                continue;
            }
            String key = String.valueOf(g.getOrDefault(field, "0"));
            key = key.isEmpty() || key.equals("null") ? "0" : key;
            Map<String, Object> a = server.store.table("attributes").get(money(key).longValue());
            names.put(key, a == null ? "-" : String.valueOf(a.get("name")));
            Map<String, BigDecimal> m = groups.computeIfAbsent(key, k -> new LinkedHashMap<>());
            BigDecimal cost = money(g.get("price_in"));
            BigDecimal stock = money(FinanceApi.stock(g));
            add(m, stock.signum() >= 0 ? "positive_num" : "negative_num", stock);
            add(m, "num", stock);
            add(m, "value", stock.multiply(cost));
            if (stock.signum() > 0) {
                add(m, "positive_stock_value", stock.multiply(cost));
            }
            for (Map<String, Object> d : docs) {
                for (Map<String, Object> line : lines(d)) {
                    if (!String.valueOf(g.get("id")).equals(String.valueOf(line.get("goods_id")))) {
                        continue;
                    }
                    BigDecimal q = money(line.get("quantity"));
                    BigDecimal value = q.multiply(money(line.get("price")));
                    switch (type(d)) {
                        case 1:
                            add(m, "out_num", q);
                            add(m, "sale_value", value);
                            add(m, "profit", value.subtract(q.multiply(cost)));
                            break;
                        case 2:
                            add(m, "in_num", q);
                            break;
                        case 3:
                            add(m, "out_num_return", q);
                            add(m, "sale_value", value.negate());
                            add(m, "profit", value.subtract(q.multiply(cost)).negate());
                            break;
                        default:
                            add(m, "in_num_return", q);
                    }
                }
            }
        }
        Map<String, Object> cat = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, BigDecimal>> e : groups.entrySet()) {
            e.getValue().forEach((k, v) -> add(total, k, v));
            cat.put(e.getKey(), stockRow(names.get(e.getKey()), e.getValue()));
        }
        return Replies.map("ret", Replies.map("cat", cat, "total", stockRow("", total)));
    }

    private static boolean matches(Request r, Map<String, Object> g, String field) {
        String want = r.param(field, "");
        return want.isEmpty() || want.equals(String.valueOf(g.get(field)));
    }

    private static void add(Map<String, BigDecimal> m, String key, BigDecimal v) {
        m.merge(key, v, BigDecimal::add);
    }

    private static Map<String, Object> stockRow(String name, Map<String, BigDecimal> m) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        for (String k : List.of("num", "positive_num", "negative_num", "in_num", "in_num_return", "out_num", "out_num_return")) {
            row.put(k, m.getOrDefault(k, BigDecimal.ZERO).stripTrailingZeros().toPlainString());
        }
        for (String k : List.of("value", "positive_stock_value", "sale_value", "profit")) {
            row.put(k, plain(m.getOrDefault(k, BigDecimal.ZERO)));
        }
        row.put("turnover", plain(m.getOrDefault("sale_value", BigDecimal.ZERO)));
        return row;
    }

    // ---------------------------------------------------------------- goods to ship

    /** What of a goods line is still to ship. */
    static BigDecimal unshipped(Map<String, Object> line) {
        BigDecimal q = money(line.get("quantity"));
        return line.containsKey("shipped") ? q.subtract(money(line.get("shipped"))).max(BigDecimal.ZERO) : BigDecimal.ZERO;
    }

    /** The sale documents of the shop and period ("sday", "eday") that still have goods to ship. */
    private List<Map<String, Object>> toShip(Request r) {
        long[] period = r.params.containsKey("eday")
                ? FinanceApi.period(Request.of(r.path, Map.of("type", "custom", "sday", r.param("sday", "1970-01-01"), "eday", r.param("eday"))))
                : new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : docs(shopId(r), period, 1)) {
            if (lines(d).stream().anyMatch(l -> unshipped(l).signum() > 0)) {
                out.add(d);
            }
        }
        return out;
    }

    /** The SKUs still to ship, each with the pieces not shipped, by SKU. */
    private Object unshippedGoods(Request r) {
        Map<String, Map<String, Object>> bySku = new LinkedHashMap<>();
        for (Map<String, Object> d : toShip(r)) {
            for (Map<String, Object> line : lines(d)) {
                BigDecimal left = unshipped(line);
                if (left.signum() > 0) {
                    Map<String, Object> row = bySku.computeIfAbsent(String.valueOf(line.get("sku_id")), sku -> Replies.map(
                            "sku_id", sku, "img", "", "item_ref", line.get("item_ref"), "color", line.get("color"),
                            "number", BigDecimal.ZERO));
                    row.put("number", money(row.get("number")).add(left));
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : bySku.values()) {
            String n = money(row.get("number")).stripTrailingZeros().toPlainString();
            row.put("number", n);
            row.put("one_number", n);
            list.add(row);
        }
        int page = (int) Math.max(1, r.longParam("page", 1));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(list.size(), from + PAGE_SIZE);
        return Replies.map("list", list.subList(from, to), "is_last", to >= list.size() ? 1 : 0);
    }

    /** The documents that still have to ship a SKU ("sku_id"). */
    private Object unshippedDocs(Request r) {
        String sku = r.required("sku_id");
        FinanceApi finance = server.area(FinanceApi.class);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : toShip(r)) {
            if (lines(d).stream().anyMatch(l -> sku.equals(String.valueOf(l.get("sku_id"))) && unshipped(l).signum() > 0)) {
                list.add(finance.order(d));
            }
        }
        return Replies.map("list", list, "is_last", 1, "list_num", list.size());
    }
}
