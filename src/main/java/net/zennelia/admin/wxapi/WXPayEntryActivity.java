/*
 * Receives the WeChat SDK's result callback and passes it on to the rest of the app. onCreate
 * builds an API object and hands it the launch intent, which calls back onReq or onResp. A
 * response of type 19 is cast to the mini-program launch response, and its extMsg is read. Every
 * other type, including 5, is posted on the default RxBus as a WXPayEvent carrying the error code
 * and message, for subscribers elsewhere. The activity then finishes.
 */
package net.zennelia.admin.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.util.rxBus.RxBus;

/**
 * 微信支付  回调  通知界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("WXPayEntryActivity", baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("WXPayEntryActivity 支付结果", String.format("%s, %s", baseResp.errCode, baseResp.errStr));

        // Type 5 and every type other than 19 end in the same post, so WXPayEvent subscribers hear
        // nothing for a type 19 response.
        if (baseResp.getType() == 5) {
            //微信官方支付
            RxBus.getDefault().post(new WXPayEvent(baseResp.errCode, baseResp.errStr));
        } else if (baseResp.getType() == 19) { //小程序支付（打开小程序的请求）
            com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Resp launchMiniProResp = (com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;
        } else {
            RxBus.getDefault().post(new WXPayEvent(baseResp.errCode, baseResp.errStr));
        }
        finish();

    }
}
