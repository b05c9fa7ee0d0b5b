/*
 * Robolectric tests that drive the printer screens against a stub server. Each test starts its own
 * server, signs a shop in through SettingTestKit, and then walks from screen to screen by clicking
 * the views that show given texts. After each step that sends a request, the test waits on the
 * looper for the answer and then checks the server's tables. Sign-in has to run before any screen
 * is built, because the screens send their requests with the keys it stores.
 */
package net.zennelia.admin.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import gm.android.admin.AppLauncher;
import stubserver.SettingApi;
import stubserver.StubServer;

/** Cloud printers: bound from the printer settings, listed by shop, unbound. */
@RunWith(RobolectricTestRunner.class)
public class PrinterScreensTest {
    /**
     * A new server for each test; the assertions read its store tables directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port, and signIn points the app at the server's
        // base URL.
        server = StubServer.start(0);
        SettingTestKit.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bindsListsAndUnbindsAPrinter() {
        // Registers a device under the serial that is typed into the bind screen below, with its
        // printer type.
        server.area(SettingApi.class).addPrinterDevice("P80001", "thermal80");
        // the settings screen asks for location (to read the Wi-Fi name); granted here
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() takes the activity through create, start and resume, so its views are ready to
        // be found and clicked.
        PrinterSettingActivity settings = Robolectric.buildActivity(PrinterSettingActivity.class).setup().get();
        SettingTestKit.click(AppLauncher.findText(SettingTestKit.layout(settings), "Option printer"));
        PrinterMachineActivity printers = (PrinterMachineActivity) AppLauncher.topActivity(settings);
        // The toolbar's right icon on the printer list opens the shop chooser.
        printers.mDKToolbar.findViewById(gm.android.admin.R.id.iv_right).performClick();
        Activity shops = AppLauncher.topActivity(printers);
        // "Test shop" is the shop name that SettingTestKit.signIn registers.
        SettingTestKit.click(AppLauncher.findText(SettingTestKit.layout(shops), "Test shop"));
        BindPrinterActivity bind = (BindPrinterActivity) AppLauncher.topActivity(shops);
        bind.et_PrinterNum.setText("P80001");
        bind.tv_Bind.performClick();
        // A finished bind starts the next screen, so the test waits for a started activity before
        // it counts the rows in the printers table.
        SettingTestKit.await(() -> Shadows.shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(1, server.store.table("printers").all().size());

        // The screen started from the bind screen is the printer list, which should show the new
        // serial under its shop.
        PrinterMachineActivity list = (PrinterMachineActivity) AppLauncher.topActivity(bind);
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(list), "P80001") != null);
        assertNotNull(AppLauncher.findText(list.getWindow().getDecorView(), "Test shop"));

        SettingTestKit.click(AppLauncher.findText(list.getWindow().getDecorView(), "P80001"));
        // Unbinding takes two dialogs: the row's dialog with its unbind button, and then the
        // confirming AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(gm.android.admin.R.id.tv_unbind).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits until the row leaves the list, and only then checks that the printers
        // table is empty.
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(list), "P80001") == null);
        assertTrue(server.store.table("printers").all().isEmpty());
    }

    /** A shop's receipt template, chosen from the shops that have a printer, edited and kept. */
    @Test
    public void editsAShopsReceiptTemplate() {
        // An 80 mm printer makes its shop appear under the "80 mm receipt" template.
        editReceipt("thermal80", "80 mm receipt");
    }

    /** The 110 mm template sends its rounds as JSON, "null" when none were set; it reopens all the same. */
    @Test
    public void aWideReceiptTemplateReopens() {
        // The same flow with a 110 mm printer, which the template screen lists as "110 mm
        // receipt".
        editReceipt("thermal110", "110 mm receipt");
    }

    /**
     * Inserts the printer row straight into the store, so that the template screen lists a shop
     * with a printer. The helper then saves one edited line and reopens the same template to read
     * that line back.
     */
    private void editReceipt(String printerType, String receipt) {
        // Takes the first row of the shops table and of the stores table, which the registration
        // in signIn creates.
        long shop = (Long) server.store.table("shops").all().get(0).get("id");
        long store = (Long) server.store.table("stores").all().get(0).get("id");
        server.store.table("printers").insert(Map.of("shop", shop, "store", store, "sn", "P1", "type", printerType, "remark", ""));
        TemplateSettingActivity templates = Robolectric.buildActivity(TemplateSettingActivity.class).setup().get();
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(templates), receipt) != null);
        SettingTestKit.click(AppLauncher.findText(templates.getWindow().getDecorView(), receipt));
        TemplateDetailActivity detail = (TemplateDetailActivity) AppLauncher.topActivity(templates);
        // The detail view's content becomes visible once the template has loaded, so the line can
        // only be edited after that.
        SettingTestKit.await(() -> detail.content.getVisibility() == View.VISIBLE);
        detail.etLine1.setText("Thank you");
        detail.mDKToolbar.getRightTextView().performClick();
        // Saving closes the detail screen, so finishing marks the end of the save.
        SettingTestKit.await(detail::isFinishing);

        // A new activity is built from the first one's intent, so the field is filled from what
        // the server kept and not from the old view.
        TemplateDetailActivity again = Robolectric.buildActivity(TemplateDetailActivity.class, detail.getIntent()).setup().get();
        SettingTestKit.await(() -> again.content.getVisibility() == View.VISIBLE);
        assertEquals("Thank you", again.etLine1.getText().toString());
    }
}
