/*
 * Pager adapter over a fixed list of fragments with parallel titles. A null fragment list gives
 * zero pages, and a position past the end yields a null fragment or an empty title.
 */
package com.zennelia.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class BaseFragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>?, private val pageTitles: List<CharSequence>?) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getItem(position: Int): Fragment? {
        return if (fragments != null && fragments.size > position){ fragments[position] }else null
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (pageTitles != null && pageTitles.size > position) { pageTitles[position] }else ""
    }

}
