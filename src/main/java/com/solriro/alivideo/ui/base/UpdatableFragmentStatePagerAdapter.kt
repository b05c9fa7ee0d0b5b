package com.solriro.alivideo.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages that are fragments, which may come and go: a page's fragment is added when the pager
 * shows it and removed when the pager drops it, so after notifyDataSetChanged the pages are
 * whatever getItem gives now (the subclass answers POSITION_NONE to rebuild them).
 */
abstract class UpdatableFragmentStatePagerAdapter(private val fragmentManager: FragmentManager) : PagerAdapter() {

    private var transaction: FragmentTransaction? = null
    private var primary: Fragment? = null

    abstract fun getItem(position: Int): Fragment?

    private fun transaction(): FragmentTransaction =
        transaction ?: fragmentManager.beginTransaction().also { transaction = it }

    @Suppress("DEPRECATION")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = getItem(position) ?: throw IllegalStateException("no page at $position")
        if (!fragment.isAdded) {
            fragment.setMenuVisibility(false)
            fragment.userVisibleHint = false
            transaction().add(container.id, fragment)
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (fragment === primary) {
            primary = null
        }
        transaction().remove(fragment)
    }

    @Suppress("DEPRECATION")
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (fragment !== primary) {
            primary?.setMenuVisibility(false)
            primary?.userVisibleHint = false
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            primary = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        transaction?.commitNowAllowingStateLoss()
        transaction = null
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = (`object` as Fragment).view === view
}
