package net.zennelia.admin.widget.treeview.base;

import android.view.View;

import net.zennelia.admin.widget.treeview.TreeNode;

/**
 * A node row with a CheckBox that checks the node, its descendants and (as far as they follow)
 * its ancestors.
 */
public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    /** The id of the row's CheckBox. */
    public abstract int getCheckableViewId();

    /** After a tap on the CheckBox changed the node's state. */
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
    }
}
