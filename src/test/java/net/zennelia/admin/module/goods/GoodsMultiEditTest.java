/*
 * Checks GoodsMultiEditActivity, the screen that edits many goods at once. setUp stores two goods
 * and one category on the stub server, syncs the category into DataManager, and opens the screen
 * for all goods. Each test sets fields on the form and saves with the toolbar's right button. It
 * then checks every stored goods, or counts them through a server query.
 */
package net.zennelia.admin.module.goods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;

import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.shop.ShopSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GoodsApi;

@RunWith(RobolectricTestRunner.class)
public class GoodsMultiEditTest {
    /**
     * One Red row with num_0 of 3, shared by both goods.
     */
    private static final String SKU = "[{\"color_id\":1,\"color_name\":\"Red\",\"num_0\":3}]";
    private GoodsTestKit kit;
    private GoodsMultiEditActivity multi;

    @Before
    public void setUp() throws Exception {
        kit = GoodsTestKit.signedIn();
        kit.call("user/set_attr", Map.of("type", "category", "data", "[{\"op\":\"add\",\"name\":\"Shirts\"}]"));
        kit.call("goods/add", Map.of("item_ref", "A01", "price", "10", "sku", SKU));
        kit.call("goods/add", Map.of("item_ref", "B02", "price", "11", "sku", SKU));
        // what the main screen's start syncs: the shop's categories
        DataManager.getInstance().onCategoriesSync(Zennelia.getInstance().user()
                .syncCategories(new ParamsBuilder().put("type", "[\"category\"]").build()).blockingFirst().getList().get("category"), "category");
        // as the goods list opens it for all goods, none left out
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsMultiEditActivity.class)
                .putExtra("title", "2").putExtra("num", 2).putExtra("params", "{\"select_all\":true,\"ids\":[]}");
        // The extras choose all goods: select_all is true with an empty ids list, and num is 2 for
        // the two goods stored above.
        multi = GoodsTestKit.open(GoodsMultiEditActivity.class, intent);
    }

    @After
    public void tearDown() {
        kit.stop();   // destroys the screens opened, as when they are left
    }

    @Test
    public void chosenCategoryAndPriceAreSetOnEveryGoods() throws Exception {
        row(R.string.Product_goodsCategory).performClick();
        AlertDialog categories = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the category dialog is Shirts, the only category synced.
        Shadows.shadowOf(categories.getListView()).performItemClick(0);
        row(R.string.Producr_salePrice).performClick();
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        GoodsTestKit.find(price.getWindow().getDecorView(), EditText.class).setText("20");
        // The typed price of 20 is confirmed before the save, as on the single-goods form.
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GoodsTestKit.settle();

        gm.android.admin.ViewShown.shown(multi.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right)).performClick();
        GoodsTestKit.settle();

        String shirts = String.valueOf(DataManager.getInstance().getCategories("category").get(0).getId());
        for (Map<String, Object> goods : kit.server.area(GoodsApi.class).goodsOf(kit.userKey)) {
            assertEquals(shirts, goods.get("cat_id"));
            // The multi edit is checked on price_1, stored as "20.0" from the typed 20, not on the
            // price field the goods were added with.
            assertEquals("20.0", goods.get("price_1"));
        }
    }

    @Test
    public void stockWarningSetForAllGoodsWarnsOfTheirLowStock() throws Exception {
        row(R.string.Product_stockWaring).performClick();
        // The stock warning row opens the shop picker first, and from there the warning settings.
        Activity shops = GoodsTestKit.next(multi, ShopSelectActivity.class);
        GoodsTestKit.settle();
        StockWarnSettingActivity warn = (StockWarnSettingActivity) GoodsTestKit.next(shops, StockWarnSettingActivity.class);
        warn.<CompoundButton>findViewById(R.id.sc_stock).setChecked(true);
        warn.<EditText>findViewById(R.id.et_stock).setText("5");
        // The warning is turned on at 5, and leaving the settings screen returns it to the form.
        gm.android.admin.ViewShown.shown(warn.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_left)).performClick();
        GoodsTestKit.settle();
        multi.findViewById(R.id.dk_toolbar).findViewById(R.id.iv_right).performClick();
        GoodsTestKit.settle();

        String warned = kit.call("goods/get_by_order", Map.of("order", "stock_warn"));
        // Both goods hold 3 in stock, under the 5 set here, and list_num 2 shows the warning
        // reached both.
        assertEquals(2, JsonParser.parseString(warned).getAsJsonObject().get("list_num").getAsInt());
    }

    /** The row of the form whose label is the given text. */
    private View row(int label) {
        // Rows of this form are matched by their title view rather than the single form's text1.
        return GoodsTestKit.row(multi.findViewById(R.id.list), R.id.title, multi.getString(label));
    }
}
