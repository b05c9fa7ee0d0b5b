/*
 * Builds the intent WeChat would deliver by sending a PayResp through the SDK's MMessageActV2. It
 * takes that intent back from the activity start Robolectric records, then creates
 * WXPayEntryActivity with it. The RxBus observer is subscribed before the activity exists, so it
 * sees the event posted while the activity is created.
 */
package net.zennelia.admin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.observers.TestObserver;

import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.util.rxBus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** WeChat's pay result, handed in through the SDK's own message channel, goes out as a WXPayEvent. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payResultPostsEvent() {
        TestObserver<WXPayEvent> events = RxBus.getDefault().toObservable(WXPayEvent.class).test();

        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "cancelled";
        Bundle bundle = new Bundle();
        // The SDK's own serializer writes the response, so the bundle uses the keys the activity's
        // SDK handler reads.
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // Under Robolectric the send starts no activity; it only records the start, which
        // getNextStartedActivity hands back as an intent.
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        // what WeChat adds when it hands the message on
        fromWeChat.putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        // Only create() runs, so both posting the event and finishing happen during onCreate.
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).create();

        events.assertValueCount(1);
        // The errCode of -2 and the errStr carry over unchanged as the event's code and message.
        assertEquals(-2, events.values().get(0).getCode());
        assertEquals("cancelled", events.values().get(0).getMsg());
        assertTrue(controller.get().isFinishing());
    }
}
