/*
 * Implements SDKCallBack as one stateless object, so callers reach each third-party service
 * through the interface alone. Its only shared input is DataManager: the environment's shop id and
 * staff id make the customer-service token, which is used both to open the chat and to count its
 * unread messages. initJPush initialises UdeskManager and then hangs the notification and
 * new-message listeners on it, relaying them to the app's callbacks. Both Umeng share entries
 * build a ShareContentConfig for ShareManager, whose activity results and release come back
 * through shareActivityOnResult and shareRelease.
 */
package net.zennelia.admin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.PopupWindow
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import cn.jpush.android.api.JPushInterface
import cn.udesk.UdeskSDKManager
import cn.udesk.config.UdeskConfig
import com.zennelia.socialshare.ShareContentConfig
import com.zennelia.socialshare.ShareManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.sdk.JPushCallBack
import net.zennelia.admin.sdk.OnShareListener
import net.zennelia.admin.sdk.SDKCallBack
import net.zennelia.admin.sdk.UdeskCallBack
import net.zennelia.admin.util.FileUtil
import net.zennelia.admin.util.emptyFragment.ShareConfig
import net.zennelia.lib.core.bean.ShareBean
import java.io.File
import udesk.sdk.demo.JPushConfig
import udesk.sdk.demo.TagAliasOperatorHelper
import udesk.sdk.demo.UdeskAllConfig
import udesk.sdk.demo.UdeskCustomerConfig
import udesk.sdk.demo.UdeskManager

/**
 * The app's calls into the third-party SDKs: shares go to ShareManager (Umeng share) or the
 * system's chooser, crash reports to Bugly, statistics to Umeng; push (JPush) and customer service
 * (Udesk) through the udesk.sdk.demo joining.
 */
object SDKHelper : SDKCallBack {

    /**
     * The intent extra keys under which a push notification's id and extras arrive, handed out
     * through the interface so callers read push intents by these keys.
     */
    override val jPushNotificationId: String
        get() = "cn.jpush.android.NOTIFICATION_ID"

    override val jPushExtra: String
        get() = "cn.jpush.android.EXTRA"

    /**
     * ShareManager's WeChat type and image channel constants, exposed through the interface to
     * callers that pick them.
     */
    override val shareWXType: String
        get() = ShareManager.ShareType.WEIXIN

    override val imageShareChannel: Int
        get() = ShareManager.ShareChannel.IMAGE

    /**
     * Counts unread messages for the same token that initKeFu opens the chat with, so the count
     * and the chat refer to one customer.
     */
    override fun currentConnectUnReadMsgCount(): Int =
            UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount(App.getContext(), udeskToken())

    /** The chat with customer service, as the staff member of the shop, sending the first message. */
    override fun initKeFu(firstMessage: String) {
        val context = App.getContext()
        val environment = DataManager.getInstance().environment
        // The app's versionName goes into the customer record sent to customer service.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // The customer record holds the token, staff name, account, shop name and version; the
        // nulls are fields left unfilled.
        val config = UdeskAllConfig.UdeskAllConfigBuilder.builder()
                .setConfigUI(UdeskConfig.Builder().build())
                .setConfigCustomer(UdeskCustomerConfig(udeskToken(), null, environment.staffName, null,
                        environment.account, environment.shopName, version, null))
                .setFirstMessage(firstMessage)
                .create()
        UdeskSDKManager.getInstance().entryChat(context, config.configUI, udeskToken())
    }

    /** Who chats with customer service: the shop and its staff member (letters, digits and _ only). */
    private fun udeskToken(): String = DataManager.getInstance().environment.let { "${it.id}_${it.staffId}" }

    override fun postCatchException(msg: String) {
        // The message is wrapped in a Throwable made here, so the stack trace Bugly records is
        // that of this call, not of where the problem arose.
        CrashReport.postCatchedException(Throwable(msg))
    }

    /** "Origin": the system's share chooser, with the page's picture when it sent a file, else its texts and links. */
    override fun openNativeShare(activity: Activity, shareBean: ShareBean) {
        val image = shareBean.imageData?.let { File(it) }
        if (image != null && image.isFile) {
            FileUtil.shareFile(activity, image.path, "image/*")
            return
        }
        // Null or empty fields and the literal text "null" are dropped; title "Sale", description
        // "null" and webUrl "u" give the text "Sale\nu".
        val text = listOf(shareBean.title, shareBean.description, shareBean.webUrl, shareBean.imageUrl)
                .filter { !it.isNullOrEmpty() && it != "null" }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareBean.title)
                .putExtra(Intent.EXTRA_TEXT, text.joinToString("\n"))
        activity.startActivity(Intent.createChooser(send, null))
    }

    override fun openYouMengShare(activity: Activity, shareBean: ShareBean, dismissListener: PopupWindow.OnDismissListener, onShareListener: OnShareListener?) {
        // setImageData reads the whole file into memory when imageData names a regular file, else
        // passes null. With no webUrl the image channel is chosen, otherwise the URL channel.
        val builder = ShareContentConfig.Builder()
                .setUrl(shareBean.webUrl)
                .setTitle(shareBean.title)
                .setDescription(shareBean.description)
                .setImgUrl(shareBean.imageUrl)
                .setImgThumbUrl(shareBean.thumbUrl)
                .setImageData(shareBean.imageData?.let { File(it) }?.takeIf { it.isFile }?.readBytes())
                .setModule(shareBean.module)
                .setContentCategory(shareBean.contentCategory)
                .setShareTypes(*shareBean.platform.toTypedArray())
                .setShareChannel(if (shareBean.webUrl.isNullOrEmpty()) ShareManager.ShareChannel.IMAGE else ShareManager.ShareChannel.URL)
                .setOnDismiss(dismissListener)
        val config = ShareContentConfig(builder)
        // Without a listener the share runs with no result reported back to the caller.
        if (onShareListener == null) {
            ShareManager.getInstance().shareMessage(activity, config)
            return
        }
        // The caller hears how the share ended.
        ShareManager.getInstance().shareMessage(activity, config, object : UMShareListener {
            // onStart reports nothing; each outcome calls result once, with true only on success
            // and a localized message.
            override fun onStart(platform: SHARE_MEDIA) {}
            override fun onResult(platform: SHARE_MEDIA) = onShareListener.result(true, activity.getString(R.string.share_success))
            override fun onError(platform: SHARE_MEDIA, t: Throwable) = onShareListener.result(false, activity.getString(R.string.share_error))
            override fun onCancel(platform: SHARE_MEDIA) = onShareListener.result(false, activity.getString(R.string.share_canceled))
        })
    }

    /**
     * A null shareTypes becomes an empty array, and no result listener is attached to this share.
     */
    override fun openYouMengShare(activity: Activity, shareConfig: ShareConfig) {
        val builder = ShareContentConfig.Builder()
                .setUrl(shareConfig.url)
                .setTitle(shareConfig.title)
                .setDescription(shareConfig.description)
                .setImgUrl(shareConfig.imgUrl)
                .setImgThumbUrl(shareConfig.imgThumbUrl)
                .setShareTypes(*(shareConfig.shareTypes ?: arrayOf<String>()))
                .setShareChannel(shareConfig.shareChannel)
                .setOnDismiss(shareConfig.onDismiss)
        ShareManager.getInstance().shareMessage(activity, ShareContentConfig(builder))
    }

    override fun umengResume(it: Activity) {
        MobclickAgent.onResume(it)
    }

    override fun umengPaused(it: Activity) {
        MobclickAgent.onPause(it)
    }

    /**
     * Passes activity results on so ShareManager sees the results of the screens it started.
     */
    override fun shareActivityOnResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {
        ShareManager.getInstance().shareActivityOnResult(activity, requestCode, resultCode, data)
    }

    override fun initUmengShare() {
    }

    override fun shareRelease(activity: Activity) {
        ShareManager.getInstance().shareRelease(activity)
    }

    override fun setUmengDebugMode() {
        UMConfigure.setLogEnabled(true)
    }

    override fun umengStatisticsAliLogin(activity: Activity, code: String?, msg: String?) {
        ShareManager.getInstance().UMengStatisticsAliLogin(activity, code, msg)
    }

    /**
     * UdeskManager is initialised before its instance gets the listeners; a null extras string is
     * passed on as empty, so the callbacks always receive a string.
     */
    override fun initJPush(context: Context, jpushcallBack: JPushCallBack, udeskCallBack: UdeskCallBack) {
        UdeskManager.init(context)
        // The notifications the push brings (PushMessageReceiver): arrived, and opened by the user
        UdeskManager.getInstance().notificationListener = object : UdeskManager.NotificationListener {
            override fun onNotificationReceive(extras: String?) = jpushcallBack.jpushMsgReceive(extras.orEmpty())
            override fun onNotificationClick(extras: String?) = jpushcallBack.jpushMsgDeal(extras.orEmpty())
        }
        // On each new Udesk message the callback gets a fresh unread count for the current token.
        UdeskSDKManager.getInstance().setNewMessage { udeskCallBack.newMsgCallback(currentConnectUnReadMsgCount()) }
    }

    override fun stopPush(context: Context) {
        JPushInterface.stopPush(context)
    }

    override fun resumePush(context: Context) {
        JPushInterface.resumePush(context)
    }

    override fun findLibraryFromTinker(context: Context, relativePath: String, libName: String): String {
        // Returns the standard file name in the app's native library directory; libName "foo"
        // gives <nativeLibraryDir>/libfoo.so.
        return File(context.applicationInfo.nativeLibraryDir, "lib$libName.so").absolutePath
    }

    override fun setAlias(alias: String?, tag: String?) {
        // Alias and tag are both sent with the set action; either may be null.
        JPushConfig.getInstance(App.getContext())
                .setAlias(TagAliasOperatorHelper.ACTION_SET, alias)
                .setTags(TagAliasOperatorHelper.ACTION_SET, tag)
    }

    override fun onKillProcess(context: Context) {
        MobclickAgent.onKillProcess(context)
    }

    override fun setBuglyUserId() {
        // Crash reports are tagged with DataManager's user key.
        CrashReport.setUserId(DataManager.getInstance().userKey)
    }

    override fun setBuglyDevelopment() {
        // Tells Bugly this device is not a development device.
        Bugly.setIsDevelopmentDevice(App.getContext(), false)
    }
}
