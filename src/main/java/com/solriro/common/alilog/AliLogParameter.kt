/*
 * Holds the credentials and project shared by a list of log stores.
 */
package com.solriro.common.alilog

class AliLogParameter(
        var accessKeyId: String,
        var accessKeySecret: String,
        var securityToken: String,
        var project: String,
        var logStores: List<LogStore>)
