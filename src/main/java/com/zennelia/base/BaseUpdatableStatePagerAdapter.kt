/*
 * Feeds a view pager from a list of fragments and a parallel list of titles, matched by index; a
 * null fragment list counts as zero pages.
 */
package com.zennelia.base

import com.solriro.alivideo.ui.base.UpdatableFragmentStatePagerAdapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

class BaseUpdatableStatePagerAdapter(fm: FragmentManager,
                                     private val fragments: MutableList<out Fragment>?,
                                     private val pageTitles: MutableList<out CharSequence>?) : UpdatableFragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getItem(position: Int): Fragment? {
        // An index past the end, or a null list, yields a null fragment rather than throwing.
        if (fragments != null && fragments.size > position)
            return fragments[position]
        return null
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if (pageTitles != null && pageTitles.size > position)
            return pageTitles[position]
        // A missing title comes back as the empty string, not null, so the two lists may differ in
        // length.
        return ""
    }

    // Always recreate pages so that updated fragments are shown
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
