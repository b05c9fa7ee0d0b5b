/*
 * Checks the goods history screen's more menu against a stub server. A customer gets one document
 * for a seeded goods item, and the history screen is opened from the customer page. Tapping the
 * Search row, then the Print row, must start SearchActivity and PrintTemplateChooseActivity, each
 * with its own action.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.CustomerApi;
import stubserver.Replies;
import stubserver.StubServer;

/** The customer's goods history: each row of its more menu does what its title says. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class GoodsHistoryMenuTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        CustomerTestKit.startup(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchAndPrintRowsDoWhatTheySay() throws Exception {
        long id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000");
        // The goods row needs a shop id; signIn set up one shop, so the first row is it.
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        Map<String, Object> tee = server.store.table("goods").insert(Replies.map("shop", shop, "item_ref", "T100", "name", "Tee",
                "sku", List.of(Replies.map("sku_id", "7", "color_name", "Red"))));
        // The line's goods_id is the inserted goods' id, tying the document to that goods row; 3 ×
        // 10 gives the document's 30.
        server.area(CustomerApi.class).addDocument(id, 1, new BigDecimal("30"), List.of(Replies.map(
                "goods_id", tee.get("id"), "sku_id", "7", "item_ref", "T100", "name", "Tee", "color", "Red", "quantity", 3, "price", 10)));
        CustomerInfoActivity info = CustomerTestKit.customerPage(server, id);
        GoodsHistoryActivity history = (GoodsHistoryActivity) CustomerTestKit.openRow(info, R.string.Client_product_productHistory);
        DKToolbar toolbar = history.findViewById(R.id.dk_toolbar);
        // Menu rows are tapped only once the more icon is enabled.
        CustomerTestKit.await(() -> toolbar.getMIvRightSecond().isEnabled());
        String search = history.getString(R.string.Search);
        String print = history.getString(R.string.Order_print);

        CustomerTestKit.toolbarMenuRow(toolbar, search);
        // getNextStartedActivity removes the intent it returns, so the check after the print tap
        // sees only that tap's intent.
        Intent opened = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName() + " history.goods.search", opened.getComponent().getClassName() + " " + opened.getAction());
        // 550 ms clears that half second with a little to spare.
        Thread.sleep(550);   // the screen ignores a second tap within half a second
        CustomerTestKit.toolbarMenuRow(toolbar, print);
        opened = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(PrintTemplateChooseActivity.class.getName() + " goods.history.print", opened.getComponent().getClassName() + " " + opened.getAction());
    }

}
