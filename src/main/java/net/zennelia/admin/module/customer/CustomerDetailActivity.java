/*
 * Shows one customer's details as a sectioned, divided list. onCreate reads customer_id and, when
 * it is present, asks CustomerDetailPresenter to load that customer. The presenter calls back
 * customerGet with the response. customerGet gets the section beans from the presenter and
 * installs the layout manager, divider and adapter on the RecyclerView. A missing id leads to a
 * toast and an error report, and no load.
 */
package net.zennelia.admin.module.customer;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import gm.android.admin.R;

import java.util.List;

import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.adapter.CustomerDetailSectionAdapter;
import net.zennelia.admin.module.customer.adapter.CustomerDetailSectionBean;
import net.zennelia.admin.module.customer.presenter.CustomerDetailPresenter;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.lib.core.bean.CustomerInfoResponse;

public class CustomerDetailActivity extends MvpBaseActivity<CustomerDetailPresenter> implements
        CustomerDetailPresenter.CustomerDetailView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private long customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerId = getIntent().getLongExtra("customer_id", -1);
        // -1 is the default for an absent extra. The activity then stays open with an empty list
        // and never calls the presenter.
        if (customerId == -1) {
            toast(getString(net.zennelia.admin.R.string.Login_Admin_giveUp));
            CrashReportUtil.recErrorMsg(new RuntimeException("wtf"));
        } else {
            initViews();
            loadData();
        }
    }

    private void loadData() {
        mPresenter.loadData(customerId);
    }

    private void initViews() {
        setupToolBar();
    }

    private void setupToolBar() {
    }

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_customer_detail;
    }

    @Override
    public void customerGet(CustomerInfoResponse customer) {
        // The section beans are built by the presenter from the response, so this method only
        // renders what it is given.
        List<CustomerDetailSectionBean> list = mPresenter.getAdapterList(customer);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new LineDivider(mContext, 1));
        mRecyclerView.setAdapter(new CustomerDetailSectionAdapter(mContext, list));
    }
}
