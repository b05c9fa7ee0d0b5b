/*
 * Part of the stand-in backend (see StubServer): what the main screen asks for when it starts (the
 * user's settings and rights, the app version check, pop-ups, the company's details, the log
 * settings, the device's local settings), the drawer's filter lists, the web login by a
 * scanned code, the search of documents and flows (in the shapes of the finance area's lists), and
 * the web pages the app shows (a document's page, the replenishment service's pages, and the other
 * pages user/startup names in web_url, each served here).
 *
 * Tables (rows are maps):
 * - app_versions: releases the vendor published: version, note, link, force (1: the update is
 *   required). None at first; {@link #publish} adds one, as the vendor's release does.
 * - pops: pop-ups the vendor shows after start: kind (pop_with_button, pop_without_button,
 *   introduce_pop), activityId, actions. None at first; {@link #addPop} adds one.
 * - local_settings: per shop and device (device_sn): the "appCustomSetting" data and its utime.
 * - web_logins: the codes a staff member confirmed by scanning the web page's code: random, shop,
 *   staff, ctime.
 * - app_logs: the logs of failed requests the app uploads (system/add_app_log): key, data, ctime.
 * Documents ("orders") and payments are the customer area's tables; staff and shops the account
 * area's (the staff list is the more area's, as the subscription that start-up carries).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MainApi implements StubServer.Area {
    /** The app's own version, which it sends with "user/startup". */
    public static final String APP_VERSION = "2.29.9";
    public static final int UPDATE_FORCE = 7001;
    public static final int UPDATE_PROMPT = 7002;
    /** A scanned web-login code this server never issued. */
    public static final int ERR_WEB_LOGIN = 6201;

    /** The web pages user/startup names (web_url), each served here: its key, path and title. */
    private static final String[][] WEB_PAGES = {
            {"inventory_detail", "web/inventory_detail", "Inventory detail"},
            {"inventory_preview", "web/inventory_preview", "Inventory preview"},
            {"buhuobao_authorize", "buhuobao/authorize", "Replenishment authorization"},
            {"buhuobao_choose_cate", "buhuobao/choose_cate", "Replenishment categories"},
            {"buhuobao_shopping_mall", "buhuobao/shopping_mall", "Replenishment mall"},
            {"buhuobao_shop_share", "buhuobao/shop_share", "Replenishment shop share"},
            {"buhuobao_renewal", "buhuobao/renewal", "Replenishment renewal"},
            {"advanced_setting", "web/advanced_setting", "Advanced settings"},
            {"profits_detail", "web/profits_detail", "Profit details"},
            {"price_description", "web/price_description", "Price description"},
            {"daily_report", "web/daily_report", "Daily report"},
            {"point_detail", "web/point_detail", "Point details"},
            {"mall_goods_data_recover", "web/data_recover", "Data restoration"},
            {"doc_detail", "order/page", "Document"}};

    private final StubServer server;
    private final Store.Table versions;
    private final Store.Table pops;
    private final Store.Table localSettings;
    private final Store.Table webLogins;

    public MainApi(StubServer s) {
        server = s;
        versions = s.store.table("app_versions");
        pops = s.store.table("pops");
        localSettings = s.store.table("local_settings");
        webLogins = s.store.table("web_logins");
        s.on("user/startup", this::startup);
        s.on("user/get_company_info", this::companyInfo);
        s.on("user/get_activity_pop", this::pops);
        // the log project asked for, with its one log store "app": the app's log client (the Aliyun
        // log stand-in) keeps what is sent to it on the device, so no endpoint or key is needed
        s.on("user/get_log_sts", r -> Replies.map("result", Replies.map("accessKeyId", "", "accessKeySecret", "",
                "securityToken", "", "project", r.param("project", ""), "logStores", List.of(Replies.map("endpoint", "", "logStore", "app")))));
        s.on("goods/get_import_mask_filter", r -> Replies.map("list", new ArrayList<>()));
        s.on("data/get", this::getLocalSetting);
        s.on("data/save", this::saveLocalSetting);
        // the app's logs of failed requests (KEY, data), kept as sent
        s.on("system/add_app_log", r -> {
            s.store.table("app_logs").insert(Replies.map("key", r.param("KEY"), "data", r.param("data"), "ctime", System.currentTimeMillis() / 1000));
            return null;
        });
        s.on("data_report/get_filter_list", this::filterList);
        s.on("user/set_web_token", this::webLogin);
        s.on("order/search_by_id", this::orderSearch);
        s.on("payment/search_by_id", this::flowSearch);
        s.on("order/page", this::orderPage);
        s.on("buhuobao/page", r -> replenishPage(r, r.param("page", "home")));
        for (String[] page : WEB_PAGES) {
            if (page[1].startsWith("web/")) {
                s.on(page[1], r -> html(page[2], "<h1>" + esc(page[2]) + "</h1>"));
            } else if (page[1].startsWith("buhuobao/") && !page[1].equals("buhuobao/choose_cate")) {
                s.on(page[1], r -> replenishPage(r, page[1].substring("buhuobao/".length())));
            }
        }
        s.on("pluginsWeb/client_bill", this::clientBillPdf);
    }

    /** Publishes a release of the app, as the vendor does; force: users must update before going on. */
    public Map<String, Object> publish(String version, String note, boolean force) {
        return versions.insert(Replies.map("version", version, "note", note,
                "link", server.baseUrl() + "download/app-" + version + ".apk", "force", force ? 1 : 0));
    }

    /** Adds a pop-up the vendor shows after start (kind: pop_with_button, pop_without_button, introduce_pop). */
    public Map<String, Object> addPop(String kind, String activityId, List<Map<String, Object>> actions) {
        return pops.insert(Replies.map("kind", kind, "activityId", activityId, "actions", actions));
    }

    /** The codes confirmed by scanning the web login page's code. */
    public List<Map<String, Object>> webLogins() {
        return webLogins.all();
    }

    // ---------------------------------------------------------------- startup

    /**
     * The signed-in staff member's settings and rights, and the newest release: a newer one than
     * the app's answers 7002 (or 7001 when any newer release is required), else the app's own
     * version comes back with 0.
     */
    private Object startup(Request r) {
        AccountApi accounts = server.area(AccountApi.class);
        Map<String, Object> place = accounts.staffOf(r.param("key"));
        Map<String, Object> shop = accounts.shopOf(r.param("key"));
        String current = r.param("version", APP_VERSION);
        Map<String, Object> newest = null;
        boolean force = false;
        for (Map<String, Object> v : versions.all()) {
            if (compare((String) v.get("version"), current) > 0) {
                force |= Integer.valueOf(1).equals(v.get("force"));
                if (newest == null || compare((String) v.get("version"), (String) newest.get("version")) > 0) {
                    newest = v;
                }
            }
        }
        Map<String, Object> ver = newest == null
                ? Replies.map("version", current, "desc", "", "url", "")
                : Replies.map("version", newest.get("version"), "desc", newest.get("note"), "url", newest.get("link"));
        boolean manager = Long.valueOf(1).equals(toLong(place.get("group_id")));
        Map<String, Object> user = Replies.map(
                "id", shop.get("id"), "account", place.get("name"), "username", place.get("name"),
                "company_name", shop.get("name"), "company_account", shop.get("account"),
                "shop_id", shop.get("id"), "shop_name", shop.get("name"),
                "staff_id", place.get("id"), "staff_name", place.get("name"),
                "role", manager ? "admin" : "staff", "main_account", manager ? 1 : 0,
                "print_type", "0", "print_mode", "", "currency_symbol", "", "pic_domain", server.baseUrl(),
                "ecs_ip", "", "develop_host", "", "production_host", "",
                "purchase", 1, "inventory", 1, "view_all_doc", 1, "manual_pay", 1, "delete", 1, "modify", 1,
                "warehouse_id", 0, "warehouse_name", "", "type", 1,
                // the delete rights the delete check reads: a manager's
                "delete_goods", manager ? 1 : 0, "delete_customer", manager ? 1 : 0, "delete_supplier", manager ? 1 : 0,
                "delete_doc", manager ? 1 : 0, "delete_payment", manager ? 1 : 0,
                // the goods' trade records right, as the staff screen's set_staff keeps it
                "view_goods_trade", place.getOrDefault("view_goods_trade", 0),
                // the customers' trade records right (the customer page reads it), a manager's by default
                "view_customer_trade", place.getOrDefault("view_customer_trade", manager ? 1 : 0),
                // the suppliers' information right (goods analysis's supplier tab), likewise
                "view_supplier", place.getOrDefault("view_supplier", manager ? 1 : 0),
                "user_data_save", server.baseUrl());
        SettingApi settings = server.area(SettingApi.class);
        long shopId = (Long) shop.get("id");
        user.putAll(server.area(MoreApi.class).subscription(shopId));
        user.put("settings", manager ? "1" : String.valueOf(place.getOrDefault("settings", "0")));
        user.put("plugins_info", settings.pluginList(shopId));
        user.put("payment", settings.paymentWays(shopId));
        user.put("goods_box", settings.goodsBoxes(shopId));
        // the shop's goods and document settings (unit, decimals, sharing, ...), as the app reads them at start
        user.put("attribute_config", settings.attributeConfig());
        user.put("shop_list", shopList((Long) shop.get("id")));
        // what the device's push is bound to: the staff member (alias) of the shop (tag)
        user.put("jpush_alias", "staff_" + place.get("id"));
        user.put("jpush_tag", "shop_" + shopId);
        // the shop's one warehouse (0), where its stores keep the stock
        user.put("warehouse_list", List.of(Replies.map("id", 0, "name", shop.get("name"))));
        List<Map<String, Object>> aliases = new ArrayList<>();
        for (Map<String, Object> a : server.store.table("attribute_aliases").where(a -> shop.get("id").equals(a.get("shop")))) {
            aliases.add(Replies.map("attr", a.get("attr"), "alias", a.get("alias")));
        }
        user.put("attr_alias", aliases);
        user.put("category", server.area(GoodsApi.class).categoriesOf(shopId, "category"));
        Map<String, Object> webUrl = new LinkedHashMap<>();
        for (String[] page : WEB_PAGES) {
            webUrl.put(page[0], Replies.map("name", page[2], "url", server.baseUrl() + page[1], "desc", page[2], "id_type", "1"));
        }
        user.put("web_url", webUrl);
        Map<String, Object> reply = Replies.map("ver", ver, "user_info", user,
                "apps", Replies.map("sale", Replies.map("url", "")));
        if (newest != null) {
            reply.put("err", force ? UPDATE_FORCE : UPDATE_PROMPT);
        }
        return reply;
    }

    /** The shops a shop account's user works with, as its startup lists them (the analysis area keys its figures by them). */
    List<Map<String, Object>> shopList(long shop) {
        List<Map<String, Object>> shopList = new ArrayList<>();
        for (Map<String, Object> st : server.store.table("stores").where(st -> Long.valueOf(shop).equals(st.get("user")))) {
            // a store sells the goods of its shop account's group (GoodsApi's default goods_group_id)
            shopList.add(Replies.map("id", st.get("id"), "name", st.get("name"),
                    "goods_group_id", st.getOrDefault("goods_group_id", shop), "warehouse_id", 0));
        }
        return shopList;
    }

    private Object companyInfo(Request r) {
        Map<String, Object> shop = server.area(AccountApi.class).shopOf(r.param("key"));
        return Replies.map("info", Replies.map("company_brand", shop.get("name"),
                "company_account", shop.get("account"), "name", shop.get("name"),
                "city", shop.getOrDefault("city", ""), "phone", shop.getOrDefault("phone", ""),
                "address", shop.getOrDefault("address", ""), "company_avatar", shop.getOrDefault("company_avatar", ""),
                "industry", List.of()));
    }

    private Object pops(Request r) {
        server.area(AccountApi.class).staffOf(r.param("key"));
        Map<String, List<Object>> kinds = new LinkedHashMap<>();
        for (String kind : new String[]{"pop_with_button", "pop_without_button", "introduce_pop"}) {
            kinds.put(kind, new ArrayList<>());
        }
        for (Map<String, Object> p : pops.all()) {
            kinds.get(p.get("kind")).add(Replies.map("activityId", p.get("activityId"), "actions", p.get("actions")));
        }
        return Replies.map("data", Replies.map("activity_pop", Replies.map(
                "pop_with_button", kinds.get("pop_with_button"), "pop_without_button", kinds.get("pop_without_button")),
                "introduce_pop", kinds.get("introduce_pop")));
    }

    /** "keys": a JSON array of setting names; each kept one comes back with its data and utime. */
    private Object getLocalSetting(Request r) {
        long shop = shopId(r);
        String device = r.param("device_sn", "");
        Map<String, Object> list = new LinkedHashMap<>();
        for (JsonElement k : JsonParser.parseString(r.param("keys", "[]")).getAsJsonArray()) {
            String name = k.getAsString();
            Map<String, Object> row = localSettings.first(s -> Long.valueOf(shop).equals(s.get("shop"))
                    && device.equals(s.get("device")) && name.equals(s.get("name")));
            if (row != null) {
                list.put(name, Replies.map("utime", row.get("utime"), "data", row.get("data")));
            }
        }
        return Replies.map("list", list);
    }

    /** "data": a JSON object of setting name to its value, each kept as JSON text. */
    private Object saveLocalSetting(Request r) {
        long shop = shopId(r);
        String device = r.param("device_sn", "");
        JsonObject data = JsonParser.parseString(r.required("data")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            Map<String, Object> row = localSettings.first(s -> Long.valueOf(shop).equals(s.get("shop"))
                    && device.equals(s.get("device")) && e.getKey().equals(s.get("name")));
            if (row == null) {
                row = localSettings.insert(Replies.map("shop", shop, "device", device, "name", e.getKey()));
            }
            row.put("data", e.getValue().toString());
            row.put("utime", now());
        }
        return null;
    }

    // ---------------------------------------------------------------- drawer filters

    /**
     * The filter sections of each asked list ("biKeys", a JSON array): goods lists by status,
     * document lists by kind (the document list, a customer's or supplier's trade history),
     * customer and supplier lists by the staff member in charge, the bill list by direction. An
     * option's key is what a list request carries back (see {@link #picked}).
     * The goods lists also offer a custom choice: the goods under their stock warning's limit.
     */
    private Object filterList(Request r) {
        long shop = shopId(r);
        Map<String, Object> data = new LinkedHashMap<>();
        for (JsonElement k : JsonParser.parseString(r.required("biKeys")).getAsJsonArray()) {
            String biKey = k.getAsString();
            Map<String, Object> filter = new LinkedHashMap<>();
            if (biKey.startsWith("productList")) {
                filter.put("goods_status", section("Goods status", "goods_status", 1, 2,
                        option("On shelf", "up"), option("Off shelf", "down"), option("Hot", "hot"), option("Disabled", "disable")));
                filter.put("goods_custom", section("Custom", "goods_custom", 2, 2, option("Stock warning", "stock_warn")));
            } else if (biKey.equals("documentList") || biKey.equals("client-document") || biKey.equals("supplier-document")) {
                filter.put("order_type", section("Document type", "order_type", 1, 2,
                        option("Sale", "sale_order"), option("Purchase", "purchase_order"), option("Return", "return_order"),
                        option("Return to factory", "purchase_return_order"), option("Transfer out", "transfer_out_order"),
                        option("Transfer in", "transfer_in_order")));
            } else if (biKey.equals("clientList") || biKey.equals("supplierList")) {
                List<Map<String, Object>> staff = new ArrayList<>();
                for (Map<String, Object> p : server.store.table("staff").where(p -> Long.valueOf(shop).equals(p.get("shop")))) {
                    staff.add(option(String.valueOf(p.get("name")), String.valueOf(p.get("id"))));
                }
                filter.put("staff_id", section("Staff", "staff_id", 1, 2, staff.toArray(new Map[0])));
            } else if (biKey.equals("billList")) {
                filter.put("pay_direction", section("Direction", "pay_direction", 1, 1,
                        option("Income", "in"), option("Expense", "out")));
            }
            data.put(biKey, Replies.map("filter", filter));
        }
        return Replies.map("data", data);
    }

    @SafeVarargs
    private static Map<String, Object> section(String name, String key, int sort, int type, Map<String, Object>... options) {
        List<Map<String, Object>> list = new ArrayList<>(List.of(options));
        return Replies.map("selectName", name, "selectKey", key, "selectSort", sort, "selectType", type,
                "allSelected", 0, "memoryFilter", 1, "options", list);
    }

    private static Map<String, Object> option(String name, String key) {
        return Replies.map("optionName", name, "optionKey", key, "selected", 0);
    }

    /**
     * The option keys a list request picked in a drawer section (its field holds
     * {"allSelected":.., "options":[keys]}), or null when the section narrows nothing.
     */
    public static List<String> picked(Request r, String selectKey) {
        String v = r.param(selectKey, "");
        if (v.isEmpty() || !v.startsWith("{")) {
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

    // ---------------------------------------------------------------- web login, search

    /** A staff member scanned the web page's login code ("random", 32 characters): the page is signed in. */
    private Object webLogin(Request r) {
        Map<String, Object> place = server.area(AccountApi.class).staffOf(r.param("key"));
        String random = r.required("random");
        if (random.length() != 32) {
            throw new Failure(ERR_WEB_LOGIN, "This code is not a login code");
        }
        webLogins.insert(Replies.map("random", random, "shop", place.get("shop"), "staff", place.get("id"), "ctime", now()));
        return null;
    }

    /** The shop's documents whose number contains "keyword", newest first, 20 a page, as the document list gives them. */
    private Object orderSearch(Request r) {
        long shop = shopId(r);
        String keyword = r.param("keyword", "").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = server.store.table("orders").where(o -> Long.valueOf(shop).equals(o.get("shop"))
                && !Boolean.TRUE.equals(o.get("deleted"))
                && String.valueOf(o.get("number")).toLowerCase(Locale.ROOT).contains(keyword));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : page(r, rows)) {
            list.add(server.area(FinanceApi.class).order(o));
        }
        return Replies.map("list", list, "is_last", list.size() < 20 ? 1 : 0);
    }

    /** The shop's payments whose number, remark or customer name contains "keyword", newest first, as the flow list gives them. */
    private Object flowSearch(Request r) {
        long shop = shopId(r);
        String keyword = r.param("keyword", "").toLowerCase(Locale.ROOT);
        Map<Long, String> names = customerNames();
        List<Map<String, Object>> rows = server.store.table("payments").where(p -> Long.valueOf(shop).equals(p.get("shop"))
                && (String.valueOf(p.get("number")).toLowerCase(Locale.ROOT).contains(keyword)
                || String.valueOf(p.get("remark")).toLowerCase(Locale.ROOT).contains(keyword)
                || String.valueOf(names.get(toLong(p.get("client_id")))).toLowerCase(Locale.ROOT).contains(keyword)));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : page(r, rows)) {
            list.add(server.area(FinanceApi.class).flow(p, false));
        }
        return Replies.map("list", list, "is_last", list.size() < 20 ? 1 : 0);
    }

    private static List<Map<String, Object>> page(Request r, List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(toLong(b.get("id")), toLong(a.get("id"))));
        int from = (int) Math.max(0, (r.longParam("page", 1) - 1) * 20);
        return from >= sorted.size() ? List.of() : sorted.subList(from, Math.min(sorted.size(), from + 20));
    }

    private Map<Long, String> customerNames() {
        Map<Long, String> names = new LinkedHashMap<>();
        for (Map<String, Object> c : server.store.table("customers").all()) {
            names.put(toLong(c.get("id")), String.valueOf(c.get("name")));
        }
        return names;
    }

    // ---------------------------------------------------------------- web pages

    /** A document's page: its number, customer, lines, totals and state ("id": its id or doc_sn). */
    private Object orderPage(Request r) {
        long shop = shopId(r);
        String id = r.param("doc_id") != null ? r.param("doc_id") : r.required("id");
        Map<String, Object> o = server.store.table("orders").first(d -> Long.valueOf(shop).equals(d.get("shop"))
                && !Boolean.TRUE.equals(d.get("deleted"))
                && (id.equals(String.valueOf(d.get("id"))) || id.equals(String.valueOf(d.get("doc_sn")))));
        if (o == null) {
            return html("Document", "<p>No such document.</p>");
        }
        return html("#" + o.get("number"), orderBody(o));
    }

    /** A document's page body (also of a shared copy): number, customer, lines, totals, then OrderApi's state. */
    String orderBody(Map<String, Object> o) {
        StringBuilder body = new StringBuilder();
        body.append("<h1>#").append(esc(o.get("number"))).append("</h1>");
        body.append("<p>").append(esc(customerNames().get(toLong(o.get("client_id"))))).append("</p><table>");
        Object lines = o.get("lines");
        if (lines instanceof List) {
            for (Object l : (List<?>) lines) {
                Map<?, ?> line = (Map<?, ?>) l;
                body.append("<tr><td>").append(esc(line.get("item_ref"))).append("</td><td>").append(esc(line.get("quantity")))
                        .append("</td><td>").append(esc(line.get("price"))).append("</td></tr>");
            }
        }
        body.append("</table><p>Total: ").append(esc(o.get("total_price"))).append("</p><p>Paid: ")
                .append(esc(o.get("paid_price"))).append("</p>");
        return body.append(server.area(OrderApi.class).state(o)).toString();
    }

    /** The replenishment service's page of a part (the home page, the authorization...). */
    private Object replenishPage(Request r, String page) {
        Map<String, Object> shop = server.area(AccountApi.class).shopOf(r.param("key"));
        return html("Replenishment", "<h1>Replenishment: " + esc(page) + "</h1><p>" + esc(shop.get("name")) + "</p>");
    }

    /**
     * A customer's statement as a PDF ("client_id", "sday", "eday"): the documents of the period with
     * their totals (returns count against), and the period's sum.
     */
    private Object clientBillPdf(Request r) {
        long shop = shopId(r);
        long client = r.longParam("client_id", -1);
        Map<String, Object> c = server.store.table("customers").get(client);
        if (c == null || !Long.valueOf(shop).equals(c.get("shop"))) {
            throw new Failure(CustomerApi.ERR_NOT_FOUND, "Customer not found");
        }
        String from = r.param("sday", "1970-01-01");
        String to = r.param("eday", "9999-12-31");
        List<String> lines = new ArrayList<>();
        lines.add("Statement of " + c.get("name") + ", " + from + " to " + to);
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (Map<String, Object> d : server.store.table("orders").where(o -> Long.valueOf(client).equals(o.get("client_id"))
                && !Boolean.TRUE.equals(o.get("deleted")))) {
            String day = LocalDateTime.ofEpochSecond(epoch(d.get("ctime")), 0, java.time.ZoneOffset.UTC).toLocalDate().toString();
            if (day.compareTo(from) < 0 || day.compareTo(to) > 0) {
                continue;
            }
            java.math.BigDecimal total = new java.math.BigDecimal(String.valueOf(d.get("total_price")));
            if (Integer.valueOf(3).equals(d.get("type")) || Integer.valueOf(4).equals(d.get("type"))) {
                total = total.negate();
            }
            sum = sum.add(total);
            lines.add(day + "  #" + d.get("number") + "  " + total);
        }
        lines.add("Total: " + sum);
        return new StubServer.Raw("application/pdf", pdf(lines));
    }

    /** A one-page PDF showing the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL");
        for (String l : lines) {
            text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            out.append(String.format("%010d 00000 n \n", o));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A web page of this title and body, as the app's web screens show them. */
    static StubServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- helpers

    private long shopId(Request r) {
        return (Long) server.area(AccountApi.class).shopOf(r.param("key")).get("id");
    }

    private static long toLong(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : o == null ? -1 : Long.parseLong(String.valueOf(o));
    }

    /** Compares dotted versions by their numbers: "2.30.0" is above "2.29.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** A "yyyy-MM-dd HH:mm:ss" time (or seconds already) as seconds since 1970, in this machine's zone. */
    private static long epoch(Object time) {
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        return time == null ? 0 : LocalDateTime.parse(String.valueOf(time), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
