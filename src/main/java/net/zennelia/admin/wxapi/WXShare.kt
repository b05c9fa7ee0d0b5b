/*
 * Sends WeChat share requests to a chat session. build shares a web page link with a title,
 * description and thumbnail. buildImage shares the builder's bitmap itself, plus a thumbnail
 * scaled to one seventh. Builder carries the content and defaults the thumbnail to the launcher
 * icon and the transaction to its creation time. Both paths use one lazily created IWXAPI, which
 * detach releases. build checks that WeChat is installed and shows a toast if it is not.
 * buildImage shows a dialog on the given context when sendReq returns false.
 */
package net.zennelia.admin.wxapi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.appcompat.app.AlertDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.ResourceUtil
import com.solriro.zennelia.common.utils.ToastUtils

class WXShare {

    class Builder {
        /**
         * Decoded in every Builder's constructor, even when setThumbData later replaces it.
         */
        private var thumbData: Bitmap = BitmapFactory.decodeResource(ResourceUtil.getResource(), R.mipmap.ic_launcher)
        var webPageUrl: String = ""
        var title: String = ""
        var description: String = ""
        var transaction = System.currentTimeMillis().toString()

        /**
         * A null argument is ignored, so the previous bitmap (by default the launcher icon) stays
         * in place.
         */
        fun setThumbData(thumbData: Bitmap?) {
            if (thumbData == null) return
            this.thumbData = thumbData
        }

        fun getThumbData(): Bitmap = thumbData
    }

    /**
     * Created from the application context on first access; this class never calls registerApp.
     */
    val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(App.getContext(), "YOUR_WECHAT_APP_ID", true)
    }


    fun build(builder: WXShare.Builder) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = builder.webPageUrl
        val msg = WXMediaMessage(webpage)
        msg.title = builder.title
        msg.description = builder.description
        msg.thumbData = AndroidUtil.bmpToByteArray(builder.getThumbData(), true)

        val req = SendMessageToWX.Req()
        req.transaction = builder.transaction
        req.message = msg
        // WXSceneSession targets a chat conversation rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession

        // The result of sendReq is not checked here; only a missing WeChat app produces feedback.
        if (api.isWXAppInstalled) {
            api.sendReq(req)
        } else {
            //未安装微信
            ToastUtils.showShort(App.getContext(), ConstantKeyManager.getKeyText(R.string.un_install_weixin))
        }
    }

    fun buildImage(builder: WXShare.Builder, context: Context) {
        val imgObj = WXImageObject(builder.getThumbData())
        val mMediaObject: WXMediaMessage.IMediaObject = imgObj
        val msg = WXMediaMessage(mMediaObject)
        msg.mediaObject = mMediaObject

        // Integer division per side: for example, 700x1400 becomes 100x200. A side under 7 pixels
        // gives 0, and createScaledBitmap throws on a zero size.
        val thumbBmp = Bitmap.createScaledBitmap(builder.getThumbData(), builder.getThumbData().width / 7, builder.getThumbData().height / 7, true)
        msg.thumbData = bmpToByteArray(thumbBmp)

        val req = SendMessageToWX.Req()
        // The "img" prefix keeps image transactions distinct from the plain timestamp used by link
        // shares.
        req.transaction = "img" + builder.transaction
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession

        if (!api.sendReq(req)) {
            AlertDialog.Builder(context).setMessage(ConstantKeyManager.getKeyText(R.string.share_error)).show()
        }
    }



    /**
     * PNG is lossless, so Android ignores the quality value of 100; the whole bitmap is encoded
     * without any size cap.
     */
    private fun bmpToByteArray(bmp: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }


    /**
     * Reading api here creates the instance if no share was ever sent.
     */
    fun detach() {
        api.detach()
    }
}
