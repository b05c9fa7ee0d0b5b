/*
 * Asks the customer service for one page of point history with the caller's parameters and passes
 * the response to the view as it is.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PointHistoryListResponse;

public class PointHistoryPresenter extends BasePresenter<PointHistoryPresenter.PointHistoryView> {

    /** One page of a client's point history; the view tells a reload from a next page. */
    public void customerPointHistory(Map<String, String> params) {
        // The page number travels inside params; this presenter keeps no page count.
        Zennelia.getInstance().customer().pointHistory(params).compose(RxUtils.<PointHistoryListResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<PointHistoryListResponse>(getView()) {
                    @Override
                    public void onResponse(PointHistoryListResponse response) {
                        getView().customerPointHistoryResult(response);
                    }
                });
    }

    public interface PointHistoryView extends IPullRefreshView {
        void customerPointHistoryResult(PointHistoryListResponse response);
    }
}
