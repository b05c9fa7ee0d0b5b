/*
 * Sends analysis requests through the Zennelia singleton's report, goods and analysis services,
 * each using RxUtils.applySchedulers, and hands each response to a matching AnalysisView method.
 * Three requests use OnProgressRequestCallback, built with getView(). obtainNoticeMsg uses
 * BaseRequestCallback, which is not given the view. reportTurnover and
 * realTimeSalesPerformanceReportRefresh both deliver to reportTurnoverResult, so the view receives
 * the two kinds of turnover data through one method.
 */
package net.zennelia.admin.module.analysis.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.StaffCommissionResponse;
import net.zennelia.lib.core.bean.StockInfoResponse;
import net.zennelia.lib.core.bean.TurnoverResponse;

public class AnalysisPresenter extends BasePresenter<AnalysisPresenter.AnalysisView> {

    /**
     * The caller builds the whole parameter map; it is passed through unchanged.
     */
    public void reportTurnover(Map<String, String> params) {
        Zennelia.getInstance().report().turnover(params).compose(RxUtils.applySchedulers()).
                subscribe(new OnProgressRequestCallback<TurnoverResponse>(getView()) {
                    @Override
                    public void onResponse(TurnoverResponse response) {
                        getView().reportTurnoverResult(response);
                    }
                });
    }

    public void goodsStockInfo(Map<String, String> params) {
        Zennelia.getInstance().goods().stockInfo(params).compose(RxUtils.applySchedulers()).
                subscribe(new OnProgressRequestCallback<StockInfoResponse>(getView()) {
                    @Override
                    public void onResponse(StockInfoResponse response) {
                        getView().goodsStockInfoResult(response);
                    }
                });
    }

    /**
     * A shopId of -1 sends no shop_id, so the request carries no shop filter; any other value is
     * added as shop_id.
     */
    public void realTimeSalesPerformanceReportRefresh(long shopId) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        if (shopId != -1) {
            paramsBuilder.put("shop_id", shopId);
        }
        Zennelia.getInstance().report().turnoverNow(paramsBuilder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<TurnoverResponse>(getView()) {
            @Override
            public void onResponse(TurnoverResponse response) {
                getView().reportTurnoverResult(response);
            }
        });
    }

    /**
     * Sends an empty parameter map.
     */
    public void obtainNoticeMsg() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        Zennelia.getInstance().analysis().getTurnOverConfig(paramsBuilder.build()).compose(RxUtils.applySchedulers()).subscribe(new BaseRequestCallback<StaffCommissionResponse>() {
            @Override
            public void onResponse(StaffCommissionResponse response) {
                getView().obtainNoticeMsgSuccess(response);
            }
        });
    }


    /**
     * Each method receives the response of the request named above it in the presenter.
     */
    public interface AnalysisView extends IView {
        void reportTurnoverResult(TurnoverResponse response);

        void goodsStockInfoResult(StockInfoResponse response);

        void obtainNoticeMsgSuccess(StaffCommissionResponse response);

    }

}
