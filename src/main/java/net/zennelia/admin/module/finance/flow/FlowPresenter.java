/*
 * Drives the financial flow list screen by turning four view event streams into network requests:
 * refresh, next page, print and single delete. It merges their state objects into one stream that
 * the view renders on the main thread. Each request first emits a loading state, then a success or
 * error state. The last rendered state is kept in the model field, and the filters read it to drop
 * new events while a request is loading. Refresh and paging share currentPage and pageData.
 * binding() must run after attach because it reads the view, while subEvent and batchOrderDelete
 * work outside the merged stream.
 */
package net.zennelia.admin.module.finance.flow;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.event.FlowFilterChangeEvent;
import net.zennelia.admin.module.finance.contract.FlowContract.FlowModel;
import net.zennelia.admin.module.finance.contract.FlowContract.FlowView;
import net.zennelia.admin.module.finance.flow.model.FlowDeleteModel;
import net.zennelia.admin.module.finance.flow.model.FlowListModel;
import net.zennelia.admin.module.finance.flow.model.FlowPrintModel;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.admin.util.rxUtil.functions.RxPredicate;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class FlowPresenter extends BasePresenter<FlowView> {

    /**
     * Page number of the last requested list page. A successful refresh resets it to 1, and each
     * load-more raises it by one before its request is sent.
     */
    private int currentPage = 1;
    /**
     * Rows of the first page. A successful refresh clears and refills this same list and hands it
     * to the FlowListModel, so the rendered model shares this instance.
     */
    private List<FinancialFlow> pageData = new ArrayList<>();

    @Override
    public void attach(FlowView view) {
        super.attach(view);
    }

    /**
     * Last state delivered to the view, written only in the merged subscriber on the main thread.
     * It is null until the first emission, and getModel substitutes a default until then.
     */
    FlowModel model;

    /**
     * Builds and subscribes the whole request pipeline; call it after attach, since every stream
     * is taken from getView().
     */
    void binding() {
        Observable<FlowModel> listRequest = getView().pullToRefresh()
                .filter(new RxPredicate<Boolean>() {
                    @Override
                    public boolean call(Boolean aBoolean) {
                        // Drops a refresh while the last rendered state, of any of the three model
                        // types, reports loading.
                        return !getModel().isLoading();
                    }
                })
                .flatMap(new RxFunction<Boolean, Observable<FlowModel>>() {
                    @Override
                    public Observable<FlowModel> call(final Boolean refresh) {
                        // Refresh always asks for page 1. The filter params are put in afterwards,
                        // so a key of the same name from the filter replaces it.
                        Map<String, String> params = new ParamsBuilder()
                                .put("page", 1)
                                .build();
                        params.putAll(getView().getFilterParams());
                        return Zennelia.getInstance().order().flowList(params)
                                .map(new RxFunction<FinancialFlowListResponse, FlowModel>() {
                                    @Override
                                    public FlowModel call(FinancialFlowListResponse response) {
                                        if (!response.isSuccess()) {
                                            return new FlowListModel(new RuntimeException(response.getMessage()));
                                        }
                                        // Page state changes only on success, so a failed refresh
                                        // leaves the earlier page count and rows in place.
                                        currentPage = 1;
                                        pageData.clear();
                                        pageData.addAll(response.getPaymentList());
                                        // pageIndex 1 with loading false makes isLoadingFirstPage
                                        // false. The last flag comes from the server and gates
                                        // further load-more events.
                                        FlowListModel model = new FlowListModel(1, false, response.isLast(),
                                                pageData, response.getTotalQuantity(), response.getTotalPrice(), null);
                                        model.setTotalUnDeletePaymentNum(response.getUnDeletePaymentNum());
                                        return model;
                                    }
                                })
                                .startWith(new FlowListModel(1, true, true,
                                        null, 1, null, null))
                                .onErrorReturn(new RxFunction<Throwable, FlowModel>() {
                                    @Override
                                    public FlowModel call(Throwable throwable) {
                                        return new FlowListModel(throwable);
                                    }
                                })
                                .subscribeOn(RxUtils.io());
                    }
                });
        Observable<FlowModel> deleteRequest = getView().deleteFlow()
                .filter(new RxPredicate<Long>() {
                    @Override
                    public boolean call(final Long id) {
                        return !getModel().isLoading();
                    }
                })
                .flatMap(new RxFunction<Long, Observable<FlowModel>>() {
                    @Override
                    public Observable<FlowModel> call(final Long id) {
                        // The flow id is sent as its decimal string.
                        Map<String, String> params = new ParamsBuilder()
                                .put("id", id.toString())
                                .build();
                        return Zennelia.getInstance().order().delPaymentRecord(params)
                                .map(new RxFunction<Response, FlowModel>() {
                                    @Override
                                    public FlowModel call(Response response) {
                                        if (!response.isSuccess()) {
                                            return new FlowDeleteModel(new RuntimeException(response.getMessage()));
                                        }
                                        // Success carries the deleted id with loading false; the
                                        // loading model emitted first carries the same id.
                                        return new FlowDeleteModel(false, id, null);
                                    }
                                }).startWith(new FlowDeleteModel(true, id, null))
                                .onErrorReturn(new RxFunction<Throwable, FlowModel>() {
                                    @Override
                                    public FlowModel call(Throwable throwable) {
                                        // The error constructor stores id -1 rather than the
                                        // requested id.
                                        return new FlowDeleteModel(throwable);
                                    }
                                })
                                .subscribeOn(RxUtils.io());
                    }
                });

        Observable<FlowModel> loadmoreRequest = getView().loadingNextPage().filter(new RxPredicate<Boolean>() {
                    @Override
                    public boolean call(Boolean aBoolean) {
                        // Only a list state can allow paging. If the last rendered state is a
                        // delete or print result, next-page events are dropped until a list state
                        // is rendered again. For example, a load-more right after a successful
                        // delete is ignored.
                        FlowModel model = getModel();
                        if (model instanceof FlowListModel) {
                            FlowListModel flowListModel = (FlowListModel) model;
                            return !flowListModel.isLoading() && !flowListModel.isLastPage();
                        }
                        return false;
                    }
                })
                .flatMap(new RxFunction<Boolean, Observable<FlowModel>>() {
                    @Override
                    public Observable<FlowModel> call(final Boolean refresh) {
                        // Raised before the request is built, so after a refresh (currentPage 1)
                        // the first load-more asks for page 2 and the next for page 3.
                        currentPage = currentPage + 1;
                        Map<String, String> params = new ParamsBuilder()
                                .put("page", currentPage)
                                .build();
                        params.putAll(getView().getFilterParams());
                        return Zennelia.getInstance().order().flowList(params)
                                .map(new RxFunction<FinancialFlowListResponse, FlowModel>() {
                                    @Override
                                    public FlowModel call(FinancialFlowListResponse response) {
                                        if (!response.isSuccess()) {
                                            return new FlowListModel(new RuntimeException(response.getMessage()));
                                        }
                                        // Carries only the rows of this page rather than pageData,
                                        // with pageIndex read from currentPage when the response
                                        // arrives, for example 2.
                                        return new FlowListModel(currentPage, false, response.isLast(),
                                                response.getPaymentList(), response.getTotalQuantity(),
                                                response.getTotalPrice(), null);
                                    }
                                })
                                .startWith(new FlowListModel(currentPage, true, true,
                                        null, 1, null, null))
                                .onErrorReturn(new RxFunction<Throwable, FlowModel>() {
                                    @Override
                                    public FlowModel call(Throwable throwable) {
                                        return new FlowListModel(throwable);
                                    }
                                })
                                .subscribeOn(RxUtils.io());
                    }
                });

        Observable<FlowModel> printRequest = getView().printList()
                .filter(new RxPredicate<Tuple2<String, Integer>>() {
                            @Override
                            public boolean call(Tuple2<String, Integer> tuple2) {
                                return !getModel().isLoading();
                            }
                        }
                ).flatMap(new RxFunction<Tuple2<String, Integer>, Observable<FlowModel>>() {
                    @Override
                    public Observable<FlowModel> call(final Tuple2<String, Integer> tuple) {
                        // Print sends no page number, only the filter params plus the optional
                        // fields below.
                        Map<String, String> params = new ParamsBuilder().build();
                        params.putAll(getView().getFilterParams());
                        // A count of 0 leaves print_times out. tuple._2 is unboxed here, so it
                        // must not be null.
                        if (tuple._2 != 0) {
                            params.put("print_times", tuple._2.toString());
                        }
                        // sn is sent only when given. It is echoed in the success, failure and
                        // error models, but not in the loading model emitted first.
                        if (tuple._1 != null) {
                            params.put("sn", tuple._1);
                        }
                        return Zennelia.getInstance().order().printFlowList(params)
                                .map(new RxFunction<PrintResponse, FlowModel>() {
                                    @Override
                                    public FlowModel call(PrintResponse response) {
                                        if (!response.isSuccess()) {
                                            // A server failure keeps sn and wraps the server
                                            // message in a RuntimeException.
                                            return new FlowPrintModel(false, tuple._1, null, new RuntimeException(response.getMessage()));
                                        }
                                        return new FlowPrintModel(false, tuple._1, response.getResult(), null);
                                    }
                                })
                                .startWith(new FlowPrintModel(true, null, null, null))
                                .onErrorReturn(new RxFunction<Throwable, FlowModel>() {
                                    @Override
                                    public FlowModel call(Throwable throwable) {
                                        return new FlowPrintModel(false, tuple._1, null, throwable);
                                    }
                                })
                                .subscribeOn(RxUtils.io());
                    }
                });
        // Merging yields one stream of states, so render always receives the latest one. observeOn
        // moves both the model write and rendering to the main thread.
        Observable.merge(listRequest, loadmoreRequest, printRequest, deleteRequest)
                .observeOn(RxUtils.mainThread())
                .subscribe(new OnCommonCallback<FlowModel>(getView()) {


                    @Override
                    public void onResponse(@Nullable FlowModel response) {
                        // Stored before render so the filters above judge the next event by the
                        // state now on screen.
                        model = response;
                        FlowPresenter.this.getView().render(model);
                    }
                });

    }

    /**
     * Lazily supplies a default when nothing has been rendered yet, so the filters never see null.
     */
    private FlowModel getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    /**
     * The default is not loading and is marked as the last page, so load-more is refused until a
     * refresh returns a page whose isLast is false.
     */
    private FlowModel createModel() {
        return new FlowListModel(1, false, true, new ArrayList<FinancialFlow>(0), 0, BigDecimal.ZERO, null);
    }

    /**
     * Listens on the app-wide bus and calls onFilterChange only for FlowFilterChangeEvent,
     * ignoring every other event type.
     */
    public void subEvent() {
        RxBus.getDefault().toObservable().subscribe(new OnCommonCallback<Object>(getView()) {
            @Override
            public void onResponse(@Nullable Object response) {
                if (response instanceof FlowFilterChangeEvent) {
                    FlowPresenter.this.getView().onFilterChange();
                }
            }
        });
    }

    /**
     * Sends the batch delete outside the merged stream, so it is not blocked by a loading state
     * and does not change model. On success it calls onBatchDeleteSuccess; on failure it shows the
     * server message as a short toast.
     */
    void batchOrderDelete(ParamsBuilder builder) {
        Zennelia.getInstance().payment().batchFlowDelete(builder.build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        if (response.isSuccess())
                            FlowPresenter.this.getView().onBatchDeleteSuccess();
                        else
                            ToastUtils.showShort(App.getContext(), response.getMessage());
                    }
                });
    }
}
