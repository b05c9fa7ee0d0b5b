/*
 * Turns the finance flow detail screen's user events into server calls and shows each outcome as a
 * stream of FlowDetailModel states. binding subscribes to four view streams: first load, delete,
 * set tag and set remark. Each event becomes a request whose inner stream emits a loading model
 * first, then a success or failure model, and never ends with an error. The four streams are
 * merged into one subscription that passes every model to the view's render. The last successfully
 * loaded FinancialFlow is kept in a field, so the tag and remark paths can edit it and emit it
 * again.
 */
package net.zennelia.admin.module.finance.flow;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.finance.contract.FlowDetailContract;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.admin.util.rxUtil.functions.RxPredicate;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.FinancialFlowResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

/**
 * Every path reaches the view through getView(), which comes from BasePresenter, both to read
 * action streams and to deliver results.
 */
public class FlowDetailPresenter extends BasePresenter<FlowDetailContract.FlowDetailView> {

    /**
     * Created lazily by getModel and read by the isLoading filters in binding.
     */
    private FlowDetailContract.FlowDetailModel model;

    /**
     * Set only by a successful detail load. The tag and remark branches change this same instance
     * and emit it, so the object the view already holds changes as well.
     */
    private FinancialFlow financialFlow;

    /**
     * Starts with not loading, no flow and no error, which lets the first events through the
     * isLoading filters.
     */
    private FlowDetailContract.FlowDetailModel createModel() {
        return new FlowDetailContract.FlowDetailModel(false, null, null);
    }

    /**
     * Creates the model on the first call and returns that cached instance on every later call.
     */
    public FlowDetailContract.FlowDetailModel getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    /**
     * Subscribes to the view's action streams as soon as it runs, so a view must be attached
     * before this is called.
     */
    public void binding() {
        final Observable<FlowDetailContract.FlowDetailModel> loadDetail = getView().loadingFirstData()
                .filter(new RxPredicate<String>() {
                    @Override
                    public boolean call(String s) {
                        // An event passes only while getModel() reports not loading. An event that
                        // is dropped sends no request.
                        return !getModel().isLoading();
                    }
                }).flatMap(new RxFunction<String, Observable<FlowDetailContract.FlowDetailModel>>() {
                    @Override
                    public Observable<FlowDetailContract.FlowDetailModel> call(String id) {
                        // The id is the emitted string as it stands. For example, an event "42"
                        // sends id=42 to flowDetail.
                        Map<String, String> params = new ParamsBuilder()
                                .put("id", id)
                                .build();
                        // Emits the loading model (true, null, null) through startWith before
                        // anything from the request, then one model for each response. Because
                        // this is a flatMap, several loads can be in flight at once and their
                        // models interleave.
                        return Zennelia.getInstance().order()
                                .flowDetail(params)
                                .map(new RxFunction<FinancialFlowResponse, FlowDetailContract.FlowDetailModel>() {
                                    @Override
                                    public FlowDetailContract.FlowDetailModel call(FinancialFlowResponse response) {
                                        // A response whose isSuccess is false becomes an error
                                        // model carrying the server message, not a stream error,
                                        // so the view still receives it through render.
                                        if (!response.isSuccess()) {
                                            return new FlowDetailContract.FlowDetailModel(false, null, new RuntimeException(response.getMessage()));
                                        } else {
                                            // Stored before the model is emitted, so a later tag
                                            // or remark success can update this same object.
                                            financialFlow = response.getInfo();
                                            return new FlowDetailContract.FlowDetailModel(false, response.getInfo(), null);
                                        }
                                    }
                                })
                                .startWith(new FlowDetailContract.FlowDetailModel(true, null, null))
                                .onErrorReturn(new RxFunction<Throwable, FlowDetailContract.FlowDetailModel>() {
                                    // onErrorReturn sits after startWith, so an exception from the
                                    // request or the map ends only this inner stream, with an
                                    // error model. Otherwise onError would pass through flatMap
                                    // and merge and end the whole subscription, and later actions
                                    // would stop working.
                                    @Override
                                    public FlowDetailContract.FlowDetailModel call(Throwable throwable) {
                                        return new FlowDetailContract.FlowDetailModel(false, null, throwable);
                                    }
                                });
                    }
                });


        // Has the same shape as the load chain, but this chain also applies applySchedulers
        // itself, between startWith and onErrorReturn.
        final Observable<FlowDetailContract.FlowDetailModel> deleteAction = getView().deleteAction()
                .filter(new RxPredicate<String>() {
                    @Override
                    public boolean call(String s) {
                        // Uses the same isLoading gate as the other actions.
                        return !getModel().isLoading();
                    }
                })
                .flatMap(new RxFunction<String, Observable<FlowDetailContract.FlowDetailModel>>() {
                    @Override
                    public Observable<FlowDetailContract.FlowDetailModel> call(String id) {
                        Map<String, String> params = new ParamsBuilder()
                                .put("id", id)
                                .build();
                        // The delete request carries only the id from the event.
                        return Zennelia.getInstance().order().delPaymentRecord(params)
                                .map(new RxFunction<Response, FlowDetailContract.FlowDetailModel>() {
                                    @Override
                                    public FlowDetailContract.FlowDetailModel call(Response response) {
                                        // A failure becomes an error model with the server
                                        // message. A success becomes the single-argument model
                                        // built with true, whose meaning is defined in
                                        // FlowDetailContract.
                                        if (!response.isSuccess()) {
                                            return new FlowDetailContract.FlowDetailModel(false, null, new RuntimeException(response.getMessage()));
                                        } else
                                            return new FlowDetailContract.FlowDetailModel(true);
                                    }
                                })
                                .startWith(new FlowDetailContract.FlowDetailModel(true, null, null))
                                .compose(RxUtils.<FlowDetailContract.FlowDetailModel>applySchedulers())
                                .onErrorReturn(new RxFunction<Throwable, FlowDetailContract.FlowDetailModel>() {
                                    @Override
                                    public FlowDetailContract.FlowDetailModel call(Throwable throwable) {
                                        // A thrown error becomes a not-loading error model, so the
                                        // merged stream keeps running after a failed delete.
                                        return new FlowDetailContract.FlowDetailModel(false, null, throwable);
                                    }
                                });
                    }
                });


        // merge subscribes to all four streams together and forwards models in the order they
        // arrive, so the models of a delete can interleave with those of a load.
        Observable.merge(
                loadDetail,
                getView().setTagAction()
                        .filter(new RxPredicate<Tuple2<String, String>>() {
                            @Override
                            public boolean call(Tuple2<String, String> tup2) {
                                // Uses the same isLoading gate, applied to the tag events.
                                return !getModel().isLoading();
                            }
                        })
                        .flatMap(new RxFunction<Tuple2<String, String>, Observable<FlowDetailContract.FlowDetailModel>>() {
                            @Override
                            public Observable<FlowDetailContract.FlowDetailModel> call(final Tuple2<String, String> tup) {
                                // tup._1 is the flow id and tup._2 the new tag. For example,
                                // ("42", "vip") sends id=42 and tag=vip.
                                Map<String, String> params = new ParamsBuilder()
                                        .put("id", tup._1)
                                        .put("tag", tup._2)
                                        .build();
                                return Zennelia.getInstance().order()
                                        .flowSetTag(params)
                                        .map(new RxFunction<Response, FlowDetailContract.FlowDetailModel>() {
                                            @Override
                                            public FlowDetailContract.FlowDetailModel call(Response response) {
                                                if (!response.isSuccess()) {
                                                    return new FlowDetailContract.FlowDetailModel(false, null, new RuntimeException(response.getMessage()));
                                                } else {
                                                    // Depends on financialFlow having been set by an
                                                    // earlier successful load. The tag is written
                                                    // locally only after the server reports success, so
                                                    // a failed call leaves the local copy unchanged.
                                                    FinancialFlow flow = financialFlow;
                                                    flow.setTag(tup._2);
                                                    return new FlowDetailContract.FlowDetailModel(false, flow, null);
                                                }

                                            }
                                        })
                                        .startWith(new FlowDetailContract.FlowDetailModel(true, null, null))
                                        .compose(RxUtils.<FlowDetailContract.FlowDetailModel>applySchedulers())
                                        .onErrorReturn(new RxFunction<Throwable, FlowDetailContract.FlowDetailModel>() {
                                            @Override
                                            public FlowDetailContract.FlowDetailModel call(Throwable throwable) {
                                                // Turns an exception into an error model, so the
                                                // merged stream survives a failed tag update.
                                                return new FlowDetailContract.FlowDetailModel(false, null, throwable);
                                            }
                                        });
                            }
                        }),
                getView().setRemarkAction()
                        .filter(new RxPredicate<Tuple2<String, String>>() {
                            @Override
                            public boolean call(Tuple2<String, String> tup) {
                                // Uses the same isLoading gate, applied to the remark events.
                                return !getModel().isLoading();
                            }
                        })
                        .flatMap(new RxFunction<Tuple2<String, String>, Observable<FlowDetailContract.FlowDetailModel>>() {
                            @Override
                            public Observable<FlowDetailContract.FlowDetailModel> apply(final Tuple2<String, String> tup) throws Exception {
                                // tup._1 is the flow id and tup._2 the remark text. For example,
                                // ("42", "late") sends id=42 and remark=late.
                                Map<String, String> params = new ParamsBuilder()
                                        .put("id", tup._1)
                                        .put("remark", tup._2)
                                        .build();
                                return Zennelia.getInstance().order()
                                        .flowSetTag(params)
                                        .map(new RxFunction<Response, FlowDetailContract.FlowDetailModel>() {
                                            @Override
                                            public FlowDetailContract.FlowDetailModel apply(Response response) throws Exception {
                                                if (!response.isSuccess()) {
                                                    return new FlowDetailContract.FlowDetailModel(false, null, new RuntimeException(response.getMessage()));
                                                } else {
                                                    // Follows the same pattern as the tag branch: the
                                                    // remark is written onto the shared financialFlow
                                                    // only on success, and that same instance is
                                                    // emitted.
                                                    FinancialFlow flow = financialFlow;
                                                    flow.setRemark(tup._2);
                                                    return new FlowDetailContract.FlowDetailModel(false, flow, null);
                                                }
                                            }
                                        })
                                        .startWith(new FlowDetailContract.FlowDetailModel(true, null, null))
                                        .compose(RxUtils.<FlowDetailContract.FlowDetailModel>applySchedulers())
                                        .onErrorReturn(new RxFunction<Throwable, FlowDetailContract.FlowDetailModel>() {
                                            @Override
                                            public FlowDetailContract.FlowDetailModel apply(Throwable throwable) throws Exception {
                                                // An exception ends this request with an error model
                                                // rather than ending the merged subscription.
                                                return new FlowDetailContract.FlowDetailModel(false, null, throwable);
                                            }
                                        });
                            }
                        }),

                deleteAction
        )
                .compose(RxUtils.<FlowDetailContract.FlowDetailModel>applySchedulers())
                .subscribe(new OnCommonCallback<FlowDetailContract.FlowDetailModel>(getView()) {
                    @Override
                    public void onResponse(@Nullable FlowDetailContract.FlowDetailModel flowDetailModel) {
                        // Every model from the four paths reaches render, whether loading, success
                        // or error.
                        getView().render(flowDetailModel);
                    }
                });
    }


    /**
     * Sends id and htime to updatePaymentTime as a separate request, outside the merged stream and
     * its isLoading filters.
     */
    public void hTime(long id, String htime_time) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", id);
        builder.put("htime", htime_time);
        // This call is built and subscribed on each call to hTime. Nothing is kept in the
        // presenter's fields.
        Zennelia.getInstance().order().updatePaymentTime(builder.build()).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // The Response is not read here. The view is told about success each time
                        // onResponse fires.
                        getView().updatePaymentSuccess();
                    }
                });
    }
}
