package net.zennelia.admin

/**
 * Which edition of the app this build is. The build is the "first" (domestic) one, as
 * LanguageHelper.isForeign also reads it; the foreign and custom editions are other builds.
 */
object AppTypeUtils {

    private const val APP_TYPE = "first"

    @JvmStatic
    fun isForeign(): Boolean = APP_TYPE == "foreign"

    @JvmStatic
    fun isCustom(): Boolean = APP_TYPE == "custom"

    /** The same answer as [isForeign], for the Kotlin callers that read it as a property. */
    val isForeign: Boolean
        @JvmName("foreign")
        get() = isForeign()
}
