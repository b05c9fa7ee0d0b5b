/*
 * Part of the stand-in backend (see StubServer): publishing a shop's goods as a product (the
 * product module, com.zennelia). It keeps the description templates a goods can take and the one
 * each goods chose, the attribute template of each marketplace category (the items the product
 * form asks for, in its three pages, with their default values), each goods' draft, and the
 * products created. A draft or product is kept as the app sent it, its JSON fields read as JSON; a
 * goods' draft fills the defaults of the next form it opens; the preview (items) lists the products created.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProductApi implements StubServer.Area {
    private final StubServer server;
    private final Store.Table templates;
    private final Store.Table categories;
    private final Store.Table goods;
    private final Store.Table products;

    public ProductApi(StubServer s) {
        server = s;
        templates = s.store.table("product_template");
        categories = s.store.table("product_category");
        goods = s.store.table("product_goods");
        products = s.store.table("product_created");
        addTemplate("Simple", "standard");
        addTemplate("Classic", "standard");
        addTemplate("Showcase", "3D");
        categories.insert(Replies.map("category_id", "50000671", "name", "T-shirts", "template", JsonParser.parseString(TSHIRTS)));
        s.on("goods/get_goods_detail_template", this::templates);
        s.on("goods/confirm_choose_goods_template", this::chooseTemplate);
        s.on("goods/get_1688_goods_template", this::attributes);
        s.on("goods/save_1688_draft", this::saveDraft);
        s.on("goods/add_1688_goods", this::create);
        s.on("goods/page", this::page);
        s.on("items", r -> Replies.map("data", products.all())); // the preview: the products created
    }

    private void addTemplate(String title, String version) {
        Map<String, Object> row = templates.insert(Replies.map("title", title, "version", version, "vendor", "Shop", "editTime", "2024-01-01"));
        row.put("previewImageUrl", server.baseUrl() + "goods/page?template_id=" + row.get("id"));
    }

    /** The goods' row (its chosen template and draft), made on first use. */
    private Map<String, Object> goodsRow(String goodsId) {
        Map<String, Object> row = goods.first(r -> goodsId.equals(r.get("goods_id")));
        return row != null ? row : goods.insert(Replies.map("goods_id", goodsId, "draft", new JsonObject()));
    }

    private Object templates(Request req) {
        String version = req.required("image_version");
        int pageNo = (int) Math.max(1, req.longParam("pageNo", 1));
        int pageSize = (int) Math.max(1, req.longParam("pageSize", 20));
        List<Map<String, Object>> all = templates.where(r -> version.equals(r.get("version")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            Map<String, Object> r = all.get(i);
            list.add(Replies.map("id", String.valueOf(r.get("id")), "title", r.get("title"), "previewImageUrl", r.get("previewImageUrl"),
                    "editTime", r.get("editTime"), "vendor", r.get("vendor"), "selected", false));
        }
        return Replies.map("list_num", String.valueOf(all.size()), "is_last", pageNo * pageSize >= all.size() ? "1" : "0", "list", list);
    }

    private synchronized Object chooseTemplate(Request req) {
        String version = req.required("image_version");
        long id = req.longParam("descriptionTemplateId", -1);
        Map<String, Object> template = templates.get(id);
        if (template == null || !version.equals(template.get("version"))) {
            throw new Failure(1, "no such template");
        }
        goodsRow(req.required("goods_id")).put("template_id", id);
        return null;
    }

    private synchronized Object attributes(Request req) {
        JsonObject template = category(req).deepCopy();
        String goodsId = req.param("goods_id", "");
        JsonObject bean = template.getAsJsonObject("bean");
        for (Map.Entry<String, JsonElement> e : ((JsonObject) goodsRow(goodsId).get("draft")).entrySet()) {
            bean.add(e.getKey(), e.getValue());
        }
        bean.addProperty("descriptionUrl", server.baseUrl() + "goods/page?goods_id=" + goodsId);
        return Replies.map("data", template);
    }

    private JsonObject category(Request req) {
        String categoryId = req.required("category_id");
        Map<String, Object> row = categories.first(r -> categoryId.equals(r.get("category_id")));
        if (row == null) {
            throw new Failure(1, "no such category");
        }
        return (JsonObject) row.get("template");
    }

    private synchronized Object saveDraft(Request req) {
        String goodsId = req.required("goods_id");
        JsonObject draft = (JsonObject) goodsRow(goodsId).get("draft");
        JsonObject bean = category(req).getAsJsonObject("bean");
        for (String key : bean.keySet()) {
            if (req.params.containsKey(key)) {
                draft.add(key, read(req.param(key)));
            }
        }
        return Replies.map("data", server.baseUrl() + "goods/page?goods_id=" + goodsId);
    }

    private synchronized Object create(Request req) {
        JsonObject bean = category(req).getAsJsonObject("bean");
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("category_id", req.param("category_id"));
        product.put("goods_id", req.param("goods_id", ""));
        for (String key : bean.keySet()) {
            if (req.params.containsKey(key)) {
                product.put(key, read(req.param(key)));
            }
        }
        return Replies.map("data", Replies.map("id", products.insert(product).get("id")));
    }

    /** A sent field: JSON text (an object, a list) as JSON, anything else as a string. */
    private static JsonElement read(String value) {
        if (value != null && (value.startsWith("{") || value.startsWith("["))) {
            try {
                return JsonParser.parseString(value);
            } catch (RuntimeException e) {
                // not JSON after all: kept as text
            }
        }
        return value == null || value.equals("null") ? JsonNull.INSTANCE : new JsonPrimitive(value);
    }

    /** The page of a goods (its title and description template) or of a template, as the web views show it. */
    private synchronized Object page(Request req) {
        String title;
        long templateId;
        if (req.params.containsKey("template_id")) {
            templateId = req.longParam("template_id", -1);
            title = "";
        } else {
            Map<String, Object> row = goodsRow(req.param("goods_id", ""));
            JsonElement subject = ((JsonObject) row.get("draft")).get("subject");
            title = subject == null || subject.isJsonNull() ? "" : subject.getAsString();
            templateId = row.get("template_id") == null ? -1 : (Long) row.get("template_id");
        }
        Map<String, Object> template = templates.get(templateId);
        String body = "<html><body><h1>" + escape(title) + "</h1><p>"
                + (template == null ? "" : escape((String) template.get("title"))) + "</p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The attribute template of the T-shirts category: a title; the product attributes (a
     * material to choose, required, and a style number to type); colours and sizes; the unit; how
     * the price is quoted (by specification, 1, or by quantity ranges, 2: the specification prices
     * are required with 1, the price ranges with 2); and where the goods ship from.
     */
    private static final String TSHIRTS = "{"
            + "\"basicInfo\":["
            + item("subject", "Title", false, element(1, "Title", false, 0, "[]", null))
            + "," + item("attributes", "Product attributes", true,
                    element(100, "Material", true, 1, values(100, "Material", 1001, "Cotton", 1002, "Linen"), null)
                    + "," + element(101, "Style no.", false, 0, "[]", null))
            + "," + item("color", "Colour", true, element(3216, "Colour", true, 2, values(3216, "Colour", 11, "Red", 12, "Blue", 13, "Black"), null))
            + "," + item("size", "Size", true, element(450, "Size", true, 2, values(450, "Size", 21, "S", 22, "M", 23, "L"), null))
            + "," + item("unitCopy", "Unit", true, element(60, "Unit", true, 1, values(60, "Unit", 1, "piece", 2, "set"), null))
            + "],\"saleInfo\":["
            + item("quoteType", "Quote type", true, element(70, "Quote type", true, 3, values(70, "Quote type", 1, "By specification", 2, "By quantity"), null))
            + "," + item("priceRanges", "Price ranges", true, element(71, "Price ranges", true, 0, "[]", "[{\"relyColumn\":\"quoteType\",\"valueIfRequired\":[2]}]"))
            + "," + item("skuInfoSpecification", "Specification prices", true, element(72, "Specification prices", true, 0, "[]", "[{\"relyColumn\":\"quoteType\",\"valueIfRequired\":[1]}]"))
            + "],\"shippingInfo\":["
            + item("sendGoodsAddressId", "Shipping address", false, element(80, "Shipping address", false, 1, values(80, "Shipping address", 501, "Warehouse A", 502, "Warehouse B"), null))
            + "],\"bean\":{\"subject\":null,\"attributes\":[],\"color\":[],\"size\":[],\"unitCopy\":1,"
            + "\"saleInfo\":{\"quoteType\":1,\"skuInfoSpecification\":[]},\"shippingInfo\":{\"sendGoodsAddressId\":501}}"
            + "}";

    private static String item(String column, String name, boolean required, String elements) {
        return "{\"name\":\"" + name + "\",\"column\":\"" + column + "\",\"required\":" + required
                + ",\"isSKUAttribute\":false,\"selectValue\":null,\"element\":[" + elements + "]}";
    }

    private static String element(long attrId, String name, boolean required, int inputType, String values, String relyAnd) {
        return "{\"attrID\":" + attrId + ",\"name\":\"" + name + "\",\"required\":" + required + ",\"isSKUAttribute\":false,"
                + "\"attrValues\":" + values + ",\"selectValue\":null,\"units\":[],\"inputType\":" + inputType + ",\"relyAnd\":" + relyAnd + "}";
    }

    private static String values(long attrId, String attrName, Object... idValue) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i + 1 < idValue.length; i += 2) {
            b.append(i == 0 ? "" : ",").append("{\"attributeID\":").append(attrId).append(",\"valueID\":").append(idValue[i])
                    .append(",\"attributeName\":\"").append(attrName).append("\",\"value\":\"").append(idValue[i + 1]).append("\"}");
        }
        return b.append("]").toString();
    }
}
