/*
 * Error-level logging that runs only when LanguageManager's init config has logSwitch on; a null
 * config logs nothing.
 */
package com.zennelia.multilanguage.utils

import android.util.Log
import com.zennelia.multilanguage.manager.LanguageManager
import kotlin.jvm.JvmStatic

class PhilologyLog {
	companion object {
		@JvmStatic
		fun e(msg: String, tag: String = "PhilologyLog") {
			if (LanguageManager.languageInitConfig?.logSwitch ?: false) {
				Log.e(tag, msg)
			}
		}
	}

}
