/*
 * Builds a category tree under the given root from a flat list and records every leaf node it
 * creates in leafs. Building starts from a fixed category id. getShowLeafs sorts those leaves by
 * whether the categories stored under "m_category" contain them. It prunes the rest, along with
 * branches left empty, and marks a selected leaf. removeTreeNode prunes the leaves that match the
 * given categories. Both use removeChildIfParentExist, which removes each parent that becomes
 * childless, walking upward.
 */
package net.zennelia.admin.module.setting

import java.util.ArrayList
import java.util.LinkedList

import net.zennelia.admin.core.DataManager
import net.zennelia.admin.widget.treeview.TreeNode
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.Category1688V2Response

class Category1688DataProcess(dataArray: List<Category1688V2Response.Data>,
                                    val root: TreeNode) {
    /**
     * 最后的叶子集合,需要移除的叶子集合
     */
    private var showLeafs: MutableList<TreeNode>? = ArrayList()
    private var removeLeafs: MutableList<TreeNode>? = ArrayList()
    /**
     * Filled only during construction, in discovery order. getShowLeafs and removeTreeNode read it
     * but never shrink it.
     */
    private var leafs: MutableList<TreeNode>? = ArrayList()

    init {
        removeLeafs = ArrayList()
        // Clears old children so that building on a reused root does not duplicate branches.
        root.removeAllChild()

        val dataQueue = LinkedList<Category1688V2Response.Data>()

        leafs = ArrayList()

        for (pp in dataArray) {
            dataQueue.offer(pp)
        }

        // 递归所有节点
        val pid: String = "10166"
        // Entries whose categoryId equals this id become level-0 children of root.
        loopQueue(dataQueue, pid, root, 0)
    }

    // 递归遍历队列，计算所有leaf
    private fun loopQueue(queue: LinkedList<Category1688V2Response.Data>, matchId: String, root: TreeNode, level: Int) {
        // The scan is capped at the queue size on entry. Matches are consumed, and non-matches are
        // put back at the tail for later searches. Example: queue [A(10166, child 5), B(5, leaf)]
        // with s=2. A matches and recurses for "5", where the inner call with s=1 takes B as a
        // leaf. The outer loop then finds the queue empty and stops. Entries never matched are
        // left out of the tree.
        val s = queue.size
        var i = 0
        while (queue.peek() != null && i < s) {
            i++
            val p = queue.poll()
            // 找到父节点
            if (p.categoryId == matchId) {
                val ppNode = TreeNode(p)
                ppNode.level = level
                root.addChild(ppNode)
                if (!p.isLeaf) {
                    for (theId in p.childIds) {
                        // The child id passes through Long so that it becomes the integer string
                        // compared with categoryId.
                        loopQueue(queue, theId.toLong().toString(), ppNode, level + 1)
                    }
                } else {
                    leafs!!.add(ppNode)
                }
            } else {
                queue.add(p)
            }
        }
    }

    /*
    处理已添加的的类目
     */
    fun getShowLeafs(categorys: List<Category>?): TreeNode? {
        // showLeafs and removeLeafs are never cleared, so each call adds to them again.
        var categorySelected: TreeNode? = null
        val leafQueue = LinkedList<TreeNode>()
        for (p in leafs!!) {
            leafQueue.offer(p)
        }

        // 已添加的分类
        val currClasses = DataManager.getInstance().getCategories("m_category")
        var state: TreeNode
        while (leafQueue.peek() != null) {
            state = leafQueue.poll()!!
            var isContains = false
            val value = state.value as Category1688V2Response.Data
            // Every stored category is checked with no early exit; any match keeps the leaf.
            for (category in currClasses!!) {
                if (category.categoryId == value.categoryId) {//选中的类
                    isContains = true
                }
            }
            if (!isContains) {//未被添加的类目
                removeLeafs!!.add(state)
            } else {//被添加的类目
                showLeafs!!.add(state)
            }
        }
        for (treeNode in removeLeafs!!) {
            removeChildIfParentExist(treeNode)
        }
        for (s in showLeafs!!) {
            val currClassIds = s.value as Category1688V2Response.Data
            // Only the first entry of categorys is compared, and an empty list is treated like
            // null. Marking uses state 2, and the last matching leaf is returned.
            if (categorys?.getOrNull(0)?.categoryId == currClassIds.categoryId) {
                s.state = 2

                categorySelected = s
            }
        }
        return categorySelected
    }

    /**
     * A null list does nothing. Pruned nodes stay in leafs, so later calls still see them.
     */
    fun removeTreeNode(categorys: List<Category>?) {
        if (categorys != null) {
            for (category in categorys) {
                for (childNode in leafs!!) {
                    val currData = childNode.value as Category1688V2Response.Data
                    if (currData.categoryId == category.categoryId) {
                        removeChildIfParentExist(childNode)
                    }
                }
            }
        }
    }

    /**
     * Example: root→A→B with B as A's only child. Removing B empties A, so A is removed from root.
     * The walk stops at a node with no parent.
     */
    private fun removeChildIfParentExist(intentInputNode: TreeNode?) {
        val node = intentInputNode
        if (node != null) {
            val parent = node.parent
            if (parent != null) {
                parent.removeChild(node)
                if (parent.children!!.size == 0) {
                    removeChildIfParentExist(parent)
                }
            }
        }
    }
}
