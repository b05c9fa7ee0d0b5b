/*
 * Mutable holder of eight strings: a type and data, plus token, company, staff, app version, app
 * pid and language fields.
 */
package net.zennelia.lib.core.bean

class UploadErrorBean(
    var type: String,
    var data: String,
    var maskToken: String,
    var companyId: String,
    var staffId: String,
    var app_version: String,
    var app_pid: String,
    var lang: String
)
