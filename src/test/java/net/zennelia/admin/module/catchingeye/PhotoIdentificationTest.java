/*
 * Tests picture search against the goods test kit's stub server. setUp draws a 200 by 200 picture,
 * uploads it as shirt.png and adds goods A01, whose Red SKU shows that image. Most tests reach the
 * camera screen through the picture search home and its template chooser after buying the basic
 * package, then feed it a picture from the album or from the capture button. They then run the
 * crop-and-search flow and expect the result dialog to show "Red". Other tests cover the template
 * refused when no package is bought, a camera that cannot open, and deleting a listed goods from
 * the home. Per-test Robolectric shadows replace the camera's picture taking or opening.
 */
package net.zennelia.admin.module.catchingeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.graphics.Paint;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.ui.MatisseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.cameralibrary.JCameraView;
import net.zennelia.admin.module.catchingeye.imagepicker.ui.ImageCropActivity;
import net.zennelia.admin.module.catchingeye.web.ChooseTemplateActivity;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.module.goods.GoodsTestKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsApi;

/** Picture search: a picture is cropped and sent; the server answers the goods it holds that looks like it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIdentificationTest {
    /**
     * Holds the stub server and the signed-in user key that openCamera buys the package for.
     */
    private GoodsTestKit kit;
    /**
     * Kept so the capture test can photograph the same picture that was uploaded.
     */
    private Bitmap shirt;

    @Before
    public void setUp() throws Exception {
        kit = GoodsTestKit.signedIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shirt = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shirt);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Red fills the left half (x 0 to 100, full height) and the bottom-right quarter (x and y
        // 100 to 200), leaving only the top-right quarter white.
        canvas.drawRect(0, 0, 100, 200, paint);
        canvas.drawRect(100, 100, 200, 200, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shirt.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The album and capture tests send this same picture, so the search compares it with the
        // image already stored for A01.
        kit.upload("shirt.png", png.toByteArray());
        // The SKU JSON ties colour Red to the uploaded image; "Red" is the text the result dialog
        // is expected to show.
        kit.call("goods/add", Map.of("item_ref", "A01", "price", "10",
                "sku", "[{\"color_id\":1,\"color_name\":\"Red\",\"imgs\":[\"shirt.png\"]}]"));
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void searchPackageNotBoughtIsRefused() throws Exception {
        // Unlike openCamera, no package is bought first, so the basic template must be refused.
        ChooseTemplateActivity templates = openTemplates();
        templates.findViewById(R.id.tv_template_basic).performClick();

        assertEquals(templates.getString(R.string.template_not_available), ShadowToast.getTextOfLatestToast());
        // The refusal shows only a toast; no screen is started.
        assertEquals(null, Shadows.shadowOf(templates).getNextStartedActivity());
    }

    @Test
    public void croppedPictureFindsTheGoodsItShows() throws Exception {
        PhotoIdentificationActivity camera = openCamera();

        // The picture is written to the app's cache directory so a file URI can point at it as the
        // picker's selection.
        File picture = new File(camera.getCacheDir(), "taken.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            shirt.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>(List.of(Uri.fromFile(picture)));
        // The album button is found by its text inside the camera view rather than by id.
        gm.android.admin.ViewShown.shown(GoodsTestKit.withText(camera.findViewById(R.id.jcameraview), camera.getString(R.string.camera_album))).performClick();
        GoodsTestKit.settle();
        // The picked URI comes back under Matisse's selection extra, as the reply to the intent
        // the album tap started.
        Shadows.shadowOf(camera).receiveResult(Shadows.shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        Dialog found = cropAndSearch(camera);
        assertTrue(GoodsTestKit.texts(found.getWindow().getDecorView()).contains("Red"));

        // Creating goods from the found result must open the goods editor.
        found.findViewById(R.id.create_goods).performClick();
        GoodsTestKit.settle();
        assertEquals(GoodsEditActivity.class.getName(), Shadows.shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    /** An identification answered with no attributes: creating goods from it still opens the goods editor. */
    @Test
    public void goodsCreatedFromAnIdentificationWithNoAttributes() throws Exception {
        PhotoIdentificationActivity camera = openCamera();
        JCameraView view = camera.findViewById(R.id.jcameraview);
        view.surfaceCreated(((SurfaceView) view.getChildAt(0)).getHolder());   // the preview's surface appears
        GoodsTestKit.settle();
        camera.eyeSuccess(null);   // the identification's answer carries no attributes
        // The latest dialog after the empty answer is the result dialog, whose create button is
        // still expected to work.
        ShadowDialog.getLatestDialog().findViewById(R.id.create_goods).performClick();
        GoodsTestKit.settle();
        assertEquals(GoodsEditActivity.class.getName(), Shadows.shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = PictureCamera.class)
    public void pictureTakenWithTheCaptureButtonIsSearched() throws Exception {
        // With this 270 degree turn plus the camera's 90, the searched picture ends up upright
        // like the uploaded one (270 + 90 = 360).
        Matrix back = new Matrix();
        back.postRotate(270);   // the camera turns what its sensor took by 90 degrees
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(shirt, 0, 0, 200, 200, back, true).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // Set before the camera screen opens, because PictureCamera reads it from a static field
        // when a picture is taken.
        PictureCamera.jpeg = jpeg.toByteArray();
        PhotoIdentificationActivity camera = openCamera();
        JCameraView view = camera.findViewById(R.id.jcameraview);
        view.surfaceCreated(((SurfaceView) view.getChildAt(0)).getHolder());   // the preview's surface appears
        GoodsTestKit.settle();

        // Tapping capture makes the shadow deliver the JPEG, after which the screen opens the
        // crop, just as the album path does.
        gm.android.admin.ViewShown.shown(GoodsTestKit.withText(view, camera.getString(R.string.camera_capture))).performClick();
        assertTrue(GoodsTestKit.texts(cropAndSearch(camera).getWindow().getDecorView()).contains("Red"));
    }

    /** A camera that can't be opened: the screen says so and closes. */
    @Test
    @Config(shadows = NoCamera.class)
    public void cameraThatCannotOpenClosesTheScreen() throws Exception {
        // With NoCamera installed, Camera.open throws once the surface appears.
        PhotoIdentificationActivity camera = openCamera();
        JCameraView view = camera.findViewById(R.id.jcameraview);
        view.surfaceCreated(((SurfaceView) view.getChildAt(0)).getHolder());
        GoodsTestKit.settle();
        // The failure is reported with the camera warning toast and the screen finishes.
        assertEquals(camera.getString(R.string.Option_turnCameraAleart), ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }

    /** The picture search home's goods: the first listed one deleted, the others stay in their rows. */
    @Test
    public void deletingAListedGoodsKeepsTheOthersInTheirRows() throws Exception {
        // Two more goods without images, so the home lists three: A01, A02 and A03.
        for (String itemRef : List.of("A02", "A03")) {
            kit.call("goods/add", Map.of("item_ref", itemRef, "price", "10", "sku", "[{\"color_id\":1,\"color_name\":\"Red\"}]"));
        }
        // Every goods row, A01 included, gets goods_from and shelves_1688 set to 1 straight in the
        // stub store before the home loads them.
        for (Map<String, Object> goods : kit.server.store.table("goods").all()) {
            goods.put("goods_from", 1);
            goods.put("shelves_1688", 1);
        }
        net.zennelia.admin.core.DataManager.getInstance().setEyeShow(true);
        EyeCatchingActivity home = Robolectric.buildActivity(EyeCatchingActivity.class).setup().get();
        GoodsTestKit.settle();
        // The list shown is the first child fragment of the home's first fragment.
        EyeGoodsFragment all = (EyeGoodsFragment) home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = all.recyclerView;
        // Without an explicit measure and layout the RecyclerView creates no child views, so
        // getChildAt(0) would have nothing to long press.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        // The long press on the first row, A01, opens a list dialog. Item 0 is picked, then the
        // next dialog's positive button confirms the delete.
        rows.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GoodsTestKit.settle();
        // Laid out again so the children reflect the list after the delete.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        String listed = home.getString(R.string.Product_hasPutaway);
        // A01 is gone; each remaining row reads its item ref and then the listed label, in the
        // original order.
        assertEquals(List.of("A02", listed, "A03", listed), GoodsTestKit.texts(rows));
    }

    /** Confirms the crop the camera screen opened and starts the search; the result dialog. */
    private static Dialog cropAndSearch(PhotoIdentificationActivity camera) throws InterruptedException {
        // The crop screen is built from the intent the camera screen started; the picture path
        // travels inside it.
        Intent cropping = Shadows.shadowOf(camera).getNextStartedActivity();
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup().get();
        crop.findViewById(R.id.confirm).performClick();
        // The crop's result is returned under request code 1003, the code this flow gives the
        // camera screen for crop results.
        Shadows.shadowOf(camera).receiveResult(cropping, 1003, Shadows.shadowOf(crop).getResultIntent());
        // Confirming the crop brings up a dialog whose start button sends the search; the latest
        // dialog after settling is the answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.start_eye).performClick();
        GoodsTestKit.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** The back camera, whose picture is the JPEG a test gives it. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates shadow instances itself, so the test cannot hand the
         * bytes to an instance.
         */
        static byte[] jpeg;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback picture) {
            // Only the JPEG callback is called, at once and with the test's bytes; the shutter and
            // raw callbacks are never invoked.
            picture.onPictureTaken(jpeg, null);
        }
    }

    /** A back camera that is taken by another app. */
    @Implements(Camera.class)
    public static class NoCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Any camera screen that opens the back camera under this shadow gets this exception.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** The camera of the basic template, as a shop that bought the basic package. */
    private PhotoIdentificationActivity openCamera() throws Exception {
        // Buying the basic package for the kit's user on the server is what lets the basic
        // template open the camera instead of the refusal toast.
        kit.server.area(GoodsApi.class).buyEyePackage(kit.userKey, "basic");
        ChooseTemplateActivity templates = openTemplates();
        templates.findViewById(R.id.tv_template_basic).performClick();
        return (PhotoIdentificationActivity) GoodsTestKit.next(templates, PhotoIdentificationActivity.class);
    }

    /** From the picture search home, as a shop that has seen the introduction. */
    private ChooseTemplateActivity openTemplates() throws Exception {
        net.zennelia.admin.core.DataManager.getInstance().setEyeShow(true);
        EyeCatchingActivity home = Robolectric.buildActivity(EyeCatchingActivity.class).setup().get();
        GoodsTestKit.settle();
        // startEye is called directly instead of through a tap on the home.
        home.startEye();
        return (ChooseTemplateActivity) GoodsTestKit.next(home, ChooseTemplateActivity.class);
    }
}
