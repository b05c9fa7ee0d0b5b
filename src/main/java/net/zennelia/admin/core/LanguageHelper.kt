/*
 * Maps between locales, settings-list positions and short language codes such as "chs", "cht" and
 * "en" used by the app and its Flutter side. The chosen locale comes from the PLUGIN_LANGUAGE_MODE
 * preference through getLocale, and getLanguageByLocale turns a locale into a code, giving
 * precedence to a non-empty flutterLanguageTag and then to the translator mode held in
 * DataManager. getLocale and getLocaleSettingPosition share one index scheme from 0 to 8, so
 * getLocaleSettingPosition(getLocale(i)) returns i for each i in that range. Country lookups read
 * strings stored by LanguageManager under a key derived from the default locale.
 */
package net.zennelia.admin.core

import android.text.TextUtils

import com.zennelia.multilanguage.manager.LanguageManager
import com.zennelia.multilanguage.utils.getSaveKeyWord
import com.zennelia.multilanguage.utils.UpdateLangUtil
import com.solriro.zennelia.common.kotlinExtend.then
import com.wansir.lib.logger.Logger

import java.util.Locale

import net.zennelia.admin.AppTypeUtils

object LanguageHelper {
    /**
     * Upper-case country codes matched case-sensitively by isEuropeContry, so "fr" is not found
     * while "FR" is.
     */
    val europe = arrayListOf(
        "AT",
        "BE",
        "BG",
        "CY",
        "HR",
        "CZ",
        "DK",
        "EE",
        "FI",
        "FR",
        "DE",
        "GR",
        "HU",
        "IE",
        "IT",
        "LV",
        "LT",
        "LU",
        "MT",
        "NL",
        "PL",
        "PT",
        "RO",
        "SK",
        "SI",
        "ES",
        "SE",
        "GB"
    )



    fun setLanguageMap(map: Map<String, String>) {
        // Replaces the whole map reference held by LanguageManager rather than merging into it.
        LanguageManager.languageMap = map
    }

    fun isEuropeContry(countryCode: String): Boolean {
        return europe.contains(countryCode)
    }

    fun getLanguage(): String? = getLanguageByLocale(getCurrentLocale())

    fun getCurrentLocale(): Locale {
        // -1 lies outside getLocale's indexes, so if it comes back the device default locale is
        // used.
        return getLocale(LanguageSharePreference.getValue("PLUGIN_LANGUAGE_MODE", -1 ))
    }


    fun isForeign() = "foreign" == "first"

    fun getFlutterLanguage(): String {
        return if (!TextUtils.isEmpty(DataManager.getInstance().flutterLanguageTag)) {
            ""
        } else {
            getLanguageByLocale(UpdateLangUtil.getLocalLanguage())
        }
    }

    fun getLanguageByLocale(locale: Locale): String {
        var locale = locale
        val flutterLanguageTag = DataManager.getInstance().flutterLanguageTag
        // A non-empty Flutter tag overrides the locale argument entirely and is returned as is.
        if (flutterLanguageTag?.isNotEmpty() == true) {
            Logger.e("flutterLanguageTag:$flutterLanguageTag")
            return flutterLanguageTag
        }
        //translator mode
        val mode = DataManager.getInstance().translatorMode
        // A locale without a language is replaced by the device default before matching.
        if (TextUtils.isEmpty(locale.language)) {
            locale = Locale.getDefault()
        }
        val language = locale.language
        val country = locale.country
        // Chinese needs both language and country: zh-CN gives "chs" and zh-TW gives "cht", while
        // zh-HK matches neither and falls through to the later branches.
        return if (TextUtils.equals(language, Locale.SIMPLIFIED_CHINESE.language)
            && TextUtils.equals(country, Locale.SIMPLIFIED_CHINESE.country)
        ) {
            "chs"
        } else if (TextUtils.equals(
                language,
                Locale.TRADITIONAL_CHINESE.language)
            && TextUtils.equals(
                Locale.TRADITIONAL_CHINESE.country,
                country
            )
        ) {
            "cht"
        } else if (TextUtils.equals(
                language,
                Locale.ENGLISH.language
            )
        ) {
            "en"
        } else if (TextUtils.equals(
                language,
                Locale.FRANCE.language
            )
        ) {
            "fr"
        } else if (TextUtils.equals(
                language,
                Locale.ITALIAN.language
            )
        ) {
            "it"
        } else if ("es" == language) {
            "es"
        } else if (TextUtils.equals(
                language,
                Locale.GERMANY.language
            )
        ) {
            "de"
        } else if ("pt" == language) {
            "pt"
        } else if ("tr" == language) {
            return "tr"
        } else if ("pl" == language) {
            return "pl"
        } else if (mode != null && mode == language) {
            // Reached when no earlier branch matched; the translator mode is returned when it
            // equals the locale's language code, e.g. mode "hu" with a Hungarian locale gives
            // "hu".
            return mode
        } else {
            // The final fallback depends on isForeign(): "en" when it holds, otherwise "chs".
            if (isForeign()) "en" else "chs"
        }
    }

    fun setLanguageBySelf(country: String): Locale {
        // Codes are upper-cased first, so "lu" and "LU" both give Locale.FRANCE; unlisted
        // countries such as "NL" get Locale.ENGLISH.
        return when (country.uppercase(Locale.getDefault())) {
            "CN" -> Locale.SIMPLIFIED_CHINESE
            "ES" -> Locale("es", "")
            "FR" -> Locale.FRANCE
            "DE" -> Locale.GERMANY
            "IT" -> Locale.ITALIAN
            "LU" -> Locale.FRANCE
            "PT" -> Locale("pt", "")
            "TR" -> Locale("tr", "")
            else -> Locale.ENGLISH
        }
    }

    fun isItLanguage(): Boolean {
        // Compares the resolved code, so a non-empty Flutter tag of "it" also makes this true
        // whatever the device locale.
        return getLanguageByLocale(UpdateLangUtil.getLocalLanguage())=="it"
    }

    fun isFrLanguage(): Boolean {
        return getLanguageByLocale(UpdateLangUtil.getLocalLanguage())=="fr"
    }

    fun getLocale(languageType: Int): Locale {
        return when (languageType) {
            0 -> {
                Locale.SIMPLIFIED_CHINESE
            }
            1 -> {
                Locale.TRADITIONAL_CHINESE
            }
            2 -> {
                Locale.ENGLISH
            }
            3 -> {
                Locale.FRANCE
            }
            4 -> {
                Locale.ITALIAN
            }
            5 -> {
                Locale("es", "")
            }
            6 -> {
                Locale.GERMANY
            }
            7 -> {
                Locale("pt", "")
            }
            8 -> {
                Locale("tr", "")
            }
            9->{
                // Index 9 builds a language-only locale from the translator mode, which
                // getLanguageByLocale can then return through its mode branch.
                Locale(DataManager.getInstance().translatorMode, "")
            }
            else -> {
                Locale.getDefault()
            }
        }
    }

    fun setFlutterSystemLang(): String {
        // Unlike getLanguageByLocale, this reads only the device default, ignores the Flutter tag
        // and translator mode, also recognises "hu", and leaves lang empty when nothing matches,
        // with no English or Chinese fallback.
        var lang=""
        val locale = Locale.getDefault()
        val language = locale.language
        val country = locale.country
        if (TextUtils.equals(language, Locale.SIMPLIFIED_CHINESE.language)
            && TextUtils.equals(
                country,
                Locale.SIMPLIFIED_CHINESE.country
            )
        ) {
            lang ="chs"
        } else if (TextUtils.equals(
                language,
                Locale.TRADITIONAL_CHINESE.language
            )
            && TextUtils.equals(
                Locale.TRADITIONAL_CHINESE.country,
                country
            )
        ) {
            lang = "cht"
        } else if (TextUtils.equals(
                language,
                Locale.ENGLISH.language
            )
        ) {
            lang = "en"
        } else if (TextUtils.equals(
                language,
                Locale.FRANCE.language
            )
        ) {
            lang = "fr"
        } else if (TextUtils.equals(
                language,
                Locale.ITALIAN.language
            )
        ) {
            lang = "it"
        } else if ("es" == language) {
            lang = "es"
        } else if (TextUtils.equals(
                language,
                Locale.GERMANY.language
            )
        ) {
            lang = "de"
        } else if ("pt" == language) {
            lang = "pt"
        } else if ("tr" == language) {
            lang = "tr"
        }else if ("hu" == language) {
            lang = "hu"
        }
        return lang
    }

    fun getLocaleSettingPosition(locale: Locale): Int {
        when (locale.language) {
            "zh" -> {
                // Any Chinese locale other than zh-TW, such as zh-HK, maps to position 0.
                return when (locale.country) {
                    "CN" -> {
                        0
                    }
                    "TW" -> {
                        1
                    }
                    else -> {
                        0
                    }
                }
            }
            "en" -> {
                return 2
            }

            "fr" -> {
                return 3
            }
            "it" -> {
                return 4
            }
            "es" -> {
                return 5
            }
            "de" -> {
                return 6
            }
            "pt" -> {
                return 7
            }
            "tr" -> {
                return 8
            }
            else -> {
                // Unknown languages get the English or Chinese position depending on
                // AppTypeUtils.isForeign().
                return if (AppTypeUtils.isForeign()) {
                    2
                } else {
                    0
                }
            }
        }
    }

    fun getLocaleCountryMap(): Map<String, String> {
        // The key comes from getSaveKeyWord("Country") on the default locale, so the lookup
        // depends on the current device locale.
        return LanguageManager.sharedPrefStringRepository.getStrings(Locale.getDefault().getSaveKeyWord("Country"))
    }

    fun getLocaleCountryValue(key: String): String {
        val map = LanguageManager.sharedPrefStringRepository.getStrings(Locale.getDefault().getSaveKeyWord("Country"))
        // Keys absent from the map give an empty string instead of null.
        return if (map.containsKey(key)) {
            map[key].then("")
        } else {
            ""
        }
    }

    fun changeLocalLanguage(str: String): String {
        // Only "zh" is rewritten, to "chs"; any other code, e.g. "fr", passes through unchanged.
        return if (str == "zh") "chs" else str
    }
}
