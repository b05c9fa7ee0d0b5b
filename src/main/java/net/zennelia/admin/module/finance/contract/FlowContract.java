package net.zennelia.admin.module.finance.contract;

import java.util.Map;

import io.reactivex.Observable;

import net.zennelia.admin.base.IModel;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.util.Tuple2;

public interface FlowContract {

    /**
     * The flow list: the user's actions come in as streams (refresh, next page, delete, print)
     * and each request's state goes back through render.
     */
    interface FlowView extends IView {
        Observable<Boolean> loadingFirstPage();

        Observable<Boolean> pullToRefresh();

        Observable<Boolean> loadingNextPage();

        Observable<Long> deleteFlow();

        Observable<Tuple2<String, Integer>> printList();

        Map<String, String> getFilterParams();

        void render(FlowModel model);

        void onFilterChange();

        void onBatchDeleteSuccess();
    }

    /** The state of one request of the flow list (list page, delete or print). */
    interface FlowModel extends IModel {
        boolean isLoading();
    }
}
