/*
 * Response carrying an update time and a string map, both null by default.
 */
package com.zennelia.multilanguage.http.response

data class LanguageResponse(
     val utime :String?=null,
    val info : HashMap<String, String>?=null
): Response()
