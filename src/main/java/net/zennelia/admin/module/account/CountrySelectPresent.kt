/*
 * Supplies country lists to the view as RxJava observables and asks LanguageManager to reload them
 * from the network. Both private getters read key/value pairs from the shared-preferences string
 * repository under a key derived from a locale, keep pairs where both key and value are non-empty,
 * and wrap each pair in a CountryNumber. Because Observable.create runs its block once per
 * subscription, each subscribe reads the repository again, so subscribing after a refresh picks up
 * the stored data. The refresh methods report back through the view's callback methods.
 */
package net.zennelia.admin.module.account

import com.zennelia.multilanguage.RefreshLanguageListener
import com.zennelia.multilanguage.manager.LanguageManager
import com.zennelia.multilanguage.utils.getSaveKeyWord
import com.zennelia.multilanguage.utils.UpdateLangUtil
import com.solriro.zennelia.common.kotlinExtend.then
import com.wansir.lib.logger.Logger
import io.reactivex.Observable
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageHelper
import java.util.ArrayList
import java.util.Locale

class CountrySelectPresent : BasePresenter<CountrySelectView>() {
    /**
     * Emits a single list and then completes, and no scheduler is set here, so the read runs on
     * whatever scheduler the subscriber chooses.
     */
    fun getCountryNumber(): Observable<List<CountryNumber>> {
        return Observable.create<List<CountryNumber>> { e ->
            e.onNext(countriesNumber)
            e.onComplete()
        }
    }

    private val countriesNumber: List<CountryNumber>
        get() {
            val countryNumber: MutableList<CountryNumber> = ArrayList(
            )
            val stringModelRepository = LanguageManager.sharedPrefStringRepository
            val countryStrings = stringModelRepository
                .getStrings(UpdateLangUtil.getLocalLanguage().getSaveKeyWord("CountryNumber"))
            for ((key, value) in countryStrings) {
                // Drops incomplete entries; for example, a map {"a":"b", "":"c"} yields one
                // CountryNumber("a","b").
                if (key.isNotEmpty() && value.isNotEmpty()) {
                    countryNumber.add(CountryNumber(key, value))
                }
            }
            return countryNumber
        }

    fun refreshCountryNumber() {
        LanguageManager.refreshLanguageCountryNumberFormNet(object : RefreshLanguageListener {
            override fun refreshSuccess() {
                Logger.i("country number upload success")
                view.refreshCountryNumberSuccess()
            }

            override fun refreshFailed(errorMsg: String) {
                Logger.i("country number upload fail")
                view.refreshCountryNumberSuccess()
            }
        }, LanguageHelper.getLanguageByLocale(UpdateLangUtil.getLocalLanguage()))
    }

    fun getCountry(): Observable<List<CountryNumber>> {
        return Observable.create<List<CountryNumber>> { e ->
            e.onNext(countries)
            e.onComplete()
        }
    }

    private val countries: List<CountryNumber>
        get() {
            val countryNumber: MutableList<CountryNumber> = ArrayList(
            )
            val stringModelRepository = LanguageManager.sharedPrefStringRepository
            val countryStrings = stringModelRepository
                .getStrings(Locale.getDefault().getSaveKeyWord("Country"))

            for ((key, value) in countryStrings) {
                if (key.isNotEmpty() && value.isNotEmpty()) {
                    countryNumber.add(CountryNumber(key, value))
                }
            }
            return countryNumber
        }

    fun refreshCountry(isSpecified: Boolean = false) {
        // When isSpecified is true, the language comes from the company country held in
        // DataManager's companyInfo; otherwise it comes from the app's local language, as in
        // refreshCountryNumber.
        val languageType = if (isSpecified) {
            LanguageHelper.getLanguageByLocale(
                LanguageHelper.setLanguageBySelf(DataManager.getInstance().companyInfo?.companyCountry.then(""))
            )
        } else {
            LanguageHelper.getLanguageByLocale(UpdateLangUtil.getLocalLanguage())
        }
        LanguageManager.refreshLanguageCountryFormNet(object : RefreshLanguageListener {
            override fun refreshSuccess() {
                Logger.i("country number upload success")
                view.refreshCountrySuccess()
            }

            override fun refreshFailed(errorMsg: String) {
                Logger.i("country number upload fail")
                view.refreshCountrySuccess()
            }
        }, languageType)
    }
}
