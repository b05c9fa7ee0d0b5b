/*
 * Robolectric tests of the main settings screen, each against a new stub server with a shop signed
 * in. They cover switching a plugin on from its tile, choosing a language pack that the server
 * serves, and opening the colour list. The tests wait on the looper for server answers and read
 * both the shared DataManager and the server's tables.
 */
package net.zennelia.admin.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

import com.zennelia.multilanguage.manager.LanguageManager;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.goods.GoodsEditAddColorActivity;
import net.zennelia.admin.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.LanguageApi;
import stubserver.StubServer;
import gm.android.admin.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Started anew for each test; the plugin assertions read its shop_plugins table.
     */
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
        // A one-element array lets the anonymous listener set a flag that the lambda in the wait
        // below can read.
        DataManager.OnDataSyncListener sync = new DataManager.OnDataSyncListener() {
            @Override
            public void onPluginSync(int size) {
                synced[0] = true;
            }
        };
        // The listener is added before the activity is built, so the sync that the screen starts
        // on resume cannot be missed.
        DataManager.getInstance().addListener(sync);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingTestKit.await(() -> synced[0]);
        // Taken off once the first sync has arrived, so the shared DataManager does not keep this
        // test's listener.
        DataManager.getInstance().removeListener(sync);
        View tile = AppLauncher.findText(SettingTestKit.layout(activity), "Flow tags");
        assertNotNull(tile);
        SettingTestKit.click(tile);
        // Tapping the tile of a plugin that is off shows a confirm dialog, and its positive button
        // asks to switch the plugin on.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test first waits for DataManager to see plugin 182 as enabled, then for the server's
        // row to hold status 1.
        SettingTestKit.await(() -> DataManager.getInstance().isPluginEnable(182));
        SettingTestKit.await(() -> server.store.table("shop_plugins").first(p -> p.get("plugin").equals(182)).get("status").equals(1));
        // Calls the click handler directly with the enabled plugin, and expects the flow tag
        // settings screen to start.
        activity.onPluginClick(DataManager.getInstance().getPlugin(182));
        assertEquals(FlowTagSettingActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The settings' language tile: English is downloaded from the server, and the app restarts showing its texts, English still ticked. */
    @Test
    public void languageChosenShowsItsPack() {
        // Publishes an English pack with two keys; the second key is the label of the language
        // tile.
        server.area(LanguageApi.class).publish("1", "en", Map.of("option_installWXTip", "Install WeChat first", "Option_languageSet", "Language"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingTestKit.click(AppLauncher.findText(SettingTestKit.layout(settings), "Option language set"));
        Activity languages = AppLauncher.topActivity(settings);
        SettingTestKit.click(AppLauncher.findText(SettingTestKit.layout(languages), "English"));
        // Choosing a language closes the list and starts MainActivity, which is how the app
        // restarts.
        SettingTestKit.await(languages::isFinishing);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(languages).getNextStartedActivity().getComponent().getClassName());
        // LanguageManager now answers with the text from the downloaded pack.
        assertEquals("Install WeChat first", LanguageManager.getString("option_installWXTip"));
        // A newly built settings screen shows the tile label taken from the pack, "Language",
        // instead of its built-in text.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(AppLauncher.findText(SettingTestKit.layout(again), "Language"));
        languages = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        View english = AppLauncher.findText(SettingTestKit.layout(languages), "English");
        // The tick is a sibling of the "English" text in the same row, so it is looked up through
        // the text's parent.
        assertEquals(View.VISIBLE, ((View) english.getParent()).findViewById(R.id.item_checked).getVisibility());
    }

    /** Over 25 colours, the colours tile opens the colour list, its title white on the black bar. */
    @Test
    public void colourManagerTitleReadsOnItsBar() {
        // Builds a JSON array of 26 add operations: i = 0 gives [{"op":"add","name":"Colour 0"},
        // each later entry is prefixed with a comma, and the closing bracket is added when the
        // parameter is put.
        StringBuilder adds = new StringBuilder();
        for (int i = 0; i < 26; i++) {
            adds.append(i == 0 ? "[" : ",").append("{\"op\":\"add\",\"name\":\"Colour ").append(i).append("\"}");
        }
        // Saves the colours through the app's own request and hands the returned list to
        // DataManager, just as a colour sync would.
        DataManager.getInstance().onColorSync(Zennelia.getInstance().user().saveColor(new ParamsBuilder()
                .put("data", adds + "]").build()).blockingFirst().getColors());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingTestKit.click(AppLauncher.findText(SettingTestKit.layout(settings), settings.getString(R.string.Option_Colors)));
        Activity colours = AppLauncher.topActivity(settings);
        // The colours tile opens GoodsEditAddColorActivity, and its title text must be white.
        assertEquals(GoodsEditAddColorActivity.class, colours.getClass());
        assertEquals(Color.WHITE, AppLauncher.findText(SettingTestKit.layout(colours), settings.getString(R.string.Option_Colors)).getCurrentTextColor());
    }
}
