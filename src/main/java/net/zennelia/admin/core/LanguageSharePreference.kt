/*
 * Wraps one private SharedPreferences file, named by Zennelia_Language, behind static helpers for
 * typed values and a stored language version. initLanguage must run first, because every other
 * helper reads the lateinit zenneliaLanguageSp and would throw
 * UninitializedPropertyAccessException otherwise. All writes use apply, so they are queued
 * asynchronously instead of being committed before the call returns.
 */
package net.zennelia.admin.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import kotlin.jvm.JvmStatic

/**
 *desc   : SharedPreference 工具类
 */
@SuppressLint("StaticFieldLeak")
object LanguageSharePreference {
    private const val Zennelia_Language = "zennelia.language"
    const val PLUGIN_LANGUAGE_MODE = "PLUGIN_LANGUAGE_MODE"
    const val PLUGIN_LANGUAGE_MODE_DEFAULT = 0
    private const val Language_Version = "LANGUAGE_VERSION"

    lateinit var mContext: Context
    lateinit var zenneliaLanguageSp: SharedPreferences

    @JvmStatic
    fun initLanguage(context: Context) {
        mContext = context
        zenneliaLanguageSp = context.getSharedPreferences(Zennelia_Language, Context.MODE_PRIVATE)
    }
    @JvmStatic
    fun setLanguageVersion(code:Int) {
        zenneliaLanguageSp.edit().putInt(Language_Version,code).apply()
    }
    @JvmStatic
    fun getLanguageVersion():Int {
        // Returns 0 when no version has been saved.
        return  zenneliaLanguageSp.getInt(Language_Version, 0)
    }

    @JvmStatic
    fun saveValue(key: String, value: Any) {
        try {
            // Only String, Int, Boolean, Float and Long are stored; any other type, such as
            // Double, matches no branch, so nothing is written.
            when (value) {
                is String -> {
                    zenneliaLanguageSp.edit().putString(key, value).apply()
                }
                is Int -> {
                    zenneliaLanguageSp.edit().putInt(key, value).apply()
                }
                is Boolean -> {
                    zenneliaLanguageSp.edit().putBoolean(key, value).apply()
                }
                is Float -> {
                    zenneliaLanguageSp.edit().putFloat(key, value).apply()
                }
                is Long -> {
                    zenneliaLanguageSp.edit().putLong(key, value).apply()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getValue(key: String, defaultValue: T): T {
        try {
            // The runtime type of defaultValue picks the getter, so getValue(key, 0) reads an Int
            // and getValue(key, 0L) reads a Long. If the stored type differs, the getter throws
            // ClassCastException, and the empty catch swallows it.
            when (defaultValue) {
                is String -> {
                    return zenneliaLanguageSp.getString(key, defaultValue) as T
                }
                is Int -> {
                    return zenneliaLanguageSp.getInt(key, defaultValue) as T
                }
                is Boolean -> {
                    return zenneliaLanguageSp.getBoolean(key, defaultValue) as T
                }
                is Float -> {
                    return zenneliaLanguageSp.getFloat(key, defaultValue) as T
                }
                is Long -> {
                    return zenneliaLanguageSp.getLong(key, defaultValue) as T
                }
            }
        } catch (e: Exception) {
        }
        // Reached for unsupported default types and on any read failure, and returns the caller's
        // default.
        return defaultValue
    }

    @JvmStatic
    operator fun contains(key: String?): Boolean {
        return zenneliaLanguageSp.contains(key)
    }

    @JvmStatic
    fun deleteValue(key: String?) {
        zenneliaLanguageSp.edit().remove(key).apply()
    }

    @JvmStatic
    fun clear() {
        zenneliaLanguageSp.edit().clear().apply()
    }
}
