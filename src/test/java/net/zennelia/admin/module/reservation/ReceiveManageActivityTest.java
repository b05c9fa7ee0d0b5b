/*
 * Follows goods received in parts from the goods screen down to the purchase they are on. Bob's
 * purchase has a jacket line with 10 bought and 4 received. Choosing the receive-by-parts entry
 * opens ReceiveManageActivity, whose goods row reads the received 4, the 6 still to come (10 − 4)
 * and the 2 given to kit.goods. Tapping that row shows the SKU, and tapping the SKU opens the
 * purchases it appears on.
 */
package net.zennelia.admin.module.reservation;

import static net.zennelia.admin.module.reservation.ReservationTestKit.await;
import static net.zennelia.admin.module.reservation.ReservationTestKit.click;
import static gm.android.admin.AppLauncher.findText;
import static net.zennelia.admin.module.reservation.ReservationTestKit.clickRow;
import static net.zennelia.admin.module.reservation.ReservationTestKit.layout;
import static net.zennelia.admin.module.reservation.ReservationTestKit.line;
import static net.zennelia.admin.module.reservation.ReservationTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import net.zennelia.admin.module.goods.GoodsManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import gm.android.admin.AppLauncher;
import gm.android.admin.R;
import stubserver.StubServer;

/** Receiving by parts: what is bought, received and still to come, down to the purchase it is on. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveManageActivityTest {
    private StubServer server;
    private ReservationTestKit kit;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        kit = new ReservationTestKit(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void whatIsLeftToReceiveLeadsToItsPurchase() {
        Map<String, Object> bob = kit.client("Bob", 2);
        Map<String, Object> jacket = kit.goods("J200", String.valueOf(bob.get("id")), "1", "Black", "S", 2);
        // line(jacket, "1", 10, 4) puts 10 of SKU "1" on the purchase with 4 of them received,
        // which yields the 6 still to come that the screens show.
        Map<String, Object> purchase = kit.document(bob, 2, line(jacket, "1", 10, 4));

        GoodsManageActivity manage = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        click(findText(layout(manage), manage.getString(R.string.Order_set_getApartGoods)));
        Activity shown = AppLauncher.topActivity(manage);
        assertTrue(shown instanceof ReceiveManageActivity);
        ListView list = shown.findViewById(R.id.list);
        // Row 0 of the list is not a goods row, so the test waits for more than one row and reads
        // row 1.
        await(() -> list.getCount() > 1);
        assertEquals(List.of("J200", "4", "6", "2"), texts(list.getAdapter().getView(1, null, list)));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = AppLauncher.topActivity(shown);
        await(() -> texts(layout(detail)).contains("Black S"));
        // The same 4, 6 and 2 appear once as the goods' totals and once on the Black S row.
        assertTrue(String.join(" ", texts(layout(detail))).contains("4 6 2 Black S 4 6 2 J200"));

        // The SKU's purchases: the one with 6 of its 10 still to come.
        clickRow(layout(detail), "Black S");
        Activity orders = AppLauncher.topActivity(detail);
        assertTrue(orders instanceof ReservationManagerCorrelationOrderActivity);
        await(() -> texts(layout(orders)).contains("Bob"));
        // Rows 4 to 8 hold the purchase; dropped "Today" texts are dates, so the check holds on
        // any day. "10(10)" and "6(6)" are the bought and still-to-come counts.
        assertEquals(List.of("#D000001", "Bob", "10(10)", "6(6)"), texts(layout(orders)).subList(4, 9).stream().filter(t -> !t.startsWith("Today")).collect(java.util.stream.Collectors.toList()));
    }
}
