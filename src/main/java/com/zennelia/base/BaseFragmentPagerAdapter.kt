package com.zennelia.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class BaseFragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>?, private val pageTitles: List<CharSequence>?) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    /**
     * The pager asks only for positions below getCount, so fragments is non-null here.
     */
    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Missing titles fall back to an empty string rather than null.
        return if (pageTitles != null && pageTitles.size > position) { pageTitles[position] }else ""
    }

}
