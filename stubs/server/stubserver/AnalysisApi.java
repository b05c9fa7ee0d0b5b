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

/**
 * Registers its handlers on the server in the constructor; each handler answers from the shared
 * store tables and the FinanceApi helpers. Most handlers start from docs(), which keeps the shop's
 * orders that are not deleted and were created in the request's period, and, when types are given,
 * only orders of those types. configOf() inserts a default commission plan when the shop has none,
 * so getConfig, setConfig and turnover always find a plan row. The two goods-to-ship handlers
 * share toShip() and unshipped(). The goods-history handlers share goodsLines(), which sorts the
 * matching documents newest first and pairs each one with its goods line, and page(), which slices
 * the result by "page" and "page_num".
 */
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
        s.on("goods/goods_category_stock_info", this::stockInfo);
        s.on("analysis/get_unshipping_goods", this::unshippedGoods);
        s.on("analysis/get_unshippingdoc_by_sku_id", this::unshippedDocs);
        s.on("analysis/get_goods_detail", this::goodsDetail);
        s.on("analysis/goods_trade_history", this::goodsTrades);
        s.on("analysis/goods_customer_history", r -> goodsPartners(r, 1, 3));
        s.on("analysis/get_supplier_by_goods_id", r -> goodsPartners(r, 2, 4));
        s.on("analysis/staff_goods_sale_detail", this::goodsStaffSales);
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
                Replies.map("code", "turnover_piece", "option", new LinkedHashMap<>(), "setting", c.get("turnover_piece"))));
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
        return FinanceApi.sellerOf(server, d);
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

    // ---------------------------------------------------------------- goods analysis

    /**
     * One goods ("id") over the period: the goods with its SKUs' sales, purchases and stock (the
     * "six stock" rows), the pieces sold and bought by colour and by size, by customer level, by
     * seller and by supplier. The shop's branches and "0" (all of them) each get the same figures,
     * as documents here carry no branch.
     */
    @SuppressWarnings("unchecked")
    private Object goodsDetail(Request r) {
        long shop = shopId(r);
        Map<String, Object> g = goods.get(money(r.required("id")).longValue());
        if (g == null || !Long.valueOf(shop).equals(g.get("shop"))) {
            throw new Failure(FinanceApi.ERR_NOT_FOUND, "Goods not found");
        }
        String goodsId = String.valueOf(g.get("id"));
        List<Map<String, Object>> docs = docs(shop, FinanceApi.period(r), 1, 2, 3, 4);
        Map<String, BigDecimal> sold = new LinkedHashMap<>();
        Map<String, BigDecimal> bought = new LinkedHashMap<>();
        Map<String, BigDecimal> soldColor = new LinkedHashMap<>();
        Map<String, BigDecimal> boughtColor = new LinkedHashMap<>();
        Map<String, BigDecimal> soldSize = new LinkedHashMap<>();
        Map<String, BigDecimal> boughtSize = new LinkedHashMap<>();
        Map<String, BigDecimal> levels = new LinkedHashMap<>();
        Map<Long, BigDecimal[]> sellers = new LinkedHashMap<>();
        Map<Long, BigDecimal> suppliers = new LinkedHashMap<>();
        BigDecimal salesNum = BigDecimal.ZERO;
        BigDecimal salesPrice = BigDecimal.ZERO;
        BigDecimal returnNum = BigDecimal.ZERO;
        BigDecimal cost = money(g.get("price_in"));
        for (Map<String, Object> d : docs) {
            int type = type(d);
            for (Map<String, Object> line : lines(d)) {
                if (!goodsId.equals(String.valueOf(line.get("goods_id")))) {
                    continue;
                }
                BigDecimal q = money(line.get("quantity"));
                BigDecimal signedQ = type == 3 || type == 4 ? q.negate() : q;
                String sku = String.valueOf(line.get("sku_id"));
                String color = String.valueOf(line.getOrDefault("color", ""));
                String size = String.valueOf(line.getOrDefault("size", ""));
                if (type == 1 || type == 3) {
                    add(sold, sku, signedQ);
                    add(soldColor, color, signedQ);
                    add(soldSize, size, signedQ);
                    salesNum = salesNum.add(signedQ);
                    salesPrice = salesPrice.add(signedQ.multiply(money(line.get("price"))));
                    if (type == 3) {
                        returnNum = returnNum.add(q);
                    }
                    Map<String, Object> c = server.store.table("customers").get(money(d.get("client_id")).longValue());
                    add(levels, c == null ? "0" : String.valueOf(money(c.get("vip")).intValue()), signedQ);
                    BigDecimal[] seller = sellers.computeIfAbsent(sellerOf(d, shop), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                    seller[0] = seller[0].add(signedQ);
                    seller[1] = seller[1].add(signedQ.multiply(money(line.get("price"))));
                } else {
                    add(bought, sku, signedQ);
                    add(boughtColor, color, signedQ);
                    add(boughtSize, size, signedQ);
                    suppliers.merge(money(d.get("client_id")).longValue(), signedQ, BigDecimal::add);
                }
            }
        }
        List<String> shops = new ArrayList<>(List.of("0"));
        for (Map<String, Object> store : server.area(MainApi.class).shopList(shop)) {
            shops.add(String.valueOf(store.get("id")));
        }
        List<Object> sixStock = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        List<Map<String, Object>> skus = g.get("sku") instanceof List ? (List<Map<String, Object>>) g.get("sku") : List.of();
        for (Map<String, Object> sku : skus) {
            String id = String.valueOf(sku.get("sku_id"));
            String color = String.valueOf(sku.getOrDefault("color_name", ""));
            String size = sku.get("size_name") == null ? "" : String.valueOf(sku.get("size_name"));
            if (!colors.contains(color)) {
                colors.add(color);
            }
            if (!size.isEmpty() && !sizes.contains(size)) {
                sizes.add(size);
            }
            String stock = FinanceApi.stock(Replies.map("sku", List.of(sku)));
            String sales = sold.getOrDefault(id, BigDecimal.ZERO).stripTrailingZeros().toPlainString();
            String purchase = bought.getOrDefault(id, BigDecimal.ZERO).stripTrailingZeros().toPlainString();
            Map<String, Object> row = Replies.map("id", id, "goods_sn", g.get("item_ref"), "size_name", size,
                    "name_not_size", color, "color_name", color, "img", "", "imgs", sku.getOrDefault("imgs", List.of()),
                    "warehouse", stock, "warehouse_one", stock, "store_stock", stock, "store_stock_one", stock,
                    "sold_stock", "0", "sold_stock_one", "0", "onway_stock", "0", "onway_stock_one", "0",
                    "pre_sell", "0", "pre_sell_one", "0", "pre_buy", "0", "pre_buy_one", "0",
                    "sales", sales, "purchase", purchase, "transfer_in", "0", "transfer_out", "0");
            for (String[] k : new String[][]{{"shop_sales", sales}, {"shop_purchase", purchase}, {"shop_store_stock", stock},
                    {"shop_store_stock_one", stock}, {"shop_warehouse", stock}, {"shop_warehouse_one", stock},
                    {"shop_sold_stock", "0"}, {"shop_sold_stock_one", "0"}, {"shop_onway_stock", "0"},
                    {"shop_onway_stock_one", "0"}, {"shop_pre_sell", "0"}, {"shop_pre_sell_one", "0"}, {"shop_pre_buy", "0"},
                    {"shop_pre_buy_one", "0"}, {"shop_transfer_in", "0"}, {"shop_transfer_out", "0"}}) {
                Map<String, String> byShop = new LinkedHashMap<>();
                for (String id2 : shops) {
                    byShop.put(id2, k[1]);
                }
                row.put(k[0], byShop);
            }
            sixStock.add(row);
        }
        Map<String, Object> staff = new LinkedHashMap<>();
        List<Object> staffRows = new ArrayList<>();
        BigDecimal staffQ = BigDecimal.ZERO;
        BigDecimal staffP = BigDecimal.ZERO;
        for (Map.Entry<Long, BigDecimal[]> e : sellers.entrySet()) {
            Map<String, Object> p = server.store.table("staff").get(e.getKey());
            staffQ = staffQ.add(e.getValue()[0]);
            staffP = staffP.add(e.getValue()[1]);
            staffRows.add(Replies.map("seller_id", String.valueOf(e.getKey()), "seller_name", p == null ? "" : p.get("name"),
                    "sale_quantity", e.getValue()[0].stripTrailingZeros().toPlainString(), "sale_price", plain(e.getValue()[1]),
                    "shop_id", String.valueOf(shop)));
        }
        List<Object> supplierRows = new ArrayList<>();
        BigDecimal supplied = BigDecimal.ZERO;
        for (Map.Entry<Long, BigDecimal> e : suppliers.entrySet()) {
            Map<String, Object> c = server.store.table("customers").get(e.getKey());
            supplied = supplied.add(e.getValue());
            supplierRows.add(Replies.map("client_id", String.valueOf(e.getKey()), "company_name", c == null ? "" : c.get("name"),
                    "client_group_id", "-1", "num", e.getValue().stripTrailingZeros().toPlainString()));
        }
        Map<String, Object> levelChart = chart(levels);
        Map<String, Object> byShop = new LinkedHashMap<>();
        Map<String, Object> bean = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : g.entrySet()) {
            if (!e.getKey().equals("shop") && !e.getKey().equals("sku")) {
                bean.put(e.getKey(), e.getValue());
            }
        }
        bean.put("id", goodsId);
        bean.put("goods_id", goodsId);
        bean.put("sku", skus);
        bean.put("goods_shop_id", List.of(String.valueOf(shop)));
        bean.put("unit_number", "1");
        bean.put("color_list", colors);
        bean.put("size_list", sizes);
        bean.put("quantity", FinanceApi.stock(g));
        bean.put("sales_num", salesNum.stripTrailingZeros().toPlainString());
        bean.put("sales_price", plain(salesPrice));
        bean.put("return_num", returnNum.stripTrailingZeros().toPlainString());
        bean.put("profit", plain(salesPrice.subtract(salesNum.multiply(cost))));
        bean.put("color_chart_show", 1);
        bean.put("size_chart_show", sizes.isEmpty() ? 0 : 1);
        bean.put("six_stock_skus", sixStock);
        bean.put("six_stock_switch", Replies.map("storeStockEnable", true, "soldStockEnable", true, "sealableStockEnable", true,
                "preSellStockEnable", false, "preBuyStockEnable", false, "onwayStockEnable", false));
        for (Object[] chart : new Object[][]{{"color_chart_list", soldColor}, {"purchase_color_chart_list", boughtColor},
                {"size_chart_list", soldSize}, {"purchase_size_chart_list", boughtSize}}) {
            Map<String, Object> perShop = new LinkedHashMap<>();
            for (String id : shops) {
                perShop.put(id, chart((Map<String, BigDecimal>) chart[1]));
            }
            bean.put((String) chart[0], perShop);
        }
        Map<String, Object> clients = new LinkedHashMap<>();
        Map<String, Object> staffCharts = new LinkedHashMap<>();
        Map<String, Object> supplierCharts = new LinkedHashMap<>();
        for (String id : shops) {
            clients.put(id, levelChart);
            staffCharts.put(id, Replies.map("total", Replies.map("sale_price_total", plain(staffP),
                    "sale_quantity_total", staffQ.stripTrailingZeros().toPlainString()), "list", staffRows));
            supplierCharts.put(id, Replies.map("total_num", supplied.stripTrailingZeros().toPlainString(), "list", supplierRows));
        }
        bean.put("client_chart_list", clients);
        bean.put("staff_chart_list", staffCharts);
        bean.put("supplier_chart_list", supplierCharts);
        return Replies.map("goods", bean, "list", new ArrayList<>());
    }

    /** A pie chart's data: each key's pieces, with the signed and the absolute total. */
    private static Map<String, Object> chart(Map<String, BigDecimal> parts) {
        Map<String, Object> out = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal abs = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> e : parts.entrySet()) {
            out.put(e.getKey(), e.getValue().stripTrailingZeros().toPlainString());
            total = total.add(e.getValue());
            abs = abs.add(e.getValue().abs());
        }
        out.put("total_num", total.stripTrailingZeros().toPlainString());
        out.put("abs_total_num", abs.stripTrailingZeros().toPlainString());
        return out;
    }

    /**
     * The goods lines of one goods ("goods_id", optionally one "sku_id") on the documents of the
     * period, of the given types, narrowed by client_id, supplier_id or staff_id; newest first.
     */
    private List<Object[]> goodsLines(Request r, Integer... types) {
        long shop = shopId(r);
        String goodsId = r.required("goods_id");
        String sku = r.param("sku_id", "");
        String client = r.param("client_id", r.param("supplier_id", ""));
        String staff = r.param("staff_id", "");
        List<Map<String, Object>> docs = docs(shop, FinanceApi.period(r), types);
        docs.sort((a, b) -> Long.compare(FinanceApi.epoch(b.get("ctime")), FinanceApi.epoch(a.get("ctime"))));
        List<Object[]> out = new ArrayList<>();
        for (Map<String, Object> d : docs) {
            if (!client.isEmpty() && !client.equals(String.valueOf(d.get("client_id")))
                    || !staff.isEmpty() && !staff.equals(String.valueOf(sellerOf(d, shop)))) {
                continue;
            }
            for (Map<String, Object> line : lines(d)) {
                if (goodsId.equals(String.valueOf(line.get("goods_id"))) && (sku.isEmpty() || sku.equals(String.valueOf(line.get("sku_id"))))) {
                    out.add(new Object[]{d, line});
                }
            }
        }
        return out;
    }

    private static <T> List<T> page(Request r, List<T> all) {
        int size = (int) Math.max(1, r.longParam("page_num", PAGE_SIZE));
        int page = (int) Math.max(1, r.longParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private String clientName(Object id) {
        Map<String, Object> c = server.store.table("customers").get(money(id).longValue());
        return c == null ? "" : String.valueOf(c.get("name"));
    }

    /** The goods' trades ("type" 1: sales and returns, 2: purchases and returns to the factory), by document line. */
    @SuppressWarnings("unchecked")
    private Object goodsTrades(Request r) {
        List<Object[]> all = "2".equals(r.param("type")) ? goodsLines(r, 2, 4) : goodsLines(r, 1, 3);
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        for (Object[] dl : all) {
            BigDecimal q = signedQuantity((Map<String, Object>) dl[0], (Map<String, Object>) dl[1]);
            quantity = quantity.add(q);
            price = price.add(q.multiply(money(((Map<String, Object>) dl[1]).get("price"))));
        }
        List<Object> list = new ArrayList<>();
        for (Object[] dl : page(r, all)) {
            Map<String, Object> d = (Map<String, Object>) dl[0];
            Map<String, Object> line = (Map<String, Object>) dl[1];
            list.add(Replies.map("name", clientName(d.get("client_id")), "color_name", line.get("color"),
                    "price", plain(money(line.get("price"))), "quantity", signedQuantity(d, line).stripTrailingZeros().toPlainString(),
                    "unit_number", "1", "ctime", String.valueOf(FinanceApi.epoch(d.get("ctime"))), "disable", "0",
                    "doc_id", String.valueOf(d.get("id")), "doc_number", d.get("number")));
        }
        return Replies.map("list", list, "total", Replies.map("total_quantity", quantity.stripTrailingZeros().toPlainString(),
                "total_price", plain(price)));
    }

    private static BigDecimal signedQuantity(Map<String, Object> d, Map<String, Object> line) {
        BigDecimal q = money(line.get("quantity"));
        return type(d) == 3 || type(d) == 4 ? q.negate() : q;
    }

    /**
     * The goods' customers (kind 1, on sales and returns) or suppliers (2, on purchases and returns
     * to the factory): mode "sum" one row per partner with the pieces bought and returned, else one
     * row per document line.
     */
    @SuppressWarnings("unchecked")
    private Object goodsPartners(Request r, int kind, int returnType) {
        List<Object[]> all = kind == 1 ? goodsLines(r, 1, 3) : goodsLines(r, 2, 4);
        boolean sum = "sum".equals(r.param("mode")) || kind == 2;
        BigDecimal bought = BigDecimal.ZERO;
        BigDecimal returned = BigDecimal.ZERO;
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        int n = 0;
        for (Object[] dl : all) {
            Map<String, Object> d = (Map<String, Object>) dl[0];
            BigDecimal q = money(((Map<String, Object>) dl[1]).get("quantity"));
            boolean isReturn = type(d) == returnType;
            if (isReturn) {
                returned = returned.add(q);
            } else {
                bought = bought.add(q);
            }
            String key = sum ? String.valueOf(d.get("client_id")) : String.valueOf(n++);
            Map<String, Object> row = rows.computeIfAbsent(key, k -> Replies.map("id", String.valueOf(d.get("id")),
                    "client_id", money(d.get("client_id")).longValue(), "company_name", clientName(d.get("client_id")),
                    "name", clientName(d.get("client_id")), "goods_id", money(r.param("goods_id")).longValue(),
                    "shop_id", String.valueOf(d.get("shop")), "client_shop_id", money(d.get("shop")).longValue(),
                    "doc_type", type(d), "quantity", BigDecimal.ZERO, "ctime", String.valueOf(FinanceApi.epoch(d.get("ctime"))),
                    "client_dtime", "0", "status", 1));
            row.put("quantity", money(row.get("quantity")).add(isReturn ? q.negate() : q));
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : page(r, new ArrayList<>(rows.values()))) {
            String q = money(row.get("quantity")).stripTrailingZeros().toPlainString();
            row.put("quantity", q);
            row.put("quantity_one", q);
            list.add(row);
        }
        int size = (int) Math.max(1, r.longParam("page_num", PAGE_SIZE));
        return Replies.map("list", list, "list_num", rows.size(), "total_buy_num", bought.stripTrailingZeros().toPlainString(),
                "total_refund_num", returned.stripTrailingZeros().toPlainString(),
                "is_last", r.longParam("page", 1) * size >= rows.size() ? 1 : 0);
    }

    /** The goods' sales by one seller ("staff_id") or all, by document line. */
    @SuppressWarnings("unchecked")
    private Object goodsStaffSales(Request r) {
        List<Object[]> all = goodsLines(r, 1, 3);
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        List<Object> list = new ArrayList<>();
        for (Object[] dl : all) {
            Map<String, Object> d = (Map<String, Object>) dl[0];
            Map<String, Object> line = (Map<String, Object>) dl[1];
            BigDecimal q = signedQuantity(d, line);
            quantity = quantity.add(q);
            price = price.add(q.multiply(money(line.get("price"))));
        }
        for (Object[] dl : page(r, all)) {
            Map<String, Object> d = (Map<String, Object>) dl[0];
            Map<String, Object> line = (Map<String, Object>) dl[1];
            BigDecimal q = signedQuantity(d, line);
            list.add(Replies.map("doc_id", String.valueOf(d.get("id")), "doc_number", d.get("number"),
                    "sale_price", plain(q.multiply(money(line.get("price")))), "sale_quantity", q.stripTrailingZeros().toPlainString(),
                    "ctime", String.valueOf(FinanceApi.epoch(d.get("ctime"))), "sku_id", String.valueOf(line.get("sku_id")),
                    "size_name", line.getOrDefault("size", ""), "color_id", String.valueOf(line.getOrDefault("color_id", "")),
                    "color_name", line.getOrDefault("color", "")));
        }
        return Replies.map("total", Replies.map("sale_price_total", plain(price),
                "sale_quantity_total", quantity.stripTrailingZeros().toPlainString()), "list", list);
    }
}
