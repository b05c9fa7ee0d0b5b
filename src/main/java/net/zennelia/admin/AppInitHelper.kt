package net.zennelia.admin

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.solriro.common.bugtag.ShakeUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.Stack

/**
 * What App starts at launch, and the stack of open activities that the screens finish, restart
 * and look up.
 */
@SuppressLint("StaticFieldLeak")
object AppInitHelper : Application.ActivityLifecycleCallbacks {

    private const val MAIN_ACTIVITY = "net.zennelia.admin.module.main.MainActivity"

    private lateinit var app: App
    private val stack = Stack<Activity>()
    private var wxApi: IWXAPI? = null

    /** Shake detection for the shake-to-feedback plugin; DataManager switches it on and off. */
    lateinit var shakeUtils: ShakeUtils

    @get:JvmName("appContext")
    val appContext: Context
        get() = app

    @JvmStatic
    fun getAppContext(): Context = app

    fun init(app: App) {
        this.app = app
        shakeUtils = ShakeUtils(app)
        app.registerActivityLifecycleCallbacks(this)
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

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
