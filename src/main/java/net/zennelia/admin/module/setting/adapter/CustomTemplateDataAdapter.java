/*
 * Shows the rows of a custom print template. Each ProductsRow is either a plain subtitle header or
 * an entry with a name and a size. Tapping an entry's title opens a rename dialog that accepts 1
 * to 3 characters, and tapping its size opens a numeric dialog. An accepted edit writes into the
 * ProductsRow, redraws the list and calls refreshFreeSpace on the hosting activity. The context is
 * cast to CustomTemplateActivity for this and for checkSize and getNumber, so the adapter must be
 * built with that activity as its context.
 */
package net.zennelia.admin.module.setting.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.setting.CustomTemplateActivity;
import net.zennelia.admin.util.ResourceUtil;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.lib.core.bean.ProductsRow;

public class CustomTemplateDataAdapter extends MBaseAdapter<ProductsRow, CustomTemplateDataAdapter.ViewHolder> {

    /**
     * 16dp converted to pixels once, then used for the row padding and the dialog insets.
     */
    private final int dp16;
    private InputMethodManager imm;
    /**
     * Rows whose position is below this value get an enabled size field. Until it is set, the
     * value is 0 and every size field is disabled.
     */
    private int dividePosition;

    public CustomTemplateDataAdapter(Context mContext, List<ProductsRow> datas) {
        super(datas, mContext, R.layout.item_simple_list_7);
        dp16 = (int) ResourceUtil.getDimen(R.dimen.dp16);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public int getDividePosition() {
        return dividePosition;
    }

    public void setDividePosition(int dividePosition) {
        this.dividePosition = dividePosition;
    }

    @Override
    public ViewHolder getHolder(View view, int type) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, ProductsRow productsRow) {
        // A non-null subtitle text makes the row a header: only the header text is shown, and the
        // rest of the binding is skipped.
        boolean isSubTitle = productsRow.getSubTitleText() != null;
        holder.rootLayout.setVisibility(isSubTitle ? View.GONE : View.VISIBLE);
        holder.subTitleTextView.setVisibility(isSubTitle ? View.VISIBLE : View.GONE);
        if (isSubTitle) {
            holder.subTitleTextView.setText(productsRow.getSubTitleText());
            return;
        }
        // For example, with dividePosition 3 the size field is enabled in rows 0 to 2 and disabled
        // from row 3 on.
        boolean canEdit = holder.position < dividePosition;
        holder.etName.setEnabled(canEdit);
        // Padding is set on every bind because holders are reused between rows.
        holder.etName.setPadding(0, dp16, dp16, dp16);
        holder.etTitle.setVisibility(View.VISIBLE);
        final int size = productsRow.getSize();
        final String name = productsRow.getName();
        holder.etTitle.setText(name);
        // The size is shown after a colon, so a size of 12 displays as ": 12".
        holder.etName.setText(String.format(": %s", size));
        holder.etSubTitle.setText(productsRow.getOriginalName());
        RxViewUtils.clicks(holder.etTitle).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                // Rows whose editable flag is 0 ignore the rename tap.
                if (productsRow.getEditable() == 0) {
                    return;
                }
                final EditText editText = new EditText(mContext);
                editText.setText(name);
                new AlertDialog.Builder(mContext)
                        .setView(editText, dp16, dp16, dp16,dp16)
                        .setTitle(name)
                        .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                            try {
                                String s = editText.getText().toString();
                                // Names must be 1 to 3 characters long: "AB" is accepted, while
                                // "ABCD" or an empty string shows a toast and leaves the row
                                // unchanged.
                                if (s.length() > 3 || s.length() < 1) {
                                    Toast.makeText(mContext, R.string.template_name_tip, Toast.LENGTH_SHORT).show();
                                } else {
                                    productsRow.setName(s);
                                    notifyDataSetChanged();
                                    ((CustomTemplateActivity) mContext).refreshFreeSpace();
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }).setNegativeButton(R.string.Cancel, null).show();
                // The keyboard is requested 100 ms later, once the EditText is inside the shown
                // dialog. Selecting all lets typing replace the old name.
                editText.postDelayed(() -> {
                    imm.showSoftInput(editText, 0);
                    editText.selectAll();
                }, 100);
            }
        });
        RxViewUtils.clicks(holder.etName).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                final EditText editText = new EditText(mContext);
                // Numeric input type. Empty text still reaches parseInt and ends in the
                // NumberFormatException catch, which leaves the row unchanged.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(mContext)
                        .setView(editText, dp16, dp16, dp16, dp16)
                        .setTitle(String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.format_free_space), String.valueOf(productsRow.getSize() + ((CustomTemplateActivity) mContext).getNumber())))
                        .setPositiveButton(R.string.Option_QR_sure, (dialog, which) -> {
                            try {
                                int i = Integer.parseInt(editText.getText().toString());
                                // Sizes above 40 are rejected outright, so 41 only shows a toast.
                                if (i > 40) {
                                    ToastUtils.showShort(mContext, R.string.Option_aloneHangNO40);
                                } else {
                                    // The activity decides whether the new size fits, given the
                                    // old and the new size; only then is the row updated.
                                    if (((CustomTemplateActivity) mContext).checkSize(productsRow.getSize(), i)) {
                                        productsRow.setSize(i);
                                        notifyDataSetChanged();
                                        ((CustomTemplateActivity) mContext).refreshFreeSpace();
                                    } else {
                                        ToastUtils.showShort(mContext, R.string.Option_openBoardSize);
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }).setNegativeButton(R.string.Cancel, null).show();
                editText.postDelayed(() -> imm.showSoftInput(editText, 0), 100);
            }
        });
    }

    /**
     * Holds the views of one row. Header rows use subTitleTextView, and all the other views sit
     * inside rootLayout.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.et_title)
        TextView etTitle;

        @BindView(R.id.et_name)
        TextView etName;

        @BindView(R.id.et_subtitle)
        TextView etSubTitle;

        @BindView(R.id.root_layout)
        LinearLayout rootLayout;

        @BindView(R.id.tv_sub_title)
        TextView subTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
