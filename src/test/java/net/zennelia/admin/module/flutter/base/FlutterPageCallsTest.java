package net.zennelia.admin.module.flutter.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.module.main.MainTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import stubserver.StubServer;

/** What a Flutter page asks of the native side (the system channel's share, the upload route). */
@RunWith(RobolectricTestRunner.class)
public class FlutterPageCallsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        MainTestKit.signIn(server, "5550191");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A document's share page (as the statement opens it): a platform picked on the board answers
     * the page (no platform app here, so cancelled); "Origin" hands the picture to the system's chooser.
     */
    @Test
    public void sharePageIsAnsweredAndOriginGoesToTheChooser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FlutterJumpHelper.jumpOrderShareMore(app, "1", "statement");
        FlutterContainerActivity page = Robolectric.buildActivity(FlutterContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        File picture = new File(app.getCacheDir(), "statement.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Map<String, Object> share = new HashMap<>(Map.of("platform", List.of("微信"), "dataUrl", picture.getPath(), "title", "Statement"));
        DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();

        DartExecutor.Reply reply = dart.callFromDart(FlutterMethodCallHandler.METHOD_CHANNEL_TOKEN, "system/appShare", share);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(Map.of("resultCode", -1, "msg", "Share canceled"), reply.value);

        share.put("platform", List.of("Origin"));
        dart.callFromDart(FlutterMethodCallHandler.METHOD_CHANNEL_TOKEN, "system/appShare", share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
