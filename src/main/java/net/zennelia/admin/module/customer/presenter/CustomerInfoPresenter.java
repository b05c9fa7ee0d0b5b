/*
 * Backs a customer info screen. It handles a pull-to-refresh dashboard load, ticket printing,
 * avatar updates, and fetching, adding and deleting attachments. The attachment methods carry a
 * Flutter MethodChannel.Result through to the view, so the view can answer the pending Dart call.
 * Fetch and add target object_type "2" with the customer id as object_id, while delete uses only
 * the attachment id.
 */
package net.zennelia.admin.module.customer.presenter;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class CustomerInfoPresenter extends BasePresenter<CustomerInfoPresenter.CustomerInfoView> {

    /**
     * Always sends print type 9. print_times is sent only when num is non-zero, and sn only when
     * it is non-null.
     */
    public void print(String sn, final String id, int num) {
        ParamsBuilder builder = new ParamsBuilder()
                .put("id", id)
                .put("type", 9);
        if (0 != num) {
            builder.put("print_times", num);
        }
        if (sn != null) {
            builder.put("sn", sn);
        }
        Map<String, String> params = builder.build();

        Zennelia.getInstance().order().print(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        // sn and id are echoed back so the view can match the result to its
                        // request.
                        getView().onPrintSuccess(sn, id, response.getResult());
                    }
                });
    }

    /**
     * Uses the pull-refresh callback, which is why CustomerInfoView extends IPullRefreshView.
     */
    public void onRefresh(long id) {
        Map<String, String> params = new ParamsBuilder()
                .put("id", id)
                .build();

        Zennelia.getInstance().customer()
                .getDashborad(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<CustomerInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerInfoResponse response) {
                        getView().customerGetDashborad(response);
                    }
                });
    }

    /**
     * Reuses the customer edit endpoint with just avatar, id and address_id. A null customerId
     * would be sent as the text "null".
     */
    public void updateCustomerPhoto(Long customerId, String addressId, String avatar) {
        Map<String, String> customerInfo = new ParamsBuilder()
                .put("avatar", avatar)
                .put("id", String.valueOf(customerId))
                .put("address_id", addressId)
                .build();

        Zennelia.getInstance().customer()
                .edit(customerInfo)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    // The outcome is ignored; no view method is called after an avatar update.
                    @Override
                    public void onResponse(@Nullable Response response) {

                    }
                });
    }

    /**
     * result is handed back untouched together with the response, so the view can reply to
     * Flutter.
     */
    public void getAttachment(final String id, final MethodChannel.Result result) {
        Zennelia.getInstance().attachment()
                .getAttachment(
                        new ParamsBuilder()
                                .put("object_id", id)
                                .put("object_type", "2")
                                .build()
                )
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<AttachmentResponse>(getView()) {
                    @Override
                    public void onResponse(AttachmentResponse response) {
                        getView().getAttachMentSuccess(response, result);
                    }
                });
    }

    /**
     * The image names are turned into one JSON text by GsonUtils. For example, the names a.jpg and
     * b.jpg become ["a.jpg","b.jpg"]. buildObject returns a raw Map that is passed to
     * addAttachment.
     */
    public void addAttachmentForPic(final String id, List<String> picIds, final MethodChannel.Result result) {
        Map jsonStr = new ParamsBuilder()
                .put("object_id", id)
                .put("type", "image")
                .put("image_names", GsonUtils.getInstance().beanToJson(picIds))
                .put("access_type", "1")
                .put("object_type", "2")
                .buildObject();

        addAttachment(jsonStr, result);
    }

    /**
     * Shared send step for attachment additions; it only signals success to the view.
     */
    private void addAttachment(Map jsonStr, final MethodChannel.Result result) {
        Zennelia.getInstance().attachment()
                .addAttachment(jsonStr)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().addAttachMentSuccess(result);
                    }
                });
    }

    public void delAttachMent(final String id, final MethodChannel.Result result) {
        Zennelia.getInstance().attachment()
                .delAttachment(
                        new ParamsBuilder()
                                .put("id", id)
                                .build()
                )
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // err == 0 passes back the deleted id. Any other code passes an empty
                        // string, which the view must treat as a failure.
                        if (response.err == 0) {
                            getView().delAttachMentSuccess(id, result);
                        } else {
                            getView().delAttachMentSuccess("", result);
                        }
                    }
                });
    }

    /**
     * Every attachment callback takes the Flutter result, so the view is the one that completes
     * the channel call.
     */
    public interface CustomerInfoView extends IPullRefreshView {
        void onPrintSuccess(String sn, String id, PrintResponse.Result result);

        void customerGetDashborad(CustomerInfoResponse response);

        void getAttachMentSuccess(AttachmentResponse attachmentBeans, MethodChannel.Result result);

        void addAttachMentSuccess(MethodChannel.Result result);

        void delAttachMentSuccess(String id, MethodChannel.Result result);
    }
}
