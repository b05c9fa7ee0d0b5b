/*
 * Tests the feedback screen under Robolectric without a server. One test refuses the screenshot
 * request, then fills in the feedback screen that opens. It answers the album request with a PNG
 * it writes and sends, checking the last feedback Bugtags holds. The other test backs out through
 * the toolbar's back icon and confirms the dialog.
 */
package net.zennelia.admin.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import android.app.AlertDialog;

import com.bugtags.library.Bugtags;
import com.zhihu.matisse.ui.MatisseActivity;

import net.zennelia.admin.R;
import net.zennelia.admin.module.main.MainTestKit;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Feedback from the More tab: without a screenshot (the capture was refused) the feedback
     * screen opens; a text and an album picture are sent.
     */
    @Test
    public void sendsTheTextAndThePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The capture screen starts a request for a result as soon as it is set up; it is answered
        // below.
        Activity capture = Robolectric.buildActivity(TransparentEmptyActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(capture).getNextStartedActivityForResult();
        // A canceled result with no data is the refused capture; after it, the screen must start
        // FeedbackActivity.
        shadowOf(capture).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        // Built from the very intent that was started, so it gets the same extras the capture
        // screen put in.
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.content)).setText("The totals are wrong");
        feedback.findViewById(R.id.image).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the chooser's second entry, which the next check shows starts the album
        // picker.
        choose.getListView().performItemClick(null, 1, 1);
        // The album request is started after the click is handled, so it is waited for.
        MainTestKit.await(() -> shadowOf(feedback).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), album.intent.getComponent().getClassName());

        // A real 64×48 red PNG is written under the app's external files directory, so the Uri
        // handed back points at an existing image file.
        File picture = new File(feedback.getExternalFilesDir(null), "shelf.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // putParcelableArrayListExtra takes an ArrayList, so the list is copied into one.
        ArrayList<Uri> picked = new ArrayList<>(List.of(Uri.fromFile(picture)));
        shadowOf(feedback).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        ((DKToolbar) feedback.findViewById(R.id.toolbar)).getRightTextView().performClick();

        // Only the last feedback is checked, since the list can already hold other entries.
        List<Bugtags.Feedback> sent = Bugtags.getFeedback();
        Bugtags.Feedback last = sent.get(sent.size() - 1);
        assertEquals("The totals are wrong", last.content);
        assertNotNull(last.attachment);
        assertTrue(feedback.isFinishing());
    }

    /** Feedback: the toolbar's back icon asks whether to give it up, and giving up leaves. */
    @Test
    public void goesBackFromTheToolbar() {
        // Built without an intent, unlike the first test.
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // ViewShown.shown is used before the tap, so the back icon is checked as shown before it
        // is clicked.
        gm.android.admin.ViewShown.shown(feedback.findViewById(R.id.iv_left)).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog is what makes the screen finish, so it is waited for.
        MainTestKit.await(feedback::isFinishing);
    }
}
