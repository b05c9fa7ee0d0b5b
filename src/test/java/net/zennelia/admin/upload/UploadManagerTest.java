/*
 * Runs the whole avatar upload for one customer, who is created and read through the stub server's
 * form API. The picture dialog's album choice starts Matisse, a generated PNG is handed back as
 * Matisse's result, and the UploadService that this starts is run by hand. The test then polls the
 * customer record until its avatar names a file the server holds, and decodes that file. reply()
 * adds the signed-in key to each form post and parses the JSON answer; stored() wraps it for use
 * inside the polling lambda.
 */
package net.zennelia.admin.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhihu.matisse.ui.MatisseActivity;

import net.zennelia.admin.R;
import net.zennelia.admin.module.customer.CustomerInfoActivity;
import net.zennelia.admin.module.main.MainTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.CoreApi;
import stubserver.StubServer;

/**
 * Native graphics mode makes Bitmap encoding and decoding produce real images, which the final
 * width check relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadManagerTest {
    private StubServer server;
    private String key;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        key = MainTestKit.signIn(server, "5550161");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A customer's picture picked from the album on the customer screen: the upload queue sends it
     * to the server, which keeps the file under the name the customer's avatar now holds.
     */
    @Test
    public void theCustomersPictureReachesTheServer() throws Exception {
        // The permissions are granted up front so that choosing a picture is not held up by
        // permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // customer/add answers with the new customer's id under "cid".
        long id = reply("customer/add", "name=Ann&phone=13800138001").get("cid").getAsLong();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class)
                .putExtra("json", reply("customer/get", "id=" + id).get("info").toString());
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();

        // Item 1 of the picture dialog is the album choice, as the check that Matisse starts
        // confirms.
        info.findViewById(R.id.image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The album start happens after the tap returns, so the test waits until it is queued.
        MainTestKit.await(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), album.intent.getComponent().getClassName());
        // A 64 x 48 solid blue PNG is written to the app's external files directory and used as
        // the picked picture.
        File picture = new File(info.getExternalFilesDir(null), "ann.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's Uri goes back under Matisse's selection extra, as a one-item list.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(Uri.fromFile(picture)))));

        // Robolectric only records the service start, so the next line builds the service and runs
        // its start command.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
        // A one-item array lets the polling lambda pass the avatar name out.
        String[] avatar = new String[1];
        MainTestKit.await(() -> {
            avatar[0] = stored(id);
            // Waits until the avatar names a file and the server also holds that file.
            return !avatar[0].isEmpty() && server.area(CoreApi.class).file(avatar[0]) != null;
        });
        byte[] kept = server.area(CoreApi.class).file(avatar[0]);
        Bitmap decoded = BitmapFactory.decodeByteArray(kept, 0, kept.length);
        assertNotNull(decoded);
        // The decoded width of 64 shows that the generated picture arrived with its pixel size
        // intact.
        assertEquals(64, decoded.getWidth());
    }

    /**
     * Returns the customer's avatar name, or an empty string when the record has none yet.
     */
    private String stored(long id) {
        try {
            JsonObject c = reply("customer/get", "id=" + id).getAsJsonObject("info");
            return c.has("avatar") ? c.get("avatar").getAsString() : "";
        } catch (Exception e) {
            // Checked failures are rethrown unchecked so the method can be called inside the
            // polling lambda.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts the form with the user's key appended and parses the answer as a JSON object.
     */
    private JsonObject reply(String path, String form) throws Exception {
        return JsonParser.parseString(MainTestKit.post(server, path, form + "&key=" + key)).getAsJsonObject();
    }
}
