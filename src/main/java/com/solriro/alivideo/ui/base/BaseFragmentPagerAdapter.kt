/*
 * Gives a ViewPager a fixed list of fragments by position. A null list gives zero pages. A
 * position past the end yields a null fragment and an empty title.
 */
package com.solriro.alivideo.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseFragmentPagerAdapter(fm: FragmentManager, var fragments: List<Fragment>?) : FragmentPagerAdapter(fm) {
    private var pageTitles: List<CharSequence>? = null

    override fun getItem(position: Int): Fragment? {
        return if (fragments != null && fragments!!.size > position) {
            fragments!![position]
        } else null
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (pageTitles != null && pageTitles!!.size > position) {
            pageTitles!![position]
        } else ""
    }
}
