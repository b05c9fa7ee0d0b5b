/*
 * Wraps one shared Gson instance to turn JSON text into objects and back, and reads single fields
 * from a JsonObject, giving a fallback value instead of throwing.
 */
package net.zennelia.lib.core.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Type

object GsonUtils {
    /**
     * Built on first use and reused by every call.
     */
    private val gson by lazy { Gson() }

    /**
     * json转化成对象
     */
    fun <T> jsonToBean(str: String, type: Class<T>): T {
        return gson.fromJson(str, type)
    }

    /**
     * json转化成对象
     */
    fun <T> jsonToBean(str: String, typeOfSrc: Type): T {
        return gson.fromJson(str, typeOfSrc)
    }

    /**
     * 对象转json
     */
    fun beanToJson(obj: Any?): String {
        return gson.toJson(obj)
    }

    fun getInt(jsonObject: JsonObject, str: String): Int {
        try {
            // A missing key makes !! throw, and the catch turns that into -1.
            return jsonObject.get(str)!!.asInt
        } catch (e: Exception) {
            return -1
        }


    }

    fun getString(jsonObject: JsonObject, str: String): String {
        try {
            // A missing or unreadable value gives an empty string.
            return jsonObject.get(str)!!.asString
        } catch (e: Exception) {
            return ""
        }


    }
}
