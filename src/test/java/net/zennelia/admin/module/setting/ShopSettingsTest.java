package net.zennelia.admin.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;

import net.zennelia.admin.core.DataManager;
import net.zennelia.lib.core.bean.Plugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;
import gm.android.admin.AppLauncher;

/** Settings kept on the server and read back by the screens that show them. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {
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

    private JsonObject pluginSetting(int id) {
        return ((com.google.gson.JsonElement) pluginRow(id).get("setting")).getAsJsonObject();
    }

    /** The switch in the row whose title is this text. */
    private static SwitchCompat switchOf(View root, String title) {
        ViewGroup row = (ViewGroup) AppLauncher.findText(root, title).getParent().getParent();
        return row.findViewById(gm.android.admin.R.id.switcher);
    }

    /** A new shop's customer discounts open on their four levels, none discounted. */
    @Test
    public void customerDiscountsOpenOnTheirFourLevels() {
        CustomerPriceSettingActivity screen = Robolectric.buildActivity(CustomerPriceSettingActivity.class).setup().get();
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(screen), "Option plug client discount") != null);
        SettingTestKit.click(AppLauncher.findText(screen.getWindow().getDecorView(), "Option plug client discount"));
        String discounts = screen.getString(gm.android.admin.R.string.customer_discounts_setting);
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(screen), discounts) != null);
        SettingTestKit.click(AppLauncher.findText(screen.getWindow().getDecorView(), discounts));
        DiscountSettingActivity levels = Robolectric.buildActivity(DiscountSettingActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(screen.getString(gm.android.admin.R.string.Product_noDiscount), levels.discountD.getHint().toString());
    }

    @Test
    public void orderControlIsKeptAndReadBack() {
        PlaceOrderControlActivity screen = Robolectric.buildActivity(PlaceOrderControlActivity.class).setup().get();
        switchOf(SettingTestKit.layout(screen), "Option billing manage").performClick();
        screen.mDKToolbar.getRightTextView().performClick();
        SettingTestKit.await(screen::isFinishing);
        assertEquals("1", pluginSetting(189).get("order_control").getAsString());

        // on a device that had it off, the settings screen's sync brings the server's value
        Plugin local = DataManager.getInstance().getPlugin(189);
        local.getSetting().getAsJsonObject().addProperty("order_control", "0");
        DataManager.getInstance().setPlugin(189, local);
        Robolectric.buildActivity(SettingActivity.class).setup();
        SettingTestKit.await(() -> DataManager.getInstance().getPlugin(189).getSetting().getAsJsonObject().get("order_control").getAsInt() == 1);
        PlaceOrderControlActivity again = Robolectric.buildActivity(PlaceOrderControlActivity.class).setup().get();
        assertTrue(switchOf(SettingTestKit.layout(again), "Option billing manage").isChecked());
    }

    /** The return control's default stock is kept, and the screen shows it again as it writes it (two decimals). */
    @Test
    public void returnControlDefaultStockReadsBack() {
        ReturnControlActivity screen = Robolectric.buildActivity(ReturnControlActivity.class).setup().get();
        screen.switcherStock.performClick();
        screen.etStock.setText("3");
        screen.mDKToolbar.getRightTextView().performClick();
        SettingTestKit.await(screen::isFinishing);
        assertEquals("3", pluginSetting(178).get("goods_warehouse_num").getAsString());

        ReturnControlActivity again = Robolectric.buildActivity(ReturnControlActivity.class).setup().get();
        assertTrue(again.switcherStock.isChecked());
        assertEquals("3.00", again.etStock.getText().toString());
    }

    /** The order tags screen has a field a tag slot; a tag typed in the first is kept for the shop. */
    @Test
    public void anOrderTagIsTypedAndKept() {
        OrderTagSettingActivity screen = Robolectric.buildActivity(OrderTagSettingActivity.class).setup().get();
        android.widget.ListView slots = SettingTestKit.layout(screen).findViewById(gm.android.admin.R.id.list);
        ((android.widget.EditText) slots.getChildAt(0).findViewById(gm.android.admin.R.id.tv_tag)).setText("Urgent");
        SettingTestKit.tap(screen.findViewById(gm.android.admin.R.id.dk_toolbar).findViewById(gm.android.admin.R.id.iv_right));
        SettingTestKit.await(screen::isFinishing);
        assertEquals("Urgent", pluginSetting(124).get("1").getAsString());
    }

    /** Free plugins switch on from the plugin list; the paid replenishment tool is refused, not bought. */
    @Test
    public void pluginListSwitchesOnFreePluginsOnly() {
        PluginsManageActivity screen = Robolectric.buildActivity(PluginsManageActivity.class).setup().get();
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(screen), "Sizes") != null);
        enableButtonOf(screen, "Sizes").performClick();
        SettingTestKit.await(() -> Integer.valueOf(1).equals(pluginRow(158).get("status")));

        enableButtonOf(screen, "Replenishment tool").performClick();
        SettingTestKit.await(() -> "This plugin is not bought".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, pluginRow(191).get("status"));
    }

    /** The flow tags show each tag on its own row under the tip; an edited tag is kept in its place. */
    @Test
    public void flowTagsAreEditedInTheirPlace() {
        pluginRow(182).put("setting", com.google.gson.JsonParser.parseString("{\"1\":\"Rent\",\"2\":\"Wages\"}"));
        Robolectric.buildActivity(SettingActivity.class).setup();
        SettingTestKit.await(() -> DataManager.getInstance().getPlugin(182).getSetting().getAsJsonObject().size() == 2);
        FlowTagSettingActivity screen = Robolectric.buildActivity(FlowTagSettingActivity.class).setup().get();
        AppLauncher.findText(SettingTestKit.layout(screen), "Rent").setText("Rent and water");
        // the row hands its text over a moment later (throttled), before the save is tapped
        SettingTestKit.tap(screen.mDKToolbar.findViewById(gm.android.admin.R.id.iv_right));
        SettingTestKit.await(screen::isFinishing);
        assertEquals("{\"1\":\"Rent and water\",\"2\":\"Wages\"}", pluginSetting(182).toString());
    }

    private Map<String, Object> pluginRow(int id) {
        return server.store.table("shop_plugins").first(r -> r.get("plugin").equals(id));
    }

    private static View enableButtonOf(PluginsManageActivity screen, String name) {
        return ((View) AppLauncher.findText(SettingTestKit.layout(screen), name).getParent())
                .findViewById(gm.android.admin.R.id.btn_enabled);
    }
}
