/*
 * Follows one customer's pre-sell history from the goods level to each reservation, counting
 * reservations already delivered. Alice reserves 6 Red and ships all 6, then reserves 1 Red and 4
 * Blue. The history screen is opened as the customer screen opens it and shows goods totals.
 * Tapping a row leads to per-SKU totals and then to the reservations for that SKU.
 */
package net.zennelia.admin.module.reservation;

import static net.zennelia.admin.module.reservation.ReservationTestKit.await;
import static net.zennelia.admin.module.reservation.ReservationTestKit.clickRow;
import static gm.android.admin.AppLauncher.findText;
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

/** A customer's pre-sell history: every reservation, the delivered ones too, by goods, SKU and reservation. */
@RunWith(RobolectricTestRunner.class)
public class ReservationHistoryTest {
    private StubServer server;
    private ReservationTestKit kit;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        kit = new ReservationTestKit(server);
        // Set before any screen opens, so every screen in the test is built with this stock
        // setting.
        kit.stockByParts("pre_sell_doc");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCustomersReservationsDeliveredOrNot() {
        Map<String, Object> coat = kit.goods("T100", "", "1", "Red", "M", 10, "2", "Blue", "L", 4);
        Map<String, Object> alice = kit.client("Alice", 1);
        ReservationApi reservations = server.area(ReservationApi.class);
        Map<String, Object> delivered = reservations.reserve((Long) alice.get("id"), List.of(line(coat, "1", 6, null)));
        // All 6 of the first reservation are shipped, so it is fully delivered and must still be
        // counted in the history.
        reservations.ship(delivered, "1", new BigDecimal("6"));
        reservations.reserve((Long) alice.get("id"), List.of(line(coat, "1", 1, null), line(coat, "2", 4, null)));

        // What the customer screen's pre-sell history section opens.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReservationHistoryActivity.class)
                .setAction("pre.sell.history").putExtra("customer_id", (Long) alice.get("id"));
        Activity history = Robolectric.buildActivity(ReservationHistoryActivity.class, open).setup().get();
        assertTrue(history instanceof ReservationHistoryActivity);
        ListView list = history.findViewById(R.id.list);
        await(() -> list.getCount() > 1);
        // Shipped, left and reserved, the delivered reservation counted too.
        assertEquals(List.of("T100", "6", "5", "11"), texts(list.getAdapter().getView(1, null, list)));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity skus = AppLauncher.topActivity(history);
        assertTrue(skus instanceof ReservationHistoryGoodsDetailActivity);
        await(() -> texts(layout(skus)).contains("Red"));
        // Red: 6 shipped, 1 left, 7 reserved; Blue: 0 shipped, 4 left, 4 reserved.
        assertTrue(String.join(" ", texts(layout(skus))).endsWith("Red 6 1 7 Blue 0 4 4"));
        clickRow(layout(skus), "Red");
        Activity statistics = AppLauncher.topActivity(skus);
        assertTrue(statistics instanceof ReservationHistoryGoodsStatisticsActivity);
        await(() -> String.join(" ", texts(layout(statistics))).endsWith(" 6 0 6"));
        // Each of its reservations, the newest first.
        String rows = String.join(" ", texts(layout(statistics)));
        // The newer reservation (0 shipped, 1 left) must come before the delivered one (6, 0, 6),
        // with one text between the two rows.
        assertTrue(rows, rows.matches(".* 0 1 1 \\S+ 6 0 6"));
    }
}
