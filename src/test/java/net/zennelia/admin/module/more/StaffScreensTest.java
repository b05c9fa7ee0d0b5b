/*
 * Drives the staff screens as the More page would open them, against a stub server started fresh
 * for each test and stopped after it. setUp signs a new shop's owner in, adds a member named Alice
 * and binds her to a second registered account. Each test opens a screen through MoreTestKit.route
 * with the route and params the More page sends, taps its views, and then polls with
 * MainTestKit.await. It waits either for the screen's own state or for Alice's record to change.
 * Assertions then read the saved fields off that record or off the latest toast.
 */
package net.zennelia.admin.module.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import android.app.AlertDialog;
import android.widget.TextView;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.MainTestKit;
import net.zennelia.lib.core.bean.Staff;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import stubserver.AccountApi;
import stubserver.CustomerApi;
import stubserver.MoreApi;
import stubserver.Replies;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/** The staff screens the More page opens: the list, a member's rights, work time, document days, performance. */
@RunWith(RobolectricTestRunner.class)
public class StaffScreensTest {
    private StubServer server;
    private long shop;
    /**
     * The tests await fields on this map changing as the screens save, so they rely on it being
     * the stub store's own record for Alice rather than a copy.
     */
    private Map<String, Object> alice;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        shop = MoreTestKit.signIn(server);
        alice = server.area(MoreApi.class).addStaff(shop, "Alice", 2);
        // Binding Alice to an account of her own gives the unbind step something to clear;
        // listsStaffKeepsRightsAndUnbinds asserts this key is null afterwards.
        alice.put("account", server.area(AccountApi.class).register("5550102", "secret2", "Her shop").get("id"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list groups the members by shop; a right switched on is kept; unbinding frees the member, not the owner. */
    @Test
    public void listsStaffKeepsRightsAndUnbinds() {
        StaffManageActivity list = MoreTestKit.route("/staff_management", Map.of(), StaffManageActivity.class);
        // The list is filled only once DataManager holds the one member, so the row texts are read
        // after that, not straight after the route.
        MainTestKit.await(() -> DataManager.getInstance().getStaffs().size() == 1);
        View rows = MoreTestKit.layout(list);
        assertNotNull(AppLauncher.findText(rows, "Shop 5550101"));
        assertNotNull(AppLauncher.findText(rows, "Alice"));

        StaffActivity detail = open(DataManager.getInstance().getStaffs().get(0));
        // The switch sits beside the right's label in the same row, so the label's parent is the
        // row that holds R.id.switcher.
        View purchase = (View) AppLauncher.findText(detail.powerList, detail.getString(R.string.Option_manage_allowGetGoods)).getParent();
        purchase.findViewById(R.id.switcher).performClick();
        // The stub stores the switched-on right as the string "1", not a number or boolean.
        MainTestKit.await(() -> "1".equals(alice.get("purchase")));
        detail.btnUnbind.performClick();
        MainTestKit.await(detail::isFinishing);
        assertNull(alice.get("account"));

        // The owner comes from DataManager's admins, not its staff list, and opening it must
        // neither unbind nor finish the screen.
        Staff owner = DataManager.getInstance().getAdmins().get(0);
        StaffActivity own = open(owner);
        own.btnUnbind.performClick();
        MainTestKit.await(() -> "The shop's owner cannot be unbound".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(own.isFinishing());
    }

    /** Work time switched on, then Saturday added on the workday screen: both are saved for the member. */
    @Test
    public void savesWorkTimeAndWorkdays() {
        // The screen starts with work time switched off (status 0), so the first click switches it
        // on.
        StaffWorkTimeActivity work = MoreTestKit.route("/staff_work_time",
                Map.of("staffId", alice.get("id"), "work_time", "{\"status\":0}"), StaffWorkTimeActivity.class);
        work.mStaffWorkSwitcher.performClick();
        // Switching on saves a default week that has Monday but no Saturday, which the next
        // assertion checks before Saturday is picked.
        MainTestKit.await(() -> alice.get("work_time") != null && ((Map<?, ?>) alice.get("work_time")).get("weekday1") != null);
        assertNull(((Map<?, ?>) alice.get("work_time")).get("weekday6"));
        work.mWorkDay.performClick();
        StaffWorkTimeWorkdayActivity days = MoreTestKit.started(work, StaffWorkTimeWorkdayActivity.class);
        MoreTestKit.click(days, "Saturday");
        // Saturday's save is awaited only after the workday screen is finished, so the test does
        // not require the save while that screen is still open.
        days.finish();
        MainTestKit.await(() -> ((Map<?, ?>) alice.get("work_time")).get("weekday6") != null);
    }

    /** The days of documents a member may see are kept; what is not a number is refused with the server's word. */
    @Test
    public void keepsDocumentDays() throws InterruptedException {
        StaffCheckOrderActivity days = MoreTestKit.route("/staff_check_list_day", Map.of("staffId", alice.get("id")),
                StaffCheckOrderActivity.class);
        // Text that is not a whole number must be refused, with the server's message shown as a
        // toast and nothing saved.
        days.editText.setText("3 days");
        days.toolbar.mIvRight.performClick();
        MainTestKit.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The days are a whole number", ShadowToast.getTextOfLatestToast());
        days.editText.setText("30");
        Thread.sleep(250); // the toolbar lets one tap through each 200 ms
        days.toolbar.mIvRight.performClick();
        MainTestKit.await(days::isFinishing);
        // The stub keeps the accepted days as the string "30".
        assertEquals("30", alice.get("view_doc_days"));
    }

    /** A member's sales since the last clearing; clearing starts them again from nothing. */
    @Test
    public void clearsPerformance() {
        // Bob is a customer of this shop; the sale of 3 goods for 120 is then credited to Alice by
        // setting staff_id on the stored document.
        Map<String, Object> bob = server.store.table("customers").insert(Replies.map("shop", shop, "name", "Bob", "type", 1));
        Map<String, Object> sale = server.area(CustomerApi.class).addDocument((Long) bob.get("id"), 1, new BigDecimal("120"),
                List.of(Replies.map("goods_id", 0, "quantity", 3)));
        sale.put("staff_id", alice.get("id"));
        ClearStaffPerformanceActivity clear = MoreTestKit.route("/staff_clear_performance", Map.of("staffId", alice.get("id")),
                ClearStaffPerformanceActivity.class);
        // amount gives -1 for empty text, so this wait cannot pass before the screen has filled in
        // the total.
        MainTestKit.await(() -> amount(clear.mTotalPrice) == 120);
        assertEquals(3, amount(clear.mTotalGoods), 0);
        // Clearing asks for confirmation first; the latest dialog's positive button is the
        // confirm.
        clear.btClear.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainTestKit.await(() -> amount(clear.mTotalPrice) == 0);
        // Clearing stamps commission_time on the member, and sales are counted from then, which is
        // why the total drops to 0.
        assertNotNull(alice.get("commission_time"));
    }

    /**
     * Returns -1 while the view is still empty, so a screen that has not loaded never reads as 0
     * or as any real amount.
     */
    private static double amount(TextView view) {
        return view.getText().length() == 0 ? -1 : Double.parseDouble(view.getText().toString());
    }

    /**
     * Opens a member's rights screen directly with the Staff as the "staffModify" extra. It waits
     * until the rights list has rows or is not visible, which covers a member whose list is
     * hidden, such as the owner.
     */
    private StaffActivity open(Staff staff) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffActivity.class).putExtra("staffModify", staff);
        StaffActivity detail = Robolectric.buildActivity(StaffActivity.class, intent).setup().get();
        MainTestKit.await(() -> detail.powerList.getChildCount() > 0 || detail.powerList.getVisibility() != View.VISIBLE);
        return detail;
    }
}
