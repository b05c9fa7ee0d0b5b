/*
 * Sends the given query map to the analysis service's notShippedOrder call and hands the resulting
 * OrderResponse to the attached view through RelevantOrderView.analysisOrder. A new request is
 * made on each call to analysisNotShippedOrder, and nothing is cached here.
 */
package net.zennelia.admin.module.analysis.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.OrderResponse;

/**
 * The documents behind a goods' figure (the relevant orders screen): the unshipped documents of a
 * SKU in a shop and period.
 */
public class RelevantOrderPresenter extends BasePresenter<RelevantOrderPresenter.RelevantOrderView> {

    /**
     * params is passed through unchanged; the presenter adds no keys of its own.
     */
    public void analysisNotShippedOrder(Map<String, String> params) {
        Zennelia.getInstance().analysis().notShippedOrder(params).compose(RxUtils.<OrderResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        // Only the success response is routed here; onResponse has no other
                        // branch, and other outcomes are left to OnProgressRequestCallback.
                        getView().analysisOrder(response);
                    }
                });
    }

    /**
     * The screen implements this interface to receive the response. It extends IView, the type of
     * view the callback above is built with.
     */
    public interface RelevantOrderView extends IView {
        void analysisOrder(OrderResponse response);
    }
}
