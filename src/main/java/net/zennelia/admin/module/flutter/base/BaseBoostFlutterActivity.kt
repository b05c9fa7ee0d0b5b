/*
 * Abstract base activity that hosts a FlutterBoost page and connects it to native code. On create
 * it reads the page URL and params from the launching intent's "FLUTTER_DATA" extra and styles the
 * window by whether params arrived. It attaches method-call handlers to the engine's Dart
 * executor, subscribes to the rx event bus and watches layout passes to report keyboard visibility
 * to Dart. The container URL selects page-specific behavior: landscape and fullscreen for the
 * day-report detail page, a list refresh for one page, and a blocked back press for the privacy
 * page. On destroy it clears the subscriptions and sets a static webview-plugin channel to null by
 * reflection.
 */
package net.zennelia.admin.module.flutter.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.zennelia.multilanguage.manager.LanguageManager
import com.flutter_webview_plugin.FlutterWebviewPlugin
import com.solriro.zennelia.common.kotlinExtend.then
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.L
import com.idlefish.flutterboost.containers.BoostFlutterActivity

import io.flutter.plugin.common.MethodChannel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import net.zennelia.admin.R
import net.zennelia.admin.SDKHelper
import net.zennelia.admin.module.account.LoginActivity
import net.zennelia.admin.module.flutter.methodHander.FlutterPolicyMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterSearchMethodCallHandler
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.sdk.OnShareListener
import com.solriro.zennelia.common.utils.StatusBarUtils
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ShareBean

/**
 * Subclasses receive bus events by overriding onReceiveEvent and onReceiveStickyEvent; the
 * defaults do nothing.
 */
abstract class BaseBoostFlutterActivity : BoostFlutterActivity() {
    /**
     * These stay null until the engine exposes a Dart executor, and onResume replaces them with
     * fresh instances whenever one is present.
     */
    var flutterMethodCallHandler: FlutterMethodCallHandler? = null
    var flutterPrivacyHandler: FlutterPolicyMethodCallHandler? = null
    var flutterSearchMethodCallHandler: FlutterSearchMethodCallHandler? = null
    /**
     * The pair's first element is the container URL and its second is the params map; it is filled
     * from the intent in onCreate or lazily in getContainerUrlParams.
     */
    var mapParams: MapParams? = null
    var afterWorkDialog: AlertDialog? = null
    /**
     * Created in onCreate before receiveEvent adds to it; onDestroy calls clear on it, so it must
     * exist by then.
     */
    lateinit var mDisposables: CompositeDisposable
    var isClickAddress:Boolean =false
    var needRecreate: Boolean = false
    lateinit var mContext:Context
    var isToMainActivity = false

    override fun onCreate(savedInstanceState: Bundle?) {
        L.i("FlutterActivity - onCreate")
        super.onCreate(savedInstanceState)
        // Must be set before registerKeyBoardDog, whose layout listener passes it to px2dip.
        mContext=this
        flutterEngine?.dartExecutor?.let {
            flutterMethodCallHandler = FlutterMethodCallHandler(it, this)
            flutterPrivacyHandler = FlutterPolicyMethodCallHandler(it, this)
        }
        if (Build.VERSION.SDK_INT >=21){
            window.statusBarColor = Color.TRANSPARENT
        }
        if (intent.hasExtra("FLUTTER_DATA")) {
            mapParams = intent.getParcelableExtra<Parcelable>("FLUTTER_DATA") as MapParams
        }
        if (intent.hasExtra("FLUTTER_CODE")) {
            isToMainActivity = intent.getBooleanExtra("FLUTTER_CODE",false)
        }
        L.i(mapParams.toString())
        // With params the window is opaque, white and not fullscreen; without params it goes
        // fullscreen over the launch image and may open the login screen.
        if (mapParams != null) {
            val attributes = window.attributes
            attributes.alpha = 1f
            window.setAttributes(attributes)
            window.setBackgroundDrawableResource(android.R.color.white)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            L.e("LoginActivity 开始启动 --->" + System.currentTimeMillis())
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val attributes = window.getAttributes()
            attributes.alpha = 1f
            window.setAttributes(attributes)
            window.setBackgroundDrawableResource(R.mipmap.launch)
            // Hides the Flutter content so only the launch background is visible.
            flutterView.alpha = 0f
            // The login screen is started only when the language map already has entries.
            if (!LanguageManager.languageMap.isNullOrEmpty()){
                startActivity(Intent(this,LoginActivity::class.java))
            }
        }
        // Order matters: receiveEvent adds to this composite, and changeWindowOrientation reads
        // the mapParams parsed above.
        mDisposables = CompositeDisposable()
        receiveEvent()
        changeWindowOrientation()
        registerKeyBoardDog()
    }
    lateinit var rootView :View
    private fun registerKeyBoardDog() {
        // Uses the first child of the content frame, so the content view must already be set when
        // onCreate reaches this call.
        rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val rect = Rect()
                rootView.getWindowVisibleDisplayFrame(rect)
                // The keyboard counts as shown when the visible frame is under 85% of the root
                // height; for example 1500/2000 = 0.75 gives true, while 1900/2000 = 0.95 gives
                // false.
                val show = rect.height() / rootView.rootView.height.toDouble() < 0.85
                // The map sent to Dart carries "state" (keyboard shown) and "height".
                val map = hashMapOf<String, Any>()
                map["state"] = show
                val heightDifference = rootView.height - rect.bottom
                var max = DensityUtil.px2dip(mContext, heightDifference.toFloat())
                max = 0
                map["height"] = max
                L.e("键盘是否弹起" + show)
                // Runs on every global layout pass, so Dart can receive the same state many times
                // in a row.
                flutterMethodCallHandler?.notifyKeyBoardShowStatus(map)            }
        })
    }

    private fun changeWindowOrientation() {
        // Landscape is requested only for the day-report detail page when its params map holds
        // "rotate" equal to 1; a missing pair or a non-Map second element leaves the orientation
        // unchanged.
        if (FlutterPageKey.isDayReportDetail(containerUrl)) {
            mapParams?.let {
                (it.pair?.second as? Map<String, Any>)?.let {
                    // The equality check boxes 1 as an Int, so a value of 1.0 or 1L does not
                    // match.
                    if (it["rotate"] != null && it["rotate"] == 1){
                        requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
            }
        }
    }

    /**
     * Called from onPostResume, so the status bar style is applied again each time the activity
     * returns to the front.
     */
    private fun changeStatusBarStyle() {
        if (FlutterPageKey.isDayReportDetail(containerUrl)) {
            StatusBarUtils.setStatusBar(window, Color.WHITE, Color.WHITE, true)
        } else {
            com.solriro.zennelia.common.utils.StatusBarUtils.setStatusBar(activity.window, ContextCompat.getColor(mContext, R.color.gray_nav_bar), Color.LTGRAY, false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Reads the current resources configuration instead of newConfig; fullscreen is toggled
        // only for the day-report page, matching the landscape request made in
        // changeWindowOrientation.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (FlutterPageKey.isDayReportDetail(containerUrl)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (FlutterPageKey.isDayReportDetail(containerUrl)) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is not stored, so intent and its extras still come from the original
        // launch.
        flutterMethodCallHandler?.updateList()
    }

    override fun onResume() {
        L.i("FlutterActivity - onResume")
        super.onResume()
        // A new set of handlers is built on every resume, replacing those from onCreate; the
        // search handler is created only here. refreshOnResume runs after this, so updateList goes
        // to the current handler.
        flutterEngine?.dartExecutor?.let {
            flutterMethodCallHandler = FlutterMethodCallHandler(it, this)
            flutterPrivacyHandler = FlutterPolicyMethodCallHandler(it, this)
            flutterSearchMethodCallHandler = FlutterSearchMethodCallHandler(it, this)
        }
        //刷新数据
        refreshOnResume()
    }

    override fun onPostResume() {
        super.onPostResume()
        //变化状态栏背景
        changeStatusBarStyle()
    }

    override fun onPause() {
        L.i("FlutterActivity - onPause")
        super.onPause()
    }

    override fun onDestroy() {
        L.i("FlutterActivity - onDestroy")
        // For the settings page, asks the product method handler to reset its create/edit data as
        // the page closes.
        refreshOnDestroy()
        super.onDestroy()
        //反射释放flutterChannel
        reflectReleaseStatic()
        // Disposes both bus subscriptions; clear leaves the composite usable.
        mDisposables.clear()
    }

    private fun refreshOnDestroy(){
        if (containerUrl == FlutterProtocol.FLUTTER_TYPE_SETTING.protocol) {
            FlutterMethodHandlerHelper.getFlutterProductMethodHandler()?.initFlutterCreateEditData()
        }
    }

    private fun refreshOnResume() {
        if (containerUrl ==FlutterProtocol.REPLENISH_PAL_AUTH_LIST.protocol){
            //刷新列表数据
            flutterMethodCallHandler?.updateList()
        }
    }

    /**
     * 反射释放静态资源
     */
    private fun reflectReleaseStatic() {
        // 反射置空WebviewPlugin的静态字段 static MethodChannel channel;
        try {
            // Passing null as the receiver writes the static field "channel" of
            // FlutterWebviewPlugin. A missing field or a denied access is only printed.
            val field = FlutterWebviewPlugin::class.java.getDeclaredField("channel")
            field.isAccessible = true
            field[null] = null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every page check in this class (orientation, status bar, fullscreen, refresh, back press)
     * goes through this value.
     */
    override fun getContainerUrl(): String {
        val url = mapParams?.pair?.first
        return url.then("")
    }

    override fun getContainerUrlParams(): MutableMap<String, Any>? {
        // Reads the intent extra itself when mapParams is still null, so it works even if called
        // before onCreate has parsed the intent.
        if (mapParams==null)
            if (intent.hasExtra("FLUTTER_DATA")) {
                mapParams = intent.getParcelableExtra<Parcelable>("FLUTTER_DATA") as MapParams
            }
        // Returns null when there are no params or no pair; the cast is unchecked, so the map's
        // contents are not verified here.
        return mapParams?.pair?.second as MutableMap<String, Any>?
    }
    /**
     * 接收事件
     */
    protected fun receiveEvent() {
        // Both subscriptions go into mDisposables so that onDestroy ends them; each event is sent
        // to the open hook with its eventCode.
        val disposable1: Disposable = RxUtils.receiverEvent(Consumer { baseEvent: BaseEvent<*> ->
            onReceiveEvent(baseEvent.eventCode, baseEvent)
        })
        val disposable2: Disposable = RxUtils.receiverStickyEvent(Consumer { baseEvent: BaseEventSticky<*> ->
            onReceiveStickyEvent(baseEvent.eventCode, baseEvent)
        })
        mDisposables.add(disposable1)
        mDisposables.add(disposable2)
    }

    protected open fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {}
    protected open fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEventSticky<*>) {}
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }
        }
    }

    override fun onBackPressed() {
        // The privacy-agreement page ignores the back key, so it cannot be dismissed that way.
        if (containerUrl == FlutterProtocol.FLUTTER_TYPE_PRIVACY_AGREEMENT.protocol){
            return
        }
        super.onBackPressed()

    }

     /**
      * Builds a ShareBean from the Dart map and answers through result with "resultCode" (0 or -1)
      * and "msg". A missing key turns into the string "null" through toString(). If "platform" is
      * not a list, the exception is caught and -1 is returned with a parse-error message.
      */
     fun share(map: HashMap<String, Any>, result: MethodChannel.Result){
        try {
            val names = map["platform"] as List<String>
            val url = map["dataUrl"].toString()
            val urlPic = url.startsWith("http")
            val imagePath = map["type"].toString()
            val title = map["title"].toString()
            val description = map["desc"].toString()
            val nativeUrl = map["link"].toString()
            val netImagePath = map["imgUrl"].toString()
            val webUrl = if (urlPic) url else ""
            val localPath = if (urlPic) null else url

            val shareBean = ShareBean(names,imagePath,netImagePath,title,description, webUrl,nativeUrl,null,0,localPath)
            // Exactly one platform named "Origin" opens the native share and reports 0 at once
            // without waiting for the user; any other list waits for the listener to report
            // success (0) or failure (-1).
            if (names.size==1 && "Origin" == names[0]){
                SDKHelper.openNativeShare(activity,shareBean)
                val resultMap = mutableMapOf<String, Any>()
                resultMap["resultCode"] = 0
                resultMap["msg"] = ""
                result.success(resultMap)
            }else{
                SDKHelper.openYouMengShare(activity, shareBean, { }, object : OnShareListener {
                    override fun result(isSuccess: Boolean, msg: String) {
                        val resultMap = mutableMapOf<String, Any>()
                        resultMap["resultCode"] = if (isSuccess) 0 else -1
                        resultMap["msg"] = msg
                        result.success(resultMap)
                    }
                })
            }
        }catch (e:Exception){
            val resultMap = mutableMapOf<String, Any>()
            resultMap["resultCode"] = -1
            resultMap["msg"] = "分享参数解析错误"
            result.success(resultMap)
        }
    }
    companion object {
        /**
         * Request code for the storage permission request.
         */
        const val WRITE_EXTERNAL_STORAGE_CODE = 111 // 存储权限
    }

}
