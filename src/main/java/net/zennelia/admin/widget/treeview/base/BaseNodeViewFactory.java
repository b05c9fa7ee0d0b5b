package net.zennelia.admin.widget.treeview.base;

import android.view.View;

/**
 * Makes the row binder for the nodes of a level.
 */
public abstract class BaseNodeViewFactory {

    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
