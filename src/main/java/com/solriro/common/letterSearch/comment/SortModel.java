package com.solriro.common.letterSearch.comment;

/**
 * One row of the letter lists: the name shown and searched, its sort letters (the upper-case
 * short pinyin, or "#") and the item it stands for.
 */
public class SortModel<T> {
    private String name;
    private String sortLetters;
    private T data;
    private boolean showItem = true;
    /** Whether the row is the current choice (drawn in the picker's colour). */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isShowItem() {
        return showItem;
    }

    public boolean isChecked() {
        return checked;
    }
}
