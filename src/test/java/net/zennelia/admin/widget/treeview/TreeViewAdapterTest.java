/*
 * Builds a small tree: under the root, a (with children a1 and a2, where a2 holds a21) and b. It
 * checks how TreeViewAdapter's visible row count follows expansion and how checking spreads
 * through a node's subtree and ancestors. The view factory returns no binder, and only counts and
 * node states are asserted.
 */
package net.zennelia.admin.widget.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import net.zennelia.admin.widget.treeview.base.BaseNodeViewBinder;
import net.zennelia.admin.widget.treeview.base.BaseNodeViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rows follow expansion; checking a node checks its subtree and sets its ancestors' state. */
@RunWith(RobolectricTestRunner.class)
public class TreeViewAdapterTest {

    /**
     * The level is given explicitly as depth below the root, starting at 0 for the root's
     * children.
     */
    private static TreeNode node(TreeNode parent, String name, int level) {
        TreeNode n = new TreeNode(name);
        n.setLevel(level);
        parent.addChild(n);
        return n;
    }

    @Test
    public void expandAndCheckState() {
        TreeNode root = TreeNode.root();
        TreeNode a = node(root, "a", 0);
        TreeNode a1 = node(a, "a1", 1);
        TreeNode a2 = node(a, "a2", 1);
        TreeNode a21 = node(a2, "a21", 2);
        node(root, "b", 0);
        TreeViewAdapter adapter = new TreeViewAdapter(RuntimeEnvironment.getApplication(), root,
                new BaseNodeViewFactory() {
                    @Override
                    public BaseNodeViewBinder getNodeViewBinder(android.view.View view, int level) {
                        return null;
                    }
                });
        // At first only the root's children show: a and b.
        assertEquals(2, adapter.getItemCount());
        adapter.expandNode(a);
        // Expanding a adds a1 and a2, for 4 rows.
        assertEquals(4, adapter.getItemCount());
        // Marking a2 expanded directly takes effect only after refreshView, which adds a21 for 5
        // rows.
        a2.setExpanded(true);
        adapter.refreshView();
        assertEquals(5, adapter.getItemCount());
        // a2's open subtree goes and comes back with a.
        adapter.collapseNode(a);
        assertEquals(2, adapter.getItemCount());
        adapter.expandNode(a);
        assertEquals(5, adapter.getItemCount());

        // In the states used here, 0 is unchecked and 2 is checked. Checking one of a's two
        // children leaves a partly selected.
        adapter.selectNode(true, a1);
        assertTrue(a.isMiddleSelected());
        adapter.selectNode(true, a2);
        assertEquals(2, a21.getState());
        assertTrue(a.isSelected());
        // Unchecking a21 unchecks its parent a2, whose only child it is. a drops back to partly
        // selected because a1 is still checked.
        adapter.selectNode(false, a21);
        assertEquals(0, a2.getState());
        assertTrue(a.isMiddleSelected());
        adapter.selectNode(false, a);
        assertEquals(0, a1.getState() + a2.getState() + a21.getState() + a.getState());
    }
}
