package net.zennelia.admin.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree: the value it shows, its children, its depth (level, set by whoever builds
 * the tree; the root's children are level 0), whether it is expanded, and its check state:
 * 0 unchecked, 1 partly (some descendants checked), 2 checked.
 */
public class TreeNode {
    private final Object value;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private int level;
    private boolean expanded;
    private int state;
    private boolean itemClickEnable = true;

    public TreeNode(Object value) {
        this.value = value;
    }

    /** The invisible top of a tree; only its descendants are shown. */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.level = -1;
        return root;
    }

    public Object getValue() {
        return value;
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public void removeChild(TreeNode child) {
        if (children.remove(child)) child.parent = null;
    }

    public void removeAllChild() {
        for (TreeNode child : children) child.parent = null;
        children.clear();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelected() {
        return state == 2;
    }

    public boolean isMiddleSelected() {
        return state == 1;
    }

    public boolean isItemClickEnable() {
        return itemClickEnable;
    }
}
