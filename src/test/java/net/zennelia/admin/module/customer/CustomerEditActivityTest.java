/*
 * Drives the customer edit screen, started directly with a shop id of 1, to create customers on a
 * stub server. setUp waits for the Name label, so the form's fields exist before any test types
 * into them. The type helper finds each text field by the label text next to it. Tests press the
 * toolbar save and read the result back from the server's customers table, or find the table empty
 * when the save is refused.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.CustomTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import stubserver.CustomerApi;
import stubserver.StubServer;

/** Creating a customer on the edit screen, as the customer tab's add button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerEditActivityTest {
    private StubServer server;
    private CustomerEditActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        // The shop id extra is the only input given to the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerEditActivity.class).putExtra("customer.shop.id", 1L);
        activity = Robolectric.buildActivity(CustomerEditActivity.class, intent).setup().get();
        root = activity.getWindow().getDecorView();
        // Fields are filled by their labels, so the test waits until the Name label is on screen.
        CustomerTestKit.await(() -> CustomerTestKit.findText(root, activity.getString(R.string.Name)) != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * label is a string resource id. fieldOf looks up the field by the text that resource resolves
     * to.
     */
    private void type(int label, String text) {
        CustomerTestKit.fieldOf(root, activity.getString(label)).setText(text);
    }

    /** Name, phone and level chosen: the customer is kept with them, owing nothing. */
    @Test
    public void createsACustomer() {
        type(R.string.Name, "Alice Martin");
        type(R.string.Client_info_phone, "13800138000");
        // Level B is stored as vip "2".
        activity.findViewById(R.id.level_b).performClick();
        gm.android.admin.ViewShown.shown(activity.findViewById(R.id.iv_right)).performClick();
        // Saving closes the screen, so the server is read only after the screen is finishing.
        CustomerTestKit.await(activity::isFinishing);
        // The new customer's id is not known here, so its row is found by name.
        Map<String, Object> saved = server.store.table("customers").first(c -> "Alice Martin".equals(c.get("name")));
        assertEquals("13800138000", saved.get("phone"));
        assertEquals("2", saved.get("vip"));
        // A customer created with no initial debt owes zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(server.area(CustomerApi.class).debtOf((Long) saved.get("id"))));
    }

    /** Without a name the save is refused with the screen's message, and nothing is sent. */
    @Test
    public void refusesAnEmptyName() {
        // With no name typed, the save shows a dialog and sends nothing.
        activity.findViewById(R.id.iv_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text is read through the platform's message view id.
        assertEquals(activity.getString(R.string.Client_enterName), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.store.table("customers").all().isEmpty());
    }

    /** An address added on the address tab (kept when leaving the address screen) is saved with the customer. */
    @Test
    @SuppressWarnings("unchecked")
    public void addsAnAddress() {
        type(R.string.Name, "Alice Martin");
        ((CustomTabView) activity.findViewById(R.id.tabs)).check(1);
        activity.findViewById(R.id.btn_add).performClick();
        CustomerAddAddressActivity add = (CustomerAddAddressActivity) CustomerTestKit.next(activity);
        ((EditText) add.findViewById(R.id.et_receiver)).setText("Alice Martin");
        ((EditText) add.findViewById(R.id.et_address)).setText("1 Harbour Road");
        // Leaving with back keeps the typed address; no save is pressed on the address screen.
        add.onBackPressed();
        RecyclerView addresses = activity.findViewById(R.id.address);
        // The edit screen's list updates after the address screen closes, so a count of 1 is
        // awaited before saving.
        CustomerTestKit.await(() -> addresses.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.iv_right).performClick();
        CustomerTestKit.await(activity::isFinishing);
        Map<String, Object> saved = server.store.table("customers").first(c -> "Alice Martin".equals(c.get("name")));
        // addresses is stored as a list of maps, and the first map carries the street that was
        // typed.
        assertEquals("1 Harbour Road", ((List<Map<String, Object>>) saved.get("addresses")).get(0).get("address"));
    }
}
