/*
 * Holds a language key and language type with a timestamp, where time plays no part in equality.
 */
package net.zennelia.lib.core.bean

class UploadLanguageBean(
    var time: Long, //时间
    var key: String, //语言key
    var lang: String //语言类型
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Comparing javaClass means an instance never equals an instance of a subclass.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as UploadLanguageBean
        return key == that.key && lang == that.lang
    }

    /**
     * Hashing key alone stays consistent with equals, because objects equal on key and lang always
     * share a key.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        return result
    }
}
