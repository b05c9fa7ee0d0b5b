/*
 * Drives a document's web page through its toolbar menu under Robolectric, against a stub server
 * that ShopData seeds with one coat product and one customer. Each test opens the document with
 * open(), which starts the main screen, taps the row in the finance list and builds NWebActivity
 * from the intent that tap launched. menu() then taps the toolbar and one popup item and returns
 * any new dialog, and pickPrinter runs PrinterActivity and hands its answer back to the page.
 * ShopData.settle() follows each action so server replies land before the checks. Results are read
 * both from the server's store tables and from the page, fetched again through shownPage.
 */
package net.zennelia.admin.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import gm.android.admin.AppLauncher;

import mbanje.kurt.fabbutton.FabButton;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.analysis.ShopData;
import net.zennelia.admin.module.finance.FinanceFragment;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.finance.order.OrderItemHolder;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubserver.SettingApi;

/**
 * A document opened from the finance tab's list, and the actions of its page's menu: each kept on
 * stubs/server and shown on the page it reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentActionsTest {
    /**
     * The stub shop and its server for one test, built fresh in setUp and stopped in tearDown.
     */
    private ShopData data;
    /**
     * The goods row made in setUp, passed to every document as its line item.
     */
    private Map<String, Object> coat;
    /**
     * Customer id used by every document these tests create.
     */
    private long ann;

    @Before
    public void setUp() throws Exception {
        data = new ShopData();
        // Makes the X5 WebView wrap the platform WebView, so shownPage can cast web.getView() to
        // android.webkit.WebView and ask its shadow for the last loaded URL.
        QbSdk.forceSysWebView();
        // The goods must exist before any document is made, since each document refers to this
        // row.
        coat = data.goods("C1", "Coats", "30", 10);
        ann = data.customer("Ann");
    }

    @After
    public void tearDown() {
        // As an @After method this runs even when a test fails, so no stub server outlives its
        // test.
        data.server.stop();
    }

    /** Tags from the shop's order tags: kept as their slots, named on the page; a remark kept and shown the same way. */
    @Test
    public void tagAndRemark() throws Exception {
        // Called first so the shop's plugin rows are in the store before one is looked up and
        // changed below.
        data.server.area(SettingApi.class).pluginList(data.shop);
        // The setting maps tag slots to names, and slot 2 is blank; the dialog should list only
        // Urgent and Wholesale, so list position 1 picks slot "3".
        data.server.store.table("shop_plugins").first(p -> p.get("plugin").equals(124))
                .put("setting", JsonParser.parseString("{\"1\":\"Urgent\",\"2\":\"\",\"3\":\"Wholesale\"}"));
        Map<String, Object> sale = data.document(ann, 1, coat, 3, "50");
        NWebActivity page = open(sale);
        AlertDialog tags = (AlertDialog) menu(page, R.id.doc_tag);
        // Two entries: the blank slot is left out of the list.
        assertEquals(2, tags.getListView().getCount());
        // Position 1 is the second listed tag, Wholesale.
        tags.getListView().performItemClick(null, 1, 1);
        tags.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShopData.settle();
        // The document keeps the slot key "3", not the name; the page turns it back into
        // "Wholesale".
        assertEquals("3", sale.get("tag"));
        assertTrue(shownPage(page), shownPage(page).contains("Tags: Wholesale"));
        // Once a change is saved, the page gives RESULT_OK to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        AlertDialog remark = (AlertDialog) menu(page, R.id.doc_remark);
        AppLauncher.editText(remark.getWindow().getDecorView()).setText("Deliver on Monday");
        remark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShopData.settle();
        assertEquals("Deliver on Monday", sale.get("remark"));
        assertTrue(shownPage(page).contains("Remark: Deliver on Monday"));
    }

    /** A new day for the document, from the date picker; its time of day stays. */
    @Test
    public void reDate() throws Exception {
        Map<String, Object> sale = data.document(ann, 1, coat, 3, "50");
        // The map from data.document is the stored row, so reading ctime again after the change
        // shows the server's new value.
        long before = ((Number) sale.get("ctime")).longValue();
        NWebActivity page = open(sale);
        DatePickerDialog picker = (DatePickerDialog) menu(page, R.id.doc_time);
        // DatePicker months count from zero, so month 0 is January and the page should show
        // 2024-01-15.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShopData.settle();
        assertTrue(shownPage(page), shownPage(page).contains("Date: 2024-01-15"));
        // Only the remainder modulo 60 is compared: if ctime left 37 before, the new ctime must
        // also leave 37.
        assertEquals(before % 60, ((Number) sale.get("ctime")).longValue() % 60);
    }

    /** Refused with no printer (the presenter's 6040: choose another); printed once the shop has one. */
    @Test
    public void printRefusedWithoutPrinterThenPrinted() throws Exception {
        Map<String, Object> sale = data.document(ann, 1, coat, 3, "50");
        NWebActivity page = open(sale);
        // With no printer, print opens no dialog and starts the printer picker instead, so the
        // return value is ignored.
        menu(page, R.id.doc_print);
        // The picker runs for a shop with no printers, and the page refuses the answer it gets
        // back.
        pickPrinter(page);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.Order_printError), ((android.widget.TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // The refusal happens before any job reaches the server.
        assertTrue(data.server.store.table("print_jobs").all().isEmpty());

        // The printer row is filed under the first staff member's store, or under the shop id when
        // that row has no store key.
        Object store = data.server.store.table("staff").all().get(0).getOrDefault("store", data.shop);
        data.server.store.table("printers").insert(Map.of("shop", data.shop, "store", store, "sn", "P1", "type", "thermal80", "remark", ""));
        // The positive button starts the printer picker again, and the pickPrinter call that
        // follows handles that second start.
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShopData.settle();
        pickPrinter(page);
        List<Map<String, Object>> jobs = data.server.store.table("print_jobs").all();
        assertEquals(1, jobs.size());
        assertEquals("P1", jobs.get(0).get("sn"));
        // The job's params carry the document id as a string.
        assertEquals(String.valueOf(sale.get("id")), ((Map<?, ?>) jobs.get(0).get("params")).get("id"));
        assertEquals(page.getString(R.string.Client_print_printSuccess), ShadowToast.getTextOfLatestToast());
    }

    /** The shop's receipt set to two copies: the print counts its next copy down and prints it. */
    @Test
    public void printWithTwoCopiesPrintsTheNextCopy() throws Exception {
        Object store = data.server.store.table("staff").all().get(0).getOrDefault("store", data.shop);
        data.server.store.table("printers").insert(Map.of("shop", data.shop, "store", store, "sn", "P1", "type", "thermal80", "remark", ""));
        // blockingFirst waits until the setting is saved, so the page opened next already prints
        // two copies.
        Zennelia.getInstance().user().setTemplateDetail(new ParamsBuilder().put("print_num", 2)   // as the receipt's template screen saves it
                .put("shop_id", String.valueOf(store)).put("printer_type", 1).build()).blockingFirst();
        NWebActivity page = open(data.document(ann, 1, coat, 3, "50"));
        menu(page, R.id.doc_print);
        pickPrinter(page);
        // After the first copy only one job exists, and the countdown dialog stands in for the
        // second.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrintDialog);
        assertEquals(1, data.server.store.table("print_jobs").all().size());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);   // the next copy's countdown runs out
        ShopData.settle();
        List<Map<String, Object>> jobs = data.server.store.table("print_jobs").all();
        assertEquals(2, jobs.size());
        // Jobs keep the order they were made in, so index 1 is the copy sent when the countdown
        // ended.
        assertEquals("1", ((Map<?, ?>) jobs.get(1).get("params")).get("print_times"));
        assertEquals(page.getString(R.string.Client_print_printSuccess), ShadowToast.getTextOfLatestToast());
    }

    /** The next copy's five-second countdown: its ring starts empty and is half full halfway. */
    @Test
    public void nextCopyCountdownRingFillsFromEmpty() throws Exception {
        Object store = data.server.store.table("staff").all().get(0).getOrDefault("store", data.shop);
        data.server.store.table("printers").insert(Map.of("shop", data.shop, "store", store, "sn", "P1", "type", "thermal80", "remark", ""));
        Zennelia.getInstance().user().setTemplateDetail(new ParamsBuilder().put("print_num", 2)
                .put("shop_id", String.valueOf(store)).put("printer_type", 1).build()).blockingFirst();
        NWebActivity page = open(data.document(ann, 1, coat, 3, "50"));
        menu(page, R.id.doc_print);
        pickPrinter(page);
        // The countdown ring is the FabButton inside the PrintDialog that the print just showed.
        FabButton ring = ShadowDialog.getLatestDialog().findViewById(R.id.determinate);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 100 ms into the countdown the progress is under 10, so the ring fills up from empty
        // rather than emptying from full.
        assertTrue(ring.getProgress() < 10);
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        // After 2500 ms in all, half of the five-second countdown, the ring should read 50, within
        // 5.
        assertEquals(50, ring.getProgress(), 5);
    }

    /** The shipping order with no printer bound: the same choose/set-printer dialog, nothing printed. */
    @Test
    public void shippingOrderWithoutPrinterAsksForOne() throws Exception {
        NWebActivity page = open(data.document(ann, 1, coat, 3, "50"));
        // The shipping order takes the same route through the printer picker as the plain print.
        menu(page, R.id.doc_print_shipping);
        pickPrinter(page);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.Order_printError), ((android.widget.TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // The neutral button, labelled set printer, offers a way to bind one.
        assertEquals(page.getString(R.string.Option_setPrinter), refused.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertTrue(data.server.store.table("print_jobs").all().isEmpty());
    }

    /** The chosen printer gone from the shop before the print: the server's refusal is shown, nothing printed. */
    @Test
    public void printOnAPrinterGoneSaysWhy() throws Exception {
        Map<String, Object> sale = data.document(ann, 1, coat, 3, "50");
        Object store = data.server.store.table("staff").all().get(0).getOrDefault("store", data.shop);
        Map<String, Object> p1 = data.server.store.table("printers").insert(Map.of("shop", data.shop, "store", store, "sn", "P1", "type", "thermal80", "remark", ""));
        NWebActivity page = open(sale);
        menu(page, R.id.doc_print);
        // The picker is run by hand here, not through pickPrinter, so the printer can be deleted
        // between the picker's answer and the page receiving it.
        Intent toPrinter = started(page, PrinterActivity.class);
        Activity printer = Robolectric.buildActivity(PrinterActivity.class, toPrinter).setup().get();
        ShopData.settle();
        // The row the picker chose is removed, so the print request names a printer the shop no
        // longer has.
        data.server.store.table("printers").delete((Long) p1.get("id"));
        shadowOf(page).receiveResult(toPrinter, shadowOf(printer).getResultCode(), shadowOf(printer).getResultIntent());
        ShopData.settle();
        // The toast shows the server's own refusal text.
        assertEquals("The printer is offline", ShadowToast.getTextOfLatestToast());
        assertTrue(data.server.store.table("print_jobs").all().isEmpty());
    }

    /** Shared as a picture: the shared copy's picture on the share board. */
    @Test
    public void share() throws Exception {
        Map<String, Object> sale = data.document(ann, 1, coat, 3, "50");
        NWebActivity page = open(sale);
        menu(page, R.id.doc_share_picture);
        // Settled twice: the share board becomes the latest dialog only after both passes.
        ShopData.settle();
        ShopData.settle();
        // This board is a framework AlertDialog, not the appcompat one the other actions show.
        android.app.AlertDialog board = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // The board lists two share targets.
        assertEquals(2, board.getListView().getCount());
    }

    /** A reservation (type 6) completed, then its completion cancelled; the menu offers what applies. */
    @Test
    public void reservationCompleteAndCancel() throws Exception {
        // Type 6 makes the document a reservation, so the menu offers the reservation items.
        Map<String, Object> presell = data.document(ann, 6, coat, 3, "50");
        NWebActivity page = open(presell);
        menu(page, R.id.doc_reserve_complete);
        ShopData.settle();
        // The stored row itself is read, so 1 means the server recorded the completion.
        assertEquals(1, presell.get("reserve_complete"));
        assertEquals("The reservation is complete", ShadowToast.getTextOfLatestToast());
        assertTrue(shownPage(page).contains("Reservation complete"));

        menu(page, R.id.doc_reserve_cancel);
        ShopData.settle();
        // Cancelling sets the same field back to 0.
        assertEquals(0, presell.get("reserve_complete"));
        assertTrue(shownPage(page).contains("Reservation open"));
        ((DKToolbar) page.findViewById(R.id.dk_toolbar)).getMIvRight().performClick();
        // The menu is opened again: once the completion is cancelled, the cancel item is hidden.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.doc_reserve_cancel).isVisible());
    }

    // ---------------------------------------------------------------- the finance tab and the page

    /** The finance tab's list on the main screen, the document's row tapped, its page opened. */
    private NWebActivity open(Map<String, Object> doc) throws Exception {
        // A fresh main screen is built for each document; settling lets the finance list load from
        // the server.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopData.settle();
        RecyclerView list = orders(main).getView().findViewById(R.id.list);
        // RecyclerView creates child rows only after measure and layout; without them
        // getChildCount would be 0 and nothing would be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only order rows are tapped, skipping any other row kind in the list.
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof OrderItemHolder) {
                list.getChildAt(i).performClick();
            }
        }
        // The first NWebActivity start is taken, and the next line checks that it is this
        // document's.
        Intent intent = started(main, NWebActivity.class);
        // The page is told which document to show through the order_id extra, holding the id as a
        // string.
        assertEquals(String.valueOf(doc.get("id")), intent.getStringExtra("order_id"));
        NWebActivity page = Robolectric.buildActivity(NWebActivity.class, intent).setup().get();
        ShopData.settle();
        return page;
    }

    /** The next screen of that class the activity started for a result (a permission request may come first). */
    private static Intent started(Activity from, Class<?> type) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /**
     * Returns the OrderFragment that is a child of the main screen's FinanceFragment, looking only
     * two levels deep.
     */
    private static Fragment orders(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FinanceFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof OrderFragment) {
                        return c;
                    }
                }
            }
        }
        // Reached when no finance tab or no document list is found.
        throw new AssertionError("no document list");
    }

    /** Taps the toolbar's menu and the item (shown for this document); the dialog it opened, if any. */
    private static android.app.Dialog menu(NWebActivity page, int item) throws Exception {
        // The latest dialog before the tap is kept so that an action opening no dialog, such as
        // print, returns null instead of an older dialog.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        ((DKToolbar) page.findViewById(R.id.dk_toolbar)).getMIvRight().performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(item).isVisible());
        popup.getMenu().performIdentifierAction(item, 0);
        ShopData.settle();
        android.app.Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : after;
    }

    /** The printer picker the page started, run, and its answer handed back. */
    private static void pickPrinter(NWebActivity page) throws Exception {
        Intent toPrinter = started(page, PrinterActivity.class);
        Activity printer = Robolectric.buildActivity(PrinterActivity.class, toPrinter).setup().get();
        ShopData.settle();
        shadowOf(page).receiveResult(toPrinter, shadowOf(printer).getResultCode(), shadowOf(printer).getResultIntent());
        ShopData.settle();
    }

    /** The page the web view shows now, as the server answers it. */
    private static String shownPage(Activity page) throws Exception {
        WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

}
