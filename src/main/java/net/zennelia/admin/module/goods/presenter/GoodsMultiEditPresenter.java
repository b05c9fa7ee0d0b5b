package net.zennelia.admin.module.goods.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/** Sets the chosen attributes on every goods the filter matches (the many-goods edit screen). */
public class GoodsMultiEditPresenter extends BasePresenter<GoodsMultiEditPresenter.GoodsMultiEditView> {

    /** params: "filter" (the goods list's filter), "quantity" (goods selected) and "attribute" (JSON of what to set). */
    public void goodsBatchSetAttr(Map<String, String> params) {
        Zennelia.getInstance().goods().batchSetAttr(params)
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().goodsBatchSetAttrResult(response);
                    }
                });
    }

    public interface GoodsMultiEditView extends IView {
        void goodsBatchSetAttrResult(Response result);
    }
}
