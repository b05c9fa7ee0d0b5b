/*
 * Drives the account center against stubs/server. Each test seeds accounts, shops and staff places
 * through AccountApi, signs in over HTTP to keep the account key, then starts the center and waits
 * for the list to show the expected shop. Taps go through AccountKit and the screens it starts;
 * results come back through Robolectric's shadows, and the outcome is read from the server's store
 * and DataManager.
 */
package net.zennelia.admin.module.account;

import static net.zennelia.admin.module.account.AccountKit.await;
import static net.zennelia.admin.module.account.AccountKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.zennelia.admin.core.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/** The account center: the shops an account can enter, the second login step, leaving a shop, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // AccountKit.server() also points the app at the server and grants the phone permissions;
        // tearDown stops it after each test.
        server = AccountKit.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private long shopNamed(String name) {
        // The shop's id as the stub's store holds it, a Long.
        return (Long) server.store.table("shops").first(s -> name.equals(s.get("name"))).get("id");
    }

    private AccountCenterActivity center(String shown) {
        AccountCenterActivity center = AccountKit.start(AccountCenterActivity.class, new Intent());
        // Waits until a laid-out list binds a row showing the text, so rows can be found by text
        // afterwards.
        await(() -> AppLauncher.findText(AccountKit.layout(center), shown) != null);
        return center;
    }

    /** The row of the account list showing this text. */
    private static View row(Activity screen, String text) {
        View view = AppLauncher.findText(AccountKit.layout(screen), text);
        // Climbs parents until the view is a direct child of the ListView, which is the row. The
        // text must be shown, since a null from findText fails here.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list of the long-press menu the account center shows (a popup window). */
    private static ListView menu(AccountCenterActivity center) throws Exception {
        // Both fields are read by reflection, so renaming longClickDialog or listView breaks this
        // with NoSuchFieldException.
        java.lang.reflect.Field dialog = AccountCenterActivity.class.getDeclaredField("longClickDialog");
        dialog.setAccessible(true);
        Object longClick = dialog.get(center);
        java.lang.reflect.Field list = longClick.getClass().getDeclaredField("listView");
        list.setAccessible(true);
        return (ListView) list.get(longClick);
    }

    @Test
    public void aShopWithSeveralPlacesIsEnteredThroughTheSecondStep() throws Exception {
        AccountKit.accounts(server).register("+33-13712345678", "secret1", "Blue Shop");
        AccountKit.accounts(server).addStaff(shopNamed("Blue Shop"), "Clerk", null);
        AccountKit.signIn(server, "+33-13712345678", "secret1");
        AccountCenterActivity center = center("Blue Shop");
        tap(row(center, "Blue Shop"));
        // The shop has an added Clerk place, so the tap goes on to SecondLoginActivity rather than
        // entering the shop.
        SecondLoginActivity second = (SecondLoginActivity) AccountKit.next(center);
        View clerk = row(second, "Clerk");
        // performItemClick with the row's own view and its position calls the list's item listener
        // as a real tap would.
        second.lvManager.performItemClick(clerk, second.lvManager.getPositionForView(clerk), 0);
        await(second::isFinishing);
        // The server's staff record tied to the new user key shows which place was entered.
        Map<String, Object> place = AccountKit.accounts(server).staffOf(DataManager.getInstance().getUserKey());
        assertEquals("Clerk", place.get("name"));
    }

    /** A staff place's bind code, scanned in the account center, binds the place to the account and enters it. */
    @Test
    public void aScannedBindCodeBindsTheStaffPlace() throws Exception {
        AccountKit.accounts(server).register("+33-13712345678", "secret1", "Blue Shop");
        Map<String, Object> clerk = AccountKit.accounts(server).addStaff(shopNamed("Blue Shop"), "Clerk", null);
        AccountKit.accounts(server).register("+33-13612345678", "secret2", "Red Shop");
        AccountKit.signIn(server, "+33-13612345678", "secret2");
        AccountCenterActivity center = center("Red Shop");
        tap(center.findViewById(net.zennelia.admin.R.id.btn_scan));
        Intent scan = Shadows.shadowOf(center).getNextStartedActivityForResult().intent;
        // The scanned text is JSON of type account_bind carrying the server's bind key for the
        // clerk's place, returned under the "bind" extra as a scanner result.
        String code = "{\"type\":\"account_bind\",\"data\":{\"key\":\"" + AccountKit.accounts(server).bindKey((Long) clerk.get("id")) + "\"}}";
        Shadows.shadowOf(center).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("bind", code));
        // The clerk map returned by addStaff is polled, so this relies on the store updating it in
        // place; it waits until the place has a user key and the app holds the same one.
        await(() -> !"".equals(clerk.get("user_key")) && clerk.get("user_key").equals(DataManager.getInstance().getUserKey()));
        // The stored phone has no leading plus, as this lookup shows.
        assertEquals(server.store.table("accounts").first(a -> "33-13612345678".equals(a.get("phone"))).get("id"), clerk.get("account"));
    }

    @Test
    public void leavingAShopAndLoggingOut() throws Exception {
        AccountKit.accounts(server).register("+33-13712345678", "secret1", "Blue Shop");
        AccountKit.accounts(server).register("+33-13612345678", "secret2", "Red Shop");
        AccountKit.accounts(server).addStaff(shopNamed("Blue Shop"), "Pat", "+33-13612345678");
        AccountKit.signIn(server, "+33-13612345678", "secret2");
        AccountCenterActivity center = center("Blue Shop");
        row(center, "Blue Shop").performLongClick();
        // The menu's first entry is the one taken here; the two waits below show that it left the
        // shop.
        menu(center).performItemClick(null, 0, 0);
        await(() -> AppLauncher.findText(AccountKit.layout(center), "Blue Shop") == null);
        // The Pat place loses its account on the server, and the row disappears from the center.
        await(() -> server.store.table("staff").first(p -> "Pat".equals(p.get("name"))).get("account") == null);

        // The right toolbar icon asks for confirmation; the positive button logs out.
        tap(center.mDKToolbar.mIvRight);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(center::isFinishing);
        assertTrue(AccountKit.next(center) instanceof LoginActivity);
        // No account with that phone keeps a non-empty account key, so the server ended the
        // session.
        assertNull(server.store.table("accounts").first(a -> "33-13612345678".equals(a.get("phone"))
                && !"".equals(a.get("account_key"))));
    }
}
