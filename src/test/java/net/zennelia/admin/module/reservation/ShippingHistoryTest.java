package net.zennelia.admin.module.reservation;

import static net.zennelia.admin.module.reservation.ReservationTestKit.await;
import static net.zennelia.admin.module.reservation.ReservationTestKit.layout;
import static net.zennelia.admin.module.reservation.ReservationTestKit.line;
import static net.zennelia.admin.module.reservation.ReservationTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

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

import gm.android.admin.AppLauncher;
import gm.android.admin.R;
import stubserver.ReservationApi;
import stubserver.StubServer;

/** A customer's shipping history: what went out of its sales and what is still to go, by goods and SKU. */
@RunWith(RobolectricTestRunner.class)
public class ShippingHistoryTest {
    private StubServer server;
    private ReservationTestKit kit;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        kit = new ReservationTestKit(server);
        kit.stockByParts("part_shipping");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCustomersShippedAndLeft() {
        Map<String, Object> coat = kit.goods("T100", "", "1", "Red", "M", 10, "2", "Blue", "L", 4);
        Map<String, Object> alice = kit.client("Alice", 1);
        Map<String, Object> sale = kit.document(alice, 1, line(coat, "1", 5, 0), line(coat, "2", 3, null));
        server.area(ReservationApi.class).ship(sale, "1", new BigDecimal("2"));

        // What the customer screen's shipping history section opens.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShippingHistoryActivity.class)
                .setAction("shipping.history").putExtra("customer_id", (Long) alice.get("id"));
        Activity history = Robolectric.buildActivity(ShippingHistoryActivity.class, open).setup().get();
        ListView list = history.findViewById(R.id.list);
        await(() -> list.getCount() > 1);
        // Shipped and left of its sales, and the stock.
        assertEquals(List.of("T100", "5", "3", "14"), texts(list.getAdapter().getView(1, null, list)));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity skus = AppLauncher.topActivity(history);
        assertTrue(skus instanceof ReservationHistoryGoodsDetailActivity);
        await(() -> texts(layout(skus)).contains("Red M"));
        // Of each SKU: shipped, left to ship and in stock; the goods' totals above.
        String rows = String.join(" ", texts(layout(skus)));
        assertTrue(rows, rows.startsWith("5 3 14 ") && rows.endsWith("Red M 2 3 10 Blue L 3 0 4"));
    }
}
