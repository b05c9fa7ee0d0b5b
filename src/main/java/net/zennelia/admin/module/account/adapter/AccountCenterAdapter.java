/*
 * Feeds a list widget with CompanyAccount rows in item_account_list, reusing row views through a
 * ViewHolder kept in each view's tag. A row's username and state text come from whichever of
 * AdminAccount, ExperienceShop or AdminAccountGroup the item is. Clicks and long clicks go to the
 * context, which the constructor casts to IOnItemClickListener.
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.AdminAccountGroup;
import net.zennelia.lib.core.bean.CompanyAccount;
import net.zennelia.lib.core.bean.ExperienceShop;

public class AccountCenterAdapter extends BaseAdapter {
    private List<CompanyAccount> users;
    private LayoutInflater layoutInflater;
    private IOnItemClickListener listener;

    public AccountCenterAdapter(List<CompanyAccount> users, Context context) {
        this.users = users;
        layoutInflater = LayoutInflater.from(context);
        // A context that does not implement IOnItemClickListener makes this cast throw
        // ClassCastException, so the adapter can only be built from such a context.
        listener = (IOnItemClickListener) context;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public CompanyAccount getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and tagged only when no recycled view is offered. A recycled row
        // gives back the holder stored on it earlier.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_account_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CompanyAccount companyAccount = users.get(position);
        // Every row gets the same account-type label, whatever the item's class.
        holder.tvAccountType.setText(R.string.Login_Apply_admin);
        // The three instanceof checks are independent of each other. An item matching none of them
        // leaves the username and state text as the reused row last showed them.
        if (companyAccount instanceof AdminAccount) {
            AdminAccount adminAccount = (AdminAccount) companyAccount;
            holder.tvAccountUsername.setText(adminAccount.userName);
            holder.tvAccountState.setText(adminAccount.staffName);
        }
        if(companyAccount instanceof ExperienceShop) {
            ExperienceShop shop = (ExperienceShop) companyAccount;
            holder.tvAccountUsername.setText(shop.userName);
            holder.tvAccountState.setText(shop.staffName);
        }
        if (companyAccount instanceof AdminAccountGroup) {
            AdminAccountGroup adminGroup = (AdminAccountGroup) companyAccount;
            holder.tvAccountUsername.setText(adminGroup.userName);
            // Group entries show a fixed not-logged-in string instead of a staff name.
            holder.tvAccountState.setText(R.string.not_logined);
        }
        // Both listeners are set again on every bind, so they capture this row's current account
        // and position rather than those of the row the view was first made for.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onILongClick(v, companyAccount, position);
                }
                // Returning false leaves the long press unconsumed, so the click listener below
                // can still fire when the touch is released.
                return false;
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIClick(v, companyAccount, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_account_type)
        TextView tvAccountType;
        @BindView(R.id.tv_account_username)
        TextView tvAccountUsername;
        @BindView(R.id.tv_account_state)
        TextView tvAccountState;

        ViewHolder(View v) {
            // Fills the three annotated fields from the inflated row; getView relies on them being
            // set before it writes any text.
            ButterKnife.bind(this, v);
        }
    }

}
