/*
 * Launches a WeChat mini program like WXLaunchMiniProgram, but its Builder uses its own type
 * codes. build remaps those codes to the SDK's before sending the launch request, and only shows a
 * toast when WeChat is missing.
 */
package net.zennelia.admin.wxapi

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import com.solriro.zennelia.common.utils.ToastUtils

class WXMiniProgram {
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(
            App.getContext(),
            "YOUR_WECHAT_APP_ID", true
        )
    }

    fun build(
        builder: Builder
    ) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = builder.userName // 填小程序原始id
        req.path = builder.path  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // 转换为微信SDK的小程序类型：0-正式版;1-测试版;2-体验版
        req.miniprogramType = when (builder.miniprogramType) {
            // For example, builder 2 becomes SDK 1 and 3 becomes 2, while 0, 1 and any other value
            // fall back to 0.
            2 -> 1
            3 -> 2
            else -> 0
        }

        if (api.isWXAppInstalled) {
            api.sendReq(req)
        } else {
            ToastUtils.showShort(App.getContext(), ConstantKeyManager.getKeyText(R.string.un_install_weixin))
        }
    }


    /**
     * Touching the lazy api here creates it if build was never called.
     */
    fun detach() {
        api.detach()
    }

    class Builder {
        var title = ""
        var description = ""
        var webpageUrl: String = ""
        var userName: String = ""
        var path: String = ""
        var miniprogramType: Int = 0 //2-测试版;3-体验版;其他-正式版
    }
}
