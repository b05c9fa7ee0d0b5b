/*
 * Card that renders one CheckItem beneath its title, either as a single-choice radio list or as a
 * multi-choice checkbox list. Each set call clears the container and rebuilds every option from
 * the item, so calling it again replaces the earlier options. Mandatory items get a required
 * suffix, tinted by SpanUtils. When radioConfig.forbidChoose is set, the radio list stays locked
 * to its preset choices, and picking another option shows a dialog. Changes go back through
 * OnCheckedListener, and the multi-choice path also writes isChecked into the RadioItem itself.
 */
package com.zennelia.moudle.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.zennelia.moudle.product.R
import com.solriro.zennelia.common.kotlinExtend.then
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SpanUtils

class CheckView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
  private var llContainer: LinearLayout? = null
  private var tvTitle: TextView? = null
  private var cbCheck: CheckBox? = null
  private var rgCheck: RadioGroup? = null

  init {
    cardElevation = DensityUtil.dip2sp(context, 1f).toFloat()
    radius = DensityUtil.dip2sp(context, 4f).toFloat()
    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Passing this card as the root attaches the inflated layout to it, which is why ll_container
    // and tv_title can be found inside the card.
    val view = LayoutInflater.from(context).inflate(R.layout.item_product_choose_type, this)
    llContainer = view.findViewById(R.id.ll_container)
    tvTitle = view.findViewById(R.id.tv_title)
  }

  fun setSingleSelect(checkItem: CheckItem, listener: OnCheckedListener) {
    tvTitle?.let {
      it.text =
        if (checkItem.isMandatory) SpanUtils.setForeground(
          "${checkItem.title}(${context.getString(R.string.Login_Apply_required)})",
          "(${context.getString(R.string.Login_Apply_required)})", Color.parseColor("#9C6868")
        ) else checkItem.title
    }
    llContainer?.removeAllViews()
    // A new RadioGroup is made on every call, so the old group and its listener are dropped along
    // with the cleared views.
    rgCheck = RadioGroup(context)
    rgCheck?.clearCheck()
    rgCheck?.orientation = LinearLayout.VERTICAL
    for (item in checkItem.radioItem) {
      val button = RadioButton(context)
      val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      layoutParams.setMargins(DensityUtil.dip2px(context, 4f), 0, 0, DensityUtil.dip2px(context, 10f))
      button.layoutParams = layoutParams
      if (checkItem.radioConfig.isDefaultPic) {
        button.setButtonDrawable(R.drawable.bg_choose_button)
      } else {
        button.setButtonDrawable(R.drawable.bg_not_choose_button)
      }
      button.setPadding(DensityUtil.dip2px(context, 4f), 0, 0, 0)
      button.text = item.btnName
      button.textSize = 17f
      button.setTextColor(Color.BLACK)
      if (checkItem.radioConfig.forbidChoose) {
        // Unchecked options cannot be picked here; tell the user instead
        if (!item.isChecked) {
          button.setOnClickListener {
            // The button has already toggled itself checked before this click listener runs, so
            // resetting it undoes the pick and the preselected option is checked again.
            button.isChecked = false
            // Buttons are added to the group in radioItem order, so the group's child at index i
            // belongs to radioItem[i].
            val group = button.parent as? RadioGroup
            checkItem.radioItem.forEachIndexed { index, option ->
              if (option.isChecked) (group?.getChildAt(index) as? RadioButton)?.isChecked = true
            }
            AlertDialog.Builder(context)
              .setTitle(R.string.Product_hotAleart)
              .setMessage(R.string.please_pc_1688_edit)
              .setPositiveButton(R.string.Option_know) { dialog, _ ->
                dialog?.dismiss()
              }.show()
          }
        }
        button.isChecked = item.isChecked
        rgCheck?.addView(button)
      } else {
        // Items without an id fall back to -1
        button.id = item.id?.toInt().then(-1)
        rgCheck?.addView(button)
        if (item.isChecked) {
          // The preset choice is checked before setOnCheckedChangeListener is attached, so it is
          // never reported to the listener.
          rgCheck?.check(button.id)
        }
      }
    }
    // The checked view id is mapped back to its RadioItem by parsing each item's id, so options
    // without an id are never reported. The RadioItem's isChecked is not updated here.
    rgCheck?.setOnCheckedChangeListener { _, checkedId ->
      for (item in checkItem.radioItem) {
        if (item.id != null && item.id!!.toInt() == checkedId) {
          listener.onCheckedChange(item)
        }
      }
    }
    llContainer?.addView(rgCheck)
    invalidate()
  }

  fun setMultipleSelect(checkItem: CheckItem, listener: OnCheckedListener) {
    tvTitle?.let {
      it.text =
        if (checkItem.isMandatory) SpanUtils.setForeground(
          "${checkItem.title}(${context.getString(R.string.Login_Apply_required)})",
          "(${context.getString(R.string.Login_Apply_required)})", Color.parseColor("#9C6868")
        ) else checkItem.title
    }
    llContainer?.removeAllViews()
    for (item in checkItem.radioItem) {
      // cbCheck ends up holding only the last box, but each box keeps its own listener tied to its
      // own item.
      cbCheck = CheckBox(context)
      val layoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      layoutParams.setMargins(DensityUtil.dip2px(context, 4f), 0, 0, DensityUtil.dip2px(context, 10f))
      cbCheck?.layoutParams = layoutParams
      if (checkItem.radioConfig.isDefaultPic) {
        cbCheck?.setButtonDrawable(R.drawable.bg_choose_button)
      } else {
        cbCheck?.setButtonDrawable(R.drawable.bg_not_choose_button)
      }
      cbCheck?.setPadding(DensityUtil.dip2px(context, 4f), 0, 0, 0)
      cbCheck?.text = item.btnName
      cbCheck?.textSize = 17f
      cbCheck?.setTextColor(Color.BLACK)
      // The listener is attached before the initial state is applied. So a preset item that is
      // checked sends one callback during the rebuild, and the item's state is written back
      // unchanged.
      cbCheck?.setOnCheckedChangeListener { _, isChecked ->
        item.isChecked = isChecked
        listener.onCheckedChange(item)
      }
      cbCheck?.isChecked = item.isChecked
      llContainer?.addView(cbCheck)
    }
    invalidate()
  }
}
