/*
 * Checks a customer's debt history and bill screens, both opened from the debt row of the
 * customer's page, against a stub server. setUp gives the customer 130 owed: 30 of initial debt
 * and a 100 bill for two shirts at 50. It then waits until the page shows 130.00. Each test
 * reaches the history by clicking that row and moves from screen to screen with
 * CustomerTestKit.next, which returns the screen each click started.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import net.zennelia.admin.R;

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

/** A customer's debt: its history and initial debt, and its bill, from the customer's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerDebtTest {
    private StubServer server;
    private long id;
    private CustomerInfoActivity info;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        id = CustomerTestKit.customer(server, "name=Bob&phone=13800138000&pre_debt=30");
        server.area(CustomerApi.class).addDocument(id, 1, new BigDecimal("100"),
                List.of(Map.of("goods_id", 5, "sku_id", 7, "item_ref", "A1", "name", "Shirt", "quantity", 2, "price", 50)));
        info = CustomerTestKit.customerPage(server, id);
        // Waiting for 130.00 makes sure the page holds the debt before any test clicks its row.
        CustomerTestKit.await(() -> CustomerTestKit.findText(info.findViewById(R.id.list), "130.00") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The debt row opens the documents owed; a new initial debt is saved and the history reloads with it. */
    @Test
    public void changesTheInitialDebt() {
        CustomerTestKit.clickRow(info.findViewById(R.id.list), "130.00");
        CustomerDebtHistoryActivity history = (CustomerDebtHistoryActivity) CustomerTestKit.next(info);
        ListView docs = history.findViewById(R.id.list);
        // The history lists the documents owed, and #D000002 is the bill of 100.
        CustomerTestKit.await(() -> CustomerTestKit.findText(docs, "#D000002") != null);
        history.findViewById(R.id.tv_initial_debt).performClick();
        UpdateInitialDebtActivity update = (UpdateInitialDebtActivity) CustomerTestKit.next(history);
        ((EditText) update.findViewById(R.id.et_initial_debt)).setText("50");
        gm.android.admin.ViewShown.shown(update.findViewById(R.id.tv_right)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's debt is read only after the update screen has finished.
        CustomerTestKit.await(update::isFinishing);
        // The initial debt goes from 30 to 50, and 50 plus the 100 bill gives 150.
        assertEquals(0, new BigDecimal("150").compareTo(server.area(CustomerApi.class).debtOf(id)));
        View root = history.getWindow().getDecorView();
        // The history screen stays open under the update screen and must come to show the new
        // 150.00 after it reloads.
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, "150.00") != null);
    }

    /** The bill lists each document with the debt running after it. */
    @Test
    public void showsTheBill() {
        CustomerTestKit.clickRow(info.findViewById(R.id.list), "130.00");
        Activity history = CustomerTestKit.next(info);
        history.findViewById(R.id.tv_debt).performClick();
        DebtDetailActivity bill = (DebtDetailActivity) CustomerTestKit.next(history);
        ListView lines = bill.findViewById(R.id.list);
        CustomerTestKit.await(() -> CustomerTestKit.findText(lines, "#D000002") != null);
        // 130.00 is the running debt after #D000002: the 30 before it plus its 100.
        assertNotNull(CustomerTestKit.findText(lines, "130.00"));
    }
}
