package net.zennelia.admin.module.flutter.widget

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager adapter for tabs that include Flutter pages. The Flutter pages share one engine and learn
 * whether they are the shown tab from setUserVisibleHint, so the pages are told through it.
 */
@Suppress("DEPRECATION")
abstract class FlutterFragmentStatePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm)
