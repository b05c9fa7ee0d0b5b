package net.zennelia.admin.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import net.zennelia.admin.core.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import gm.android.admin.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        SettingTestKit.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A plugin off on the server is offered to switch on; once on, its tile opens its screen. */
    @Test
    public void switchesPluginOnAndOpensIt() {
        // the screen syncs the plugins on resume; a tap before that answer lands is undone by it
        boolean[] synced = {false};
        DataManager.OnDataSyncListener sync = new DataManager.OnDataSyncListener() {
            @Override
            public void onPluginSync(int size) {
                synced[0] = true;
            }
        };
        DataManager.getInstance().addListener(sync);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingTestKit.await(() -> synced[0]);
        DataManager.getInstance().removeListener(sync);
        View tile = AppLauncher.findText(SettingTestKit.layout(activity), "Flow tags");
        assertNotNull(tile);
        SettingTestKit.click(tile);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingTestKit.await(() -> DataManager.getInstance().isPluginEnable(182));
        SettingTestKit.await(() -> server.store.table("shop_plugins").first(p -> p.get("plugin").equals(182)).get("status").equals(1));
        activity.onPluginClick(DataManager.getInstance().getPlugin(182));
        assertEquals(FlowTagSettingActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
