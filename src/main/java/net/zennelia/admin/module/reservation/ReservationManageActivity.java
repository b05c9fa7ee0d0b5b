/*
 * Lists reservation goods and turns the current action into a client_type parameter:
 * "pre.sell.manage" gives 1, "pre.buy.manage" gives 2, and any other action adds none. Refresh and
 * paging send the base filter params plus client_type to the presenter. The presenter's results
 * come back through refreshResult and loadMoreResult into the base list handling. Tapping an item
 * or opening search posts a sticky event with code 119 holding params, then starts the next screen
 * with the same action.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;

import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.reservation.presenter.ReservationPresenter;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

/**
 * 预购预售商品管理
 */
public class ReservationManageActivity extends BaseReservationActivity<ReservationPresenter> {
    @Override
    public void itemClick(ReservationInfo reservationInfo) {
        // A fresh builder, not the filter params, so the detail screen receives only goods_id and,
        // for the two known actions, client_type.
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("goods_id",reservationInfo.getGoodsId());
        if ("pre.sell.manage".equals(action)) {
            paramsBuilder.put("client_type", 1);
        } else if ("pre.buy.manage".equals(action)) {
            paramsBuilder.put("client_type", 2);
        }

        Intent intent = new Intent(this, ReservationGoodsDetailActivity.class);
        // Posted as sticky before startActivity so the event is still held when the new screen
        // subscribes to it.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(119,paramsBuilder.build()));
        intent.setAction(action);
        startActivity(intent);
    }

    @Override
    protected void refresh() {
        // Starts from the base filter params; for example, action "pre.buy.manage" adds
        // client_type 2 on top of them.
        ParamsBuilder paramsBuilder = getParamsBuilds();
        if ("pre.sell.manage".equals(action)) {
            paramsBuilder.put("client_type", 1);
        } else if ("pre.buy.manage".equals(action)) {
            paramsBuilder.put("client_type", 2);
        }
        mPresenter.refresh(paramsBuilder.build());
    }

    @Override
    protected void loadMore() {
        ParamsBuilder paramsBuilder = getParamsBuilds();
        if ("pre.sell.manage".equals(action)) {
            paramsBuilder.put("client_type", 1);
        } else if ("pre.buy.manage".equals(action)) {
            paramsBuilder.put("client_type", 2);
        }
        mPresenter.loadMore(paramsBuilder.build());
    }

    @Override
    protected void search() {
        // Only client_type goes into the sticky event; the current filters travel separately as a
        // JSON extra, together with the customer id and the display title.
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        Intent intentSearch = new Intent(this, SearchActivity.class);
        intentSearch.setAction(action);
        if ("pre.sell.manage".equals(action)) {
            paramsBuilder.put("client_type", 1);
        } else if ("pre.buy.manage".equals(action)) {
            paramsBuilder.put("client_type", 2);
        }
        intentSearch.putExtra("customer_id", customerId);
        intentSearch.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getCurrentParams()));
        intentSearch.putExtra("search_filter_title", getShowTitle());
        RxBus.getDefault().postSticky(new BaseEventSticky<>(119,paramsBuilder.build()));
        startActivity(intentSearch);
    }

    @Override
    public void refreshResult(ReservationGoodsResponse goodsInfo) {
        refresh(goodsInfo);
    }

    @Override
    public void loadMoreResult(ReservationGoodsResponse goodsInfo) {
        loadMoreList(goodsInfo);
    }
}
