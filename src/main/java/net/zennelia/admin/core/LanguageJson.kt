/*
 * Holds two nullable string lists, key and string, with no behaviour.
 */
package net.zennelia.admin.core

class LanguageJson {
    var key: List<String>? = null
    var string: List<String>? = null
}
