/*
 * Receives callbacks from the WeChat SDK. The activity shows an empty full-screen view and hands
 * its launch intent to the shared WeChat API object, which calls back onReq or onResp. A request
 * is only logged. A response is logged with its error code, message and type, and then the
 * activity closes.
 */
package net.zennelia.admin.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.wansir.lib.logger.Logger;

import net.zennelia.admin.AppInitHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AppInitHelper.INSTANCE.getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.t("WX").i(baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.t("WX").i(String.format("%s,%s,%s", baseResp.errCode, baseResp.errStr, baseResp.getType()));
        // Only a response finishes the activity. After a request it stays open until something
        // else closes it.
        finish();
    }
}
