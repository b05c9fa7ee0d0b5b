/*
 * Converts between dp, sp and pixels, and reads screen and status-bar sizes from Context resources
 * and the window's Display. Each conversion adds 0.5 before truncating to Int, which rounds
 * positive results to the nearest pixel. getScreenRealH reads the Display's real metrics, while
 * getScreenH and getScreenW read the resources' metrics, so the two heights can differ.
 */
package net.zennelia.admin.util

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * desc 单位转换及屏幕参数获取
 *
 */
class DensityUtil private constructor() {
    /**
     * dip2px multiplies by density and px2dip divides by it. At density 1.5, 15dp gives
     * 22.5+0.5=23px, and 45px gives 30+0.5=30.5, truncated to 30dp.
     */
    companion object {

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        @JvmStatic
        fun  dip2px( context:Context,  dip:Float):Int {
            // 获取当前手机的像素密度（1个dp对应几个px）
            val scale = context.resources.displayMetrics.density
            // 四舍五入取整
            return (dip * scale + 0.5f).toInt()
        }

        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
         */
        @JvmStatic
        fun  px2dip( context:Context,  pxValue:Float):Int {
            // 获取当前手机的像素密度（1个dp对应几个px）
            val scale = context.resources.displayMetrics.density
            // 四舍五入取整
            return (pxValue / scale + 0.5f).toInt()

        }

        /**
         * 根据手机的分辨率从 sp 的单位 转成为 px
         */
        @JvmStatic
        fun  sp2px( context:Context,  sp:Float):Int {
            // scaledDensity includes the user's font-size setting. At density 2 with font scale
            // 1.15 it is 2.3, so 14sp gives 32.2+0.5=32.7, truncated to 32px.
            val scale = context.resources.displayMetrics.scaledDensity
            return (scale * sp + 0.5f).toInt()
        }

        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
         */
        @JvmStatic
        fun  px2sp( context:Context,  pxValue:Float):Int {
            // This is the inverse of sp2px with the same rounding, so a round trip can drift by
            // one unit.
            val fontScale = context.resources.displayMetrics.scaledDensity
            return (pxValue / fontScale + 0.5f).toInt()
        }



        @JvmStatic
        @TargetApi(17)
        fun  getScreenRealH( context:Context):Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val display = windowManager.defaultDisplay

            var screenHeight: Int
            val dm = DisplayMetrics()
            // On API 17 and up, getRealMetrics is called directly. Below that, the same method is
            // looked up by reflection.
            if (Build.VERSION.SDK_INT >= 17) {

                display.getRealMetrics(dm)

                screenHeight = dm.heightPixels

            } else {
                // 通过反射获取屏幕真实高度
                try {
                    val c = Class.forName("android.view.Display")
                    val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
                    method.invoke(display, dm)
                    screenHeight = dm.heightPixels
                } catch (e: Exception) {
                    // If reflection fails, getMetrics is used, whose height may leave out system
                    // decorations and so be smaller.
                    display.getMetrics(dm)
                    screenHeight = dm.heightPixels
                }

            }

            return screenHeight
        }


        /**
         * 获取手机屏幕的高度 px
         */
        @JvmStatic
        fun  getScreenH( c:Context):Int {
            // These resource metrics may exclude system bars, so the value can be below
            // getScreenRealH.
            val displayMetrics = c.getResources().getDisplayMetrics()
            return displayMetrics.heightPixels
        }


        /**
         * 获取手机屏幕的宽度 px
         */
        @JvmStatic
        fun  getScreenW( c:Context):Int {
            val displayMetrics = c.getResources().getDisplayMetrics()
            return displayMetrics.widthPixels
        }


        /**
         * 状态栏的高度
         */
        @JvmStatic
      fun getStatusBarH( context:Context):Float {
            val slop: Float
            try {
                // Reflection on the platform's internal dimen class reads the int resource id of
                // status_bar_height. The id is round-tripped through a String before being
                // resolved to pixels.
                val obj_class = Class.forName("com.android.internal.R\$dimen")
                val obj_inst = obj_class.newInstance()
                val height_id = obj_class.getField("status_bar_height")
                            .get(obj_inst).toString()
                val id = Integer.parseInt(height_id)
                slop = context.resources.getDimensionPixelSize(id).toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any reflection or lookup failure returns 0f, so callers must treat 0 as
                // "unknown".
                return 0f
            }

            return slop
        }
    }
}
