/*
 * Wraps Bugly crash reporting and Tinker hot patching in static calls usable from Java. initBugly
 * sets the report strategy, channel, user id and extra user data at startup. installTinker turns
 * on automatic patch download and apply. The last request and response bodies sit in two shared
 * fields that the crash callback reads at crash time.
 */
package net.zennelia.admin.util

import android.content.Context
import android.os.Process

import com.solriro.zennelia.common.kotlinExtend.then
import com.solriro.zennelia.common.utils.SystemUtils
import com.meituan.android.walle.WalleChannelReader
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.wansir.lib.logger.Logger

import net.zennelia.admin.App
import net.zennelia.admin.SDKHelper
import net.zennelia.admin.core.DataManager

class CrashReportUtil {
    companion object {
        /**
         * Set by other code and read when a crash is handled; null is reported as an empty string.
         */
        @JvmField
        var requestBody: String? = null
        @JvmField
        var responseBody: String? = null

        @JvmStatic
        fun downloadPatch() {
            Beta.downloadPatch()
        }

        @JvmStatic
        fun getChannelName(context: Context): String {
            return WalleChannelReader.getChannel(context.applicationContext, "ShopZennelia") ?: "ShopZennelia"
        }

        @JvmStatic
        fun initBugly(app: App) {
            //测试可以设置为true
            val isDebug = false
            //同一应用多个进程导致Bugly崩溃，需要设置上传进程
            val context: Context = app.application
            val packageName: String = context.getPackageName()
            val processName = SystemUtils.getProcessName(Process.myPid())
            val strategy = getStrategy(context)
            // Only the main process uploads. This is true when the process name is unknown or
            // equals the package name, so a process named with a ":remote" suffix gets false.
            strategy.setUploadProcess(processName == null || processName == packageName)
            strategy.setAppChannel(getChannelName(context)) //设置渠道
            //获取环境名
            val environment = DataManager.getInstance().getEnvironment()
            var companyName: String? = environment.companyName
            // A null company name is replaced by a fixed string. That string also becomes the user
            // id below and matches no develop-mode name.
            if (companyName == null) {
                companyName = "2.29.9"
            }
            //开发者模式
            val isDevelopMode = getDevelopMode(companyName)
            Logger.e("company:$companyName isDevelopMode:$isDevelopMode")
            if (isDevelopMode) {
                Bugly.setIsDevelopmentDevice(context, true)
            }
            Bugly.init(context, "BUGLY_APP_ID", isDebug, strategy) //第三个参数为上报信息，第四个是设置bugly策略
            // The company name is the user id, so reports can be looked up by company.
            Bugly.setUserId(context, String.format("%s", companyName)) //设置userId,错误上报时可以查询
            val channel = WalleChannelReader.getChannel(app.application)
            Bugly.setAppChannel(app.application, channel.then("official"))
            //设置一些信息
            putUserData(App.getContext(), "VERSION_CODE", String.format("%s", 334.toString()))
            putUserData(App.getContext(), "DEBUG", String.format("%s", false.toString()))
            SDKHelper.setBuglyDevelopment()
        }

        /**
         * Each crash report carries the last request and response bodies as UTF-8 bytes. With
         * requestBody "a" and responseBody null, the text is "request:a response: ". Null is
         * returned only if encoding throws.
         */
        private fun getStrategy(context: Context): BuglyStrategy {
            val strategy = CrashReport.UserStrategy(context)
            strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
                override fun onCrashHandleStart2GetExtraDatas(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?): ByteArray? {
                    val metaInfo = "request:${requestBody ?: ""} response: ${responseBody ?: ""}"
                    try {
                        return metaInfo.toByteArray(charset("UTF-8"))
                    } catch (e: Exception) {

                    }
                    return null
                }
            })

            return strategy
        }

        private fun getPhoneMsg(): MutableMap<String, String> {
            val map = mutableMapOf<String, String>()
            map["requestBody"] = requestBody ?: ""
            map["responseBody"] = responseBody ?: ""
            return map
        }

        /**
         * Stores "1" when DataManager reports the plugin with that value as enabled, otherwise
         * "0", replacing any earlier entry for key.
         */
        private fun setLocalPluginStatus(map: LinkedHashMap<String, String>, key: String, value: Int) {
            map[key] = if (DataManager.getInstance().isLocalPluginEnable(value)) "1" else "0"
        }

        /**
         * Only the three test-department names return true; every other name, including the one
         * listed explicitly, returns false.
         */
        private fun getDevelopMode(companyName: String): Boolean {
            return when (companyName) {
                "测试部一库多店",
                "测试部多库多店",
                "测试部居士科技"
                -> return true
                "多客测试店1" -> return false
                else -> {
                    return false
                }
            }
        }

        /**
         * Installs Tinker first, then lets patches download and apply without user action.
         */
        @JvmStatic
        fun installTinker(app: App) {
            Beta.installTinker(app)
            val isAutoDownload = true
            Beta.canAutoDownloadPatch = isAutoDownload
            Beta.canAutoPatch = isAutoDownload
        }


        /**
         * The log tag is the runtime simple class name of any, so passing this tags the line with
         * the caller's class.
         */
        @JvmStatic
        fun loge(any: Any, responseBody: String) {
            BuglyLog.e(any.javaClass.simpleName, responseBody)
        }

        @JvmStatic
        fun putUserData(context: Context, useKey: String, userValue: String) {
            Bugly.putUserData(context, useKey, userValue)
        }

        /**
         * Wraps the text in an Exception so it is reported with a stack trace starting at this
         * call.
         */
        @JvmStatic
        fun recErrorMsg(msg: String) {
            recErrorMsg(Exception(msg))
        }

        /**
         * Posts the throwable as a caught exception and also writes its message to the Bugly log
         * at info level.
         */
        @JvmStatic
        fun recErrorMsg(e: Throwable) {
            CrashReport.postCatchedException(e) // bugly会将这个throwable上报
            BuglyLog.i("recErrorMsg", e.message)
        }


        @JvmStatic
        fun setUserSceneTag(context: Context, scene: Int) {
            Bugly.setUserTag(context, scene)
        }
        @JvmStatic
        fun testJavaCrash() {
        }
    }
}
