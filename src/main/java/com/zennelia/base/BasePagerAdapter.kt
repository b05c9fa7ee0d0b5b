/*
 * Pager adapter that shows prebuilt views directly. instantiateItem adds the view at the given
 * position to the container and returns that view as the page key, which isViewFromObject matches
 * by identity, and destroyItem removes it.
 */
package com.zennelia.base

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class BasePagerAdapter @JvmOverloads constructor(
        private val views: List<View>?,
        private val mTitles: List<CharSequence>? = null) : PagerAdapter() {

    override fun getCount(): Int {
        return views?.size ?: 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(views!![position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views!![position])
        return views[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A missing or shorter title list yields an empty title.
        return if (mTitles != null && mTitles.size > position) {
            mTitles[position]
        } else ""

    }

}
