package net.zennelia.admin.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.R;
import net.zennelia.admin.module.main.MainTestKit;
import net.zennelia.admin.module.web.NWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import stubserver.CustomerApi;
import stubserver.Replies;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        MainTestKit.signIn(server, "5550102");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SearchActivity open(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).setAction(action);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void search(SearchActivity activity, String text) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The order search (from the order list) finds a document by its number, with its customer and total, and opens its page. */
    @Test
    public void findsADocumentByNumberAndOpensIt() {
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        Map<String, Object> anna = server.store.table("customers").insert(Replies.map("shop", shop, "name", "Anna", "type", 1));
        CustomerApi customers = server.area(CustomerApi.class);
        customers.addDocument((Long) anna.get("id"), 1, new BigDecimal("12"), List.of());
        Map<String, Object> doc = customers.addDocument((Long) anna.get("id"), 1, new BigDecimal("30"), List.of());

        SearchActivity activity = open("order.search");
        search(activity, (String) doc.get("number"));
        RecyclerView list = activity.findViewById(R.id.list);
        MainTestKit.await(() -> list.getAdapter().getItemCount() == 1);
        AppLauncher.layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(AppLauncher.findText(row, "Anna"));
        assertNotNull(AppLauncher.findText(row, "30.00"));
        row.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(doc.get("id")), next.getStringExtra("order_id"));
    }

    /** The goods search shows a goods' price by the shop's price precision, as the goods list does. */
    @Test
    public void goodsSearchShowsThePriceWithItsDecimals() {
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        server.store.table("goods").insert(Replies.map("shop", shop, "item_ref", "T100", "price", "12", "status", "1", "disable", "0",
                "goods_group_id", String.valueOf(shop), "sku", List.of(Replies.map("sku_id", "7", "color_name", "Red"))));
        AppLauncher.startup();   // the shop's settings, its price precision among them, as the main screen loads them

        SearchActivity activity = open("goods.search");
        search(activity, "T100");
        RecyclerView list = activity.findViewById(R.id.list);
        MainTestKit.await(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(AppLauncher.findText(AppLauncher.layout(list), "12.00"));
    }

    /** The flow search finds a customer's payment by the customer's name, shown with its payment way. */
    @Test
    public void findsAFlowByTheCustomersName() throws Exception {
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        Map<String, Object> anna = server.store.table("customers").insert(Replies.map("shop", shop, "name", "Anna", "type", 1));
        MainTestKit.post(server, "order/batch_pay_new", "key=" + net.zennelia.admin.core.DataManager.getInstance().getUserKey()
                + "&client_id=" + anna.get("id") + "&pos_payment=" + MainTestKit.encode("[{\"payment_id\":1,\"payment_name\":\"Cash\",\"price\":60}]"));

        SearchActivity activity = open("flow.search");
        search(activity, "Anna");
        RecyclerView list = activity.findViewById(R.id.list);
        MainTestKit.await(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(AppLauncher.findText(AppLauncher.layout(list), "Cash(Anna)"));
    }

    /**
     * A customer's goods history search (as the goods history opens it) lists the codes found; the
     * code tapped goes into the box with its goods' name, and searching it shows what the customer
     * bought of that code.
     */
    @Test
    public void goodsHistorySearchListsTheCodesFound() {
        long shop = (Long) server.store.table("shops").first(s -> true).get("id");
        Map<String, Object> tee = server.store.table("goods").insert(Replies.map("shop", shop, "item_ref", "T100", "name", "Tee",
                "sku", List.of(Replies.map("sku_id", "7", "color_name", "Red"))));
        server.store.table("goods").insert(Replies.map("shop", shop, "item_ref", "X9", "sku", new java.util.ArrayList<>()));
        Map<String, Object> anna = server.store.table("customers").insert(Replies.map("shop", shop, "name", "Anna", "type", 1));
        server.area(CustomerApi.class).addDocument((Long) anna.get("id"), 1, new BigDecimal("30"), List.of(Replies.map(
                "goods_id", tee.get("id"), "sku_id", "7", "item_ref", "T100", "name", "Tee", "color", "Red", "quantity", 3, "price", 10)));

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchActivity.class).setAction("history.goods.search").putExtra("customer_id", (Long) anna.get("id"))).setup().get();
        search(activity, "T1");
        RecyclerView list = activity.findViewById(R.id.list);
        MainTestKit.await(() -> list.getAdapter().getItemCount() == 1);
        android.widget.TextView code = AppLauncher.layout(list).findViewById(R.id.text);
        assertEquals("T100", code.getText().toString());
        code.performClick();
        EditText box = activity.findViewById(R.id.et_search);
        assertEquals("T100(Tee)", box.getText().toString());

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainTestKit.await(() -> AppLauncher.findText(AppLauncher.layout(list), "Red") != null);
        assertEquals("3", ((android.widget.TextView) list.findViewById(R.id.tv_2)).getText().toString());
    }
}
