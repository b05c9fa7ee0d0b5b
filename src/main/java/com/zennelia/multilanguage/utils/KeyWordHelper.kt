/*
 * Builds storage keys such as "en-US" or "en-US-utime" from a locale plus an optional suffix.
 */
package com.zennelia.multilanguage.utils

import java.util.Locale

fun Locale.getSaveKeyWord(key: String = "") = "${language}-${country}$key"

fun Locale.getSaveUtimeKeyWord(key: String = "") = "${language}-${country}-utime$key"
