/*
 * Turns the selected address-book contacts into one batch of new customers and sends them in a
 * single batchAdd call as the JSON array "client_list". Every entry gets the contact's phone and
 * name, the shared group id and the template's type. Non-supplier templates also copy category,
 * VIP, staff, debt limit and extend type, but only when those fields are set. On success the
 * view's batchAddResult is called.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AddressBookBean;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.Response;

public class CustomerImportPresenter extends BasePresenter<CustomerImportPresenter.CustomerImportView> {

    /**
     * Contacts that are not selected are skipped. If none are selected, an empty array is still
     * sent.
     */
    public void customerBatchAdd(CustomerInfoBean customerInfo, long groupId, ArrayList<AddressBookBean> contacts) {
        JsonArray contactArray = new JsonArray();
        for (AddressBookBean contact : contacts) {
            if (contact.getSelectedItem()) {
                JsonObject jsonItem = new JsonObject();
                jsonItem.addProperty("phone", contact.getPhone());
                jsonItem.addProperty("name", contact.getName());
                // The group id is sent as a string, while the category and staff ids are sent as
                // numbers.
                jsonItem.addProperty("client_group_id", String.valueOf(groupId));
                jsonItem.addProperty("type", customerInfo.getType());

                // Supplier templates send only phone, name, group and type.
                if (!customerInfo.isSupplier()) {
                    // A value of 0 means unset, so the key is left out. The same applies to the
                    // later id checks. vip is left out when null, and debt_limit when null or "".
                    if (customerInfo.getCat1_id() != 0) {
                        jsonItem.addProperty("cat1_id", customerInfo.getCat1_id());
                    }
                    if (customerInfo.getCat2_id() != 0) {
                        jsonItem.addProperty("cat2_id", customerInfo.getCat2_id());
                    }
                    if (customerInfo.getCat3_id() != 0) {
                        jsonItem.addProperty("cat3_id", customerInfo.getCat3_id());
                    }
                    if (customerInfo.getCat4_id() != 0) {
                        jsonItem.addProperty("cat4_id", customerInfo.getCat4_id());
                    }
                    if (customerInfo.getVip() != null) {
                        jsonItem.addProperty("vip", customerInfo.getVip());
                    }
                    if (customerInfo.getStaff_id() != 0) {
                        jsonItem.addProperty("staff_id", customerInfo.getStaff_id());
                    }
                    if (!TextUtils.isEmpty(customerInfo.getDebtLimit())) {
                        jsonItem.addProperty("debt_limit", customerInfo.getDebtLimit());
                    }
                    if(customerInfo.getExtend_type() != 0){
                        jsonItem.addProperty("extend_type", customerInfo.getExtend_type());
                    }
                }

                contactArray.add(jsonItem);
            }
        }
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // All entries are sent in one request, so they succeed or fail together as far as this
        // callback can tell.
        paramsBuilder.put("client_list", contactArray);
        Zennelia.getInstance().customer()
                .batchAdd(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        L.e("success");
                        // The view is told only that the batch finished; the response body is not
                        // read.
                        getView().batchAddResult();
                    }
                });
    }

    public interface CustomerImportView extends IView {
        void batchAddResult();
    }
}
