package net.zennelia.admin.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MainApi;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        MainTestKit.signIn(server, "5550101");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * After login the main screen shows its tabs, takes the user's settings from the startup call
     * and offers the newer release the server has.
     */
    @Test
    public void opensWithItsTabsAndOffersTheNewRelease() {
        server.area(MainApi.class).publish("2.30.0", "Faster search", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("first.launch");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        MainTestKit.await(() -> tabs.getTabCount() == 4 && ShadowDialog.getLatestDialog() != null);
        for (String label : new String[]{"Goods", "Customers", "Orders", "More"}) {
            assertNotNull(label, AppLauncher.findText(tabs, label));
        }
        assertEquals("Shop 5550101", DataManager.getInstance().getEnvironment().getShopName());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster search", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
    }

    /** A required release can't be put off: its dialog stays until the update, with no "later". */
    @Test
    public void aRequiredReleaseCannotBePutOff() {
        server.area(MainApi.class).publish("2.30.0", "Security fix", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        MainTestKit.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Security fix", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        assertFalse(((ShadowDialog) Shadow.extract(update)).isCancelable());
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
