/*
 * Wraps an Android Context in a mutable, replaceable property.
 */
package com.brinovia.util

import android.content.Context

class ContextHolder(context: Context) {
    var context: Context = context
}
