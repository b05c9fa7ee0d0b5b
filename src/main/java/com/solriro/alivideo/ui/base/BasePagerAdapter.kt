/*
 * Shows a list of ready-made views in a ViewPager. A view is added to the container when its page
 * is created and removed when the page is destroyed. Each view also serves as its page's key.
 * Titles come from an optional parallel list, with an empty string for a missing entry.
 */
package com.solriro.alivideo.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class BasePagerAdapter : PagerAdapter {
    private var views: List<View>?=null

    private var mTitles: List<CharSequence>?=null

    constructor(views: List<View>?) {
        this.views = views
    }

    constructor(views: List<View>?, titles: List<CharSequence>?) {
        this.views = views
        this.mTitles = titles
    }

    override fun getCount(): Int {
        return views?.size ?: 0
    }

    /**
     * instantiateItem returns the view itself, so an identity check is enough to match a page to
     * its view.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (mTitles != null && mTitles!!.size > position) {
            mTitles!![position]
        } else ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Views are reused, not created, so each must have no parent when added. Otherwise addView
        // throws.
        container.addView(views!![position])
        return views!![position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(views!![position])
    }
}
