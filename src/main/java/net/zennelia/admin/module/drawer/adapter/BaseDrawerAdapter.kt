/*
 * Adapts a tree of drawer filters for a node-based RecyclerView adapter and keeps the user's
 * selections persisted under one key. Three node providers draw the rows, and getItemType maps
 * filter, search and option beans to types 1, 2 and 3. Selections are read and written through
 * DrawerDataHandle under biKey. The field list is a scratch copy that getList rebuilds from data
 * before each scan. lastParams is a snapshot that isSame compares with the current params to tell
 * whether the selection changed.
 */
package net.zennelia.admin.module.drawer.adapter

import android.content.Context
import android.content.Intent

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

import net.zennelia.admin.module.drawer.DrawerRootProvider
import net.zennelia.admin.module.drawer.DrawerSearchActivity
import net.zennelia.admin.module.drawer.DrawerSearchProvider
import net.zennelia.admin.module.drawer.DrawerSubItemProvider
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.DrawerOptionBean
import net.zennelia.lib.core.bean.DrawerSearchBean
import net.zennelia.admin.util.rxBus.Event

class BaseDrawerAdapter(cont: Context, listOf: List<DrawerFilterBean>, key: String) : BaseNodeAdapter(listOf as MutableList<BaseNode>) {
    private var biKey: String
    private var list: MutableList<DrawerFilterBean>
    /**
     * Snapshot of the saved params, taken at construction and by refreshLastParams. isSame treats
     * null as having no baseline yet.
     */
    private var lastParams: Map<String, DrawerFilterSelectedBean>?
    internal lateinit var mContext: Context

    init {
        biKey = key
        mContext = cont
        list = mutableListOf()
        // Taken before the user changes anything, so the first comparison is against the state the
        // drawer opened with.
        lastParams = getParams()
        addNodeProvider(DrawerRootProvider())
        addNodeProvider(DrawerSubItemProvider())
        addNodeProvider(DrawerSearchProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return when (node) {
            is DrawerFilterBean -> {
                1
            }
            is DrawerSearchBean -> {
                2
            }
            is DrawerOptionBean -> {
                3
            }
            else -> {
                -1
            }
        }
    }

    fun saveParams() {
        DrawerDataHandle.saveParams(this.biKey, getList())
    }
    /**
     * Re-reads the current params and writes them back as the stored value under biKey.
     */
    fun setLastParams(){
        refreshLastParams()
        DrawerDataHandle.saveParams(biKey,lastParams!!)
    }
    fun refreshLastParams(){
        lastParams = getParams()
    }
    fun getLastParams() = this.lastParams

    fun getParams() = DrawerDataHandle.getParams(biKey)
    fun getRealParams() = DrawerDataHandle.getParams(biKey,true)

    fun getParamsStr() = DrawerDataHandle.appendParamsStr(biKey)
    /**
     * The first call with no snapshot takes and saves one, then returns false. Later calls compare
     * the snapshot with freshly read params by map equality.
     */
    fun isSame():Boolean{
        if (lastParams == null){
            setLastParams()
            return false
        }
        return lastParams == getParams()
    }
    fun getSubTitle(): String {
        if (getList().isEmpty()) return ""
        val params = DrawerDataHandle.getParams(biKey)
        this.list.forEach {
            // Only a shop_id filter that has an entry in the params yields a subtitle. The first
            // such match is returned and every other filter is ignored.
            if (it.selectKey == "shop_id" && params[it.selectKey]!=null){
                return DrawerDataHandle.getSubTitle(mContext, it, true)
            }
        }
        return ""
    }
    fun getTitle(): String {
        // getList also refreshes list from data, so the loop below sees the current root nodes.
        if (getList().isEmpty()) return ""
        val builder = StringBuilder()
        val params = DrawerDataHandle.getParams(biKey)
        this.list.forEach {
            val bean = params[it.selectKey]
            // The shop_id filter is always added, whether or not it has a selection. Other filters
            // are added only when they have selected options, all joined with a pipe. For example,
            // shop_id followed by a filter with one selection gives "shopText|selText", and a
            // non-shop filter with no selection adds nothing.
            if (it.selectKey == "shop_id") {
                if (builder.isNotEmpty()) {
                    builder.append("|")
                }
                builder.append(DrawerDataHandle.getSubTitle(mContext, it, true))
                return@forEach
            }
            if (bean != null && bean.hasOptionsSelected()) {
                if (builder.isNotEmpty()) {
                    builder.append("|")
                }
                builder.append(DrawerDataHandle.getSubTitle(mContext, it, false))
                return@forEach
            }
        }
        return builder.toString()
    }

    fun getFilterBean(filter: String?): DrawerFilterBean? {
        if (filter.isNullOrEmpty()) return null
        if (getList().isEmpty()) return null
        return this.list.firstOrNull { it.selectKey == filter }
    }

    /**
     * Takes the same bean/position pair that toSearch posts.
     */
    fun updateSearchResult(tuple2: Tuple2<DrawerFilterBean, Int>) {
        tuple2._1.isExpanded = false
        // Collapsing first removes the old node's expanded children from data, so the index still
        // points at the node being replaced.
        collapse(tuple2._2, false, true)
        data[tuple2._2] = tuple2._1
        saveParams()
        notifyItemChanged(tuple2._2)
    }

    fun toSearch(bean: DrawerFilterBean, parentPosition: Int) {
        // The event is posted sticky so the search screen can still read the bean and its position
        // after it starts and subscribes.
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_FILTER_SEARCH, Tuple2(bean, parentPosition)))
        val intent = Intent(mContext, DrawerSearchActivity::class.java)
        mContext.startActivity(intent)
    }

    /**
     * Keeps only the nodes that have children and casts them to DrawerFilterBean. The same list
     * object is cleared and refilled on every call, so a caller holding it will see it change.
     */
    fun getList(): MutableList<DrawerFilterBean> {
        list.clear()
        data.forEach {
            if (!it.childNode.isNullOrEmpty()) {
                list.add(it as DrawerFilterBean)
            }
        }
        return list
    }
    fun checkParams(){
        DrawerDataHandle.checkParams(biKey,getList())
    }
    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }
}
