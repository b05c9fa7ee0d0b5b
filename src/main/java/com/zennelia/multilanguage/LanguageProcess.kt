/*
 * Fetches language text packs from a server and stores them per language key in a shared string
 * repository, along with the server's utime. Each refresh builds a query map from a
 * LanguageRequestBean and runs the request on the io scheduler. Storage happens inside flatMap on
 * that worker thread, and the result then reaches an optional RefreshLanguageListener on the
 * Android main thread. The current-language refresh also swaps LanguageManager.languageMap after
 * storing, while the other-language refresh only stores under a caller-given saveKey. saveUtime is
 * shared by all three save paths.
 */
package com.zennelia.multilanguage

import com.zennelia.multilanguage.http.RetrofitManager
import com.zennelia.multilanguage.http.model.LanguageRequestBean
import com.zennelia.multilanguage.http.response.LanguageResponse
import com.zennelia.multilanguage.manager.LanguageManager
import com.zennelia.multilanguage.utils.PreferenceUtil
import com.zennelia.multilanguage.utils.UpdateLangUtil
import com.zennelia.multilanguage.utils.getSaveKeyWord
import com.zennelia.multilanguage.utils.getSaveUtimeKeyWord
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object LanguageProcess {

    const val Country = "Country"
    const val CountryNumber = "CountryNumber"

    /**
     * 从服务器上下载最新语言数据，留存本地
     * externalLang 为空表示获取当前正在使用的语言
     * @param externalLang 其他语言
     * @param languageRequestBean 请求的数据
     */
    fun refreshLanguageFromNet(
        externalLang: String,
        languageRequestBean: LanguageRequestBean,
        refreshLanguageListener: RefreshLanguageListener?
    ) {
        // Values are nullable because utime, app_pid and app_version come straight from the bean;
        // the project is sent as the string form of a one-element list, e.g. project "abc" becomes
        // "[abc]".
        val queryParam : MutableMap<String, String?> = HashMap()
        queryParam["project"] = arrayListOf(languageRequestBean.project).toString()
        // An empty externalLang falls back to the bean's lang, so passing "" requests the language
        // in use.
        queryParam["lang"] = externalLang.ifEmpty { languageRequestBean.lang }
        queryParam["utime"] = languageRequestBean.utime
        // Null or empty ids and versions leave their keys out of the map entirely rather than
        // sending them blank.
        if (!languageRequestBean.projectId.isNullOrEmpty()) {
            queryParam["app_pid"] = languageRequestBean.projectId
        }
        if (!languageRequestBean.appVersion.isNullOrEmpty()) {
            queryParam["app_version"] = languageRequestBean.appVersion
        }

        RetrofitManager.language()
            .getLanguageFile(queryParam)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // A utime of "0" with a successful reply means a full package, so the stored map is
                // replaced as a whole; otherwise the returned keys are merged into what is stored.
                if (languageRequestBean.utime == "0" && it.isSuccess) {
                    // A successful reply with null info hands an empty map to setStrings.
                    LanguageManager.sharedPrefStringRepository.setStrings(languageRequestBean.getSaveKeyWord(), it.info ?: HashMap())
                } else {
                    // A failed reply or a non-"0" utime takes this path, so entries are written
                    // one by one even when isSuccess is false; null info writes nothing.
                    it.info?.forEach { (key, value) ->
                        LanguageManager.sharedPrefStringRepository.setString(languageRequestBean.getSaveKeyWord(), key, value)
                    }
                }
                // utime only advances when at least one entry came back, so an empty reply keeps
                // the old timestamp and the next request asks from the same point.
                if ((it.info ?: HashMap()).isNotEmpty() && it.utime != null) {
                    saveUtime(languageRequestBean.getSaveUtimeKeyWord(), it.utime)
                }
                // The same response is re-emitted unchanged, so the subscriber only sees it after
                // storage has finished.
                Observable.just(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LanguageResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: LanguageResponse) {
                    // isSuccess only picks the callback; storage above has already run either way.
                    if (t.isSuccess) {
                        // The texts in use become the stored pack of the current language
                        LanguageManager.languageMap = LanguageManager.sharedPrefStringRepository.getStrings(languageRequestBean.getSaveKeyWord())
                        refreshLanguageListener?.refreshSuccess()
                    } else {
                        refreshLanguageListener?.refreshFailed(t.message)
                    }
                }

                override fun onError(e: Throwable) {
                    // Exceptions from the request or from the storage calls in flatMap arrive
                    // here, and a null message is reported as "".
                    refreshLanguageListener?.refreshFailed(e.message ?: "")
                }

                override fun onComplete() {}
            })
    }

    /**
     * The stored value defaults to "0", so a server utime of "0" on a fresh key is not written;
     * commitString runs only when the value differs.
     */
    private fun saveUtime(key: String, utimeFromNet: String) {
        if (utimeFromNet != PreferenceUtil.getString(key, "0")) {
            PreferenceUtil.commitString(key, utimeFromNet)
        }
    }

    /**
     * 按当前本地语言保存语言数据，first 为 true 时整体覆盖，否则逐条写入
     */
    fun saveLanguageFromLocal(lang: String, first: Boolean, response: LanguageResponse) {
        // The save and utime keys come from the local language returned by UpdateLangUtil.
        val localLanguage = UpdateLangUtil.getLocalLanguage()
        if (first) {
            // With first true, the whole stored pack for that key is replaced, and null info
            // stores an empty map.
            LanguageManager.sharedPrefStringRepository.setStrings(localLanguage.getSaveKeyWord(), response.info ?: HashMap())
        } else {
            response.info?.forEach { (key, value) ->
                LanguageManager.sharedPrefStringRepository.setString(localLanguage.getSaveKeyWord(), key, value)
            }
        }
        // Same rule as the network path: utime is saved only if entries were returned and the
        // server sent one.
        if ((response.info ?: HashMap()).isNotEmpty() && response.utime != null) {
            saveUtime(localLanguage.getSaveUtimeKeyWord(), response.utime)
        }
    }


    /**
     * 刷新非当前正在使用的语言包
     * 以 utime 为 0 请求完整语言包，保存到 saveKey 对应的位置
     */
    fun refreshOtherLanguageFromNet(
        externalLang: String,
        languageRequestBean: LanguageRequestBean,
        refreshLanguageListener: RefreshLanguageListener?,
        saveKey: String
    ) {
        val queryParam : MutableMap<String, String?> = HashMap()
        queryParam["project"] = arrayListOf(languageRequestBean.project).toString()
        queryParam["lang"] = externalLang.ifEmpty { languageRequestBean.lang }
        // The request always asks for the full pack with "0", whatever utime the bean holds.
        queryParam["utime"] = "0"
        if (!languageRequestBean.projectId.isNullOrEmpty()) {
            queryParam["app_pid"] = languageRequestBean.projectId
        }
        if (!languageRequestBean.appVersion.isNullOrEmpty()) {
            queryParam["app_version"] = languageRequestBean.appVersion
        }

        RetrofitManager.language()
            .getLanguageFile(queryParam)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Whether a successful result replaces or merges still follows the bean's utime,
                // not the "0" sent.
                if (languageRequestBean.utime == "0" && it.isSuccess) {
                    // Under the saveKey-derived key, an empty map is written first, and then the
                    // full pack is written over it.
                    LanguageManager.sharedPrefStringRepository.setStrings(languageRequestBean.getSaveKeyWord(saveKey), LinkedHashMap())
                    LanguageManager.sharedPrefStringRepository.setStrings(languageRequestBean.getSaveKeyWord(saveKey), it.info ?: HashMap())
                } else {
                    it.info?.forEach { (key, value) ->
                        LanguageManager.sharedPrefStringRepository.setString(languageRequestBean.getSaveKeyWord(saveKey), key, value)
                    }
                }
                if ((it.info ?: HashMap()).isNotEmpty() && it.utime != null) {
                    // This utime goes under a key derived from saveKey, kept apart from the
                    // current language's utime key.
                    saveUtime(languageRequestBean.getSaveUtimeKeyWord(saveKey), it.utime)
                }
                Observable.just(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LanguageResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: LanguageResponse) {
                    if (t.isSuccess) {
                        // LanguageManager.languageMap is left untouched here, so the texts in use
                        // do not change.
                        refreshLanguageListener?.refreshSuccess()
                    } else {
                        refreshLanguageListener?.refreshFailed(t.message)
                    }
                }

                override fun onError(e: Throwable) {
                    refreshLanguageListener?.refreshFailed(e.message ?: "")
                }

                override fun onComplete() {}
            })
    }
}
