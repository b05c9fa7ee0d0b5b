package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.customer.checkout.member.MemberSystemCheckoutActivity;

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

/** Receiving a customer's money under the brand chain plugin (165): the customer's page opens the member checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerMemberCheckoutTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 165).put("status", 1).build()).blockingFirst();
        CustomerTestKit.startup(server);
    }

    @After
    public void tearDown() throws Exception {
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 165).put("status", 0).build()).blockingFirst();
        CustomerTestKit.startup(server);
        server.stop();
    }

    /** Money typed in for a payment way and confirmed: the debt goes down by it. */
    @Test
    public void receivesAPayment() throws Exception {
        long id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000");
        server.area(CustomerApi.class).addDocument(id, 1, new BigDecimal("100"), List.of());
        MemberSystemCheckoutActivity checkout = cashTyped(id, "40");
        checkout.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CustomerTestKit.await(checkout::isFinishing);
        assertEquals(0, new BigDecimal("60").compareTo(server.area(CustomerApi.class).debtOf(id)));
    }

    /** A drop typed in on the keypad (a customer in credit): the cash total is what was received, without the drop. */
    @Test
    public void typedDropIsLeftOutOfTheTotal() throws Exception {
        long id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000&pre_debt=-100");
        MemberSystemCheckoutActivity checkout = cashTyped(id, "40");
        checkout.findViewById(R.id.tozero_layout).performClick();
        CustomerTestKit.await(() -> ShadowDialog.getLatestDialog().isShowing()); // drawn before it is tapped
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        CustomerTestKit.typeAmount("5");
        assertEquals("40.00", CustomerTestKit.<android.widget.TextView>view(checkout.getWindow().getDecorView(), R.id.total_cashier).getText().toString());
    }

    /** The customer's checkout (the page's cash button) with that amount typed in for Cash. */
    private MemberSystemCheckoutActivity cashTyped(long id, String amount) throws Exception {
        CustomerInfoActivity info = CustomerTestKit.customerPage(server, id);
        info.findViewById(R.id.btn_cash).performClick();
        MemberSystemCheckoutActivity checkout = (MemberSystemCheckoutActivity) CustomerTestKit.next(info);
        CustomerTestKit.await(() -> CustomerTestKit.findText(checkout.findViewById(R.id.lv), "Cash") != null);
        CustomerTestKit.clickRow(checkout.findViewById(R.id.lv), "Cash");
        CustomerTestKit.typeAmount(amount);
        return checkout;
    }
}
