/*
 * Builds a compound view from one inflated layout that holds a checkbox, two link labels and three
 * plain labels, and looks up every child once during construction. Clicks on the two link labels
 * go to the optional listener with a localized title and a fixed page address. The styling setters
 * return the view so they can be chained. isAgreeAll is the consent check callers read, and
 * warningMessage is the fixed prompt to show when it is false.
 */
package com.solriro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.solriro.common.R

class ServerPrivacyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var checkBox: AppCompatCheckBox
    lateinit var serverTextView: TextView
    lateinit var privacyTextView: TextView
    lateinit var tv1: TextView
    lateinit var tv2: TextView
    lateinit var tv3: TextView
    /**
     * While this is null, taps on either link label do nothing.
     */
    var onServerPrivacyLayoutClickListener: OnServerPrivacyLayoutClickListener? = null

    private fun initView() {
        val view = inflate(context, R.layout.duokecommon_view_server_privacy, this)
        checkBox = view.findViewById(R.id.checkbox)
        serverTextView = view.findViewById(R.id.tv_service_agreement)
        privacyTextView = view.findViewById(R.id.tv_privacy_policy)
        tv1 = view.findViewById(R.id.tv_1)
        tv2 = view.findViewById(R.id.tv_2)
        tv3 = view.findViewById(R.id.tv_3)
        // The click lambdas ignore their view argument and pass only a title from string resources
        // plus a fixed address.
        serverTextView.setOnClickListener { view ->
            onServerPrivacyLayoutClickListener?.onServerClick(resources.getString(R.string.service_agreement), "http://api.company.example/userAgreement.html")
        }
        privacyTextView.setOnClickListener { view ->
            onServerPrivacyLayoutClickListener?.onPrivacyClick(resources.getString(R.string.privacy_policy), "http://api.company.example/privacy.html")
        }
    }

    init {
        initView()
    }

    /**
     * Applies the same color to all five labels but not to the checkbox, then returns this for
     * chaining.
     */
    fun setTextColor(color: Int): ServerPrivacyLayout {
        serverTextView.setTextColor(color)
        privacyTextView.setTextColor(color)
        tv1.setTextColor(color)
        tv2.setTextColor(color)
        tv3.setTextColor(color)
        return this
    }

    /**
     * True selects the blue-white check selector and false selects the black-black one; either way
     * it returns this.
     */
    fun setCheckTheme(isBlue: Boolean): ServerPrivacyLayout {
        checkBox.setButtonDrawable(resources.getDrawable(if (isBlue) R.drawable.duokecommon_selector_check_blue_white else R.drawable.duokecommon_selector_check_black_black))
        return this
    }

    // A hidden layout counts as agreed
    val isAgreeAll: Boolean
        get() = checkBox.isChecked || visibility == GONE

    /**
     * Returns the same fixed text whatever the checkbox state.
     */
    val warningMessage: String
        get() = "请先勾选“我已阅读并同意《示例服务协议》和《隐私政策》”"
}
