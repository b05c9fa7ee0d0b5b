/*
 * Lists pairs of a size label and a barcode for editing, and tracks one selected row that scanned
 * barcodes go into. The selected row is drawn in the highlight colour and asks for focus. Focusing
 * the field of another row moves the selection there and redraws every row. setBarcode writes a
 * scanned value into the selected pair, and typing in a field copies the text straight back into
 * that row's pair.
 */
package net.zennelia.admin.module.goods.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.MRecyclerBaseAdapter;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.TextWatcherEditText;

/**
 * <pre>
 *     desc   : BarCodeAdapter
 * </pre>
 */

public class BarCodeAdapter extends MRecyclerBaseAdapter<Tuple2<String, String>, BarCodeAdapter.ViewHolder> {

    /**
     * Index of the row that receives scans; it is 0 until initSelection is called and is not
     * range-checked, so it must be a valid list index before setBarcode runs.
     */
    private int selectedPosition;

    public BarCodeAdapter(Context mContext, List<Tuple2<String, String>> list) {
        super(mContext, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_barcode;
    }

    @Override
    public ViewHolder getHolder(View v) {
        return new ViewHolder(v);
    }

    public void initSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setBarcode(String barcode) {
        // TextUtils.isEmpty is true for null or "", so an empty scan keeps the current barcode;
        // otherwise only the selected row is redrawn.
        if (!TextUtils.isEmpty(barcode)) {
            getList().get(selectedPosition)._2 = barcode;
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void getItemView(ViewHolder holder, final Tuple2<String, String> item, final int position) {
        int color;
        boolean is关联 = position == selectedPosition;

        if (is关联) {
            color = ContextCompat.getColor(mContext, R.color.primaryBlueDark);
        } else {
            color = ContextCompat.getColor(mContext, R.color.dark_gray);
        }

        // Holders are reused across rows, so the watchers from an earlier bind are dropped before
        // setText, which keeps this item's text out of another item's pair.
        holder.barcode.removeAllTextChangedListener();
        holder.size.setText(item._1);
        holder.barcode.setText(item._2);
        holder.size.setTextColor(color);
        holder.barcode.setTextColor(color);

        // Gaining focus in a row other than the selected one makes it the selected row and redraws
        // all rows, so colours and focus follow the new selection.
        holder.barcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // Each bind requests focus for the selected row and clears it on the others, which keeps
        // the focused field in step with selectedPosition.
        if (is关联) {
            holder.barcode.requestFocus();
        } else {
            holder.barcode.clearFocus();
        }

        holder.barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is written into the pair at once, so the list holds the typed text
                // without any save step.
                item._2 = s.toString();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.barcode)
        TextWatcherEditText barcode;

        @BindView(R.id.size)
        TextView size;

        @BindView(R.id.item_layout)
        RelativeLayout linearLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
