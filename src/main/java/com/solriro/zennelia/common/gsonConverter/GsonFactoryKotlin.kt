/*
 * Creates lenient Gson instances that share one set of per-type adapters. Each factory method
 * registers the same primitive and String adapters; the only difference between them is whether
 * Map<String, Any> gets an adapter, and which one. Every call builds a new Gson, so callers that
 * want one shared instance have to keep it themselves. The adapter classes are referenced here but
 * defined elsewhere.
 */
package com.solriro.zennelia.common.gsonConverter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Builds lenient Gson instances with default value type adapters.
 */
class GsonFactoryKotlin {
    /**
     * Placing the factories in the companion lets callers write GsonFactoryKotlin.createGson()
     * without creating an instance.
     */
    companion object {
        /**
         * javaPrimitiveType registers the adapters for primitive int, double, long and boolean
         * fields, so boxed types such as a nullable Int are not covered by them. Only String is
         * registered through its class object. Maps use Gson's built-in handling here.
         */
        fun createGson(): Gson {
            return GsonBuilder()
                    .setLenient()// json宽松
                    .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefaultAdapter())
                    .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefaultAdapter())
                    .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())
                    .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())
                    .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())
                    .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())
                    .registerTypeAdapter(String::class.java, StringDefaultAdapter())
                    .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultAdapter())
                    .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultAdapter())
                    .create()
        }

        /**
         * Registers the same adapters as createGson and adds MapDefaultAdapter for Map<String,
         * Any>. Gson matches a type registered this way only against that exact generic type.
         */
        fun createGsonFixMap(): Gson {
            return GsonBuilder()
                    .setLenient()// json宽松
                    .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefaultAdapter())
                    .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefaultAdapter())
                    .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())
                    .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())
                    .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())
                    .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())
                    .registerTypeAdapter(String::class.java, StringDefaultAdapter())
                    .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultAdapter())
                    .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultAdapter())
                    .registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, MapDefaultAdapter())
                    .create()

        }

        /**
         * Identical to createGsonFixMap except that Map<String, Any> goes through
         * MapTypeOriginalDefaultAdapter. Callers choose how maps are decoded by picking the
         * method.
         */
        fun createGsonMapTypeOriginal(): Gson {
            return GsonBuilder()
                    .setLenient()// json宽松
                    .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefaultAdapter())
                    .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefaultAdapter())
                    .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())
                    .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())
                    .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())
                    .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())
                    .registerTypeAdapter(String::class.java, StringDefaultAdapter())
                    .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultAdapter())
                    .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultAdapter())
                    .registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, MapTypeOriginalDefaultAdapter())
                    .create()

        }
    }
}
