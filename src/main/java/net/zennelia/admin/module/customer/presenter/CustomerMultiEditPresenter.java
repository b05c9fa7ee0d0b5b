/*
 * Posts one map of attribute changes for many customers through the customer service and hands the
 * batch result to the view. The request runs on the schedulers that applySchedulers sets. It is
 * tied to the view through OnProgressRequestCallback, and only onResponse reaches
 * customerBatchSetAttrResult.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BatchAttributeResponse;
import net.zennelia.lib.core.bean.Response;

/**
 * Sends the attributes chosen for many customers at once (the customers the filter selects).
 */
public class CustomerMultiEditPresenter extends BasePresenter<CustomerMultiEditPresenter.CustomerMultiEditView> {

    /**
     * params goes to the request unchanged, so the caller must put the customer selection and the
     * attributes into it.
     */
    public void customerBatchSetAttr(Map<String, String> params) {
        Zennelia.getInstance().customer().batchSetAttr(params).compose(RxUtils.<BatchAttributeResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<BatchAttributeResponse>(getView()) {
                    @Override
                    public void onResponse(BatchAttributeResponse response) {
                        getView().customerBatchSetAttrResult(response);
                    }
                });
    }

    public interface CustomerMultiEditView extends IView {
        /**
         * Receives the BatchAttributeResponse through its Response supertype.
         */
        void customerBatchSetAttrResult(Response response);
    }
}
