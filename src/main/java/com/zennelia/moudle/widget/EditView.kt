/*
 * A card-styled input row inflates a title, a character counter and an edit field into itself,
 * then setInfoItem fills them from an InfoItem. The item's EditConfig decides counter visibility,
 * the length cap, numeric input and minimum height. After each edit the counter is refreshed and
 * the full text goes to an OnTextChangedListener. All child views are found in init, so
 * setInfoItem can be called right after construction.
 */
package com.zennelia.moudle.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.view.LayoutInflater

import androidx.cardview.widget.CardView

import com.zennelia.moudle.product.R
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SpanUtils

class EditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var tvTitle: TextView? = null
    private var tvNumber: TextView? = null
    private var etInfo: EditText? = null

    init {
        cardElevation = DensityUtil.dip2px(context, 1f).toFloat()
        radius = DensityUtil.dip2px(context, 4f).toFloat()
        layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Passing this as root attaches the layout to the card, so view is the card itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_edit_view, this)
        tvTitle = view.findViewById(R.id.tv_title)
        tvNumber = view.findViewById(R.id.tv_number)
        etInfo = view.findViewById(R.id.et_info)
    }

    fun setInfoItem(info: InfoItem, listener: OnTextChangedListener) {
        tvTitle?.text =
            if (info.isMandatory) SpanUtils.setForeground("${info.title}(必填)", "(必填)", Color.parseColor("#9C6868")) else info.title

        if (info.editConfig.isShowTotalNumber) {
            tvNumber?.visibility = View.VISIBLE
            // Example: msg "abc" with totalNumber 30 shows "(3/30)".
            tvNumber?.text = "(${info.editConfig.msg?.length}/${info.editConfig.totalNumber})"
            // The filter is set before setText, so it also caps the initial text at totalNumber
            // characters.
            etInfo?.filters = arrayOf(InputFilter.LengthFilter(info.editConfig.totalNumber))
        } else {
            // INVISIBLE keeps the counter's space, so the layout does not shift.
            tvNumber?.visibility = View.INVISIBLE
        }

        if (info.editConfig.isNumberKeyboard) {
            etInfo?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

        // minHeight is in dp; dip2px converts it, e.g. 80 becomes pixels for this screen density.
        etInfo?.minHeight = DensityUtil.dip2px(context, info.editConfig.minHeight.toFloat())
        etInfo?.hint = info.editConfig.hint

        // Set before the watcher is added, so the initial value does not reach the listener.
        etInfo?.setText(info.editConfig.msg)
        etInfo?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example: typing "hello" with a cap of 30 shows "(5/30)" and sends "hello" to the
            // listener.
            override fun afterTextChanged(s: Editable?) {
                if (info.editConfig.isShowTotalNumber) {
                    tvNumber?.text = "(${s.toString().length}/${info.editConfig.totalNumber})"
                }
                listener.onTextChanged(s.toString())
            }

        })

        invalidate()
    }

}
