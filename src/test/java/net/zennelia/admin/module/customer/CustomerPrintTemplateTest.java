/*
 * Prints a customer's trades from the trade history menu through the template chooser and checks
 * the print jobs the stub server records. The test seeds a customer with one type-1 document of
 * 100, a thermal80 printer for the first shop and store, and receipt settings asking for two
 * copies. It then opens the customer's page and its trade history. Turning the chooser's pager
 * changes the template name shown. Printing goes through a printer screen whose result is handed
 * to the chooser by hand, and a first job, a countdown dialog and a second job follow.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.PrintDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.CustomerApi;
import stubserver.StubServer;

/** Printing a customer's trades on a chosen receipt template, from the trade history's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerPrintTemplateTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The second template (the reconciliation sheet) picked and printed in two copies: the shop's printer gets that sheet for the customer, twice. */
    @Test
    public void printsOnTheChosenTemplate() throws Exception {
        long id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000");
        // A type-1 document of 100 gives the customer a trade to print.
        server.area(CustomerApi.class).addDocument(id, 1, new BigDecimal("100"), List.of());
        long shop = (Long) server.store.table("shops").all().get(0).get("id");
        long store = (Long) server.store.table("stores").all().get(0).get("id");
        server.store.table("printers").insert(Map.of("shop", shop, "store", store, "sn", "P1", "type", "thermal80", "remark", ""));
        // print_num=2 is what leads to the countdown and the second job later on; the store's id
        // is sent as shop_id.
        CustomerTestKit.post(server, "user/set_receipt_info", "print_num=2&line1=&line2=&printer_type=1&shop_id=" + store); // as the receipt's settings save it
        CustomerInfoActivity info = CustomerTestKit.customerPage(server, id);
        Activity trades = CustomerTestKit.openRow(info, R.string.Client_tradeHistory);
        ((TradeHistoryActivity) trades).mDKToolbar.getMIvRightSecond().performClick();
        // The menu opens in its own window, so the text is searched for in the last window and not
        // among the trade history's views.
        CustomerTestKit.await(() -> CustomerTestKit.findText(CustomerTestKit.lastWindow(), "Print") != null);
        View row = CustomerTestKit.findText(CustomerTestKit.lastWindow(), "Print");
        // Climbs until the parent is the ListView, so row is a direct child of the list and
        // getPositionForView can find its position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView menu = (ListView) row.getParent();
        // The menu is driven by an item click on the ListView at the row's position, not by a
        // click on the text view.
        menu.performItemClick(row, menu.getPositionForView(row), 0);
        PrintTemplateChooseActivity chooser = (PrintTemplateChooseActivity) CustomerTestKit.next(trades);
        TextView name = chooser.findViewById(R.id.template_name);
        // Page 0 of the pager is the deal total sheet; turning to page 1 switches the name to the
        // reconciliation sheet, the template that is printed.
        assertEquals(chooser.getString(R.string.Client_print_dealTotalSheet), name.getText().toString());
        ((ViewPager) chooser.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(chooser.getString(R.string.Client_print_reconciliationSheet), name.getText().toString());
        chooser.findViewById(R.id.btn_bottom).performClick();
        Activity printer = CustomerTestKit.next(chooser);
        // The printer screen finishes, and its result is then handed to the chooser by hand, since
        // nothing else delivers it here.
        CustomerTestKit.await(printer::isFinishing);
        Shadows.shadowOf(chooser).receiveResult(printer.getIntent(), Shadows.shadowOf(printer).getResultCode(), Shadows.shadowOf(printer).getResultIntent());
        // The first job comes after that result is handled, so the test waits for the print_jobs
        // table to have any row.
        CustomerTestKit.await(() -> !server.store.table("print_jobs").all().isEmpty());
        Map<String, Object> job = server.store.table("print_jobs").all().get(0);
        // The job's path and client_id show which sheet was printed and for whom; client_id is
        // compared as a string.
        assertEquals("analysis/share_document_list_by_client_debt", job.get("path"));
        assertEquals(String.valueOf(id), ((Map<?, ?>) job.get("params")).get("client_id"));
        // the receipt asks for two copies: the next one counts down from a few seconds, prints, and the print says it printed
        CustomerTestKit.await(() -> ShadowDialog.getLatestDialog() instanceof PrintDialog);
        // The countdown text is parsed as an integer and must lie between 1 and 5.
        int seconds = Integer.parseInt(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_countdown)).getText().toString());
        assertTrue(seconds > 0 && seconds <= 5);
        // Moving the main looper on by five seconds runs out a countdown of any length the assert
        // above allows.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        CustomerTestKit.await(() -> server.store.table("print_jobs").all().size() == 2);
        // ShadowToast gives the latest toast's text, which must be the print success string.
        CustomerTestKit.await(() -> chooser.getString(R.string.Client_print_printSuccess).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
