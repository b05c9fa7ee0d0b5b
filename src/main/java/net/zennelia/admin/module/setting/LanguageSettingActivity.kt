/*
 * Shows a list of language choices and applies the one the user taps. The list comes from the
 * plugin_language_type string array, plus a translator mode entry when DataManager reports plugin
 * 118 enabled and the mode text is non-empty. A tap saves that position's locale and asks
 * LanguageManager to refresh language data from the network. On success the position is stored
 * under PLUGIN_LANGUAGE_MODE; if it differs from the position stored when the screen opened, the
 * app is restarted into MainActivity. Flutter is then told to change language and the screen
 * closes. On failure the old locale is put back and the error is shown.
 */
package net.zennelia.admin.module.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ListView
import butterknife.BindView
import com.zennelia.multilanguage.RefreshLanguageListener
import com.zennelia.multilanguage.manager.LanguageManager
import com.solriro.zennelia.pay.utils.ToastUtils
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.CustomTransformerFactory
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.core.LanguageSharePreference
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.module.setting.adapter.PluginDetailAdapter

/**
 * Description 语言设置
 */
class LanguageSettingActivity : MvpBaseActivity<LanguagePresent?>(), LanguagePresent.LanguageView {
    @BindView(R.id.listView)
    lateinit var listView: ListView
    private lateinit var adapter: PluginDetailAdapter
    /**
     * Position stored when the screen opened; it decides whether a restart is needed and which
     * locale to restore on failure.
     */
    private var languageType = 0
    /**
     * A row's position is also its language index for LanguageHelper.getLocale and for the stored
     * preference, so row order matters.
     */
    private val items: MutableList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_language
    }

    override fun success() {}
    fun initData() {
        items.clear()
        languageType = getLanguageType()
        val strings = resources.getStringArray(R.array.plugin_language_type)
        for (string in strings) {
            items.add(string)
        }
        // When added, the translator entry sits at position strings.size, after every array entry.
        if (DataManager.getInstance().isPluginEnable(118)) {
            val options = DataManager.getInstance().translatorMode
            if (!TextUtils.isEmpty(options)) {
                items.add(options)
            }
        }
        adapter = PluginDetailAdapter(items, mContext, R.layout.item_plugin_detail, "PLUGIN_LANGUAGE_MODE", 0)
        adapter.setListener(object : PluginDetailAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // The progress indicator stays up until close() hides it from either refresh
                // callback.
                showProgress(false)
                val cc = LanguageHelper.getLocale(position)
                // The new locale is saved before the refresh; refreshFailed restores the locale of
                // the old position.
                LanguageManager.saveLanguage(cc)
                LanguageManager.refreshLanguageFromNet(object : RefreshLanguageListener {
                    @SuppressLint("CheckResult")
                    override fun refreshSuccess() {
                        LanguageSharePreference.saveValue("PLUGIN_LANGUAGE_MODE", position)
                        // If stored 0 and 0 is tapped, there is no restart and only Flutter is
                        // notified; tapping 1 restarts the app.
                        if (languageType != position) {
                            LanguageManager.initPhilology(CustomTransformerFactory)
                            AppInitHelper.simulationRestartApp(mContext as Activity)
                            startActivity(Intent(mContext, MainActivity::class.java))
                        }
                        FlutterMethodHandlerHelper.flutterBaseMethodCallHandler.changeLanguage()
                        close()
                    }

                    override fun refreshFailed(errorMsg: String) {
                        LanguageManager.saveLanguage(LanguageHelper.getLocale(languageType))
                        ToastUtils.showLong(mContext, errorMsg)
                        close()
                    }
                }, LanguageHelper.getLanguageByLocale(cc))
            }
        })
        listView.adapter = adapter
    }

    fun close() {
        hideProgress()
        // Finishes only when mContext is this activity type; otherwise only the progress indicator
        // is hidden.
        if (mContext is LanguageSettingActivity) {
            (mContext as LanguageSettingActivity).finish()
        }
    }

    private fun getLanguageType(): Int {
        // Falls back to position 0 when nothing is stored; the value is read as a Number and
        // converted to Int.
        return (LanguageSharePreference.getValue("PLUGIN_LANGUAGE_MODE", 0) as Number).toInt()
    }
}
