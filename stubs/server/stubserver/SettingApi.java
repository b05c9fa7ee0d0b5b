/*
 * Part of the stand-in backend (see StubServer): the shop's settings. Kept per shop (the user key's
 * shop):
 * - plugins: the catalogue below (every plugin id the app checks), each with its on/off status and
 *   its setting (a JSON value the settings screens write through plugin/apply_setting's setting[...]
 *   fields and read back from the plugin list); the order tags start with their 15 empty slots, the
 *   help center's setting points at this server's help page, and each plugin whose screen is a web
 *   page (the operation log, invitation code, ...) has the url of its page here (plugin/page). A paid plugin (the replenishment
 *   tool) can't be switched on and answers "not bought" (1004) with its offer until a test's own
 *   call, buyPlugin, buys it for some days.
 * - the customer price levels and history price config, the goods boxes (what may be sold), the
 *   delivery and payment ways, the size library, the 1688 category tree (that service can't be
 *   reached: the tree is what a test's add1688Category puts here, empty otherwise).
 * - cloud printers: a printer number binds only when the printer is known (a test's
 *   addPrinterDevice: the maker's devices); bound printers go to the table "printers" that the
 *   print endpoints check. Receipt templates per shop and printer width, the printer logo.
 * - data archiving: a code sent to the account's phone (printed, not sent: archiveCode), then the
 *   shop's documents are cleared, and its goods and customers unless asked to keep them.
 * - the replenishment tool's packages; buying one makes a pay order that is never paid here.
 * - the transport print's sender addresses (name, phone, address), kept per shop (store) of the
 *   shop account.
 * The goods and document settings user/startup carries in attribute_config (the unit, the decimals
 * of quantities and prices, how documents are shared, ...) are a new shop's defaults, the same for
 * every shop: no screen here changes them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class SettingApi implements StubServer.Area {
    /** The err codes the app reads: a paid plugin not bought; a refused setting request. */
    public static final int ERR_NOT_BOUGHT = 1004;
    public static final int ERR_REFUSED = 4001;
    public static final int ERR_NOT_FOUND = 4004;

    /** Fields the app adds to every request; they are not setting data. */
    private static final Set<String> REQUEST_FIELDS = Set.of("key", "api_time", "api_version", "app_version", "lang", "app_pid");
    /** The replenishment tool, the one paid plugin here. */
    static final int REPLENISHMENT_TOOL = 191;
    /** The order tags' slots (plugin 124): "1" to "15", one a tag colour, each named by the shop. */
    private static final String TAG_SLOTS;

    static {
        StringBuilder slots = new StringBuilder("{");
        for (int i = 1; i <= 15; i++) {
            slots.append(i > 1 ? "," : "").append('"').append(i).append("\":\"\"");
        }
        TAG_SLOTS = slots.append('}').toString();
    }

    /**
     * The plugins a shop has: id, name, place (1: the more tab, 2: the settings grid, 3: the
     * plugin list only), paid, default setting ({base}: this server's address). Every plugin the app
     * checks is here; the replenishment tool is the one the app treats as paid.
     */
    private static final Object[][] CATALOGUE = {
            {107, "Staff management", 1, false, "{}"},
            {101, "Distribution channels", 2, false, "[]"},
            {106, "History price", 2, false, "{}"},
            {124, "Order tags", 2, false, TAG_SLOTS},
            {148, "Order ticket", 2, false, "{}"},
            {156, "Payment methods", 2, false, "{}"},
            {158, "Sizes", 2, false, "{}"},
            {178, "Order returns", 2, false, "{\"return_control\":0,\"forbid_order\":0,\"return_number\":0,"
                    + "\"return_days\":-1,\"replenish_goods\":0,\"goods_warehouse_num\":0}"},
            {182, "Flow tags", 2, false, "{}"},
            {183, "Product sale", 2, false, "{}"},
            {184, "Print custom functions", 3, false, "{\"sync_mode\":0,\"pay_order_show_doc\":0,\"pay_order_show_payment_id\":0}"},
            {186, "Separate delivery printing", 2, false, "{}"},
            {224, "Customer points", 2, false, "{}"},
            {185, "Return balance deduction", 2, false, "{}"},
            {165, "Brand chain", 2, false, "{}"},
            {194, "Customer statements", 2, false, "{}"},
            {136, "Extended information", 2, false, "{}"},
            {211, "Stock by parts", 3, false, "{\"part_shipping\":0,\"pre_sell_doc\":0,\"pre_buy_doc\":0}"},
            {189, "Order control", 2, false, "{\"order_control\":0,\"forbid_order\":0,\"below_price_in\":0,"
                    + "\"goods_warehouse_num\":\"-1\",\"total_debt\":\"-1\"}"},
            {REPLENISHMENT_TOOL, "Replenishment tool", 2, true, "{\"show_warehouse\":0,\"order_print\":0,\"check_warehouse\":0,"
                    + "\"show_goods_desc\":0}"},
            {105, "Sales commission", 3, false, "{}"},
            {109, "Packing ratios", 3, false, "[]"},
            {110, "Materials", 3, false, "[]"},
            {112, "Goods trading analysis", 3, false, "{}"},
            {113, "Customer trading analysis", 3, false, "{}"},
            {114, "Service switch", 1, false, "{}"},
            {118, "Translator mode", 3, false, "{}"},
            {123, "Order remark", 3, false, "{}"},
            {126, "Scan", 1, false, "{}"},
            {128, "Goods shelf", 3, false, "{}"},
            {129, "Goods barcode", 3, false, "{}"},
            {131, "Receipt currency", 3, false, "{}"},
            {132, "Profitability analysis", 1, false, "{}"},
            {134, "Suppliers", 3, false, "{}"},
            {135, "Customer level prices", 3, false, "{}"},
            {149, "Product names", 3, false, "{}"},
            {152, "Staff customers", 3, false, "{}"},
            {155, "Goods structure", 3, false, "[0]"},
            {157, "Mall display", 3, false, "{}"},
            {168, "Boutique stocking", 3, false, "{}"},
            {169, "Staff performance", 1, false, "{}"},
            {171, "Help center", 1, false, "{\"version\":{\"v2\":{\"url\":\"{base}help\",\"url_type\":2}}}"},
            {179, "Cart goods attributes", 3, false, "{}"},
            {180, "Operation log", 1, false, "{}"},
            {187, "Order timeout", 3, false, "{}"},
            {188, "Customer discount", 3, false, "{\"sale\":[\"100\",\"100\",\"100\",\"100\"],\"same_sale\":0}"},
            {192, "Retail order", 3, false, "{}"},
            {193, "Initial debt", 3, false, "{}"},
            {196, "Share template", 3, false, "{}"},
            {199, "Picture search", 1, false, "{}"},
            {200, "Aggregate pay", 3, false, "{}"},
            {201, "Moving average cost", 3, false, "{}"},
            {202, "Upstream and downstream", 1, false, "{}"},
            {203, "Personal performance", 3, false, "{}"},
            {204, "Inventory check", 2, false, "{}"},
            {205, "Invitation code", 3, false, "{}"},
            {206, "Surcharge", 3, false, "{}"},
            {207, "Multiple packages", 3, false, "{}"},
            {209, "Goods specifications", 3, false, "{}"},
            {210, "Supplier declaration", 2, false, "{\"doc_type\":1}"},
            {212, "Feedback", 1, false, "{}"},
            {213, "Goods attachments", 3, false, "{}"},
            {214, "Order list", 3, false, "{}"},
            {215, "Daily report", 1, false, "{}"},
            {217, "Goods weight", 3, false, "{}"},
            {220, "Customer attachments", 3, false, "{}"},
            {221, "Order attachments", 3, false, "{}"},
            {222, "Flow staff", 3, false, "{}"},
            {225, "Birthday reminder", 3, false, "{}"},
            {227, "Supplier currencies", 3, false, "{}"},
    };
    /** The plugins whose screen is a web page (plugin/page, served here): the operation log, invitation code, ... */
    private static final Set<Integer> WEB_PLUGINS = Set.of(180, 205, 200, 203, 179, 187, 196, 214, 211, 131);
    /**
     * A new shop's goods and document settings, key and value, as the app reads them at start: the
     * pack number typed in (3); two decimals for quantities, prices before and after discount and
     * SKU subtotals (the common scale of the precision helpers, which the return control screen
     * writes its default stock in); documents shared as links (2: the mini program); no VIP edit of
     * documents; the app's own batch attribute editors and picture upload (1: the Flutter ones).
     */
    private static final String[][] ATTRIBUTES = {{"goods_default_unit", "3"}, {"goods_quantity_precision", "2"},
            {"goods_price_precision", "2"}, {"sku_after_discount_price_precision", "2"}, {"sku_sub_price_precision", "2"},
            {"share_doc_type", "1"}, {"vip_system_edit_doc", "0"}, {"customized_batch_attribute_clientSupplier", "0"},
            {"customized_batch_attribute_product", "0"}, {"upload_hd_image", "0"}};
    /** The replenishment tool's packages on sale: name, price, goods id. */
    private static final Object[][] PACKAGES = {{"One year", "1980", "buhuobao_year"}, {"Half a year", "1180", "buhuobao_half_year"}};
    private static final String[] PRICE_CONFIG_INTS = {"use_history", "prefer_history_sale", "switch_history_sale",
            "prefer_history_price", "switch_history_price", "prefer_history_price_in", "switch_history_price_in",
            "prefer_history_sale_in", "switch_history_sale_in", "abcd_sale", "abcd_price", "same_sale"};
    /** Receipt widths by printer type, as the template screens number them (1: 80 mm, 2: 110 mm). */
    private static final Map<String, Integer> RECEIPT_WIDTH = Map.of("thermal80", 1, "thermal110", 2);

    private final StubServer server;
    private final Store.Table plugins;
    private final Store.Table shopSettings;
    private final Store.Table paymentWays;
    private final Store.Table sizes;
    private final Store.Table categories1688;
    private final Store.Table devices;
    private final Store.Table printers;
    private final Store.Table receipts;
    private final Store.Table archives;
    private final Store.Table payOrders;
    private final Store.Table deliveryAddresses;
    private final SecureRandom random = new SecureRandom();

    public SettingApi(StubServer s) {
        server = s;
        plugins = s.store.table("shop_plugins");
        shopSettings = s.store.table("shop_settings");
        paymentWays = s.store.table("payment_ways");
        sizes = s.store.table("size_library");
        categories1688 = s.store.table("categories_1688");
        devices = s.store.table("printer_devices");
        printers = s.store.table("printers");
        receipts = s.store.table("receipt_templates");
        archives = s.store.table("archives");
        payOrders = s.store.table("buhuobao_pay_orders");
        deliveryAddresses = s.store.table("delivery_addresses");
        s.on("plugin/sync_plugins", r -> Replies.map("info", pluginList(shopId(r))));
        s.on("plugin/apply_setting", this::applySetting);
        s.on("plugin/get_plugin_expire", this::expire);
        s.on("plugin/set_tag_plugin", r -> {
            plugin(shopId(r), 124).put("setting", JsonParser.parseString(r.required("list")));
            return null;
        });
        s.on("plugin/set_buhuobao_config", this::setReplenishmentConfig);
        s.on("help", r -> MainApi.html("Help center", "<h1>Help center</h1><p>Plugins are switched on in the settings' plugin "
                + "list; a plugin's screen opens from the settings or the more tab once it is on.</p><h2 id=\"feed\">Feedback</h2>"));
        s.on("plugin/page", this::pluginPage);
        s.on("plugin/get_buhuobao_share", this::share);
        s.on("setting/share_background.png", r -> png(background()));
        s.on("setting/share_qr.png", r -> png(qrCode(r.required("text"))));
        s.on("plugin/get_goods_price_config", r -> Replies.map("data", priceConfig(shopId(r))));
        s.on("plugin/set_goods_price_config", this::setPriceConfig);
        s.on("goods/set_goods_box", this::setGoodsBoxes);
        s.on("user/get_delivery", r -> Replies.map("list", deliveries(shopId(r))));
        s.on("user/set_delivery", this::setDeliveries);
        s.on("user/get_payment", r -> paymentReply(shopId(r)));
        s.on("user/set_payment", this::setPayments);
        s.on("size/get_size_list", r -> Replies.map("list", sizes.where(z -> z.get("shop").equals(shopId(r)))));
        s.on("size/add", this::addSize);
        s.on("size/batch_del", this::deleteSizes);
        s.on("goods/get_1688_category_v2", this::categories1688);
        s.on("user/bind_printer", this::bindPrinter);
        s.on("user/unbind_printer", r -> {
            printers.delete(printerOf(r, "sn").id);
            return null;
        });
        s.on("user/edit_printer_info", r -> {
            printerOf(r, "id").row.put("remark", r.param("remark", ""));
            return null;
        });
        s.on("user/get_printer_info_detail", r -> Replies.map("list", printerRows(r)));
        s.on("user/get_printer_info", this::printersByType);
        s.on("user/set_printer_img", this::setPrinterImage);
        s.on("user/get_receipt_type", this::receiptTypes);
        s.on("user/get_receipt_info", r -> Replies.map("info", receipt(r).get("info")));
        s.on("user/set_receipt_info", this::setReceipt);
        s.on("user/get_template_type", r -> Replies.map("list", List.of(Replies.map("type", "1", "name", "Standard"),
                Replies.map("type", "2", "name", "Compact"))));
        s.on("user/get_delivery_address", this::deliveryAddresses);
        s.on("user/set_delivery_address", this::setDeliveryAddress);
        s.on("user/del_delivery_address", r -> {
            Map<String, Object> a = deliveryAddresses.get(r.longParam("id", -1));
            if (a == null || !storesOf(r).contains(a.get("shop"))) {
                throw new Failure(ERR_NOT_FOUND, "Delivery address not found");
            }
            deliveryAddresses.delete((Long) a.get("id"));
            return null;
        });
        s.on("user/send_archive_captcha", this::sendArchiveCode);
        s.on("user/add_archive_task", this::archive);
        s.on("user/get_archive_status", r -> Replies.map("data", Replies.map("status",
                archives.first(a -> a.get("shop").equals(shopId(r)) && a.get("done") != null) != null ? "1" : "0")));
        s.on("user/reset_user_data", r -> {
            clearDocuments(shopId(r));
            return Replies.map("msg", "Orders and payments deleted");
        });
        s.on("user/buhuobao_packages", r -> Replies.map("info", Replies.map("list", packages())));
        s.on("user/buhuobao_buy", this::buyPackage);
    }

    // ---------------------------------------------------------------- for tests and other areas

    /** A test's own call: the shop of the user key buys a paid plugin for some days (and it is switched on). */
    public void buyPlugin(String userKey, int pluginId, int days) {
        Map<String, Object> p = plugin(shopOf(userKey), pluginId);
        long now = System.currentTimeMillis() / 1000;
        p.put("ctime", now);
        p.put("expire", now + days * 86400L);
        p.put("status", 1);
    }

    /** A test's own call: a printer the maker has made, by its number and type (thermal80, thermal110, needle, tag). */
    public void addPrinterDevice(String sn, String type) {
        devices.insert(Replies.map("sn", sn, "type", type));
    }

    /** A test's own call: a 1688 category under another (0: a top category). */
    public void add1688Category(long categoryId, String name, long parentId) {
        categories1688.insert(Replies.map("categoryId", categoryId, "name", name, "parent", parentId));
    }

    /** The data-archiving code last sent for the shop of the user key. */
    public String archiveCode(String userKey) {
        long shop = shopOf(userKey);
        Map<String, Object> a = archives.first(x -> x.get("shop").equals(shop) && x.get("done") == null);
        return a == null ? null : (String) a.get("code");
    }

    /** The shop's plugins in the shape of the plugin list (also what user/startup carries). */
    public List<Map<String, Object>> pluginList(long shop) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < CATALOGUE.length; i++) {
            Object[] c = CATALOGUE[i];
            Map<String, Object> p = plugin(shop, (Integer) c[0]);
            out.add(Replies.map("id", c[0], "plugins_id", c[0], "name", c[1], "position", c[2], "position_name", c[1],
                    "position_order", i, "status", p.get("status"), "admin_is_show", 1, "admin_on_off", 1,
                    "setting", p.get("setting"), "logo", "", "images", "",
                    "url", WEB_PLUGINS.contains(c[0]) ? server.baseUrl() + "plugin/page?id=" + c[0] : "", "url_type", ""));
        }
        return out;
    }

    /** The shop's payment ways, in their order (also what user/startup carries). */
    public List<Map<String, Object>> paymentWays(long shop) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : paymentWays.where(w -> w.get("shop").equals(shop))) {
            out.add(Replies.map("id", w.get("id"), "name", w.get("name"), "order", w.get("order")));
        }
        out.sort((a, b) -> Integer.compare((Integer) a.get("order"), (Integer) b.get("order")));
        return out;
    }

    /** The shop's goods boxes, what the product sale setting shows and may hide (also in user/startup). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> goodsBoxes(long shop) {
        Map<String, Object> settings = settingsOf(shop);
        if (settings.get("goods_box") == null) {
            List<Map<String, Object>> boxes = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                boxes.add(Replies.map("id", (long) i, "name", "box" + i, "desc", Replies.map("name", "Box " + i, "show", 1), "edit", 1));
            }
            settings.put("goods_box", boxes);
        }
        return (List<Map<String, Object>>) settings.get("goods_box");
    }

    /** The shop's goods and document settings as user/startup carries them: {key: {desc: {value}}}. */
    public Map<String, Object> attributeConfig() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String[] a : ATTRIBUTES) {
            out.put(a[0], Replies.map("desc", Replies.map("value", a[1])));
        }
        return out;
    }

    // ---------------------------------------------------------------- plugins

    private Map<String, Object> plugin(long shop, int id) {
        Map<String, Object> p = plugins.first(x -> x.get("shop").equals(shop) && x.get("plugin").equals(id));
        if (p != null) {
            return p;
        }
        for (Object[] c : CATALOGUE) {
            if (c[0].equals(id)) {
                return plugins.insert(Replies.map("shop", shop, "plugin", id, "paid", c[3], "status", 0,
                        "setting", JsonParser.parseString(((String) c[4]).replace("{base}", server.baseUrl()))));
            }
        }
        throw new Failure(ERR_NOT_FOUND, "Plugin not found");
    }

    /** A web plugin's page: its name, whether the caller's shop has it on, and its setting. */
    private Object pluginPage(Request r) {
        int id = (int) r.longParam("id", -1);
        Object[] c = java.util.Arrays.stream(CATALOGUE).filter(x -> x[0].equals(id) && WEB_PLUGINS.contains(id)).findFirst()
                .orElseThrow(() -> new Failure(ERR_NOT_FOUND, "Plugin not found"));
        Map<String, Object> p = plugin(shopId(r), id);
        return MainApi.html((String) c[1], "<h1>" + c[1] + "</h1><p>" + ("1".equals(String.valueOf(p.get("status"))) ? "On" : "Off")
                + "</p><pre>" + String.valueOf(p.get("setting")).replace("&", "&amp;").replace("<", "&lt;") + "</pre>");
    }

    private static boolean bought(Map<String, Object> plugin) {
        return !Boolean.TRUE.equals(plugin.get("paid"))
                || plugin.get("expire") != null && (Long) plugin.get("expire") > System.currentTimeMillis() / 1000;
    }

    /** Switches a plugin on or off (status) and replaces its setting with the setting[...] fields sent. */
    private Object applySetting(Request r) {
        Map<String, Object> p = plugin(shopId(r), (int) r.longParam("id", -1));
        JsonObject setting = new JsonObject();
        for (Map.Entry<String, String> f : r.params.entrySet()) {
            if (f.getKey().startsWith("setting[") && f.getKey().endsWith("]")) {
                setting.addProperty(f.getKey().substring(8, f.getKey().length() - 1), f.getValue());
            }
        }
        String status = r.param("status");
        if (status != null) {
            if ("1".equals(status) && !bought(p)) {
                throw new Failure(ERR_NOT_BOUGHT, "This plugin is not bought");
            }
            p.put("status", Integer.parseInt(status));
        }
        if (status == null || setting.size() > 0) {
            p.put("setting", setting);
        }
        return null;
    }

    /** When a bought plugin was bought and when it expires; not bought: refused, with the offer to show. */
    private Object expire(Request r) {
        Map<String, Object> p = plugin(shopId(r), (int) r.longParam("id", -1));
        if (p.get("expire") == null) {
            throw new Failure(ERR_NOT_BOUGHT, "This plugin is not bought", Replies.map("img", "",
                    "change", Replies.map("show", 0, "title", "", "msg", "", "url", "")));
        }
        return Replies.map("data", Replies.map("ctime", p.get("ctime"), "expire", p.get("expire")));
    }

    private Map<String, Object> boughtTool(Request r) {
        Map<String, Object> p = plugin(shopId(r), REPLENISHMENT_TOOL);
        if (p.get("expire") == null || !bought(p)) {
            throw new Failure(ERR_NOT_BOUGHT, "This plugin is not bought");
        }
        return p;
    }

    private Object setReplenishmentConfig(Request r) {
        JsonObject setting = ((JsonElement) boughtTool(r).get("setting")).getAsJsonObject();
        for (String k : new String[]{"show_warehouse", "order_print", "check_warehouse", "show_goods_desc"}) {
            if (r.param(k) != null) {
                setting.addProperty(k, Integer.parseInt(r.param(k)));
            }
        }
        return null;
    }

    /** The shop's replenishment page as a poster: a background and a QR code of the page's address. */
    private Object share(Request r) {
        boughtTool(r);
        String page = server.baseUrl() + "buhuobao/page?shop=" + shopId(r);
        return Replies.map("img", server.baseUrl() + "setting/share_background.png",
                "qr_code", server.baseUrl() + "setting/share_qr.png?text=" + java.net.URLEncoder.encode(page, java.nio.charset.StandardCharsets.UTF_8));
    }

    private static BufferedImage background() {
        BufferedImage img = new BufferedImage(750, 1000, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1E88E5));
        g.fillRect(0, 0, 750, 1000);
        g.dispose();
        return img;
    }

    private static BufferedImage qrCode(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 278, 278);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return img;
    }

    private static StubServer.Raw png(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Raw("image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- prices, goods boxes, ways

    private Map<String, Object> settingsOf(long shop) {
        Map<String, Object> s = shopSettings.first(x -> x.get("shop").equals(shop));
        return s != null ? s : shopSettings.insert(Replies.map("shop", shop));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> priceConfig(long shop) {
        Map<String, Object> settings = settingsOf(shop);
        if (settings.get("price_config") == null) {
            Map<String, Object> c = new LinkedHashMap<>();
            for (String k : PRICE_CONFIG_INTS) {
                c.put(k, 0);
            }
            for (String k : new String[]{"history_price_follow", "history_sale_follow", "history_price_in_follow", "history_sale_in_follow"}) {
                c.put(k, "");
            }
            c.put("sale", List.of(BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ONE)); // no discount for any level
            settings.put("price_config", c);
        }
        return (Map<String, Object>) settings.get("price_config");
    }

    private Object setPriceConfig(Request r) {
        Map<String, Object> c = priceConfig(shopId(r));
        for (Map.Entry<String, String> f : r.params.entrySet()) {
            if (REQUEST_FIELDS.contains(f.getKey())) {
                continue;
            }
            if ("sale".equals(f.getKey())) {
                c.put("sale", JsonParser.parseString(f.getValue()));
            } else if (List.of(PRICE_CONFIG_INTS).contains(f.getKey())) {
                c.put(f.getKey(), Integer.parseInt(f.getValue()));
            } else {
                c.put(f.getKey(), f.getValue());
            }
        }
        return null;
    }

    /** Renames the goods boxes and shows or hides them: list=[{id, desc:{name, show}}]. */
    private Object setGoodsBoxes(Request r) {
        List<Map<String, Object>> boxes = goodsBoxes(shopId(r));
        for (JsonElement e : JsonParser.parseString(r.required("list")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            for (Map<String, Object> box : boxes) {
                if (String.valueOf(box.get("id")).equals(o.get("id").getAsString())) {
                    JsonObject desc = o.getAsJsonObject("desc");
                    box.put("desc", Replies.map("name", desc.get("name").getAsString(), "show", desc.get("show").getAsInt()));
                }
            }
        }
        return null;
    }

    /** The delivery ways are the setting of plugin 101: a list of names in their order. */
    private List<String> deliveries(long shop) {
        List<String> out = new ArrayList<>();
        JsonElement setting = (JsonElement) plugin(shop, 101).get("setting");
        if (setting.isJsonArray()) {
            setting.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    private Object setDeliveries(Request r) {
        long shop = shopId(r);
        JsonArray list = JsonParser.parseString(r.required("list")).getAsJsonArray();
        plugin(shop, 101).put("setting", list);
        return Replies.map("list", deliveries(shop));
    }

    private Object paymentReply(long shop) {
        List<Map<String, Object>> list = paymentWays(shop);
        return Replies.map("list", list, "list_num", list.size());
    }

    /** data=[{op: add|edit|del, id, name}], then payment_way_order=[ids...] (a new way's id is -1). */
    private Object setPayments(Request r) {
        long shop = shopId(r);
        for (JsonElement e : JsonParser.parseString(r.required("data")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String op = o.get("op").getAsString();
            if ("add".equals(op)) {
                paymentWays.insert(Replies.map("shop", shop, "name", o.get("name").getAsString(), "order", Integer.MAX_VALUE));
            } else {
                Map<String, Object> w = paymentWays.get(o.get("id").getAsLong());
                if (w == null || !w.get("shop").equals(shop)) {
                    throw new Failure(ERR_NOT_FOUND, "Payment method not found");
                }
                if ("del".equals(op)) {
                    paymentWays.delete(o.get("id").getAsLong());
                } else {
                    w.put("name", o.get("name").getAsString());
                }
            }
        }
        List<Long> order = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(r.param("payment_way_order", "[]")).getAsJsonArray()) {
            order.add(id.getAsLong());
        }
        int n = 0;
        for (Map<String, Object> w : paymentWays(shop)) {
            int at = order.indexOf((Long) w.get("id"));
            paymentWays.get((Long) w.get("id")).put("order", at >= 0 ? at : order.size() + n++);
        }
        return paymentReply(shop);
    }

    // ---------------------------------------------------------------- sender addresses of the transport print

    /** The ids of the shops (stores) of the user key's shop account, which keep sender addresses. */
    private List<Object> storesOf(Request r) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> store : server.area(MainApi.class).shopList(shopId(r))) {
            ids.add(store.get("id"));
        }
        return ids;
    }

    /** {ret: {shop id: [{id, name, phone, address}]}} for each shop of the account. */
    private Object deliveryAddresses(Request r) {
        Map<Object, Object> byShop = new LinkedHashMap<>();
        for (Object store : storesOf(r)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : deliveryAddresses.where(a -> a.get("shop").equals(store))) {
                list.add(Replies.map("id", a.get("id"), "name", a.get("name"), "phone", a.get("phone"), "address", a.get("address")));
            }
            byShop.put(store, list);
        }
        return Replies.map("ret", byShop);
    }

    /** A new sender address (name, phone, address) of one of the account's shops (shop_id). */
    private Object setDeliveryAddress(Request r) {
        long store = r.longParam("shop_id", -1);
        if (!storesOf(r).contains(store)) {
            throw new Failure(ERR_NOT_FOUND, "Shop not found");
        }
        return Replies.map("id", deliveryAddresses.insert(Replies.map("shop", store, "name", r.required("name"),
                "phone", r.param("phone", ""), "address", r.required("address"))).get("id"));
    }

    // ---------------------------------------------------------------- sizes, 1688 categories

    private Object addSize(Request r) {
        long shop = shopId(r);
        String name = r.required("name").trim();
        if (sizes.first(z -> z.get("shop").equals(shop) && name.equals(z.get("name"))) != null) {
            throw new Failure(ERR_REFUSED, "The size " + name + " already exists");
        }
        return Replies.map("id", sizes.insert(Replies.map("shop", shop, "name", name, "sort", 0, "desc", "", "num", 0)).get("id"));
    }

    private Object deleteSizes(Request r) {
        long shop = shopId(r);
        for (JsonElement id : JsonParser.parseString(r.required("ids")).getAsJsonArray()) {
            Map<String, Object> z = sizes.get(id.getAsLong());
            if (z != null && z.get("shop").equals(shop)) {
                sizes.delete(id.getAsLong());
            }
        }
        return null;
    }

    /** The category and all below it, flat, each with its full name ("child<parent"), parents and children. */
    private Object categories1688(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> top = categories1688.first(c -> c.get("categoryId").equals(r.longParam("category_id", -1)));
        if (top != null) {
            addCategory1688(top, out);
        }
        return Replies.map("data", out);
    }

    private void addCategory1688(Map<String, Object> c, List<Map<String, Object>> out) {
        List<Map<String, Object>> children = categories1688.where(x -> x.get("parent").equals(c.get("categoryId")));
        List<Long> parents = new ArrayList<>();
        StringBuilder fullName = new StringBuilder((String) c.get("name"));
        for (Map<String, Object> p = c; ; ) {
            Object parentId = p.get("parent");
            parents.add((Long) parentId);
            p = categories1688.first(x -> x.get("categoryId").equals(parentId));
            if (p == null) {
                break;
            }
            fullName.append('<').append(p.get("name"));
        }
        List<Long> childIds = new ArrayList<>();
        children.forEach(x -> childIds.add((Long) x.get("categoryId")));
        out.add(Replies.map("fullName", fullName.toString(), "name", c.get("name"), "categoryId", String.valueOf(c.get("categoryId")),
                "parentIds", parents, "childIds", childIds, "isLeaf", children.isEmpty()));
        children.forEach(x -> addCategory1688(x, out));
    }

    // ---------------------------------------------------------------- printers and receipts

    private Object bindPrinter(Request r) {
        long shop = shopId(r);
        String sn = r.required("sn").trim();
        Map<String, Object> device = devices.first(d -> sn.equals(d.get("sn")));
        if (device == null) {
            throw new Failure(ERR_REFUSED, "No printer has the number " + sn);
        }
        if (printers.first(p -> sn.equals(p.get("sn"))) != null) {
            throw new Failure(ERR_REFUSED, "The printer " + sn + " is already bound");
        }
        long store = r.longParam("shop_id", shop);
        printers.insert(Replies.map("shop", shop, "store", store, "sn", sn, "type", device.get("type"), "remark", "", "img", ""));
        return null;
    }

    private static final class Printer {
        final long id;
        final Map<String, Object> row;

        Printer(Map<String, Object> row) {
            this.id = (Long) row.get("id");
            this.row = row;
        }
    }

    private Printer printerOf(Request r, String field) {
        long shop = shopId(r);
        String value = r.required(field);
        Map<String, Object> p = printers.first(x -> x.get("shop").equals(shop) && value.equals(String.valueOf(x.get(field))));
        if (p == null) {
            throw new Failure(ERR_NOT_FOUND, "Printer not found");
        }
        return new Printer(p);
    }

    /** The company's printers, or one shop's (shop_id); each with the name of the shop it is bound to. */
    private List<Map<String, Object>> printerRows(Request r) {
        long shop = shopId(r);
        long store = r.longParam("shop_id", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : printers.where(x -> x.get("shop").equals(shop))) {
            if (store != 0 && store != shop && !p.get("store").equals(store)) {
                continue;
            }
            out.add(Replies.map("id", String.valueOf(p.get("id")), "sn", p.get("sn"), "type", p.get("type"), "remark", p.get("remark"),
                    "shop_id", p.get("store"), "shop_name", storeName(shop, (Long) p.get("store")), "online", 1));
        }
        return out;
    }

    /** The name of a shop (store) of the shop account; the real-time printer's pseudo shop (99) has none. */
    private String storeName(long shop, long store) {
        Map<String, Object> st = server.store.table("stores").get(store);
        return st != null && Long.valueOf(shop).equals(st.get("user")) ? (String) st.get("name") : null;
    }

    /** The printers' numbers by type: {"thermal110": [sn...], ...}. */
    private Object printersByType(Request r) {
        Map<String, List<Object>> byType = new LinkedHashMap<>();
        for (Map<String, Object> p : printerRows(r)) {
            byType.computeIfAbsent((String) p.get("type"), t -> new ArrayList<>()).add(p.get("sn"));
        }
        return Replies.map("list", byType);
    }

    /** The logo printed at the top of a printer's receipts (sn, the picture as "file"). */
    private Object setPrinterImage(Request r) {
        Printer p = printerOf(r, "sn");
        Request.Upload file = r.files.get("file");
        if (file == null) {
            throw new Failure(ERR_REFUSED, "No picture");
        }
        String name = "printer_" + p.id + "_" + file.filename;
        server.on("files/" + name, q -> new StubServer.Raw("image/jpeg", file.bytes));
        p.row.put("img", name);
        return Replies.map("url", server.baseUrl() + "files/" + name);
    }

    /** For each shop, the receipts of the printer widths bound there. */
    private Object receiptTypes(Request r) {
        Map<String, List<Object>> list = new LinkedHashMap<>();
        for (Map<String, Object> p : printerRows(r)) {
            Integer width = RECEIPT_WIDTH.get((String) p.get("type"));
            List<Object> types = list.computeIfAbsent(String.valueOf(p.get("shop_id")), k -> new ArrayList<>());
            Map<String, Object> t = Replies.map("name", width == null ? null : (width == 1 ? "80 mm receipt" : "110 mm receipt"), "printer_type", width);
            if (width != null && !types.contains(t)) {
                types.add(t);
            }
        }
        return Replies.map("list", list);
    }

    private Map<String, Object> receipt(Request r) {
        long shop = shopId(r);
        long store = r.longParam("shop_id", shop);
        int width = (int) r.longParam("printer_type", 1);
        Map<String, Object> t = receipts.first(x -> x.get("shop").equals(shop) && x.get("store").equals(store) && x.get("width").equals(width));
        if (t == null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("line", List.of("", ""));
            info.put("print_num", 1);
            info.put("title", "");
            info.put("title_type", "word");
            info.put("template_type", "1");
            t = receipts.insert(Replies.map("shop", shop, "store", store, "width", width, "info", info));
        }
        return t;
    }

    /** The copies the shop's receipt for this printer (its store and width) asks for: print_num, 1 until set. */
    int printNum(long shop, String sn) {
        Map<String, Object> p = printers.first(x -> sn.equals(x.get("sn")) && Long.valueOf(shop).equals(x.get("shop")));
        Integer width = p == null ? null : RECEIPT_WIDTH.get((String) p.get("type"));
        Map<String, Object> t = width == null ? null
                : receipts.first(x -> x.get("shop").equals(shop) && x.get("store").equals(p.get("store")) && x.get("width").equals(width));
        Object num = t == null ? null : ((Map<?, ?>) t.get("info")).get("print_num");
        return num == null ? 1 : new BigDecimal(String.valueOf(num)).intValue();
    }

    /** A print's auto_printer answer: its next copy, counted down 5 s, while printNum asks for more copies than were printed. */
    Map<String, Object> nextCopy(long shop, String sn, Request r) {
        int times = (int) r.longParam("print_times", 0) + 1; // copies printed with this one
        return Replies.map("next_print_times", times < printNum(shop, sn) ? times : 0, "time", 5);
    }

    /** Keeps the fields sent; line1 and line2 are the receipt's two lines, JSON values are kept as JSON. */
    @SuppressWarnings("unchecked")
    private Object setReceipt(Request r) {
        Map<String, Object> info = (Map<String, Object>) receipt(r).get("info");
        for (Map.Entry<String, String> f : r.params.entrySet()) {
            String k = f.getKey();
            if (REQUEST_FIELDS.contains(k) || "shop_id".equals(k) || "printer_type".equals(k)) {
                continue;
            }
            if ("line1".equals(k) || "line2".equals(k)) {
                List<String> line = new ArrayList<>((List<String>) info.get("line"));
                line.set("line1".equals(k) ? 0 : 1, f.getValue());
                info.put("line", line);
                continue;
            }
            String v = f.getValue().trim();
            info.put(k, v.startsWith("{") || v.startsWith("[") || v.equals("null") ? JsonParser.parseString(v) : f.getValue());
        }
        return null;
    }

    // ---------------------------------------------------------------- data archiving

    private Object sendArchiveCode(Request r) {
        long shop = shopId(r);
        String code = String.format("%06d", random.nextInt(1000000));
        archives.where(a -> a.get("shop").equals(shop) && a.get("done") == null).forEach(a -> archives.delete((Long) a.get("id")));
        archives.insert(Replies.map("shop", shop, "code", code));
        System.out.println("archive code for shop " + shop + ": " + code);
        return null;
    }

    private Object archive(Request r) {
        long shop = shopId(r);
        Map<String, Object> a = archives.first(x -> x.get("shop").equals(shop) && x.get("done") == null);
        if (a == null || !a.get("code").equals(r.param("captcha"))) {
            throw new Failure(ERR_REFUSED, "The verification code is wrong");
        }
        clearDocuments(shop);
        if (!"1".equals(r.param("save_goods"))) {
            clearTable("goods", shop);
        }
        if (!"1".equals(r.param("save_client"))) {
            clearTable("customers", shop);
        }
        a.put("done", System.currentTimeMillis() / 1000);
        a.put("options", new LinkedHashMap<>(r.params));
        return null;
    }

    private void clearDocuments(long shop) {
        for (String t : new String[]{"orders", "payments", "statements", "points"}) {
            clearTable(t, shop);
        }
    }

    private void clearTable(String table, long shop) {
        Store.Table t = server.store.table(table);
        t.where(x -> x.get("shop") instanceof Number && ((Number) x.get("shop")).longValue() == shop)
                .forEach(x -> t.delete((Long) x.get("id")));
    }

    // ---------------------------------------------------------------- the replenishment tool's packages

    private static List<Map<String, Object>> packages() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] p : PACKAGES) {
            out.add(Replies.map("name", p[0], "price", new BigDecimal((String) p[1]), "goods_id", p[2], "contract_type", "buhuobao_contract"));
        }
        return out;
    }

    /**
     * Makes a pay order for a package at its price (pay_channel 1: WeChat, 2: Alipay) and answers
     * what the pay app needs to start; no payment ever reaches this server, so it stays unpaid.
     */
    private Object buyPackage(Request r) {
        long shop = shopId(r);
        Map<String, Object> pack = null;
        for (Map<String, Object> p : packages()) {
            if (p.get("goods_id").equals(r.param("goods_id"))) {
                pack = p;
            }
        }
        if (pack == null || ((BigDecimal) pack.get("price")).compareTo(new BigDecimal(r.param("total_price", "-1"))) != 0) {
            throw new Failure(ERR_REFUSED, "This package is not on sale at this price");
        }
        String channel = r.param("pay_channel", "2");
        Map<String, Object> order = payOrders.insert(Replies.map("shop", shop, "goods_id", pack.get("goods_id"),
                "price", pack.get("price"), "channel", channel, "status", "unpaid"));
        String no = "BHB" + order.get("id");
        Map<String, Object> info = "1".equals(channel)
                ? Replies.map("prepay_id", no, "nonce_str", Long.toHexString(random.nextLong()), "sign", "",
                "time_start", String.valueOf(System.currentTimeMillis() / 1000))
                : Replies.map("order_str", "out_trade_no=" + no + "&total_amount=" + pack.get("price"));
        return Replies.map("doc_status", "unpaid", "info", info);
    }

    // ---------------------------------------------------------------- helpers

    private long shopOf(String userKey) {
        return (Long) server.area(AccountApi.class).shopOf(userKey).get("id");
    }

    private long shopId(Request r) {
        return shopOf(r.param("key"));
    }
}
