/*
 * Top-level accessors for ProductManager state; productConfig throws while config is null, before
 * init or after release.
 */
@file:JvmName("ProductManagerKt")

package com.zennelia

import android.content.Context

fun productConfig(): ProductConfig {
    return ProductManager.config!!
}

fun getProductContext(): Context? {
    return ProductManager.context
}
