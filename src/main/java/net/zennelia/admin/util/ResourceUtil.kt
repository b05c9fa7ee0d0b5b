/*
 * Static helpers that read resources, screen size, colors, drawables and dimensions, either
 * through the application context from App.getContext() or through a context the caller passes.
 * The private constructor and the companion with @JvmStatic let Kotlin and Java code call them as
 * ResourceUtil.getColor(...) without an instance.
 */
package net.zennelia.admin.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic
import net.zennelia.admin.App

@Suppress("DEPRECATION")
class ResourceUtil private constructor() {

    companion object {

        @JvmStatic
        fun getResource(): Resources = context.resources

        @JvmStatic
        private val context: Context
            get() = App.getContext()

        @JvmStatic
        val widthPixels: Int
            get() = getResource().displayMetrics.widthPixels

        @JvmStatic
        val heightPixels: Int
            get() = getResource().displayMetrics.heightPixels


        @JvmStatic
        fun getColor(context: Context, @ColorRes resId: Int): Int {
            return ContextCompat.getColor(context, resId)
        }

        @JvmStatic
        fun getColor(@ColorRes resId: Int): Int {
            return ContextCompat.getColor(ResourceUtil.context, resId)
        }

        @JvmStatic
        fun getDrawable(@DrawableRes resId: Int): Drawable? {
            return ContextCompat.getDrawable(context, resId)
        }

        @JvmStatic
        fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
            return ContextCompat.getDrawable(context, resId)
        }

        @JvmStatic
        fun getDimen(@DimenRes dimen: Int): Float {
            // getDimension returns pixels, not the declared unit: 16dp on a density-2 screen gives
            // 32f.
            return getResource().getDimension(dimen)
        }
    }
}
