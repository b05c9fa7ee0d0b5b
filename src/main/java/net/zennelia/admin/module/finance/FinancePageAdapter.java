/*
 * Pager adapter that serves FinanceFragment's sub-fragments as pages, taking page count, fragments
 * and tab titles straight from the list it was given.
 */
package net.zennelia.admin.module.finance;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FinancePageAdapter extends FragmentPagerAdapter {

    private List<BaseFinanceSubFragment> baseFinanceSubFragments;

    public FinancePageAdapter(FragmentManager fm,
                              List<BaseFinanceSubFragment> baseFinanceSubFragments) {
        super(fm);
        // Keeps the caller's list reference, so the pages follow that list's contents.
        this.baseFinanceSubFragments = baseFinanceSubFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end yields null rather than an exception.
        if (baseFinanceSubFragments != null && baseFinanceSubFragments.size() > position)
            return baseFinanceSubFragments.get(position);
        else
            return null;
    }

    @Override
    public int getCount() {
        return baseFinanceSubFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from each sub-fragment's title(), which setupWithViewPager in
        // FinanceFragment shows on the tabs.
        return baseFinanceSubFragments.get(position).title();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return super.isViewFromObject(view,o);
    }
}
