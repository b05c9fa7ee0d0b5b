package net.zennelia.admin.module.flutter.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import gm.android.admin.AppLauncher;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        MainTestKit.signIn(server, "5550181");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The More tab's inventory check entry (the page's openPage call, as the Flutter side makes
     * it): the shop picker passes the only shop on, and the Flutter container opens the inventory
     * check page with that shop's id and name.
     */
    @Test
    public void theInventoryCheckEntryOpensTheFlutterPageForTheShop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("first.launch");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MainTestKit.await(() -> "Shop 5550181".equals(DataManager.getInstance().getEnvironment().getShopName()));

        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }
        FlutterBoost.instance().router().openContainer(main, FlutterProtocol.ROUTER_NATIVE_INVENTORY_CHECK.getProtocol(),
                new HashMap<>(), 0, null);
        Activity shown = AppLauncher.topActivity(main);

        FlutterContainerActivity container = (FlutterContainerActivity) shown;
        assertEquals(FlutterProtocol.FLUTTER_TYPE_INVENTORY_CHECK.getProtocol(), container.getContainerUrl());
        Map<String, Object> params = container.getContainerUrlParams();
        assertEquals("0", params.get("shop_id"));
        assertEquals("Shop 5550181", params.get("shop_name"));
    }
}
