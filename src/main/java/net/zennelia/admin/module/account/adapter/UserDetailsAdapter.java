/*
 * Lists bound company accounts through MBaseAdapter, with each item_bind_account_list row showing
 * a numbered label and the account's userName. Every row reports itself disabled, so the list only
 * displays.
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.lib.core.bean.CompanyAccount;

public class UserDetailsAdapter extends MBaseAdapter<CompanyAccount, UserDetailsAdapter.ViewHolder> {
	public UserDetailsAdapter(List<CompanyAccount> list, Context context) {
		super(list, context, R.layout.item_bind_account_list);
	}

	@Override
	public ViewHolder getHolder(View convertView, int position) {
		return new ViewHolder(convertView);
	}

	@Override
	public void getItemView(ViewHolder viewHolder, CompanyAccount item) {
		// The number is list.indexOf(item) + 1, so the third item shows the label followed by 3.
		// indexOf returns the first equal element, so items that are equal get the same number.
		viewHolder.index.setText(mContext.getString(R.string.account_index)+(list.indexOf(item)+1));
		viewHolder.name.setText(item.userName);
	}

	static class ViewHolder extends BaseViewHolder {
		@BindView(R.id.tv_index)
		TextView index;
		@BindView(R.id.tv_account_name)
		TextView name;
		public ViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * Returning false here and from areAllItemsEnabled marks every row as disabled, so taps on a
	 * row are not handled as item clicks.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
}
