/*
 * Static wrappers around Umeng's MobclickAgent analytics calls, marked JvmStatic so Java code can
 * call them directly on the class; onPaused forwards to MobclickAgent.onPause despite the
 * different name.
 */
package com.zennelia.socialshare.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent

class UMengUtil {

    companion object {
        // 设置友盟调试模式
        @JvmStatic
        fun setDebugMode(debug: Boolean) {
            MobclickAgent.setDebugMode(debug)
        }

        @JvmStatic
        fun onResume(activity: Context) {
            MobclickAgent.onResume(activity)
        }

        @JvmStatic
        fun onPaused(activity: Context) {
            MobclickAgent.onPause(activity)
        }

        @JvmStatic
        fun onKillProcess(context: Context) {
            MobclickAgent.onKillProcess(context)
        }
    }
}
