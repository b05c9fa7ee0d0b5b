package net.zennelia.admin.module.setting.replenishmentTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.zennelia.admin.module.setting.SettingTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gm.android.admin.AppLauncher;
import stubserver.SettingApi;
import stubserver.StubServer;

/** The replenishment tool: not bought it offers its packages, whose pay stays unpaid; bought it shows its term. */
@RunWith(RobolectricTestRunner.class)
public class ReplenishmentToolTest {
    private StubServer server;
    private String key;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        key = SettingTestKit.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void notBoughtOffersPackagesAndPayStaysUnpaid() {
        ReplenishmentToolActivity tool = Robolectric.buildActivity(ReplenishmentToolActivity.class).setup().get();
        SettingTestKit.await(() -> tool.currentFragment instanceof ReplenishmentToolRecommendFragment);
        ((ReplenishmentToolRecommendFragment) tool.currentFragment).onBuyClick();
        ReplenishmentToolPackagesActivity packages = (ReplenishmentToolPackagesActivity) AppLauncher.topActivity(tool);
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(packages), "One year") != null);
        SettingTestKit.click(AppLauncher.findText(packages.getWindow().getDecorView(), "One year"));
        packages.btnPay.performClick();
        ReplenishmentToolOnlinePayActivity pay = (ReplenishmentToolOnlinePayActivity) AppLauncher.topActivity(packages);
        assertEquals("One year", pay.buyTime.getText().toString());
        pay.checkbox.setChecked(true);
        pay.btnConfirm.performClick();
        SettingTestKit.await(() -> !server.store.table("buhuobao_pay_orders").all().isEmpty());
        assertEquals("unpaid", server.store.table("buhuobao_pay_orders").all().get(0).get("status"));
        SettingTestKit.await(() -> true);
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void boughtShowsTheRemainingTerm() {
        server.area(SettingApi.class).buyPlugin(key, 191, 30);
        ReplenishmentToolActivity tool = Robolectric.buildActivity(ReplenishmentToolActivity.class).setup().get();
        SettingTestKit.await(() -> tool.currentFragment instanceof ReplenishmentToolRemainingTimeFragment);
        SettingTestKit.layout(tool);
        assertNotNull(AppLauncher.findText(tool.getWindow().getDecorView(), "Buhuobao deadline 30"));
    }
}
