/*
 * Saves size groups on the server and, when the answer arrives, pushes the same groups into
 * DataManager before telling the view. params is what is sent and sizeGroups is what is synced
 * locally; the code does not check that the two agree.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * Saves the size groups; once saved, they are the ones DataManager holds.
 */
public class SizeEditPresenter extends BasePresenter<SizeEditPresenter.SizeEditView> {

    public void goodsSaveSizes(Map<String, String> params, final List<List<String>> sizeGroups) {
        Zennelia.getInstance().goods().saveSizes(params).compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // The local copy is updated before the view hears of the save, so a view
                        // that reads DataManager inside goodsSaveSizes already sees the new
                        // groups.
                        DataManager.getInstance().onSizeSync(sizeGroups);
                        getView().goodsSaveSizes(response);
                    }
                });
    }

    public interface SizeEditView extends IView {
        void goodsSaveSizes(Response r);
    }
}
