/*
 * Loads, creates and edits a customer through the customer API and forwards each result to the
 * view. Before sending, create and edit both rewrite an empty debt_limit to "-1". Create also
 * drops an empty pre_debt. After a successful create, the code posts RxBus event 152 only when the
 * type is "2", and always posts event 205. The caller's parameter map is changed in place.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CustomerCreateResponse;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class CustomerEditPresenter extends BasePresenter<CustomerEditPresenter.CustomerEditView> {

    /**
     * Same request as the detail screen, but the result goes to customerGetResult.
     */
    public void loadData(long customerId) {
        Map<String, String> params = new ParamsBuilder()
                .put("id", customerId)
                .build();

        Zennelia.getInstance().customer()
                .get(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CustomerInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerInfoResponse response) {
                        getView().customerGetResult(response);
                    }
                });
    }

    /**
     * params is modified directly, so the caller must pass a mutable map. It is final because the
     * callback reads "type" from it after the request completes.
     */
    public void customerCreate(final Map<String, String> params) {
        // TextUtils.isEmpty is true for both a missing key and "", so either case sends "-1".
        if (TextUtils.isEmpty(params.get("debt_limit"))) {
            params.put("debt_limit", "-1");
        }
        if (TextUtils.isEmpty(params.get("pre_debt"))) {
            // An empty pre_debt is dropped entirely rather than sent as an empty value.
            params.remove("pre_debt");
        }
        Zennelia.getInstance().customer()
                .create(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<CustomerCreateResponse>(getView()) {
                    @Override
                    public void onResponse(@Nullable CustomerCreateResponse response) {
                        // The view is notified before the events are posted. The response is
                        // marked nullable and is passed on unchecked.
                        getView().customerCreateResult(response);
                        // TextUtils.equals does not fail on a missing "type" entry; the event is
                        // simply not posted.
                        if (TextUtils.equals(params.get("type"), "2")) {
                            RxBus.getDefault().post(new BaseEvent<>(152));
                        }
                        RxBus.getDefault().post(new BaseEvent<>(205));
                    }
                });
    }

    public void customerEdit(Map<String, String> customerInfo) {
        // Unlike create, edit calls showProgress(false) itself before sending the request.
        getView().showProgress(false);
        // Only debt_limit is normalised here. An empty pre_debt is sent as it is.
        if (TextUtils.isEmpty(customerInfo.get("debt_limit"))) {
            customerInfo.put("debt_limit", "-1");
        }
        Zennelia.getInstance().customer()
                .edit(customerInfo)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        getView().customerEditResult(response);
                    }
                });
    }

    public interface CustomerEditView extends IView {
        void customerGetResult(CustomerInfoResponse response);

        void customerCreateResult(CustomerCreateResponse response);

        void customerEditResult(Response response);
    }
}
