/*
 * Shows a single-choice list of strings, with a check mark only on the row whose position matches
 * the current selection. The starting selection is read through LanguageSharePreference.getValue
 * with the given key and currentSelected. Clicks on a row are throttled to one per 500 ms and set
 * the new selection. If a listener is registered, it gets the index and nothing else happens here.
 * Without a listener, the index is saved under key and the list is redrawn.
 */
package net.zennelia.admin.module.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zennelia.base.BaseViewHolder;
import com.zennelia.base.MBaseAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.core.LanguageSharePreference;

public class PluginDetailAdapter extends MBaseAdapter<String, PluginDetailAdapter.ViewHolder> {

    /**
     * Optional. When set, it takes over saving the selection and refreshing the list.
     */
    private ItemClickListener mListener;
    private String key;
    /**
     * Index of the checked row, compared against each holder's position on every bind.
     */
    private int mCurrentSelected;

    public PluginDetailAdapter(List<String> mList, Context context, int layoutId, String key, int currentSelected) {
        super(mList, context, layoutId);
        this.key = key;
        this.mCurrentSelected = LanguageSharePreference.getValue(key, currentSelected);
    }

    @Override
    public ViewHolder getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getItemView(ViewHolder holder, String s) {

        holder.itemTitle.setText(s);
        // Any holder whose position differs from mCurrentSelected hides its check mark, so a
        // recycled row never keeps a stale one.
        holder.itemChecked.setVisibility(holder.position == mCurrentSelected ? View.VISIBLE : View.GONE);
        // throttleFirst passes the first click and drops the rest within 500 ms, so a double tap
        // selects once.
        RxView.clicks(holder.itemLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    mCurrentSelected = holder.position;
                    // In this branch the selection is neither saved nor redrawn here, so the check
                    // mark moves only when the listener refreshes the list.
                    if (mListener != null) {
                        mListener.onItemClick(mCurrentSelected);
                    } else {
                        LanguageSharePreference.saveValue(key, mCurrentSelected);
                        notifyDataSetChanged();
                    }
                });
    }


    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_checked)
        ImageView itemChecked;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    public void setListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }
}
