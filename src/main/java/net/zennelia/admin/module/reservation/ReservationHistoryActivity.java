/*
 * Lists a customer's reservation history and sends the current filter params to the presenter with
 * client_id, page and a client_type. The client_type is 1 for action "pre.sell.history", 2 for
 * "pre.buy.history", and is left out for any other action. Presenter results come back through
 * refreshResult and loadMoreResult, which hand them to the base-class list methods. Tapping a row
 * or searching posts the built params as a sticky RxBus event before starting the next screen, so
 * that screen can still read them after it subscribes.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.reservation.presenter.ReservationPresenter;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.ReservationInfo;
import net.zennelia.admin.util.rxBus.Event;

/**
 * **单据预约总查询**
 * <p>
 * 包含：pre.sell.history–**客户预约历史即预售统计**》
 * pre.buy.history–**供应商预约历史即预购统计**
 */
//客户预约历史即预售统计
//供应商预约历史即预购统计
public class ReservationHistoryActivity extends BaseReservationActivity<ReservationPresenter> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void itemClick(ReservationInfo info) {
        // The sku id picks the target screen: "0" opens the goods detail screen, and any other
        // value, e.g. "123", opens the statistics screen with sku_id "123" passed as an intent
        // extra.
        ParamsBuilder paramsBuilds = getParamsBuilds();
        paramsBuilds.put("client_id", customerId);
        paramsBuilds.put("goods_id", info.getGoodsId());
        Intent intent;
        if (info.getSkuId().equals("0")) {
            intent = new Intent(this, ReservationHistoryGoodsDetailActivity.class);
        } else {
            intent = new Intent(this, ReservationHistoryGoodsStatisticsActivity.class);
            intent.putExtra("sku_id", info.getSkuId());
        }
        // client_id, goods_id and client_type travel only in the sticky event, not as intent
        // extras; the time format, title and action go on the intent.
        if ("pre.sell.history".equals(action)) {
            paramsBuilds.put("client_type", 1);
        } else if ("pre.buy.history".equals(action)) {
            paramsBuilds.put("client_type", 2);
        }
        intent.putExtra("timeFormat", getTimeFormat());
        intent.putExtra("title", info.getItemRef());
        intent.setAction(action);
        // Posted before startActivity because a sticky event is kept for later subscribers, so the
        // new screen receives these params once it starts.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_RESERVATION_FILTER_PARAMS, paramsBuilds.build()));
        startActivity(intent);
    }

    @Override
    protected void refresh() {
        // Skips the request when no presenter is attached.
        if (mPresenter != null) {
            ParamsBuilder paramsBuilds = getParamsBuilds();
            if ("pre.sell.history".equals(action)) {
                paramsBuilds.put("client_type", 1);
            } else if ("pre.buy.history".equals(action)) {
                paramsBuilds.put("client_type", 2);
            }
            // The page number comes from the refresh container's pager index, so paging state
            // stays with the list container.
            mPresenter.refresh(paramsBuilds.put("client_id", customerId)
                    .put("page", mRefreshContainer.getRefreshConfig().getPagerIndex())
                    .build());
        }
    }

    @Override
    public void refreshResult(ReservationGoodsResponse reservationBean) {
        refresh(reservationBean);
    }

    @Override
    protected void loadMore() {
        ParamsBuilder paramsBuilds = getParamsBuilds();
        if ("pre.sell.history".equals(action)) {
            paramsBuilds.put("client_type", 1);
        } else if ("pre.buy.history".equals(action)) {
            paramsBuilds.put("client_type", 2);
        }
        // Builds the same params as refresh, but for the next page.
        mPresenter.loadMore(paramsBuilds.put("client_id", customerId)
                .put("page", mRefreshContainer.getRefreshConfig().getPagerIndex())
                .build());
    }

    @Override
    public void loadMoreResult(ReservationGoodsResponse reservationBean) {
        loadMoreList(reservationBean);
    }

    @Override
    protected void search() {
        ParamsBuilder paramsBuilds = getParamsBuilds();
        paramsBuilds.put("client_id", customerId);
        // type "all" widens the search beyond the current filter.
        paramsBuilds.put("type", "all");
        Intent intent = new Intent(this, SearchActivity.class);
        intent.setAction(action);
        if ("pre.sell.history".equals(action)) {
            paramsBuilds.put("client_type", 1);
        } else if ("pre.buy.history".equals(action)) {
            paramsBuilds.put("client_type", 2);
        }
        intent.putExtra("customer_id", customerId);
        // The search screen gets two param sets: the current params as JSON in the intent, and the
        // built params with client_id, type and client_type through the sticky event.
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getCurrentParams()));
        intent.putExtra("search_filter_title", getShowTitle());
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_RESERVATION_FILTER_PARAMS, paramsBuilds.build()));
        startActivity(intent);
    }
}
