/*
 * Creates customers in bulk from a list of address-book entries. onCreate builds a blank
 * CustomerInfoBean for the chosen client group, posts it as a sticky EVENT_CUSTOMER_INFO event and
 * shows a single CusEditBaseInfoFragment in a non-swipeable pager. Saving starts from the
 * toolbar's right icon or from an EVENT_CONFIRM_ADDRESS_BOOK_IMPORT event, and it hands that bean,
 * the group id and the imported list to the presenter's customerBatchAdd. When the presenter calls
 * batchAddResult, the activity returns RESULT_OK and closes.
 */
package net.zennelia.admin.module.customer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import gm.android.admin.R;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.adapter.CustomerEditPageAdapter;
import net.zennelia.admin.module.customer.presenter.CustomerImportPresenter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.ScrollableViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AddressBookBean;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.admin.util.rxBus.Event;

public class CustomerImportActivity extends MvpBaseActivity<CustomerImportPresenter> implements CustomerImportPresenter.CustomerImportView {
    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(net.zennelia.admin.R.id.tabs)
    CustomTabView tabs;
    @BindView(net.zennelia.admin.R.id.viewpager)
    ScrollableViewPager mViewPager;

    /**
     * Set true in onCreate before initViews, so setupToolBar keeps the save icon enabled.
     */
    private boolean actionCreate;
    private CusEditBaseInfoFragment cusEditBaseInfoFragment;
    private int ignorePhone;
    private boolean isSanke;
    private CustomerInfoBean info;
    /**
     * Group from the "customer.shop.id" extra, -1 when the extra is absent. The same value goes
     * into the bean and into the batch call.
     */
    private long clientGroupId;
    /**
     * Entries passed in the "list" extra. They go to the presenter unchanged and may be null if
     * the extra is missing.
     */
    private ArrayList<AddressBookBean> initList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        clientGroupId = getIntent().getLongExtra("customer.shop.id", -1);
        initList = getIntent().getParcelableArrayListExtra("list");
        info = new CustomerInfoBean();
        actionCreate = true;
        // Defaults for a new customer: vip and type 1, empty name and phone.
        info.setVip(1);
        info.setType(1);
        info.setName("");
        info.setPhone("");
        info.setClient_group_id(clientGroupId);
        // Posted as sticky before setupViewPager creates the fragment, so a subscriber that
        // registers afterwards can still receive the bean.
        RxBus.getDefault().postSticky(new BaseEventSticky<CustomerInfoBean>(Event.EVENT_CUSTOMER_INFO, info));
        initViews();
    }

    private void initViews() {
        setupToolBar();
        setupViewPager();
        setupTabs();
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        cusEditBaseInfoFragment = (CusEditBaseInfoFragment) CusEditBaseInfoFragment.newInstance();
        fragments.add(cusEditBaseInfoFragment);
        CustomerEditPageAdapter customerEditPageAdapter = new CustomerEditPageAdapter(getSupportFragmentManager(), fragments, null);
        mViewPager.setAdapter(customerEditPageAdapter);
        mViewPager.setCurrentItem(0);
        // With one page, the limit of 2 keeps it loaded, and setNoScroll blocks swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(true);
    }

    private void setupTabs() {
        // Hidden because the pager holds only the base-info page.
        tabs.setVisibility(View.GONE);
    }


    public void onBackClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation slides the screen down. Every close path here goes through finish,
        // including back.
        overridePendingTransition(0, net.zennelia.admin.R.anim.slide_out_down);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onSaveClick() {
        // Repeated taps in quick succession are dropped, so the batch is not submitted twice.
        if (AndroidUtil.isFastDoubleClick()) return;
        createCustomer();
    }

    private void createCustomer() {
        mPresenter.customerBatchAdd(info, clientGroupId,initList);
    }


    private void setupToolBar() {
        mDKToolbar.setTitle(getIntent().getStringExtra("shop_name"));
        if (!actionCreate) {
            mDKToolbar.setRightIconEnable(false);
        }
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    public boolean getActionCreate() {
        return actionCreate;
    }

    public boolean getIsSanke() {
        return isSanke;
    }


    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_customer_edit;
    }

    @Override
    public void batchAddResult() {
          // RESULT_OK tells the address-book screen that started this one to close too.
          setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onReceiveEvent(int eventCode, @NonNull BaseEvent event) {
        super.onReceiveEvent(eventCode, event);
        // The confirm event goes through the same guarded save as the toolbar icon.
        if (eventCode == Event.EVENT_CONFIRM_ADDRESS_BOOK_IMPORT) {
            onSaveClick();
        }
    }
}
