/*
 * Loads the customer list page by page through the customer service and reports results to the
 * attached CustomerView; it also handles single deletes and batch attribute changes. All four list
 * methods share one page counter. search() and filter() reset the counter to 1 and load the first
 * page. searchMore() and more() request the page after the counter and move the counter only when
 * that page arrives. Because both pairs write the same counter, the next page follows whichever
 * method ran last. Every request runs through RxUtils.applySchedulers(), and its callback is bound
 * to getView().
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BatchAttributeResponse;
import net.zennelia.lib.core.bean.Customer;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;

public class CustomerPresenter extends BasePresenter<CustomerPresenter.CustomerView> {
    /**
     * Number of the last page that loaded. It is 0 until search() or filter() runs, so calling a
     * "more" method first requests page 1.
     */
    private int page;

    public void search(Map<String, String> map) {
        page = 1;
        // The page number goes in first and the caller's map is merged over it, so a "page" key in
        // map replaces the counter value.
        Map<String, String> first_sporter = new ParamsBuilder().put("page", page).build();
        first_sporter.putAll(map);
        Zennelia.getInstance().customer().search(first_sporter).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<CustomerListResponse>(getView()) {
            @Override
            public void onResponse(CustomerListResponse response) {
                // Only this first-page path passes the list count, the auth-confirm count and the
                // summary. onMore receives only the list and the last-page flag.
                getView().onLoad(response.getList(), response.isLast(), response.getListNum(), response.getAuthConfirmNum(), response.getSummary());
            }
        });
    }

    /**
     * Requests the page after the counter and advances the counter once that page has loaded;
     * after search() set page 1, this asks for page 2.
     */
    public void searchMore(Map<String, String> map) {
        final int next = page + 1;
        Map<String, String> first_sporter = new ParamsBuilder().put("page", next).build();
        first_sporter.putAll(map);
        Zennelia.getInstance().customer().search(first_sporter).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<CustomerListResponse>(getView()) {
            @Override
            public void onResponse(CustomerListResponse response) {
                // Assigning here, not before the request, means a failed page-2 request leaves
                // page at 1, so a retry asks for page 2 again.
                page = next;
                getView().onMore(response.getList(), response.isLast());
            }
        });
    }

    public void filter(Map<String, String> map) {
        page = 1;
        Map<String, String> params = new ParamsBuilder().put("page", page).build();
        params.putAll(map);
        Zennelia.getInstance().customer().filter(params).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<CustomerListResponse>(getView()) {
            @Override
            public void onResponse(CustomerListResponse response) {
                // The purchase and premium totals are stored before onLoad runs, so the view sees
                // the new totals while handling onLoad. search() does not update them.
                DataManager.getInstance().setCustomerTotalNum(response.getPurchase_num(), response.getPremium_num());
                getView().onLoad(response.getList(), response.isLast(), response.getListNum(), response.getAuthConfirmNum(), response.getSummary());
                // The whole first-page response is cached after the view is notified. Pages from
                // more() are not added to this cache.
                DataManager.getInstance().setCustomerListResponse(response);
            }
        });
    }

    /**
     * Next page after filter(). For example, once filter() has set page to 1, this sends page 2
     * and sets the counter to 2 when the response arrives.
     */
    public void more(Map<String, String> map) {
        final int next = page + 1;
        Map<String, String> params = new ParamsBuilder().put("page", next).build();
        params.putAll(map);
        Zennelia.getInstance().customer().filter(params).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<CustomerListResponse>(getView()) {
            @Override
            public void onResponse(CustomerListResponse response) {
                page = next;
                getView().onMore(response.getList(), response.isLast());
            }
        });
    }

    public void delete(CustomerInfoBean cus) {
        // cus and its id must be non-null, because longValue() is called on the id before the
        // request is built.
        Zennelia.getInstance().customer().delete(new ParamsBuilder().put("cid", cus.getId().longValue()).build()).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().deleteCustomerSuccess();
                // Comparing the type as text matches 2 whether getType() returns a number or a
                // string. Only that type posts a BaseEvent with code 152 on the default RxBus, and
                // it does so after the view has been told.
                if (TextUtils.equals(String.valueOf(cus.getType()), "2")) {
                    RxBus.getDefault().post(new BaseEvent<>(152));
                }
            }
        });
    }

    /**
     * 批量设置标签
     */
    public void customerBatchSetAttr(Map<String, String> attrparam) {
        Zennelia.getInstance()
                .customer()
                .batchSetAttr(attrparam)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<BatchAttributeResponse>(getView(), true) {
                    @Override
                    public void onResponse(BatchAttributeResponse response) {
                        getView().batchSetAttrResult(response);
                    }

                    @Override
                    public void onFailed(int code, @NotNull String msg) {
                        // The null check sends failures that have no parsed response to the
                        // default handling. Only code 3625 goes to batchDelErr with the server's
                        // list of customers that cannot be removed; every other code also falls
                        // through to super.onFailed.
                        if (getResponse() != null && getResponse().getCode() == 3625) {//批量删除时有不可删除客户
                            getView().batchDelErr(getResponse().getCannot_del_supplier());
                        } else {
                            super.onFailed(code, msg);
                        }
                    }
                });
    }

    /**
     * Callbacks this presenter drives. onRefresh and onFilterChange are not called from this
     * class.
     */
    public interface CustomerView extends IPullRefreshView {
        void onRefresh();

        void onFilterChange();

        /**
         * b is the last-page flag taken from response.isLast().
         */
        void onLoad(List<CustomerInfoBean> list, boolean b, int listNum, int authConfirmNum, CustomerListResponse.Summary summary);

        void onMore(List<CustomerInfoBean> list, boolean b);

        void batchSetAttrResult(Response response);

        void deleteCustomerSuccess();

        void batchDelErr(List<Customer> customers);
    }
}
