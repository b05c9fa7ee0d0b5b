/*
 * Creates a FirstLevelNodeViewBinder for every tree row, whatever the view type, and passes itself
 * in. Each binder then reads the shared search mode and keyword when it binds. A change made
 * through setSearchMode or setKeyWord only shows on rows when they are next bound.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;

import net.zennelia.admin.module.setting.CategoryAdd1688Activity;
import net.zennelia.admin.widget.treeview.base.BaseNodeViewBinder;
import net.zennelia.admin.widget.treeview.base.BaseNodeViewFactory;

public class CategoryAddNodeViewFactory extends BaseNodeViewFactory {
    private final CategoryAddConfig categoryAddConfig;
    private final CategoryAdd1688Activity.TreeViewOnCheckListener treeViewOnCheckListener;
    private boolean isSearchMode;
    /**
     * Starts non-null because the binder passes it to String.contains, which throws on null.
     */
    private String keyWord="";

    public CategoryAddNodeViewFactory(CategoryAddConfig categoryAddConfig,CategoryAdd1688Activity.TreeViewOnCheckListener treeViewOnCheckListener){
        this.categoryAddConfig=categoryAddConfig;
        this.treeViewOnCheckListener=treeViewOnCheckListener;
    }

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int viewType) {
        return new FirstLevelNodeViewBinder(this,view,categoryAddConfig,treeViewOnCheckListener);
    }

    public void setSearchMode(boolean isSearch) {
        this.isSearchMode=isSearch;
    }

    public boolean getSearchMode() {
        return isSearchMode;
    }

    public String getKeyWord() {
        return keyWord;
    }


    public void setKeyWord(String keyWord) {
        this.keyWord=keyWord;
    }
}
