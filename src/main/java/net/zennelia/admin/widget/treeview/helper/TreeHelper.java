package net.zennelia.admin.widget.treeview.helper;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.widget.treeview.TreeNode;

/**
 * The tree's rules for expanding and checking, on the nodes alone; the adapter turns the lists
 * they return into row changes.
 */
public class TreeHelper {

    /**
     * Expands the node (and, with includeChild, every node under it) and returns the nodes that
     * now show under it, in display order.
     */
    public static List<TreeNode> expandNode(TreeNode node, boolean includeChild) {
        node.setExpanded(true);
        List<TreeNode> shown = new ArrayList<>();
        for (TreeNode child : node.getChildren()) {
            shown.add(child);
            if (includeChild && child.hasChild()) {
                shown.addAll(expandNode(child, true));
            } else if (child.isExpanded()) {
                shown.addAll(visibleDescendants(child));
            }
        }
        return shown;
    }

    /**
     * Collapses the node (and, with includeChild, every node under it) and returns the nodes that
     * showed under it before.
     */
    public static List<TreeNode> collapseNode(TreeNode node, boolean includeChild) {
        List<TreeNode> hidden = new ArrayList<>();
        for (TreeNode child : node.getChildren()) {
            hidden.add(child);
            if (child.isExpanded()) hidden.addAll(visibleDescendants(child));
        }
        node.setExpanded(false);
        if (includeChild) {
            for (TreeNode n : getAllNodes(node)) n.setExpanded(false);
        }
        return hidden;
    }

    /** The nodes under an expanded node that show, in display order. */
    private static List<TreeNode> visibleDescendants(TreeNode node) {
        List<TreeNode> list = new ArrayList<>();
        for (TreeNode child : node.getChildren()) {
            list.add(child);
            if (child.isExpanded()) list.addAll(visibleDescendants(child));
        }
        return list;
    }

    /** With show, expands every ancestor of the node so that it shows. */
    public static void showNode(TreeNode node, boolean show) {
        for (TreeNode p = node.getParent(); p != null && show; p = p.getParent()) {
            p.setExpanded(true);
        }
    }

    /** Every node under the given one, depth first, the node itself left out. */
    public static List<TreeNode> getAllNodes(TreeNode node) {
        List<TreeNode> all = new ArrayList<>();
        for (TreeNode child : node.getChildren()) {
            all.add(child);
            all.addAll(getAllNodes(child));
        }
        return all;
    }

    /**
     * Gives every node under the checked or unchecked node the same state and returns those of
     * them that show (the rows right after it).
     */
    public static List<TreeNode> selectNodeAndChild(TreeNode node, boolean isChecked) {
        for (TreeNode n : getAllNodes(node)) n.setState(isChecked ? 2 : 0);
        return node.isExpanded() ? visibleDescendants(node) : new ArrayList<>();
    }

    /**
     * Recomputes each ancestor's state from its children after a node was checked or
     * unchecked: checked when all children are checked, unchecked when none is checked or partly
     * checked, partly otherwise. Returns the ancestors whose state changed. The invisible root
     * keeps its state.
     */
    public static List<TreeNode> selectParentIfNeedWhenNodeSelected(TreeNode node, boolean isChecked) {
        List<TreeNode> changed = new ArrayList<>();
        for (TreeNode p = node.getParent(); p != null && p.getParent() != null; p = p.getParent()) {
            int checked = 0, partly = 0;
            for (TreeNode child : p.getChildren()) {
                if (child.isSelected()) checked++;
                else if (child.isMiddleSelected()) partly++;
            }
            int state = checked == p.getChildren().size() ? 2 : checked + partly == 0 ? 0 : 1;
            if (state != p.getState()) {
                p.setState(state);
                changed.add(p);
            }
        }
        return changed;
    }
}
