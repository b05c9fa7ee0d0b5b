/*
 * Declares a single callback that takes a key string, named for untranslated keys.
 */
package com.zennelia.multilanguage.manager

interface LanguageListener {
    fun unTranslateKey(key: String)
}
