/*
 * Screen that lists order tags from its presenter in a ListView. Tapping the toolbar's right icon
 * asks the presenter to set the tag plugin, and the presenter reports back through
 * pluginSetTagPluginResult, which closes the screen. The bound fields and mPresenter must be ready
 * before afterOnCreate runs.
 */
package net.zennelia.admin.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.setting.adapter.OrderTagAdapter;
import net.zennelia.admin.module.setting.presenter.OrderTagSettingPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class OrderTagSettingActivity extends MvpBaseActivity<OrderTagSettingPresenter> implements OrderTagSettingPresenter.OrderTagSettingView {
    @BindView(R.id.list)
    ListView list;

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because it uses mDKToolbar, list and mPresenter, which must
        // already be set by then.
        afterOnCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        // The adapter gets the presenter's tag data once, when the screen is created.
        list.setAdapter(new OrderTagAdapter(mPresenter.getOrderTagDate()));
    }

    public void onRightClick() {
        // The screen stays open until the presenter calls pluginSetTagPluginResult.
        mPresenter.pluginSetTagPlugin();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_tag_setting;
    }


    @Override
    public void pluginSetTagPluginResult(Response result) {
        // The response is not inspected, so the screen closes whatever the result holds.
        finish();
    }
}
