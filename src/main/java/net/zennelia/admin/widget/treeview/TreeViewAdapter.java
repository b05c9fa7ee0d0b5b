/*
 * Shows a tree of TreeNode objects in a RecyclerView by keeping a flat list of the visible nodes.
 * The list holds the root's children and, depth-first, the descendants of each expanded node,
 * while the root itself is never shown. Item view types are node levels, and a factory gives a
 * binder per level that serves as the ViewHolder. Expanding or collapsing inserts or removes a
 * node's descendants right after its position, and a checkbox click updates the selection of the
 * node, its children and its parents through TreeHelper before notifying the changed rows.
 */
package net.zennelia.admin.widget.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.widget.treeview.base.BaseNodeViewBinder;
import net.zennelia.admin.widget.treeview.base.BaseNodeViewFactory;
import net.zennelia.admin.widget.treeview.base.CheckableNodeViewBinder;
import net.zennelia.admin.widget.treeview.helper.TreeHelper;

/**
 * RecyclerView Adapter of TreeView
 *
 */
public class TreeViewAdapter extends RecyclerView.Adapter {

    private Context context;

    private TreeNode root;
    /**
     * Order matters, because positions in this list are adapter positions. A node's visible
     * descendants always follow it directly.
     */
    private List<TreeNode> expandedNodeList;
    private BaseNodeViewFactory baseNodeViewFactory;//提供 NodeViewBinder 对象

    /**
     * A placeholder view handed to the factory only to learn a level's layout id before the real
     * view is inflated.
     */
    private View EMPTY_PARAMETER;

    /**
     * Passed to each binder created in onCreateViewHolder, so it should be set before the first
     * layout. Holders created earlier keep whatever value it had then.
     */
    private TreeView treeView;

    public TreeViewAdapter(Context context,
                           TreeNode root,
                           @NonNull BaseNodeViewFactory baseNodeViewFactory) {
        this.context = context;
        this.root = root;
        this.baseNodeViewFactory = baseNodeViewFactory;

        EMPTY_PARAMETER = new View(context);

        expandedNodeList = new ArrayList<>();
        buildExpandedNodeList();
    }

    /**
     * 构建expandedNodeList
     */
    private void buildExpandedNodeList() {
        expandedNodeList.clear();
        for (TreeNode n : root.getChildren()) {
            insertNode(expandedNodeList, n);
        }
    }

    /**
     * Adds a node, then recurses into its children only if it is expanded. A collapsed node hides
     * its whole subtree, even expanded grandchildren.
     */
    private void insertNode(List<TreeNode> list, TreeNode n) {
        list.add(n);
        if (!n.hasChild()) {
            return;
        }
        if (n.isExpanded()) {
            for (TreeNode n2 : n.getChildren()) {
                insertNode(list, n2);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the level as the view type means that every level needs its own binder and layout
        // from the factory.
        return expandedNodeList.get(position).getLevel();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory is called twice: once with the placeholder view to get the layout id, and
        // once with the inflated view to build the real holder.
        View v = LayoutInflater.from(context)//viewType 对应 node的 level
                .inflate(baseNodeViewFactory
                        .getNodeViewBinder(EMPTY_PARAMETER, viewType)
                        .getLayoutId(), parent, false);

        BaseNodeViewBinder baseNodeViewBinder = baseNodeViewFactory
                .getNodeViewBinder(v, viewType);//viewType 对应 node的 level

        baseNodeViewBinder.setTreeView(treeView);
        return baseNodeViewBinder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View convertView = holder.itemView;
        final TreeNode treeNode = expandedNodeList.get(position);
        final BaseNodeViewBinder baseNodeViewBinder = (BaseNodeViewBinder) holder;
        // A non-zero trigger id means only that child view toggles the node. Otherwise the whole
        // row toggles, if item clicking is enabled, and rows without it get their old listener
        // cleared because rows are recycled.
        if (baseNodeViewBinder.getToggleTriggerViewId() != 0) {//如果设置了treeNode展开图标
            View toggleTrigger = convertView
                    .findViewById(baseNodeViewBinder.getToggleTriggerViewId());
            if (toggleTrigger != null) {//设置ToggleTriggleView的点击事件
                toggleTrigger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//通过点击ToggleTriggleView来展开，收取子节点
                        // The adapter list is updated first, so the binder's callback sees the new
                        // expanded state.
                        onNodeToggled(treeNode);
                        baseNodeViewBinder.onNodeToggled(treeNode, treeNode.isExpanded());
                    }
                });
            }
        } else if (treeNode.isItemClickEnable()) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击节点来展开，收取子节点
                    onNodeToggled(treeNode);
                    baseNodeViewBinder.onNodeToggled(treeNode, treeNode.isExpanded());
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }

        // Checkable binders must point at a CheckBox, and any other view, or a missing one,
        // throws.
        if (baseNodeViewBinder instanceof CheckableNodeViewBinder) {
            int checkedViewId = ((CheckableNodeViewBinder) baseNodeViewBinder).getCheckableViewId();
            View checkView = convertView.findViewById(checkedViewId);//获得treeNode中的checkedView
            if (checkView != null && checkView instanceof CheckBox) {
                final CheckBox checkableView = (CheckBox) checkView;
                checkableView.setChecked(treeNode.isSelected());//根据treeNode的isSelected初始化checkableView的状态
                // The selected flag shows the partial state, separate from checked, so a
                // half-selected parent can be drawn differently.
                checkableView.setSelected(treeNode.isMiddleSelected());
                // A node with a null value gets no click handler, so tapping its box changes only
                // the box and not the tree.
                if (treeNode.getValue() != null) {
                    checkableView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean selectState = checkableView.isChecked();
                            // checkableView 监听到 checkedView 的勾选状态发生了变化
                            checkBoxClicked(selectState, treeNode);
                            ((CheckableNodeViewBinder) baseNodeViewBinder).onNodeSelectedChanged(treeNode, selectState);
                        }
                    });
                } else {
                    checkableView.setOnClickListener(null);
                }
            } else {
                throw new ClassCastException("The getCheckableViewId() must return a CheckBox's id");
            }
        }

        baseNodeViewBinder.bindView(treeNode);
    }


    /**
     * checkedView 监听到 checkedView 的勾选状态发生了变化
     */
    public void checkBoxClicked(boolean isChecked, TreeNode treeNode) {
        selectNode(isChecked, treeNode);
    }

    /**
     * State 2 is applied when checking and state 0 when unchecking. The children are then updated
     * and then the parents, because a parent's state depends on its children.
     */
    public void selectNode(boolean isChecked, TreeNode treeNode) {
        if (isChecked) {//变为选中状态
            treeNode.setState(2);
        } else {//变为未选中状态
            treeNode.setState(0);
        }
        selectChildren(treeNode, isChecked);//处理子节点选中状态
        selectParentIfNeed(treeNode, isChecked);//处理父节点选中状态
    }

    /**
     * 如果选中 treeNode ， 需要把 所有 children 节点都选中
     */
    private void selectChildren(TreeNode treeNode, boolean isChecked) {
        List<TreeNode> changeList = TreeHelper
                .selectNodeAndChild(treeNode, isChecked);
        // This assumes the changed nodes sit right after treeNode. For example, with treeNode at
        // position 3 and four changed nodes, positions 3 to 7 are refreshed. Nothing is refreshed
        // when the node is not visible.
        int index = expandedNodeList.indexOf(treeNode);
        if (index != -1 && changeList.size() > 0) {
            notifyItemRangeChanged(index, changeList.size() + 1);
        }
    }

    /**
     * if select treeNode, all the children and parents should be selected
     * if unselect treeNode, all the children should be unselected, and it's parents state depends on other children state
     */
    private void selectParentIfNeed(TreeNode treeNode, boolean isChecked) {
        List<TreeNode> changeList = TreeHelper
                .selectParentIfNeedWhenNodeSelected(treeNode, isChecked);
        if (changeList.size() > 0) {
            // Parents can sit anywhere above the node, so each visible one is refreshed on its
            // own, and hidden ones are skipped.
            for (TreeNode node : changeList) {
                int index = expandedNodeList.indexOf(node);
                if (index != -1) {
                    notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * 点击事件发生在treeNode的展开图标上时被调用
     */
    private void onNodeToggled(TreeNode treeNode) {
        // The flag is flipped first, and the branch then follows the new value.
        treeNode.setExpanded(!treeNode.isExpanded());//设置 treeNode 的是否展开
        if (treeNode.isExpanded()) {//展开treeNode
            expandNode(treeNode);
        } else {//收回treeNode
            collapseNode(treeNode);
        }
    }

    @Override
    public int getItemCount() {
        return expandedNodeList == null ? 0 : expandedNodeList.size();
    }

    /**
     * 刷新RecyclerView
     */
    public void refreshView() {
        // Rebuilds the whole flat list from the tree, which is the way to pick up structural
        // changes made outside expandNode, collapseNode and deleteNode.
        buildExpandedNodeList();
        notifyDataSetChanged();
    }

    /**
     * 当展开，收取treeNode时，insert，remove展开列表中的子节点
     */
    private void insertNodesAtIndex(int index, List<TreeNode> children) {
        // An index of -1, meaning the node is not visible, or a null list makes this do nothing.
        // Otherwise the children go directly after the node.
        if (index < 0 || index > expandedNodeList.size() - 1 || children == null) {
            return;
        }
        expandedNodeList.addAll(index + 1, children);
        notifyItemRangeInserted(index + 1, children.size());
    }

    private void removeNodesAtIndex(int indexStart, List<TreeNode> children) {
        if (indexStart < 0 || indexStart > expandedNodeList.size() - 1 || children == null) {
            return;
        }
        // removeAll removes every matching node wherever it is, and the notification assumes they
        // formed the block right after indexStart.
        expandedNodeList.removeAll(children);
        notifyItemRangeRemoved(indexStart + 1, children.size());
    }

    /**
     * 设置TreeView树目录中节点展开的方法
     */
    public void expandNode(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }
        // TreeHelper returns the nodes that become visible, and they are inserted after treeNode
        // only if treeNode itself is in the list.
        List<TreeNode> treeNodeList = TreeHelper
                .expandNode(treeNode, false);//设置treeNode的Expand属性,expand自己节点的自己
        insertNodesAtIndex(expandedNodeList.indexOf(treeNode), treeNodeList);
    }

    public void showNode(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }
        // Only TreeHelper is called here, and the adapter list is not touched, so refreshView is
        // needed to show the result.
        TreeHelper.showNode(treeNode,true);
    }

    /**
     * 设置TreeView树目录中节点收取的方法
     */
    public void collapseNode(TreeNode treeNode) {
        if (treeNode == null) {
            return;
        }
        List<TreeNode> treeNodeList = TreeHelper.collapseNode(treeNode, false);
        removeNodesAtIndex(expandedNodeList.indexOf(treeNode), treeNodeList);
    }


    /**
     * Root-level nodes without a parent are ignored. The node is detached from its parent,
     * collapsed so that its visible descendants leave the list, and then removed from the list
     * itself.
     */
    public void deleteNode(TreeNode treeNode){
        if (treeNode == null || treeNode.getParent() == null) {
            return;
        }
        List<TreeNode> allNodes = TreeHelper.getAllNodes(root);
        if (allNodes.indexOf(treeNode) != -1) {
            treeNode.getParent().removeChild(treeNode);
        }
        collapseNode(treeNode);
        int index = expandedNodeList.indexOf(treeNode);
        if (index != -1) {
            expandedNodeList.remove(treeNode);
            notifyItemRemoved(index);
        }
    }


    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }

}
