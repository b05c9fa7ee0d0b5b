/*
 * Drives GoodsEditActivity under Robolectric against a stub server. Each test fills the goods
 * form, sometimes through the colour, sort, supplier, category, stock warning or picture screens
 * it opens. It then taps the toolbar's right button and reads back what GoodsApi stored for the
 * signed-in user. setUp seeds one colour and a plugin on the server and copies the colours into
 * DataManager before the screen is built. Sub-screens are opened by hand from the intents the form
 * starts, and their result intents are handed back with receiveResult under the same request
 * intent.
 */
package net.zennelia.admin.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.customer.SupplierSelectActivity;
import net.zennelia.admin.module.shop.ShopSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;
import stubserver.SettingApi;
import gm.android.admin.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class GoodsEditTest {
    private GoodsTestKit kit;
    private GoodsEditActivity edit;
    private org.robolectric.android.controller.ActivityController<GoodsEditActivity> screen;

    @Before
    public void setUp() throws Exception {
        kit = GoodsTestKit.signedIn();
        kit.call("user/set_color", Map.of("data", "[{\"op\":\"add\",\"name\":\"Red\"}]"));
        kit.server.area(SettingApi.class).buyPlugin(kit.userKey, 136, 30);   // the extra info plugin: the form shows the stock warning row
        // what the main screen's start syncs: the shop (its settings, plugins and stores) and its colours
        AppLauncher.startup();
        // The colour list is fetched with a blocking call and given to DataManager before the
        // activity is built, so the add-colour screen can list Red.
        DataManager.getInstance().onColorSync(Zennelia.getInstance().user().syncColor(new ParamsBuilder().build()).blockingFirst().getColors());
        // No goods_id extra is passed, so the form starts empty. goodsSavedAgainSaysSo reopens
        // saved goods by passing goods_id instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEditActivity.class).putExtra("goods_group_id", 1L);
        screen = Robolectric.buildActivity(GoodsEditActivity.class, intent).setup();
        edit = screen.get();
        // Lets the work the form started on creation finish before any test touches its views.
        GoodsTestKit.settle();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();   // the screen lets go of what it subscribed to, as when it is left
        // The stub server is stopped only after the screen has been destroyed, so the screen lets
        // go of its subscriptions while the server is still there.
        kit.stop();
    }

    @Test
    public void newGoodsIsSavedWithItsNumberColourAndPrice() throws Exception {
        numberAndPrice("A01");
        addColours(1);

        // The toolbar's right icon saves. settle then waits for the request to reach the stub
        // server before the stored goods are read.
        edit.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();

        List<Map<String, Object>> goods = kit.server.area(GoodsApi.class).goodsOf(kit.userKey);
        assertEquals(1, goods.size());
        assertEquals("A01", goods.get(0).get("item_ref"));
        // The price typed as "12" in numberAndPrice is stored as the string "12".
        assertEquals("12", goods.get(0).get("price"));
        // sku is a list of maps, one per colour row; with one colour added, its first entry
        // carries Red.
        assertEquals("Red", ((Map<?, ?>) ((List<?>) goods.get(0).get("sku")).get(0)).get("color_name"));
    }

    /** Saved goods with a supplier picked, opened again (showing the supplier's name) and saved: the screen says it saved and closes. */
    @Test
    public void goodsSavedAgainSaysSo() throws Exception {
        // The supplier is created on the server first, so the supplier picker can list it.
        kit.call("customer/add", Map.of("name", "Acme Mills", "type", "2"));
        numberAndPrice("A06");
        addColours(1);
        row(R.string.Client_supplierClient).performClick();
        // The picker's intent is kept so its result can later be delivered to the form under this
        // same request.
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
        Activity suppliers = GoodsTestKit.open(SupplierSelectActivity.class, pick);
        GoodsTestKit.settle();
        View supplier = GoodsTestKit.withText(suppliers.findViewById(R.id.lv), "Acme Mills");
        // The text found sits inside the list row, so parents are walked up to the view with id
        // item_content, the row that is clicked to pick the supplier.
        while (supplier.getId() != R.id.item_content) {
            supplier = (View) supplier.getParent();
        }
        supplier.performClick();
        // Hands the picker's result back to the form as if the picker had closed.
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(suppliers).getResultIntent());
        edit.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();
        // String.valueOf turns the id, whatever type the stub server stored it as, into the String
        // passed as goods_id.
        String id = String.valueOf(kit.server.area(GoodsApi.class).goodsOf(kit.userKey).get(0).get("id"));
        GoodsEditActivity again = GoodsTestKit.open(GoodsEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsEditActivity.class).putExtra("goods_id", id));
        GoodsTestKit.settle();
        // The supplier row of the reopened form shows whether the saved supplier was loaded back
        // with its name.
        View shown = GoodsTestKit.row(again.findViewById(R.id.list), R.id.text1, again.getString(R.string.Client_supplierClient));
        assertEquals("Acme Mills", shown.<TextView>findViewById(R.id.text2).getText().toString());
        again.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();
        // Saving goods that already exist is expected to toast "Saved" and finish the screen.
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void goodsWithoutNumberIsRefusedWithTheCodesMessage() throws Exception {
        // Save is pressed on the untouched form, with no goods number typed.
        edit.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();

        assertEquals(edit.getString(R.string.Product_enterNumber), ShadowToast.getTextOfLatestToast());
        // The empty goods list shows that nothing was stored for the refused form.
        assertTrue(kit.server.area(GoodsApi.class).goodsOf(kit.userKey).isEmpty());
    }

    @Test
    public void coloursReorderedOnTheSortScreenAreSavedInThatOrder() throws Exception {
        // Blue is added and the colours synced again, so two colours exist and addColours(2) can
        // pick both.
        kit.call("user/set_color", Map.of("data", "[{\"op\":\"add\",\"name\":\"Blue\"}]"));
        DataManager.getInstance().onColorSync(Zennelia.getInstance().user().syncColor(new ParamsBuilder().build()).blockingFirst().getColors());
        numberAndPrice("A02");
        addColours(2);

        edit.findViewById(R.id.ib_sort).performClick();
        Intent sortIntent = Shadows.shadowOf(edit).getNextStartedActivity();
        Activity sort = GoodsTestKit.open(ColorMoveSortManagementActivity.class, GoodsTestKit.parceled(sortIntent));
        View root = sort.getWindow().getDecorView();   // laid out on a phone-sized window, so the rows can be dragged
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ListView drag = sort.findViewById(R.id.lv_drag);
        // Both names are read before the drag, so the assertion does not depend on which colour
        // the list shows first.
        String first = drag.getChildAt(0).<TextView>findViewById(R.id.et_name).getText().toString();
        String second = drag.getChildAt(1).<TextView>findViewById(R.id.et_name).getText().toString();
        View handle = drag.getChildAt(1).findViewById(R.id.drag_handle);
        // The handle's bounds start in its own coordinates; offsetDescendantRectToMyCoords moves
        // them into the list's, where the touches are dispatched.
        android.graphics.Rect at = new android.graphics.Rect(0, 0, handle.getWidth(), handle.getHeight());
        drag.offsetDescendantRectToMyCoords(handle, at);
        touch(drag, android.view.MotionEvent.ACTION_DOWN, at.centerX(), at.centerY());   // the second row is dragged above the first
        // Moving to one pixel below the first row's top places the dragged second row above it.
        touch(drag, android.view.MotionEvent.ACTION_MOVE, at.centerX(), drag.getChildAt(0).getTop() + 1);
        touch(drag, android.view.MotionEvent.ACTION_UP, at.centerX(), drag.getChildAt(0).getTop() + 1);
        // Leaving by the back button gives the sort screen's result intent, which is then handed
        // to the form.
        gm.android.admin.ViewShown.shown(sort.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left)).performClick();
        Shadows.shadowOf(edit).receiveResult(sortIntent, Activity.RESULT_OK, Shadows.shadowOf(sort).getResultIntent());
        edit.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();

        List<?> sku = (List<?>) kit.server.area(GoodsApi.class).goodsOf(kit.userKey).get(0).get("sku");
        // The order is swapped: the second name read before the drag is now the first sku entry,
        // and the first name is now the second.
        assertEquals(second, ((Map<?, ?>) sku.get(0)).get("color_name"));
        assertEquals(first, ((Map<?, ?>) sku.get(1)).get("color_name"));
    }

    @Test
    public void categoryPickedOnTheCategorySearchIsSaved() throws Exception {
        // Shirts is the only category, so it is row 0 of the search list and get(0) in the
        // assertion.
        kit.call("user/set_attr", Map.of("type", "category", "data", "[{\"op\":\"add\",\"name\":\"Shirts\"}]"));
        // what the main screen's start syncs: the shop's categories
        DataManager.getInstance().onCategoriesSync(Zennelia.getInstance().user()
                .syncCategories(new ParamsBuilder().put("type", "[\"category\"]").build()).blockingFirst().getList().get("category"), "category");
        numberAndPrice("A03");
        addColours(1);
        row(R.string.Product_goodsCategory).performClick();
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
        Activity search = GoodsTestKit.open(GoodCategorySearchActivity.class, pick);
        GoodsTestKit.settle();
        ListView list = search.findViewById(com.solriro.common.R.id.lv);
        // getView(0, null, list) builds a fresh view for the first row, and clicking its
        // item_content picks that category without the list being laid out.
        list.getAdapter().getView(0, null, list).findViewById(com.solriro.common.R.id.item_content).performClick();
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(search).getResultIntent());
        edit.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();

        // The id DataManager holds for Shirts is compared, as a String, with the cat_id the server
        // stored.
        String shirts = String.valueOf(DataManager.getInstance().getCategories("category").get(0).getId());
        assertEquals(shirts, kit.server.area(GoodsApi.class).goodsOf(kit.userKey).get(0).get("cat_id"));
    }

    @Test
    public void stockWarningSetOnTheFormWarnsOfTheGoodsLowStock() throws Exception {
        numberAndPrice("A04");
        addColours(1);
        row(R.string.Product_stockWaring).performClick();
        // The stock warning row first opens a shop picker. next follows the activity each screen
        // starts, from the form to the picker and on to the warning settings.
        Activity shops = GoodsTestKit.next(edit, ShopSelectActivity.class);
        StockWarnSettingActivity warn = (StockWarnSettingActivity) GoodsTestKit.next(shops, StockWarnSettingActivity.class);
        // The warning is switched on with a threshold of 5, and leaving by the back button hands
        // the setting to the form before the save.
        warn.<CompoundButton>findViewById(R.id.sc_stock).setChecked(true);
        warn.<EditText>findViewById(R.id.et_stock).setText("5");
        gm.android.admin.ViewShown.shown(warn.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left)).performClick();
        edit.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();

        String warned = kit.call("goods/get_by_order", Map.of("order", "stock_warn"));
        // list_num counts the goods the server returns for the stock_warn order; 1 means the one
        // saved goods carries the warning.
        assertEquals(1, JsonParser.parseString(warned).getAsJsonObject().get("list_num").getAsInt());
    }

    @Test
    public void picturesAddedOnTheMultiImageScreenAreSavedWithTheColour() throws Exception {
        numberAndPrice("A05");
        addColours(1);
        ((RadioButton) edit.<ViewGroup>findViewById(R.id.tabs).getChildAt(1)).setChecked(true);   // the stock tab
        View root = edit.getWindow().getDecorView();   // laid out on a phone-sized window, so the stock page binds its rows
        for (int pass = 0; pass < 2; pass++) {   // the page's rows appear once the pager has measured its page
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // Long-pressing the stock page's picture shows a dialog; its item 2 opens the
        // multi-picture screen.
        edit.findViewById(R.id.pages).findViewById(R.id.image).performLongClick();
        Shadows.shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);   // many pictures
        MultiImageActivity multi = (MultiImageActivity) GoodsTestKit.next(edit, MultiImageActivity.class);

        // Read-storage permission is granted before the add button is pressed, so choosing the
        // album can go on to start the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        multi.findViewById(R.id.dk_toolbar).findViewById(R.id.tv_right).performClick();
        Shadows.shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);   // from the album
        Intent album = Shadows.shadowOf(multi).getNextStartedActivity();
        // Two three-byte files are written to the cache directory and returned as file URIs under
        // Matisse's selection extra, as the album picker's result.
        java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<>();
        for (String name : new String[]{"front.png", "back.png"}) {
            java.io.File file = new java.io.File(multi.getCacheDir(), name);
            java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
            picked.add(android.net.Uri.fromFile(file));
        }
        Shadows.shadowOf(multi).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        // Leaving the multi-picture screen carries both pictures back to the form, and settle lets
        // that finish before the save.
        multi.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left).performClick();
        GoodsTestKit.settle();
        edit.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();

        Map<?, ?> sku = (Map<?, ?>) ((List<?>) kit.server.area(GoodsApi.class).goodsOf(kit.userKey).get(0).get("sku")).get(0);
        // Both picked files end up in the imgs list of the first sku.
        assertEquals(2, ((List<?>) sku.get("imgs")).size());
    }

    /** Types the goods number and its sale price, as a new goods needs. */
    private void numberAndPrice(String number) throws Exception {
        // The goods number is typed straight into its row's edit text, while the sale price row
        // opens a dialog.
        row(R.string.Option_Book_goodsNumber).<EditText>findViewById(R.id.edit_text).setText(number);
        row(R.string.Producr_salePrice).performClick();
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        // The price is typed into an EditText found in the dialog and confirmed, so every goods
        // saved through this helper is priced 12.
        GoodsTestKit.find(price.getWindow().getDecorView(), EditText.class).setText("12");
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GoodsTestKit.settle();
    }

    /** Picks the shop's first colours on the add-colour screen. */
    private void addColours(int count) {
        // Each pass below clicks the first child of a fresh view for row i, so the first count
        // colours are picked in list order.
        edit.findViewById(R.id.btn_add_color).performClick();
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
        Activity colors = GoodsTestKit.open(GoodsEditAddColorActivity.class, pick);
        ListView list = colors.findViewById(com.solriro.common.R.id.lv);
        for (int i = 0; i < count; i++) {
            ((ViewGroup) list.getAdapter().getView(i, null, list).findViewById(com.solriro.common.R.id.item_content)).getChildAt(0).performClick();
        }
        // Pressing back on the add-colour screen gives its result intent, which is then delivered
        // to the form under the original pick intent.
        colors.onBackPressed();
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(colors).getResultIntent());
    }

    /**
     * Sends one touch at (x, y) in v's coordinates with down and event times of 0, then recycles
     * the event once it has been dispatched.
     */
    private static void touch(View v, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The row of the form whose label is the given text. */
    private View row(int label) {
        // Rows of the single-goods form are matched by their text1 label.
        return GoodsTestKit.row(edit.findViewById(R.id.list), R.id.text1, edit.getString(label));
    }
}
