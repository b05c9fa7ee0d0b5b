/*
 * Feeds a fixed list of fragments to a view pager. Because getItemPosition always returns
 * POSITION_NONE, the pager drops and rebuilds every page on each notifyDataSetChanged, so changes
 * to the list show up.
 */
package com.solriro.alivideo.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

class BaseUpdatableStatePagerAdapter(fm: FragmentManager, private var fragments: List<Fragment>?) : UpdatableFragmentStatePagerAdapter(fm) {
    private var pageTitles: List<CharSequence>? = null

    init {
        this.pageTitles = pageTitles
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }


    override fun getItem(position: Int): Fragment? {
        // A null list, or a position past its end, yields null rather than throwing; with three
        // fragments, position 3 returns null.
        if (fragments != null && fragments!!.size > position) {
            return fragments!![position]
        }
        return null
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }


    override fun getPageTitle(position: Int): CharSequence? {
        // When no title exists for the position, an empty string is returned.
        return if (pageTitles == null || pageTitles!!.size <= position) "" else pageTitles!![position]
    }
}
