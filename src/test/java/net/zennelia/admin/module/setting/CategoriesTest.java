package net.zennelia.admin.module.setting;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/** Goods categories: created and renamed on the category screen, kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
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

    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SettingTestKit.find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private List<Map<String, Object>> categories() {
        return server.store.table("attributes").where(a -> "category".equals(a.get("type")));
    }

    @Test
    public void createsAndRenamesACategory() {
        CategoryManagementActivity screen = Robolectric.buildActivity(CategoryManagementActivity.class,
                new Intent().setAction("net.zennelia.admin.goods_category_management")).setup().get();
        // the screen's first load, which onCreate posts 100 ms later, ends before the edits begin
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        SettingTestKit.await(() -> !screen.swipeLayout.isRefreshing());
        screen.mDKToolbar.getRightTextView().performClick();       // edit
        screen.mDKToolbar.findViewById(gm.android.admin.R.id.iv_left).performClick();   // new
        answer("Coats");
        SettingTestKit.tap(screen.mDKToolbar.getRightTextView());       // save
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(screen), "Coats(0)") != null);
        assertEquals("Coats", categories().get(0).get("name"));

        SettingTestKit.tap(screen.mDKToolbar.getRightTextView());
        android.view.View row = AppLauncher.findText(SettingTestKit.layout(screen), "Coats");
        int at = screen.lvDrag.getPositionForView(row);
        screen.lvDrag.performItemClick(row, at, at);
        answer("Jackets");
        SettingTestKit.tap(screen.mDKToolbar.getRightTextView());
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(screen), "Jackets(0)") != null);
        assertEquals("Jackets", categories().get(0).get("name"));
    }
}
