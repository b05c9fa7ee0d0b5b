/*
 * Bundles the endpoint, project, logstore and credentials used to build a producer config.
 */
package com.solriro.common.alilog

class AliLogConfig(var endpoint: String,
                   var project: String,
                   var logstore: String,
                   var accesskeyid: String,
                   var accesskeysecret: String,
                   var securityToken: String)
