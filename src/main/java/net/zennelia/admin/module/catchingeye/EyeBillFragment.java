/*
 * Shows a divided list of bill entries on the third tab of the capture screen. Each visible pass
 * after lazy loading only shows a short notice. Rows appear only when the presenter hands a list
 * to loadHistorySuccess.
 */
package net.zennelia.admin.module.catchingeye;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gm.android.admin.R;

import java.util.List;

import net.zennelia.admin.App;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.module.catchingeye.adapter.EyeBillAdapter;
import net.zennelia.admin.module.catchingeye.presenter.EyeHistoryPresenter;
import net.zennelia.admin.module.catchingeye.view.EyeHistoryView;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.lib.core.bean.EyeHistory;

public class EyeBillFragment extends MvpBaseFragment<EyeHistoryPresenter> implements EyeHistoryView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private EyeBillAdapter adapter;

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.fragment_eye_history;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The notice appears on every visible pass for which isLazyLoaded() is true; this method
        // loads nothing.
        if (isLazyLoaded()) {
            ToastUtils.showShort(App.getContext(), net.zennelia.admin.R.string.Option_1688cantUse);
        }
    }

    /**
     * Runs from onViewCreated, after the base class has bound recyclerView, because it uses that
     * view directly.
     */
    private void initRecyclerView() {
        // The adapter starts with null data, so the list stays empty until loadHistorySuccess
        // supplies one.
        adapter = new EyeBillAdapter(getContext(), null);
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, net.zennelia.admin.R.color.line)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadHistorySuccess(List<EyeHistory> list) {
        // The whole list is replaced and every row redrawn, so each call shows exactly the list
        // passed in.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }
}
