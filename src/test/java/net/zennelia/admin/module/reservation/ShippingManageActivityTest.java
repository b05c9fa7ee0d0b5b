package net.zennelia.admin.module.reservation;

import static net.zennelia.admin.module.reservation.ReservationTestKit.await;
import static net.zennelia.admin.module.reservation.ReservationTestKit.click;
import static gm.android.admin.AppLauncher.findText;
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

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import gm.android.admin.AppLauncher;
import gm.android.admin.R;
import stubserver.ReservationApi;
import stubserver.StubServer;

/** Shipping by parts, from the goods management screen: what is sold, shipped and left to ship. */
@RunWith(RobolectricTestRunner.class)
public class ShippingManageActivityTest {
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
    public void whatIsShippedComesOffWhatIsLeft() {
        Map<String, Object> coat = kit.goods("T100", "", "1", "Red", "M", 10, "2", "Blue", "L", 4);
        Map<String, Object> alice = kit.client("Alice", 1);
        Map<String, Object> sale = kit.document(alice, 1, line(coat, "1", 5, 0), line(coat, "2", 3, null));

        GoodsManageActivity manage = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        click(findText(layout(manage), manage.getString(R.string.Option_partShopping)));
        Activity shown = AppLauncher.topActivity(manage);
        assertTrue(shown instanceof ShippingManageActivity);
        ListView list = shown.findViewById(R.id.list);
        await(() -> list.getCount() > 1);
        assertEquals(List.of("T100", "3", "5", "14"), texts(list.getAdapter().getView(1, null, list)));

        server.area(ReservationApi.class).ship(sale, "1", new BigDecimal("2"));
        ((ShippingManageActivity) shown).mRefreshContainer.startRefresh();
        await(() -> texts(list.getAdapter().getView(1, null, list)).equals(List.of("T100", "5", "3", "14")));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = AppLauncher.topActivity(shown);
        assertTrue(detail instanceof ShippingGoodsDetailActivity);
        // The goods' SKUs: shipped, left and in stock of each.
        await(() -> texts(layout(detail)).contains("Blue L"));
        String skus = String.join(" ", texts(layout(detail)));
        assertTrue(skus, skus.contains("5 3 14 Red M 2 3 10 Blue L 3 0 4 T100"));
    }
}
