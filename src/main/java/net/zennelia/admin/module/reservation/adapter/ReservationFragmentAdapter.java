/*
 * Feeds a ViewPager the fragments from the list given at construction, taking each page by
 * position. Because getItemPosition always returns POSITION_NONE, every page is treated as changed
 * when the data set changes and is rebuilt from the list.
 */
package net.zennelia.admin.module.reservation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * --------------------------------------------------
 * 输入/采购/预售/预购事务中额Fragment的PagerAdapter
 * --------------------------------------------------
 */
public class ReservationFragmentAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments = null;

    public ReservationFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields no page here and a count of 0 from getCount.
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }
}
