/*
 * Drawer option with a selectSort ordering value; childNode is overridden as null, leaving no
 * children.
 */
package net.zennelia.lib.core.bean

import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

data class DrawerSearchBean(
    var selectSort: Int = 0  //搜索项的排序
) : DrawerOptionBean(), Serializable {
    override val childNode: MutableList<BaseNode>? = null
}
