/*
 * Checks ShareManager's URL share path under Robolectric: after initShare with WeChat enabled,
 * shareMessage shows a board listing the two requested share types, and choosing WeChat ends in a
 * cancel toast.
 */
package com.zennelia.socialshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /** A link shared to WeChat from the share board: the SDK reaches no app and the user hears it was cancelled. */
    @Test
    public void linkShareEndsCancelledNeverSuccess() {
        // A bare Activity is enough to host the share board dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager share = ShareManager.getInstance();
        share.initShare(activity, new ShareInitConfig.Builder().setAppKey("key")
                .setWechatNeed(true).setWechatAppId("wx-id").setWechatAppKey("wx-key").build());
        share.shareMessage(activity, new ShareContentConfig.Builder()
                .setShareTypes(ShareManager.ShareType.QQ, ShareManager.ShareType.WEIXIN)
                .setShareChannel(ShareManager.ShareChannel.URL)
                .setUrl("http://127.0.0.1/order/1").setTitle("Order 1").build());

        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // One row per requested share type, QQ and WEIXIN, in the order given.
        assertEquals(2, board.getListView().getCount());
        // Item 1 is WEIXIN, the second type passed to setShareTypes.
        shadowOf(board).clickOnItem(1);
        // Runs the callbacks posted after the click so the toast exists before it is read.
        ShadowLooper.idleMainLooper();

        // The toast is the type's name followed directly by the share_canceled string.
        assertEquals("WEIXIN" + activity.getString(R.string.share_canceled), ShadowToast.getTextOfLatestToast());
    }
}
