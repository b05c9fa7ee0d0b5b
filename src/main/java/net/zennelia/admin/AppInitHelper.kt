package net.zennelia.admin

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.facebook.drawee.backends.pipeline.Fresco
import com.idlefish.flutterboost.FlutterBoost
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.manager.VideoParam
import com.solriro.common.ZenneliaCommonAppHelper
import com.solriro.common.bugtag.OnShakeListener
import com.solriro.common.bugtag.ShakeUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zennelia.bluetoothprint.BluetoothPrintManager
import com.zennelia.multilanguage.LanguageInitConfig
import com.zennelia.multilanguage.manager.LanguageManager
import com.zennelia.multilanguage.utils.UpdateLangUtil
import com.zennelia.multilanguage.utils.getSaveKeyWord

import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageSharePreference
import net.zennelia.admin.module.feedback.TransparentEmptyActivity
import net.zennelia.admin.module.flutter.base.PageRouter
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.module.security.ValidateActivity
import net.zennelia.admin.util.CustomerServiceManager

import java.util.Stack

/**
 * What App starts at launch, and the stack of open activities that the screens finish, restart
 * and look up. It also locks the app (ValidateActivity) when an app password is set: at the main
 * screen's start, and when the app comes back after the lock time the user chose.
 */
@SuppressLint("StaticFieldLeak")
object AppInitHelper : Application.ActivityLifecycleCallbacks {

    private const val MAIN_ACTIVITY = "net.zennelia.admin.module.main.MainActivity"

    private lateinit var app: App
    private val stack = Stack<Activity>()
    private var wxApi: IWXAPI? = null
    private var started = 0
    private var backgroundSince = 0L

    /** Shake to send feedback; DataManager turns it on with its plugin. */
    lateinit var shakeUtils: ShakeUtils

    @get:JvmName("appContext")
    val appContext: Context
        get() = app

    @JvmStatic
    fun getAppContext(): Context = app

    fun init(app: App) {
        this.app = app
        app.registerActivityLifecycleCallbacks(this)
        LanguageSharePreference.initLanguage(app)
        DataManager.init(app)
        ZenneliaCommonAppHelper.init(if (AppTypeUtils.isForeign()) "foreign" else "first")
        Fresco.initialize(app)
        LanguageManager.init(app, LanguageInitConfig.Builder().build(), languageServer(DataManager.getInstance().baseDomain))
        // The texts of the language in use: the pack the language setting last downloaded
        LanguageManager.languageMap = LanguageManager.sharedPrefStringRepository.getStrings(UpdateLangUtil.getLocalLanguage().getSaveKeyWord())
        LanguageManager.initPhilology(CustomTransformerFactory)
        FlutterBoost.instance().init(app) { context, url, urlParams, requestCode, exts ->
            PageRouter.openPageByUrl(context, url, requestCode, urlParams, exts)
        }
        FlutterMethodHandlerHelper.init()
        // The Bluetooth printing that the main screen configures starts its services on this context.
        BluetoothPrintManager.getInstance().init(app, false)
        CustomerServiceManager.init()
        shakeUtils = ShakeUtils(app)
        shakeUtils.setOnShakeListener(object : OnShakeListener {
            override fun onShake() {
                stack.lastOrNull()?.let { it.startActivity(Intent(it, TransparentEmptyActivity::class.java)) }
            }
        })
    }

    /** The language module's server: the root of the app's server, as its service path starts with index.php/. */
    @JvmStatic
    fun languageServer(baseDomain: String): String = baseDomain.removeSuffix("index.php/")

    /** The picture and video module, on the app's server and with the user's mask token. */
    fun initAliVideo() {
        val dataManager = DataManager.getInstance()
        VideoManager.init(app, VideoParam.Builder()
                .setEnvironment(dataManager.videoEnvironment)
                .setBaseUrl(dataManager.baseDomain)
                .setMaskToken(dataManager.maskToken ?: "")
                .build())
    }

    /** Opens the lock screen over the given one when the app is locked by a password. */
    fun showValidate(activity: Activity) {
        if (!DataManager.getInstance().isAppPasswordEmpty) {
            activity.startActivity(Intent(activity, ValidateActivity::class.java))
        }
    }

    /** The open activities, oldest first. */
    @JvmStatic
    fun getStack(): List<Activity> = ArrayList(stack)

    @JvmStatic
    fun isMainActivityOpened(): Boolean = stack.any { it.javaClass.name == MAIN_ACTIVITY }

    @JvmStatic
    fun finishAllActivity() {
        for (activity in getStack()) {
            activity.finish()
        }
        stack.clear()
    }

    /** Closes every open screen, so the caller's next screen starts as after a restart. */
    @JvmStatic
    fun simulationRestartApp(activity: Activity?) {
        finishAllActivity()
        activity?.finish()
    }

    fun getWXAPI(): IWXAPI {
        return wxApi ?: WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", true).also {
            it.registerApp("YOUR_WECHAT_APP_ID")
            wxApi = it
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        stack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // Back from the background: lock again once the chosen number of minutes has passed.
        if (started++ == 0 && backgroundSince > 0 && activity !is ValidateActivity && isMainActivityOpened()
                && System.currentTimeMillis() - backgroundSince >= DataManager.getInstance().lockAppTime * 60_000L) {
            showValidate(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        shakeUtils.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        shakeUtils.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) {
            backgroundSince = System.currentTimeMillis()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
