/*
 * Turns a prepay JSON object into a WeChat OpenSDK PayReq and hands it to the WeChat app.
 * waitingForWeixinpay copies the JSON fields into a Builder, and build maps them onto the request.
 * The IWXAPI is created lazily and registers the app ID on first use. The caller's context is held
 * weakly and serves only to show a dialog when sendReq fails. detach clears that context, then
 * unregisters and detaches the API.
 */
package net.zennelia.admin.wxapi

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import net.zennelia.admin.App
import net.zennelia.admin.R

class WXPay(context: Context) {

    /**
     * Held weakly so the payment helper does not keep an Activity alive; get() returns null after
     * collection or detach, and then the failure dialog is skipped.
     */
    val mContext: WeakReference<Context> by lazy { WeakReference(context) }

    class Builder {
        var nonceStr = ""
        var prepayId = ""
        var sign = ""
        var timeStamp = ""
        /**
         * Evaluated when the Builder is constructed, so each Builder gets the current epoch
         * milliseconds as text.
         */
        var transaction = System.currentTimeMillis().toString()
    }

    /**
     * Built from the application context rather than mContext, and registerApp runs only once, on
     * the first access of api.
     */
    val api: IWXAPI by lazy {
        val iwxapi = WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", true)
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        iwxapi
    }

    fun build(builder: WXPay.Builder) {
        val req = PayReq().apply {
            appId = "YOUR_WECHAT_APP_ID"
            nonceStr = builder.nonceStr
            prepayId = builder.prepayId
            sign = builder.sign
            timeStamp = builder.timeStamp
            // Fixed package value that WeChat app payment expects alongside partnerId and
            // prepayId.
            packageValue = "Sign=WXPay"
            partnerId = "YOUR_WECHAT_PARTNER_ID"
        }

        val obj = WXTextObject(req.toString())
        val media = WXMediaMessage(obj)
        val reqSend = SendMessageToWX.Req().apply {
            transaction = builder.transaction
            message = media
            scene = SendMessageToWX.Req.WXSceneTimeline
        }

        val api = api

        // Only a false return from sendReq leads to the dialog.
        if (!api.sendReq(req)) {
            mContext.get()?.let {
                AlertDialog.Builder(it)
                        .setMessage(R.string.pay_un_finish)
                        .show()
            }
        }
    }

    fun detach() {
        mContext.clear()
        api.unregisterApp()
        api.detach()
    }

    fun waitingForWeixinpay(obj: JsonObject) {
        Builder().apply {
            // JsonObject.get returns null for an absent key, so a missing field throws at asString
            // before build runs.
            nonceStr = obj.get("nonce_str").asString
            prepayId = obj.get("prepay_id").asString
            sign = obj.get("sign").asString
            // The timestamp is read from the "time_start" key.
            timeStamp = obj.get("time_start").asString
            build(this)
        }
    }

}
