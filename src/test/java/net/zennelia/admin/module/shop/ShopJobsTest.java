/*
 * Robolectric tests of shop and staff screens, set up through AccountKit: each test gets a server
 * with one registered shop that has been entered. The tests cover printing sync per store, picking
 * a staff member under their shop, and renaming a shop. They wait with AccountKit's await and read
 * the server's shops, stores and printers tables, as well as the shop list that DataManager keeps.
 */
package net.zennelia.admin.module.shop;

import static net.zennelia.admin.module.account.AccountKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.account.AccountKit;
import net.zennelia.admin.module.more.card.shop.ChangeShopNameActivity;
import net.zennelia.admin.module.more.card.shop.ChooseShopActivity;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.StaffResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/** Shops and staff: renaming a shop, its sync print setting, a staff member picked by shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * A new server from AccountKit for each test.
     */
    private StubServer server;
    /**
     * The id of the registered shop in the shops table, used to add stores, staff and printer
     * rows.
     */
    private long shop;

    @Before
    public void setUp() throws Exception {
        server = AccountKit.server();
        AccountKit.accounts(server).register("+33-13712345678", "secret1", "Blue Shop");
        // Looks up the shop id by the name given at registration.
        shop = (Long) server.store.table("shops").first(s -> "Blue Shop".equals(s.get("name"))).get("id");
        AccountKit.enterShop(server, "+33-13712345678", "secret1", "33-13712345678");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aShopsSyncPrintingIsSetFromThePrinterSettings() throws Exception {
        // Adds a second store, "Red Corner", to the same shop.
        AccountKit.accounts(server).addStore(shop, "Red Corner");
        // The store named after the shop, "Blue Shop", which gets the printer below.
        long store = (Long) server.store.table("stores").first(s -> "Blue Shop".equals(s.get("name"))).get("id");
        // a printer of the shop's own that prints without the app (bound on the printer screens)
        server.store.table("printers").insert(Map.of("shop", shop, "store", store, "sn", "P1", "type", "thermal80", "remark", ""));
        // as the printer settings open it
        ShopSelectActivity select = AccountKit.start(ShopSelectActivity.class, new Intent("sync.shipping.only"));
        await(() -> AppLauncher.findText(AccountKit.layout(select), "Red Corner") != null);
        Thread.sleep(850); // the list ignores a tap within 800 ms of the last one
        // The row at position 1 answers with a dialog holding the Printer_sync_closed text, and
        // opens no screen.
        select.list.performItemClick(null, 1, 1);
        assertTrue(AccountKit.dialogText().contains(select.getString(R.string.Printer_sync_closed)));
        Thread.sleep(850);
        // The row at position 0 opens SyncPrintSettingActivity.
        select.list.performItemClick(null, 0, 0);
        SyncPrintSettingActivity setting = (SyncPrintSettingActivity) AccountKit.next(select);
        setting.switcher.setChecked(true);
        // Leaving with the switch on saves the setting and finishes the screen.
        setting.onBackPressed();
        await(setting::isFinishing);
        // The store that has the printer now holds print_shipping_only_sync = 1 on the server.
        assertEquals(1, server.store.table("stores").get(store).get("print_shipping_only_sync"));
        // onResume is called directly so that the list reloads and shows the Print_sync_opened
        // text.
        select.onResume();
        await(() -> AppLauncher.findText(AccountKit.layout(select), select.getString(R.string.Print_sync_opened)) != null);
    }

    @Test
    public void aStaffMemberIsPickedUnderTheirShop() {
        // Adds a staff member "Clerk" under the shop, passing null as the third argument.
        AccountKit.accounts(server).addStaff(shop, "Clerk", null);
        // the shops and staff the main screen keeps in sync
        DataManager data = DataManager.getInstance();
        // DataManager is filled with the shops and staff before the picker is built, because the
        // picker lists them from there.
        data.syncShops(Zennelia.getInstance().user().getShopList(new ParamsBuilder().build()).blockingFirst().getList());
        StaffResponse staff = Zennelia.getInstance().user().syncStaff(new ParamsBuilder().build()).blockingFirst();
        data.onStaffSync(staff.getStaffs(), staff.getAdmins(), staff.getMicroStore(), staff.getProductManager());
        ShopStaffSelectActivity pick = AccountKit.start(ShopStaffSelectActivity.class, new Intent());
        assertNotNull(AppLauncher.findText(AccountKit.layout(pick), "Blue Shop"));
        View clerk = AppLauncher.findText(AccountKit.layout(pick), "Clerk");
        // Climbs from the text to the first ancestor that listens for clicks, which is the staff
        // row.
        while (!clerk.hasOnClickListeners()) {
            clerk = (View) clerk.getParent();
        }
        clerk.performClick();
        // Picking a row sets RESULT_OK and puts the chosen Staff into the result intent under
        // CHOOSE_STAFF.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pick).getResultCode());
        Staff picked = Shadows.shadowOf(pick).getResultIntent().getParcelableExtra(ShopStaffSelectActivity.CHOOSE_STAFF);
        assertEquals("Clerk", picked.getName());
    }

    @Test
    public void aShopIsRenamedFromTheShopList() {
        // the shops the main screen keeps in sync
        DataManager.getInstance().syncShops(Zennelia.getInstance().user().getShopList(new ParamsBuilder().build()).blockingFirst().getList());
        // The shop list is read from DataManager, which was synced on the line above.
        ChooseShopActivity shops = AccountKit.start(ChooseShopActivity.class, new Intent());
        View row = AppLauncher.findText(AccountKit.layout(shops), "Blue Shop");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ChangeShopNameActivity rename = (ChangeShopNameActivity) AccountKit.next(shops);
        rename.editText.setText("Blue Shop Centre");
        // The toolbar's right text saves the new name.
        rename.mDKToolbar.mTvRight.performClick();
        await(rename::isFinishing);
        // A successful rename closes both the rename screen and the shop list.
        assertTrue(shops.isFinishing());
        // The store row whose user is the shop now carries the new name on the server, and
        // DataManager's first shop matches it.
        assertEquals("Blue Shop Centre", server.store.table("stores").first(s -> s.get("user").equals(shop)).get("name"));
        assertEquals("Blue Shop Centre", DataManager.getInstance().getShops().get(0).getName());
    }
}
