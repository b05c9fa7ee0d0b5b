/*
 * Gives the Philology library one shared repository that looks up text by resource key in a map
 * taken from LanguageManager. Each getPhilologyRepository call, for any locale, replaces that map
 * with LanguageManager.languageMap and returns the same repository. getText therefore depends on
 * that call having run first, since reading the unset lateinit map throws. Missing keys are
 * reported to the listener unless filtered out.
 */
package com.zennelia.multilanguage

import com.zennelia.multilanguage.manager.LanguageManager
import com.jcminarro.philology.PhilologyRepository
import com.jcminarro.philology.PhilologyRepositoryFactory
import java.util.Locale

object ZenneliaPhilologyRepositoryFactoryCenter : PhilologyRepositoryFactory {

    lateinit var strings : Map<String, String>

    private val  zenneliaPhilologyRepository = object : PhilologyRepository{
        override fun getText(key: String): CharSequence? {
            var text = strings[key]
            if (text == null){
                // Resource keys from icons, appcompat and framework config are not reported as untranslated
                if (!key.startsWith("ic_") && !key.startsWith("abc_") && key != "config_inputEventCompatProcessorOverrideClassName" ) {
                    LanguageManager.mListener?.unTranslateKey(key)
                    if (LanguageManager.foreign){
                        // In foreign mode the key stands in for its text, so a missing
                        // "title_home" shows as "title_home" instead of null.
                        text=key
                    }
                }
            }
            return text
        }
    }

    lateinit var appName: String

    override fun getPhilologyRepository(locale: Locale): PhilologyRepository? {
        // The map is read again on each call, so a new LanguageManager map is used from the next
        // call on.
        strings = LanguageManager.languageMap
        return zenneliaPhilologyRepository
    }

}
