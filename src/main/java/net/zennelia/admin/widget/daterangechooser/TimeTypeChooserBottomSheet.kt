/*
 * Bottom sheet listing preset date ranges; each tap becomes one of the negative type codes
 * DateParamsProcessCenter reads and is passed to OnTimeTypeClickListener. The layout is inflated
 * and bound in onCreate, where mode and isHideCustomDays are read once, so both must be set before
 * the sheet is first shown. The sheet does not close itself on a tap.
 */
package net.zennelia.admin.widget.daterangechooser

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetDialog

import net.zennelia.admin.R

class TimeTypeChooserBottomSheet @JvmOverloads constructor(context: Context, theme: Int = 0) : BottomSheetDialog(context, theme) {
    @BindView(R.id.this_month)
    lateinit var mThisMonth: TextView
    @BindView(R.id.custom_days)
    lateinit var mCustomDays: TextView
    @BindView(R.id.this_week)
    lateinit var mThisWeek: TextView
    @BindView(R.id.today)
    lateinit var mToday: TextView
    @BindView(R.id.yesterday)
    lateinit var mYesterday: TextView
    @BindView(R.id.three_month)
    lateinit var mThreeMonth: TextView
    var isHideCustomDays: Boolean = false

    var onTimeTypeClickListener: OnTimeTypeClickListener? = null
    /**
     * 101 is the only mode in which the custom-days row can show; setTimeMode sets this same
     * field.
     */
    var mode: Int = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflate = View.inflate(context, R.layout.dialog_time_chooser_bottom_sheet, null)
        setContentView(inflate)
        ButterKnife.bind(this)
        // custom days is only offered in mode 101
        if (mode != 101 || isHideCustomDays) {
            mCustomDays.visibility = View.GONE
        }
    }

    @OnClick(R.id.custom_days, R.id.this_month, R.id.this_week, R.id.three_month, R.id.yesterday, R.id.today)
    fun onClick(view: View) {
        val type = when (view.id) {
            R.id.today -> -2
            R.id.yesterday -> -3
            R.id.this_week -> -4
            R.id.this_month -> -5
            R.id.three_month -> -6
            // -8 asks the host for a custom day count, and DateParamsProcessCenter reports it as
            // an error if passed there directly.
            R.id.custom_days -> -8
            else -> -2
        }
        onTimeTypeClickListener?.onTimeTypeClickListener(type)
    }

    fun setTimeMode(mode: Int) {
        this.mode = mode
    }

    interface OnTimeTypeClickListener {
        fun onTimeTypeClickListener(type: Int)
    }
}
