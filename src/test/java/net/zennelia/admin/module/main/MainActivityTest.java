package net.zennelia.admin.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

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

    /** After login the main screen asks for its startup data and shows its tabs. */
    @Test
    public void opensWithItsTabsAfterStartup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("first.launch");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        MainTestKit.await(() -> tabs.getTabCount() == 4);
        assertNotNull(MainTestKit.findText(tabs, "Goods"));
        assertNotNull(MainTestKit.findText(tabs, "More"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
