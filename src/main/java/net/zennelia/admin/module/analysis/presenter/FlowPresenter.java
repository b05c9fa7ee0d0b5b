/*
 * Drives the financial-flow screen through the Zennelia singleton's order service: deleting
 * payment records, loading flow lists, refreshing them and printing the journal. Each request runs
 * through RxUtils.applySchedulers and passes its result to a FlowView method. orderFlow and
 * refresh send the same flow request with the caller's parameters and differ only in which view
 * method receives the list. They use OnPullRefreshRequestCallback, which is why FlowView extends
 * IPullRefreshView.
 */
package net.zennelia.admin.module.analysis.presenter;

import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.Response;

public class FlowPresenter extends BasePresenter<FlowPresenter.FlowView> {

    /**
     * The response goes to the view unchanged.
     */
    public void orderDelPaymentRecord(Map<String, String> params) {
        Zennelia.getInstance().order().delPaymentRecord(params).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().orderDelPaymentRecordResult(response);
                    }
                });
    }

    public void orderFlow(Map<String, String> params) {
        Zennelia.getInstance().order().flow(params).compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<FinancialFlowListResponse>(getView()) {
                    @Override
                    public void onResponse(FinancialFlowListResponse response) {
                        getView().orderFlowResult(response);
                    }
                });
    }

    /**
     * Printing overrides onFailed to pass only the error text to onPrintFailed; the error code is
     * not used. Success shows a localized toast and passes nothing to the view.
     */
    public void orderPrintJournal(Map<String, String> params) {
        Zennelia.getInstance().order().printJournal(params).compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {

                    @Override
                    public void onFailed(int errorCode, String errStr) {
                        getView().onPrintFailed(errStr);
                    }

                    @Override
                    public void onResponse(Response response) {

                        getView().toast(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_print_printSuccess));
                    }
                });
    }

    /**
     * Identical request to orderFlow, but the list is delivered through refreshResult.
     */
    public void refresh(Map<String, String> params) {
        Zennelia.getInstance().order().flow(params).compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<FinancialFlowListResponse>(getView()) {
                    @Override
                    public void onResponse(FinancialFlowListResponse response) {
                        getView().refreshResult(response);
                    }
                });
    }

    /**
     * Extends IPullRefreshView because OnPullRefreshRequestCallback is built with this view.
     */
    public interface FlowView extends IPullRefreshView {

        void orderDelPaymentRecordResult(Response response);

        void orderFlowResult(FinancialFlowListResponse response);

        void refreshResult(FinancialFlowListResponse response);

        void onPrintFailed(String msg);
    }

}
