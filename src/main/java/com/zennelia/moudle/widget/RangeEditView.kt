/*
 * Builds a rounded card in code: a padded vertical column holds the title above a row in which the
 * two fields share the width around a " - " text. setInfoItem fills the title, coloured with a
 * mandatory mark when needed, fills both fields, and only then attaches watchers. Each watcher
 * passes its field's full text to the listener method for that end.
 */
package com.zennelia.moudle.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SpanUtils

/**
 * A card with a title and two fields, the start and the end of a range. Each edit is reported for
 * its own end.
 */
class RangeEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val tvTitle = TextView(context)
    private val etStart = EditText(context)
    private val etEnd = EditText(context)

    init {
        // dip2px turns the 4 dp radius and the 10 dp padding into pixels for this screen's
        // density.
        radius = DensityUtil.dip2px(context, 4f).toFloat()
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = DensityUtil.dip2px(context, 10f)
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        // Width 0 with weight 1 on both fields gives each half of the width the separator leaves.
        row.addView(etStart, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(TextView(context).also { it.text = " - " })
        row.addView(etEnd, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        content.addView(tvTitle)
        content.addView(row)
        addView(content)
    }

    fun setInfoItem(info: RangeInfoItem, listener: OnRangeTextChangedListener) {
        // A mandatory title gets the marker appended, and SpanUtils colours only that marker.
        tvTitle.text =
            if (info.isMandatory) SpanUtils.setForeground("${info.title}(必填)", "(必填)", Color.parseColor("#9C6868")) else info.title
        // The texts are set before the watchers, so the initial values don't reach the listener.
        etStart.setText(info.tvStart)
        etEnd.setText(info.tvEnd)
        // Each later change sends the field's whole text, "" when it is emptied, not the single
        // edit.
        etStart.addTextChangedListener(afterChanged { listener.onTextStartChanged(it) })
        etEnd.addTextChangedListener(afterChanged { listener.onTextEndChanged(it) })
    }

    /**
     * Only afterTextChanged is used, since the listener needs just the resulting text.
     */
    private fun afterChanged(block: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            block(s.toString())
        }
    }
}
