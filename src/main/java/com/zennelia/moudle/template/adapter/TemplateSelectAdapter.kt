/*
 * Binds template results to rows that each show an image, a title and a radio button, and keeps
 * track of the one selected template. Tapping a row's radio records the template's id and preview
 * URL and notifies the listener. It then unflags the previously selected row and redraws both
 * rows. Tapping elsewhere on the row opens the preview screen and expects a result back. Binding
 * any row whose item is flagged selected also updates selectPosition, so the field follows the
 * data as well as the taps.
 */
package com.zennelia.moudle.template.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.domain.response.TemplateResult
import com.zennelia.moudle.product.R
import com.zennelia.moudle.template.TemplatePreviewActivity
import com.zennelia.moudle.template.TemplateSelectActivity
import com.zennelia.moudle.template.TemplateSelectEntryType
import com.solriro.common.fresco.widget.FrescoImageView

class TemplateSelectAdapter(
  mContext: Context,
  list: List<TemplateResult>,
  var templateId: String?,
  val entryType: Int,
  val onSelectedListener: OnSelectedListener?
) :
  MRecyclerBaseAdapter<TemplateResult, TemplateSelectAdapter.ViewHolder>(mContext, list) {

  /**
   * Adapter position of the checked row, or -1 until a row flagged selected has been bound or
   * tapped.
   */
  var selectPosition = -1
  /**
   * Assigned when a radio is tapped, or by the screen when a loaded page holds the preselected
   * template; reading it before either throws.
   */
  lateinit var previewImageUrl:String

  override fun getLayoutId(): Int {
    return R.layout.product_item_template_select
  }

  override fun getItemView(holder: ViewHolder, item: TemplateResult, position: Int) {
    holder.mProductBg.loadView(item.previewImageUrl)
    holder.mProductTitle.text = item.title
    holder.mProductSelect.isChecked = item.selected
    if (item.selected) {
      selectPosition = position
    }
    holder.mProductSelect.setOnClickListener {
      // Tapping the template that is already chosen does nothing, so the listener fires only on a
      // real change.
      if (templateId != item.id) {
        templateId = item.id
        previewImageUrl = item.previewImageUrl
        onSelectedListener?.onSelected(true)
        item.selected = true
        // The bounds check skips a stale position left behind when the list shrank. For example,
        // with selectPosition 5 and only 3 items, the old row is neither unflagged nor redrawn.
        if (selectPosition != -1 && selectPosition < (dataList?.size ?: 0)) {
          dataList?.get(selectPosition)?.selected = false
          notifyItemChanged(selectPosition)
        }
        selectPosition = position
        notifyItemChanged(position)
      }

    }
  }

  override fun getHolder(convertView: View): ViewHolder {
    return ViewHolder(convertView)
  }

  /**
   * The cast requires the adapter's context to be a TemplateSelectActivity, and it throws
   * otherwise. That activity receives the preview's result under REQUEST_CODE_PREVIEW_SELECT.
   */
  override fun onItemClick(holder: ViewHolder, item: TemplateResult, position: Int) {
    val intent = Intent(mContext, TemplatePreviewActivity::class.java)
    intent.putExtra("template_id", item.id)
    intent.putExtra("view_url", item.previewImageUrl)
    intent.putExtra("title", item.title)
    intent.putExtra("entry_type", entryType)
    // entryType1 is 1 for the product-preview entry and 2 for the category-select entry, and it is
    // left out for any other entry.
    if (entryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type) {
      intent.putExtra("entryType1", 1)
    } else if (entryType == TemplateSelectEntryType.ENTRY_CATEGORY_SELECT.type) {
      intent.putExtra("entryType1", 2)
    }
    (mContext as TemplateSelectActivity).startActivityForResult(
      intent,
      TemplateSelectActivity.REQUEST_CODE_PREVIEW_SELECT
    )
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mProductBg = itemView.findViewById<FrescoImageView>(R.id.product_bg)
    var mProductTitle = itemView.findViewById<TextView>(R.id.product_title)
    var mProductSelect = itemView.findViewById<RadioButton>(R.id.product_select)
  }
}
