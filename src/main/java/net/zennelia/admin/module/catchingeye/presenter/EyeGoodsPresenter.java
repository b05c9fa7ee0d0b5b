/*
 * Wraps two goods() requests for the found-goods list: a paged load whose rows go to the view, and
 * a delete by id.
 */
package net.zennelia.admin.module.catchingeye.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.catchingeye.EyeGoodsFragment;
import net.zennelia.admin.module.more.view.EyeGoodsView;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.EyeGoodsResponse;
import net.zennelia.lib.core.bean.Response;

public class EyeGoodsPresenter extends BasePresenter<EyeGoodsView> {

    /** One page of the found goods; a shelf type other than EYE_ALL filters on it. */
    public void loadGoods(int type, final int page, int pageSize) {
        // For EYE_ALL, "type" is left out, so that request carries no type filter.
        ParamsBuilder builder = new ParamsBuilder().put("page", page).put("page_size", pageSize);
        if (type != EyeGoodsFragment.EYE_ALL) {
            builder.put("type", type);
        }
        Zennelia.getInstance().goods().get1688Goods(builder.build()).compose(RxUtils.<EyeGoodsResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<EyeGoodsResponse>(getView()) {
                    @Override
                    public void onResponse(EyeGoodsResponse response) {
                        // page == 1 lets the view tell the first page from later ones; page is
                        // captured by the callback, hence final.
                        getView().loadGoodSuccess(response.getList(), page == 1);
                    }
                });
    }

    public void delete(long id) {
        Zennelia.getInstance().goods().del1688Goods(new ParamsBuilder().put("id", id).build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    // Success does nothing here. Failures get only OnSimpleRequestCallback's own
                    // handling, and the view is not called either way.
                    @Override
                    public void onResponse(Response response) {
                    }
                });
    }
}
