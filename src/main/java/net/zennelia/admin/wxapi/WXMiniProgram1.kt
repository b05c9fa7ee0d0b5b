/*
 * Shares a mini program card into a WeChat chat. build wraps the Builder's page fields in a
 * WXMiniProgramObject and puts it in a WXMediaMessage with a title, a description and a thumbnail
 * turned into bytes. It then sends a SendMessageToWX request tagged with a time-based transaction
 * id. The WeChat API is created lazily on first use and released by detach, and without WeChat
 * installed only a toast appears.
 */
package net.zennelia.admin.wxapi

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.ResourceUtil
import com.solriro.zennelia.common.utils.ToastUtils

/** 发送小程序消息给微信好友
 */
class WXMiniProgram1 {
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(
            App.getContext(),
            "YOUR_WECHAT_APP_ID", true
        )
    }

    fun build(
        builder: Builder
    ) {
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = builder.webpageUrl
        miniProgramObj.userName = builder.userName //填小程序原始id
        miniProgramObj.path = builder.path //填小程序页面路径
        miniProgramObj.withShareTicket = builder.withShareTicket
        // 0-正式版;1-测试版;2-体验版，其他值按正式版处理
        miniProgramObj.miniprogramType = when (builder.miniprogramType) {
            // Unlike WXMiniProgram, these codes match the SDK's, so 1 and 2 pass through, while 5
            // or -1 become 0.
            1 -> 1
            2 -> 2
            else -> 0
        }
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = builder.title
        msg.description = builder.description
        // The thumbnail is never null, because Builder starts with the launcher icon.
        msg.thumbData = AndroidUtil.bmpToByteArray(builder.getThumbData(), true)

        val req = SendMessageToWX.Req()
        // Yields "miniProgram" followed by the current milliseconds.
        req.transaction = buildTransaction("miniProgram")
        req.message = msg
        // WXSceneSession targets a single chat rather than moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession

        if (api.isWXAppInstalled) {
            api.sendReq(req)
        } else {
            ToastUtils.showShort(App.getContext(), ConstantKeyManager.getKeyText(R.string.un_install_weixin))
        }
    }

    fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    fun detach() {
        api.detach()
    }

    class Builder {
        var miniprogramType: Int = 0 //	0-正式版;1-测试版;2-体验版
        var withShareTicket: Boolean = false //用户点击小程序消息得到shareTicket
        /**
         * Decoded when each Builder is created, even if setThumbData later replaces it.
         */
        private var thumbData: Bitmap = BitmapFactory.decodeResource(ResourceUtil.getResource(), R.mipmap.ic_launcher)

        var title = ""
        var description = ""
        var webpageUrl: String = ""
        var userName: String = ""
        var path: String = ""

        fun getThumbData(): Bitmap = thumbData

        // 传入 null 时保留原缩略图
        fun setThumbData(thumbData: Bitmap?) {
            if (thumbData == null) {
                return
            }
            this.thumbData = thumbData
        }
    }
}
