/*
 * Sends the size sync and size save requests through the goods service on the schedulers from
 * RxUtils.applySchedulers, and hands each result to the attached SizeManageView. A sync result is
 * stored in DataManager through onSizeSync before the view is told, so view code that reads
 * DataManager already sees the new sizes. A save sends the caller's parameter map as it is. The
 * caller's list is not sent; it comes back to the view next to the response.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SizeResponse;

public class SizeManagePresenter extends BasePresenter<SizeManagePresenter.SizeManageView> {
    public void goodsSyncSizes() {
        // The builder gets no entries, so the sync request carries an empty parameter map.
        ParamsBuilder builder = new ParamsBuilder();
        Zennelia.getInstance()
             .goods()
             .syncSizes(builder.build())
             .compose(RxUtils.applySchedulers())
             .subscribe((new OnPullRefreshRequestCallback<SizeResponse>(getView()) {
                 @Override
                 public void onResponse(SizeResponse result) {

                     // This runs before the view callback below, so the shared size store is
                     // updated before the view reacts.
                     DataManager.getInstance().onSizeSync(result.getSizes());
                     getView().goodsSyncSizesResult(result);
                 }
             }));
    }

    /**
     * paramsBuilder is passed to saveSizes unchanged. list is not part of the request; it is only
     * echoed to goodsSaveSizesResult together with the response.
     */
    public void goodsSaveSizes(Map<String, String> paramsBuilder, List<List<String>> list) {
        Zennelia.getInstance()
             .goods()
             .saveSizes(paramsBuilder)
             .compose(RxUtils.applySchedulers())
             .subscribe((new OnProgressRequestCallback<Response>(getView()) {
                 @Override
                 public void onResponse(Response result) {
                     getView().goodsSaveSizesResult(result, list);
                 }
             }));
    }

    public interface SizeManageView extends IPullRefreshView {
        void goodsSyncSizesResult(SizeResponse result);
        void goodsSaveSizesResult(Response result, List<List<String>> list);
    }


}
