package net.zennelia.admin.module.analysis;

import android.app.Activity;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;

import org.robolectric.shadows.ShadowLooper;

import gm.android.admin.AppLauncher;
import stubserver.AccountApi;
import stubserver.CustomerApi;
import stubserver.Replies;
import stubserver.StubServer;

/**
 * Test helper of the analysis and finance tests: a shop signed in on stubs/server (as the login
 * screens do), its goods and customers, and documents recorded as the cashier records them.
 */
public final class ShopData {
    public final StubServer server;
    public final long shop;

    public ShopData() throws Exception {
        server = StubServer.start(0);
        AppLauncher.pointAt(server.baseUrl());
        server.area(AccountApi.class).register("13800000001", "secret1", "Shop A");
        String accountKey = Zennelia.getInstance().account().loginPwd(new ParamsBuilder().put("phone", "13800000001")
                .put("password", "secret1").build()).blockingFirst().getKey();
        DataManager.getInstance().setAccountKey(accountKey);
        Map<String, Object> place = server.store.table("staff").all().get(0);
        shop = (Long) place.get("shop");
        DataManager.getInstance().setUserKey(Zennelia.getInstance().user().login(new ParamsBuilder()
                .put("account_key", accountKey).put("user_id", shop).put("staff_id", (Long) place.get("id")).build())
                .blockingFirst().getKey());
    }

    /** A goods of a category, with its cost price and the packs in stock of its one SKU. */
    public Map<String, Object> goods(String itemRef, String category, String costPrice, int stock) {
        Map<String, Object> cat = server.store.table("attributes").insert(Replies.map("shop", shop, "type", "category", "name", category));
        Map<String, Object> sku = Replies.map("sku_id", itemRef + "-1", "color_name", "Red", "size_name", "M", "num_1", stock);
        return server.store.table("goods").insert(Replies.map("shop", shop, "item_ref", itemRef, "name", itemRef,
                "cat_id", String.valueOf(cat.get("id")), "price", "50", "price_in", costPrice, "sku", new ArrayList<>(List.of(sku))));
    }

    public long customer(String name) {
        return (Long) server.store.table("customers").insert(Replies.map("shop", shop, "name", name, "type", 1, "addresses", new ArrayList<>())).get("id");
    }

    /** A document (1 sale, 2 purchase, 3 return) of pieces of a goods at a price. */
    public Map<String, Object> document(long client, int type, Map<String, Object> goods, int pieces, String price) {
        Map<String, Object> line = Replies.map("goods_id", goods.get("id"), "sku_id", goods.get("item_ref") + "-1",
                "item_ref", goods.get("item_ref"), "name", goods.get("item_ref"), "color", "Red", "size", "M",
                "quantity", pieces, "price", price);
        return server.area(CustomerApi.class).addDocument(client, type, new BigDecimal(price).multiply(BigDecimal.valueOf(pieces)),
                new ArrayList<>(List.of(line)));
    }

    /** Money received from a customer for a document, by one payment way, as the cash screen sends it. */
    public void pay(long client, Map<String, Object> document, String way, String amount) {
        Zennelia.getInstance().order().cashOrder(new ParamsBuilder().put("client_id", String.valueOf(client))
                .put("doc_ids", String.valueOf(document.get("id")))
                .put("pos_payment", "[{\"payment_id\":1,\"payment_name\":\"" + way + "\",\"price\":\"" + amount + "\"}]")
                .build()).blockingFirst();
    }

    /** Lets the requests answer and the screen draw what they brought. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(150);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts a screen shows, in drawing order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View v) {
        return gm.android.admin.AppLauncher.texts(v);
    }
}
