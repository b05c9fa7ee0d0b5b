/*
 * Builds the parameters of a language request. Construction overwrites utime with the stored
 * update time, or "0" when none is stored. If LanguageManager has an init config, construction
 * also replaces project, appVersion and projectId with its values. The lang getter maps the locale
 * to a short code, and the two key helpers derive storage keys from that same locale.
 */
package com.zennelia.multilanguage.http.model

import android.text.TextUtils
import com.zennelia.multilanguage.manager.LanguageManager
import com.zennelia.multilanguage.utils.PreferenceUtil
import com.zennelia.multilanguage.utils.getSaveKeyWord
import com.zennelia.multilanguage.utils.getSaveUtimeKeyWord
import java.util.Locale

data class LanguageRequestBean(
    private var locale:Locale = Locale.SIMPLIFIED_CHINESE,
    var utime:String ="0",
    var project:String="1",
    var appVersion:String="",
    var projectId:String=""
) {
    // The saved update time and the init config take precedence over the passed values
    init {
        // The unqualified call resolves to the member below, so the key comes from this bean's
        // locale.
        utime=PreferenceUtil.getString(getSaveUtimeKeyWord(),"0").toString()
        val config = LanguageManager.languageInitConfig
        if (config!=null){
            project=config.projectType.toString()
            appVersion = config.appVersion
            projectId = config.projectId
        }

    }
    val lang:String
        get() {
            if (TextUtils.isEmpty(locale.language)) {
                // The fallback is stored, so the key helpers also use the default locale
                // afterwards.
                locale = Locale.getDefault()
            }
            val language =locale.language
            val country =locale.country
//          lang
//          'chs' 中文简体
//          'cht' 中文繁体
//          'en' 英文
//          'fr' 法语
            if (language == Locale.SIMPLIFIED_CHINESE.language
                && country == Locale.SIMPLIFIED_CHINESE.country) {
                return "chs"
            } else if (language == Locale.TRADITIONAL_CHINESE.language
                && country == Locale.TRADITIONAL_CHINESE.country) {
                return "cht"
            } else if (language == Locale.ENGLISH.language
                && country == Locale.ENGLISH.country) {
                // Locale.ENGLISH has an empty country, so en_US skips this branch, yet still
                // yields "en" below; fr_CA likewise ends as "en".
                return "en"
            } else if (language == Locale.FRANCE.language
                && country == Locale.FRANCE.country) {
                return "fr"
            }
            return "en"
        }

    fun getSaveKeyWord(key:String=""):String{
        return locale.getSaveKeyWord(key)
    }
    fun getSaveUtimeKeyWord(key:String=""):String{
        return locale.getSaveUtimeKeyWord(key)
    }
}
