/*
 * Declares what the app needs from third-party SDKs: push setup, pause and resume,
 * customer-service counts, sharing, analytics events, native library lookup and crash reporting.
 * Callers depend only on this interface, so the code behind it can change without touching them.
 * Push setup takes a JPushCallBack for message events and a UdeskCallBack for new-message counts.
 * Share results come back through OnShareListener or a dismiss listener. The share and lifecycle
 * methods take an Activity because they work per screen.
 */
package net.zennelia.admin.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.PopupWindow

import net.zennelia.admin.util.emptyFragment.ShareConfig
import net.zennelia.lib.core.bean.ShareBean

interface SDKCallBack {
    /**
     * 获取极光推送的NotificationId
     */
    val jPushNotificationId: String

    /**
     * 获取极光推送的jPushExtra
     */
    val jPushExtra: String

    /**
     * 获取微信分享的类型
     */
    val shareWXType: String

    /**
     * 获取图片分享的形式
     */
    val imageShareChannel: Int

    /**
     * Reads the unread count on demand, while UdeskCallBack.newMsgCallback pushes new counts as
     * they arrive.
     */
    fun currentConnectUnReadMsgCount(): Int
    fun initKeFu(firstMessage: String)
    fun postCatchException(msg: String)

    /**
     * 打开第三方原生分享
     */
    fun openNativeShare(activity: Activity, shareBean: ShareBean)

    /**
     * 打开友盟的弹窗分享
     */
    fun openYouMengShare(activity: Activity, shareBean: ShareBean, dismissListener: PopupWindow.OnDismissListener, onShareListener: OnShareListener?)

    /**
     * 打开友盟的弹窗分享
     */
    fun openYouMengShare(activity: Activity, shareConfig: ShareConfig)
    fun umengResume(it: Activity)
    fun umengPaused(it: Activity)

    /**
     * Takes the values an Activity receives as an activity result, so share results returned that
     * way can reach the implementation.
     */
    fun shareActivityOnResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent)
    fun initUmengShare()
    fun shareRelease(activity: Activity)
    fun setUmengDebugMode()

    /**
     * 统计友盟的阿里登陆情况
     */
    fun umengStatisticsAliLogin(activity: Activity, code: String?, msg: String?)

    /**
     * 调取第三方云推送正常情况下的初始化操作
     */
    fun initJPush(context: Context, jpushcallBack: JPushCallBack, udeskCallBack: UdeskCallBack)

    /**
     * 暂停极光推送
     */
    fun stopPush(context: Context)

    /**
     * 继续极光推送
     */
    fun resumePush(context: Context)

    /**
     * 动态库加载
     */
    fun findLibraryFromTinker(context: Context, relativePath: String, libName: String): String

    /**
     * 第三方云推送绑定设备
     */
    fun setAlias(alias: String?, tag: String?)

    fun onKillProcess(context: Context)
    fun setBuglyUserId()
    fun setBuglyDevelopment()
}
