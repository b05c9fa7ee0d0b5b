/*
 * Drives the checkout screen reached from a customer's page against a stub server, then checks the
 * debt the server ends up holding. Each test starts from a customer who owes 130: an initial debt
 * of 30 plus one bill of 100, both set up through the server's customer area. setUp opens the
 * page, taps the cash button and waits for the pay-way list, so every test can click rows straight
 * away. tearDown stops the server after each test.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import net.zennelia.admin.R;
import net.zennelia.admin.module.customer.checkout.CheckoutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import stubserver.CustomerApi;
import stubserver.StubServer;

/** Settling a customer's bills from the customer's page (the checkout button). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerCheckoutTest {
    private StubServer server;
    private long id;
    private CheckoutActivity checkout;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        CustomerTestKit.startup(server);
        id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000&pre_debt=30");
        // Adds one bill of 100 on top of the 30 initial debt, so the customer owes 130 at the
        // start.
        server.area(CustomerApi.class).addDocument(id, 1, new BigDecimal("100"), List.of());
        CustomerInfoActivity info = CustomerTestKit.customerPage(server, id);
        info.findViewById(R.id.btn_cash).performClick();
        // next hands back the screen that the click started; here that is the checkout screen.
        checkout = (CheckoutActivity) CustomerTestKit.next(info);
        // The pages are built once the aggregate pay list answers.
        CustomerTestKit.await(() -> CustomerTestKit.findText(checkout.findViewById(R.id.lv), "Cash") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Money typed in for a payment way and confirmed: the debt goes down by it, oldest bills first. */
    @Test
    public void receivesAPayment() {
        // Picks the Cash pay way, then types 50 as the amount for it.
        CustomerTestKit.clickRow(checkout.findViewById(R.id.lv), "Cash");
        CustomerTestKit.typeAmount("50");
        checkout.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CustomerTestKit.await(checkout::isFinishing);
        // 130 owed less 50 paid leaves 80. compareTo is used so that scale does not matter: 80 and
        // 80.00 compare equal.
        assertEquals(0, new BigDecimal("80").compareTo(server.area(CustomerApi.class).debtOf(id)));
        // Bills are settled oldest first, so order 1 takes 30 of the 50, an amount equal to the
        // initial debt. startsWith allows any decimal tail.
        assertTrue(server.store.table("orders").get(1L).get("paid_price").toString().startsWith("30"));
    }

    /** Bills picked, then money typed in to cover them: those bills are settled, the rest stays owed. */
    @Test
    public void settlesTheBillsPicked() {
        checkout.findViewById(R.id.custome_recharge_switch).performClick();
        checkout.findViewById(R.id.choose_bill).performClick();
        CustomerTestKit.await(() -> CustomerTestKit.findText(checkout.findViewById(R.id.listView), "#D000002") != null);
        // The bill row that takes the click is the text view's parent, then two more levels up.
        android.view.View bill = (android.view.View) CustomerTestKit.findText(checkout.findViewById(R.id.listView), "#D000002").getParent();
        ((android.view.View) bill.getParent().getParent()).performClick();
        checkout.findViewById(R.id.tv_right).performClick();
        net.zennelia.admin.module.customer.checkout.ChooseBillCashActivity cash =
                (net.zennelia.admin.module.customer.checkout.ChooseBillCashActivity) CustomerTestKit.next(checkout);
        // The picked bill is paid on its own screen, with the same pay-way list and amount entry.
        CustomerTestKit.clickRow(cash.findViewById(R.id.lv), "Cash");
        CustomerTestKit.typeAmount("100");
        cash.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CustomerTestKit.await(cash::isFinishing);
        assertTrue(server.store.table("orders").get(2L).get("paid_price").toString().startsWith("100"));
        // Only the 100 bill was settled, so the 30 of initial debt is still owed.
        assertEquals(0, new BigDecimal("30").compareTo(server.area(CustomerApi.class).debtOf(id)));
    }

    /** Without an amount the confirm sends nothing. */
    @Test
    public void sendsNothingWithoutAnAmount() {
        checkout.findViewById(R.id.tv_right).performClick();
        // Confirming with no amount stores no payment and leaves the 130 untouched.
        assertTrue(server.store.table("payments").all().isEmpty());
        assertEquals(0, new BigDecimal("130").compareTo(server.area(CustomerApi.class).debtOf(id)));
    }
}
