/*
 * Draws each LockTimeBean row as a label and a checkbox that shows its isSelected flag. A tap
 * saves the bean's time to DataManager's lockAppTime. Then, if the context is LockAppTimeActivity,
 * it sets RESULT_OK and finishes that screen. The isSelected flags in the list are left unchanged.
 */
package net.zennelia.admin.module.security

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import com.zennelia.base.MRecyclerBaseAdapter
import net.zennelia.admin.core.DataManager

/**
 * 锁屏
 */
class LockAppTimeAdapter(context: Context, list: MutableList<LockTimeBean>) :
    MRecyclerBaseAdapter<LockTimeBean, LockAppTimeAdapter.ViewHolder>(context, list) {
    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_lock_app_time
    }

    override fun getItemView(holder: ViewHolder, item: LockTimeBean, position: Int) {
        holder.mTvLeftText.text = item.getLockTime()
        holder.checkBox.isChecked = item.isSelected
        // A disabled checkbox ignores touches, so the checkbox only shows the state and row taps
        // reach onItemClick.
        holder.checkBox.isEnabled = false
        holder.mTvLeftText.setTextColor(
            ContextCompat.getColor(
                mContext,
                if (item.isSelected) R.color.primaryBlueDark else R.color.black
            )
        )
    }

    override fun onItemClick(holder: ViewHolder, item: LockTimeBean, position: Int) {
        super.onItemClick(holder, item, position)
        // The value is saved before the context check, so it persists even when the screen is not
        // closed.
        DataManager.getInstance().lockAppTime = item.time
        // With any other context the choice is still stored, but no result is set and nothing
        // finishes.
        if (mContext is LockAppTimeActivity) {
            val activity = mContext as LockAppTimeActivity
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    class ViewHolder(itemView: View) :
        BaseRViewHolder(itemView) {
        @BindView(R.id.checkBox)
        lateinit var checkBox: AppCompatCheckBox

        @BindView(R.id.tv_left_text)
        lateinit var mTvLeftText: TextView
    }


}
