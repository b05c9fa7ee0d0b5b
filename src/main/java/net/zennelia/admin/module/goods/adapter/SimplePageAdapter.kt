/*
 * Builds one pager page per warehouse, each page a fresh vertical list of stock rows for the given
 * colors of one goods item. The page index is handed to the stock adapter as the warehouse
 * position, so page order follows warehouseList, while the stock interface and goods object are
 * shared by every page.
 */
package net.zennelia.admin.module.goods.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import net.zennelia.admin.module.goods.goodsInterface.StockInterface
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.Color
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.Warehouse

class SimplePageAdapter(private val stockInterface: StockInterface,
                        var context: Context,
                        var warehouseList: List<Warehouse>,
                        val colors: List<Color>, var goods: GoodsBean) : PagerAdapter() {

    override fun getCount() = warehouseList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page's own RecyclerView is returned as its key object, so an identity check matches
        // a view to its page.
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        // Pages are not kept: a page that leaves the pager is dropped, and instantiateItem later
        // builds it again with a new adapter.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val recycleView = RecyclerView(container.context)
        recycleView.layoutManager = LinearLayoutManager(container.context)
        recycleView.addItemDecoration(LineDivider(container.context, LinearLayoutManager.VERTICAL))
        // The stock adapter gets the constructor's context, while the view, layout manager and
        // divider use the container's.
        recycleView.adapter = SimpleStockAdapter(colors, position, context, goods, warehouseList, stockInterface)
        container.addView(recycleView)
        return recycleView
    }

}
