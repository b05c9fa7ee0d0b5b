/*
 * Opens a WeChat mini program: build copies the Builder's user name, path and type into a launch
 * request and sends it through a lazily created WeChat API. It shows a toast instead when WeChat
 * is not installed, and detach releases that same API object.
 */
package net.zennelia.admin.wxapi

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import com.solriro.zennelia.common.utils.ToastUtils

/** 跳转小程序
 *
 */
class WXLaunchMiniProgram {
    /**
     * Created on first use; detach also touches it, so detaching before any build creates it
     * first.
     */
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(
            App.getContext(),
            "YOUR_WECHAT_APP_ID", true
        )
    }

    fun build(
        builder: Builder
    ) {
        val req = com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req()
        req.userName = builder.userName// 填小程序原始id
        req.path = builder.path  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Passed through unchanged, unlike WXMiniProgram, which remaps its codes.
        req.miniprogramType = builder.miniprogramType

        if (api.isWXAppInstalled) {
            api.sendReq(req)
        } else {
            ToastUtils.showShort(App.getContext(), ConstantKeyManager.getKeyText(R.string.un_install_weixin))
        }
    }

    /**
     * Appends the current milliseconds to type; a null type gives the digits alone.
     */
    fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    fun detach() {
        api.detach()
    }

    class Builder {
        var userName: String = ""
        var path: String = ""
        var miniprogramType: Int = 0 //0-正式版;1-测试版;2-体验版
    }
}
