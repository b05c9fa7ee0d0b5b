/*
 * Shows a list of EyeHistory records in a vertical RecyclerView and, as EyeHistoryView, receives
 * that list from its EyeHistoryPresenter. The adapter is built empty when the view is created, and
 * loadHistorySuccess later swaps in the loaded records.
 */
package net.zennelia.admin.module.catchingeye;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gm.android.admin.R;

import java.util.List;

import net.zennelia.admin.App;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.module.catchingeye.adapter.EyeHistoryAdapter;
import net.zennelia.admin.module.catchingeye.presenter.EyeHistoryPresenter;
import net.zennelia.admin.module.catchingeye.view.EyeHistoryView;
import com.solriro.zennelia.common.utils.ToastUtils;
import net.zennelia.admin.widget.DividerItemDecoration;
import net.zennelia.lib.core.bean.EyeHistory;

public class EyeHistoryFragment extends MvpBaseFragment<EyeHistoryPresenter> implements EyeHistoryView {

	private EyeHistoryAdapter adapter;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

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
		// The toast appears only when isLazyLoaded() reports true; otherwise becoming visible adds
		// nothing here.
		if (isLazyLoaded()){
			ToastUtils.showShort(App.getContext(), getString(net.zennelia.admin.R.string.Option_1688cantUse));
		}
	}

	private void initRecyclerView() {
		// The adapter starts with null data, so no rows show until loadHistorySuccess runs. That
		// callback needs onViewCreated to have run first, or adapter is still null.
		adapter = new EyeHistoryAdapter(getContext(), null);
		// Draws a divider of thickness 1 in the line colour between the vertically stacked rows.
		recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(mContext, net.zennelia.admin.R.color.line)));
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void loadHistorySuccess(List<EyeHistory> eyeList) {
		adapter.setData(eyeList);
		// Forces every row to rebind after the data swap.
		adapter.notifyDataSetChanged();
	}
}
