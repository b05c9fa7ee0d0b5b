/*
 * Saves the chosen locale as separate language and country preference strings and reads it back,
 * falling back to the system default.
 */
package com.zennelia.multilanguage.utils

import android.text.TextUtils
import java.util.Locale
import kotlin.jvm.JvmStatic

object UpdateLangUtil {


	@JvmStatic
	fun saveLanguage(locale: Locale) {
		PhilologyLog.e("saveLanguage ${locale.language} ${locale.country}")
		PreferenceUtil.commitString("language", locale.language)
		PreferenceUtil.commitString("country", locale.country)
	}

	@JvmStatic
	fun getLocalLanguage(): Locale {
		var language = PreferenceUtil.getString("language", "") ?: ""
		var country = PreferenceUtil.getString("country", "") ?: ""
		// An empty stored language means nothing was saved, so the device default is returned; an
		// empty country alone still gives Locale(language, "").
		if (TextUtils.isEmpty(language)){
			val locale = Locale.getDefault()
			PhilologyLog.e("getLocalLanguage null获取到系统默认语言 ${locale.language} ${locale.country}")
			return locale
		}
		PhilologyLog.e("getLocalLanguage $language $country")
		return Locale(language, country)
	}

}
