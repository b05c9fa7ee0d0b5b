/*
 * Checks what a Flutter page asks of the native side, against a stub server that is started on a
 * free port and signed in before each test and stopped after it. Each test drives the native
 * screens by hand: it builds every activity from the intent the previous screen started, and it
 * answers results with receiveResult. The share test calls system/appShare on the Dart executor
 * twice, first with a picked platform and then with "Origin". The upload test records a clip and
 * waits until the video id comes back on the annex channel, then stops the server so that a second
 * upload fails.
 */
package net.zennelia.admin.module.flutter.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.idlefish.flutterboost.FlutterBoost;
import com.solriro.alivideo.manager.VideoManager;
import com.solriro.alivideo.video.AliyunVideoRecorderActivity;
import com.solriro.alivideo.video.VideoUploadActivity;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity;
import net.zennelia.admin.module.flutter.methodHander.FlutterAnnexMethodCallHandler;
import net.zennelia.admin.module.main.MainTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gm.android.admin.AppLauncher;
import io.flutter.embedding.engine.dart.DartExecutor;
import stubserver.StubServer;
import stubserver.VideoApi;

/** What a Flutter page asks of the native side (the system channel's share, the upload route). */
@RunWith(RobolectricTestRunner.class)
public class FlutterPageCallsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the stub server take any free port, so each test gets its own server and
        // tearDown stops it.
        server = StubServer.start(0);
        // Signing in gives DataManager the shop session that the native handlers and the video
        // service calls read.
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
        // The share passes the picture by its path as dataUrl, so the file must exist in the cache
        // directory before the call; three bytes are enough content.
        File picture = new File(app.getCacheDir(), "statement.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The immutable Map.of is copied into a HashMap so that the platform entry can be replaced
        // for the second call.
        Map<String, Object> share = new HashMap<>(Map.of("platform", List.of("微信"), "dataUrl", picture.getPath(), "title", "Statement"));
        DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();

        DartExecutor.Reply reply = dart.callFromDart(FlutterMethodCallHandler.METHOD_CHANNEL_TOKEN, "system/appShare", share);
        // Item 0 of the latest dialog picks the platform; with no app for it installed, the
        // pending reply gets resultCode -1 and "Share canceled".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(Map.of("resultCode", -1, "msg", "Share canceled"), reply.value);

        share.put("platform", List.of("Origin"));
        dart.callFromDart(FlutterMethodCallHandler.METHOD_CHANNEL_TOKEN, "system/appShare", share);
        // "Origin" shows no board and goes straight to a chooser, which wraps the real ACTION_SEND
        // in EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The picture is sent as a content URI, not as a raw file path.
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /**
     * The goods' attachments page (as the goods analysis opens it) asks for a video: it is recorded,
     * uploaded to the VOD service once the expired mask token is renewed, and its id reaches the
     * page on the annex channel.
     */
    @Test
    public void uploadRouteRecordsUploadsAndReportsTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front so that recording is not stopped by a permission
        // request.
        shadowOf(app).grantPermissions(VideoManager.INSTANCE.getPermission());
        DataManager.getInstance().setMaskToken(server.area(VideoApi.class).issueMaskToken());
        AppInitHelper.INSTANCE.initAliVideo(); // as the main screen does once it has the token
        Intent goods = new Intent(app, GoodsAnalysisActivity.class).setData(new Uri.Builder().scheme("zennelia")
                .appendPath("analysis").appendPath("goods").query("{\"id\":\"1\"}").build());
        Activity analysis = Robolectric.buildActivity(GoodsAnalysisActivity.class, goods).setup().get();
        FlutterJumpHelper.jumpAnnex(analysis, new HashMap<>());
        Activity page = AppLauncher.topActivity(analysis);
        // A lambda can only capture an effectively final local, so the one-element array is the
        // slot the handler writes the vid into.
        String[] vid = new String[1];
        FlutterBoost.instance().engineProvider().getDartExecutor().setDartMethodCallHandler(
                FlutterAnnexMethodCallHandler.METHOD_CHANNEL_BASE, (call, result) -> vid[0] = call.argument("vid"));

        FlutterBoost.instance().router().openContainer(page, FlutterProtocol.ROUTER_NATIVE_UPLOAD_VIDEO.getProtocol(),
                new HashMap<>(), 0, null);
        Activity upload = Robolectric.buildActivity(VideoUploadActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The upload screen starts the recorder for a result as soon as it is set up.
        ShadowActivity.IntentForResult record = shadowOf(upload).getNextStartedActivityForResult();
        Activity recorder = Robolectric.buildActivity(AliyunVideoRecorderActivity.class, record.intent).setup().get();
        AppLauncher.findText(recorder.getWindow().getDecorView(), "Record").performClick();
        AppLauncher.findText(recorder.getWindow().getDecorView(), "Stop").performClick();
        // The tokens expire after recording and before the result arrives, so the upload has to
        // renew its mask token before it can go to the VOD service.
        server.area(VideoApi.class).expireMaskTokens();
        shadowOf(upload).receiveResult(record.intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        // The upload runs asynchronously, so the test polls until the annex handler has received a
        // vid.
        MainTestKit.await(() -> vid[0] != null);
        String clip = shadowOf(recorder).getResultIntent().getStringExtra(AliyunVideoRecorderActivity.EXTRA_VIDEO_PATH);
        assertArrayEquals(Files.readAllBytes(Paths.get(clip)), server.area(VideoApi.class).clip(vid[0]));

        // a second clip whose upload auth can't be had (the service is gone): the screen closes
        FlutterBoost.instance().router().openContainer(page, FlutterProtocol.ROUTER_NATIVE_UPLOAD_VIDEO.getProtocol(),
                new HashMap<>(), 0, null);
        // The second upload screen reuses the first recording's intent and result, and the server
        // is stopped before that result arrives, so the upload auth request fails.
        upload = Robolectric.buildActivity(VideoUploadActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        server.stop();
        shadowOf(upload).receiveResult(record.intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        Activity closing = upload;
        MainTestKit.await(closing::isFinishing);
    }
}
