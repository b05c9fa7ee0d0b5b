/*
 * Every test starts a fresh stub server and grants camera, audio and storage permissions to the
 * application. It then points the shared VideoManager singleton at that server, using a mask token
 * fetched from it, and builds a plain host activity. Attachments flow one way: attach posts rows
 * to the server, list reads them back, hostAttachment splits them into private and public beans,
 * and openAttachments hands them to VideoManager and builds the screen it started. Robolectric
 * only records started activities, so each screen is built from the intent the previous one
 * recorded. call fails the test on any reply whose err is not 0.
 */
package com.solriro.alivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solriro.alivideo.bean.Attachment;
import com.solriro.alivideo.bean.PicVideoBean;
import com.solriro.alivideo.bean.ShowType;
import com.solriro.alivideo.manager.OnOperationListener;
import com.solriro.alivideo.manager.Theme;
import com.solriro.alivideo.manager.VideoManager;
import com.solriro.alivideo.manager.VideoParam;
import com.solriro.alivideo.ui.activity.AttachmentActivity;
import com.solriro.alivideo.ui.activity.PicVideoDetailActivity;
import com.solriro.alivideo.ui.activity.PlayActivity;
import com.solriro.alivideo.ui.fragment.VideoFragment;
import com.solriro.alivideo.video.AliyunVideoRecorderActivity;
import com.solriro.alivideo.video.crop.MediaActivity;
import com.solriro.alivideo.video.player.widget.GMVodPlayerView;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import stubserver.StubServer;
import stubserver.VideoApi;

/**
 * The video module as a host app drives it: the host keeps the attachments on stubs/server and
 * hands them to VideoManager; the module shows, records and plays them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoModuleTest {
    /**
     * One client serves every request of a test, and call executes each request synchronously on
     * the test thread.
     */
    private final OkHttpClient http = new OkHttpClient();
    private StubServer server;
    private VideoApi videos;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // The server must be running before VideoManager.init, because the mask token passed to
        // init is fetched from it. init runs again in every test with that test's base URL.
        server = StubServer.start(0);
        videos = server.area(VideoApi.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoManager.INSTANCE.init(app, new VideoParam.Builder().setTheme(Theme.BLUE_PRO)
                .setBaseUrl(server.baseUrl()).setMaskToken(call("user/get_mask_token", null).get("token").getAsString()).build());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Each test starts its own server here in setUp and stops it afterwards.
        server.stop();
    }

    /** The goods' attachments listed private and public; a clip recorded from the add menu; one deleted. */
    @Test
    public void attachmentsListedRecordedAndDeleted() throws Exception {
        // Goods 7 gets three rows. hostAttachment puts access_type "1" in the private list and
        // anything else in the public one, so a.jpg and v1 are private (2) and b.jpg is public
        // (1).
        attach("7", "image", "a.jpg", "1");
        attach("7", "video", "v1", "1");
        attach("7", "image", "b.jpg", "2");
        AttachmentActivity screen = openAttachments("7");
        assertEquals(2, screen.getPrivateListFragment().getPicVideoAdapter().getItemCount());
        assertEquals(1, screen.getPublicListFragment().getPicVideoAdapter().getItemCount());

        // The toolbar's right text opens the add menu, and item 2 of that menu starts the recorder
        // for a result with request code 1.
        screen.findViewById(R.id.video_toolbar_right_text).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult record = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, record.requestCode);
        // The recorder is built from the recorded intent, since the start was only recorded, not
        // run.
        AliyunVideoRecorderActivity recorder = Robolectric.buildActivity(AliyunVideoRecorderActivity.class, record.intent).setup().get();
        android.widget.Button button = findButton(recorder);
        // After two taps on the recorder's button, the recorder holds RESULT_OK and the path of a
        // file that exists on disk.
        button.performClick();
        button.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertTrue(new File(shadowOf(recorder).getResultIntent().getStringExtra(AliyunVideoRecorderActivity.EXTRA_VIDEO_PATH)).isFile());

        // The server is told first, then deleteFinish(true, id) tells the module, which removes
        // the item from the open private list. The screen goes from 2 items to 1, and the server
        // from 3 rows to 2.
        String id = screen.getPrivateListFragment().getPicVideoList().get(0).getId();
        call("goods/del_attachment", new FormBody.Builder().add("id", id).build());
        VideoManager.INSTANCE.deleteFinish(true, id);
        assertEquals(1, screen.getPrivateListFragment().getPicVideoAdapter().getItemCount());
        assertEquals(2, list("7").size());
    }

    /** A video opened from the grid: its play auth, fetched again with a new mask token, reaches the player. */
    @Test
    public void videoPlaysAfterMaskTokenRenewal() throws Exception {
        // Both rows are private, so the image sits at adapter position 0 and the video at position
        // 1.
        attach("8", "image", "c.jpg", "1");
        attach("8", "video", "v8", "1");
        AttachmentActivity screen = openAttachments("8");
        // From here the server treats the token given at init as expired. The listener set next
        // answers maskTokenOverdue by fetching a fresh token and handing it back with
        // setMaskTokenAndNotifyKeepOn.
        videos.expireMaskTokens();
        VideoManager.INSTANCE.setOperationListener(new OnOperationListener() {
            @Override
            public void maskTokenOverdue() {
                VideoManager.INSTANCE.setMaskTokenAndNotifyKeepOn(call("user/get_mask_token", null).get("token").getAsString());
            }

            // Required by the interface; this test uploads nothing.
            @Override
            public void onVideoUpLoad(String vid, boolean isPrivate) {
            }
        });
        RecyclerView grid = screen.getPrivateListFragment().getRecyclerView();
        // Tapping the video's cell starts the detail screen, which is then built from the recorded
        // intent.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        PicVideoDetailActivity detail = Robolectric.buildActivity(PicVideoDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Page 1 of the detail screen is the video, matching its adapter position.
        VideoFragment page = (VideoFragment) detail.getFragments().get(1);
        // The player prepares asynchronously, so waitFor keeps idling the looper until it reports
        // prepared or the wait runs out; the assertion after it catches a timeout.
        waitFor(() -> page.getVideoView() != null && page.getVideoView().getPlayerState() == IPlayer.prepared);
        assertEquals(IPlayer.prepared, page.getVideoView().getPlayerState());
        // "2/2" means the video is the second of two items.
        assertEquals("2/2", ((android.widget.TextView) detail.findViewById(R.id.video_toolbar_title)).getText().toString());
    }

    /** A video chosen in the album from the add menu goes back, for a result, to the attachment screen. */
    @Test
    public void albumVideoGoesBackToTheCaller() throws Exception {
        // One video row inserted into MediaStore gives the album an entry to pick, and its
        // returned uri is the result the test expects back.
        android.content.ContentValues clip = new android.content.ContentValues();
        clip.put(android.provider.MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        android.net.Uri stored = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
        AttachmentActivity screen = openAttachments("9");
        // Item 3 of the add menu opens the album for a result with
        // MediaActivity.REQUEST_CODE_ALBUM.
        screen.findViewById(R.id.video_toolbar_right_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);

        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaActivity.REQUEST_CODE_ALBUM, album.requestCode);
        // Built from the recorded intent. Clicking row 0 of its list, the only inserted clip, must
        // set that clip's uri as the result.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, album.intent).setup().get();
        ((android.widget.ListView) ((android.view.ViewGroup) media.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        assertEquals(stored, shadowOf(media).getResultIntent().getParcelableExtra(MediaActivity.EXTRA_VIDEO_URI));
    }

    /** A video without its vid gets no page; the picture after it, opened and deleted, takes only its own bean along. */
    @Test
    public void detailOpensAndDeletesTheTappedPicture() {
        // Four beans, a.jpg, v.jpg, b.jpg and c.jpg, each with an id equal to its name; v.jpg is a
        // VIDEO with no vid set.
        ArrayList<PicVideoBean> beans = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "v.jpg", "b.jpg", "c.jpg"}) {
            PicVideoBean bean = new PicVideoBean("v.jpg".equals(name) ? ShowType.VIDEO : ShowType.PIC);
            bean.setId(name);
            bean.setPicUrl(name);
            beans.add(bean);
        }
        // Asked to open position 2, which is b.jpg. Because v.jpg gets no page, the pages are
        // a.jpg, b.jpg and c.jpg, and the title reads "2/3".
        PicVideoDetailActivity.Companion.getInstance(host, beans, 2);
        PicVideoDetailActivity detail = Robolectric.buildActivity(PicVideoDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("2/3", ((android.widget.TextView) detail.findViewById(R.id.video_toolbar_title)).getText().toString());

        // Deleting b.jpg through deleteFinish leaves a.jpg and c.jpg in order; only b.jpg's bean
        // is dropped.
        VideoManager.INSTANCE.deleteFinish(true, "b.jpg");
        assertEquals("a.jpg", detail.getPicVideoBeanList().get(0).getId());
        assertEquals("c.jpg", detail.getPicVideoBeanList().get(1).getId());
        assertEquals(2, detail.getPicVideoBeanList().size());
    }

    /**
     * The module's own start: its application seeds the attachments, its screen opens the
     * attachment screen. Its layout is the app's activity_main too, so it runs once the app's
     * widgets in that layout are in the build.
     */
    @Test
    @Config(application = VideoApplication.class)
    public void moduleStartOpensAttachments() {
        // Assume skips the test, rather than failing it, when any of the three widget classes is
        // not on the classpath.
        Assume.assumeTrue(inBuild("net.zennelia.admin.widget.InterceptRelativeLayout")
                && inBuild("net.zennelia.admin.widget.ScrollableMeasureHeightViewPager")
                && inBuild("net.zennelia.admin.widget.CustomTabView"));
        // VideoApplication, set through @Config, has already seeded six private items by the time
        // the test body runs.
        assertEquals(6, VideoManager.INSTANCE.getAttachment().getPrivatePicVideoList().size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_recorder starts AttachmentActivity and tv_play starts PlayActivity; only the started
        // component's class name is checked.
        main.findViewById(R.id.tv_recorder).performClick();
        assertEquals(AttachmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_play).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Udesk demo: a pushed notification reaches the listener; the customer set-up gets the default avatar. */
    @Test
    public void udeskDemoHearsPushAndBuildsCustomer() {
        Application app = RuntimeEnvironment.getApplication();
        // init stores the application's context statically before the broadcast is sent.
        udesk.sdk.demo.UdeskManager.init(app);
        // A one-element array lets the anonymous listener write back a value, since a captured
        // local must be effectively final.
        String[] heard = new String[1];
        udesk.sdk.demo.UdeskManager.getInstance().setNotificationListener(new udesk.sdk.demo.UdeskManager.NotificationListener() {
            @Override
            public void onNotificationReceive(String extras) {
                heard[0] = extras;
            }

            @Override
            public void onNotificationClick(String extras) {
            }
        });
        // With the package set, the broadcast reaches only receivers in this app, and its extra
        // must arrive at onNotificationReceive exactly as sent.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", "{\"ticket\":\"1\"}"));
        // Broadcasts are delivered on the main looper, so it is idled before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("{\"ticket\":\"1\"}", heard[0]);

        // The customer's token must appear in the UI config's defaultUserInfo under "sdk_token".
        // With no image URL, the customer image is an android.resource URI in the app's own
        // package.
        udesk.sdk.demo.UdeskAllConfig config = udesk.sdk.demo.UdeskAllConfig.UdeskAllConfigBuilder.builder()
                .setConfigUI(new cn.udesk.config.UdeskConfig.Builder().build())
                .setConfigCustomer(new udesk.sdk.demo.UdeskCustomerConfig("token-1", null, "Ann", null, "13800000000", null, "1.0", null))
                .create();
        assertEquals("token-1", config.getConfigUI().defaultUserInfo.get("sdk_token"));
        assertTrue(config.getConfigUI().customerUrl.startsWith("android.resource://" + app.getPackageName() + "/"));
    }

    /**
     * Class.forName also initialises the class, and only ClassNotFoundException counts as the
     * class being absent.
     */
    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * VideoManager only records the start on the host. Each call takes the next recorded intent,
     * so each started screen needs its own openAttachments.
     */
    private AttachmentActivity openAttachments(String goodsId) throws Exception {
        VideoManager.INSTANCE.goToAttachmentActivity(host, hostAttachment(goodsId));
        return Robolectric.buildActivity(AttachmentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** What the host does (TransferUtils): the server's list split into private and public. */
    private Attachment hostAttachment(String goodsId) throws Exception {
        // Both lists start empty, so goods with no attachments give empty lists, not null. Videos
        // show cover_url and images show image_name. vid is read for every row, so a row without
        // vid throws NullPointerException.
        Attachment attachment = new Attachment();
        attachment.setPrivatePicVideoList(new ArrayList<>());
        attachment.setPublicPicVideoList(new ArrayList<>());
        for (JsonElement e : list(goodsId)) {
            JsonObject a = e.getAsJsonObject();
            boolean video = "video".equals(a.get("type").getAsString());
            PicVideoBean bean = new PicVideoBean(video ? ShowType.VIDEO : ShowType.PIC);
            bean.setId(a.get("id").getAsString());
            bean.setPicUrl(video ? a.get("cover_url").getAsString() : a.get("image_name").getAsString());
            bean.setVid(a.get("vid").getAsString());
            ("1".equals(a.get("access_type").getAsString()) ? attachment.getPrivatePicVideoList()
                    : attachment.getPublicPicVideoList()).add(bean);
        }
        return attachment;
    }

    /**
     * A GET request, because call posts only when a form is given; the goods id goes in the query
     * string.
     */
    private com.google.gson.JsonArray list(String goodsId) {
        return call("goods/get_attachment?goods_id=" + goodsId, null).getAsJsonArray("list");
    }

    /**
     * A video's name is sent as vid and anything else as image_name. An access value of "1" later
     * puts the item in the private list in hostAttachment.
     */
    private void attach(String goodsId, String type, String name, String access) {
        call("goods/add_attachment", new FormBody.Builder().add("goods_id", goodsId).add("type", type)
                .add("video".equals(type) ? "vid" : "image_name", name).add("access_type", access).build());
    }

    /**
     * Posts when a form is given and otherwise sends a GET. The reply must be a JSON object with
     * err 0, or the assertion fails with the whole reply as its message. An IOException is
     * rethrown unchecked, so callers declare nothing, and try-with-resources closes the response.
     */
    private JsonObject call(String path, FormBody form) {
        okhttp3.Request.Builder r = new okhttp3.Request.Builder().url(server.baseUrl() + path);
        if (form != null) {
            r.post(form);
        }
        try (okhttp3.Response response = http.newCall(r.build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("err").getAsInt());
            return reply;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The button is the second child of the layout's root view, so a change to the recorder's
     * layout breaks this lookup.
     */
    private static android.widget.Button findButton(Activity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (android.widget.Button) root.getChildAt(1);
    }

    /**
     * Runs at most 500 rounds of idling the looper and sleeping 10 ms, about five seconds. It
     * returns quietly when time runs out, leaving the failure to the caller's assertion.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
