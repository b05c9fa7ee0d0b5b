/*
 * Shows AdminAccount entries in item_manager_list rows through MBaseAdapter, which gets a
 * ViewHolder from getHolder and then has getItemView fill it for each account. Each row shows the
 * staff name and an action label. The label's text and color depend on whether the account is in
 * use.
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.lib.core.bean.AdminAccount;

public class AccountAdapter extends MBaseAdapter<AdminAccount, AccountAdapter.ViewHolder> {

    public AccountAdapter(List<AdminAccount> dataList, Context context) {
        super(dataList, context, R.layout.item_manager_list);
    }

    @Override
    public ViewHolder getHolder(View childView, int type) {
        return new ViewHolder(childView);
    }

    @Override
    public void getItemView(ViewHolder holder, AdminAccount account) {
        holder.tvName.setText(account.staffName);
        // In-use accounts get the gray deleteBinded label. Other accounts get the blue login
        // label. Only the second branch sets the icon's color, so the in-use branch leaves the
        // icon with whatever color it already had.
        if(account.isUsed()){
            @ColorInt int color = mContext.getResources().getColor(R.color.gray_9b);
            holder.tvAction.setText(R.string.Login_Admin_deleteBinded);
            holder.tvAction.setTextColor(color);
        }else{
            @ColorInt int color = mContext.getResources().getColor(R.color.blue_normal);
            holder.tvAction.setText(R.string.Login_login);
            holder.tvAction.setTextColor(color);
            holder.icon.setTextColor(color);
        }
    }

    /**
     * The ids on these fields are the same ones AccountAdapter$ViewHolder_ViewBinding looks up, so
     * the two must change together.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.et_name)
        TextView tvName;
        @BindView(R.id.tv_action)
        TextView tvAction;
        @BindView(R.id.img_icon)
        TextView icon;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
