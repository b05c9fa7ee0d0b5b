/*
 * Callbacks a search list uses to identify, sort and bind items of type T, and to react to clicks
 * on them.
 */
package com.solriro.common.letterSearch.comment;

import android.view.View;

public interface SearchListener<T> {

    String checkedUniqueness(T obj);//返回一个唯一标志 可以是字符串 id号等等 用于list比较

    String sortBy(T obj);//返回用于排序和查询的值，可以是字符串，id号等等

    /**
     * Binds one row. It receives the row's letter and whether the row shows that letter's header.
     */
    void setItemView(View view, T obj, int position,String letter,boolean showLetterHead);

    void onItemClick(T obj, boolean searchSection, int position);

}
