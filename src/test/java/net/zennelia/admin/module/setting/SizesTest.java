/*
 * A Robolectric test of the sizes plugin against a stub server. Setup switches plugin 158 on in
 * the server's table and syncs the plugins into DataManager, so the size screens treat the plugin
 * as enabled. The test goes from the size list to group editing and then to size search. There it
 * adds a size through a dialog, picks that size, and hands it back to save a group, checking the
 * server's size_library and size_groups tables.
 */
package net.zennelia.admin.module.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import gm.android.admin.AppLauncher;
import stubserver.StubServer;

/** Sizes: added to the shop's size library (upper-cased), picked into a size group, saved. */
@RunWith(RobolectricTestRunner.class)
public class SizesTest {
    /**
     * A new server for each test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        SettingTestKit.signIn(server);
        // the shop has switched the sizes plugin on (see ShopSettingsTest)
        server.store.table("shop_plugins").first(p -> p.get("plugin").equals(158)).put("status", 1);
        // The status is set before this sync, so the enabled plugin reaches DataManager before any
        // size screen is built.
        DataManager.getInstance().onPluginSync(Zennelia.getInstance().plugin().syncPlugins(new ParamsBuilder().build()).blockingFirst().getPlugins());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addsASizeAndSavesAGroup() {
        SizeManageActivity manage = Robolectric.buildActivity(SizeManageActivity.class).setup().get();
        // The toolbar's right icon on the size list opens the group editor.
        manage.mDKToolbar.findViewById(gm.android.admin.R.id.iv_right).performClick();
        SizeEditActivity edit = (SizeEditActivity) startedFrom(manage);
        edit.mTvSelectSize.performClick();
        SizeAddSearchActivity search = (SizeAddSearchActivity) startedFrom(edit);
        // Lays the search screen out before its controls are clicked.
        SettingTestKit.layout(search);
        search.relativeLayout.getChildAt(0).performClick();   // Modify: shows the add button
        // The second control in edit mode opens a dialog to add a size.
        search.relativeLayout.getChildAt(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Lowercase "xl" is typed, and the server keeps it as "XL", as the next assertion checks.
        SettingTestKit.find(dialog.getWindow().getDecorView(), EditText.class).setText("xl");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SettingTestKit.await(() -> !server.store.table("size_library").all().isEmpty());
        assertEquals("XL", server.store.table("size_library").all().get(0).get("name"));

        // The new size shows as "XL(0)" once the list has reloaded.
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(search), "XL(0)") != null);
        // Clicked again, the second control picks the new size.
        search.relativeLayout.getChildAt(1).performClick();
        search.onBackPressed();   // leaves edit mode
        search.onBackPressed();   // hands the picked sizes back
        // Returns RESULT_OK with no data to the group editor, for the search screen the editor
        // started for a result.
        Shadows.shadowOf(edit).receiveResult(Shadows.shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        edit.mDKToolbar.getRightTextView().performClick();
        SettingTestKit.await(edit::isFinishing);
        // The saved group holds one list containing only "XL".
        assertEquals(List.of(List.of("XL")), server.store.table("size_groups").all().get(0).get("list"));
    }

    private static Activity startedFrom(Activity from) {
        return AppLauncher.topActivity(from);
    }
}
