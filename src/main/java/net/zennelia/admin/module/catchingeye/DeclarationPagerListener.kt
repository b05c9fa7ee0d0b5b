/*
 * Keeps a three-button RadioGroup and a ViewPager in step. Selecting a page checks the matching
 * button, and checking a button scrolls to the matching page with animation. Register the same
 * instance on both views for the two-way link.
 */
package net.zennelia.admin.module.catchingeye

import android.widget.RadioGroup

import androidx.viewpager.widget.ViewPager

import net.zennelia.admin.R

class DeclarationPagerListener(private val rg: RadioGroup, private val vp: ViewPager) : RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        // Pages past index 2 leave the buttons as they are.
        when (position) {
            0 -> rg.check(R.id.rb_left)
            1 -> rg.check(R.id.rb_center)
            2 -> rg.check(R.id.rb_right)
        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_left -> vp.setCurrentItem(0, true)
            R.id.rb_center -> vp.setCurrentItem(1, true)
            R.id.rb_right -> vp.setCurrentItem(2, true)
        }
    }
}
