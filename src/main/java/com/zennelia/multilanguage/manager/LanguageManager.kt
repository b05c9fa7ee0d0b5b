/*
 * Holds the app-wide language setup as a singleton: a one-time init prepares preferences, the
 * string repository and the Retrofit base URL, and getWrapContext layers the saved locale,
 * Philology and ViewPump around a base Context. The init overloads chain from most to fewest
 * arguments, each storing its extra value before delegating, so the one-argument init sees all of
 * them. initPhilology must run before wrapped contexts can translate inflated views through
 * ViewPump. Strings are looked up in languageMap, a dialog saves a chosen locale and restarts the
 * process, and network refreshes and local saves go through LanguageProcess.
 */
package com.zennelia.multilanguage.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zennelia.multilanguage.ZenneliaPhilologyRepositoryFactoryCenter
import com.zennelia.multilanguage.LanguageInitConfig
import com.zennelia.multilanguage.LanguageProcess
import com.zennelia.multilanguage.RefreshLanguageListener
import com.zennelia.multilanguage.http.RetrofitManager
import com.zennelia.multilanguage.http.model.LanguageRequestBean
import com.zennelia.multilanguage.http.response.LanguageResponse
import com.zennelia.multilanguage.philology.LocaleWrapper
import com.zennelia.multilanguage.repository.SharedPrefStringRepository
import com.zennelia.multilanguage.utils.PreferenceUtil
import com.zennelia.multilanguage.utils.UpdateLangUtil
import com.jcminarro.philology.Philology
import com.jcminarro.philology.PhilologyInterceptor
import com.jcminarro.philology.ViewTransformer
import com.jcminarro.philology.ViewTransformerFactory
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object LanguageManager {

    /**
     * Guards init so repeated calls from any overload skip all setup after the first.
     */
    private var isInitialized = false
    var languageInitConfig: LanguageInitConfig? = null
    var mListener: LanguageListener? = null

    var foreign = false

    @JvmStatic
    fun init(context: Context) {
        if (isInitialized) {
            return
        }
        isInitialized = true
        // This fills the lateinit field declared further down. Reading sharedPrefStringRepository
        // before the first init throws UninitializedPropertyAccessException.
        sharedPrefStringRepository = SharedPrefStringRepository(context)
        PreferenceUtil.init(context)
        // The interceptor is applied only if a config was set before this first run. A config
        // passed to a later init call is stored but never reaches RetrofitManager.
        languageInitConfig?.apply {
            interceptor?.let { RetrofitManager.setDefBaseUrl(RetrofitManager.DEF_BASE_URL, it) }
        }

    }

    @JvmStatic
    fun init(context: Context, config: LanguageInitConfig) {
        // The config is assigned before delegating so the interceptor check in the one-argument
        // init can see it.
        this.languageInitConfig = config
        this.init(context)
    }

    @JvmStatic
    fun init(context: Context, config: LanguageInitConfig, defaultUrl: String) {
        // The URL is set before init runs, so setDefBaseUrl reads the new value when an
        // interceptor is configured.
        RetrofitManager.DEF_BASE_URL = defaultUrl
        init(context, config)
    }

    @JvmStatic
    fun init(context: Context, config: LanguageInitConfig, defaultUrl: String, appName: String) {
        ZenneliaPhilologyRepositoryFactoryCenter.appName = appName
        init(context, config, defaultUrl)
    }


    @JvmStatic
    fun getWrapContext(base: Context): Context {
        // LocaleWrapper is innermost, so Philology and then ViewPump wrap a context that already
        // carries the saved language.
        val localLanguage = UpdateLangUtil.getLocalLanguage()
        return ViewPumpContextWrapper.wrap(
            Philology.wrap(
                LocaleWrapper.wrapWrapper(base, localLanguage)
            )
        )
    }

    @JvmStatic
    fun restartApp(context: Context) {
        // The launch intent may be null, in which case the flags are skipped and startActivity
        // receives null.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        // The process is killed straight after starting the launch activity, so the next start
        // rebuilds every context with the newly saved locale.
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    @JvmStatic
    var languageMap: Map<String, String> = mutableMapOf()
    lateinit var sharedPrefStringRepository: SharedPrefStringRepository

    /**
     * Returns no transformer for any view, so Philology keeps only its built-in view handling.
     */
    private val emptyViewTransformerFactory = object : ViewTransformerFactory {
        override fun getViewTransformer(view: View): ViewTransformer? {
            return null
        }
    }

    @JvmStatic
    @JvmOverloads
    fun initPhilology(viewTransformerFactory: ViewTransformerFactory = emptyViewTransformerFactory) {
        Philology.init(
            ZenneliaPhilologyRepositoryFactoryCenter,
            viewTransformerFactory
        )
        // Registering PhilologyInterceptor with ViewPump is what lets contexts from getWrapContext
        // translate views as they are inflated.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(PhilologyInterceptor)
                .build()
        )
    }

    @JvmStatic
    fun getLangAlertDialog(context: Context): AlertDialog.Builder {
        // List positions map to locales in the when block below. Position 0 falls into the else
        // branch.
        return AlertDialog.Builder(context)
            .setItems(
                arrayOf(
                    "跟随系统", "简体中文", "繁體中文", "English", "Français"
                )
            ) { di, i ->
                when (i) {
                    1 -> {
                        saveLanguage(Locale.SIMPLIFIED_CHINESE)
                    }
                    2 -> {
                        saveLanguage(Locale.TRADITIONAL_CHINESE)
                    }
                    3 -> {
                        saveLanguage(Locale.ENGLISH)
                    }
                    4 -> {
                        saveLanguage(Locale.FRANCE)
                    }
                    else -> {
                        // An empty locale follows the system language
                        saveLanguage(Locale(""))
                    }
                }

                // The app restarts after every choice, including position 0.
                restartApp(context)
            }

    }

    @JvmStatic
    fun saveLanguage(locale: Locale) {
        UpdateLangUtil.saveLanguage(locale)
    }

    @JvmStatic
    fun getString(key: String): String {
        var result = languageMap[key]

        // Missing and empty values both fall back to the key. With languageMap {"ok"="OK",
        // "no"=""}, getString("ok") returns "OK", while getString("no") and getString("x") return
        // "no" and "x".
        if (result.isNullOrEmpty()) {
            result = key
        }
        return result
    }

    @JvmStatic
    fun refreshLanguageFromNet(
        refreshLanguageListener: RefreshLanguageListener,
        lang: String
    ) {
        // The request carries the locally saved language, while lang is passed to LanguageProcess
        // separately.
        val entity = LanguageRequestBean(UpdateLangUtil.getLocalLanguage())
        LanguageProcess.refreshLanguageFromNet(lang, entity, refreshLanguageListener)
    }

    @JvmStatic
    fun saveLanguageFormLocal(
        lang: String,
        first: Boolean,
        response: LanguageResponse
    ) {
        LanguageProcess.saveLanguageFromLocal(lang, first, response)
    }

    @JvmStatic
    fun refreshLanguageCountryNumberFormNet(
        refreshLanguageListener: RefreshLanguageListener,
        lang: String
    ) {
        val entity = LanguageRequestBean(UpdateLangUtil.getLocalLanguage())
        // This differs from the country refresh below only in the project value and the
        // "CountryNumber" tag. utime is fixed at "0" in both.
        entity.project = "7"
        entity.utime = "0"
        LanguageProcess.refreshOtherLanguageFromNet(
            lang, entity,
            refreshLanguageListener,
            "CountryNumber"
        )
    }

    @JvmStatic
    fun refreshLanguageCountryFormNet(
        refreshLanguageListener: RefreshLanguageListener,
        lang: String
    ) {
        val entity = LanguageRequestBean(UpdateLangUtil.getLocalLanguage())
        entity.project = "5"
        entity.utime = "0"
        LanguageProcess.refreshOtherLanguageFromNet(
            lang, entity,
            refreshLanguageListener,
            "Country"
        )
    }

    /**
     * This has the same effect as assigning mListener directly, since that property is public.
     */
    fun setListener(listener: LanguageListener) {
        this.mListener = listener
    }
}
