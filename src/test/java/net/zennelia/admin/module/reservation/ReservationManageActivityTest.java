/*
 * Checks the pre-sell management screens against a stub server holding coats in two SKUs with 10
 * and 4 in stock. The list is reached from the goods screen's entry and from the main screen's
 * drawer. Detail screens are opened by tapping rows and tabs, and their texts are compared with
 * counts traced from the reservations made through ReservationApi. One test answers the
 * goods-detail call with an empty body, to show that the customer tab still opens before any
 * detail has come.
 */
package net.zennelia.admin.module.reservation;

import static net.zennelia.admin.module.reservation.ReservationTestKit.await;
import static net.zennelia.admin.module.reservation.ReservationTestKit.click;
import static net.zennelia.admin.module.reservation.ReservationTestKit.clickRow;
import static gm.android.admin.AppLauncher.findText;
import static net.zennelia.admin.module.reservation.ReservationTestKit.layout;
import static net.zennelia.admin.module.reservation.ReservationTestKit.line;
import static net.zennelia.admin.module.reservation.ReservationTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.core.view.GravityCompat;

import net.zennelia.admin.module.goods.GoodsManageActivity;

import net.zennelia.admin.module.main.MainActivity;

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

/** Pre-sell management: what customers reserved, by goods, by customer and by reservation. */
@RunWith(RobolectricTestRunner.class)
public class ReservationManageActivityTest {
    private StubServer server;
    private ReservationTestKit kit;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        kit = new ReservationTestKit(server);
        kit.stockByParts("pre_sell_doc");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reservedGoodsByGoodsByCustomerAndByReservation() {
        Map<String, Object> coat = kit.goods("T100", "", "1", "Red", "M", 10, "2", "Blue", "L", 4);
        Map<String, Object> alice = kit.client("Alice", 1);
        ReservationApi reservations = server.area(ReservationApi.class);
        // Alice reserves 6 Red and 4 Blue, and 2 of the Red are shipped, so shipped is 2, left is
        // 8 and reserved is 10. The 14 in stock is the 10 and 4 given to kit.goods.
        Map<String, Object> reserved = reservations.reserve((Long) alice.get("id"), List.of(line(coat, "1", 6, null), line(coat, "2", 4, null)));
        reservations.ship(reserved, "1", new BigDecimal("2"));

        GoodsManageActivity manage = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        click(findText(layout(manage), manage.getString(R.string.Option_Presale_boolManage)));
        Activity shown = AppLauncher.topActivity(manage);
        assertTrue(shown instanceof ReservationManageActivity);
        ListView list = shown.findViewById(R.id.list);
        await(() -> list.getCount() > 1);
        // Shipped, left, reserved and in stock.
        assertEquals(List.of("T100", "2", "8", "10", "14"), texts(list.getAdapter().getView(1, null, list)));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = AppLauncher.topActivity(shown);
        assertTrue(detail instanceof ReservationGoodsDetailActivity);
        await(() -> texts(layout(detail)).contains("Blue L"));
        String skus = String.join(" ", texts(layout(detail)));
        // Per SKU: Red M has 2 shipped, 4 left, 6 reserved and 10 in stock; Blue L has 0, 4, 4 and
        // 4.
        assertTrue(skus, skus.contains("2 8 10 14 Red M 2 4 6 10 Blue L 0 4 4 4 T100"));

        // By customer: the customers' grade, then its customers.
        TabHost tabs = detail.findViewById(android.R.id.tabhost);
        // Tab 1 lists customers by grade; the test taps the grade row to reach its customers.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        await(() -> findText(layout(detail), detail.getString(R.string.Product_clientA)) != null);
        clickRow(layout(detail), detail.getString(R.string.Product_clientA));
        Activity customers = AppLauncher.topActivity(detail);
        assertTrue(customers instanceof ReservationManagerGoodsDetailActivity);
        await(() -> texts(layout(customers)).contains("Alice"));
        // Alice's row: 2 shipped, 8.00 left and 10 reserved.
        assertTrue(String.join(" ", texts(layout(customers))).endsWith("Alice 2 8.00 10"));
        // The customer screen is closed before the test goes back to the first tab, so the next
        // row tap starts from the detail screen.
        customers.finish();

        // By reservation: the SKU's reservations.
        tabs.setCurrentTab(0);
        clickRow(layout(detail), "Red M");
        Activity orders = AppLauncher.topActivity(detail);
        assertTrue(orders instanceof ReservationManagerCorrelationOrderActivity);
        await(() -> texts(layout(orders)).contains("Alice"));
        // The SKU's reservation is listed under its number with Alice and the 6 reserved as
        // "6(6)".
        assertTrue(texts(layout(orders)).containsAll(List.of("#Y000001", "Alice", "6(6)")));
    }

    /** A goods' detail whose answer never comes (an empty reply): its customer tab still opens. */
    @Test
    public void theCustomerTabOpensBeforeTheDetailHasCome() {
        Map<String, Object> coat = kit.goods("T100", "", "1", "Red", "M", 10);
        server.area(ReservationApi.class).reserve((Long) kit.client("Alice", 1).get("id"), List.of(line(coat, "1", 6, null)));
        // Any goods-detail request now gets a JSON content type with an empty body, so the detail
        // screen's data never arrives.
        server.on("analysis/get_reserve_goods_details", r -> new StubServer.Raw("application/json", new byte[0]));

        GoodsManageActivity manage = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        click(findText(layout(manage), manage.getString(R.string.Option_Presale_boolManage)));
        Activity shown = AppLauncher.topActivity(manage);
        ListView list = shown.findViewById(R.id.list);
        await(() -> list.getCount() > 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = AppLauncher.topActivity(shown);
        TabHost tabs = detail.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // The tab switch must take effect even though the detail answer never came.
        assertEquals(1, tabs.getCurrentTab());
    }

    /** The main screen's goods tab: picking the pre-sell list in its drawer shows the reserved goods in the tab. */
    @Test
    public void theMainScreensGoodsTabShowsTheReservedGoods() {
        Map<String, Object> coat = kit.goods("T100", "", "1", "Red", "M", 10, "2", "Blue", "L", 4);
        server.area(ReservationApi.class).reserve((Long) kit.client("Alice", 1).get("id"), List.of(line(coat, "1", 6, null)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showDrawerMenu();
        // Each drawer change is followed by AppLauncher.slide before the test looks at the screen
        // or taps in it.
        AppLauncher.slide(main.drawer);
        await(() -> findText(main.getWindow().getDecorView(), main.getString(R.string.Product_presaleNumber)) != null);
        // the drawer's list tabs (a tab layout in this language)
        ((View) findText(main.getWindow().getDecorView(), main.getString(R.string.Product_presaleNumber)).getParent()).performClick();
        main.drawer.closeDrawer(GravityCompat.START);
        AppLauncher.slide(main.drawer);

        // The reserved goods show in a ReservationManageFragment inside the main screen rather
        // than in a new screen, so the test waits until that fragment has a view.
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReservationManageFragment && f.getView() != null));
        ListView list = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ReservationManageFragment)
                .findFirst().get().getView().findViewById(R.id.list);
        await(() -> list.getCount() > 1);
        // Nothing is shipped here, so the row reads 0 shipped, 6 left and 6 reserved, with 10 + 4
        // = 14 in stock.
        assertEquals(List.of("T100", "0", "6", "6", "14"), texts(list.getAdapter().getView(1, null, list)));
    }
}
