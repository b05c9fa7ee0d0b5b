package com.solriro.alivideo.manager

/**
 * How the host sets the module up: the look, the video service (its environment, or the address
 * of another one) and the mask token that its requests carry.
 */
class VideoParam private constructor(builder: Builder) {
    val theme: Theme = builder.theme
    val environment: ENVIRONMENT = builder.environment
    val baseUrl: String? = builder.baseUrl
    val isForeign: Boolean = false
    private var maskToken: String = builder.maskToken

    fun getMaskToken(): String = maskToken

    fun setMaskToken(maskToken: String) {
        this.maskToken = maskToken
    }

    class Builder {
        internal var theme = Theme.BLACK_AIR
        internal var environment = ENVIRONMENT.ONLINE
        internal var baseUrl: String? = null
        internal var maskToken = ""

        fun setTheme(theme: Theme) = apply { this.theme = theme }
        fun setEnvironment(environment: ENVIRONMENT) = apply { this.environment = environment }
        /** The video service's address, in place of the environment's. */
        fun setBaseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }
        fun setMaskToken(maskToken: String) = apply { this.maskToken = maskToken }
        fun build() = VideoParam(this)
    }
}
