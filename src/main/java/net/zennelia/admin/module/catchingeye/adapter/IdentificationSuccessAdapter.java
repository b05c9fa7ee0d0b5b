/*
 * Lists EyeAttribute entries as rows of a name and a value. getItemView() writes
 * getAttributeName() and getValue() into the two text views bound by the holder, with null or
 * empty values shown as empty text. No click handling is added here, so rows respond only as the
 * base adapter does.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.lib.core.bean.EyeAttribute;

public class IdentificationSuccessAdapter extends BasePageMRecyclerBaseAdapter<EyeAttribute, IdentificationSuccessAdapter.ViewHolder> {
    static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.attribute_name)
        TextView attributeName;
        @BindView(R.id.attribute)
        TextView attribute;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public IdentificationSuccessAdapter(Context ct, List<EyeAttribute> list) {
        super(ct, list);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull EyeAttribute item, final int position) {
        holder.attributeName.setText(checkNull(item.getAttributeName()));
        holder.attribute.setText(checkNull(item.getValue()));
    }

    /**
     * Maps null and "" alike to "", so each text view always receives a string.
     */
    private String checkNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    public IdentificationSuccessAdapter.ViewHolder getHolder(@NonNull View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_identification_success;
    }
}
