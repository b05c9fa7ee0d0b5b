/*
 * Shows a web preview of a template in a WebFragment. The toolbar is set up from the "entryType1"
 * extra: modes 1 and 2 offer close and select, and mode 0 offers back and a template switch.
 * Selecting saves through the presenter, and the save result closes the screen with RESULT_OK.
 * Switching opens TemplateSelectActivity with request code 1. Its OK result either refreshes the
 * page or closes this screen, depending on the stored entryType.
 */
package com.zennelia.moudle.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zennelia.ProductManager
import com.zennelia.base.MvpBaseActivity
import com.zennelia.domain.model.TemplateType
import com.zennelia.domain.response.BaseResponse
import com.zennelia.moudle.product.R
import com.solriro.common.widget.StateButton
import com.solriro.zennelia.common.kotlinExtend.rxClick
import com.solriro.zennelia.common.utils.ToastUtils
import com.solriro.zennelia.ui.web.WebConfigBuilder
import com.solriro.zennelia.ui.web.WebFragment

/**
 * The click binding of the shared library's View.rxClick, in the form this screen calls it.
 */
private fun rxClick(view: View, block: () -> Unit) = view.rxClick(block)

class TemplatePreviewActivity : MvpBaseActivity<TemplatePreViewPresenter>(), TemplatePreViewPresenter.TemplatePreViewView {
    companion object {
        const val CURRENT_VIEW_SWITCH = 0x01
        const val TITLE = "title"
        const val VIEW_URL = "view_url"
    }

    // Read from the "entry_type" extra, which differs from "entryType1". It decides only what
    // onActivityResult does after a template is picked.
    var entryType: Int = 0
    // Assigned at the end of onActivityCreate, after the toolbar setup.
    lateinit var webFragment: WebFragment
    lateinit var url: String
    override fun getLayoutId(): Int {
        return R.layout.product_activity_template_preview
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        // A missing extra becomes "", so one check catches null and empty. The early return leaves
        // the title and the web fragment unset.
        url = intent.getStringExtra(VIEW_URL) ?: ""
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(mContext, "url is null :${url}")
            return
        }
        var title: String? = null
        val type = intent.getIntExtra("entryType1", 0)
        entryType = intent.getIntExtra("entry_type", 0)
        // Modes 1 and 2 get the same setup. Any value other than 0, 1 or 2 leaves the title null
        // and the toolbar buttons unbound.
        when (type) {
            1 -> {
                title = String.format("模板预览(%s)", intent.getStringExtra(TITLE))
                findViewById<StateButton>(R.id.toolbar_cancel).text = "关闭"
                findViewById<StateButton>(R.id.toolbar_right_btn).text = "选择"
                rxClick(findViewById<StateButton>(R.id.toolbar_cancel), ::finish)
                findViewById<StateButton>(R.id.toolbar_right_btn).isEnabled = true
                // Sends the "template_id" extra and the value for the configured goodsFrom. A null
                // config passes 0, which getTemplate accepts only if 0 is one of its two codes.
                rxClick(findViewById<StateButton>(R.id.toolbar_right_btn), {
                    mPresenter.saveGoodsTemplate(intent.getStringExtra("template_id"), getTemplate(ProductManager.config?.goodsFrom
                            ?: 0))
                })
            }

            2 -> {
                title = String.format("模板预览(%s)", intent.getStringExtra(TITLE))
                findViewById<StateButton>(R.id.toolbar_cancel).text = "关闭"
                findViewById<StateButton>(R.id.toolbar_right_btn).text = "选择"
                rxClick(findViewById<StateButton>(R.id.toolbar_cancel), ::finish)
                findViewById<StateButton>(R.id.toolbar_right_btn).isEnabled = true
                rxClick(findViewById<StateButton>(R.id.toolbar_right_btn), {
                    mPresenter.saveGoodsTemplate(intent.getStringExtra("template_id"), getTemplate(ProductManager.config?.goodsFrom
                            ?: 0))
                })
            }

            0 -> {
                title = String.format("图文详情", intent.getStringExtra(TITLE))
                findViewById<StateButton>(R.id.toolbar_cancel).setBackgroundResource(R.drawable.product_shape_ic_back)
                // The switch button is labelled and wired only for Standard or Beautifully goods.
                // Otherwise the right button keeps its layout text and gets no click handler here.
                if (ProductManager.config?.goodsFrom == TemplateType.Standard.code || ProductManager.config?.goodsFrom == TemplateType.Beautifully.code) {
                    findViewById<StateButton>(R.id.toolbar_right_btn).text = "切换模板"
                    rxClick(findViewById<StateButton>(R.id.toolbar_right_btn), { toSelectTemplate(null) })
                }
                rxClick(findViewById<StateButton>(R.id.toolbar_cancel), ::finish)
                findViewById<StateButton>(R.id.toolbar_right_btn).isEnabled = true
            }
        }
        findViewById<AppCompatTextView>(R.id.toolbar_title).text = title

        // The preview page is loaded with pull-to-refresh enabled, which onActivityResult relies
        // on through onRefresh.
        val webConfig = WebConfigBuilder.Builder().url(url).refreshEnable(true).build()
        webFragment = WebFragment.newInstance(webConfig)
        supportFragmentManager?.let {
            it.beginTransaction()
                    .add(R.id.product_frame_container, webFragment)
                    .commitAllowingStateLoss()
            // Runs the add at once, so the fragment is attached before onActivityCreate returns.
            it.executePendingTransactions()
        }
    }

    // Maps a goodsFrom code to the template value sent to the server. For example, Standard.code
    // yields Standard.value, and any other code throws a RuntimeException.
    private fun getTemplate(type: Int): String {
        return when (type) {
            TemplateType.Standard.code -> {
                TemplateType.Standard.value
            }
            TemplateType.Beautifully.code -> {
                TemplateType.Beautifully.value
            }
            else -> {
                throw RuntimeException("Type is not correct. type is $type")
            }
        }
    }

    // A null id is put under "template_id". The ENTRY_PREVIEW_PRODUCT entry type and request code
    // 1 are what onActivityResult checks for.
    private fun toSelectTemplate(templateId: String?) {
        var intent = Intent(this@TemplatePreviewActivity, TemplateSelectActivity::class.java)
        intent.putExtra("template_id", templateId)
        intent.putExtra("entry_type", TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type)
        startActivityForResult(intent, 1)
    }

    // The response is not inspected. Any callback, even a null response, returns RESULT_OK with
    // the launching intent and closes the screen.
    override fun saveGoodsTemplateResult(response: BaseResponse<Any>?) {
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1 acts. With the ENTRY_PREVIEW_PRODUCT entry type the page
        // reloads in place, and otherwise OK is passed back and the screen closes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (entryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type) {
                webFragment.onRefresh()
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
