/*
 * Extension helpers for null fallbacks, for turning any object into a map by serializing it to
 * JSON and parsing it back with Gson, and for building distinct lists and joined strings from
 * collections.
 */
package com.solriro.zennelia.common.kotlinExtend

import com.google.gson.reflect.TypeToken
import com.solriro.zennelia.common.gsonConverter.GsonFactoryKotlin
import com.solriro.zennelia.common.utils.JsonUtils

/**
 * The block runs only when the receiver is null, so the fallback is computed lazily.
 */
fun <T> T?.then(block: () -> T): T {
    return this ?: block()
}

/**
 * Any exception during the JSON round trip is printed and the result is null.
 */
fun <T> T?.toMap(): HashMap<String, String>? {
    return try {
        val gs = JsonUtils.getGson().toJson(this).run {
            JsonUtils.getGson().fromJson<HashMap<String, String>>(this, object : TypeToken<HashMap<String, String>>() {}.type)
        }
        return gs
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Parses with the map-type Gson from GsonFactoryKotlin and returns an empty map on failure, not
 * null.
 */
fun <T> T?.toMapAny(): Map<String, Any> {
    return try {
        val gs = JsonUtils.getGson().toJson(this).run {
            GsonFactoryKotlin.createGsonMapTypeOriginal().fromJson<Map<String, Any>>(this, object : TypeToken<Map<String, Any>>() {}.type)
        }

        return gs
    } catch (e: Exception) {
        e.printStackTrace()
        emptyMap()
    }
}

private inline fun <reified T> Map<String, String>.toObject(): T {
    return JsonUtils.getGson().toJson(this).run {
        JsonUtils.getGson().fromJson(this, T::class.java)
    }
}

/**
 * Keeps the first occurrence of each mapped value in input order, so [1,2,3] with {it % 2} gives
 * [1,0].
 */
fun <T, C> Collection<C>.setOf(block: (C) -> T): List<T> {
    val rs = mutableListOf<T>()
    val size = size
    0.until(size).forEach { pos ->
        val ct = block.invoke(elementAt(pos))
        if (!rs.contains(ct)) {
            rs.add(ct)
        }
    }
    return rs
}

/**
 * The separator goes only between elements, so [a,b] with "," gives "a,b" and an empty collection
 * gives "".
 */
fun <E> Collection<E>.toStringByFieldWithSeparator(separator: String = "", block: (E) -> String): String {
    return StringBuilder().run {
        this@toStringByFieldWithSeparator.forEachIndexed { i, e ->
            append(block.invoke(e))
            if (i != size - 1)
                append(separator)
        }
        toString()
    }

}

inline fun <T1, T2> ifNotNull(value1: T1?, value2: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (value1 != null && value2 != null) {
        bothNotNull(value1, value2)
    }
}

fun <T> T?.then(v: T): T {
    return this ?: v
}
