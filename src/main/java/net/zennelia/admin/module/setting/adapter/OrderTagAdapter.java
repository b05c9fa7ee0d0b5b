/*
 * Backs a ListView of editable tag rows with a map whose keys are 1-based row numbers written as
 * strings ("1", "2", …), and writes edits straight back into that map. getCount uses the map size,
 * and getItem looks up key position+1. getView reuses a row view through its tagged holder. It
 * first takes off the watcher left from the row's previous use, then sets the text, then attaches
 * a fresh watcher for the current position. The map passed to the constructor is the one that gets
 * changed.
 */
package net.zennelia.admin.module.setting.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import butterknife.BindView;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.util.ZenneliaUtil;

public class OrderTagAdapter extends BaseAdapter {
    /**
     * Keys are expected to run from "1" to size. With {"1":"A","3":"C"} the count is 2, so the
     * rows show "A" and "" because key "2" is missing.
     */
    private final ArrayMap<String, String> orderTagDate;

    public OrderTagAdapter(ArrayMap<String, String> orderTagDate) {
        this.orderTagDate = orderTagDate;
    }

    @Override
    public int getCount() {
        // A null map gives an empty list instead of failing.
        return orderTagDate == null ? 0 : orderTagDate.size();
    }

    @Override
    public String getItem(int position) {
        String s = orderTagDate.get(String.valueOf(position + 1));
        // A missing key shows as an empty field.
        return s == null ? "" : s;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when none is offered for reuse. Its holder is kept in
        // the view's tag so later calls can skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This must run before setText below. Otherwise the programmatic text would fire the old
        // watcher and store this row's text under the key of the row the view showed before.
        holder.removeTextWarcher();
        holder.mIcon.setImageResource(ZenneliaUtil.getTagColor(position + 1));
        holder.mIcon.setImageResource(ZenneliaUtil.getTagColor(position + 1));
        holder.mTvTag.setEnabled(true);
        holder.mTvTag.setInputType(InputType.TYPE_CLASS_TEXT);
        holder.mTvTag.setText(getItem(position));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text, so typing " A " puts "A" under the key. If the key was
                // absent, this adds it.
                orderTagDate.put(String.valueOf(position + 1), s.toString().trim());
            }
        };
        holder.addTextWarcher(textWatcher);
        return convertView;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.tv_tag)
        EditText mTvTag;
        /**
         * The watcher currently attached to mTvTag, kept so the next bind can detach it.
         */
        private TextWatcher textWatcher;

        public ViewHolder(View view) {
            super(view);
        }

        public void addTextWarcher(TextWatcher textWatcher) {
            this.textWatcher = textWatcher;
            mTvTag.addTextChangedListener(textWatcher);
        }

        public void removeTextWarcher() {
            mTvTag.removeTextChangedListener(textWatcher);

        }
    }

}
