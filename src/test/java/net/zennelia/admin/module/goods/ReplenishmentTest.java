/*
 * Drives the replenishment category page and the customer screen it opens, against a stub server
 * seeded in setUp with a signed-in shop and two customers. Each test uses the page's Bridge to
 * open the customer screen, ticks customers and saves with the toolbar's right text. It then
 * checks the attributes and customers the server stored. The kit's stop in tearDown destroys what
 * GoodsTestKit.open started and stops the server.
 */
package net.zennelia.admin.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GoodsApi;

/** Replenishment categories: chosen on the replenishment service's page, or made from chosen customers. */
@RunWith(RobolectricTestRunner.class)
public class ReplenishmentTest {
    private GoodsTestKit kit;
    private ReplenishmentTypeActivity page;

    @Before
    public void setUp() throws Exception {
        kit = GoodsTestKit.signedIn();
        // Two customers, so select_all has more than one row to tick and the loops over the
        // customers table check both.
        kit.call("customer/add", Map.of("name", "Ann"));
        kit.call("customer/add", Map.of("name", "Bob"));
        // as the many-goods edit opens the page (type 4: the ids chosen come back)
        page = GoodsTestKit.open(ReplenishmentTypeActivity.class, ReplenishmentTypeActivity.viewUrl(
                RuntimeEnvironment.getApplication(), kit.server.baseUrl() + "buhuobao/choose_cate", 4, ""));
    }

    @After
    public void tearDown() {
        kit.stop();   // destroys the screens opened, as when they are left
    }

    @Test
    public void categoryMadeFromChosenCustomersIsKeptAndChosen() throws Exception {
        // Calling the inner Bridge makes the page start the customer screen. next opens it and
        // fails unless the started intent names ReplenishmentCustomerTypeActivity.
        page.new Bridge().createTypeByCustomers();
        ReplenishmentCustomerTypeActivity byCustomers = (ReplenishmentCustomerTypeActivity) GoodsTestKit.next(page, ReplenishmentCustomerTypeActivity.class);
        // settle lets the customer list arrive from the server before select_all is pressed.
        GoodsTestKit.settle();
        byCustomers.findViewById(R.id.select_all).performClick();
        byCustomers.<EditText>findViewById(R.id.et_category_name).setText("Shops in town");
        byCustomers.findViewById(R.id.toolbar).findViewById(R.id.tv_right).performClick();
        GoodsTestKit.settle();

        // Reads back what the save wrote: the new attribute's name, and its id, which every
        // customer must now carry as cat5_id.
        List<Map<String, Object>> cat5 = kit.server.area(GoodsApi.class).attributesOf(kit.userKey, "client_cat5");
        assertEquals("Shops in town", cat5.get(0).get("name"));
        for (Map<String, Object> customer : kit.server.store.table("customers").all()) {
            assertEquals(cat5.get(0).get("id"), customer.get("cat5_id"));
        }
        // onSelect takes a JSON array of chosen entries, and the result extra keeps only their
        // ids. One entry with id 7 would come back as [7].
        page.onSelect("[{\"id\":" + cat5.get(0).get("id") + ",\"name\":\"Shops in town\"}]");
        assertEquals("[" + cat5.get(0).get("id") + "]", Shadows.shadowOf(page).getResultIntent().getStringExtra("SELECT_REPLENISHMENT"));
    }

    /** With everyone chosen, one customer a search shows unticked: "choose all" ticks the shown ones again, so all join. */
    @Test
    public void chooseAllInASearchTicksTheShownCustomers() throws Exception {
        // A third customer whose name also contains Ann, so the search can show more than one row.
        kit.call("customer/add", Map.of("name", "Annie"));
        page.new Bridge().createTypeByCustomers();
        ReplenishmentCustomerTypeActivity byCustomers = (ReplenishmentCustomerTypeActivity) GoodsTestKit.next(page, ReplenishmentCustomerTypeActivity.class);
        GoodsTestKit.settle();
        byCustomers.findViewById(R.id.select_all).performClick();
        // The search field gets focus before its text is set, as when a user types into it; settle
        // then lets the filtered list load.
        byCustomers.etSearch.requestFocus();
        byCustomers.etSearch.setText("Ann");
        GoodsTestKit.settle();
        // Unticks Ann, found by scrolling the filtered list. The second select_all must then tick
        // the shown rows again rather than clear them, or Ann would be left out.
        GoodsTestKit.row(byCustomers.recyclerView, R.id.name, "Ann").performClick();
        byCustomers.findViewById(R.id.select_all).performClick();
        byCustomers.<EditText>findViewById(R.id.et_category_name).setText("Shops in town");
        byCustomers.findViewById(R.id.toolbar).findViewById(R.id.tv_right).performClick();
        GoodsTestKit.settle();

        Object cat5 = kit.server.area(GoodsApi.class).attributesOf(kit.userKey, "client_cat5").get(0).get("id");
        for (Map<String, Object> customer : kit.server.store.table("customers").all()) {
            // The customer's name is the failure message, so a customer left out of the category
            // is named.
            assertEquals(customer.get("name").toString(), cat5, customer.get("cat5_id"));
        }
    }

    @Test
    public void categoryWithoutNameIsRefused() throws Exception {
        page.new Bridge().createTypeByCustomers();
        Activity byCustomers = GoodsTestKit.next(page, ReplenishmentCustomerTypeActivity.class);
        GoodsTestKit.settle();
        byCustomers.findViewById(R.id.select_all).performClick();
        // Saves with every customer ticked but no name typed.
        byCustomers.findViewById(R.id.toolbar).findViewById(R.id.tv_right).performClick();

        // The refusal shows as a dialog carrying the didNotEnterName string, and no attribute
        // reaches the server.
        assertTrue(GoodsTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(byCustomers.getString(R.string.Buhuobao_didNotEnterName)));
        assertEquals(0, kit.server.area(GoodsApi.class).attributesOf(kit.userKey, "client_cat5").size());
    }
}
