/*
 * Shows a two-column, paged grid of goods templates, lets the user pick one, and saves the choice
 * through TemplateSelectPresenter. Pull-down refresh and load-more both go through loadData to the
 * presenter, whose page result comes back in onGoodsDetailTemplateResult. That result is merged
 * into `list`, which the adapter shares, and the selection is marked again across every item
 * loaded. The save button calls saveGoodsTemplate, and its result is handed back by entry type:
 * category mode goes to the configured listener, preview mode goes back as an activity result. The
 * adapter and refresh listeners are set up before startRefresh, so the first page has somewhere to
 * go.
 */
package com.zennelia.moudle.template

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennelia.ProductManager
import com.zennelia.base.MvpBaseActivity
import com.zennelia.domain.model.TemplateType
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.TemplateResult
import com.zennelia.domain.response.TemplateSelectResponse
import com.zennelia.moudle.product.R
import com.zennelia.moudle.template.adapter.OnSelectedListener
import com.zennelia.moudle.template.adapter.TemplateSelectAdapter
import com.solriro.common.refreshLayout.OnRefreshListenerAdapter
import com.solriro.common.refreshLayout.RefreshContainer
import com.solriro.common.refreshLayout.RefreshLayout
import com.solriro.common.widget.StateButton
import com.solriro.zennelia.common.kotlinExtend.rxClick
import com.solriro.zennelia.common.utils.DensityUtil
import kotlinx.android.synthetic.main.product_activity_template_select.*

fun getTemplateSelectEntryType(type: Int): TemplateSelectEntryType {
    // Only codes 1 and 3 map to an entry type, and any other code throws, so the activity fails
    // during creation when given one. A code of 0 never reaches here because onActivityCreate
    // returns before the call.
    return when (type) {
        1 -> {
            TemplateSelectEntryType.ENTRY_CATEGORY_SELECT
        }
        3 -> {
            TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT
        }
        else -> {
            throw RuntimeException("Template entry type is error.")
        }
    }
}

class TemplateSelectActivity : MvpBaseActivity<TemplateSelectPresenter>(),
    TemplateSelectPresenter.TemplateSelectView {
    /**
     * Holds the raw code from the intent and is compared later against each enum's `type`; 0 means
     * no entry type was supplied.
     */
    var entryType = 0
    lateinit var templateSelectAdapter: TemplateSelectAdapter
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and must not be
     * reassigned.
     */
    val list: MutableList<TemplateResult> = ArrayList()
    /**
     * Updated from every page result; while it is true, load-more only stops its spinner and sends
     * no request.
     */
    var isLast = true
    /** The page of the last result shown; load-more moves past it only once it has come. */
    private var loadedPage = 0

    override fun getLayoutId() = R.layout.product_activity_template_select

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        // When no entry type is passed, setup ends here, so no listeners, adapter or first load
        // are set up.
        entryType = intent.getIntExtra(ENTRY_TYPE, 0)
        if (entryType == 0) {
            return
        }
        val templateSelectEntryType =
            getTemplateSelectEntryType(entryType)
        if (templateSelectEntryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT) {
            toolbar_cancel.setText("")
            toolbar_right_btn.setText("")
            toolbar_cancel.setBackgroundResource(R.drawable.product_shape_ic_cancel)
            toolbar_right_btn.setBackgroundResource(R.drawable.product_shape_ic_right)
            Log.e("TemplateSelectActivity", "TemplateSelectEntryType.ENTRY_PREVIEW_WEB")
        }
        // Only category-select mode tells the listener the selection was abandoned; preview mode
        // just closes.
        toolbar_cancel.rxClick {
            if (templateSelectEntryType == TemplateSelectEntryType.ENTRY_CATEGORY_SELECT) {
                ProductManager.config?.templateSelectListener?.actionState(false, null)
            }
            finish()
        }
        toolbar_right_btn.rxClick {
            // The adapter owns the current selection, so nothing is saved until it holds a
            // template id.
            if (TextUtils.isEmpty(templateSelectAdapter.templateId)) {
                return@rxClick
            }
            mPresenter.saveGoodsTemplate(templateSelectAdapter.templateId ?: "", getTemplate(ProductManager.config?.goodsFrom ?: 0));
        }

        val mLayoutManager = GridLayoutManager(mContext, 2)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Pixel sizes are computed once, when the decoration is created, not on each layout
            // pass.
            var dp20 = DensityUtil.dip2px(mContext, 20f)
            var dp10 = DensityUtil.dip2px(mContext, 10f)
            var dp5 = DensityUtil.dip2px(mContext, 5f)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // `outRect[a, b, c] = d` calls Rect.set(left, top, right, bottom). Positions 0 and
                // 1 form the top row and get a 20dp top gap. Even positions sit in the left
                // column, with 20dp outside and 5dp inside, and odd positions mirror that. For
                // example, position 4 gets left 20, top 0, right 5 and bottom 5 in dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect[dp20, dp20, dp5] = dp5
                } else if (parent.getChildAdapterPosition(view) == 1) {
                    outRect[dp5, dp20, dp20] = dp5
                } else if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect[dp20, 0, dp5] = dp5
                } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                    outRect[dp5, 0, dp20] = dp5
                }
            }
        })
        // The adapter starts from the template id in the intent, and its selection callback
        // enables or disables the save button.
        templateSelectAdapter = TemplateSelectAdapter(
            mContext, list,
            intent.getStringExtra(TEMPLATE_ID), entryType,
            object : OnSelectedListener {
                override fun onSelected(isSelect: Boolean) {
                    toolbar_right_btn.setEnabled(isSelect)
                }
            })
        recyclerView.adapter = templateSelectAdapter

        product_refresh_container.setRefreshStyle(RefreshContainer.STYLE_COMMON)
        product_refresh_container.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Resetting the page index makes the result handler see page 1 and replace the
                // list rather than append.
                product_refresh_container.refreshConfig.resetPagerIndex()
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                if (!isLast) {
                    // A page that failed to come is asked for again rather than skipped.
                    if (product_refresh_container.refreshConfig.pagerIndex == loadedPage) {
                        // Example: with page 2 loaded and index 2, the index moves to 3. If page 3
                        // fails, the index stays at 3 while loadedPage stays at 2, so the next
                        // load-more asks for 3 again.
                        product_refresh_container.refreshConfig.incrementAndGetPagerIndex()
                    }
                    loadData()
                } else {
                    product_refresh_container.finishLoadmore()
                }
            }
        })
        // The first load starts only after the adapter and listeners exist.
        product_refresh_container.startRefresh()
    }

    private fun loadData() {
        // The page number and size are read from the refresh config at call time and sent as
        // strings.
        mPresenter.getGoodsDetailTemplate(
            getTemplate(ProductManager.config?.goodsFrom ?: 0),
            product_refresh_container.refreshConfig.pagerIndex.toString(),
            product_refresh_container.refreshConfig.pagerSize.toString()
        )
    }

    override fun pullUpToRefresh() {
    }


    /***
     * 模板列表请求回调
     */
    override fun onGoodsDetailTemplateResult(response: TemplateSelectResponse?) {
        // A null response counts as the last page, so load-more stops.
        isLast = response?.isLast() ?: true
        // The page is read from the current index, so this assumes the index has not moved since
        // the request was sent.
        loadedPage = product_refresh_container.refreshConfig.pagerIndex
        // Page 1 replaces the list and later pages are appended.
        if (product_refresh_container.refreshConfig.pagerIndex == 1) {
            list.clear()
        }
        response?.list?.let {
            list.addAll(it)
        }
        // Selection is applied again across all loaded items, so the chosen id is marked on
        // whatever page it arrives. The save button is enabled only when a match is found, and the
        // preview URL comes from that match.
        var isSelected = false
        for (templateResult in list) {
            if (templateSelectAdapter.templateId == templateResult.id) {
                templateResult.selected = true
                templateSelectAdapter.previewImageUrl = templateResult.previewImageUrl
                isSelected = true
            } else {
                templateResult.selected = false
            }
        }
        toolbar_right_btn.setEnabled(isSelected)
        templateSelectAdapter.notifyDataSetChanged()
    }

    /**
     * Both spinners are stopped, since either a refresh or a load-more may have started the
     * request.
     */
    override fun endPullUpToRefresh() {
        product_refresh_container.finishRefreshing()
        product_refresh_container.finishLoadmore()
    }

    companion object {
        @JvmStatic
        var REQUEST_CODE_PREVIEW_SELECT = 2
            private set
        const val TEMPLATE_ID = "template_id"
        const val ENTRY_TYPE = "entry_type"
    }

    /**
     * Turns the goodsFrom code into a TemplateType value. Any code that matches neither Standard
     * nor Beautifully throws.
     */
    private fun getTemplate(type: Int): String {
        return if (type == TemplateType.Standard.code) {
            TemplateType.Standard.value;
        } else if (type == TemplateType.Beautifully.code) {
            TemplateType.Beautifully.value
        } else {
            throw  RuntimeException("Type is not correct. type is $type")
        }
    }

    /****
     * 保存模板图回调
     */
    override fun saveGoodsTemplateResult(response: BaseResponse<Any>?) {
        // Category mode reports success and the id to the listener. Preview mode returns the
        // preview URL as "view_url" on the launching intent. Any other entry type leaves the
        // screen open.
        if (entryType == TemplateSelectEntryType.ENTRY_CATEGORY_SELECT.type) {
            ProductManager.config?.templateSelectListener?.actionState(true, templateSelectAdapter.templateId)
            finish();
        } else if (entryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type) {
            setResult(RESULT_OK, intent.putExtra("view_url", templateSelectAdapter.previewImageUrl))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Category mode finishes only when the returned data carries a template id. Preview mode
        // passes the returned data back unchanged.
        if (requestCode == REQUEST_CODE_PREVIEW_SELECT && resultCode == RESULT_OK) {
            if (entryType == TemplateSelectEntryType.ENTRY_CATEGORY_SELECT.type) {
                val templateId = data?.getStringExtra(TEMPLATE_ID)
                if (templateId != null) {
                    ProductManager.config?.templateSelectListener?.actionState(true, templateId)
                    finish()
                }
            } else if (entryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type) {
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }
}
