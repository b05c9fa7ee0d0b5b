package net.zennelia.admin.widget.treeview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.widget.treeview.base.BaseNodeViewFactory;
import net.zennelia.admin.widget.treeview.helper.TreeHelper;

/**
 * A tree shown as a list: getView() is the RecyclerView to add to a screen, with a row for each
 * node under the root that its expanded ancestors let show.
 */
public class TreeView {
    private final TreeNode root;
    private final RecyclerView recyclerView;
    private final TreeViewAdapter adapter;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TreeViewAdapter(context, root, factory);
        adapter.setTreeView(this);
        recyclerView.setAdapter(adapter);
    }

    public View getView() {
        return recyclerView;
    }

    public void refreshTreeView() {
        adapter.refreshView();
    }

    public void expandAll() {
        for (TreeNode node : TreeHelper.getAllNodes(root)) node.setExpanded(true);
        refreshTreeView();
    }

    /** Expands the nodes down to this level and collapses the deeper ones. */
    public void expandLevel(int level) {
        for (TreeNode node : TreeHelper.getAllNodes(root)) node.setExpanded(node.getLevel() <= level);
        refreshTreeView();
    }

    /** Collapses the tree down to what it takes to show every checked node. */
    public void showNode() {
        List<TreeNode> all = TreeHelper.getAllNodes(root);
        for (TreeNode node : all) node.setExpanded(false);
        for (TreeNode node : all) {
            if (node.isSelected()) adapter.showNode(node);
        }
        refreshTreeView();
    }

    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        for (TreeNode node : TreeHelper.getAllNodes(root)) {
            if (node.isSelected()) selected.add(node);
        }
        return selected;
    }
}
