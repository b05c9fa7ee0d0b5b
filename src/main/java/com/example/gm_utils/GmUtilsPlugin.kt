/*
 * Connects a Flutter method channel named gm_utils to native Android loading and status dialogs,
 * alert and ad popups, permission requests, the app's settings screen and contacts access. Engine
 * attachment creates the channel. Activity attachment stores the activity in shared companion
 * state, installs a new plugin instance as the call handler and registers a new delegate for
 * permission and activity results. onMethodCall gives the delegate a wrapper around each result
 * that posts replies to the main thread, then dispatches on the method name, casts the arguments
 * and calls the companion helpers, which forward to PopHelper only while an activity is attached.
 * Most branches reply at once, but the alert, ad, permission and contacts branches do not reply in
 * this method.
 */
package com.example.gm_utils

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.app.ActivityCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.gm_utils.permission.PermissionUtils

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * The instance registered with the engine and the handler instances created in
 * onAttachedToActivity all read and write the same companion fields, so it does not matter which
 * instance receives a call.
 */
class GmUtilsPlugin : FlutterPlugin, ActivityAware, MethodCallHandler {
    /**
     * Request code sent with the READ_CONTACTS request in getAddressBooks. It is an instance
     * field, but every instance holds the same value 1.
     */
    val APP_READCONTACTS_PERMISSIONS = 1

    companion object {
        /**
         * Static, so the handler instance and the companion helpers all see the activity set on
         * attach. It is null after a full detach, and until the next attach every helper below
         * does nothing.
         */
        private var activity: Activity? = null
        private var binaryMessenger: BinaryMessenger? = null
        /**
         * lateinit, so onAttachedToEngine must assign it before either activity callback touches
         * it, or those callbacks throw UninitializedPropertyAccessException. Flutter attaches to
         * the engine before the activity.
         */
        private lateinit var channel: MethodChannel
        /**
         * Replaced on every attach and reattach. onMethodCall reads it, and it is set by then
         * because the call handler is only installed in onAttachedToActivity.
         */
        private lateinit var deleagete: GmUtilsDeleagete

        private fun hideToast() {
            ToastHelper.hideToast()
        }

        private fun showToast(msg: String) {
        }

        // Dialog
        fun show(cancelable: Boolean = false, delayMillis: Int = 0) {
            // Plain loading dialog. delayMillis goes to PopHelper unchanged.
            if (activity != null) {
                PopHelper.initShowTDialog(
                    activity!!,
                    PgbCommonConfig(isTouchCancelable = cancelable),
                    delayMillis
                )
            }
        }

        // Dialog
        fun showWithGif(cancelable: Boolean = false, delayMillis: Int = 0, gifType: String = "") {
            // Same path as show, but configured through GifConfig, which carries gifType.
            if (activity != null) {
                PopHelper.initShowTDialog(
                    activity!!,
                    GifConfig(isTouchCancelable = cancelable, gifType = gifType),
                    delayMillis
                )
            }
        }

        // 进度
        fun showProgressWithStatus(msg: String = "", current: Float, cancelable: Boolean = false) {
            // Updates the percent dialog in place through updateShowPDialogProgress. current is
            // the Dart double narrowed to Float.
            if (activity != null) {
                PopHelper.updateShowPDialogProgress(
                    activity!!,
                    PgbPercentConfig(isTouchCancelable = cancelable),
                    current,
                    msg
                )
            }
        }

        fun showProgress(current: Float, cancelable: Boolean = false) {
            // Uses the three-argument form of updateShowPDialogProgress, so no status text is
            // passed.
            if (activity != null) {
                PopHelper.updateShowPDialogProgress(
                    activity!!,
                    PgbPercentConfig(isTouchCancelable = cancelable),
                    current
                )
            }
        }

        fun showWithStatus(msg: String, cancelable: Boolean = false, delayMillis: Int = 0) {
            // The status text goes into the common config's bottomMsg.
            if (activity != null) {
                PopHelper.initShowTDialog(
                    activity!!,
                    PgbCommonConfig(bottomMsg = msg, isTouchCancelable = cancelable),
                    delayMillis
                )
            }
        }

        fun showInfoWithStatus(msg: String, cancelable: Boolean = false, delayMillis: Int = 0) {
            // Info, success and error share ImgTextConfig and differ only in the icon resource.
            if (activity != null) {
                PopHelper.initShowTDialog(
                    activity!!,
                    ImgTextConfig(
                        R.mipmap.ic_svstatus_info,
                        bottomMsg = msg,
                        isTouchCancelable = cancelable
                    ),
                    delayMillis
                )
            }
        }

        fun showSuccessWithStatus(msg: String, cancelable: Boolean = false, delayMillis: Int = 0) {
            // Same as showInfoWithStatus, with the success icon.
            if (activity != null) {
                PopHelper.initShowTDialog(
                    activity!!,
                    ImgTextConfig(
                        R.mipmap.ic_svstatus_success,
                        bottomMsg = msg,
                        isTouchCancelable = cancelable
                    ),
                    delayMillis
                )
            }
        }

        fun showErrorWithStatus(msg: String, cancelable: Boolean = false, delayMillis: Int = 0) {
            // Same as showInfoWithStatus, with the error icon.
            if (activity != null) {
                PopHelper.initShowTDialog(
                    activity!!,
                    ImgTextConfig(
                        R.mipmap.ic_svstatus_error,
                        bottomMsg = msg,
                        isTouchCancelable = cancelable
                    ),
                    delayMillis
                )
            }
        }

        fun showFunctionStatus(
            msg: String,
            leftButtonBackgroundColor: String,
            leftButtonText: String,
            leftButtonTextColor: String,
            rightButtonBackgroundColor: String,
            rightButtonText: String,
            rightButtonTextColor: String,
            imageUrl: String,
            type: String,
            result: Result,
        ) {
            // result goes to PopHelper together with the config, so the call is not answered here.
            // isCancelable is fixed to false whatever the caller sends.
            if (activity != null) {
                PopHelper.initShowFunctionDialog(
                    activity!!,
                    FunctionConfig(
                        isCancelable = false,
                        msg = msg,
                        leftButtonText = leftButtonText,
                        leftButtonTextColor = leftButtonTextColor,
                        leftButtonBackgroundColor = leftButtonBackgroundColor,
                        rightButtonText = rightButtonText,
                        rightButtonTextColor = rightButtonTextColor,
                        rightButtonBackgroundColor = rightButtonBackgroundColor,
                        type = type,
                        imageUrl = imageUrl,
                    ),
                    result
                )
            }
        }

        fun showAdAlertStatus(
            imageUrl: String,
            closeGravityType: GravityType,
            height: Float,
            width: Float,
            imgButtonUrl: String,
            imgGravityType: GravityType,
            result: Result
        ) {
            // The ad popup uses the same function-dialog path through AdConfig. width and height
            // come from the caller, either the loaded bitmap size or the defaults.
            if (activity != null) {
                PopHelper.initShowFunctionDialog(
                    activity!!,
                    AdConfig(
                        isCancelable = false,
                        imageUrl = imageUrl,
                        closeGravityType = closeGravityType,
                        width = width,
                        height = height,
                        imgButtonUrl = imgButtonUrl,
                        imgGravityType = imgGravityType
                    ),
                    result
                )
            }
        }

        fun dismiss() {
            // The activity check is kept even though hideTDialog takes no activity.
            if (activity != null) {
                PopHelper.hideTDialog()
            }
        }

        fun dismissWithDelay(delayMillis: Int) {
            if (activity != null) {
                PopHelper.hideTDialogDelay(delayMillis)
            }
        }
    }

    /**
     * A Result that posts every reply to the main looper, so work that finishes on another thread
     * still replies on the platform thread that Flutter channel replies require.
     */
    private class MethodResultWrapper(result: Result) : Result {
        private var methodResult: Result
        /**
         * Bound to the main looper when the wrapper is built, whatever thread builds it.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())
        override fun success(result: Any?) {
            handler.post(object : Runnable {
                override fun run() {
                    methodResult.success(result)
                }
            })
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            handler.post(object : Runnable {
                override fun run() {
                    methodResult.error(errorCode, errorMessage, errorDetails)
                }
            })
        }

        override fun notImplemented() {
            handler.post(object : Runnable {
                override fun run() {
                    methodResult.notImplemented()
                }
            })
        }

        init {
            methodResult = result;
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /**
     * A full detach drops the activity and stops handling calls. A config-change detach keeps
     * both, and reattaching swaps in the new activity and registers a new delegate on the new
     * binding.
     */
    override fun onDetachedFromActivity() {
        activity = null
        channel.setMethodCallHandler(null)
    }

    /**
     * The call handler is not set again here, because onDetachedFromActivityForConfigChanges left
     * it in place.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        activity?.also {
            deleagete = GmUtilsDeleagete(it)
        }
        // The listeners are added to the new binding. The previous delegate was registered on the
        // old binding.
        binding.addRequestPermissionsResultListener(deleagete)
        binding.addActivityResultListener(deleagete)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The name must match the channel name used on the Dart side.
        channel = MethodChannel(binding.binaryMessenger, "gm_utils")
        binaryMessenger = binding.binaryMessenger;
    }

    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // A new instance instead of this. It behaves the same, because all the state it reads
        // lives in the companion.
        channel.setMethodCallHandler(GmUtilsPlugin())
        activity?.also {
            deleagete = GmUtilsDeleagete(it)
        }
        // Permission and activity results for this activity, including those of the READ_CONTACTS
        // request in getAddressBooks, are delivered to the delegate.
        binding.addRequestPermissionsResultListener(deleagete)
        binding.addActivityResultListener(deleagete)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Every call, whatever its method, gives the delegate a new wrapper before dispatch. The
        // branches that reply synchronously still use result directly, not rs.
        val rs = MethodResultWrapper(result)
        deleagete.GmUtilsDeleagete(rs)
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            }
            "show" -> {
                // Flutter's standard codec delivers a Dart map as a Map, small Dart ints as Int,
                // doubles as Double and bools as Boolean. A missing key, or an int too large for
                // 32 bits (which arrives as Long), makes these casts throw.
                val args = call.arguments as Map<*, *>
                val cancelable = args["cancelable"] as Boolean
                val delayMillis = args["delayMillis"] as Int
                GmUtilsPlugin.show(cancelable, delayMillis)
                result.success(null)
            }
            "showWithGif" -> {
                val args = call.arguments as Map<*, *>
                val cancelable = args["cancelable"] as Boolean
                // toString on a missing key gives the text null instead of throwing.
                val gifType = args["gifType"].toString()
                val delayMillis = args["delayMillis"] as Int
                GmUtilsPlugin.showWithGif(cancelable, delayMillis, gifType)
                result.success(null)
            }
            "showProgressWithStatus" -> {
                val args = call.arguments as Map<*, *>
                val msg = args["msg"].toString()
                // progress must be sent as a Dart double. An integer such as 1 arrives as Int, and
                // the cast fails. cancelable is not read, so the default false applies.
                val progress = (args["progress"] as Double).toFloat()
                GmUtilsPlugin.showProgressWithStatus(msg, progress)
                result.success(null)
            }
            "showProgress" -> {
                // Here the argument is the bare number, not a map.
                val args = (call.arguments as Double).toFloat()
                GmUtilsPlugin.showProgress(args)
                result.success(null)
            }
            "showWithStatus" -> {
                val args = call.arguments as Map<*, *>
                val msg = args["msg"].toString()
                val cancelable = args["cancelable"] as Boolean
                val delayMillis = args["delayMillis"] as Int
                GmUtilsPlugin.showWithStatus(msg, cancelable, delayMillis)
                result.success(null)
            }
            "showInfoWithStatus" -> {
                val args = call.arguments as Map<*, *>
                val msg = args["msg"].toString()
                // Parsed more loosely than in show. Only the text true, in any letter case, gives
                // true, so a missing key becomes "null" and then false instead of throwing.
                val cancelable = args["cancelable"].toString().toBoolean()
                val delayMillis = args["delayMillis"] as Int
                GmUtilsPlugin.showInfoWithStatus(msg, cancelable, delayMillis)
                result.success(null)
            }
            "showSuccessWithStatus" -> {
                val args = call.arguments as Map<*, *>
                val msg = args["msg"].toString()
                val cancelable = args["cancelable"].toString().toBoolean()
                val delayMillis = args["delayMillis"] as Int
                GmUtilsPlugin.showSuccessWithStatus(msg, cancelable, delayMillis)
                result.success(null)
            }
            "showErrorWithStatus" -> {
                val args = call.arguments as Map<*, *>
                val msg = args["msg"].toString()
                val cancelable = args["cancelable"].toString().toBoolean()
                val delayMillis = args["delayMillis"] as Int
                GmUtilsPlugin.showErrorWithStatus(msg, cancelable, delayMillis)
                result.success(null)
            }
            "dismissWithDelay" -> {
                // The argument is the bare delay in milliseconds.
                val args = call.arguments;
                val delayMillis = args as Int
                GmUtilsPlugin.dismissWithDelay(delayMillis)
                result.success(null)
            }
            "dismiss" -> {
                GmUtilsPlugin.dismiss()
                result.success(null)
            }
            "requestPermissions" -> {
                // No reply is sent in this branch. activity may be null when it is passed on.
                PermissionUtils.RequestPermission(activity, call.arguments, deleagete);
            }
            "showWithAlert" -> {
                // Every field goes through toString, so missing keys become the text null. The raw
                // result is passed on unanswered.
                val args = call.arguments as Map<*, *>
                val msg = args["msg"].toString()
                val leftButtonText = args["leftButtonText"].toString()
                val leftButtonTextColor = args["leftButtonTextColor"].toString()
                val leftButtonBackgroundColor = args["leftButtonBackgroundColor"].toString()
                val rightButtonText = args["rightButtonText"].toString()
                val rightButtonTextColor = args["rightButtonTextColor"].toString()
                val rightButtonBackgroundColor = args["rightButtonBackgroundColor"].toString()
                val imageUrl = args["imageUrl"].toString()
                val type = args["type"].toString()

                GmUtilsPlugin.showFunctionStatus(
                    msg,
                    leftButtonBackgroundColor,
                    leftButtonText,
                    leftButtonTextColor,
                    rightButtonBackgroundColor,
                    rightButtonText,
                    rightButtonTextColor,
                    imageUrl,
                    type,
                    result,
                )
            }
            "showWithAdAlert" -> {
                val args = call.arguments as Map<*, *>
                val imageUrl = args["imageUrl"].toString()
                // The default size, used when there is no image URL or the load fails. These are
                // vars so the Glide callback can overwrite them.
                var height = 360F
                var width = 282F
                // Gravity arrives as an index into GravityType's declaration order. An index out
                // of range throws ArrayIndexOutOfBoundsException.
                val closeGravityType = GravityType.values()[args["closeGravity"] as Int]
                // Only the first button is used. With an empty list, imgButtonUrl stays empty and
                // the gravity stays LEFT_TOP.
                val buttons = args["buttons"] as ArrayList<*>
                var imgButtonUrl = ""
                var imgGravityType = GravityType.LEFT_TOP
                if (buttons.isNotEmpty()) {
                    val hashMap = (buttons[0]) as HashMap<*, *>
                    imgButtonUrl = hashMap["imageUrl"].toString()
                    imgGravityType = GravityType.values()[hashMap["gravity"] as Int]
                }
                // When an image URL is given, the bitmap is loaded first so the popup can take its
                // size.
                if (imageUrl != "") {
                    // activity!! throws if no activity is attached. Glide delivers these callbacks
                    // on the main thread.
                    Glide.with(activity!!.applicationContext).asBitmap().load(imageUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // Each side is clamped to at least 36. For example, a 20 by 500
                                // bitmap gives width 36 and height 500.
                                width = if (resource.width > 36F) resource.width.toFloat() else 36F
                                height =
                                    if (resource.height > 36F) resource.height.toFloat() else 36F
                                // Here the dialog opens after the bitmap has loaded. The Dart call
                                // stays unanswered until the dialog replies through result.
                                GmUtilsPlugin.showAdAlertStatus(
                                    imageUrl,
                                    closeGravityType,
                                    height,
                                    width,
                                    imgButtonUrl,
                                    imgGravityType,
                                    result
                                )
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // Without the image the dialog opens with the default size.
                                GmUtilsPlugin.showAdAlertStatus(
                                    imageUrl,
                                    closeGravityType,
                                    height,
                                    width,
                                    imgButtonUrl,
                                    imgGravityType,
                                    result
                                )
                            }
                        })
                } else
                    GmUtilsPlugin.showAdAlertStatus(
                        imageUrl,
                        closeGravityType,
                        height,
                        width,
                        imgButtonUrl,
                        imgGravityType,
                        result
                    )
            }
            "goToAddressBooks" -> {
                if (activity != null) {
                    val intent = Intent();
                    // NEW_TASK lets the settings screen start as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    val sdkVersion = android.os.Build.VERSION.SDK_INT;
                    // From version 9 the app's details page in system settings opens through a
                    // package URI. Older versions address the settings class directly and pass the
                    // package name as an extra.
                    if (sdkVersion >= 9) {
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                        intent.data = Uri.fromParts("package", activity?.packageName, null);
                    } else if (sdkVersion <= 8) {
                        intent.action = Intent.ACTION_VIEW;
                        intent.setClassName(
                            "com.android.settings", "com.android.settings.InstalledAppDetails"
                        );
                        intent.putExtra(
                            "com.android.settings.ApplicationPkgName", activity?.packageName
                        );
                    }
                    activity?.startActivity(intent);
                }
                // Answered whether or not an activity was there to start the screen.
                result.success(null)
            }
            "getAddressBooks" -> {
                activity?.also {
                    // Without access, this branch only requests the permission with code 1, and
                    // the delegate registered as permission listener receives the outcome. With
                    // access, the delegate sends the contacts. Neither branch calls result
                    // directly.
                    if (!havaReadContacts(it)) {
                        ActivityCompat.requestPermissions(
                            it, arrayOf(
                                Manifest.permission.READ_CONTACTS
                            ), APP_READCONTACTS_PERMISSIONS
                        )
                        // Logged as soon as the request is issued, before the user has answered.
                        Log.i("utils", "授权了");
                    } else {
                        deleagete.sendAddress();
                    }
                }
            }
            "getVersion" -> {
                // The same release string as getPlatformVersion without the prefix, for example 13
                // instead of Android 13.
                result.success(android.os.Build.VERSION.RELEASE)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * On API 23 and above both the runtime permission and the app-op state must allow access, so
     * contacts access restricted through app ops counts as not granted. Below 23 the manifest
     * permission check is used.
     */
    private fun havaReadContacts(activity: Activity): Boolean {
        ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
        var bool: Boolean = false

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            val appOpsManager = activity.getSystemService(
                Context.APP_OPS_SERVICE
            ) as AppOpsManager

            // checkOp returns the op mode for this app's uid and package. Any mode other than
            // MODE_ALLOWED, including MODE_DEFAULT, counts as no access.
            val isAllow = appOpsManager.checkOp(
                //AppOpsManager.OPSTR_READ_CONTACTS  因为不识别，只能写死的
                "android:read_contacts", android.os.Process.myUid(), activity.packageName
            )
            bool = isAllow == AppOpsManager.MODE_ALLOWED && ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED;

        } else {
            bool = ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        }
        return bool;
    }
}
