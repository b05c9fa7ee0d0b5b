/*
 * Tests that a return set against a bill pays the bill. Plugin 185 is switched on before a startup
 * in setUp and switched off before a second startup in tearDown. The test seeds one bill (document
 * type 1, 100) and one return (type 3, 40). It opens the returns list from the customer's page,
 * selects all, matches them to the bills on the next screen and confirms. The assertions read
 * paid_price from the same maps addDocument returned, after both screens finish.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import stubserver.CustomerApi;
import stubserver.StubServer;

/** A return's money set against the customer's unpaid bills, from the customer's page (plugin 185). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerReturnTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        // Switched on first, so the startup after it runs with the plugin on.
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 185).put("status", 1).build()).blockingFirst();
        CustomerTestKit.startup(server);
    }

    @After
    public void tearDown() throws Exception {
        // startup is passed the server, so it runs again before the server is stopped.
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 185).put("status", 0).build()).blockingFirst();
        CustomerTestKit.startup(server);
        server.stop();
    }

    /** The return picked, its money matched to the bills and confirmed: the bill is paid by it, the return used up. */
    @Test
    public void setsAReturnAgainstABill() throws Exception {
        long id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000");
        CustomerApi customers = server.area(CustomerApi.class);
        // A bill of 100 and a return of 40: after matching, the bill is expected to be paid 40 and
        // the return used up in full.
        Map<String, Object> bill = customers.addDocument(id, 1, new BigDecimal("100"), List.of());
        Map<String, Object> ret = customers.addDocument(id, 3, new BigDecimal("40"), List.of());
        CustomerInfoActivity info = CustomerTestKit.customerPage(server, id);
        ReturnOrderChooseActivity returns = (ReturnOrderChooseActivity) CustomerTestKit.openRow(info, R.string.Client_returnPorduct);
        // Rows show document numbers after a "#"; waiting for the return's number shows the list
        // has loaded before select all is tapped.
        CustomerTestKit.await(() -> CustomerTestKit.findText(returns.findViewById(R.id.listView), "#" + ret.get("number")) != null);
        returns.findViewById(R.id.select_all).performClick();
        gm.android.admin.ViewShown.shown(returns.findViewById(R.id.tv_right)).performClick();
        ReturnChooseBillActivity bills = (ReturnChooseBillActivity) CustomerTestKit.next(returns);
        CustomerTestKit.await(() -> CustomerTestKit.findText(bills.findViewById(R.id.listView), "#" + bill.get("number")) != null);
        // With one bill and one return selected, matching sets the return's 40 against the 100
        // bill.
        bills.findViewById(R.id.tv_match).performClick();
        gm.android.admin.ViewShown.shown(bills.findViewById(R.id.tv_right)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm closes both screens; the test waits for both to finish before reading the
        // documents.
        CustomerTestKit.await(() -> bills.isFinishing() && returns.isFinishing());
        // compareTo makes 40 and 40.00 count as equal; paid_price goes through toString first,
        // whatever number type the store keeps.
        assertEquals(0, new BigDecimal("40").compareTo(new BigDecimal(bill.get("paid_price").toString())));
        assertEquals(0, new BigDecimal("40").compareTo(new BigDecimal(ret.get("paid_price").toString())));
    }
}
