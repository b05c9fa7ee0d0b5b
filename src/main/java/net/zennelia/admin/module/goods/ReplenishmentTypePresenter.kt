/*
 * Saves one new client_cat5 category together with the order of the whole list. The request
 * carries a single "add" operation plus a cat_order array built from categories. On response, the
 * new category takes its id from the returned list by name. Every category then gets its index as
 * sortOrder, and the list is synced to DataManager before onCategorySave fires.
 */
package net.zennelia.admin.module.goods

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.CategoryChangeResponse

class ReplenishmentTypePresenter : BasePresenter<ReplenishmentTypeView>() {

    fun onlyCreateType(category: Category, categories: List<Category>) {
        val array = JsonArray()
        val obj = JsonObject()
        // Only one operation is sent. order_alias lets cat_order refer to this category before it
        // has an id.
        obj.addProperty("op", "add")
        obj.addProperty("name", category.name)
        obj.addProperty("order_alias", category.alias)
        array.add(obj)

        // Unsaved categories (id -1) are referenced by alias in the order list
        val catOrder = JsonArray()
        for (cat in categories) {
            // For example, ids [3, -1, 8] with alias "a1" on the middle one give cat_order [3,
            // "a1", 8].
            if (cat.id.toInt() != -1) {
                catOrder.add(cat.id)
            } else {
                catOrder.add(cat.alias)
            }
        }

        val params = ParamsBuilder()
            .put("data", array.toString())
            .put("cat_order", catOrder.toString())
            .put("type", "client_cat5")
            .build()
        Zennelia.getInstance().user().saveCategories(params).compose<CategoryChangeResponse>(
            RxUtils.applySchedulers<CategoryChangeResponse>()
        ).subscribe(object : OnProgressRequestCallback<CategoryChangeResponse>(view) {
            override fun onResponse(response: CategoryChangeResponse) {
                val list = response.list
                if (list != null && list.isNotEmpty()) {
                    // The id is written to category, not to temp, whenever categories holds any
                    // unsaved entry. A name match decides which id is used, and with duplicate
                    // names the last match wins.
                    for (temp in categories) {
                        if (temp.id.toInt() == -1) {
                            for (cat in list) {
                                if (cat.name == category.name) {
                                    category.id = cat.id
                                }
                            }
                        }
                    }
                }
                // Each index becomes the sortOrder, so the local order matches the cat_order that
                // was sent.
                for (i in 0 until categories.size) {
                    val temp = categories[i]
                    temp.sortOrder = i
                }
                DataManager.getInstance().onCategoriesSync(categories, "client_cat5")
                this@ReplenishmentTypePresenter.view.onCategorySave(category)
            }
        })
    }
}
