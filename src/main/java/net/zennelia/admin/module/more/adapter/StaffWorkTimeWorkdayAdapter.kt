/*
 * Lists weekdays with a checkbox each, and the row click toggles a day rather than the checkbox.
 * The toggle writes isSelected straight into the WeekDayBean objects of the list passed in. It
 * refuses to leave the list with no selected day and shows a dialog instead.
 */
package net.zennelia.admin.module.more.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox

import butterknife.BindView

import com.wansir.lib.logger.Logger

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.more.modle.WeekDayBean

class StaffWorkTimeWorkdayAdapter(
    context: Context,
    list: List<WeekDayBean>
) : MRecyclerBaseAdapter<WeekDayBean, StaffWorkTimeWorkdayAdapter.ViewHolder>(context, list) {
    override fun getItemView(holder: ViewHolder, item: WeekDayBean, position: Int) {
        holder.mTvLeftText.text = item.weekDay
        holder.checkBox.isChecked = item.isSelected
        // Disabled so the checkbox cannot toggle itself; every change goes through onItemClick and
        // setCheck.
        holder.checkBox.isEnabled = false
    }

    override fun onItemClick(holder: ViewHolder, item: WeekDayBean, position: Int) {
        super.onItemClick(holder, item, position)
        setCheck(!holder.checkBox.isChecked, holder, item)
    }

    /**
     * The flag is written before checkIsLastSelect runs, so the candidate state is what gets
     * tested. For example, with only Monday selected, tapping Monday sets it to false and the scan
     * finds nothing selected. The dialog then shows, and Monday and its checkbox are set back to
     * true. Selecting a day never trips the check, because that day is then selected.
     */
    private fun setCheck(isCheck: Boolean, holder: ViewHolder, item: WeekDayBean) {
        item.isSelected = isCheck
        if (checkIsLastSelect()) {
            showAlertDialog()
            item.isSelected = !isCheck
            holder.checkBox.isChecked = !isCheck
        } else {
            holder.checkBox.isChecked = isCheck
        }
        Logger.e("isCheck: $isCheck")
    }

    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(mContext)
        builder.setCancelable(true)
        builder.setTitle("")
        builder.setMessage(ConstantKeyManager.getKeyText(R.string.Option_alert_setWorkTime))
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton(ConstantKeyManager.getKeyText(R.string.Option_know), null)
        builder.show()
    }

    /**
     * 检测当前列表中是否已没有选中的item
     *
     * @return true:没有  false:有
     */
    private fun checkIsLastSelect(): Boolean {
        // Stops at the first selected bean; the list comes from the base adapter, and !! throws if
        // it is null.
        for (bean in list!!) {
            if (bean.isSelected) {
                return false
            }
        }
        return true
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_staff_work_time_workday
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_left_text)
        lateinit var mTvLeftText: TextView

        @BindView(R.id.checkBox)
        lateinit var checkBox: AppCompatCheckBox

    }
}
