/*
 * Supplies the main screen's pager pages and swaps the goods page between five goods frameworks.
 * The constructor picks a framework from the stored goods tab, creates the other pages and lays
 * them out in the order of the given page list. setCurrentGoodsFramgent caches one fragment per
 * framework and puts the current one at position 0. It also arms a one-shot flag that lets the
 * next destroyItem call through; all other destroyItem requests are ignored. When more than one
 * Flutter page exists, setCurrentPosition destroys the Flutter pages not on screen and re-creates
 * the selected one, using the container last seen by instantiateItem.
 */
package net.zennelia.admin.module.main;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerFragment;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.FinanceFragment;
import net.zennelia.admin.module.flutter.activity.FlutterReportFragment;
import net.zennelia.admin.module.flutter.activity.MoreFragmentFresh;
import net.zennelia.admin.module.flutter.base.BaseFlutterFragment;
import net.zennelia.admin.module.flutter.widget.FlutterFragmentStatePagerAdapter;
import net.zennelia.admin.module.goods.GoodsFragment;
import net.zennelia.admin.module.reservation.ReceiveManageFragment;
import net.zennelia.admin.module.reservation.ReservationManageFragment;
import net.zennelia.admin.module.reservation.ShippingManageFragment;

class MainAdapter extends FlutterFragmentStatePagerAdapter {

    /**
     * Pages by position; index 0 must hold the goods page, because setCurrentGoodsFramgent
     * replaces that slot.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The goods page now in use; it points at one of the five cached framework fragments below.
     */
    private Fragment goodsListFragment;
    private GoodsFragment goodsFragment;
    private CustomerFragment customerFragment;
    private FlutterReportFragment flutterReportFragment;
    private FinanceFragment financeFragment;
    private MoreFragmentFresh flutterMoreFragment;
    private Fragment preBuyManagementFragment;
    private Fragment preSellManagementFragment;
    private Fragment receiveManageFragment;
    private Fragment shippingManageFragment;
    /**
     * Set by setCurrentGoodsFramgent and cleared by the first destroyItem call after it.
     */
    private boolean isManualChangeGoodsList;//触发切换商品tab的动作是手动触发 还是其他

    MainAdapter(FragmentManager fm, List<Function> pages) {
        super(fm);
        L.e("MainAdapters数据源刷新");

        //切换到不同类型的商品框架 预约、进销存
        String goodsTab = DataManager.getInstance().getGoodsTab();
        if (goodsTab.equals(
                SceneProtocol.PRODUCT_LIST_PRESALE.getBiKey())) {//1:预售,
            setCurrentGoodsFramgent(1);
        } else if (goodsTab.equals(SceneProtocol.PRODUCT_LIST_BOOKING.getBiKey())) {//0:预约 ,
            setCurrentGoodsFramgent(0);
        } else if (goodsTab.equals(
                SceneProtocol.PRODUCT_LIST_RECEIPT.getBiKey())) {//2:进货 ,
            setCurrentGoodsFramgent(2);
        } else if (goodsTab.equals(
                SceneProtocol.PRODUCT_LIST_DELIVERY.getBiKey())) {//3:出货
            setCurrentGoodsFramgent(3);
        } else {//4:商品管理 预约类型不存在时，默认进入商品管理
            setCurrentGoodsFramgent(4);
        }

        customerFragment = CustomerFragment.newInstance();
        flutterReportFragment = new FlutterReportFragment();
        financeFragment = FinanceFragment.newInstance();
        // 更多页面
        flutterMoreFragment = new MoreFragmentFresh();
        financeFragment = new FinanceFragment();
        fragmentList.clear();
        // Counts the REPORT and MORE pages; a count above 1 enables the destroy-and-recreate steps
        // in setCurrentPosition. Function values without a case are skipped, e.g. pages [GOODS,
        // REPORT, MORE] give three pages and a count of 2.
        flutterFlutterNum = 0;
        for (Function page : pages) {
            switch (page) {
                case GOODS:
                    fragmentList.add(goodsListFragment);
                    break;
                case CUSTOMER:
                    fragmentList.add(customerFragment);
                    break;
                case REPORT:
                    fragmentList.add(flutterReportFragment);
                    flutterFlutterNum++;
                    break;
                case FINANCE:
                    fragmentList.add(financeFragment);
                    break;
                case MORE:
                    flutterFlutterNum++;
                    fragmentList.add(flutterMoreFragment);
                    break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside the page list.
        return fragmentList.get(position);
    }

    /**
     * Returns whichever framework fragment setCurrentGoodsFramgent last selected, which is not
     * necessarily a GoodsFragment.
     */
    public Fragment getCurrentGoodsFragment() {
        return goodsListFragment;
    }

    public CustomerFragment getCustomerFragment() {
        return customerFragment;
    }


    public FinanceFragment getFinanceFragment() {
        return financeFragment;
    }

    public MoreFragmentFresh getFlutterMoreFragment() {
        return flutterMoreFragment;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Only FinanceFragment keeps its page across notifyDataSetChanged. Every other page
        // reports POSITION_NONE, so the pager drops and re-creates it; this is how a swapped goods
        // fragment at position 0 shows up.
        if (object instanceof FinanceFragment) {
            return POSITION_UNCHANGED; // 表示Fragment不需要改变
        }
        return POSITION_NONE; // 表示Fragment需要被销毁和重建
    }

    public void setCurrentGoodsFramgent(int goodsType) {

        // Arms the one-shot flag checked by destroyItem, so the page being replaced can actually
        // be destroyed.
        isManualChangeGoodsList = true;
        // Each framework fragment is built once and then reused, so switching back returns the
        // same instance. A goodsType outside 0–4 leaves goodsListFragment as it was.
        if (goodsType == 0) {
            if (preSellManagementFragment == null) {
                Bundle args = new Bundle();
                args.putString("action", "pre.buy.manage");
                // 预约管理
                args.putInt("goods_list_type", goodsType);
                preSellManagementFragment = ReservationManageFragment.newInstance(args);
            }
            goodsListFragment = preSellManagementFragment;
        } else if (goodsType == 1) {
            if (preBuyManagementFragment == null) {
                Bundle args = new Bundle();
                args.putInt("goods_list_type", goodsType);
                args.putString("action", "pre.sell.manage");
                // 预约管理
                preBuyManagementFragment = ReservationManageFragment.newInstance(args);
            }
            goodsListFragment = preBuyManagementFragment;
        } else if (goodsType == 2) {
            //真正的进货管理页面框架
            if (receiveManageFragment == null) {
                Bundle args = new Bundle();
                args.putInt("goods_list_type", goodsType);
                args.putString("action", "part.receiving.manage");
                receiveManageFragment = ReceiveManageFragment.newInstance(args);
            }
            goodsListFragment = receiveManageFragment;
        } else if (goodsType == 3) {
            //出货管理页面框架
            if (shippingManageFragment == null) {
                Bundle args = new Bundle();
                args.putInt("goods_list_type", goodsType);
                args.putString("action", "part.shipping.manage");
                shippingManageFragment = ShippingManageFragment.newInstance(args);
            }
            goodsListFragment = shippingManageFragment;
        } else if (goodsType == 4) {
            //商品管理页面框架
            if (goodsFragment == null) {
                goodsFragment = GoodsFragment.newInstance();
            }
            goodsListFragment = goodsFragment;
        }
        // There is nothing to swap before the page list is filled, as during construction.
        if (fragmentList.size() == 0 || goodsListFragment == null) return;

        // Replaces slot 0 in place; the other pages keep their positions.
        fragmentList.remove(0);
        fragmentList.add(0, goodsListFragment);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }


    /**
     * Collects every Flutter page except the current one as single-entry maps from position to
     * fragment, e.g. pages [GOODS, REPORT, MORE] with currentItem 1 yield one map from 2 to the
     * MORE fragment.
     */
    private List<Map<Integer, Fragment>> findAllOtherFragment(int currentItem) {
        List<Map<Integer, Fragment>> targetList = new ArrayList<>();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i != currentItem) {
                Fragment fragment = fragmentList.get(i);
                if (fragment instanceof BaseFlutterFragment) {
                    Map<Integer, Fragment> map = new HashMap<>();
                    map.put(i, fragment);
                    targetList.add(map);
                }
            }
        }

        return targetList;
    }

    /**
     * Calls the superclass destroyItem directly, bypassing this class's one-shot guard, so these
     * pages are destroyed whatever isManualChangeGoodsList holds.
     */
    private void destroyTargetItems(@NonNull ViewGroup container, List<Map<Integer, Fragment>> targetList) {
        for (Map<Integer, Fragment> item : targetList) {

            for (Map.Entry<Integer, Fragment> entry : item.entrySet()) {
                L.i("销毁位置 " + entry.getKey() + "  name " + entry.getValue().getClass().getName());
                super.destroyItem(container, entry.getKey(), entry.getValue());
            }
        }
    }

    private boolean isFlutterFragmentNumBigThenOne() {

        L.i("flutterFragment 数量" + flutterFlutterNum);
        return flutterFlutterNum > 1;
    }

    /**
     * Container captured by instantiateItem; it is null until the pager first asks for a page, and
     * setCurrentPosition skips re-creation while it is null.
     */
    private ViewGroup viewGroup;
    private int flutterFlutterNum;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Stores the container for later use in setCurrentPosition before delegating.
        viewGroup = container;
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        L.i("isManualChangeGoodsList  " + isManualChangeGoodsList);
        // Only the first destroy request after a goods framework switch reaches the superclass and
        // resets the flag; later requests are ignored and their fragments are left in place.
        if (isManualChangeGoodsList) {
            isManualChangeGoodsList = false;
            super.destroyItem(container, position, object);
        }

    }

    public void setCurrentPosition(int position) {
        L.i(" setCurrentPosition " + position);
        // Looks the page up first, so an out-of-range position throws before anything is
        // destroyed.
        Fragment fragment = fragmentList.get(position);
        // With two or more Flutter pages, every Flutter page other than the selected one is
        // destroyed on each switch.
        if (isFlutterFragmentNumBigThenOne()) {
            L.i(" setCurrentPosition " + position + "destroy flutterFragment ");
            destroyTargetItems(viewGroup, findAllOtherFragment(position));
        }
        // 切换页面的时候 必要时重新实例化当前的flutterFragment
        if (fragment instanceof BaseFlutterFragment) {
            // Re-creates the selected Flutter page, e.g. moving to REPORT at 1 with MORE at 2
            // destroys MORE and instantiates REPORT; setups with a single Flutter page skip both
            // steps.
            if (isFlutterFragmentNumBigThenOne()) {
                if (viewGroup != null) {
                    L.i("setCurrentPosition instantiateItem  " + position);
                    super.instantiateItem(viewGroup, position);
                }
            }
        }
    }


}
