/*
 * Carries settings for language setup: an optional OkHttp interceptor, a log switch and three
 * strings. A mutable Builder collects the values, and build() passes it to the constructor, which
 * copies them into the config.
 */
package com.zennelia.multilanguage

import okhttp3.Interceptor

class LanguageInitConfig(builder:Builder) {
     var projectType: String="1"
     var appVersion: String = ""
     var projectId: String = ""
     var interceptor: Interceptor? = null
     var logSwitch: Boolean = false

    /**
     * Fields hold their defaults only until this block runs, so every built config takes all five
     * values from its builder; later changes to the builder do not reach it.
     */
    init {
        this.interceptor=builder.interceptor
        this.projectType=builder.projectType
        this.logSwitch=builder.logSwitch
        this.appVersion=builder.appVersion
        this.projectId=builder.projectId
    }

    class Builder {
        var interceptor: Interceptor? = null
        var logSwitch: Boolean = false
        var projectType: String = "1"
        var appVersion: String = ""
        var projectId: String = ""

        fun build(): LanguageInitConfig {
            return LanguageInitConfig(this)
        }

    }

}
