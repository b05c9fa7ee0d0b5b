/*
 * Passes the fragment manager, page fragments and page titles straight to BaseFragmentPagerAdapter
 * and adds no behaviour of its own.
 */
package net.zennelia.admin.module.customer.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zennelia.base.BaseFragmentPagerAdapter

class CustomerEditPageAdapter(fm: FragmentManager, list: MutableList<out Fragment>?,
                              pageTitles: MutableList<CharSequence>?
) : BaseFragmentPagerAdapter(fm, list, pageTitles)
