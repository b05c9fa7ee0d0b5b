/*
 * Walks from the template settings list to a 110 mm receipt, then to its copies and into the first
 * copy's own settings, and checks what the receipt saves. Before the list opens, a thermal110
 * printer is inserted into the stub store for the first shop and store. Each screen after the
 * first is got from the activity the one before it started. The copy screen's edits reach the
 * copies list when it closes, and the copies reach the receipt as an event. The receipt's save is
 * then read back from the receipt_templates table.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.zennelia.admin.R;
import net.zennelia.admin.module.setting.TemplateSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubserver.StubServer;

/** A printed copy's own template settings (name, shop info), from a 110 mm receipt's copies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerPrintCopyTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        CustomerTestKit.startup(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Climbs from a found text view to the nearest ancestor with a click listener and taps it; the
     * templates list's rows are reached this way.
     */
    private static void click(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The window laid out, as the list of templates is drawn once its rows came. */
    private static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact measure specs of 480 and 4000 match the class's qualifiers. Measuring and laying
        // out the decor view lets the list create its rows so findText can see them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return root;
    }

    /** The first copy renamed and set to show the shop's info: the receipt saved keeps both. */
    @Test
    public void setsACopysTemplate() {
        // The first shop and store in the stub store give the ids the new printer is tied to.
        long shop = (Long) server.store.table("shops").all().get(0).get("id");
        long store = (Long) server.store.table("stores").all().get(0).get("id");
        server.store.table("printers").insert(Map.of("shop", shop, "store", store, "sn", "P2", "type", "thermal110", "remark", ""));
        TemplateSettingActivity templates = Robolectric.buildActivity(TemplateSettingActivity.class).setup().get();
        // layout runs again on each check, so rows that arrived since the last check are drawn
        // before the text is searched for.
        CustomerTestKit.await(() -> CustomerTestKit.findText(layout(templates), "110 mm receipt") != null);
        click(CustomerTestKit.findText(layout(templates), "110 mm receipt"));
        Activity detail = CustomerTestKit.next(templates);
        // The test waits for the content view to turn visible before tapping the copies row.
        CustomerTestKit.await(() -> detail.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.layout_printer_num).performClick();
        Activity copies = CustomerTestKit.next(detail);
        ListView list = copies.findViewById(R.id.list);
        // The first copy's default name is the page-number string plus " 1"; the copy screen's
        // name field is expected to hold the same text.
        String first = copies.getString(R.string.Option_printPageNumber) + " 1";
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, first) != null);
        CustomerTestKit.clickRow(list, first);
        // The copy screen is built from the intent the copies list started. Its controller is kept
        // so the screen can be closed step by step.
        ActivityController<PrintTempSettingActivity> copy = Robolectric.buildActivity(PrintTempSettingActivity.class,
                Shadows.shadowOf(copies).getNextStartedActivity()).setup();
        assertEquals(first, ((EditText) copy.get().findViewById(R.id.et_name)).getText().toString());
        ((EditText) copy.get().findViewById(R.id.et_name)).setText("Customer copy");
        ((SwitchCompat) copy.get().findViewById(R.id.sc_shop)).setChecked(true);
        // finish and then pause, stop and destroy take the copy screen through closing; the new
        // name then turns up in the copies list, which the next wait checks.
        copy.get().finish();
        copy.pause().stop().destroy();
        CustomerTestKit.await(() -> CustomerTestKit.findText(list, "Customer copy") != null);
        copies.onBackPressed();
        ShadowLooper.idleMainLooper(); // the copies reach the receipt as an event
        // Tapping save makes the detail screen finish, and the wait on that comes before the store
        // is read.
        detail.findViewById(R.id.tv_right).performClick();
        CustomerTestKit.await(detail::isFinishing);
        // print_rounds is turned into a string and parsed as a JSON array; element 0 is the first
        // copy.
        Map<?, ?> info = (Map<?, ?>) server.store.table("receipt_templates").all().get(0).get("info");
        JsonObject round = JsonParser.parseString(String.valueOf(info.get("print_rounds"))).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Customer copy", round.get("name").getAsString());
        // The saved flag checked is show_qrcode, expected to be 1 for the copy whose sc_shop
        // switch was turned on.
        assertEquals(1, round.get("show_qrcode").getAsInt());
    }
}
