/*
 * Drives the scanner screen, opened with the "web.login" action, against a stub server. In the
 * first test, tapping the toolbar's right text must ask for an album pick. The test then hands
 * back a content URI whose stream is a PNG of a QR code, and expects the screen to finish once the
 * server has recorded exactly one web login carrying the code's text. The second test checks that
 * the left icon finishes the screen. Each test starts its own server, signs in through the main
 * test kit before building the activity, and stops the server in tearDown.
 */
package net.zennelia.admin.module.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.zennelia.admin.R;
import net.zennelia.admin.module.main.MainTestKit;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import stubserver.MainApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        MainTestKit.signIn(server, "5550104");
        // Camera permission is granted on the application shadow before any activity is built, so
        // the scanner never has to request it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A picture of the code the web login page shows, as the album picker gives it back. */
    private static Uri codePicture(String text) throws Exception {
        // Encodes the text into a 240 by 240 matrix. The loops map each cell to one pixel: black
        // where the cell is set, white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded pixels match the matrix exactly; the quality argument of
        // 100 is ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // After this, opening the URI through the content resolver yields these PNG bytes, as an
        // album picker's returned URI would.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Scan (web login, from the More tab): a code picture from the album signs the web page in. */
    @Test
    public void signsTheWebPageInFromACodePicture() throws Exception {
        // The 32-character text is what the server must store verbatim as the login's "random"
        // value.
        String random = "0123456789abcdef0123456789abcdef";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).setAction("web.login");
        Activity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ((DKToolbar) activity.findViewById(R.id.dkToolbar)).getRightTextView().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Delivers the picked picture to the screen as a successful result of the very intent it
        // started for the pick.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(codePicture(random)));
        // Decoding and the login request do not finish inside the click, so the test waits for the
        // screen to finish before reading the server.
        MainTestKit.await(activity::isFinishing);
        List<Map<String, Object>> logins = server.area(MainApi.class).webLogins();
        assertEquals(1, logins.size());
        assertEquals(random, logins.get(0).get("random"));
    }

    /** Scan: the toolbar's back icon leaves the scanner. */
    @Test
    public void goesBackFromTheToolbar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).setAction("web.login");
        Activity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        gm.android.admin.ViewShown.shown(activity.findViewById(R.id.iv_left)).performClick();
        // Finishing is checked straight after the click with no waiting, so leaving through the
        // toolbar must happen synchronously.
        assertTrue(activity.isFinishing());
    }
}
