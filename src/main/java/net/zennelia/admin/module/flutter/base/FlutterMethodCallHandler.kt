/*
 * Bridges one Flutter MethodChannel to native Android services: Dart calls are dispatched by
 * method name to read user, environment and setting data from DataManager, store settings, share
 * files, switch language or server, and drive activity navigation and RxBus events. The
 * constructor picks the application context, creates the channel and installs the dispatcher, so
 * every handler below runs only after that setup. The optional host activity is kept twice: as a
 * plain Activity for finishing and starting screens, and as a BaseBoostFlutterActivity, when it is
 * one, for route parameters, disposables and sharing. A few public methods push calls the other
 * way, from native code into Dart on the same channel.
 */
package net.zennelia.admin.module.flutter.base

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zennelia.multilanguage.manager.LanguageManager
import com.google.gson.JsonObject
import com.solriro.common.bugtag.BugTagsUtils
import com.solriro.zennelia.common.kotlinExtend.then
import com.solriro.zennelia.common.rxBus.BaseEvent as ABCBaseEvent
import com.solriro.zennelia.common.rxBus.RxBus as ABCRxBus
import com.solriro.zennelia.common.utils.FileUtils
import com.solriro.zennelia.common.utils.L
import com.wansir.lib.logger.Logger

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.App
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.CustomTransformerFactory
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.helper.PdaScanHelper
import net.zennelia.admin.module.account.LoginActivity
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.CrashReportUtil
import net.zennelia.admin.util.FileIOUtils
import net.zennelia.admin.util.GsonUtils
import com.solriro.zennelia.common.utils.SystemUtils
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response

/**
 * Both constructor values are kept for the object's lifetime; activity may be null, in which case
 * every branch that finishes, starts or toasts through it does nothing.
 */
class FlutterMethodCallHandler(private val flutterView: BinaryMessenger, private val activity: Activity?) {
    /**
     * Application context from App.getContext(); init throws NullPointerException if it is null,
     * so the handler cannot exist without it.
     */
    val mContext: Application
    private val methodChannel: MethodChannel
    /**
     * Set only when the host activity is a BaseBoostFlutterActivity; route parameters, disposable
     * tracking and sharing all read it through safe calls, so with any other host those features
     * do nothing.
     */
    private var flutterActivity: BaseBoostFlutterActivity? = null

    /**
     * Sends "reload" to the Dart side with the given map as arguments; no result callback is
     * attached, so any reply is ignored.
     */
    private fun callBackDate(data: Map<String, Any>) {
        methodChannel.invokeMethod("reload", data)
    }

    /**
     * Asks the Dart side to run "setState" with no arguments.
     */
    fun updateList() {
        methodChannel.invokeMethod("setState", null)
    }

    /**
     * Forwards the keyboard visibility value unchanged as the "keyboardState" call.
     */
    fun notifyKeyBoardShowStatus(data: Any?) {
        methodChannel.invokeMethod("keyboardState", data)
    }

    /**
     * Reloads server addresses from ServerAddress.json in the app_flutter directory next to
     * filesDir, and writes the chosen API base URL to DataManager, Zennelia and the bug tag
     * attribute. The "current" entry is tried first; if any node is missing it records the error
     * and retries with "default", and if that also fails the built-in values stay.
     */
    private fun updateServerAddress() {
        val json = FileUtils.readFile(mContext.filesDir.toString() + "/../app_flutter/ServerAddress.json")
        val serverAddress: JsonObject = GsonUtils.getInstance().jsonToBean(json, JsonObject::class.java)
        L.i("服务器地址：$serverAddress")
        // Starts from the stored environment so that a double failure writes the previous value
        // back unchanged.
        var basetEnvironment = DataManager.getInstance().basetEnvironment
        // Built-in fallback base URL, chosen by build type; only replaced when setUrls finds a
        // matching server.
        var server: String = if (AppTypeUtils.isForeign()) {
            "https://api2.app.example/index.php/"
        } else {
            "https://api.app.example/index.php/"
        }
        var commonAddress = "https://a.app.example/prod/"
        var webAddress = "https://pro.app.example/"
        try {
            // The block adds a trailing slash to each URL, so an origin url of "abc" becomes
            // server "abc/".
            setUrls("current", serverAddress) { serverV: String, commonAddressV: String, webAddressV: String ->
                server = "$serverV/"
                commonAddress = "$commonAddressV/"
                webAddress = "$webAddressV/"
            }
            // Read after setUrls, so it is only reached when the server lookup did not throw; if
            // no server key matched, the name is still stored while the URLs keep their fallbacks.
            basetEnvironment = serverAddress["current"].asString
        } catch (e: Exception) {
            CrashReportUtil.recErrorMsg(e)
            try {
                setUrls("default", serverAddress) { serverV: String, commonAddressV: String, webAddressV: String ->
                    server = "$serverV/"
                    commonAddress = "$commonAddressV/"
                    webAddress = "$webAddressV/"
                }
                basetEnvironment = serverAddress["default"].asString
            } catch (e1: Exception) {
                CrashReportUtil.recErrorMsg(e1)
            }
        }
        // All four writes run after both attempts, whichever one succeeded.
        DataManager.getInstance().setBaseEnvironment(basetEnvironment)
        DataManager.getInstance().baseDomain = server
        Zennelia.getInstance().setDefBaseUrl(server)
        BugTagsUtils.setUserAttributeEnvironment(server)
    }

    /**
     * Expects {"current": name, "default": name, "servers": {name: {"urls": {"origin": {"url"},
     * "zennelia": {"url"}, "web": {"url"}}}}}. Any missing node throws to the caller, and block runs
     * at most once.
     */
    private fun setUrls(target: String?, serverAddress: JsonObject, block: (String, String, String) -> Unit) {
        // Lookups chain through Gson JsonObject accessors; a missing node gives null and the
        // following as* call throws, which is how failures reach updateServerAddress.
        val servers = serverAddress["servers"].asJsonObject
        // target picks which top-level entry holds the server name, "current" or "default".
        val current = serverAddress[target].asString
        val keySet: Set<String> = servers.keySet()
        // Linear scan for the key equal to that name; if none matches, nothing is called and no
        // exception is raised.
        for (key in keySet) {
            if (current != key) {
                continue
            }
            val origin = servers[key].asJsonObject["urls"].asJsonObject["origin"].asJsonObject["url"].asString
            val common = servers[key].asJsonObject["urls"].asJsonObject["zennelia"].asJsonObject["url"].asString
            val web = servers[key].asJsonObject["urls"].asJsonObject["web"].asJsonObject["url"].asString
            block(origin, common, web)
            break
        }
    }

    /**
     * Shares bytes from the Dart arguments through the system chooser. Without storage permission
     * it only requests it with BaseBoostFlutterActivity.WRITE_EXTERNAL_STORAGE_CODE and shares
     * nothing; the Dart side has to call again after the grant. Nothing happens when the host
     * activity is null.
     */
    private fun shareData(call: MethodCall, result: MethodChannel.Result) {
        activity?.let { activity ->
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), BaseBoostFlutterActivity.WRITE_EXTERNAL_STORAGE_CODE)
            } else if (call.arguments != null) {
                // Unchecked cast: the arguments map is expected to hold byte arrays under "image",
                // "pdf" or "xls", but it is only used for its key set here.
                val dataMap = call.arguments as HashMap<String, ByteArray>
                // The optional "name" argument becomes the file name for pdf and xls; a fallback
                // name is used when it is absent.
                val str = if (call.hasArgument("name")) {
                    call.argument<Any>("name").toString()
                } else {
                    "多客文件"
                }
                // The return statements inside this inline forEach leave shareData itself, so only
                // the first of "image", "pdf" or "xls" met in key order is shared, even when the
                // call carries several.
                dataMap.keys.forEach {
                    if ("image" == it) {
                        // If the bytes cannot be decoded into a bitmap, no intent is sent but the
                        // method still returns.
                        call.argument<ByteArray?>("image")?.let { bytes ->
                            getBitmapFromByte(bytes)?.also {
                                Logger.i("FlutterActivity: 111")
                                val intent = Intent()
                                intent.action = Intent.ACTION_SEND
                                intent.type = "image/*"
                                // The image is always written as "img", so each share overwrites
                                // the previous file before the chooser reads it.
                                intent.putExtra(Intent.EXTRA_STREAM, saveBitmap(it, "img"))

                                // The chooser is started from the application context, which is
                                // why FLAG_ACTIVITY_NEW_TASK is required.
                                val intent4 = Intent.createChooser(intent, "")
                                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                mContext.startActivity(intent4)
                            }
                        }
                        return
                    }

                    if ("pdf" == it) {
                        call.argument<ByteArray?>("pdf")?.let { bytes ->
                            val intent = Intent()
                            // The route parameter "extra" comes from the host's mapParams; only
                            // when it equals the fixed value checked below is the intent pinned to
                            // one external share activity, otherwise the chooser lists every
                            // match.
                            val s = flutterActivity?.mapParams?.pair?.second?.get("extra")
                            // then supplies the fallback when the left side is null, so a missing
                            // "extra" is compared as "" and the test is false.
                            if ((s.then("") == "wechat").then(false)) {
                                intent.setClassName(
                                    "com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareImgUI"
                                )
                            }
                            intent.action = Intent.ACTION_SEND
                            intent.type = "application/pdf"
                            // Writes the bytes as <name>.pdf and shares the returned content URI;
                            // if saving fails the stream extra is null.
                            intent.putExtra(Intent.EXTRA_STREAM, saveFile(bytes, str, "pdf"))

                            val intent4 = Intent.createChooser(intent, "")
                            intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            mContext.startActivity(intent4)
                        }
                        return
                    }
                    if ("xls" == it) {
                        call.argument<ByteArray?>("xls")?.let { bytes ->
                            val intent = Intent()
                            val s = flutterActivity?.mapParams?.pair?.second?.get("extra")
                            if ((s.then("") == "wechat").then(false)) {
                                intent.setClassName(
                                    "com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareImgUI"
                                )
                            }
                            intent.action = Intent.ACTION_SEND
                            // Both spreadsheet MIME types are put into one type string, exactly as
                            // written.
                            intent.type = "application/vnd.ms-excel application/x-excel"
                            intent.putExtra(Intent.EXTRA_STREAM, saveFile(bytes, str, "xls"))

                            val intent4 = Intent.createChooser(intent, "")
                            intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            mContext.startActivity(intent4)
                        }
                        return
                    }
                }
            }
        }

    }


    /**
     * Writes the bitmap under the app's external "bitmap" directory, e.g. picName "img" gives
     * zenneliaImg/img.jpg, and returns a URI for it. isSave selects a plain file URI; the default
     * returns a FileProvider content URI, which needs a provider declared with authority
     * packageName + ".fileprovider". Returns null on an I/O error.
     */
    private fun saveBitmap(bm: Bitmap, picName: String, isSave: Boolean= false): Uri? {
        try {
            val storePath =
                mContext.getExternalFilesDir("bitmap")!!.absolutePath + "/zenneliaImg/" + picName + ".jpg"
            val f = File(storePath)
            // An existing file is reused and overwritten by the FileOutputStream below.
            if (!f.exists()) {
                f.parentFile.mkdirs()
                f.createNewFile()
            }
            val out = FileOutputStream(f)
            bm.compress(Bitmap.CompressFormat.PNG, 90, out)

            out.flush()
            out.close()
            // The content URI form lets another app read the file through the chooser without
            // direct file access.
            return if (isSave) {
                Uri.fromFile(f)
            } else FileProvider.getUriForFile(mContext, mContext.packageName + ".fileprovider", f)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns null for null input; BitmapFactory.decodeByteArray also returns null when the bytes
     * are not a decodable image.
     */
    private fun getBitmapFromByte(temp: ByteArray?): Bitmap? {
        return if (temp != null) {
            BitmapFactory.decodeByteArray(temp, 0, temp.size)
        } else {
            null
        }
    }

    /**
     * Same storage rules as saveBitmap. The path is built from fileName and postfix, e.g. "report"
     * + "pdf" gives zenneliaFile/report.pdf.
     */
    private fun saveFile(content: ByteArray, fileName: String, postfix: String, isSave: Boolean= false): Uri? {
        // Same flow as saveBitmap, but the bytes are written as they are by FileIOUtils instead of
        // being compressed.
        try {
            val storePath =
                mContext.getExternalFilesDir("file")!!.absolutePath + "/zenneliaFile/" + fileName + "." + postfix
            val f = File(storePath)
            if (!f.exists()) {
                f.parentFile.mkdirs()
                f.createNewFile()
            }
            FileIOUtils.writeFileFromBytesByStream(f, content)
            return if (isSave) {
                return Uri.fromFile(f)
            } else{
                return FileProvider.getUriForFile(mContext, mContext.packageName + ".fileprovider", f)
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }



    private fun showDatePicker() {

    }

    /**
     * Uploads the local setting wrapped as {"appCustomSetting": ...}, serialized to JSON in the
     * "data" field with force "1" and the device id, to the user-data URL plus "data/save".
     * Success and error are both ignored.
     */
    private fun saveLocalSetting() {
        val data = HashMap<String, Any>()
        data["appCustomSetting"] = DataManager.getInstance()!!.localSetting
        val paramsBuilder = ParamsBuilder()
        paramsBuilder.put("device_sn", AndroidUtil.getDeviceID(App.getContext()))
        paramsBuilder.put("force", "1")
        paramsBuilder.put(
            "data",
            GsonUtils.getInstance().beanToJson(data)
        )
        // Base URL for the request comes from the current environment, so it must be read before
        // any logout clears it.
        val userDataSave = DataManager.getInstance()!!
            .environment.userDataSave
        val disposable = Zennelia.getInstance().user().saveLocalSetting(
            userDataSave + "data/save",
            paramsBuilder.build()
        )
            .compose(RxUtils.applySchedulers())
            .subscribe({ response: Response? -> }
            ) { throwable: Throwable? -> }
        // The subscription is tied to the host's disposables only when the host is a
        // BaseBoostFlutterActivity; otherwise nothing disposes it.
        flutterActivity?.mDisposables?.add(disposable)
    }

    /**
     * Sends a logout request with the current account key and ignores the outcome; the disposable
     * is tracked the same way as in saveLocalSetting.
     */
    private fun logout() {
        val userService = Zennelia.getInstance().account()
        val paramsBuilder = ParamsBuilder()
        paramsBuilder.put("account_key", DataManager.getInstance()!!.accountKey)
        val disposable = userService.logout(paramsBuilder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe({ response: Response? -> }
            ) { throwable: Throwable? -> }
        flutterActivity?.mDisposables?.add(disposable)
    }

    /**
     * Counts "userData" calls on this instance, only for the log line.
     */
    var userDataAsk = 0

    init {
        mContext = App.getContext() ?: throw NullPointerException()
        // The channel name must equal the one used on the Dart side, or no calls arrive here.
        methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_TOKEN)
        if (activity is BaseBoostFlutterActivity) {
            flutterActivity = activity
        }
        // Every Dart call is dispatched by method name; any unlisted name answers notImplemented.
        methodChannel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
                L.e("Flutter --> " + methodCall.method)
                methodCall.arguments?.also {
                    L.i("Flutter --> 温馨提示：data如果是数组且只有一个的情况下，打印的时候不会显示数组样式！！!")
                    L.i("Flutter --> data ${it.toString()}")
                }

                // Branches that only perform side effects, such as navigation or broadcasts, do
                // not call result.
                when (methodCall.method) {
                    "userData" -> {
                        // Increments on every request before any data is read, so the count
                        // includes requests that later throw.
                        userDataAsk = userDataAsk.inc()
                        L.i("userData 询问次数 $userDataAsk")

                        val environment = DataManager.getInstance()!!.environment
                        // ParamsBuilder().build() supplies the starting mutable string map, to
                        // which the fixed app fields and session values are added.
                        val commonIfo: MutableMap<String, String> =
                            ParamsBuilder().build()
                        commonIfo["appVersion"] = "2.29.9"
                        commonIfo["projectId"] = "AR0241"
                        commonIfo["appName"] = "哆客"
                        commonIfo["token"] = DataManager.getInstance()!!.userKey
                        commonIfo["masksToken"] = DataManager.getInstance()!!.maskToken
                        commonIfo["role"] =
                            environment.role
                        commonIfo["remainingDays"] =
                            environment.lastDays.toString()
                        commonIfo["lang"] = LanguageHelper.getFlutterLanguage()
                        commonIfo["system_lang"] = LanguageHelper.setFlutterSystemLang()
                        // The phone entry is only added when an account object exists.
                        DataManager.getInstance()!!.zenneliaAccount?.let {
                            commonIfo["phone"] = it.phone
                        }
                        // Copied into a map of Any so that non-string values (font scale as
                        // Double, ids as Long) can be added alongside the strings.
                        val newCommonIfo = LinkedHashMap<String, Any>().apply {
                            putAll(commonIfo)
                            put("fontScale",DataManager.getInstance()!!.getFontScale().toDouble())
                        }

                        // Zero ids are treated as unset and left out of the reply instead of being
                        // sent as 0.
                        if (environment.id != 0L) {
                            newCommonIfo["companyId"] = environment.id
                        }
                        if (environment.staffId != 0L) {
                            newCommonIfo["userId"] = environment.staffId
                        }
                        result.success(newCommonIfo)
                    }

                    "location" -> {
                        // Replies with an empty map when no location is available; otherwise
                        // longitude and latitude are sent as strings.
                        val location: Location? = SystemUtils.location(mContext)
                        val resultPair = HashMap<String, Any>()
                        if (null != location) {
                            resultPair.apply {
                                put("longitude", location.longitude.toString())
                                put("latitude", location.latitude.toString())
                            }
                        }
                        result.success(resultPair)
                    }

                    "userInfoSetting" -> {
                        val map = mutableMapOf<String, Any>()
                        map["userInfoSetting"] = DataManager.getInstance()!!.getUserInfoSettingMap()
                        result.success(map)
                    }

                    "getBaseUrl" -> {
                        val domain = DataManager.getInstance()!!.baseDomain
                        Log.e("domain:","domain:$domain")
                        Logger.e("domain:$domain")
                        result.success(domain)
                    }

                    "getEnviroment" -> {
                        val environment = DataManager.getInstance()!!.environment
                        val map = HashMap<String, Any>(1)
                        map["pic_domain"] = environment.picDomain
                        result.success(map)
                    }

                    "getGoodsInfo" -> {
                        val map = HashMap<String, Any>(1)
                        // Only the route parameter "goods_id" is forwarded; without a host
                        // activity or that key the reply is an empty map.
                        flutterActivity?.mapParams?.pair?.second?.apply {
                            get("goods_id")?.also { map["goods_id"] = it }
                        }
                        result.success(map)
                    }

                    "getShop" -> {
                        // Capacity 2 matches the two optional route keys copied below.
                        val map = HashMap<String, Any>(2)
                        flutterActivity?.mapParams?.pair?.second?.apply {
                            get("shop_id")?.also { map["shop_id"] = it }
                        }
                        flutterActivity?.mapParams?.pair?.second?.apply {
                            get("shop_name")?.also { map["shop_name"] = it }
                        }
                        result.success(map)
                    }

                    "getPrintSn" -> {
                        (activity as? FlutterContainerActivity)?.startPrintAc(result)
                    }

                    "selectShops" -> {
                        // The host is finished first, and the selection is then handed to the
                        // previous screen by an RxBus event.
                        activity?.finish()
                        // Event code defaults to 189 (also used for "goods_group"); type
                        // "client_group" switches it to 190, and any other type keeps 189.
                        var code = 189
                        val arguments = methodCall.arguments as HashMap<String, Any>
                        when {
                            arguments["type"] == "goods_group" -> {
                                code = 189
                            }
                            arguments["type"] == "client_group" -> {
                                code = 190
                            }
                        }
                        // The full original arguments travel in the event, not just the type.
                        RxBus.getDefault().post(BaseEvent<Any>(code, methodCall.arguments))
                    }

                    "saveStaffCustomSetting" -> {
                        // Only "size_group_size_ratio" is kept, stored as a fastjson string; the
                        // reply always reports status "1".
                        val map = methodCall.arguments as HashMap<String, Any?>
                        val resultMap: MutableMap<String, Any?> = LinkedHashMap()
                        DataManager.getInstance()!!
                            .setSizeGroupSizeRatio(JSON.toJSONString(map["size_group_size_ratio"]))
                        resultMap["status"] = "1"

                        result.success(resultMap)
                    }

                    "getStaffCustomSetting" -> {
                        // The reply puts the stored ratio under whatever name the "key" argument
                        // gives, e.g. {"key":"ratio"} yields {"status":"1","ratio":{...}}; a
                        // missing key becomes the text "null".
                        val map = methodCall.arguments as HashMap<String, String>
                        val method = map["key"].toString()
                        val resultMap: MutableMap<String, Any> = LinkedHashMap()
                        resultMap["status"] = "1"
                        val ratioMap =
                            JSONObject.parseObject(DataManager.getInstance()!!.sizeGroupSizeRatio)
                        // When parsing yields null, an empty map is sent so the Dart side always
                        // receives a map.
                        resultMap[method] = ratioMap ?: emptyMap<Any, Any>()
                        result.success(resultMap)
                    }

                    "getLanguageValue" -> {
                        // Steps run in a fixed order: the optional "mapFile" table is stored,
                        // philology is initialised with CustomTransformerFactory, then the "type"
                        // decides what follows.
                        val map = methodCall.arguments as HashMap<String, Any?>
                        L.e("当前获取多语言开始时间--->${System.currentTimeMillis()}，类型---->${methodCall.argument<String?>("type")}，文件长度----> ${(methodCall.argument<Any>("mapFile") as Map<String, String>).size}")

                        val resultMap: MutableMap<String, Any> = LinkedHashMap()
                        resultMap["status"] = "1"
                        val mapFile = methodCall.argument<Map<String,String>?>("mapFile")
                        mapFile?.also {
                            LanguageHelper.setLanguageMap(it)
                        }
                        LanguageManager.initPhilology(CustomTransformerFactory)
                        when {
                            // "init" stores the language tag, refreshes the base handler's
                            // language, announces it on RxBus and opens the login screen.
                            methodCall.argument<String?>("type") == "init" -> {
                                DataManager.getInstance()!!
                                    .setFlutterLanguageTag(methodCall.argument("lang"))
                                FlutterMethodHandlerHelper.flutterBaseMethodCallHandler
                                    .changeLanguage()
                                RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_FLUTTER_LANGUAGE_INIT))
                                activity?.startActivity(Intent(activity, LoginActivity::class.java))

                            }
                            // "switch" stores the tag, restarts the app flow through
                            // AppInitHelper, refreshes the language and opens MainActivity; any
                            // other type only updates the language table.
                            methodCall.argument<String?>("type") == "switch" -> {
                                DataManager.getInstance()!!.setFlutterLanguageTag(methodCall.argument("lang"))
                                AppInitHelper.simulationRestartApp(activity)
                                FlutterMethodHandlerHelper.flutterBaseMethodCallHandler.changeLanguage()
                                activity?.apply {
                                    startActivity(Intent(this@FlutterMethodCallHandler.activity, MainActivity::class.java))
                                }
                            }
                        }
                        result.success(resultMap)
                    }

                    "showToast" -> {
                        // Only "desc" is shown to the user; "title" is logged.
                        if (methodCall.arguments != null) {
                            val title = methodCall.argument<String?>("title")
                            val desc = methodCall.argument<String?>("desc")
                            Logger.e("title:$title" + "desc:" + desc)
                            ToastUtils.showShort(activity, desc)
                        }
                    }

                    "usingCamera" -> {
                        try {
                            // Argument 0 opens the scanner, any other integer closes it; a wrong
                            // argument type throws inside the try and is swallowed, and the reply
                            // is 1 in every case.
                            if ((methodCall.arguments as Int) == 0) {
                                PdaScanHelper.openScan()
                            } else {
                                PdaScanHelper.closeScan()
                            }
                        }catch (e: Exception){
                        }
                        result.success(1)
                    }

                    "invalidToken" -> {
                        // Broadcast only when a user key exists. Receivers must hold
                        // net.zennelia.permission.RECEIVE.
                        if (!TextUtils.isEmpty(DataManager.getInstance()!!.userKey)) {
                            val intent = Intent()
                            intent.action = "net.zennelia.action.INVALID_USER"
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            App.getContext()!!.sendBroadcast(intent, "net.zennelia.permission.RECEIVE")
                        }

                    }
                    "saveImageToGallery" -> {

                    }

                    "getServerAddressDone" -> {
                        // Reloads addresses from the file before announcing the environment
                        // change, so listeners see the new base URL.
                        updateServerAddress()
                        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_ACCOUNT_CENTER_ENVIRONMENT))
                    }

                    "system/updateApp" -> {
                        // Starts a background download of the given "url" with the application
                        // context.
                        NativePathHelper.downloadBackGround(
                            methodCall.argument<String?>("url"),
                            mContext
                        )
                    }

                    "updateServerAddress" -> {
                        (flutterActivity as? BaseBoostFlutterActivity)?.apply {
                            isClickAddress = true
                        }
                        this@FlutterMethodCallHandler.updateServerAddress()
                        // Same permission-restricted broadcast pattern as "invalidToken", but with
                        // a different action and no user key check.
                        App.getContext().sendBroadcast(
                            Intent("net.zennelia.action.INVALID_ZENNELIA"),
                            "net.zennelia.permission.RECEIVE"
                        )
                        ToastUtils.showShort(mContext, "切换成功")
                    }

                    "StatementViewDisappear" -> {

                    }

                    "back" -> {
                        activity?.finish()
                    }

                    "toLogin" -> {
                        activity?.startActivity(Intent(activity, LoginActivity::class.java))
                    }

                    "close" -> {
                        activity?.finish()
                    }

                    "agree" -> {
                        // Finishes the host, then posts event 204 on the common RxBus, which is a
                        // different bus from the one used by the other branches.
                        activity?.finish()
                        ABCRxBus.getInstance().post(ABCBaseEvent<Any>(204))
                    }

                    "backToSetting" -> {
                        // Sets RESULT_OK without finishing; the result only reaches the caller
                        // when the activity finishes later.
                        activity?.setResult(Activity.RESULT_OK)
                    }

                    "cleanToken" -> {
                        // The settings upload and logout request read their values from
                        // DataManager before onLogout(true) runs.
                        saveLocalSetting()
                        logout()
                        DataManager.getInstance()!!.onLogout(true)
                    }

                    "localConfig_set" -> {
                        // Each entry is stored under its own key as the value's toString() form.
                        val map = methodCall.arguments as HashMap<String, Any>
                        for ((key, value) in map) {
                            DataManager.getInstance()!!.setSubSp(key, value.toString())
                        }
                    }

                    "localConfig_get" -> {
                        // A missing or empty "key" produces an empty map; otherwise the stored
                        // value is sent as a string, with 0 as the default, e.g. an unknown key
                        // answers {"k":"0"}.
                        val map = methodCall.arguments as HashMap<String, String>
                        val key = map["key"]
                        val resultMap: MutableMap<String, Any> = LinkedHashMap()
                        if (!TextUtils.isEmpty(key) && null != key) {
                            resultMap[key] = DataManager.getInstance()!!.getSubSp(key, 0).toString()
                        }
                        result.success(resultMap)
                    }

                    "showDatePicker" -> showDatePicker()

                    "shareData" -> shareData(methodCall,result)

                    "backGesture" -> result.success(null)

                    "plugin" -> result.success(mapOf("plugin" to DataManager.getInstance()!!.pluginJsonMap))

                    "open" -> {
                        // The host is finished before the checks, so foreign builds and calls
                        // without arguments still close the screen.
                        activity?.finish()
                        if (AppTypeUtils.isForeign())return@onMethodCall
                        methodCall.arguments ?: return@onMethodCall
                        // The links are read from a nested map under "params"; a missing nested
                        // map makes the cast throw.
                        val params = methodCall.arguments as HashMap<String, String>
                        val arg = params["params"] as HashMap<String, String>
                        L.i("open$arg")
                        val version = arg["version"]
                        val url = arg["user_agreement_url"]
                        val privacy_policy_url = arg["privacy_policy_url"]
                        activity?.let { FlutterJumpHelper.jumpPrivacyPolicy(it, version, url, privacy_policy_url) }

                    }

                    "showFilter" -> {

                    }

                    "report/entrance" -> {
                        // "show" is cast to Int, so a value of any other type throws here.
                        val map = methodCall.arguments as HashMap<String, String>
                        // 是否显示报表入口(0不显示，1显示)
                        val result = map["show"] as Int
                        if (result == 0) {
                            // 隐藏报表
                            RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_CLOSE_MAIN_REPORT))
                        } else {
                            // 显示报表
                            RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_OPEN_MAIN_REPORT))
                        }
                    }

                    "system/appShare" -> {
                        // Forwarded with the raw result so the host activity answers the call;
                        // without a BaseBoostFlutterActivity host nothing replies.
                        flutterActivity?.share(methodCall.arguments as HashMap<String, Any>, result)
                    }

                    "restTime" -> {

                    }
                    "GMSP_PULL" -> {
                        // Stores the argument map through DataManager and replies with its return
                        // value; any exception is printed and no reply is sent.
                        try {
                            val data = methodCall.arguments as HashMap<String, String>
                            val saveFlutterKey = DataManager.getInstance()?.saveFlutterKey(data)
                            result.success(saveFlutterKey)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                    "GMSP_GET" -> {
                        // Looks up a value for the argument map; failures are handled the same way
                        // as in "GMSP_PULL".
                        try {
                            val data = methodCall.arguments as HashMap<String, String>
                            val saveFlutterKey = DataManager.getInstance()?.getFlutterValue(data)
                            result.success(saveFlutterKey)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }

                    else -> result.notImplemented()
                }

            }
        })
    }

    companion object {
        /**
         * Channel name shared with the Dart side; changing it breaks the connection unless both
         * sides change together.
         */
        const val METHOD_CHANNEL_TOKEN = "com.solriro.flutter/system"
    }
}
