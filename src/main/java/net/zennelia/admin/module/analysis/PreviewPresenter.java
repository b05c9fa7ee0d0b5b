/*
 * Fetches pages of goods for a preview screen and hands them to its view. reload() restarts at
 * page 1 and loadMore() asks for the page after the last one received; both go through load().
 * load() builds the request parameters and subscribes on the schedulers from RxUtils. It then
 * reports the list, whether it is the last page and whether it is page 1 to the view. The
 * inProgress flag is set at the start of every load() call and cleared in the request's onFinish.
 */
package net.zennelia.admin.module.analysis;

import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Goods;
import net.zennelia.lib.core.bean.NotShippedGoodsResponse;

import org.jetbrains.annotations.Nullable;

public class PreviewPresenter extends BasePresenter<PreviewPresenter.PreviewView> {

    /**
     * Page last received; reload() sets it to 1 before the request, and onResponse overwrites it
     * with the page that arrived.
     */
    private int current;
    private boolean inProgress;

    void reload(long shop_id, String sday, String eday, String action) {
        current = 1;
        load(current, shop_id, sday, eday, action);
    }

    /**
     * A shop_id of -1 and a null date leave those parameters out, and sday and eday are only sent
     * as a pair; for example load(2, 7, null, "x", a) sends page=2 and shop_id=7 only.
     */
    private void load(final int page, long shop_id, String sday, String eday, String action) {
        inProgress = true;
        ParamsBuilder builder = new ParamsBuilder().put("page", page);
        if (shop_id != -1) {
            builder.put("shop_id", shop_id);
        }
        if (sday != null && eday != null) {
            builder.put("sday", sday);
            builder.put("eday", eday);
        }
        // A null action becomes the empty string so the switch does not throw; only
        // "shipping.manage" issues a request.
        switch (action == null ? "" : action) {
            case "shipping.manage":
                Zennelia.getInstance().analysis().notShippedGoods(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<NotShippedGoodsResponse>(getView()) {
                    @Override
                    public void onResponse(@Nullable NotShippedGoodsResponse response) {
                        // current becomes the page that arrived, so firstPage is true only for
                        // page 1.
                        current = page;
                        getView().onSuccess(response.getList(), response.isLast(), current == 1);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The flag is cleared only here, after the superclass onFinish has run.
                        inProgress = false;
                    }
                });
                break;
        }
    }

    /**
     * Loads the page after current, which advances once that page arrives; after reload() (page
     * 1), two calls request pages 2 and 3.
     */
    void loadMore(long shop_id, String sday, String eday, String action) {
        load(current + 1, shop_id, sday, eday, action);
    }

    /**
     * True from the start of load() until the request's onFinish runs.
     */
    boolean inProgress() {
        return inProgress;
    }

    interface PreviewView extends IView {
        void onSuccess(List<Goods> data, boolean isLast, boolean firstPage);
    }
}
