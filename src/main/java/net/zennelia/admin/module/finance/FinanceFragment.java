/*
 * Hosts the finance section as two swipeable pages, an order list and a flow list, and routes
 * toolbar, menu and batch-delete actions to whichever sub-fragment is shown. onPageSelected keeps
 * currentItem and currentFragment on the visible page, and every menu or delete action reads them.
 * Batch mode runs in order: the batch menu item calls changeEditMode(true), the delete button
 * launches DeleteCheckActivity, onActivityResult passes the restore choice to the sub-fragment,
 * and a batch-delete-success event or the cancel button ends edit mode. A sticky startup event
 * locks goods managers to the first page.
 */
package net.zennelia.admin.module.finance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennelia.multilanguage.utils.MenuStringSetHelper;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.finance.contract.FinanceContract;
import net.zennelia.admin.module.finance.flow.FlowFragment;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.widget.DialogByListUtils;
import net.zennelia.admin.widget.DialogListItemListenerImp;
import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

public class FinanceFragment extends MvpBaseFragment<FinancePresenter> implements ViewPager.OnPageChangeListener, FinanceContract.FinanceView {
    @BindView(R.id.toolbar)
    DKToolbar toolbar;
    @BindView(R.id.sliding_tab)
    TabLayout slidingTab;
    @BindView(R.id.pages)
    NoScrollViewPager pages;
    @BindView(R.id.multi_edit_layout)
    LinearLayout editLayout;
    @BindView(R.id.btn_del)
    Button deleteButton;
    private FinancePageAdapter adapter;
    /**
     * Index of the visible page; 0 is OrderFragment and 1 is FlowFragment, matching the order
     * initView adds them.
     */
    private int currentItem = 0;
    /**
     * Tracks the element of baseFinanceSubFragmentList at currentItem; onPageSelected updates both
     * together.
     */
    private BaseFinanceSubFragment currentFragment;
    private List<BaseFinanceSubFragment> baseFinanceSubFragmentList = new ArrayList<>(2);
    /**
     * Value passed to batchDeleteClick after the delete check succeeds: the foreign dialog's first
     * option sets 1, the second sets 0; it starts at 1 and otherwise keeps its last value.
     */
    private int restore = 1;
    public static FinanceFragment newInstance() {
        Bundle args = new Bundle();
        FinanceFragment fragment = new FinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receiveEvent();
        initView();
    }

    protected void initView() {
        toolbar.setLeftIconResource(R.mipmap.ic_menu);
        toolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showDrawerMenu();
            }
        });
        toolbar.setRightIconResource(R.mipmap.ic_more);
        toolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreOptions();
            }
        });

        // Clearing before adding keeps the list at exactly two pages if the view is created again.
        baseFinanceSubFragmentList.clear();
        baseFinanceSubFragmentList.add(new OrderFragment());
        baseFinanceSubFragmentList.add(new FlowFragment());
        currentFragment = baseFinanceSubFragmentList.get(0);
        //页面
        adapter = new FinancePageAdapter(getChildFragmentManager(), baseFinanceSubFragmentList);
        pages.setAdapter(adapter);
        // With two pages, an offscreen limit of 1 keeps both sub-fragments alive so switching tabs
        // does not rebuild them.
        pages.setOffscreenPageLimit(1);
        slidingTab.setupWithViewPager(pages);
        pages.addOnPageChangeListener(this);
        // Paging starts enabled; changeEditMode and configByGoodsManager turn the same switch off.
        pages.setScanScroll(true);
    }

    private void moreOptions() {
        PopupMenu menu = new PopupMenu(getContext(), toolbar.getMIvRight());
        menu.inflate(R.menu.test_menu);
        Menu dkMenu = menu.getMenu();

        Boolean isEfolix = DataManager.getInstance().getEnvironment().isEfolix();
        // With print removed when isEfolix holds the menu has three items, so the label list drops
        // Order_print to keep labels lined up with items.
        if(isEfolix){
            menu.getMenu().removeItem(R.id.action_print);
            MenuStringSetHelper.setString(dkMenu, R.string.Search, R.string.Finance_batch, R.string.order_supplierDeclaration);
        }else{
            MenuStringSetHelper.setString(dkMenu, R.string.Search, R.string.Order_print, R.string.Finance_batch, R.string.order_supplierDeclaration);
        }
        // The supplier declaration is the last item in both layouts, shown and enabled only when
        // checkOption allows.
        MenuItem supplierDeclare = dkMenu.getItem(dkMenu.size() - 1);
        supplierDeclare.setVisible(checkOption());
        supplierDeclare.setEnabled(checkOption());

        // Batch is index 2 normally (Search, Print, Batch, Supplier) but index 1 once Print is
        // removed (Search, Batch, Supplier).
        int batchIndex = !isEfolix?2:1;
        MenuItem batch = dkMenu.getItem(batchIndex);
        boolean showBatch = currentFragment.isShowBatch();
        batch.setVisible(showBatch);
        batch.setEnabled(showBatch);

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each action goes to the sub-fragment at currentItem; batch first switches this
                // fragment into edit mode so the toolbar gives way to the edit bar.
                switch (item.getItemId()) {
                    case R.id.action_print:
                        baseFinanceSubFragmentList.get(currentItem).print();
                        return true;
                    case R.id.action_search:
                        baseFinanceSubFragmentList.get(currentItem).search();
                        return true;
                    case R.id.action_batch:
                        changeEditMode(true);
                        baseFinanceSubFragmentList.get(currentItem).batch();
                        return true;
                    case R.id.action_supplier:
                        baseFinanceSubFragmentList.get(currentItem).declaration();
                        return true;
                    default:
                        return false;
                }
            }
        });
        menu.show();
    }

    /**
     * Edit mode hides the toolbar, shows the edit bar, stops page swiping so the selection stays
     * on one page, and passes the inverse flag to MainActivity.
     */
    private void changeEditMode(boolean canEdit) {
        pages.setScanScroll(!canEdit);
        toolbar.setVisibility(canEdit ? View.GONE : View.VISIBLE);
        editLayout.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        ((MainActivity) getActivity()).setOnCancelClick(!canEdit);
    }

    @OnClick(R.id.btn_del)
    @SuppressLint("StringFormatMatches")
    public void onDeleteClick() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        // With nothing selected there is nothing to confirm, so no screen opens.
        if (currentFragment.getMultiEditNum() == 0) return;
        Intent intent = new Intent(getActivity(), DeleteCheckActivity.class);
        intent.putExtra("BATCH", true);
        // The selected count goes as text in the "title" extra and the sub-fragment's delete mark
        // as the intent action, so one check screen serves both pages.
        intent.putExtra("title", String.valueOf(currentFragment.getMultiEditNum()));
        intent.setAction(currentFragment.getDeleteMark());

        // Foreign builds first show a three-option dialog; the first two options store 1 or 0 in
        // restore and then start the check screen.
        if (AppTypeUtils.isForeign()) {
            List<String> operateItem = new ArrayList<>();
            // This local label shadows the restore field, which is why the dialog writes
            // FinanceFragment.this.restore.
            String restore = getString(R.string.Ordet_returnBack);
            String noRestore = getString(R.string.Ordet_notReturnBack);
            String cancel = getString(R.string.Option_pay_cancel);
            operateItem.add(restore);
            operateItem.add(noRestore);
            operateItem.add(cancel);
            // getMCDeleteTip is a format string filled with the selection count; with 3 selected
            // its placeholder becomes 3.
            String content = String.format(currentFragment.getMCDeleteTip(), currentFragment.getMultiEditNum());
            DialogByListUtils.showDialogByList(mContext, getString(R.string.Client_clientAleart), content, operateItem, new DialogListItemListenerImp() {
                @Override
                public void onClickListItem(int position, @NotNull String name, AlertDialog dialog) {
                    switch (position) {
                        case 0:
                            FinanceFragment.this.restore = 1;
                            startActivityForResult(intent, Request.DELETE_MULTI_FINANCE);
                            break;
                        case 1:
                            FinanceFragment.this.restore = 0;
                            startActivityForResult(intent, Request.DELETE_MULTI_FINANCE);
                            break;
                        // The third option, or any other position, only closes the dialog without
                        // starting the check.
                        default:
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                    }
                }
            });
        } else {
            // Other builds go straight to the check screen and leave restore at its current value.
            startActivityForResult(intent, Request.DELETE_MULTI_FINANCE);
        }
    }

    @OnClick(gm.android.admin.R.id.btn_cancel)
    @SuppressLint("StringFormatMatches")
    public void onCancelClick() {
        // Both this fragment and the current sub-fragment leave edit mode, undoing the batch menu
        // action.
        changeEditMode(false);
        baseFinanceSubFragmentList.get(currentItem).changeEditMode(false);
    }

    private boolean checkOption() {
        // The declaration option applies only to the order page; it also needs plugin 210 enabled,
        // an admin environment and non-null last query params from OrderFragment, after which
        // MainHelper decides.
        if (currentItem == 0) {
            boolean pluginEnable = DataManager.getInstance().isPluginEnable(210);
            OrderFragment fragment = (OrderFragment) baseFinanceSubFragmentList.get(0);
            boolean isAdmin = DataManager.getInstance().getEnvironment().isAdmin();
            Map<String, String> lastParams = fragment.getLastParams();
            if (pluginEnable && isAdmin && lastParams != null) {
                return MainHelper.showDeclaration();
            }
        }
        return false;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        currentItem = i;
        // Keep currentFragment in step with the index, then let MainActivity refresh its finance
        // menu for the new page.
        currentFragment = baseFinanceSubFragmentList.get(currentItem);
        ((MainActivity) getActivity()).syncFinanceMenu();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected boolean usePresent() {
        return false;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // Goes through the pager so onPageSelected updates currentItem and currentFragment.
        pages.setCurrentItem(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed multi-delete check triggers the delete, passing the stored restore
        // value to the visible sub-fragment.
        if (resultCode == Activity.RESULT_OK && requestCode == Request.DELETE_MULTI_FINANCE) {
            currentFragment.batchDeleteClick(restore);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finance;
    }

    @Override
    protected void onReceiveEvent(int action, @NonNull BaseEvent<Object> event) {
        super.onReceiveEvent(action, event);
        // After a successful batch delete both levels leave edit mode, as the cancel button does.
        if (Event.EVENT_BATCH_DELETE_SUCCESS == action) {
            changeEditMode(false);
            baseFinanceSubFragmentList.get(currentItem).changeEditMode(false);
        }
    }

    @Override
    protected void onReceiveStickyEvent(int action, @androidx.annotation.NonNull BaseEventSticky<Object> event) {
        super.onReceiveStickyEvent(action, event);
        // The goods-manager check waits for the sticky startup-success event before reading the
        // environment.
        if(action == Event.EVENT_STARTUP_SUCCESS){
            configByGoodsManager();
        }
    }

    /**
     * 仓管只显示第一页，不可切换成交流水页面
     */
    private void configByGoodsManager() {
        boolean isGoodsManager = DataManager.getInstance().getEnvironment().isGoodsManager();
        if(isGoodsManager){
            // Jump to page 0, lock paging and hide the tabs so the second page cannot be reached.
            pages.setCurrentItem(0);
            pages.setScanScroll(false);
            slidingTab.setVisibility(View.GONE);
        }

    }
}
