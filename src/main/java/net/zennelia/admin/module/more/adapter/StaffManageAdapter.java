/*
 * Shows a staff list mixed with group headings. String items render as gray heading rows, and
 * Staff items render as name rows with a bound marker. Only taps on Staff rows are passed to the
 * listener. The view type, decided by each item's class, picks which of the two renderings
 * getItemView applies.
 */
package net.zennelia.admin.module.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import com.zennelia.base.MRecyclerBaseAdapter;
import net.zennelia.lib.core.bean.Staff;

public class StaffManageAdapter extends MRecyclerBaseAdapter<Object, StaffManageAdapter.StaffManageViewHolder> {

    /**
     * May be null, in which case clicks are ignored.
     */
    OnStaffClickListener listener;

    public StaffManageAdapter(Context context, List<Object> data, OnStaffClickListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_simple_list_3;
    }

    @Override
    public void getItemView(StaffManageViewHolder holder, Object item, int position) {
        if (getItemViewType(position) == 0) { // 分组标题
            // This cast relies on getItemViewType, which returns 0 only for String items.
            String s = (String) item;
            holder.text.setEnabled(true);
            holder.text.setText(s);
            holder.text.setTextSize(20);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(Color.rgb(245, 245, 245));
        } else { // 员工
            Staff staff = (Staff) item;
            holder.text.setText(staff.getName());
            holder.text.setTextSize(16);
            // The second text shows the bound label only for staff already in use, and an empty
            // string otherwise.
            holder.text1.setText(staff.isUsed() ? mContext.getString(R.string.Option_staff_binded) : "");
            holder.itemView.setBackgroundResource(R.drawable.default_selector);
            // The editable flag sets the enabled state of both texts, while heading rows set the
            // main text back to enabled.
            holder.text.setEnabled(staff.getEditAble());
            holder.text1.setEnabled(staff.getEditAble());
        }
    }

    @Override
    public void onItemClick(StaffManageViewHolder holder, Object item, int position) {
        if (this.listener != null) {
            // Heading clicks are dropped because their item is a String.
            if (item instanceof Staff) {
                listener.onStaffClick((Staff) item);
            }
        }
    }

    @Override
    public StaffManageViewHolder getHolder(View view) {
        return new StaffManageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-String item, not only a Staff, gets type 1 and is then cast to Staff in
        // getItemView.
        if (getList().get(position) instanceof String) {
            return 0;
        }
        return 1;
    }

    static class StaffManageViewHolder extends BaseRViewHolder {
        @BindView(R.id.text) TextView text;
        @BindView(R.id.text1) TextView text1;
        @BindView(R.id.arrow) View arrow;

        public StaffManageViewHolder(View view) {
            super(view);
        }
    }

    public interface OnStaffClickListener {
        void onStaffClick(Staff staff);
    }
}
