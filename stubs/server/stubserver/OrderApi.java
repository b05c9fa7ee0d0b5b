/*
 * Part of the stand-in backend (see StubServer): the actions on one opened document (its page's
 * menu): its detail, tags and remark, time, shipping state, the reservation it is bound to, the
 * completion of a reservation (a type 6 document), its prints and its share links. The documents
 * are the customer area's ("orders", read through FinanceApi); prints go through FinanceApi's
 * print (a job kept for a printer of the shop in "printers"; none chosen: 6040; a next copy while
 * the shop's receipt's print_num asks for more). A shipping order
 * is printed for its document (doc_id): no shipping records (shipping_id) are kept here.
 *
 * A share keeps the document as it was then ("doc_histories": id, shop, doc_id, token, ctime, doc),
 * served to anyone holding its link at "order/shared" (the page) and "order/shared_picture" (a
 * PNG of it).
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class OrderApi implements StubServer.Area {
    /** The order tags' plugin, whose setting names the slots "1" to "15". */
    private static final int ORDER_TAGS = 124;

    private final StubServer server;
    private final Store.Table histories;

    public OrderApi(StubServer s) {
        server = s;
        histories = s.store.table("doc_histories");
        s.on("order/view_one", r -> Replies.map("result", detail(r, doc(r, r.required("id")))));
        s.on("order/set_tag", this::setTag);
        s.on("order/update_ctime", this::setTime);
        s.on("order/unbind_reservedoc", r -> {
            doc(r, r.required("doc_id")).put("reserve_id", 0L);
            return null;
        });
        s.on("order/set_document_shipping_total", this::setShipping);
        s.on("order/reserve_doc_complete", r -> complete(r, true));
        s.on("order/reserve_doc_cancel_complete", r -> complete(r, false));
        s.on("order/print_order", this::print);
        s.on("order/print_shipping_order", r -> {
            doc(r, r.required("doc_id"));
            return finance().print(r, true);
        });
        s.on("order/print_shipping_tag", r -> {
            doc(r, r.params.containsKey("shipping_record_id") ? r.param("shipping_record_id") : r.required("id"));
            finance().print(r);
            return Replies.map("msg", "The logistics order is printed");
        });
        s.on("order/get_doc_share_url", this::share);
        s.on("order/get_doc_history_share_url", this::shareHistory);
        s.on("order/shared", r -> {
            Map<String, Object> d = shared(r);
            return MainApi.html("#" + d.get("number"), server.area(MainApi.class).orderBody(d));
        });
        s.on("order/shared_picture", r -> new StubServer.Raw("image/png", picture(shared(r))));
    }

    private FinanceApi finance() {
        return server.area(FinanceApi.class);
    }

    /** The shop's document of this id (FinanceApi's look-up: 4004 when gone or another shop's). */
    private Map<String, Object> doc(Request r, String id) {
        return finance().docOf(r, id);
    }

    /** A document as OrderBean reads it: the finance list's row, with its customer, time and reservation. */
    private Map<String, Object> detail(Request r, Map<String, Object> d) {
        Map<String, Object> o = finance().order(d);
        Map<String, Object> c = server.area(CustomerApi.class).customer(FinanceApi.money(d.get("client_id")).longValue());
        o.put("doc_sn", d.get("number"));
        o.put("ctime", FinanceApi.epoch(d.get("ctime")));
        o.put("shipping_status", String.valueOf(o.get("shipping_status")));
        o.put("reserve_id", FinanceApi.money(d.get("reserve_id")).longValue());
        o.put("reserve_complete", FinanceApi.money(d.get("reserve_complete")).intValue());
        o.put("shop_name", server.area(AccountApi.class).shopOf(r.param("key")).get("name"));
        o.put("customer", c == null ? Replies.map("id", 0) : Replies.map("id", c.get("id"), "type", c.get("type"),
                "name", c.get("name"), "phone", c.getOrDefault("phone", ""), "debt",
                server.area(CustomerApi.class).debtOf((Long) c.get("id")).toPlainString()));
        return o;
    }

    /** Sets the tags ("1,3": the order tags' slots) or the remark the request holds. */
    private Object setTag(Request r) {
        Map<String, Object> d = doc(r, r.required("id"));
        for (String field : List.of("tag", "remark")) {
            if (r.params.containsKey(field)) {
                d.put(field, r.param(field));
            }
        }
        return Replies.map("result", detail(r, d));
    }

    /** The document's date ("ctime": seconds, yyyy-MM-dd or yyyy-MM-dd HH:mm:ss); its creation time stays. */
    private Object setTime(Request r) {
        Map<String, Object> d = doc(r, r.required("doc_id"));
        String t = r.required("ctime").trim();
        long time;
        if (t.matches("\\d+")) {
            time = Long.parseLong(t);
        } else if (t.length() > 10) {
            time = LocalDateTime.parse(t.length() == 16 ? t + ":00" : t, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
        } else {
            time = LocalDate.parse(t).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        }
        d.putIfAbsent("create_time", d.get("ctime"));
        d.put("ctime", time);
        return null;
    }

    /** Ships all of the document's goods ("option" 2) or none of them (0). */
    private Object setShipping(Request r) {
        Map<String, Object> d = doc(r, r.required("doc_id"));
        String option = r.required("option");
        if (!"0".equals(option) && !"2".equals(option)) {
            throw new Failure(1, "Unknown shipping status");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : FinanceApi.lines(d)) {
            Map<String, Object> l = new LinkedHashMap<>(line);
            l.put("shipped", "2".equals(option) ? l.get("quantity") : 0);
            lines.add(l);
        }
        d.put("lines", lines);
        return null;
    }

    /** Marks a reservation (type 6) complete, or takes that back. */
    private Object complete(Request r, boolean complete) {
        Map<String, Object> d = doc(r, r.required("id"));
        if (FinanceApi.money(d.get("type")).intValue() != 6) {
            throw new Failure(1, "Not a reservation");
        }
        if (complete == (FinanceApi.money(d.get("reserve_complete")).intValue() == 1)) {
            throw new Failure(1, complete ? "The reservation is complete already" : "The reservation is not complete");
        }
        d.put("reserve_complete", complete ? 1 : 0);
        return Replies.map("msg", complete ? "The reservation is complete" : "The reservation is open again");
    }

    /** A document (type 9: a cash receipt, a payment of the shop) sent to the chosen printer. */
    private Object print(Request r) {
        if ("9".equals(r.param("type"))) {
            finance().paymentOf(r, r.required("id"));
        } else {
            doc(r, r.required("id"));
        }
        return finance().print(r, true);
    }

    // ---------------------------------------------------------------- share links

    private Object share(Request r) {
        Map<String, Object> d = doc(r, r.required("doc_id"));
        Map<String, Object> copy = new LinkedHashMap<>(d);
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : FinanceApi.lines(d)) {
            lines.add(new LinkedHashMap<>(line));
        }
        copy.put("lines", lines);
        Map<String, Object> h = histories.insert(Replies.map("shop", d.get("shop"), "doc_id", d.get("id"),
                "token", UUID.randomUUID().toString(), "ctime", FinanceApi.now(), "doc", copy));
        return link(r, h);
    }

    private Object shareHistory(Request r) {
        Map<String, Object> h = histories.get(FinanceApi.money(r.required("doc_history_id")).longValue());
        if (h == null || !h.get("shop").equals(FinanceApi.shopId(server, r))) {
            throw new Failure(FinanceApi.ERR_NOT_FOUND, "No such shared document");
        }
        return link(r, h);
    }

    /** A share's link and texts as ShareUrlResponse reads them. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> link(Request r, Map<String, Object> h) {
        Map<String, Object> d = (Map<String, Object>) h.get("doc");
        Map<String, Object> c = server.area(CustomerApi.class).customer(FinanceApi.money(d.get("client_id")).longValue());
        String name = c == null ? "" : String.valueOf(c.get("name"));
        String query = "?id=" + h.get("id") + "&token=" + h.get("token");
        String day = Instant.ofEpochSecond(FinanceApi.epoch(d.get("ctime"))).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        return Replies.map("title", "#" + d.get("number") + " " + name, "customer_name", name, "client_name", name,
                "shop_name", server.area(AccountApi.class).shopOf(r.param("key")).get("name"), "doc_number", d.get("number"),
                "sday", day, "eday", day, "date", day, "url", server.baseUrl() + "order/shared" + query,
                "doc_history_id", String.valueOf(h.get("id")), "logo_url", "",
                "share_pic_url", server.baseUrl() + "order/shared_picture" + query);
    }

    /** The document a share link names, as it was shared. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> shared(Request r) {
        Map<String, Object> h = histories.get(r.longParam("id", -1));
        if (h == null || !h.get("token").equals(r.param("token"))) {
            throw new Failure(FinanceApi.ERR_NOT_FOUND, "No such shared document");
        }
        return (Map<String, Object>) h.get("doc");
    }

    /** A picture of the shared document: its number, lines and total. */
    private static byte[] picture(Map<String, Object> d) throws java.io.IOException {
        List<String> rows = new ArrayList<>();
        rows.add("#" + d.get("number"));
        for (Map<String, Object> line : FinanceApi.lines(d)) {
            rows.add(line.get("item_ref") + "  x" + line.get("quantity") + "  " + line.get("price"));
        }
        rows.add("Total: " + d.get("total_price"));
        BufferedImage image = new BufferedImage(400, 30 + rows.size() * 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < rows.size(); i++) {
            g.drawString(rows.get(i), 16, 30 + i * 24);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- the document's page

    /** What the document's page shows of its tags (by the names the shop gave them), remark, date and state. */
    String state(Map<String, Object> d) {
        Map<String, String> names = new LinkedHashMap<>();
        for (Map<String, Object> p : server.area(SettingApi.class).pluginList((Long) d.get("shop"))) {
            if (Integer.valueOf(ORDER_TAGS).equals(p.get("id")) && p.get("setting") instanceof com.google.gson.JsonObject) {
                ((com.google.gson.JsonObject) p.get("setting")).entrySet().forEach(e -> names.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        List<String> tags = new ArrayList<>();
        for (String id : String.valueOf(d.getOrDefault("tag", "")).split(",")) {
            if (!id.isEmpty()) {
                tags.add(names.getOrDefault(id, id));
            }
        }
        StringBuilder out = new StringBuilder();
        out.append("<p>Date: ").append(Instant.ofEpochSecond(FinanceApi.epoch(d.get("ctime"))).atZone(ZoneId.systemDefault())
                .toLocalDate()).append("</p>");
        if (!tags.isEmpty()) {
            out.append("<p>Tags: ").append(esc(String.join(", ", tags))).append("</p>");
        }
        if (!String.valueOf(d.getOrDefault("remark", "")).isEmpty()) {
            out.append("<p>Remark: ").append(esc(d.get("remark"))).append("</p>");
        }
        boolean shipped = FinanceApi.lines(d).stream().allMatch(l -> AnalysisApi.unshipped(l).signum() == 0);
        out.append("<p>").append(shipped ? "Shipped" : "Not shipped").append("</p>");
        if (FinanceApi.money(d.get("type")).intValue() == 6) {
            out.append("<p>").append(FinanceApi.money(d.get("reserve_complete")).intValue() == 1 ? "Reservation complete"
                    : "Reservation open").append("</p>");
        }
        if (FinanceApi.money(d.get("reserve_id")).signum() > 0) {
            out.append("<p>Bound to reservation ").append(esc(d.get("reserve_id"))).append("</p>");
        }
        return out.toString();
    }

    private static String esc(Object v) {
        return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
