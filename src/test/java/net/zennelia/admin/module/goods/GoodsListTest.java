/*
 * Drives the main screen's goods tab against a stub server. Goods are added through API calls
 * before MainActivity is built with the first.launch action, and each test waits until the list
 * shows them. It then reads the row texts, filters through the GoodsFragment found among the
 * activity's fragments, or works the long-press menu. The main screen is built only inside each
 * test, so tearDown destroys it only when a test got that far.
 */
package net.zennelia.admin.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SettingApi;

/** The goods tab of the main screen: the shop's goods with their price and stock, filtered by the drawer. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    private GoodsTestKit kit;
    private org.robolectric.android.controller.ActivityController<MainActivity> screen;

    @Before
    public void setUp() throws Exception {
        kit = GoodsTestKit.signedIn();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();   // the main screen leaves DataManager's listeners, as when it closes
        }
        kit.stop();
    }

    @Test
    public void goodsTabListsTheGoodsAndTheDrawersCategoryNarrowsThem() throws Exception {
        String added = kit.call("user/set_attr", Map.of("type", "category", "data", "[{\"op\":\"add\",\"name\":\"Shirts\"}]"));
        // The id of Shirts is read from set_attr's reply and used as both the category and the
        // cat_id filter value.
        String shirts = JsonParser.parseString(added).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        // A01's two sizes hold 5 and 2, so its row is expected to show 7. B02 has no category and
        // is the goods the filter must hide.
        kit.call("goods/add", Map.of("item_ref", "A01", "price", "12", "cat_id", shirts,
                "sku", "[{\"color_id\":1,\"color_name\":\"Red\",\"size_name\":\"S\",\"num_0\":5},{\"color_id\":1,\"color_name\":\"Red\",\"size_name\":\"M\",\"num_0\":2}]"));
        kit.call("goods/add", Map.of("item_ref", "B02", "price", "9", "sku", "[{\"color_id\":1,\"color_name\":\"Red\",\"num_0\":1}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("first.launch");
        screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = screen.get();
        View list = main.findViewById(R.id.recycler_view);
        MainTestKit.await(() -> GoodsTestKit.texts(list).contains("B02"));
        List<String> shown = GoodsTestKit.texts(gm.android.admin.AppLauncher.layout(list));   // room for both rows
        // "12.00" is the price 12 shown with two decimals.
        assertTrue(shown.containsAll(List.of("A01", "12.00", "7")));

        // The category is handed to the tab directly, as the drawer's choice would be.
        goodsTab(main).onFilterChange(Map.of("category", shirts, "cat_id", shirts), false);
        // Waiting for B02 to go and then finding A01 shows the list was narrowed, not emptied.
        MainTestKit.await(() -> !GoodsTestKit.texts(list).contains("B02"));
        assertTrue(GoodsTestKit.texts(list).contains("A01"));
    }

    /** Unshelving a recommended goods that the server no longer has: the server refuses it, and the goods stays recommended. */
    @Test
    public void unshelvingTheServerRefusesLeavesTheGoodsRecommended() throws Exception {
        kit.server.area(SettingApi.class).buyPlugin(kit.userKey, 128, 30);   // the shelf plugin: the long press offers unshelving
        // hot "1" adds the goods as recommended, and its id is read from the reply so the goods
        // can be deleted later.
        String id = GoodsTestKit.field(kit.call("goods/add", Map.of("item_ref", "A01", "price", "12", "hot", "1",
                "sku", "[{\"color_id\":1,\"color_name\":\"Red\",\"num_0\":5}]")), "id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("first.launch");
        screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = screen.get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        MainTestKit.await(() -> GoodsTestKit.texts(list).contains("A01"));
        kit.call("goods/del", Map.of("id", id));   // removed meanwhile, from another device

        GoodsTestKit.row(list, R.id.item_ref, "A01").performLongClick();
        // idleMainLooper runs the posted work so the popup menu exists before it is read.
        ShadowLooper.idleMainLooper();
        ListView menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Item 1 of the popup is unshelving, and clicking it sends the request the server refuses.
        assertEquals(main.getString(R.string.Product_downShelf), menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);
        GoodsTestKit.settle();

        // Pressing again reopens the menu; item 0 still offering cancel_recommend shows the goods
        // kept its recommended state.
        GoodsTestKit.row(list, R.id.item_ref, "A01").performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.cancel_recommend), menu.getAdapter().getItem(0));
    }

    private static GoodsFragment goodsTab(MainActivity main) {
        // Searches the fragments the main screen's manager holds; if no goods tab is among them,
        // the AssertionError fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsFragment) {
                return (GoodsFragment) f;
            }
        }
        throw new AssertionError("no goods tab");
    }
}
