/*
 * Loads and deletes a declaration by id through the order service, reporting results back to the
 * attached view. Each request sends a single id parameter and is composed with
 * RxUtils.applySchedulers before subscribing with a callback bound to the view.
 */
package net.zennelia.admin.module.declaration

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.DeclarationDetailResponse
import net.zennelia.lib.core.bean.Response

class DeclarationDetailPresenter : BasePresenter<DeclarationDetailView>() {

    fun getDetail(orderId: String?) {
        val params = ParamsBuilder().put("id", orderId).build()
        Zennelia.getInstance().order().declarationDetail(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<DeclarationDetailResponse>(view) {
                    override fun onResponse(declarationDetailResponse: DeclarationDetailResponse) {
                        // Only the data part of the response goes to the view, which builds its
                        // pages from it.
                        view.declarationDetail(declarationDetailResponse.data)
                    }
                })
    }

    fun delete(orderId: String) {
        val params = ParamsBuilder().put("id", orderId).build()
        Zennelia.getInstance().order().delDeclaration(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<Response>(view) {
                    override fun onResponse(deleteResponse: Response) {
                        // The response body is ignored; reaching onResponse is enough to tell the
                        // view to close.
                        view.onDelSuccess()
                    }
                })
    }
}
