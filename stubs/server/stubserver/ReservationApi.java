/*
 * Part of the stand-in backend (see StubServer): reservations, receiving, shipping and declarations.
 * What is reserved, shipped and left is never stored as totals: it is summed from the lines of
 * - the documents the customer area keeps ("orders"): sales (type 1) are shipped to customers
 *   (client_type 1), purchases (type 2) received from suppliers (client_type 2); a line's "shipped"
 *   is what has gone out or come in of its quantity, all of it when the line does not say;
 * - the reservations kept here ("reserve_docs"): pre-sells to customers (client_type 1) and pre-buys
 *   from suppliers (client_type 2): id, shop, client_id, client_type, number, ctime, lines (goods_id,
 *   sku_id, quantity, price, shipped), declaration_id, deleted.
 * A document is finished when each of its lines has gone out in full; the lists leave finished
 * documents out unless asked for them ("contains_finish" or "show_finish" 1) or showing the history
 * of one customer ("client_id").
 * Declarations ("declarations": id, shop, number, ctime, staff_id, order_ids, reserve_doc_ids,
 * unowned, quantity, price) turn chosen sales into pre-buys from each goods' supplier (the goods'
 * supplier_id); goods with no supplier stay unowned. Deleting one takes its pre-buys away and
 * frees its sales again.
 * Goods, their SKU rows and stock are the goods area's table "goods"; customers the customer area's.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class ReservationApi implements StubServer.Area {
    public static final int ERR_NOT_FOUND = 4004;
    /** A shipment or receipt of nothing, or of more than is left on the line. */
    public static final int ERR_QUANTITY = 6201;
    static final int PAGE_SIZE = 20;

    private final StubServer server;
    private final Store.Table orders;
    private final Store.Table reserveDocs;
    private final Store.Table declarations;

    public ReservationApi(StubServer s) {
        server = s;
        orders = s.store.table("orders");
        reserveDocs = s.store.table("reserve_docs");
        declarations = s.store.table("declarations");
        s.on("analysis/get_reserve_goods", r -> goodsList(r, true));
        s.on("analysis/search_reserve_goods", r -> goodsList(r, true));
        s.on("analysis/get_shipping_goods", r -> goodsList(r, false));
        s.on("analysis/search_shipping_goods", r -> goodsList(r, false));
        s.on("analysis/get_reserve_goods_details", r -> goodsDetail(r, true));
        s.on("analysis/get_shipping_goods_detail", r -> goodsDetail(r, false));
        s.on("analysis/vip_client_reserve_goods", r -> clients(r, true));
        s.on("analysis/get_shipping_client_by_vip", r -> clients(r, false));
        s.on("analysis/get_reservedoc_by_sku_id", r -> docs(r, true));
        s.on("analysis/get_doc_by_shipping_sku_id", r -> docs(r, false));
        s.on("analysis/client_reserve_goods_details", r -> skus(r, true));
        s.on("analysis/client_shipping_goods_detail", r -> skus(r, false));
        s.on("declaration/get_by_order", this::declarationList);
        s.on("declaration/add", this::declare);
        s.on("declaration/get", this::declarationDetail);
        s.on("declaration/del", this::undeclare);
    }

    // ---------------------------------------------------------------- for tests and other areas

    /**
     * Records a reservation: a pre-sell when the client is a customer, a pre-buy when a supplier.
     * Lines: goods_id, sku_id, quantity, price.
     */
    public Map<String, Object> reserve(long clientId, List<Map<String, Object>> lines) {
        Map<String, Object> c = server.area(CustomerApi.class).customer(clientId);
        if (c == null) {
            throw new Failure(ERR_NOT_FOUND, "Customer not found");
        }
        return reserve((Long) c.get("shop"), clientId, (int) num(c.get("type")).longValue(), lines, 0);
    }

    /**
     * Ships (a sale, a pre-sell) or receives (a purchase, a pre-buy) a quantity of one SKU of a
     * document (a row of "orders" or of the reservations); what is left of it goes down by as much.
     */
    public void ship(Map<String, Object> doc, String skuId, BigDecimal quantity) {
        List<Map<String, Object>> lines = new ArrayList<>();
        boolean found = false;
        for (Map<String, Object> line : FinanceApi.lines(doc)) {
            Map<String, Object> l = new LinkedHashMap<>(line);
            if (!found && skuId.equals(str(l.get("sku_id")))) {
                BigDecimal left = AnalysisApi.unshipped(l);
                if (quantity == null || quantity.signum() <= 0 || quantity.compareTo(left) > 0) {
                    throw new Failure(ERR_QUANTITY, "Only " + plain(left) + " left to ship");
                }
                l.put("shipped", shipped(l).add(quantity));
                found = true;
            }
            lines.add(l);
        }
        if (!found) {
            throw new Failure(ERR_NOT_FOUND, "No such goods on the document");
        }
        doc.put("lines", lines);
    }

    // ---------------------------------------------------------------- what the lists are made of

    /** One line of a document, with the goods and SKU it is of and whose document it is. */
    private static final class Entry {
        final Map<String, Object> doc;
        final Map<String, Object> line;
        final Map<String, Object> goods;
        final Map<String, Object> sku;
        final Map<String, Object> client;

        Entry(Map<String, Object> doc, Map<String, Object> line, Map<String, Object> goods, Map<String, Object> sku,
                Map<String, Object> client) {
            this.doc = doc;
            this.line = line;
            this.goods = goods;
            this.sku = sku;
            this.client = client;
        }

        BigDecimal quantity() {
            return num(line.get("quantity"));
        }

        BigDecimal shipped() {
            return ReservationApi.shipped(line);
        }

        BigDecimal left() {
            return AnalysisApi.unshipped(line);
        }
    }

    /** The lines a request's filters select, of the reservations or of the sales and purchases. */
    private List<Entry> entries(Request r, boolean reservations) {
        long shop = shopId(r);
        String clientType = r.param("client_type", "1");
        long clientId = r.longParam("client_id", -1);
        String goodsId = r.param("goods_id", "all");
        String skuId = r.param("sku_id", "0");
        String keyword = r.param("keyword", "").toLowerCase(Locale.ROOT);
        boolean withFinished = asked(r, "contains_finish") || asked(r, "show_finish") || clientId > 0;
        long[] period = FinanceApi.period(r);
        List<Map<String, Object>> docs = reservations
                ? reserveDocs.where(d -> clientType.equals(str(d.get("client_type"))))
                : orders.where(d -> num(d.get("type")).intValue() == ("2".equals(clientType) ? 2 : 1));
        Store.Table goods = server.store.table("goods");
        List<Entry> out = new ArrayList<>();
        for (Map<String, Object> d : docs) {
            long time = num(d.get("ctime")).longValue();
            if (Boolean.TRUE.equals(d.get("deleted")) || !Long.valueOf(shop).equals(d.get("shop"))
                    || time < period[0] || time > period[1]
                    || clientId > 0 && clientId != num(d.get("client_id")).longValue()
                    || !withFinished && finished(d)) {
                continue;
            }
            Map<String, Object> client = server.area(CustomerApi.class).customer(num(d.get("client_id")).longValue());
            for (Map<String, Object> line : FinanceApi.lines(d)) {
                Map<String, Object> g = goods.get(num(line.get("goods_id")).longValue());
                if (g == null || !"all".equals(goodsId) && !goodsId.equals(str(line.get("goods_id")))
                        || !"0".equals(skuId) && !"null".equals(skuId) && !skuId.equals(str(line.get("sku_id")))
                        || !keyword.isEmpty() && !str(g.get("item_ref")).toLowerCase(Locale.ROOT).contains(keyword)) {
                    continue;
                }
                out.add(new Entry(d, line, g, skuOf(g, str(line.get("sku_id"))), client));
            }
        }
        return out;
    }

    /** What has gone out of a line: all of it unless it says (AnalysisApi's goods to ship). */
    private static BigDecimal shipped(Map<String, Object> line) {
        return num(line.get("quantity")).subtract(AnalysisApi.unshipped(line));
    }

    private static boolean finished(Map<String, Object> doc) {
        for (Map<String, Object> line : FinanceApi.lines(doc)) {
            if (AnalysisApi.unshipped(line).signum() > 0) {
                return false;
            }
        }
        return true;
    }

    /** A drawer or list flag: "1", or a section {"options":["1"]}. */
    private static boolean asked(Request r, String key) {
        String v = r.param(key, "0");
        if (v.startsWith("{")) {
            List<String> picked = MainApi.picked(r, key);
            return picked != null && picked.contains("1");
        }
        return "1".equals(v);
    }

    /** Entries by a key, in the order first seen. */
    private static Map<String, List<Entry>> group(List<Entry> entries, Function<Entry, String> key) {
        Map<String, List<Entry>> out = new LinkedHashMap<>();
        for (Entry e : entries) {
            out.computeIfAbsent(key.apply(e), k -> new ArrayList<>()).add(e);
        }
        return out;
    }

    /** What a group of lines holds, reserved (ordered), shipped and left, as the rows carry it. */
    private static Map<String, Object> counts(List<Entry> es, Map<String, Object> row) {
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal shipped = BigDecimal.ZERO;
        BigDecimal left = BigDecimal.ZERO;
        for (Entry e : es) {
            quantity = quantity.add(e.quantity());
            shipped = shipped.add(e.shipped());
            left = left.add(e.left());
        }
        row.put("reserve_quantity", plain(quantity));
        row.put("shipped_quantity", plain(shipped));
        row.put("unshipped_quantity", plain(left));
        row.put("reserve_one_quantity", plain(quantity));
        row.put("shipped_one_quantity", plain(shipped));
        row.put("unshipped_one_quantity", plain(left));
        return row;
    }

    private static Map<String, Object> total(List<Entry> es, BigDecimal stock, BigDecimal packs) {
        Map<String, Object> c = counts(es, new LinkedHashMap<>());
        return Replies.map("reserve_quantity_total", c.get("reserve_quantity"), "shipped_quantity_total", c.get("shipped_quantity"),
                "unshipped_quantity_total", c.get("unshipped_quantity"), "one_num_total", plain(stock), "pack_num_total", plain(packs));
    }

    /** A goods' or one SKU's stock, pieces ("one_num_") or packs ("num_"), over all warehouses. */
    private static BigDecimal stock(Map<String, Object> goods, Map<String, Object> onlySku, String prefix) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> sku : skus(goods)) {
            if (onlySku != null && !str(onlySku.get("sku_id")).equals(str(sku.get("sku_id")))) {
                continue;
            }
            for (Map.Entry<String, Object> f : sku.entrySet()) {
                if (f.getKey().startsWith(prefix) && (prefix.startsWith("one_") || !f.getKey().startsWith("one_"))) {
                    sum = sum.add(num(f.getValue()));
                }
            }
        }
        return sum;
    }

    /** A goods row of a list: the goods, its picture and stock, and what its lines hold. */
    private static Map<String, Object> goodsRow(List<Entry> es) {
        Map<String, Object> g = es.get(0).goods;
        Map<String, Object> row = Replies.map("goods_id", g.get("id"), "item_ref", g.get("item_ref"), "img", picture(g, null),
                "sku_id", "0", "one_num", plain(stock(g, null, "one_num_")), "pack_num", plain(stock(g, null, "num_")));
        return counts(es, row);
    }

    /** A SKU row of a goods: its colour and size, picture and stock. */
    private static Map<String, Object> skuRow(List<Entry> es) {
        Entry e = es.get(0);
        Map<String, Object> sku = e.sku == null ? new LinkedHashMap<>() : e.sku;
        Map<String, Object> row = Replies.map("goods_id", e.goods.get("id"), "item_ref", e.goods.get("item_ref"),
                "sku_id", str(e.line.get("sku_id")), "color_id", str(sku.get("color_id")), "color", str(sku.get("color_name")),
                "color_name", str(sku.get("color_name")), "size_name", str(sku.get("size_name")), "img", picture(e.goods, e.sku),
                "one_num", plain(stock(e.goods, sku, "one_num_")), "pack_num", plain(stock(e.goods, sku, "num_")));
        return counts(es, row);
    }

    /** A client row: whose the lines are, and the quantity they hold. */
    private static Map<String, Object> clientRow(List<Entry> es) {
        Map<String, Object> c = es.get(0).client;
        Map<String, Object> row = Replies.map("client_id", str(es.get(0).doc.get("client_id")),
                "client_name", c == null ? "" : str(c.get("name")), "vip", vip(c), "vip_name", "");
        counts(es, row);
        row.put("one_num", row.get("reserve_quantity"));
        return row;
    }

    private static String vip(Map<String, Object> client) {
        String v = client == null ? "" : str(client.get("vip"));
        return v.isEmpty() ? "0" : v;
    }

    /** Sorted by the list's order (a row field) and direction (isasc "1" smallest first), then paged. */
    private static Map<String, Object> page(Request r, List<Map<String, Object>> rows, Map<String, Object> total) {
        String order = r.param("order", "");
        if (!rows.isEmpty() && rows.get(0).containsKey(order)) {
            Comparator<Map<String, Object>> by = Comparator.comparing(m -> num(m.get(order)));
            rows.sort("1".equals(r.param("isasc")) ? by : by.reversed());
        }
        int size = (int) Math.max(1, r.longParam("page_num", PAGE_SIZE));
        int from = (int) Math.max(0, (r.longParam("page", 1) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return Replies.map("list", from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>(),
                "list_num", rows.size(), "is_last", to >= rows.size() ? 1 : 0, "total", total);
    }

    // ---------------------------------------------------------------- the reservation screens

    /** The goods list of a manage screen or of a customer's history, with the totals row. */
    private Object goodsList(Request r, boolean reservations) {
        List<Entry> es = entries(r, reservations);
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal stock = BigDecimal.ZERO;
        BigDecimal packs = BigDecimal.ZERO;
        for (List<Entry> g : group(es, e -> str(e.goods.get("id"))).values()) {
            Map<String, Object> row = goodsRow(g);
            stock = stock.add(num(row.get("one_num")));
            packs = packs.add(num(row.get("pack_num")));
            rows.add(row);
        }
        return page(r, rows, total(es, stock, packs));
    }

    /** One goods: its SKUs and its clients (customers by grade, suppliers one by one), all shops as "0". */
    private Object goodsDetail(Request r, boolean reservations) {
        Map<String, Object> g = server.store.table("goods").get(r.longParam("goods_id", -1));
        if (g == null || !Long.valueOf(shopId(r)).equals(g.get("shop"))) {
            throw new Failure(ERR_NOT_FOUND, "Goods not found");
        }
        List<Entry> es = entries(r, reservations);
        Map<String, Object> all = total(es, stock(g, null, "one_num_"), stock(g, null, "num_"));
        List<Map<String, Object>> skuRows = new ArrayList<>();
        for (List<Entry> s : group(es, e -> str(e.line.get("sku_id"))).values()) {
            skuRows.add(skuRow(s));
        }
        boolean customers = !"2".equals(r.param("client_type", "1"));
        List<Map<String, Object>> clientRows = new ArrayList<>();
        for (List<Entry> c : group(es, e -> customers ? vip(e.client) : str(e.doc.get("client_id"))).values()) {
            Map<String, Object> row = clientRow(c);
            if (customers) {
                row.put("client_id", "");
                row.put("client_name", "");
            }
            clientRows.add(row);
        }
        Map<String, Object> category = null;
        for (Map<String, Object> a : server.area(GoodsApi.class).attributesOf(r.param("key"), "category")) {
            if (str(a.get("id")).equals(str(g.get("cat_id")))) {
                category = a;
            }
        }
        Map<String, Object> goods = Replies.map("item_ref", str(g.get("item_ref")), "img", picture(g, null),
                "cover_img", picture(g, null), "status", num(g.get("status")).intValue(), "hot", str(g.get("hot")),
                "disable", num(g.get("disable")).intValue(), "sale_price", plain(num(g.get("price"))),
                "price_in", plain(num(g.get("price_in"))), "cat_info", Replies.map("id", category == null ? "" : str(category.get("id")),
                        "name", category == null ? "" : str(category.get("name")), "desc", ""));
        return Replies.map("data", Replies.map("goods", goods,
                "sku", Replies.map("0", Replies.map("list", skuRows, "total", all)),
                "client", Replies.map("0", Replies.map("list", clientRows, "total", all))));
    }

    /** The clients of one goods (of one customer grade, "vip", when asked), with what each holds. */
    private Object clients(Request r, boolean reservations) {
        String grade = r.param("vip", "");
        List<Entry> es = new ArrayList<>();
        for (Entry e : entries(r, reservations)) {
            if (grade.isEmpty() || grade.equals(vip(e.client))) {
                es.add(e);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Entry> c : group(es, e -> str(e.doc.get("client_id"))).values()) {
            rows.add(clientRow(c));
        }
        BigDecimal stock = es.isEmpty() ? BigDecimal.ZERO : stock(es.get(0).goods, null, "one_num_");
        return page(r, rows, total(es, stock, BigDecimal.ZERO));
    }

    /** The documents of one goods or SKU, newest first, with what each holds of it and what is left. */
    private Object docs(Request r, boolean reservations) {
        List<Entry> es = entries(r, reservations);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Entry> d : group(es, e -> str(e.doc.get("id"))).values()) {
            Entry e = d.get(0);
            Map<String, Object> c = counts(d, new LinkedHashMap<>());
            rows.add(0, Replies.map("id", str(e.doc.get("id")), "sku_id", r.param("sku_id", "0"), "doc_sn", str(e.doc.get("number")),
                    "number", str(e.doc.get("number")), "transaction_time", str(e.doc.get("ctime")),
                    "goods_id", str(e.goods.get("id")), "item_ref", str(e.goods.get("item_ref")),
                    "client_id", str(e.doc.get("client_id")), "client_name", e.client == null ? "" : str(e.client.get("name")),
                    "total_reserve_quantity", c.get("reserve_quantity"), "total_reserve_one_quantity", c.get("reserve_quantity"),
                    "shipped_quantity", c.get("shipped_quantity"), "unshipped_quantity", c.get("unshipped_quantity"),
                    "unshipped_quantity_one", c.get("unshipped_quantity")));
        }
        BigDecimal stock = es.isEmpty() ? BigDecimal.ZERO : stock(es.get(0).goods, null, "one_num_");
        return page(r, rows, total(es, stock, BigDecimal.ZERO));
    }

    /** One goods of a customer's history, SKU by SKU. */
    private Object skus(Request r, boolean reservations) {
        List<Entry> es = entries(r, reservations);
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal stock = BigDecimal.ZERO;
        for (List<Entry> s : group(es, e -> str(e.line.get("sku_id"))).values()) {
            Map<String, Object> row = skuRow(s);
            stock = stock.add(num(row.get("one_num")));
            rows.add(row);
        }
        return page(r, rows, total(es, stock, BigDecimal.ZERO));
    }

    // ---------------------------------------------------------------- declarations

    /** The shop's declarations, newest first. */
    private Object declarationList(Request r) {
        long shop = shopId(r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : declarations.where(d -> Long.valueOf(shop).equals(d.get("shop")))) {
            rows.add(0, Replies.map("id", d.get("id"), "shop_id", shop, "quantity", str(d.get("quantity")),
                    "price", str(d.get("price")), "staff_id", d.get("staff_id"), "ctime", d.get("ctime"), "number", d.get("number")));
        }
        Map<String, Object> page = page(r, rows, null);
        return Replies.map("list", page.get("list"), "is_last", page.get("is_last"));
    }

    /**
     * Declares the sales that "filter" chooses: with select_all, those of its period not declared yet
     * less its doc_ids; else its doc_ids. Each goods line goes to a pre-buy from the goods' supplier.
     */
    private Object declare(Request r) {
        long shop = shopId(r);
        JsonObject filter = JsonParser.parseString(r.required("filter")).getAsJsonObject();
        boolean all = filter.has("select_all") && filter.get("select_all").getAsBoolean();
        Set<Long> ids = new HashSet<>();
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
            if (f.getKey().equals("doc_ids")) {
                f.getValue().getAsJsonArray().forEach(e -> ids.add(e.getAsLong()));
            } else if (f.getValue().isJsonPrimitive()) {
                fields.put(f.getKey(), f.getValue().getAsString());
            }
        }
                fields.put("declaration_status", "0");
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> d : all ? server.area(FinanceApi.class).docs(r, fields) : orders.all()) {
            if (Long.valueOf(shop).equals(d.get("shop")) && !Boolean.TRUE.equals(d.get("deleted"))
                    && num(d.get("type")).intValue() == 1 && num(d.get("declaration_status")).intValue() == 0
                    && all != ids.contains((Long) d.get("id"))) {
                chosen.add(d);
            }
        }
        if (chosen.isEmpty()) {
            throw new Failure(1, "No orders to declare");
        }
        Store.Table goods = server.store.table("goods");
        Map<Long, List<Map<String, Object>>> bySupplier = new LinkedHashMap<>();
        Map<String, BigDecimal> unowned = new LinkedHashMap<>();
        BigDecimal price = BigDecimal.ZERO;
        List<Long> orderIds = new ArrayList<>();
        for (Map<String, Object> d : chosen) {
            orderIds.add((Long) d.get("id"));
            price = price.add(num(d.get("total_price")));
            for (Map<String, Object> line : FinanceApi.lines(d)) {
                Map<String, Object> g = goods.get(num(line.get("goods_id")).longValue());
                Map<String, Object> supplier = g == null ? null
                        : server.area(CustomerApi.class).customer(num(g.get("supplier_id")).longValue());
                if (supplier != null && Long.valueOf(shop).equals(supplier.get("shop")) && num(supplier.get("type")).intValue() == 2) {
                    bySupplier.computeIfAbsent((Long) supplier.get("id"), k -> new ArrayList<>()).add(Replies.map(
                            "goods_id", line.get("goods_id"), "sku_id", line.get("sku_id"), "quantity", line.get("quantity"),
                            "price", plain(num(g.get("price_in")))));
                } else {
                    unowned.merge(str(line.get("goods_id")), num(line.get("quantity")), BigDecimal::add);
                }
            }
        }
        Map<String, Object> declaration = declarations.insert(Replies.map("shop", shop,
                "number", "R" + String.format("%06d", declarations.all().size() + 1), "ctime", now(),
                "staff_id", server.area(AccountApi.class).staffOf(r.param("key")).get("id"), "order_ids", orderIds,
                "quantity", String.valueOf(chosen.size()), "price", plain(price)));
        List<Long> reserved = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> s : bySupplier.entrySet()) {
            reserved.add((Long) reserve(shop, s.getKey(), 2, s.getValue(), (Long) declaration.get("id")).get("id"));
        }
        List<Map<String, Object>> rest = new ArrayList<>();
        unowned.forEach((id, q) -> rest.add(Replies.map("goods_id", id, "quantity", plain(q))));
        declaration.put("reserve_doc_ids", reserved);
        declaration.put("unowned", rest);
        for (Map<String, Object> d : chosen) {
            d.put("declaration_status", 2);
            d.put("declaration_id", declaration.get("id"));
        }
        return null;
    }

    private Map<String, Object> declarationOf(Request r) {
        Map<String, Object> d = declarations.get(r.longParam("id", -1));
        if (d == null || !Long.valueOf(shopId(r)).equals(d.get("shop"))) {
            throw new Failure(ERR_NOT_FOUND, "Declaration not found");
        }
        return d;
    }

    /** A declaration: its unowned goods, the pre-buys it made and the sales it was made from. */
    @SuppressWarnings("unchecked")
    private Object declarationDetail(Request r) {
        Map<String, Object> d = declarationOf(r);
        Store.Table goods = server.store.table("goods");
        List<Map<String, Object>> unowned = new ArrayList<>();
        for (Map<String, Object> u : (List<Map<String, Object>>) d.get("unowned")) {
            Map<String, Object> g = goods.get(num(u.get("goods_id")).longValue());
            unowned.add(Replies.map("id", u.get("goods_id"), "goods_id", u.get("goods_id"), "quantity", u.get("quantity"),
                    "item_ref", g == null ? "" : str(g.get("item_ref")), "pic_url", g == null ? "" : picture(g, null),
                    "dtime", g == null ? "1" : "0", "disable", g == null ? "0" : str(g.get("disable")),
                    "goods_shop_id", List.of(g == null ? "" : str(g.get("goods_group_id")))));
        }
        List<Map<String, Object>> made = new ArrayList<>();
        for (Object id : (List<Object>) d.get("reserve_doc_ids")) {
            made.add(orderRow(reserveDocs.get((Long) id)));
        }
        List<Map<String, Object>> from = new ArrayList<>();
        for (Object id : (List<Object>) d.get("order_ids")) {
            from.add(orderRow(orders.get((Long) id)));
        }
        return Replies.map("data", Replies.map("unowned_goods", unowned, "created_reserve_doc", made, "resource_doc", from));
    }

    /** A document as the app's Order reads it. */
    private Map<String, Object> orderRow(Map<String, Object> d) {
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> line : FinanceApi.lines(d)) {
            quantity = quantity.add(num(line.get("quantity")));
            total = total.add(num(line.get("quantity")).multiply(num(line.get("price"))));
        }
        if (d.get("total_price") != null) {
            total = num(d.get("total_price"));
        }
        Map<String, Object> c = server.area(CustomerApi.class).customer(num(d.get("client_id")).longValue());
        return Replies.map("id", str(d.get("id")), "number", str(d.get("number")), "type", d.containsKey("client_type") ? 2 : d.get("type"),
                "ctime", str(d.get("ctime")), "client_id", d.get("client_id"), "client_name", c == null ? "" : str(c.get("name")),
                "customer_name", c == null ? "" : str(c.get("name")), "goods_quantity", plain(quantity),
                "order_quantity_pack", plain(quantity), "total_price", plain(total), "calc_price", plain(total), "shop_id", d.get("shop"));
    }

    /** Deletes a declaration, with the pre-buys it made; its sales can be declared again. */
    @SuppressWarnings("unchecked")
    private Object undeclare(Request r) {
        Map<String, Object> d = declarationOf(r);
        for (Object id : (List<Object>) d.get("reserve_doc_ids")) {
            reserveDocs.delete((Long) id);
        }
        for (Object id : (List<Object>) d.get("order_ids")) {
            Map<String, Object> o = orders.get((Long) id);
            if (o != null) {
                o.put("declaration_status", 0);
                o.remove("declaration_id");
            }
        }
        declarations.delete((Long) d.get("id"));
        return null;
    }

    // ---------------------------------------------------------------- rows and values

    private Map<String, Object> reserve(long shop, long clientId, int clientType, List<Map<String, Object>> lines, long declaration) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> l = new LinkedHashMap<>(line);
            l.putIfAbsent("shipped", 0);
            kept.add(l);
        }
        return reserveDocs.insert(Replies.map("shop", shop, "client_id", clientId, "client_type", clientType,
                "number", (clientType == 2 ? "B" : "Y") + String.format("%06d", reserveDocs.all().size() + 1), "ctime", now(),
                "lines", kept, "declaration_id", declaration, "deleted", false));
    }

    private long shopId(Request r) {
        return (Long) server.area(AccountApi.class).shopOf(r.param("key")).get("id");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> skus(Map<String, Object> goods) {
        Object v = goods.get("sku");
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    /** The goods' SKU row of this id, or null. */
    static Map<String, Object> skuOf(Map<String, Object> goods, String skuId) {
        for (Map<String, Object> sku : skus(goods)) {
            if (skuId.equals(str(sku.get("sku_id")))) {
                return sku;
            }
        }
        return null;
    }

    /** The first picture of the SKU, or of the goods. */
    static String picture(Map<String, Object> goods, Map<String, Object> onlySku) {
        for (Map<String, Object> sku : onlySku == null ? skus(goods) : List.of(onlySku)) {
            if (sku.get("imgs") instanceof List && !((List<?>) sku.get("imgs")).isEmpty()) {
                return String.valueOf(((List<?>) sku.get("imgs")).get(0));
            }
        }
        return "";
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    private static BigDecimal num(Object v) {
        return GoodsApi.number(v);
    }

    private static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
