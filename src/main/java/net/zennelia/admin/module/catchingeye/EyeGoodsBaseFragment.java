/*
 * Stock tab: a segmented control kept in step with an inner ViewPager of three goods lists (all,
 * not shelved, shelved). A bus event from the "all" list decides whether the empty view is shown.
 * The empty view's button hands off to the host activity's capture flow. The host calls
 * startReresh to reload the child lists.
 */
package net.zennelia.admin.module.catchingeye;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import com.zennelia.base.BaseFragmentPagerAdapter;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;

public class EyeGoodsBaseFragment extends BaseFragment {

    @BindView(R.id.to_eye)
    TextView toEye;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.rb_shelf)
    RadioButton rbShelf;
    @BindView(R.id.rb_no_shelf)
    RadioButton rbNoShelf;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.seg_group)
    SegmentedGroup segGroup;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eye_goods_base;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receiveEvent();
        initClick();
        initSegment();
        initAdapter();
    }

    /**
     * Every child gets the call and decides from its own type whether to reload. For example,
     * EYE_ALL reloads all three, while EYE_SHELF reloads only the shelved list. The cast relies on
     * initAdapter adding only EyeGoodsFragment instances.
     */
    public void startReresh(int type) {
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                ((EyeGoodsFragment) fragment).refresh(type);
            }
        }
    }


    private void initSegment() {
        // One listener serves both directions, so a segment check moves the pager and a swipe
        // updates the segments.
        NavAndPagerListener navAndPagerListener = new NavAndPagerListener(segGroup, viewPager);
        segGroup.setOnCheckedChangeListener(navAndPagerListener);
        viewPager.addOnPageChangeListener(navAndPagerListener);
        // Three pages with a limit of 2 keep all child lists alive, so none reloads just because
        // it was scrolled away from.
        viewPager.setOffscreenPageLimit(2);

    }

    private void initAdapter() {
        fragments = new ArrayList<>();
        // Page indices are fixed here: 0 is all goods, 1 is not shelved, 2 is shelved.
        fragments.add(EyeGoodsFragment.newInstance(EyeGoodsFragment.EYE_ALL));
        fragments.add(EyeGoodsFragment.newInstance(EyeGoodsFragment.EYE_NO_SHELF));
        fragments.add(EyeGoodsFragment.newInstance(EyeGoodsFragment.EYE_SHELF));
        // Titles are null because the segmented control labels the pages instead of a tab strip.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, null);
        viewPager.setAdapter(adapter);
    }

    private void initClick() {
        toEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only acts when hosted by EyeCatchingActivity; in any other host the tap does
                // nothing.
                if (getContext() instanceof EyeCatchingActivity) {
                    ((EyeCatchingActivity) getContext()).startEye();
                }
            }
        });
    }

    public void updateUI(boolean isHave) {
        // true hides the empty view and false shows it. The segment bar becomes visible in both
        // cases.
        emptyView.setVisibility(isHave ? View.GONE : View.VISIBLE);
        segGroup.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onReceiveEvent(int what, BaseEvent baseEvent) {
        super.onReceiveEvent(what, baseEvent);
        // 123: whether the "all" goods list has any items
        if (what == Event.EVENT_EYE_FIRST_QUEST) {
            // The cast expects the Boolean payload that EyeGoodsFragment posts after refreshing
            // its "all" list.
            boolean data = (Boolean) baseEvent.getData();
            updateUI(data);
        }
    }
}
