/*
 * Screen that lists print templates per shop. onCreate asks the presenter to sync, and the
 * presenter answers through dataSyncResult. That callback joins the shops from DataManager with
 * the response's JSON object and hands both to a TemplateSettingAdapter in the RecyclerView.
 */
package net.zennelia.admin.module.setting;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.adapter.TemplateSettingAdapter;
import net.zennelia.admin.module.setting.presenter.TemplateSettingPresenter;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.TemplateInfoResponse;

public class TemplateSettingActivity extends MvpBaseActivity<TemplateSettingPresenter> implements TemplateSettingPresenter.TemplateSettingView {
	/**
	 * The toolbar id comes from gm.android.admin.R, while the list id comes from
	 * net.zennelia.admin.R.
	 */
	@BindView(gm.android.admin.R.id.dk_toolbar)
	DKToolbar            mDKToolbar;
	@BindView(R.id.list)
	RecyclerView         list;
	private List<Shop>   shops;
	private JsonObject   data;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initToolBar();
		dataSync();
	}
	
	private void dataSync() {
		mPresenter.dataSync();
	}
	
	/**
	 * When the response JSON has a key "99", a pseudo-shop with id 99 and the real-time printer
	 * label is appended, so the adapter shows a row for that key as well.
	 */
	@Override public void dataSyncResult(TemplateInfoResponse response) {
		shops = DataManager.getInstance().getShops();
		data = response.getList();
		if (data.get("99") != null) {
			shops.add(new Shop(99L, getString(R.string.Option_realTimePrinter)));
		}
		list.setAdapter(new TemplateSettingAdapter(shops, data));
		list.addItemDecoration(new LineDivider(this, LinearLayout.VERTICAL));
	}
	
	private void initToolBar() {
	
	}
	
	@Override public int getLayoutId() {
		return R.layout.activity_template_setting;
	}
}
