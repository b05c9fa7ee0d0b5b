/*
 * Exercises the customer's trade, cash and goods history screens against a stub server; each
 * screen is reached from a row of the customer's page. setUp gives the customer an initial debt of
 * 30, a sale of 130 (two A1 at 50 and one B2 at 30), a return of 50 (one A1) and a batch cash
 * payment of 60. The page then shows a debt of 30 + 130 − 50 − 60 = 50.00, which setUp waits for.
 * Tests move records' dates in the stored tables, pick periods or drawer filters, and compare the
 * screens' totals with sums of those records. Document numbers follow the order of creation:
 * #D000001 is the initial debt, #D000002 the sale and #D000003 the return.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.common.datepicker.DatePickerDialog;
import com.solriro.common.datepicker.DateProperty;

import net.zennelia.admin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import gm.android.admin.AppLauncher;
import stubserver.CustomerApi;
import stubserver.StubServer;

/** A customer's trade, cash and goods histories, from the customer's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerHistoryTest {
    private StubServer server;
    private CustomerInfoActivity info;
    private long id;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000&pre_debt=30");
        CustomerApi customers = server.area(CustomerApi.class);
        // Kind 1 is the sale kind. Kind 3 is the one the drawer's Return filter keeps.
        customers.addDocument(id, 1, new BigDecimal("130"), List.of(
                Map.of("goods_id", 5, "sku_id", 7, "item_ref", "A1", "color", "Red", "size", "M", "quantity", 2, "price", 50),
                Map.of("goods_id", 6, "sku_id", 9, "item_ref", "B2", "color", "Blue", "size", "L", "quantity", 1, "price", 30)));
        customers.addDocument(id, 3, new BigDecimal("50"), List.of(
                Map.of("goods_id", 5, "sku_id", 7, "item_ref", "A1", "color", "Red", "size", "M", "quantity", 1, "price", 50)));
        // The payment names no doc_ids, so it is a batch payment; the cash history sums those in
        // value2.
        CustomerTestKit.post(server, "order/batch_pay_new", "client_id=" + id + "&pos_payment="
                + CustomerTestKit.encode("[{\"payment_id\":1,\"payment_name\":\"Cash\",\"price\":60}]"));
        info = CustomerTestKit.customerPage(server, id);
        // A debt of 50.00 on the page means all four records have reached it.
        CustomerTestKit.await(() -> CustomerTestKit.findText(info.findViewById(R.id.list), "50.00") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The trade history lists the sale and the return (not the initial debt), with what was paid. */
    @Test
    public void listsTheTrades() {
        // openRow clicks the page row with that label and returns the screen it started.
        View root = CustomerTestKit.openRow(info, R.string.Client_tradeHistory).getWindow().getDecorView();
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#D000002") != null);
        assertNotNull(CustomerTestKit.findText(root, "#D000003"));
        // #D000001 is the initial debt, which the trade history leaves out.
        assertNull(CustomerTestKit.findText(root, "#D000001"));
        // Paid shows 30.00: of the 60 paid, 30 went to the older initial debt first.
        assertEquals("30.00", CustomerTestKit.<android.widget.TextView>view(root, R.id.value2).getText().toString());
    }


    /** The trades shared: the link goes to WeChat (not on this device). */
    @Test
    public void sharesTheTrades() throws Exception {
        TradeHistoryActivity trades = (TradeHistoryActivity) CustomerTestKit.openRow(info, R.string.Client_tradeHistory);
        CustomerTestKit.await(() -> CustomerTestKit.findText(trades.getWindow().getDecorView(), "#D000002") != null);
        // The toolbar menu's Share row opens the print template chooser.
        CustomerTestKit.toolbarMenuRow(trades.mDKToolbar, "Share");
        PrintTemplateChooseActivity chooser = (PrintTemplateChooseActivity) CustomerTestKit.next(trades);
        chooser.findViewById(R.id.btn_bottom).performClick();
        // The popup that the bottom button opened is the last window, and its view is clicked to
        // share.
        CustomerTestKit.lastWindow().findViewById(R.id.popuView).performClick();
        // The sharing app is not on the device, so the screen shows the un_install_weixin message
        // as a toast.
        CustomerTestKit.await(() -> chooser.getString(R.string.un_install_weixin).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** All trades chosen and deleted (past the delete check): only the initial debt and the payment are left. */
    @Test
    public void batchDeleteRecomputesTheDebt() throws Exception {
        TradeHistoryActivity trades = (TradeHistoryActivity) CustomerTestKit.openRow(info, R.string.Client_tradeHistory);
        CustomerTestKit.await(() -> CustomerTestKit.findText(trades.getWindow().getDecorView(), "#D000002") != null);
        CustomerTestKit.toolbarMenuRow(trades.mDKToolbar, "Batch");
        // The header check box ticks every trade listed.
        trades.checkBox.performClick();
        Thread.sleep(550); // the button takes one tap each 500 ms
        trades.findViewById(R.id.btn_del).performClick();
        // Delete first starts a check screen for a result. Answering it with RESULT_OK lets the
        // delete go on.
        Intent check = Shadows.shadowOf(trades).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(trades).receiveResult(check, Activity.RESULT_OK, null);
        // With the sale and the return gone, 30 of initial debt less 60 paid leaves −30.
        CustomerTestKit.await(() -> server.area(CustomerApi.class).debtOf(id).compareTo(new BigDecimal("-30")) == 0);
        CustomerTestKit.await(() -> CustomerTestKit.findText(trades.getWindow().getDecorView(), "#D000002") == null);
    }

    /** A range picked back past a sale of 40 days ago lists it too; "today" only today's trades, totals to match. */
    @Test
    public void tradesKeepToThePeriod() {
        // ctime is in seconds, so 40 × 86400 moves this sale of 80 (two at 40) 40 days back. It
        // becomes #D000004.
        server.area(CustomerApi.class).addDocument(id, 1, new BigDecimal("80"), List.of(Map.of("goods_id", 5, "sku_id", 7,
                "item_ref", "A1", "color", "Red", "size", "M", "quantity", 2, "price", 40))).put("ctime", System.currentTimeMillis() / 1000 - 40 * 86400);
        TradeHistoryActivity trades = (TradeHistoryActivity) CustomerTestKit.openRow(info, R.string.Client_tradeHistory);
        View root = trades.getWindow().getDecorView();
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#D000002") != null);
        // A range that starts 41 days back reaches past the 40-day-old sale.
        pickFrom41DaysBack(CustomerTestKit.findText(root, trades.getString(R.string.Order_pickDate)));
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#D000004") != null);
        // Amount: 130 + 80 − 50 = 160. The quantity also counts the returned piece: 3 + 2 + 1 = 6.
        assertEquals("160.00 6", total(root));

        // Today keeps the sale and the return: 130 − 50 = 80, and quantity 3 + 1 = 4.
        CustomerTestKit.findText(root, trades.getString(R.string.Order_todaySky)).performClick();
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#D000004") == null);
        assertNotNull(CustomerTestKit.findText(root, "#D000002"));
        assertEquals("80.00 4", total(root));
    }

    /** The drawer lists the document kinds; "Return" picked lists the return alone, its total worded for returns. */
    @Test
    public void drawerNarrowsToTheReturns() {
        TradeHistoryActivity trades = (TradeHistoryActivity) CustomerTestKit.openRow(info, R.string.Client_tradeHistory);
        View root = trades.getWindow().getDecorView();
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#D000002") != null);
        // The toolbar's left icon opens the filter drawer, which lists the document kinds.
        trades.mDKToolbar.getMIvLeft().performClick();
        DrawerLayout layout = trades.findViewById(R.id.drawer_layout);
        AppLauncher.slide(layout);
        RecyclerView drawer = trades.findViewById(R.id.recyclerView);
        AppLauncher.unfoldUntil(drawer, () -> CustomerTestKit.findText(drawer, "Return") != null);
        assertNotNull(CustomerTestKit.findText(drawer, "Transfer out"));
        View row = CustomerTestKit.findText(drawer, "Return");
        // Climbs from the label to the drawer's direct child, the whole row, which holds the check
        // box.
        while (row.getParent() != drawer) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.layout_cb).performClick();
        // Closing the drawer applies the Return filter, so the sale drops out of the list.
        layout.closeDrawer(GravityCompat.START);
        AppLauncher.slide(layout);
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#D000002") == null);
        assertNotNull(CustomerTestKit.findText(root, "#D000003"));
        // With returns alone, the total's label switches to the returns wording.
        assertEquals(trades.getString(R.string.order_returned_goods_amount) + ":", CustomerTestKit.<TextView>view(root, R.id.title3).getText().toString());
        // One returned piece worth 50, shown as negative.
        assertEquals("-50.00 1", total(root));
    }

    /** "Pick date" tapped and a range from 41 days back to today chosen. */
    private static void pickFrom41DaysBack(View pickDate) {
        pickDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 86400_000L is one day in milliseconds. The long keeps 41 days (3,542,400,000 ms) from
        // overflowing an int.
        picker.setProperty(new DateProperty(new Date(System.currentTimeMillis() - 41 * 86400_000L), new Date()));
        picker.findViewById(R.id.btn_action).performClick();
    }

    /** The trade history's head: its total and quantity. */
    private static String total(View root) {
        // value3 is the amount and value1 the quantity, joined with a space as in "160.00 6".
        return CustomerTestKit.<TextView>view(root, R.id.value3).getText() + " " + CustomerTestKit.<TextView>view(root, R.id.value1).getText();
    }

    /** The cash history lists the payment with its way and amount. */
    @Test
    public void listsThePayments() {
        View root = CustomerTestKit.openRow(info, R.string.Option_money_moneyHistory).getWindow().getDecorView();
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#F000001") != null);
        // The pay way followed by the customer's name, as Cash(Bob).
        assertNotNull(CustomerTestKit.findText(root, "Cash(Bob)"));
    }

    /** The cash history keeps the period picked: under "today" only today's payment, under a range from 41 days back both; totals of what it lists. */
    @Test
    public void paymentsKeepThePeriodPicked() throws Exception {
        // Moves #F000001, the batch payment of 60, 40 days back; ctime is in seconds.
        server.store.table("payments").first(p -> "F000001".equals(p.get("number"))).put("ctime", System.currentTimeMillis() / 1000 - 40 * 86400);
        Object sale = server.store.table("orders").first(d -> "D000002".equals(d.get("number"))).get("id");
        // doc_ids ties this payment of 20 to the sale. That makes #F000002 a single-bill payment,
        // which value3 sums.
        CustomerTestKit.post(server, "order/batch_pay_new", "client_id=" + id + "&doc_ids=" + sale + "&pos_payment="
                + CustomerTestKit.encode("[{\"payment_id\":1,\"payment_name\":\"Cash\",\"price\":20}]"));
        View root = CustomerTestKit.openRow(info, R.string.Option_money_moneyHistory).getWindow().getDecorView();
        // value2 sums the batch payments and value3 the single-bill ones.
        TextView batch = CustomerTestKit.view(root, R.id.value2);
        TextView single = CustomerTestKit.view(root, R.id.value3);
        // It opens on "today" (its first load waits for the drawer's filters; a second request here could answer last).
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#F000002") != null && "20.00".contentEquals(single.getText()));
        // Under today the moved batch payment is left out, so the batch total is 0.00.
        assertNull(CustomerTestKit.findText(root, "#F000001"));
        assertEquals("0.00", batch.getText().toString());

        pickFrom41DaysBack(root.findViewById(R.id.time_range_0));
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "#F000001") != null);
        assertNotNull(CustomerTestKit.findText(root, "#F000002"));
        // The 41-day range lists both payments: 60 batch and 20 single.
        assertEquals("60.00", batch.getText().toString());
        assertEquals("20.00", single.getText().toString());
    }

    /** The goods history nets returns off each goods; a goods opens its colours and sizes. */
    @Test
    public void listsTheGoodsAndTheirSkus() {
        Activity goods = CustomerTestKit.openRow(info, R.string.Client_product_productHistory);
        ListView list = goods.findViewById(R.id.list);
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, "B2") != null);
        View a1 = (View) CustomerTestKit.findText(list, "A1").getParent();
        // A1 nets to 1: two sold less one returned.
        assertNotNull(CustomerTestKit.findText(a1, "1"));
        CustomerTestKit.clickRow(list, "A1");
        View detail = CustomerTestKit.next(goods).getWindow().getDecorView();
        CustomerTestKit.await(() -> CustomerTestKit.findText(detail, "Red") != null);
        // The A1 detail shows only Red; Blue belongs to B2.
        assertNull(CustomerTestKit.findText(detail, "Blue"));
    }
}
