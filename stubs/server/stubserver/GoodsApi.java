/*
 * Part of the stand-in backend (see StubServer): a shop's goods and what describes them. Kept per
 * shop (the user key's shop):
 * - goods: the fields the edit screen posts (item_ref, name, prices price..price_5 and price_in,
 *   discounts, num_per_pack, cat_id, brand/year/season ids, supplier, status "1" on shelf "2" off,
 *   hot, disable, box1..box3, client_cat5_ids, stock_warn...) and its SKU rows (sku: colour, size,
 *   prices, pictures "imgs" and stock per warehouse, "num_<warehouse>" packs and
 *   "one_num_<warehouse>" pieces). Stock, sales and returns are never stored as totals: they are
 *   summed from the SKU rows and from the documents the customer area keeps (table "orders").
 * - attributes: categories, colours, brands, years, seasons and customer categories (client_cat1..5)
 *   as rows of a type, in their order (one kept with no order comes last); a 1688 category
 *   (m_category) carries the 1688 category it is tied to (its desc {"1688": id}) as categoryId;
 *   size_groups: the size groups, each a list of names.
 * The pictures the goods' SKU rows name are the uploads the core area keeps (CoreApi).
 * Picture search (the 1688 search packages basic, standard and 3D) is paid: a package answers
 * "not bought" until a test's own call, buyEyePackage, buys it. A bought search compares the sent
 * picture with the goods' pictures (a 64-bit average hash of each) and answers the closest goods.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class GoodsApi implements StubServer.Area {
    /** The err codes the app reads: an item ref the goods group already has, a package not bought. */
    public static final int ERR_ITEM_REF_REPEAT = 6020;
    public static final int ERR_NOT_BOUGHT = 6301;
    public static final int ERR_NOT_RECOGNISED = 6302;
    public static final int ERR_NOT_FOUND = 4004;
    static final int PAGE_SIZE = 20;
    /** Hashes this close (bits that differ, of 64) are the same goods' picture. */
    static final int SAME_PICTURE = 10;

    /** Fields the app adds to every request; they are not goods data. */
    private static final Set<String> REQUEST_FIELDS = Set.of("key", "api_time", "api_version", "app_version", "lang",
            "app_pid", "id", "sku", "del_id", "new_order", "stock_is", "client_cat5_ids", "stock_warn_list",
            "goods_group_id", "specification_piece_name", "specification_pack_name");
    /** The attribute types a goods refers to by id, and the reply field each one's bean goes in. */
    private static final String[][] GOODS_ATTRS = {{"cat_id", "category", "cat_info"}, {"brand_id", "brand", "brand"},
            {"year_id", "year", "year"}, {"season_id", "season", "season"}, {"m_cat_id", "m_category", "m_category"}};

    private final StubServer server;
    private final Store.Table goods;
    private final Store.Table attributes;
    private final Store.Table aliases;
    private final Store.Table sizeGroups;
    private final Store.Table eyePackages;
    private final Store.Table eyeModels;
    /** Numbers read from the app's JSON keep their text ("5", "12.50"). */
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.BIG_DECIMAL).create();

    public GoodsApi(StubServer s) {
        server = s;
        goods = s.store.table("goods");
        attributes = s.store.table("attributes");
        aliases = s.store.table("attribute_aliases");
        sizeGroups = s.store.table("size_groups");
        eyePackages = s.store.table("eye_packages");
        eyeModels = s.store.table("eye_3d_models");
        s.on("goods/get", this::get);
        s.on("goods/get_by_order", r -> list(r, false));
        s.on("goods/search", r -> list(r, false));
        s.on("goods/get_sku_list", r -> list(r, true));
        s.on("goods/add", this::add);
        s.on("goods/update", this::update);
        s.on("goods/del", r -> {
            goods.delete(goodsOf(r, "id").id());
            return null;
        });
        s.on("goods/disable", r -> set(r, "disable", r.param("disable", "1")));
        s.on("goods/updown_shelf", r -> set(r, "status", r.required("status")));
        s.on("goods/check_item_ref", this::checkItemRef);
        s.on("goods/batch_set_attribute", this::batchSetAttribute);
        s.on("goods/get_size_group", r -> Replies.map("list", sizeGroupsOf(shopId(r))));
        s.on("goods/set_size_group", this::setSizeGroups);
        s.on("goods/get_shop_by_filter", r -> Replies.map("list", Map.of(String.valueOf(shopId(r)),
                String.valueOf(server.area(AccountApi.class).shopOf(r.param("key")).get("name")))));
        s.on("goods/get_category", r -> Replies.map("stock_warn_quantity", String.valueOf(stockWarned(shopId(r)).size())));
        s.on("user/get_attr", this::getAttributes);
        s.on("user/set_attr", this::setAttributes);
        s.on("user/set_attr_alias", this::setAliases);
        s.on("user/get_color", r -> Replies.map("list", colors(shopId(r))));
        s.on("user/set_color", this::setColors);
        s.on("attribute/add_cat5", this::batchReplenishment);
        s.on("buhuobao/choose_cate", this::replenishmentPage);
        s.on("goods/check_1688_stc_auth_status", r -> Replies.map("authorized", bought(shopId(r), r.required("type")) ? 1 : 0));
        s.on("goods/identify_by_1688_stc", this::identify);
        s.on("attribute/batch_add_attr", this::batchAddAttributes);
        s.on("goods/get_1688_3d_models", this::models);
        s.on("goods/get_1688_stc_goods", this::eyeGoods);
        s.on("goods/set_1688_goods_off_shelf", r -> set(r, "shelves_1688", 0));
        s.on("goods/re_shelves_1688_goods", r -> set(r, "shelves_1688", 1));
        s.on("goods/remove_1688_goods", r -> set(r, "removed_1688", true));
        s.on("goods/get_1688_stc_record", r -> Replies.map("list", new ArrayList<>()));
    }

    // ---------------------------------------------------------------- for tests and other areas

    /** A test's own call: the shop of the user key buys a picture search package (basic, standard, 3D). */
    public void buyEyePackage(String userKey, String type) {
        eyePackages.insert(Replies.map("shop", shopOf(userKey), "type", type));
    }

    /** A test's own call: a 3D model the 3D package offers, by the address of its picture. */
    public Map<String, Object> addEyeModel(String url) {
        return eyeModels.insert(Replies.map("url", url));
    }

    /** The goods of a shop, as kept. */
    public List<Map<String, Object>> goodsOf(String userKey) {
        long shop = shopOf(userKey);
        return goods.where(g -> shop == (Long) g.get("shop"));
    }

    /** The attributes of a type (category, color, brand...) of a shop, in their order. */
    public List<Map<String, Object>> attributesOf(String userKey, String type) {
        return attributesOf(shopOf(userKey), type);
    }

    // ---------------------------------------------------------------- shops and rows

    private long shopOf(String userKey) {
        return (Long) server.area(AccountApi.class).shopOf(userKey).get("id");
    }

    private long shopId(Request r) {
        return shopOf(r.param("key"));
    }

    private Row goodsOf(Request r, String idField) {
        long shop = shopId(r);
        Map<String, Object> row = goods.get(r.longParam(idField, -1));
        if (row == null || shop != (Long) row.get("shop")) {
            throw new Failure(ERR_NOT_FOUND, "Goods not found");
        }
        return new Row(row);
    }

    /** A goods row and what is computed from it. */
    private final class Row {
        final Map<String, Object> m;

        Row(Map<String, Object> m) {
            this.m = m;
        }

        long id() {
            return (Long) m.get("id");
        }

        String str(String k) {
            Object v = m.get(k);
            return v == null ? "" : String.valueOf(v);
        }

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> skus() {
            Object v = m.get("sku");
            return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
        }

        /** Packs (prefix "num_") or pieces ("one_num_") in stock, in one warehouse or (null) all. */
        BigDecimal stock(String prefix, String warehouse) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> sku : skus()) {
                for (Map.Entry<String, Object> e : sku.entrySet()) {
                    if (e.getKey().startsWith(prefix) && !(prefix.equals("num_") && e.getKey().startsWith("one_"))
                            && (warehouse == null || e.getKey().equals(prefix + warehouse))) {
                        sum = sum.add(number(e.getValue()));
                    }
                }
            }
            return sum;
        }

        /** Quantities of this goods on the shop's documents of a type (1 sale, 3 return), and their value. */
        BigDecimal[] documents(int type) {
            BigDecimal quantity = BigDecimal.ZERO;
            BigDecimal value = BigDecimal.ZERO;
            for (Map<String, Object> doc : server.store.table("orders").all()) {
                if (!Boolean.TRUE.equals(doc.get("deleted")) && number(doc.get("type")).intValue() == type
                        && m.get("shop").equals(doc.get("shop")) && doc.get("lines") instanceof List) {
                    for (Object o : (List<?>) doc.get("lines")) {
                        Map<?, ?> line = (Map<?, ?>) o;
                        if (String.valueOf(id()).equals(String.valueOf(line.get("goods_id")))) {
                            BigDecimal q = number(line.get("quantity"));
                            quantity = quantity.add(q);
                            value = value.add(q.multiply(number(line.get("price"))));
                        }
                    }
                }
            }
            return new BigDecimal[]{quantity, value};
        }

        String picture() {
            for (Map<String, Object> sku : skus()) {
                if (sku.get("imgs") instanceof List && !((List<?>) sku.get("imgs")).isEmpty()) {
                    return String.valueOf(((List<?>) sku.get("imgs")).get(0));
                }
            }
            return "";
        }
    }

    static BigDecimal number(Object v) {
        try {
            return v == null || String.valueOf(v).trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- goods

    /** The goods as the app's GoodsBean reads it; warehouse (may be null) limits the stock shown. */
    private Map<String, Object> bean(Row g, String warehouse) {
        Map<String, Object> b = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : g.m.entrySet()) {
            if (!e.getKey().equals("shop") && !e.getKey().equals("sku")) {
                b.put(e.getKey(), e.getValue());
            }
        }
        b.put("id", String.valueOf(g.id()));
        b.put("goods_id", String.valueOf(g.id()));
        b.put("goods_shop_id", List.of(g.str("goods_group_id")));
        List<Map<String, Object>> skus = new ArrayList<>();
        Set<String> sizes = new LinkedHashSet<>();
        Set<String> colors = new LinkedHashSet<>();
        for (Map<String, Object> sku : g.skus()) {
            skus.add(new LinkedHashMap<>(sku));
            if (sku.get("size_name") != null) {
                sizes.add(String.valueOf(sku.get("size_name")));
            }
            colors.add(String.valueOf(sku.get("color_name")));
        }
        b.put("sku", skus);
        List<Map<String, Object>> sizeList = new ArrayList<>();
        for (String size : sizes) {
            sizeList.add(Replies.map("size_name", size));
        }
        b.put("size_list", sizeList);
        b.put("color_list", new ArrayList<>(colors));
        b.put("pic_url", g.picture());
        b.put("img", g.picture());
        b.put("pack_name", g.str("specification_pack_name"));
        b.put("piece_name", g.str("specification_piece_name"));
        BigDecimal packs = g.stock("num_", warehouse);
        b.put("pack_num", plain(packs));
        b.put("one_num", plain(g.stock("one_num_", warehouse)));
        b.put("quantity", plain(packs));
        b.put("total_quantity", plain(packs));
        BigDecimal[] sales = g.documents(1);
        BigDecimal[] returns = g.documents(3);
        b.put("sales_num", plain(sales[0]));
        b.put("sales_price", plain(sales[1]));
        b.put("return_num", plain(returns[0]));
        long shop = (Long) g.m.get("shop");
        for (String[] attr : GOODS_ATTRS) {
            Map<String, Object> a = attributeOf(shop, attr[1], g.str(attr[0]));
            b.put(attr[2], a == null ? null : Replies.map("id", String.valueOf(a.get("id")), "name", a.get("name"), "desc", ""));
        }
        Map<String, Object> supplier = server.area(CustomerApi.class).customer(number(g.m.get("supplier_id")).longValue());
        b.put("supplier_name", supplier == null || !Long.valueOf(shop).equals(supplier.get("shop")) ? "" : supplier.get("name"));
        List<Map<String, Object>> cat5 = new ArrayList<>();
        for (Object id : idList(g.m.get("client_cat5_ids"))) {
            Map<String, Object> a = attributeOf(shop, "client_cat5", String.valueOf(id));
            if (a != null) {
                cat5.add(category(a));
            }
        }
        b.put("client_cat5", cat5);
        return b;
    }

    private Object get(Request r) {
        return Replies.map("info", bean(goodsOf(r, "id"), null));
    }

    /** The goods list: filtered, ordered, paged, with the totals row. */
    private Object list(Request r, boolean bySku) {
        long shop = shopId(r);
        String warehouse = r.param("shop_id", null);
        Predicate<Row> filter = filterOf(r);
        List<Row> rows = new ArrayList<>();
        for (Map<String, Object> m : goods.where(m -> shop == (Long) m.get("shop"))) {
            Row g = new Row(m);
            if (filter.test(g)) {
                rows.add(g);
            }
        }
        String order = r.param("order", "id");
        boolean asc = "1".equals(r.param("isasc"));
        Comparator<Row> by;
        switch (order) {
            case "item_ref":
                by = Comparator.comparing(g -> g.str("item_ref"));
                break;
            case "sales":
                by = Comparator.comparing(g -> g.documents(1)[0]);
                break;
            case "sales_price":
                by = Comparator.comparing(g -> g.documents(1)[1]);
                break;
            case "return":
                by = Comparator.comparing(g -> g.documents(3)[0]);
                break;
            case "stock":
            case "store_stock":
            case "stock_warn":
                by = Comparator.comparing(g -> g.stock("num_", warehouse));
                break;
            default:
                by = Comparator.comparing(Row::id);
                break;
        }
        rows.sort(asc ? by : by.reversed());
        if ("stock_warn".equals(order)) {
            List<Long> warned = stockWarned(shop);
            rows.removeIf(g -> !warned.contains(g.id()));
        }
        BigDecimal packs = BigDecimal.ZERO;
        BigDecimal pieces = BigDecimal.ZERO;
        BigDecimal salesNum = BigDecimal.ZERO;
        BigDecimal salesPrice = BigDecimal.ZERO;
        BigDecimal returnNum = BigDecimal.ZERO;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Row g : rows) {
            packs = packs.add(g.stock("num_", warehouse));
            pieces = pieces.add(g.stock("one_num_", warehouse));
            salesNum = salesNum.add(g.documents(1)[0]);
            salesPrice = salesPrice.add(g.documents(1)[1]);
            returnNum = returnNum.add(g.documents(3)[0]);
            Map<String, Object> b = bean(g, warehouse);
            if (bySku) {
                for (Object sku : (List<?>) b.get("sku")) {
                    Map<String, Object> line = new LinkedHashMap<>(b);
                    Map<?, ?> s = (Map<?, ?>) sku;
                    line.put("sku_id", s.get("sku_id"));
                    line.put("color_name", s.get("color_name"));
                    line.put("size_name", s.get("size_name"));
                    BigDecimal skuPacks = new Row(Replies.map("sku", List.of(s))).stock("num_", warehouse);
                    line.put("pack_num", plain(skuPacks));
                    line.put("one_num", plain(new Row(Replies.map("sku", List.of(s))).stock("one_num_", warehouse)));
                    all.add(line);
                }
            } else {
                all.add(b);
            }
        }
        int page = (int) Math.max(1, r.longParam("page", 1));
        List<Map<String, Object>> list = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE),
                Math.min(all.size(), page * PAGE_SIZE)));
        int markType = "sales".equals(order) ? 3 : "sales_price".equals(order) ? 4 : 0;
        Map<String, Object> total = Replies.map("pack_num_total", plain(packs), "one_num_total", plain(pieces),
                "sales_num_total", plain(salesNum), "sales_one_num_total", plain(salesNum),
                "sales_price_total", plain(salesPrice), "return_num_total", plain(returnNum),
                "return_one_num_total", plain(returnNum), "total_mark", !rows.isEmpty(), "total_mark_type", markType);
        return Replies.map("total", total, "list_num", all.size(), "is_last", page * PAGE_SIZE >= all.size() ? 1 : 0,
                "list", list);
    }

    /** The goods list's filter fields (the drawer's, the search keyword, a many-goods choice). */
    private Predicate<Row> filterOf(Request r) {
        Predicate<Row> p = g -> true;
        String keyword = r.param("keyword", "").toLowerCase(Locale.ROOT);
        if (!keyword.isEmpty()) {
            p = p.and(g -> g.str("item_ref").toLowerCase(Locale.ROOT).contains(keyword)
                    || g.str("name").toLowerCase(Locale.ROOT).contains(keyword));
        }
        for (String field : new String[]{"cat_id", "brand_id", "year_id", "season_id", "supplier_id", "hot", "status"}) {
            String v = r.param(field, "");
            if (!v.isEmpty()) {
                p = p.and(g -> v.equals(g.str(field)));
            }
        }
        String disable = r.param("disable", "0");
        if (!"all".equals(disable)) {
            p = p.and(g -> disable.equals(g.str("disable").isEmpty() ? "0" : g.str("disable")));
        }
        if ("0".equals(r.param("with_img"))) {
            p = p.and(g -> g.picture().isEmpty());
        }
        String box = r.param("goods_box", "");
        if (!box.isEmpty()) {
            p = p.and(g -> "1".equals(g.str(box)));
        }
        String cat5 = r.param("client_cat5_ids", "");
        if (!cat5.isEmpty()) {
            List<String> wanted = strings(idList(cat5));
            p = p.and(g -> strings(idList(g.m.get("client_cat5_ids"))).stream().anyMatch(wanted::contains));
        }
        if (stockWarnPicked(r)) {
            List<Long> warned = stockWarned(shopId(r));
            p = p.and(g -> warned.contains(g.id()));
        }
        String order = r.param("order", "");
        if ("zero_price_in".equals(order)) {
            p = p.and(g -> number(g.m.get("price_in")).signum() == 0);
        } else if ("zero_price_1".equals(order)) {
            p = p.and(g -> number(g.m.get("price_1")).signum() == 0);
        }
        return p;
    }

    /**
     * Whether the drawer's custom conditions (goods_custom) hold the stock warning: picked, or all
     * of the section's conditions picked (the app then sends allSelected and no keys).
     */
    private static boolean stockWarnPicked(Request r) {
        List<String> picked = MainApi.picked(r, "goods_custom");
        if (picked != null) {
            return picked.contains("stock_warn");
        }
        String v = r.param("goods_custom", "");
        JsonObject o = v.startsWith("{") ? JsonParser.parseString(v).getAsJsonObject() : new JsonObject();
        return o.has("allSelected") && o.get("allSelected").getAsInt() == 1;
    }

    /** The goods of a shop whose stock is under an open stock warning's limit. */
    private List<Long> stockWarned(long shop) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> m : goods.where(g -> shop == (Long) g.get("shop"))) {
            Row g = new Row(m);
            Object warn = m.get("stock_warn");
            if (warn instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) warn).entrySet()) {
                    Map<?, ?> limit = (Map<?, ?>) e.getValue();
                    if ("1".equals(String.valueOf(limit.get("operation")))
                            && g.stock("num_", String.valueOf(e.getKey())).compareTo(number(limit.get("goods_cordon"))) < 0) {
                        ids.add(g.id());
                        break;
                    }
                }
            }
        }
        return ids;
    }

    private Object add(Request r) {
        long shop = shopId(r);
        String itemRef = r.required("item_ref").trim();
        String group = r.param("goods_group_id", String.valueOf(shop));
        List<Map<String, Object>> skus = skuRows(r.param("sku"), new ArrayList<>());
        if (skus.isEmpty()) {
            throw new Failure(1, "Add at least one colour");
        }
        if (itemRefTaken(shop, group, itemRef, -1)) {
            throw new Failure(ERR_ITEM_REF_REPEAT, "This item number is already used");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("shop", shop);
        fill(row, r);
        row.put("item_ref", itemRef);
        row.put("goods_group_id", group);
        row.put("status", r.param("status", "1"));
        row.put("disable", "0");
        row.put("ctime", now());
        row.put("sku", skus);
        return Replies.map("id", String.valueOf(goods.insert(row).get("id")));
    }

    private synchronized Object update(Request r) {
        Row g = goodsOf(r, "id");
        String itemRef = r.param("item_ref", g.str("item_ref")).trim();
        if (itemRef.isEmpty()) {
            throw new Failure(1, "missing item_ref");
        }
        if (itemRefTaken((Long) g.m.get("shop"), g.str("goods_group_id"), itemRef, g.id())) {
            throw new Failure(ERR_ITEM_REF_REPEAT, "This item number is already used");
        }
        fill(g.m, r);
        g.m.put("item_ref", itemRef);
        if (r.params.containsKey("sku")) {
            List<Map<String, Object>> skus = skuRows(r.param("sku"), g.skus());
            List<String> deleted = strings(idList(r.param("del_id", "[]")));
            skus.removeIf(s -> deleted.contains(String.valueOf(s.get("sku_id"))));
            g.m.put("sku", skus);
        }
        return Replies.map("msg", "Saved");
    }

    /** Copies the goods fields of a request into a row (the request's own fields and the SKU rows aside). */
    private void fill(Map<String, Object> row, Request r) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!REQUEST_FIELDS.contains(e.getKey())) {
                row.put(e.getKey(), e.getValue());
            }
        }
        if (r.params.containsKey("client_cat5_ids")) {
            row.put("client_cat5_ids", idList(r.param("client_cat5_ids", "[]")));
        }
        if (r.params.containsKey("stock_warn_list")) {
            row.put("stock_warn", json(r.param("stock_warn_list", "{}")));
        }
        for (String f : new String[]{"specification_piece_name", "specification_pack_name"}) {
            if (r.params.containsKey(f)) {
                row.put(f, r.param(f));
            }
        }
    }

    /**
     * The SKU rows sent (a JSON list), each one matched to a kept row by its sku_id or by colour and
     * size; kept rows not sent stay. A new row gets a sku_id.
     */
    private List<Map<String, Object>> skuRows(String sent, List<Map<String, Object>> kept) {
        List<Map<String, Object>> rows = new ArrayList<>(kept);
        Object parsed = json(sent == null || sent.isEmpty() ? "[]" : sent);
        if (!(parsed instanceof List)) {
            return rows;
        }
        for (Object o : (List<?>) parsed) {
            @SuppressWarnings("unchecked")
            Map<String, Object> sku = new LinkedHashMap<>((Map<String, Object>) o);
            Map<String, Object> match = null;
            for (Map<String, Object> k : rows) {
                boolean sameId = sku.get("sku_id") != null && String.valueOf(sku.get("sku_id")).equals(String.valueOf(k.get("sku_id")));
                boolean sameKind = String.valueOf(sku.get("color_id")).equals(String.valueOf(k.get("color_id")))
                        && String.valueOf(sku.get("size_name")).equals(String.valueOf(k.get("size_name")));
                if (sameId || sameKind) {
                    match = k;
                    break;
                }
            }
            if (match == null) {
                sku.put("sku_id", String.valueOf(nextSkuId++));
                rows.add(sku);
            } else {
                match.putAll(sku);
                match.put("sku_id", match.get("sku_id") == null ? String.valueOf(nextSkuId++) : match.get("sku_id"));
            }
        }
        return rows;
    }

    private long nextSkuId = 1;

    private boolean itemRefTaken(long shop, String group, String itemRef, long except) {
        return goods.first(g -> shop == (Long) g.get("shop") && group.equals(String.valueOf(g.get("goods_group_id")))
                && itemRef.equalsIgnoreCase(String.valueOf(g.get("item_ref"))) && except != (Long) g.get("id")) != null;
    }

    private Object checkItemRef(Request r) {
        long shop = shopId(r);
        if (itemRefTaken(shop, r.param("goods_group_id", String.valueOf(shop)), r.required("item_ref").trim(), -1)) {
            throw new Failure(ERR_ITEM_REF_REPEAT, "This item number is already used");
        }
        return null;
    }

    private Object set(Request r, String field, Object value) {
        goodsOf(r, "id").m.put(field, value);
        return null;
    }

    /**
     * Sets the attributes ("attribute": JSON of field to value) on every goods the filter
     * ("filter": the list's filter, with select_all and ids: all but the ids, or only the ids) matches.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object batchSetAttribute(Request r) {
        long shop = shopId(r);
        Map<String, Object> filter = (Map<String, Object>) json(r.param("filter", "{}"));
        Request asList = Request.of(r.path, new LinkedHashMap<>());
        List<String> ids = new ArrayList<>();
        boolean selectAll = false;
        for (Map.Entry<String, Object> e : filter.entrySet()) {
            if (e.getKey().equals("ids")) {
                ids = strings(idList(e.getValue()));
            } else if (e.getKey().equals("select_all")) {
                selectAll = Boolean.parseBoolean(String.valueOf(e.getValue()));
            } else if (e.getValue() != null) {
                asList.params.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : gson.toJson(e.getValue()));
            }
        }
        Predicate<Row> matches = filterOf(asList);
        Map<String, Object> attribute = (Map<String, Object>) json(r.required("attribute"));
        int changed = 0;
        for (Map<String, Object> m : goods.where(g -> shop == (Long) g.get("shop"))) {
            Row g = new Row(m);
            boolean chosen = selectAll != ids.contains(String.valueOf(g.id()));
            if (chosen && matches.test(g)) {
                for (Map.Entry<String, Object> a : attribute.entrySet()) {
                    Object v = a.getValue();
                    switch (a.getKey()) {
                        case "client_cat5_ids":
                            m.put("client_cat5_ids", idList(v));
                            break;
                        case "stock_warn_list":
                            Map<String, Object> warn = m.get("stock_warn") instanceof Map
                                    ? (Map<String, Object>) m.get("stock_warn") : new LinkedHashMap<>();
                            warn.putAll((Map<String, Object>) v);
                            m.put("stock_warn", warn);
                            break;
                        case "price_1": // the first level price is the goods' price, as the edit screen keeps them
                            m.put("price", v instanceof Number ? String.valueOf(v) : v);
                            m.put("price_1", v instanceof Number ? String.valueOf(v) : v);
                            break;
                        default:
                            m.put(a.getKey(), v instanceof Number ? String.valueOf(v) : v);
                            break;
                    }
                }
                changed++;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("msg", changed + " goods changed");
        return reply;
    }

    // ---------------------------------------------------------------- sizes, attributes, colours

    @SuppressWarnings("unchecked")
    private List<List<String>> sizeGroupsOf(long shop) {
        Map<String, Object> row = sizeGroups.first(g -> shop == (Long) g.get("shop"));
        return row == null ? new ArrayList<>() : (List<List<String>>) row.get("list");
    }

    private synchronized Object setSizeGroups(Request r) {
        long shop = shopId(r);
        List<List<String>> list = gson.fromJson(r.required("size_group"), new TypeToken<List<List<String>>>() {
        }.getType());
        Map<String, Object> row = sizeGroups.first(g -> shop == (Long) g.get("shop"));
        if (row == null) {
            sizeGroups.insert(Replies.map("shop", shop, "list", list));
        } else {
            row.put("list", list);
        }
        return Replies.map("list", list);
    }

    private List<Map<String, Object>> attributesOf(long shop, String type) {
        List<Map<String, Object>> rows = attributes.where(a -> shop == (Long) a.get("shop") && type.equals(a.get("type")));
        // a category kept with no order (none given) comes last
        rows.sort(Comparator.comparing(a -> (Integer) a.get("sort_order"), Comparator.nullsLast(Comparator.naturalOrder())));
        return rows;
    }

    private Map<String, Object> attributeOf(long shop, String type, String id) {
        Map<String, Object> a = attributes.get(number(id).longValue());
        return a != null && shop == (Long) a.get("shop") && type.equals(a.get("type")) ? a : null;
    }

    /** A shop's attributes of one type (category, brand...) as the app's Category beans read them. */
    public List<Map<String, Object>> categoriesOf(long shop, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        attributesOf(shop, type).forEach(a -> out.add(category(a)));
        return out;
    }

    /** An attribute as the app's Category reads it, with the 1688 category it is tied to (desc {"1688": id}; "" when none). */
    private static Map<String, Object> category(Map<String, Object> a) {
        Object desc = a.get("desc");
        JsonElement tied = desc instanceof JsonObject ? ((JsonObject) desc).get("1688") : null;
        return Replies.map("id", a.get("id"), "name", a.get("name"), "sort_order", a.get("sort_order"),
                "alias", a.get("alias"), "desc", desc, "system", 0, "num", 0,
                "categoryId", tied != null && tied.isJsonPrimitive() ? tied.getAsString() : "");
    }

    private Object getAttributes(Request r) {
        long shop = shopId(r);
        Object types = json(r.param("type", "[]"));
        List<String> wanted = types instanceof List ? strings((List<?>) types) : List.of(String.valueOf(types));
        Map<String, Object> list = new LinkedHashMap<>();
        Map<String, Object> attrMap = new LinkedHashMap<>();
        for (String type : wanted) {
            List<Map<String, Object>> categories = new ArrayList<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (Map<String, Object> a : attributesOf(shop, type)) {
                categories.add(category(a));
                names.put(String.valueOf(a.get("id")), String.valueOf(a.get("name")));
            }
            list.put(type, categories);
            attrMap.put(type, names);
        }
        List<Map<String, Object>> alias = new ArrayList<>();
        for (Map<String, Object> a : aliases.where(a -> shop == (Long) a.get("shop"))) {
            alias.add(Replies.map("attr", a.get("attr"), "alias", a.get("alias")));
        }
        return Replies.map("list", list, "attr_map", attrMap, "attr_alias", alias);
    }

    /**
     * Applies "data" (JSON list of {op: add|edit|del, id, name, order_alias, desc}) to the attributes
     * of "type" and orders them by "cat_order" (ids, and the order_alias of the ones added).
     */
    private synchronized List<Map<String, Object>> change(long shop, String type, String data, String catOrder) {
        Map<String, Long> added = new LinkedHashMap<>();
        Object ops = json(data == null || data.isEmpty() ? "[]" : data);
        for (Object o : ops instanceof List ? (List<?>) ops : List.of()) {
            Map<?, ?> op = (Map<?, ?>) o;
            String kind = String.valueOf(op.get("op"));
            if (kind.equals("add")) {
                String name = String.valueOf(op.get("name")).trim();
                if (name.isEmpty()) {
                    throw new Failure(1, "missing name");
                }
                Map<String, Object> a = attributes.insert(Replies.map("shop", shop, "type", type, "name", name,
                        "sort_order", attributesOf(shop, type).size(), "alias", op.get("order_alias"),
                        "desc", op.get("desc") == null ? null : gson.toJsonTree(op.get("desc"))));
                if (op.get("order_alias") != null) {
                    added.put(String.valueOf(op.get("order_alias")), (Long) a.get("id"));
                }
            } else {
                Map<String, Object> a = attributeOf(shop, type, String.valueOf(op.get("id")));
                if (a == null) {
                    throw new Failure(ERR_NOT_FOUND, "No such " + type);
                }
                if (kind.equals("del")) {
                    attributes.delete((Long) a.get("id"));
                } else if (op.get("name") != null) {
                    a.put("name", String.valueOf(op.get("name")).trim());
                }
            }
        }
        Object order = json(catOrder == null || catOrder.isEmpty() ? "[]" : catOrder);
        int i = 0;
        for (Object o : order instanceof List ? (List<?>) order : List.of()) {
            String key = String.valueOf(o);
            Map<String, Object> a = added.containsKey(key) ? attributes.get(added.get(key)) : attributeOf(shop, type, key);
            if (a != null) {
                a.put("sort_order", i++);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : attributesOf(shop, type)) {
            list.add(category(a));
        }
        return list;
    }

    private Object setAttributes(Request r) {
        return Replies.map("list", change(shopId(r), r.required("type"), r.param("data"), r.param("cat_order")));
    }

    private synchronized Object setAliases(Request r) {
        long shop = shopId(r);
        Object list = json(r.required("list"));
        for (Object o : list instanceof List ? (List<?>) list : List.of()) {
            Map<?, ?> m = (Map<?, ?>) o;
            Map<String, Object> row = aliases.first(a -> shop == (Long) a.get("shop") && String.valueOf(m.get("attr")).equals(a.get("attr")));
            if (row == null) {
                aliases.insert(Replies.map("shop", shop, "attr", String.valueOf(m.get("attr")), "alias", String.valueOf(m.get("alias"))));
            } else {
                row.put("alias", String.valueOf(m.get("alias")));
            }
        }
        return null;
    }

    /** The colours as the app's Color reads them. */
    private List<Map<String, Object>> colors(long shop) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : attributesOf(shop, "color")) {
            list.add(Replies.map("id", a.get("id"), "name", a.get("name"), "order", a.get("sort_order"), "num", 0));
        }
        return list;
    }

    private Object setColors(Request r) {
        long shop = shopId(r);
        change(shop, "color", r.required("data"), r.param("cat_order"));
        return Replies.map("list", colors(shop));
    }

    // ---------------------------------------------------------------- pictures

    /** An uploaded picture's bytes (the core area keeps the uploads), by the name it was sent with. */
    private byte[] picture(String name) {
        return server.area(CoreApi.class).file(name);
    }

    /** A picture's average hash: 8x8 grey cells, one bit each for brighter than the mean. Null if not a picture. */
    static Long hash(byte[] bytes) {
        BufferedImage image;
        try {
            image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        double[] cells = new double[64];
        int w = image.getWidth();
        int h = image.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                double grey = 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                cells[(y * 8 / h) * 8 + x * 8 / w] += grey;
            }
        }
        double mean = 0;
        for (double c : cells) {
            mean += c / 64;
        }
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            if (cells[i] > mean) {
                bits |= 1L << i;
            }
        }
        return bits;
    }

    // ---------------------------------------------------------------- picture search (paid)

    private boolean bought(long shop, String type) {
        return eyePackages.first(p -> shop == (Long) p.get("shop") && type.equals(p.get("type"))) != null;
    }

    private void requireBought(long shop, String type) {
        if (!bought(shop, type)) {
            throw new Failure(ERR_NOT_BOUGHT, "The " + type + " picture search package is not bought");
        }
    }

    /** The goods whose picture is closest to the one sent (file, or a 3D model's img_url). */
    private Object identify(Request r) {
        long shop = shopId(r);
        String type = r.param("type", "basic");
        requireBought(shop, type);
        byte[] sent;
        if (r.files.containsKey("file")) {
            sent = r.files.get("file").bytes;
        } else {
            Map<String, Object> model = eyeModels.get(r.longParam("model_id", -1));
            if (model == null) {
                throw new Failure(ERR_NOT_FOUND, "No such 3D model");
            }
            String url = String.valueOf(model.get("url"));
            sent = picture(url.substring(url.lastIndexOf('/') + 1));
        }
        Long query = hash(sent);
        if (query == null) {
            throw new Failure(ERR_NOT_RECOGNISED, "This is not a picture");
        }
        Row best = null;
        int bestDistance = SAME_PICTURE + 1;
        for (Map<String, Object> m : goods.where(g -> shop == (Long) g.get("shop"))) {
            Row g = new Row(m);
            for (Map<String, Object> sku : g.skus()) {
                for (Object name : sku.get("imgs") instanceof List ? (List<?>) sku.get("imgs") : List.of()) {
                    Long h = hash(picture(String.valueOf(name)));
                    if (h != null && Long.bitCount(h ^ query) < bestDistance) {
                        bestDistance = Long.bitCount(h ^ query);
                        best = g;
                    }
                }
            }
        }
        if (best == null) {
            throw new Failure(ERR_NOT_RECOGNISED, "No goods looks like this picture");
        }
        List<Map<String, Object>> attrs = new ArrayList<>();
        Map<String, String> attrMap = new LinkedHashMap<>();
        long attrId = 1;
        Set<String> colorNames = new LinkedHashSet<>();
        for (Map<String, Object> sku : best.skus()) {
            colorNames.add(String.valueOf(sku.get("color_name")));
        }
        if (!colorNames.isEmpty()) {
            attrs.add(Replies.map("attributeID", attrId, "attributeName", "color", "value", colorNames.iterator().next()));
            attrMap.put("color", String.valueOf(attrId++));
        }
        for (String[] attr : GOODS_ATTRS) {
            Map<String, Object> a = attributeOf(shop, attr[1], best.str(attr[0]));
            if (a != null && !attr[1].equals("category") && !attr[1].equals("m_category")) {
                attrs.add(Replies.map("attributeID", attrId, "attributeName", attr[1], "value", a.get("name")));
                attrMap.put(attr[1], String.valueOf(attrId++));
            }
        }
        Map<String, Object> category = attributeOf(shop, "category", best.str("cat_id"));
        return Replies.map("data", Replies.map("articleNumber", best.str("item_ref"),
                "categoryID", best.str("cat_id"), "fullName", category == null ? "" : category.get("name"),
                "recogniseID", "R" + best.id() + "-" + Long.toHexString(query), "attributes", attrs, "attr_map", attrMap));
    }

    /** Adds (or finds) each recognised attribute ({type, name}) and answers their ids, in order. */
    private synchronized Object batchAddAttributes(Request r) {
        long shop = shopId(r);
        Object data = json(r.required("data"));
        List<String> ids = new ArrayList<>();
        for (Object o : data instanceof List ? (List<?>) data : List.of()) {
            Map<?, ?> attr = (Map<?, ?>) o;
            String type = String.valueOf(attr.get("type"));
            String name = String.valueOf(attr.get("name")).trim();
            if (type.equals("size")) {
                ids.add(name);
                continue;
            }
            Map<String, Object> a = attributes.first(x -> shop == (Long) x.get("shop") && type.equals(x.get("type"))
                    && name.equals(x.get("name")));
            if (a == null) {
                a = attributes.insert(Replies.map("shop", shop, "type", type, "name", name,
                        "sort_order", attributesOf(shop, type).size(), "alias", null, "desc", null));
            }
            ids.add(String.valueOf(a.get("id")));
        }
        return Replies.map("values", ids);
    }

    private Object models(Request r) {
        requireBought(shopId(r), "3D");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : eyeModels.all()) {
            list.add(Replies.map("id", String.valueOf(m.get("id")), "url", m.get("url"), "checked", false));
        }
        return Replies.map("list", list);
    }

    /** The goods made from a picture search (goods_from 1 basic, 2 standard, 3 3D), on or off its shelf. */
    private Object eyeGoods(Request r) {
        long shop = shopId(r);
        String shelf = r.param("type", "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : goods.where(g -> shop == (Long) g.get("shop"))) {
            Row g = new Row(m);
            int from = number(m.get("goods_from")).intValue();
            int onShelf = number(m.get("shelves_1688")).intValue();
            if (from >= 1 && from <= 3 && !Boolean.TRUE.equals(m.get("removed_1688"))
                    && (shelf.isEmpty() || shelf.equals(String.valueOf(onShelf)))) {
                Map<String, Object> category = attributeOf(shop, "category", g.str("cat_id"));
                all.add(Replies.map("id", g.id(), "img", g.picture(), "item_ref", g.str("item_ref"), "name", g.str("name"),
                        "m_cat_id", g.str("m_cat_id"), "cat_name", category == null ? "" : category.get("name"),
                        "price_1", g.str("price_1"), "price_in", g.str("price_in"), "shelves_1688", onShelf,
                        "goods_from", from));
            }
        }
        int page = (int) Math.max(1, r.longParam("page", 1));
        int size = (int) Math.max(1, r.longParam("page_size", PAGE_SIZE));
        return Replies.map("list", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size),
                Math.min(all.size(), page * size))));
    }

    // ---------------------------------------------------------------- replenishment categories

    /**
     * Makes a replenishment category (client_cat5) "cat_name" and puts the chosen customers in it:
     * "filter" {select_all, ids}: all the shop's customers but ids, or only ids.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object batchReplenishment(Request r) {
        long shop = shopId(r);
        String name = r.required("cat_name").trim();
        Map<String, Object> filter = (Map<String, Object>) json(r.param("filter", "{}"));
        boolean selectAll = Boolean.parseBoolean(String.valueOf(filter.get("select_all")));
        List<String> ids = strings(idList(filter.get("ids")));
        Map<String, Object> cat = attributes.insert(Replies.map("shop", shop, "type", "client_cat5", "name", name,
                "sort_order", attributesOf(shop, "client_cat5").size(), "alias", null, "desc", null));
        for (Map<String, Object> c : server.store.table("customers").where(c -> shop == number(c.get("shop")).longValue())) {
            if (selectAll != ids.contains(String.valueOf(c.get("id")))) {
                c.put("cat5_id", cat.get("id"));
            }
        }
        return Replies.map("cat5_id", cat.get("id"));
    }

    /**
     * The replenishment service's page of categories (the startup's web address
     * buhuobao_choose_cate): the shop's client_cat5 categories to tick ("selected": the ids ticked
     * so far), a new one by name, or by customers; it answers through the app's "replenishment"
     * object (ReplenishmentTypeActivity).
     */
    private Object replenishmentPage(Request r) {
        long shop = shopId(r);
        List<String> selected = strings(idList(r.param("selected", "[]")));
        StringBuilder rows = new StringBuilder();
        for (Map<String, Object> a : attributesOf(shop, "client_cat5")) {
            String id = String.valueOf(a.get("id"));
            rows.append("<label><input type=checkbox value='").append(id).append("' data-name='")
                    .append(escape(String.valueOf(a.get("name")))).append("'").append(selected.contains(id) ? " checked" : "")
                    .append(">").append(escape(String.valueOf(a.get("name")))).append("</label><br>");
        }
        String page = "<html><body><div id=list>" + rows + "</div>"
                + "<input id=name><button onclick='replenishment.createType(document.getElementById(\"name\").value)'>Add</button>"
                + "<button onclick='replenishment.createTypeByCustomers()'>By customers</button>"
                + "<button onclick='done()'>OK</button><script>"
                + "function onCategorySave(c){document.getElementById('list').insertAdjacentHTML('beforeend',"
                + "\"<label><input type=checkbox checked value='\"+c.id+\"' data-name='\"+c.name+\"'>\"+c.name+\"</label><br>\");}"
                + "function done(){var out=[];document.querySelectorAll('input[type=checkbox]:checked').forEach(function(b){"
                + "out.push({id:Number(b.value),name:b.dataset.name});});replenishment.select(JSON.stringify(out));}"
                + "</script></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    // ---------------------------------------------------------------- JSON helpers

    private Object json(String text) {
        try {
            return gson.fromJson(text, Object.class);
        } catch (RuntimeException e) {
            throw new Failure(1, "not JSON: " + text);
        }
    }

    /** A list of ids from a JSON list, a JSON text of one, or a list. */
    private List<?> idList(Object v) {
        if (v == null) {
            return new ArrayList<>();
        }
        if (v instanceof String) {
            Object parsed = ((String) v).trim().isEmpty() ? null : json((String) v);
            return parsed instanceof List ? (List<?>) parsed : parsed == null ? new ArrayList<>() : List.of(parsed);
        }
        return v instanceof List ? (List<?>) v : List.of(v);
    }

    private static List<String> strings(List<?> values) {
        List<String> out = new ArrayList<>();
        for (Object o : values) {
            out.add(String.valueOf(o));
        }
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
