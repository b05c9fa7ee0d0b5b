package net.zennelia.admin.module.flutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.dart.DartExecutor;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainTestKit;
import net.zennelia.admin.module.more.MoreTestKit;
import net.zennelia.admin.module.more.StaffWorkTimeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import gm.android.admin.AppLauncher;
import stubserver.StubServer;

/** The More tab's Flutter page on the main screen, as the Flutter side calls it. */
@RunWith(RobolectricTestRunner.class)
public class FlutterMoreFragmentTest {
    private StubServer server;
    private MainActivity main;
    private DartExecutor dart;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        MainTestKit.signIn(server, "5550171");
        AppLauncher.startup();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("first.launch")).setup().get();
        MainTestKit.await(() -> "Shop 5550171".equals(DataManager.getInstance().getEnvironment().getShopName()));
        dart = FlutterBoost.instance().engineProvider().getDartExecutor();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page's calls on the system channel are answered on the main screen: the user's data carries the shop's key. */
    @Test
    public void systemCallsOfThePageAreAnswered() {
        DartExecutor.Reply user = dart.callFromDart("com.solriro.flutter/system", "userData", null);
        assertEquals(DataManager.getInstance().getUserKey(), ((Map<?, ?>) user.value).get("token"));
    }

    /** Once a Flutter page it opened is closed, the page opens native screens from the main screen again, and its plug-ins answer. */
    @Test
    public void opensScreensAfterAFlutterPageCloses() {
        MoreTestKit.openPage("/doc_detail", new HashMap<>());
        ActivityController<FlutterContainerActivity> page = Robolectric.buildActivity(FlutterContainerActivity.class, next()).setup();
        dart.callFromDart("flutter_boost", "closePage", Map.of("result", Map.of()));
        page.pause().stop().destroy();

        MoreTestKit.openPage("/staff_work_time", Map.of("staffId", server.store.table("staff").first(s -> true).get("id"), "work_time", "{\"status\":0}"));
        assertEquals(StaffWorkTimeActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(dart.callFromDart("gm_utils", "getPlatformVersion", null).notImplemented);
    }

    /** The screen the main screen started last (not a system screen). */
    private Intent next() {
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
