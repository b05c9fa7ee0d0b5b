/*
 * Shows product attributes and picks, for each row, between an inline EditText and read-only text
 * with an optional arrow. getByType maps the element's inputType. InputText and InputNumber rows
 * go through etContentChange, which sets the keyboard, rebinds a TextWatcher and places an
 * optional unit label. Each edit is written into AttributeSession.secondAttr under the attribute
 * id and then reported to OnItemAttrChangeListener. Arrow rows report clicks instead.
 */
package com.zennelia.moudle.product.create.adapter

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.domain.model.ProductInputType
import com.zennelia.domain.model.getByType
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.session.AttributeSession
import com.solriro.zennelia.common.utils.DensityUtil

class ProductAttrAdapter(context: Context, productAttrs: MutableList<ProductAttr>?, private val listener: OnItemAttrChangeListener) :
    MRecyclerBaseAdapter<ProductAttr, ProductAttrViewHolder>(context, productAttrs) {

    override fun getLayoutId(): Int {
            return R.layout.item_product_edit_check_attrs
        }

    override fun getItemView(holder: ProductAttrViewHolder, item: ProductAttr, position: Int) {
        holder.tvTitle.text = item.title
        // Every other getByType result takes the read-only branch. That branch also hides the
        // EditText and unit label, so a recycled input row shows nothing stale.
        when(getByType(item.element?.inputType)){
            ProductInputType.InputText, ProductInputType.InputNumber -> {
                etContentChange(getByType(item.element?.inputType),holder, item,position)

            }
            else -> {
                holder.ivArrow.visibility = if (item.isShowArrow) View.VISIBLE else View.GONE
                holder.etContext.visibility = View.GONE
                holder.tvUnit.visibility = View.GONE
                holder.tvContext.visibility = View.VISIBLE
                holder.tvContext.text = item.content
            }
        }
    }

    private fun etContentChange(inputType: ProductInputType?,holder: ProductAttrViewHolder, item: ProductAttr,position:Int) {
        when(inputType) {
            ProductInputType.InputText -> holder.etContext.inputType =
                InputType.TYPE_CLASS_TEXT
            ProductInputType.InputNumber -> holder.etContext.inputType =
                InputType.TYPE_CLASS_NUMBER
            else -> {}
        }
        holder.ivArrow.visibility = View.GONE
        holder.tvContext.visibility = View.GONE
        holder.etContext.visibility = View.VISIBLE
        // a recycled view still carries the watcher of the item it showed before
        (holder.etContext.tag as? TextWatcher)?.let { holder.etContext.removeTextChangedListener(it) }
        // The text is set after the old watcher is removed and before the new one is added.
        // Filling the field therefore triggers neither updateAttr nor a change callback.
        holder.etContext.setText(item.content)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateAttr(s?.toString(), item.id)
                listener.onItemAttrChange(item,position)
            }
        }
        holder.etContext.addTextChangedListener(watcher)
        // The tag holds the watcher so the removal above can find it on the next bind.
        holder.etContext.tag = watcher
        // Only the first unit is shown. With a unit, the field's right margin shrinks to 5dp to
        // sit beside it; without one it is 10dp.
        if (!item.element?.units.isNullOrEmpty()) {
            holder.tvUnit.visibility = View.VISIBLE
            holder.tvUnit.text = item.element?.units!![0]
            setMargin(holder, 5f)
        }else{
            holder.tvUnit.visibility = View.GONE
            setMargin(holder, 10f)
        }
    }

    private fun setMargin(holder: ProductAttrViewHolder, rightMargin:Float) {
        // The cast throws unless the parent is a LinearLayout. Margins are rebuilt with only the
        // right one set, converted from dp to px.
        val params = holder.etContext.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, 0, DensityUtil.dip2px(mContext,rightMargin), 0)
        holder.etContext.layoutParams = params
    }

    override fun getHolder(convertView: View): ProductAttrViewHolder {
        return ProductAttrViewHolder(convertView)
    }

    /**
     * Only arrow rows forward clicks; input rows are edited in place.
     */
    override fun onItemClick(holder: ProductAttrViewHolder, item: ProductAttr, position: Int) {
        if (item.isShowArrow) {
            listener.onItemAttrClick(item,position)
        }
    }
    /**
     * Overwrites the title of the first SecondAttr stored under this id. It does nothing if the
     * session map is null, lacks the id, or holds an empty or null list.
     */
    private fun updateAttr(title:String?, firstAttrId:Long?){
        if(AttributeSession.secondAttr!=null && AttributeSession.secondAttr!!.containsKey(firstAttrId)){
            val secondAttr = AttributeSession.secondAttr!![firstAttrId]
            if (!secondAttr.isNullOrEmpty()){
                secondAttr[0].title = title
            }
        }
    }

}
