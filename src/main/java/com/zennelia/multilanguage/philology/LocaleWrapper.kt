/*
 * Applies a chosen locale to a context. On API 24 and above it returns a new configuration context
 * wrapped in LocaleWrapper. Below that it updates the existing resources in place and returns the
 * same context.
 */
package com.zennelia.multilanguage.philology

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import com.zennelia.multilanguage.utils.VersionUtils
import java.util.Locale

class LocaleWrapper(base: Context) : ContextWrapper(base) {


	companion object {

		fun wrapWrapper(context1: Context, newLocale: Locale): Context {
			val resources: Resources = context1.resources
			val configuration: Configuration = resources.configuration
			//android N以上的要使用createConfigurationContext了
			if (VersionUtils.isAfter24()) {
				configuration.setLocale(newLocale)
				val localeList = LocaleList(newLocale)
				// This also changes the process-wide default locale list, not only this context's.
				LocaleList.setDefault(localeList)
				configuration.setLocales(localeList)
				val context = context1.createConfigurationContext(configuration)
				return LocaleWrapper(context)
			} else {
				configuration.locale = newLocale
				resources.updateConfiguration(configuration, resources.displayMetrics)
			}
			return context1
		}
	}

}
