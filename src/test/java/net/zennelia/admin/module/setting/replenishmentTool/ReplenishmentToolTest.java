/*
 * Robolectric tests of the replenishment tool against a stub server. After sign-in, the tool
 * chooses between a fragment that offers the packages and one that shows the remaining term,
 * depending on what the server answers. One test takes a package through to the pay screen and
 * checks the order the server keeps. Another destroys a pay screen before a WeChat answer is
 * posted on RxBus, and checks that no dialog shown afterwards belongs to it.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.module.setting.SettingTestKit;
import net.zennelia.admin.util.rxBus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gm.android.admin.AppLauncher;
import stubserver.SettingApi;
import stubserver.StubServer;

/** The replenishment tool: not bought it offers its packages, whose pay stays unpaid; bought it shows its term. */
@RunWith(RobolectricTestRunner.class)
public class ReplenishmentToolTest {
    private StubServer server;
    /**
     * The user key from signIn, which the bought case needs to buy the plugin on the server.
     */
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
        // Without a purchase, the tool settles on the recommend fragment once the server has
        // answered.
        SettingTestKit.await(() -> tool.currentFragment instanceof ReplenishmentToolRecommendFragment);
        ((ReplenishmentToolRecommendFragment) tool.currentFragment).onBuyClick();
        ReplenishmentToolPackagesActivity packages = (ReplenishmentToolPackagesActivity) AppLauncher.topActivity(tool);
        // The package list loads from the server, so the test waits for "One year" before clicking
        // it.
        SettingTestKit.await(() -> AppLauncher.findText(SettingTestKit.layout(packages), "One year") != null);
        SettingTestKit.click(AppLauncher.findText(packages.getWindow().getDecorView(), "One year"));
        packages.btnPay.performClick();
        ReplenishmentToolOnlinePayActivity pay = (ReplenishmentToolOnlinePayActivity) AppLauncher.topActivity(packages);
        // The chosen package's name is carried over to the pay screen.
        assertEquals("One year", pay.buyTime.getText().toString());
        pay.checkbox.setChecked(true);
        // Confirming needs the checkbox ticked, and it creates a pay order on the server.
        pay.btnConfirm.performClick();
        SettingTestKit.await(() -> !server.store.table("buhuobao_pay_orders").all().isEmpty());
        // No payment answer arrives, so the order stays unpaid and the pay screen stays open.
        assertEquals("unpaid", server.store.table("buhuobao_pay_orders").all().get(0).get("status"));
        SettingTestKit.await(() -> true);
        assertTrue(!pay.isFinishing());
    }

    /** A pay screen left before WeChat answers shows nothing of that answer on its closed window. */
    @Test
    public void aLeftPayScreenTakesNoLaterWeChatAnswer() {
        // The "json" extra describes the package, giving the pay screen its name, price and goods
        // id.
        ActivityController<ReplenishmentToolOnlinePayActivity> pay = Robolectric.buildActivity(ReplenishmentToolOnlinePayActivity.class,
                new Intent().putExtra("json", "{\"name\":\"One year\",\"price\":365,\"goods_id\":\"1\"}")).setup();
        pay.pause().stop().destroy();
        // Posts a WeChat pay answer with code -2 and the message "cancelled", after the screen was
        // destroyed.
        RxBus.getDefault().post(new WXPayEvent(-2, "cancelled"));
        // Each dialog's context is unwrapped until it reaches the pay activity or a context that
        // is not a wrapper. No dialog may end at the destroyed screen.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            Context owner = shown.getContext();
            while (owner instanceof ContextWrapper && owner != pay.get()) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            assertNotSame(pay.get(), owner);
        }
    }

    @Test
    public void boughtShowsTheRemainingTerm() {
        // Buys plugin 191 for the signed-in user with the value 30, which appears in the deadline
        // text below.
        server.area(SettingApi.class).buyPlugin(key, 191, 30);
        ReplenishmentToolActivity tool = Robolectric.buildActivity(ReplenishmentToolActivity.class).setup().get();
        // With a purchase, the tool shows the remaining-time fragment instead.
        SettingTestKit.await(() -> tool.currentFragment instanceof ReplenishmentToolRemainingTimeFragment);
        // Lays the window out so the fragment's text can be found.
        SettingTestKit.layout(tool);
        assertNotNull(AppLauncher.findText(tool.getWindow().getDecorView(), "Buhuobao deadline 30"));
    }
}
