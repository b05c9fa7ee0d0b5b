/*
 * Single process-wide instance that passes data to and from the sort screen. The launcher stores a
 * SortConfig and the screen reads it. When the user backs out, the screen stores the reordered
 * list with setSortData, and it clears the config in onDestroy.
 */
package com.solriro.common.letterSearch.sort;

import java.util.ArrayList;
import java.util.List;

public class SortDataManager<T> {

    private static SortDataManager instance;
    private SortConfig config;
    private List<T> sortList;

    public static SortDataManager getInstance() {
        if (instance == null) {
            synchronized (SortDataManager.class) {
                if (instance == null) {
                    instance = new SortDataManager();
                }
            }
        }
        return instance;
    }

    public SortConfig getConfig() {
        return config;
    }

    public void setConfig(SortConfig config) {
        this.config = config;
    }

    public void setSortData(List<T> sortList) {
        if(this.sortList==null){
            this.sortList=new ArrayList<>();
        }
        this.sortList = sortList;
    }

    public List<T> getSortList() {
        return sortList;
    }

    public void clearList(){
        if(sortList!=null){
            sortList=null;
        }
    }

    /**
     * Releases only the config; the sorted list stays readable until clearList is called.
     */
    public void freed() {
        config = null;
    }
}
