/*
 * Fetches, prints and shares a client's bill for a date range through the analysis service and
 * reports to a DebtDetailView. All three requests build their parameters the same way: client_id,
 * sday defaulting to 1970-01-01 when empty, and eday only when given. print() also adds sn when it
 * is non-empty. share() turns a successful response into a WXShare page with a title, URL and
 * description. The WXShare instance exists only between attach() and detach(), so share results
 * are usable only while a view is attached.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.wxapi.WXShare;
import net.zennelia.lib.core.bean.DebtDetailResponse;
import net.zennelia.lib.core.bean.DebtDetailShareResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class DebtDetailPresenter extends BasePresenter<DebtDetailPresenter.DebtDetailView> {

    /**
     * Created in attach(), released and set to null in detach(). prepareShare() depends on it.
     */
    private WXShare wxShare;

    public void refresh(long id, String sday, String eday) {

        ParamsBuilder builder = new ParamsBuilder();
        builder.put("client_id", id);
        if (!TextUtils.isEmpty(sday)) {
            builder.put("sday", sday);
        } else {
            // With no start date the range still sends a lower bound, which covers everything from
            // 1970 on. An empty eday is simply left out.
            builder.put("sday", "1970-01-01");
        }
        if (!TextUtils.isEmpty(eday)) {
            builder.put("eday", eday);
        }

        Zennelia.getInstance().analysis().clientBill(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<DebtDetailResponse>(getView()) {
            @Override
            public void onResponse(@Nullable DebtDetailResponse response) {
                // The response may be null, as annotated, and it is passed on unchecked, so
                // loaded() has to accept null.
                getView().loaded(response);
            }
        });
    }

    public void print(long id, String sday, String eday, String sn) {
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                // A delivered body is checked again. On success the view shows the localized text
                // looked up through ConstantKeyManager; otherwise it shows the server's msg.
                if (response.isSuccess()) {
                    getView().showMessage(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_print_printSuccess));
                } else {
                    getView().showMessage(response.msg);
                }
            }
        };

        ParamsBuilder builder = new ParamsBuilder();
        if (!TextUtils.isEmpty(sn)) {
            builder.put("sn", sn);
        }
        builder.put("client_id", id);
        if (!TextUtils.isEmpty(sday)) {
            builder.put("sday", sday);
        } else {
            builder.put("sday", "1970-01-01");
        }
        if (!TextUtils.isEmpty(eday)) {
            builder.put("eday", eday);
        }
        Zennelia.getInstance().analysis().clientBillPrint(builder.build()).compose(RxUtils.applySchedulers()).subscribe(callback);
    }

    public void share(long id, String sday, String eday) {
        OnProgressRequestCallback<DebtDetailShareResponse> callback = new OnProgressRequestCallback<DebtDetailShareResponse>(getView()) {
            @Override
            public void onResponse(DebtDetailShareResponse response) {
                if (response.isSuccess()) {
                    // Only successful responses reach WXShare; failures just show the server
                    // message.
                    prepareShare(response);
                } else {
                    getView().showMessage(response.msg);
                }
            }
        };

        ParamsBuilder builder = new ParamsBuilder();
        builder.put("client_id", id);
        if (!TextUtils.isEmpty(sday)) {
            builder.put("sday", sday);
        } else {
            builder.put("sday", "1970-01-01");
        }
        if (!TextUtils.isEmpty(eday)) {
            builder.put("eday", eday);
        }
        Zennelia.getInstance().analysis().clientBillShare(builder.build()).compose(RxUtils.applySchedulers()).subscribe(callback);
    }

    @Override
    public void attach(DebtDetailView view) {
        super.attach(view);
        // A new WXShare is made on every attach, so one is never reused across views.
        wxShare = new WXShare();
    }

    @Override
    public void detach() {
        // detach() must follow attach(), because wxShare is null before attach and is nulled again
        // here. It is released before the base class drops the view.
        wxShare.detach();
        wxShare = null;
        super.detach();
    }

    private void prepareShare(DebtDetailShareResponse response) {
        WXShare.Builder sharebuilder = new WXShare.Builder();
        sharebuilder.setWebPageUrl(response.getUrl());
        sharebuilder.setTitle(response.getTitle());
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the content lines with newlines and adds no trailing one: ["a","b"] becomes
        // "a\nb", and an empty array gives an empty description.
        for (int i = 0; i < response.getContent().length; i++) {
            if (i != 0) {
                stringBuilder.append("\n");
            }
            stringBuilder.append(response.getContent()[i]);
        }
        sharebuilder.setDescription(stringBuilder.toString());
        wxShare.build(sharebuilder);
    }

    public interface DebtDetailView extends IView,IPullRefreshView{
        void loaded(DebtDetailResponse response);
        void showMessage(String msg);
    }
}
