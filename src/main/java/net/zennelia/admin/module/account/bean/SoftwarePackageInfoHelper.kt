/*
 * Turns items and their groups into one flat row list, then expands folded groups in place. Each
 * assemble method gives every chosen group a LINE_TYPE title row, followed by either its items in
 * list order or one HIDE_TYPE placeholder. The group-order method shows items when fold is "1",
 * and the list-order one when it is "0". updateInfo swaps a group's placeholder for its items.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.JsonObject
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.LinkedList

object SoftwarePackageInfoHelper {
    /**
     * Tags written into an item's type: LINE_TYPE marks a group title row, and HIDE_TYPE marks the
     * placeholder that stands for a folded group's items.
     */
    const val HIDE_TYPE = "HIDE_TYPE"
    const val LINE_TYPE = "LINE_TYPE"
    const val REMARK_TYPE = "REMARK_TYPE"

    /**
     * 根据分组填充数据,排序
     */
    @JvmStatic
    fun assembleInfoByGroupSort(list: LinkedList<InfoItem>, groups: LinkedList<Group>): LinkedList<InfoItem> {
        val assembleList = LinkedList<InfoItem>()
        val it = groups.listIterator()
        while (it.hasNext()) {
            val group: Group = it.next()
            // Every group gets a title row, even one with no items; title and placeholder rows
            // carry only the group's name and id.
            val title = InfoItem(BdColor(0, 0, 0), "", "", "", "", "", "",
                    "", "", group.name, group.id, JsonObject(), group.name, LINE_TYPE)
            assembleList.add(title)
            if ("1" == group.fold) {
                val childEvent = list.listIterator()
                while (childEvent.hasNext()) {
                    val temp = childEvent.next()
                    if (temp.groupId == group.id) {
                        assembleList.add(temp)
                    }
                }
            } else {
                val hideType = InfoItem(BdColor(0, 0, 0), "", "", "", "", "", "",
                        "", "", group.name, group.id, JsonObject(), group.name, HIDE_TYPE)
                assembleList.add(hideType)
            }
        }
        return assembleList
    }

    /**
     * 根据分组填充数据,排序
     */
    @JvmStatic
    fun assembleInfoByListSort(list: LinkedList<InfoItem>, groups: LinkedList<Group>, msg: String): LinkedList<InfoItem> {
        // Only groups that own at least one item get rows. Group order follows the order in which
        // list first names each group.
        val assembleList = LinkedList<InfoItem>()
        val finalData = LinkedHashSet<String>()
        // If a group id appears twice in groups, the later entry wins; ids with no matching group
        // are dropped along with their items.
        val groupMap = LinkedHashMap<String, Group>()
        list.listIterator().forEach {
            finalData.add(it.groupId)
        }
        for (group in finalData) {
            groups.listIterator().forEach {
                if (group == it.id)
                    groupMap[group] = it
            }
        }
        groupMap.forEach { (_, group) ->
            val title = InfoItem(BdColor(0, 0, 0), "", "", "", "", "", "",
                    "", "", group.name, group.id, JsonObject(), group.name, LINE_TYPE)
            assembleList.add(title)
            if ("0" == group.fold) {
                val childEvent = list.listIterator()
                while (childEvent.hasNext()) {
                    val temp = childEvent.next()
                    if (temp.groupId == group.id) {
                        assembleList.add(temp)
                    }
                }
            } else {
                val hideType = InfoItem(BdColor(0, 0, 0), "", "", "", "", "", "",
                        "", "", group.name, group.id, JsonObject(), msg, HIDE_TYPE)
                assembleList.add(hideType)
            }
        }
        return assembleList
    }

    /**
     * 局部更新
     */
    @JvmStatic
    fun updateInfo(assembleList: LinkedList<InfoItem>
                   , list: LinkedList<InfoItem>, groupId: String): LinkedList<InfoItem> {
        val it = assembleList.listIterator()
        while (it.hasNext()) {
            val temp = it.next()
            if (temp.groupId == groupId) {
                if (temp.type == HIDE_TYPE) {
                    // Items added after remove take the placeholder's place before the cursor, so
                    // the loop never revisits them: [title g1, hide g1, title g2] with items a, b
                    // of g1 becomes [title g1, a, b, title g2].
                    it.remove()
                    val childEvent = list.listIterator()
                    while (childEvent.hasNext()) {
                        val temp = childEvent.next()
                        if (temp.groupId == groupId) {
                            it.add(temp)
                        }
                    }
                }
            }
        }
        return assembleList
    }
}
