/*
 * Keeps a three-button RadioGroup and a ViewPager in step in both directions. Checking rb_all,
 * rb_no_shelf or rb_shelf scrolls smoothly to page 0, 1 or 2, and selecting a page checks the
 * matching button. The same instance has to be registered on both views for this to work.
 */
package net.zennelia.admin.module.catchingeye;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import net.zennelia.admin.R;

public class NavAndPagerListener implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener {

    private RadioGroup rg;
    private ViewPager vp;

    public NavAndPagerListener(RadioGroup rg, ViewPager vp) {
        this.rg = rg;
        this.vp = vp;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked ids other than the three buttons are ignored.
        switch (checkedId){
            case R.id.rb_all:
                vp.setCurrentItem(0,true);
                break;
            case R.id.rb_no_shelf:
                vp.setCurrentItem(1,true);
                break;
            case R.id.rb_shelf:
                vp.setCurrentItem(2,true);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // When a swipe checks a button, onCheckedChanged asks for the page that is already
        // current, which does not select it again, so the two listeners do not loop. Positions
        // outside 0 to 2 leave the group as it is.
        switch (position){
            case 0:
                rg.check(R.id.rb_all);
                break;
            case 1:
                rg.check(R.id.rb_no_shelf);
                break;
            case 2:
                rg.check(R.id.rb_shelf);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
