/*
 * Inflates a compact row of service-agreement and privacy-policy links and reports taps to an
 * optional listener. Each tap passes a title from string resources and a fixed page address, and
 * the listener decides how to open the page.
 */
package com.solriro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solriro.common.R

/**
 * 迷你版服务协议、隐私政策
 */
class MiniServerPrivacyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    lateinit var serverTextView: TextView
    lateinit var privacyTextView: TextView

    /**
     * Assigned directly by the caller; while it is null, taps on either link do nothing.
     */
    var onServerPrivacyLayoutClickListener: OnServerPrivacyLayoutClickListener? = null

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.duokecommon_view_server_privacy_mini, this).apply {
            serverTextView = findViewById(R.id.tv_service_agreement)
            privacyTextView = findViewById(R.id.tv_privacy_policy)

            serverTextView.setOnClickListener {
                // The title is read from resources on each tap.
                onServerPrivacyLayoutClickListener?.onServerClick(resources.getString(R.string.service_agreement), "http://api.company.example/userAgreement.html")
            }

            privacyTextView.setOnClickListener {
                onServerPrivacyLayoutClickListener?.onPrivacyClick(resources.getString(R.string.privacy_policy), "http://api.company.example/privacy.html")
            }
        }
    }

    /**
     * Colours both links and returns this view so that calls can be chained.
     */
    fun setTextColor(color: Int): MiniServerPrivacyLayout {
        serverTextView.setTextColor(color)
        privacyTextView.setTextColor(color)

        return this
    }
}
