package net.zennelia.admin.module.account.presenter;

import com.google.gson.JsonObject;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CouponCheckResponse;

/**
 * Validates a coupon code for the order the coupon screen was given: the order's fields and the
 * typed code go to the server, and the checked coupon (its code and discount) goes back to the view.
 */
public class CouponPresenter extends BasePresenter<CouponPresenter.CouponView> {

    public void onValidateClick(JsonObject data, String couponCode) {
        ParamsBuilder builder = new ParamsBuilder()
                .append(data)
                .put("account_key", DataManager.getInstance().getAccountKey())
                .put("coupon_code", couponCode);
        Zennelia.getInstance().user().checkCoupon(builder.build())
                .compose(RxUtils.<CouponCheckResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<CouponCheckResponse>(getView()) {
                    @Override
                    public void onResponse(CouponCheckResponse response) {
                        getView().userCheckCouponResult(response.getCoupon());
                    }
                });
    }

    public interface CouponView extends IView {
        void userCheckCouponResult(JsonObject data);
    }
}
