package net.zennelia.admin.widget.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.widget.treeview.TreeNode;
import net.zennelia.admin.widget.treeview.TreeView;

/**
 * The row of one tree node: its layout, how a node is shown in it, and which view (if any)
 * expands and collapses the node.
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {
    protected TreeView treeView;

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    /** The id of the view that toggles the node, or 0 to let a tap on the whole row do it. */
    public int getToggleTriggerViewId() {
        return 0;
    }

    /** After the node was expanded or collapsed by a tap. */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
