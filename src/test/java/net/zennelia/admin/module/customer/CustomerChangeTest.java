/*
 * Tests editing a customer and its addresses, deleting a customer, and setting levels for several
 * customers against a stub server. Every test starts from customer Alice, who has two addresses:
 * Home (the default) and Shop. The edit test goes page, edit screen, type list, address screen,
 * then saves and checks the stored row and a reopened edit screen. The delete test goes long
 * press, menu, delete check, password dialog, then passes the check's result back to the main
 * screen by hand. The level test multi-selects two of three customers and sets level C. Screens
 * load asynchronously, so the steps wait with CustomerTestKit.await.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.security.SecurityValidateDialog;
import net.zennelia.admin.widget.CustomTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Editing a customer and its addresses from its page, and deleting one from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerChangeTest {
    private StubServer server;
    /**
     * Id of Alice, created in setUp and matched in the store after saving.
     */
    private long id;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Sign-in comes before startup, and both happen before any customer is added.
        CustomerTestKit.signIn(server);
        CustomerTestKit.startup(server);
        // address_info is an encoded JSON array: Home at index 0 with default 1, Shop at index 1
        // with none.
        id = CustomerTestKit.customer(server, "name=Alice&phone=13800138000&address_info=" + CustomerTestKit.encode(
                "[{\"company_name\":\"Home\",\"address\":\"1 Harbour Road\",\"default\":1},{\"company_name\":\"Shop\",\"address\":\"2 Quay\"}]"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page's Modify opens the edit screen: a new name, the type (internal client), one address changed and the other deleted are saved. */
    @Test
    @SuppressWarnings("unchecked")
    public void editsTheCustomerAndItsAddresses() throws Exception {
        CustomerInfoActivity info = CustomerTestKit.customerPage(server, id);
        CustomerTestKit.findText(info.getWindow().getDecorView(), info.getString(R.string.Login_Apply_Modify)).performClick();
        CustomerEditActivity edit = (CustomerEditActivity) CustomerTestKit.next(info);
        View root = edit.getWindow().getDecorView();
        // Waits until the screen has filled the name field with the stored "Alice" before typing
        // the new name over it.
        CustomerTestKit.await(() -> "Alice".equals(CustomerTestKit.fieldOf(root, edit.getString(R.string.Name)).getText().toString()));
        CustomerTestKit.fieldOf(root, edit.getString(R.string.Name)).setText("Alice Smith");
        ((View) CustomerTestKit.findText(root, edit.getString(R.string.Login_Apply_type)).getParent()).performClick();
        Activity types = CustomerTestKit.next(edit);
        CustomerTestKit.clickRow(types.findViewById(R.id.list), edit.getString(R.string.public_internal_client));
        ((CustomTabView) edit.findViewById(R.id.tabs)).check(1);
        RecyclerView addresses = edit.findViewById(R.id.address);
        CustomerTestKit.await(() -> addresses.getChildCount() == 2);
        // Row 0 is Home, so the address screen must show "1 Harbour Road" before it is changed.
        addresses.getChildAt(0).performClick();
        CustomerEditAddressActivity address = (CustomerEditAddressActivity) CustomerTestKit.next(edit);
        CustomerTestKit.await(() -> "1 Harbour Road".equals(((EditText) address.findViewById(R.id.et_address)).getText().toString()));
        ((EditText) address.findViewById(R.id.et_address)).setText("3 Hill Street");
        // Only a back press follows the edit; the stored address checked below shows the change
        // still reaches the edit screen.
        address.onBackPressed();
        // Row 1 is Shop; its delete asks for confirmation, which the positive button gives,
        // leaving one row.
        addresses.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CustomerTestKit.await(() -> addresses.getChildCount() == 1);
        // the page's Modify tap was a moment ago: the save waits out the screens' double-tap guard
        net.zennelia.admin.module.account.AccountKit.tap(edit.findViewById(R.id.iv_right));
        CustomerTestKit.await(edit::isFinishing);
        // The saved row is looked up by the id from setUp.
        Map<String, Object> saved = server.store.table("customers").first(c -> id == (Long) c.get("id"));
        assertEquals("Alice Smith", saved.get("name"));
        List<Map<String, Object>> kept = (List<Map<String, Object>>) saved.get("addresses");
        // Only Home remains, now with its new address text.
        assertEquals(1, kept.size());
        assertEquals("3 Hill Street", kept.get(0).get("address"));
        // Set before opening the tab, as customerTab does, so the list shows Alice under her new
        // name.
        DataManager.getInstance().setClientSpinnerType(0);
        RecyclerView list = CustomerTestKit.customerTab().getView().findViewById(R.id.list);
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, "Alice Smith") != null);
        // opened again, the edit screen shows the type chosen and still no debt limit
        CustomerEditActivity again = Robolectric.buildActivity(CustomerEditActivity.class, new Intent(info, CustomerEditActivity.class)
                .putExtra("json", CustomerTestKit.customerJson(server, id))).setup().get();
        // Built from the stored customer's JSON, the screen must show the internal client type
        // chosen earlier.
        CustomerTestKit.await(() -> CustomerTestKit.findText(again.getWindow().getDecorView(), edit.getString(R.string.public_internal_client)) != null);
        // The debt limit field stays empty, because the edit never set one.
        assertEquals("", CustomerTestKit.fieldOf(again.getWindow().getDecorView(), edit.getString(R.string.Option_beyondArrearsShort)).getText().toString());
    }

    /** A long press on the customer tab offers Delete; the delete check takes the security password, then the customer is gone. */
    @Test
    public void deletesACustomerWithTheSecurityPassword() {
        // The password dialog later accepts this same "123456".
        DataManager.getInstance().setSecurityPassword("123456");
        View tab = customerTab();
        MainActivity main = (MainActivity) tab.getContext();
        RecyclerView list = tab.findViewById(R.id.list);
        row(list, "Alice").performLongClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The long press menu sits in the most recent window; item 0 must be Delete.
        ListView menu = CustomerTestKit.lastWindow().findViewById(R.id.listView);
        assertEquals(main.getString(R.string.Login_Admin_delete), menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        // The delete check is started by the main screen and has to be built by hand from the
        // intent it used.
        Intent checkIntent = Shadows.shadowOf(main).getNextStartedActivity();
        DeleteCheckActivity check = Robolectric.buildActivity(DeleteCheckActivity.class, checkIntent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The check's first dialog is answered with its negative button, after which the latest
        // dialog is the password dialog.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        SecurityValidateDialog password = (SecurityValidateDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_text)).setText("123456");
        password.findViewById(R.id.btn_confirm).performClick();
        // Robolectric does not relay results between activities, so the check's result code is
        // handed to the main screen here; it carries no data.
        Shadows.shadowOf(main).receiveResult(checkIntent, Shadows.shadowOf(check).getResultCode(), null);
        // Both the store and the list are awaited, since the delete request and the list refresh
        // happen asynchronously.
        CustomerTestKit.await(() -> server.store.table("customers").all().isEmpty());
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, "Alice") == null);
        assertNull(CustomerTestKit.findText(list, "Alice"));
    }

    /** Several customers chosen on the tab's multi-select get the level set on the multi-edit screen; the others keep theirs. */
    @Test
    public void setsTheLevelOfTheChosenCustomers() throws Exception {
        // Bob and Cleo start at vip 1; only Bob will be chosen alongside Alice.
        CustomerTestKit.customer(server, "name=Bob&vip=1");
        CustomerTestKit.customer(server, "name=Cleo&vip=1");
        View tab = customerTab();
        MainActivity main = (MainActivity) tab.getContext();
        RecyclerView list = tab.findViewById(R.id.list);
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, "Cleo") != null);
        // Multi-select mode turns row taps into choices instead of opening pages.
        tab.findViewById(R.id.btn_multi_select).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        row(list, "Alice").performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        row(list, "Bob").performClick();
        Thread.sleep(500); // the tab's double-tap guard
        tab.findViewById(R.id.btn_edit).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        // The multi-edit screen is built from the intent the edit button started.
        CustomerMultiEditActivity multi = Robolectric.buildActivity(CustomerMultiEditActivity.class, open).setup().get();
        RecyclerView rows = multi.findViewById(R.id.list);
        CustomerTestKit.await(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).findViewById(R.id.level_c).performClick(); // the level row, under the header
        gm.android.admin.ViewShown.shown(multi.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right)).performClick();
        CustomerTestKit.await(multi::isFinishing);
        // Level C is stored as "3": Alice and Bob were chosen and become "3", while Cleo, not
        // chosen, keeps "1".
        CustomerTestKit.await(() -> "3".equals(vipOf("Bob")));
        assertEquals("3", vipOf("Alice"));
        assertEquals("1", vipOf("Cleo"));
    }

    private String vipOf(String name) {
        // String.valueOf makes a numeric or text vip compare the same; a missing field would read
        // as "null".
        return String.valueOf(server.store.table("customers").first(c -> name.equals(c.get("name"))).get("vip"));
    }

    /** The main screen on its customer tab, with the customers listed: the tab's view. */
    private View customerTab() {
        DataManager.getInstance().setClientSpinnerType(0);
        View tab = CustomerTestKit.customerTab().getView();
        RecyclerView list = tab.findViewById(R.id.list);
        // The tab is returned only once Alice's row has been drawn, so callers can find her at
        // once.
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, "Alice") != null);
        return tab;
    }

    private static View row(RecyclerView list, String name) {
        View row = CustomerTestKit.findText(list, name);
        // Climbs from the matched text view up to the list's direct child, which is the row. If
        // the name is not in the list, findText's null makes this loop throw.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }
}
