/*
 * A process-wide singleton that holds a SearchConfig, the current item list and an initial-data
 * list, so separate screens can hand these to each other without passing them directly.
 * getInstance creates the single instance lazily, and freed() empties and drops all three. After
 * freed(), the getters return null until new values are set.
 */
package com.solriro.common.letterSearch.comment;

import java.util.ArrayList;
import java.util.List;

public class SearchDataManager<T> {

    private static SearchDataManager instance;

    /**
     * The instance is created lazily: the first null check runs without a lock, and the second,
     * under the class lock, stops two threads from each creating an instance.
     */
    public static SearchDataManager getInstance() {
        if (instance == null) {
            synchronized (SearchDataManager.class) {
                if (instance == null) {
                    instance = new SearchDataManager<>();
                }
            }
        }
        return instance;
    }

    private SearchConfig config;
    private List<T> mList = new ArrayList<>();
    //用于管理初始数据
    private List<T> initList = new ArrayList<>();

    public SearchConfig getConfig() {
        return config;
    }

    public void setConfig(SearchConfig config) {
        this.config = config;
    }

    /**
     * Stores the caller's list itself, so a later freed() also clears the caller's list.
     */
    public void setData(List<T> mList) {
        this.mList = mList;
    }

    public List<T> getData() {
        return mList;
    }

    public List<T> getInitList() {
        return initList;
    }

    public void setInitList(List<T> initList) {
        this.initList = initList;
    }

    /**
     * The lists are cleared in place before they are dropped, which empties any list a caller
     * passed to setData or setInitList. Afterwards getData and getInitList return null, not empty
     * lists.
     */
    public void freed() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        if (initList != null) {
            initList.clear();
            initList = null;
        }
        config = null;
    }
}
