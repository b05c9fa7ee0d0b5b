/*
 * Lists SortModel entries grouped by first sort letter in item_country_list rows. SectionIndexer
 * is implemented by using the character code of a row's first sort letter as its section number.
 * getItemView shows or hides each row's letter header and divider according to where the row falls
 * in its letter group. It also wires clicks to send a Tuple2 of key and value from the row's
 * CountryNumber. The list must stay sorted so rows sharing a letter are contiguous; updateListView
 * replaces it as a whole.
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.letterSearch.comment.SortModel;

import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.module.account.CountryNumber;
import net.zennelia.admin.module.account.OnItemClickListener;
import net.zennelia.admin.util.Tuple2;

public class CountryListAdapter extends MBaseAdapter<SortModel, CountryListAdapter.ViewHolder> implements SectionIndexer {

    private OnItemClickListener itemClickListener;

    /**
     * Text color for rows whose SortModel is checked; unchecked rows are drawn black.
     */
    private int selectColor;
    /**
     * Type 0 shows the area code and reports the key with a leading "+". Any other type reports
     * the raw key and does not set the area-code text.
     */
    private int type;

    public CountryListAdapter(int type, List<SortModel> dataList, Context context) {
        super(dataList, context, R.layout.item_country_list);
        this.type = type;
        selectColor = ContextCompat.getColor(mContext, R.color.primary_normal);
    }

    public void setOnCountryItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    @Override
    public ViewHolder getHolder(View childView, int type) {
        return new ViewHolder(childView);
    }

    @Override
    public void getItemView(final ViewHolder holder, SortModel mContent) {
        // holder.position is the row index used for every section lookup below.
        final int section = getSectionForPosition(holder.position);
        // The first row of a letter group shows the letter header, and hides the divider when the
        // group has only that row. For letters A, A, B, row 0 shows "A" with a divider, and row 2
        // shows "B" without one because nothing follows it.
        if (holder.position == getPositionForSection(section)) {
            holder.itemLetter.setVisibility(View.VISIBLE);
            holder.itemLetter.setText(mContent.getSortLetters());
            if (IsOnlyOneSectionItem(holder.position, section)) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        } else if (holder.position == getLastPositionForSection(section)) {
            holder.itemLetter.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.itemLetter.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.itemTitle.setText(mContent.getName());
        holder.itemTitle.setTextColor(mContent.isChecked() ? selectColor : Color.BLACK);
        // Every item's data must be a CountryNumber, or this cast throws.
        final CountryNumber mNumber = (CountryNumber) mContent.getData();
        if (type == 0) {
            // A key of 7, for example, is shown as "+7" and also reported as "+7" on click.
            holder.itemAreaCode.setText("+" + mNumber.getKey());
            holder.itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The listener is read at click time, so one set after binding still
                        // receives clicks.
                        itemClickListener.onItemClick(holder.position, Tuple2.create("+" + mNumber.getKey(), mNumber.getValue()));
                    }
                }
            });
        } else {
            holder.itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.position, Tuple2.create(mNumber.getKey(), mNumber.getValue()));
                    }
                }
            });
        }
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<SortModel> list, String filterStr) {
        // Replaces the backing list and redraws; filterStr plays no part in the result.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter, so "B" gives 66. Empty sort letters
        // make charAt throw.
        return getItem(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row with that letter; returns -1 when no row has it.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断是否只有一个Section
     */
    private boolean IsOnlyOneSectionItem(int position, int section) {
        // The final row of the list always counts as alone. Otherwise the row is alone only when
        // the next row starts with a different letter.
        if (position + 1 >= getCount()) {
            return true;
        } else {
            if (list.get(position + 1).getSortLetters().charAt(0) == section) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 判断是否是最后一个section，返回其位置，否则返回-1
     */
    private int getLastPositionForSection(int section) {
        // Checks only indices 1 through count-2 and returns i when the row before matches the
        // section and the row after does not. On reaching count-2 without a match it returns the
        // final index. For A, A, B, B, section A gives 1 and section B gives 3. With fewer than
        // three rows it returns -1.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (i < 1 || i + 1 >= count) {
                continue;
            }
            String sortStr = list.get(i - 1).getSortLetters();
            String sortNextStr = list.get(i + 1).getSortLetters();
            char firstChar = sortStr.charAt(0);
            char firstNextChar = sortNextStr.charAt(0);
            if (firstChar == section && section != firstNextChar) {
                return i;
            } else if (i == count - 2) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        // Trims, takes the first character and upper-cases it, so " apple" gives "A" and "1x"
        // gives "#". An empty or blank string makes substring throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; callers of SectionIndexer receive null here.
        return null;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_letter)
        TextView itemLetter;
        @BindView(R.id.item_area_code)
        TextView itemAreaCode;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_content)
        LinearLayout itemContent;
        @BindView(R.id.item_line)
        View line;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
