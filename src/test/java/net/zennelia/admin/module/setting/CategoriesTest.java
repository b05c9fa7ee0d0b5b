package net.zennelia.admin.module.setting;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.setting.adapter.CategoryAddConfig;
import net.zennelia.admin.widget.treeview.TreeNode;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Category1688V2Response;

import org.robolectric.RuntimeEnvironment;

import stubserver.SettingApi;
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

    /**
     * Product creation's 1688 category tree shows the 1688 categories the shop tied its own to:
     * the category screen it opens there brings the shop's categories, each with its 1688 category.
     */
    @Test
    public void productCreationTreeShowsTheTiedCategory() {
        SettingApi settings = server.area(SettingApi.class);
        settings.add1688Category(10166, "Clothing", 0);
        settings.add1688Category(201, "Shirts", 10166);
        settings.add1688Category(202, "Coats", 10166);
        // the picture search plugin gives the category screen its 1688 tab
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("id", 199).put("status", 1).build()).blockingFirst();
        AppLauncher.startup();
        // as the category screen saves a category picked in the 1688 tree
        Zennelia.getInstance().user().saveCategories(new ParamsBuilder().put("type", "m_category").put("cat_order", "[\"a\"]")
                .put("data", "[{\"op\":\"add\",\"name\":\"Shirts\",\"order_alias\":\"a\",\"desc\":{\"1688\":\"201\"}}]").build())
                .blockingFirst();

        // as a goods of the picture search is put on sale: the tree to pick its category from
        CategoryAddConfig config = new CategoryAddConfig();
        config.setSelectMode(1);
        config.setList(new java.util.ArrayList<>(List.of(new Category(-1L, "Shirt"))));
        CategoryAdd1688Activity tree = Robolectric.buildActivity(CategoryAdd1688Activity.class, new Intent(
                RuntimeEnvironment.getApplication(), CategoryAdd1688Activity.class).putExtra("category_1688_data", config)).setup().get();
        SettingTestKit.await(() -> tree.mTvSubItemHint.getText().length() > 0);   // its first load: none of the shop's yet
        tree.findViewById(gm.android.admin.R.id.tv_add_category_1688).performClick();
        CategoryManagementActivity screen = (CategoryManagementActivity) AppLauncher.topActivity(tree);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        SettingTestKit.await(() -> !screen.swipeLayout.isRefreshing());
        screen.mDKToolbar.findViewById(gm.android.admin.R.id.iv_left).performClick();   // back to the tree
        // the tree the screen shows: the tied 1688 category under its parent, the other pruned
        SettingTestKit.await(() -> !tree.getRoot().getChildren().isEmpty());
        List<TreeNode> leaves = tree.getRoot().getChildren().get(0).getChildren();
        assertEquals(1, leaves.size());
        assertEquals("Shirts", ((Category1688V2Response.Data) leaves.get(0).getValue()).getName());
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(tree), "Clothing") != null);
    }

    /** The 1688 tree's search (category settings, new 1688 category): only its match takes room, the rows it hides none. */
    @Test
    public void treeSearchListsOnlyItsMatches() {
        SettingApi settings = server.area(SettingApi.class);
        settings.add1688Category(10166, "Clothing", 0);
        settings.add1688Category(201, "Shirts", 10166);
        settings.add1688Category(202, "Coats", 10166);
        CategoryAddConfig config = new CategoryAddConfig();
        config.setList(new java.util.ArrayList<>());
        CategoryAdd1688Activity tree = Robolectric.buildActivity(CategoryAdd1688Activity.class, new Intent(
                RuntimeEnvironment.getApplication(), CategoryAdd1688Activity.class).putExtra("category_1688_data", config)).setup().get();
        SettingTestKit.await(() -> !tree.getRoot().getChildren().isEmpty());
        tree.mSearch.setText("Coats");
        RecyclerView rows = SettingTestKit.find(SettingTestKit.layout(tree), RecyclerView.class);
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getHeight() > 0) {
                shown.add(((TextView) rows.getChildAt(i).findViewById(gm.android.admin.R.id.node_name_view)).getText().toString());
            }
        }
        assertEquals(List.of("Coats<Clothing"), shown);
    }
}
