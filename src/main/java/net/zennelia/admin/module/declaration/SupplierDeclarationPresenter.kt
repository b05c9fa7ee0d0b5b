/*
 * Loads supplier declarations page by page and deletes single declarations through the order
 * service, reporting each success to the view. refresh and more differ only in the page they
 * request and the firstPage flag they pass on, which tells the view whether to replace the list or
 * merge into it. Requests go through RxUtils.applySchedulers, and callbacks built with the view
 * receive the responses.
 */
package net.zennelia.admin.module.declaration

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Declaration
import net.zennelia.lib.core.bean.DeclarationResponse
import net.zennelia.lib.core.bean.Response

class SupplierDeclarationPresenter : BasePresenter<SupplierDeclarationView>() {

    /**
     * Page of the latest loaded result. refresh() resets it to 1, and more() advances it once
     * the next page arrives.
     */
    var page = 1

    fun refresh() {
        // Reset before the request, so a load-more issued after this asks for page 2 even while
        // page one is still loading.
        page = 1
        val params = ParamsBuilder()
                .put("page", page)
                .build()
        Zennelia.getInstance().order().supplierDeclaration(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<DeclarationResponse> (view) {
                    override fun onResponse(response: DeclarationResponse) {
                        // isLast from the response is passed on, and the view uses it to stop
                        // further load-more requests.
                        view.onDeclarationResult(response.list, true, response.isLast)
                    }
                })
    }

    fun more() {
        // The page advances only when the request succeeds, so a retry after a failure asks for
        // the same page.
        val next = page + 1
        val params = ParamsBuilder()
                .put("page", next)
                .build()
        Zennelia.getInstance().order().supplierDeclaration(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<DeclarationResponse> (view) {
                    override fun onResponse(response: DeclarationResponse) {
                        page = next
                        // Example: with page 3 loaded, more requests page 4 and sets page to 4
                        // only here.
                        view.onDeclarationResult(response.list, false, response.isLast)
                    }
                })
    }

    fun delete(item: Declaration, position: Int) {
        val params = ParamsBuilder()
                .put("id", item.id)
                .build()
        Zennelia.getInstance().order().delDeclaration(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        // The item and position are handed back untouched, and the page state does
                        // not change on delete.
                        view.onDelSuccess(item, position)
                    }
                })
    }


}
