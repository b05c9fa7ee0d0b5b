/*
 * Loads orders from the order filter request one page at a time, and submits a declaration built
 * from the same filter. refresh and more both write the page number, a declaration_status of 0 and
 * an enter_quantity of 1 into the caller's map, which keeps these keys afterwards. Results go to
 * the view's onLoad, with a flag marking the first page, and create reports success through
 * onCreateDeclarationSuccess.
 */
package net.zennelia.admin.module.declaration

import com.solriro.zennelia.common.kotlinExtend.toMap
import com.solriro.zennelia.common.utils.JsonUtils

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.OrderResponse
import net.zennelia.lib.core.bean.Response

class GenerateDeclarationPresenter : BasePresenter<GenerateDeclarationView>() {
    /**
     * The last page loaded; refresh resets it to 1, and more advances it once the next page arrives.
     */
    var page = 1

    fun refresh(params: MutableMap<String, Any>) {
        // The page is reset before the request is sent, so it is 1 even if the refresh fails.
        page = 1
        params["page"] = page
        params["declaration_status"] = 0
        params["enter_quantity"] = 1
        Zennelia.getInstance()
                .order()
                .filter(params.toMap())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        // Passes true as firstPage, while more passes false.
                        this@GenerateDeclarationPresenter.view.onLoad(response.list, response.isLast, response.listNum, true)
                    }
                })
    }

    fun more(params: MutableMap<String, Any>) {
        // page changes only in onResponse, so a failed load keeps the old page and a retry asks
        // for the same page: from page 3 it asks for 4 and stays at 3 if that fails.
        val next = page + 1
        params["page"] = next
        params["declaration_status"] = 0
        params["enter_quantity"] = 1
        Zennelia.getInstance()
                .order()
                .filter(params.toMap())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        page = next
                        this@GenerateDeclarationPresenter.view.onLoad(response.list, response.isLast, response.listNum, false)
                    }
                })
    }

    /**
     * Sends the whole filter map as one JSON string under "filter", with selectNum as "quantity",
     * and tells the view only when the request succeeds.
     */
    fun create(params: MutableMap<String, Any>, selectNum: Int) {
        val body: Map<String, String?> = ParamsBuilder()
                .put("filter", JsonUtils.toJson(params))
                .put("quantity", selectNum)
                .build()
        Zennelia.getInstance()
                .order()
                .addDeclaration(body)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        this@GenerateDeclarationPresenter.view.onCreateDeclarationSuccess()
                    }
                })
    }
}
