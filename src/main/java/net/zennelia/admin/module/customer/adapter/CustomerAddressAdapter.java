/*
 * Binds each customer address into a RecyclerView row that has a delete button and opens an edit
 * screen when tapped. getItemView fills the company name, phone and address, and marks the default
 * address with a trailing drawable. Tapping delete opens a confirmation dialog whose positive
 * action calls deleteAddress, which edits the shared list in place and redraws the whole adapter.
 * Tapping a row records its position and posts the list and item as a sticky bus event before
 * starting CustomerEditAddressActivity, so the event is still held when a subscriber registers
 * later.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wansir.lib.ui.widget.IconTextView;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import com.zennelia.base.MRecyclerBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.customer.CustomerEditAddressActivity;
import com.solriro.zennelia.common.utils.AlertDialogHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.widget.TextDrawable;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.EditCustomerAddress;

public class CustomerAddressAdapter extends MRecyclerBaseAdapter<CustomerAddressUpload, CustomerAddressAdapter.ViewHolder> {
    /**
     * Position of the row last opened for editing. It stays 0 until onItemClick runs and is read
     * back through getEditPosition.
     */
    private int editPos;

    public CustomerAddressAdapter(Context context, List<CustomerAddressUpload> data) {
        super(context, data);
    }

    @Override
    public void getItemView(final ViewHolder holder, final CustomerAddressUpload item, final int position) {
        // The holder, position and item are captured at bind time and passed unchanged through
        // showDialog to deleteAddress.
        RxViewUtils.clicks(holder.btnDelete, 300L)
                .subscribe(new RxConsumer<Object>() {
                    @Override
                    public void call(Object o) {
                        showDialog(holder, position, item);
                    }
                });

        if (item.isDefault()) {
            // The badge is a square whose side is the text's line height (descent minus ascent),
            // so it matches the name text. For example, an ascent of -30 and a descent of 8 give a
            // 38 px side.
            Paint.FontMetrics metrics = holder.companyName.getPaint().getFontMetrics();
            int sideLength = (int) (metrics.descent - metrics.ascent);

            Drawable drawable;
            // Foreign builds use a fixed icon resource. Other builds draw a rounded square
            // labelled with the localized default text.
            if (AppTypeUtils.isForeign()) {
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_right);
            } else {
                drawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(Color.WHITE)
                        .width(sideLength)
                        .height(sideLength)
                        .endConfig()
                        .roundRect(AndroidUtil.dip2px(mContext, 2f))
                        .build(ConstantKeyManager.INSTANCE.getKeyText(R.string.a_default), Color.parseColor("#F7BA2A"));
            }
            holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            // Holders are recycled, so the drawable must be cleared explicitly, or a non-default
            // row could keep a badge set by an earlier bind.
            holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.companyName.getPaint().setFakeBoldText(true);
        // Each of the three fields falls back to its own localized placeholder when it is null or
        // empty.
        holder.companyName.setText(TextUtils.isEmpty(item.getCompanyName()) ? ConstantKeyManager.INSTANCE.getKeyText(R.string.no_receiver) : item.getCompanyName());
        holder.phoneNumber.setText(TextUtils.isEmpty(item.getPhone()) ? ConstantKeyManager.INSTANCE.getKeyText(R.string.no_phone) : item.getPhone());
        holder.addressDetail.setText(TextUtils.isEmpty(item.getAddress()) ? ConstantKeyManager.INSTANCE.getKeyText(R.string.no_address) : item.getAddress());
    }

    @Override
    public ViewHolder getHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Deletes only while the holder is still attached (adapter position not negative) and at least
     * two addresses exist. With a single address left, the list is kept and a dialog explains that
     * at least one address is required.
     */
    private void deleteAddress(ViewHolder holder, int position, CustomerAddressUpload item) {
        if (holder.getAdapterPosition() >= 0) {
            if (getItemCount() >= 2) {
                // Index 0 is treated as the default address. Once it is removed, the entry that
                // moves into index 0 is flagged as the default. The earlier count check guarantees
                // that an entry still exists after the removal.
                if (position == 0) {
                    getList().remove(item);
                    // the next address becomes the default one
                    CustomerAddressUpload first = getList().get(0);
                    first.setDefault(true);
                } else {
                    getList().remove(item);
                }
                // The whole list is rebound, not just the removed row, so the default badge also
                // moves to the new first row.
                notifyDataSetChanged();
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.Product_hotAleart)
                        .setMessage(ConstantKeyManager.INSTANCE.getKeyText(R.string.one_address_least))
                        .setNegativeButton(R.string.Cancel, null)
                        .setPositiveButton(R.string.Option_QR_sure, null)
                        .show();
            }
        }
    }

    /**
     * Deletion runs only from the dialog's positive button; dismissing the dialog leaves the list
     * untouched.
     */
    private void showDialog(final ViewHolder holder, final int position, final CustomerAddressUpload item) {
        AlertDialogHelper.showDefaultAlertDialog(mContext, ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_hotAleart),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_tap_isDelAddress),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress(holder, position, item);
                    }
                });
    }

    @Override
    public void onItemClick(ViewHolder holder, CustomerAddressUpload item, int position) {
        this.editPos = position;
        // The event carries the whole list, the tapped position and the item, all under key 109.
        // It is posted as sticky, so it stays available to a subscriber that registers after the
        // activity starts.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(109, new EditCustomerAddress(getList(), position, item)));
        mContext.startActivity(new Intent(mContext, CustomerEditAddressActivity.class));
    }

    public int getEditPosition() {
        return editPos;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_address;
    }

    /**
     * Holds the three text views and the delete icon, bound by ButterKnife from
     * item_customer_address.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.phone_number)
        TextView phoneNumber;
        @BindView(R.id.address_detail)
        TextView addressDetail;
        @BindView(R.id.btn_delete)
        IconTextView btnDelete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
