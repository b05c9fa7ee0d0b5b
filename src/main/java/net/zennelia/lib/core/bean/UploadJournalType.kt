/*
 * Two upload journal kinds, each carrying a fixed string key: journal_net and journal_local.
 */
package net.zennelia.lib.core.bean

enum class UploadJournalType(val key: String) {
    /**
     * 当前网络环境请求记录
     */
    JOURNAL_NET("journal_net"),

    /**
     * 上次有网络环境请求记录
     */
    JOURNAL_LOCAL("journal_local")

}
