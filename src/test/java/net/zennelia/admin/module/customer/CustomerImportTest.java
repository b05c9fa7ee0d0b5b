/*
 * Runs the import of customers from the device's contacts from start to end, against a stub
 * server. A content provider registered under the contacts authority serves two fixed contacts.
 * setUp grants the contact permissions so the screens can read them without asking. The test
 * enters through the customer tab's address-book choice and ticks one contact on the address-book
 * screen. It presses import, saves on the import screen, then checks that the server holds that
 * one customer with its number cleaned.
 */
package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubserver.StubServer;

/** Importing customers from the phone's contacts, as the customer tab's add button offers it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class CustomerImportTest {
    private StubServer server;

    /** The phone's address book: two contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the projection asked for, and rows fill them by
            // position: name first, then number. A projection with other than two columns makes
            // addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The spaces in this number let the test check that they are dropped before saving.
            cursor.addRow(new Object[]{"Carol Jones", "138 0013 8005"});
            cursor.addRow(new Object[]{"Dan Brown", "13800138006"});
            return cursor;
        }

        /**
         * Type lookups and writes return null or 0; only query supplies data.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        CustomerTestKit.signIn(server);
        CustomerTestKit.startup(server);
        DataManager.getInstance().setClientSpinnerType(0);
        // Registers the provider under the contacts authority, so the app's contact queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granted in advance, so no permission prompt stops the screen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Add, then the address book: the contact ticked is imported as a customer with its number. */
    @Test
    public void importsAContact() {
        CustomerFragment tab = CustomerTestKit.customerTab();
        Activity main = tab.requireActivity();
        // the add button's "Address book" choice (the shop's group comes from the Flutter side, not run here)
        tab.toAddressBook(1L, "Shop");
        // Runs main-thread tasks due within the next 400 ms, which lets the address-book screen
        // start.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The one-slot array lets the lambda hand back the activity it found.
        Activity[] book = new Activity[1];
        CustomerTestKit.await(() -> (book[0] = gm.android.admin.AppLauncher.topActivity(main)) instanceof CustomerImportAddressBookActivity);
        ListView contacts = book[0].findViewById(R.id.lv);
        CustomerTestKit.await(() -> CustomerTestKit.findText(contacts, "Carol Jones") != null);
        View row = CustomerTestKit.findText(contacts, "Carol Jones");
        // Climbs from the name's text to the first ancestor with a click listener, which is the
        // row that ticks.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The import button's text carries the count of contacts ticked, here (1).
        CustomerTestKit.findText(book[0].getWindow().getDecorView(), main.getString(R.string.Client_import) + "(1)").performClick();
        ShadowLooper.idleMainLooper();
        CustomerImportActivity importer = (CustomerImportActivity) CustomerTestKit.next(book[0]);
        gm.android.admin.ViewShown.shown(importer.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right)).performClick();
        CustomerTestKit.await(importer::isFinishing);
        Map<String, Object> saved = server.store.table("customers").first(c -> "Carol Jones".equals(c.get("name")));
        // Saved with the spaces of 138 0013 8005 dropped.
        assertEquals("13800138005", saved.get("phone"));
        // No level is picked, and the customer is stored with vip "1".
        assertEquals("1", saved.get("vip"));
        // Only Carol was ticked, so Dan is not imported.
        assertEquals(1, server.store.table("customers").all().size());
    }
}
