/*
 * Display modes for the customer list; mode is the string sent with each request.
 */
package net.zennelia.admin.module.analysis

/**
 * 列表显示模式
 */
enum class ClientShowMode(val mode: String) {
    All("all"), Sum("sum")
}
