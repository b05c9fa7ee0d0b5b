/*
 * Binds SortModel rows to a ListView, inflating the caller's row layout into each row's content
 * area and handing the item, its position and the current filter text to a SearchListener to fill.
 * setLayoutAndListener must run before rows are created, since getHolder inflates layoutId. When
 * not used from search and isShowFirstLetter is on, rows are grouped by the first character of
 * their sort letters. The first row of a group shows that letter and the last row hides its
 * divider, which assumes rows with equal letters sit next to each other. Clicks go to the listener
 * and then to the hosting activity's onItemClick.
 */
package com.solriro.common.letterSearch;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennelia.base.BaseViewHolder;
import com.zennelia.base.MBaseAdapter;
import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SortModel;

import java.util.List;

/**
 * 列表Adapter
 */
public class SearchSectionAdapter<T> extends MBaseAdapter<SortModel, SearchSectionAdapter.ViewHolder> implements SectionIndexer {
    private boolean fromSearch;
    private String mFilter = "";
    private boolean isShowFirstLetter;  //是否显示首字母
    private SearchListener listener;
    private Context context;
    private int layoutId; //布局

    public SearchSectionAdapter(List<SortModel> list, Context mContext, View header) {
        super(list, mContext, R.layout.duokecommon_item_search_section);
        this.context = mContext;
    }

    public SearchSectionAdapter(List<SortModel> list, Context mContext, View header, boolean isShowFirstLetter) {
        super(list, mContext, R.layout.duokecommon_item_search_section);
        this.context = mContext;
        this.isShowFirstLetter = isShowFirstLetter;
    }

    @Override
    public ViewHolder getHolder(View itemView, int type) {
        ViewHolder viewHolder = new ViewHolder(itemView);
        // The custom layout becomes the first child of item_content, which getItemView reads back
        // with getChildAt(0).
        View.inflate(context, layoutId, viewHolder.itemLayout);
        return viewHolder;
    }


    @Override
    public void getItemView(final ViewHolder holder, final SortModel item) {

        // Rows marked hidden collapse their whole container and skip all further binding, so the
        // listener is not called for them.
        if (item.isShowItem()) {
            holder.llContainer.setVisibility(View.VISIBLE);
        } else {
            holder.llContainer.setVisibility(View.GONE);
            return;
        }

        // With sort letters A, A, B: row 0 is the first "A" and shows the letter with a divider
        // because row 1 is also "A". Row 1 is found as the last "A" and hides its divider. Row 2
        // is the only "B" and shows "B" with no divider.
        if (!fromSearch && isShowFirstLetter) {
            int section = getSectionForPosition(holder.position);
            if (holder.position == getPositionForSection(section)) {
                holder.itemLetter.setVisibility(View.VISIBLE);
                holder.itemLetter.setText(item.getSortLetters().substring(0, 1));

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
        } else {
            holder.itemLetter.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }

        View view = holder.itemLayout.getChildAt(0);

        if (listener != null) {
            // The listener gets the index in the config's initial list when one is set, not the
            // row index.
            listener.setItemView(view, item.getData(), getRealPosition(holder.position), mFilter, fromSearch);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item.getData(), fromSearch, getRealPosition(holder.position));
                }

                // The host is reached through the adapter's context, so only these two activity
                // types hear about the click; any other context gets just the listener call.
                if (mContext instanceof SearchDetailActivity) {
                    ((SearchDetailActivity) mContext).onItemClick();
                } else if (mContext instanceof SearchActivity) {
                    ((SearchActivity) mContext).onItemClick();
                }
            }
        });
    }

    /**
     * 获取真实的position
     */
    private int getRealPosition(int position) {
        // Finds the row's data in the config's initList by reference identity, not equals. With no
        // initList, an empty one, or no match, the row index is returned unchanged. If row 0 of
        // the filtered results holds the object stored at initList index 7, this returns 7.
        List initList = null;
        SearchConfig config = SearchDataManager.getInstance().getConfig();
        if (config != null) {
            initList = config.getInitList();
        }
        if (initList == null || initList.size() <= 0) {
            return position;
        }
        Object data = list.get(position).getData();
        for (int i = 0; i < initList.size(); i++) {
            T t = (T) initList.get(i);
            if (t == data) {
                return i;
            }
        }
        return position;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // The section is the character code of the first sort letter, so "B" gives 66.
        return getItem(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose letter code equals section; -1 when none does.
        int length = getCount();
        for (int i = 0; i < length; i++) {
            char firstChar = list.get(i).getSortLetters().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public Object[] getSections() {
        return null;
    }


    /**
     * 获取当前分组最后一个的位置
     */
    private int getLastPositionForSection(int section) {
        // Only rows 1 to count-2 are tested: a row whose previous row is in the section and whose
        // next row is not is the group's last. Reaching row count-2 without such a match returns
        // count-1, and lists of fewer than three rows give -1.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (i < 1 || i + 1 >= count) {
                continue;
            }

            char upSection = list.get(i - 1).getSortLetters().charAt(0);
            char downSection = list.get(i + 1).getSortLetters().charAt(0);
            if (upSection == section && section != downSection) {
                return i;
            } else if (i == count - 2) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * 当前分组只有一个元素
     */
    private boolean IsOnlyOneSectionItem(int position, int section) {
        // A group's first row is its only row when it is the final row or the next row has another
        // letter.
        if ((position + 1) >= getCount()) {
            return true;
        }
        char downSection = list.get(position + 1).getSortLetters().charAt(0);
        if (downSection != section) {
            return true;
        }
        return false;
    }


    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }


    public void setData(List<SortModel> datas) {
        // The given list object itself becomes the backing list, then the view redraws.
        this.list = datas;
        notifyDataSetChanged();
    }

    /**
     * Shows the rows that match the typed text (null shows none) and hands the text to the
     * listener's setItemView, for it to mark in each row.
     */
    public void updateListView(List<SortModel> datas, String filter) {
        this.mFilter = filter;
        setData(datas);
    }

    public void setLayoutAndListener(SearchListener listener, int layoutId) {
        this.listener = listener;
        this.layoutId = layoutId;
    }

    public void setShowFirstLetter(boolean showFirstLetter) {
        isShowFirstLetter = showFirstLetter;
    }

    /**
     * Holds the fixed parts of duokecommon_item_search_section: the container, the letter header,
     * the content area for the custom layout and the divider.
     */
    static class ViewHolder extends BaseViewHolder {
        LinearLayout llContainer;
        TextView itemLetter;
        LinearLayout itemLayout;
        View line;


        public ViewHolder(View itemView) {
            super(itemView);
            llContainer = itemView.findViewById(R.id.ll_container);
            itemLetter = itemView.findViewById(R.id.item_letter);
            itemLayout = itemView.findViewById(R.id.item_content);
            line = itemView.findViewById(R.id.item_line);
        }
    }

}
