/*
 * Puts the optional viewPager view of the layout into GoodsAnalysisSaleFragment.mViewPager when
 * constructed. unbind clears that field and the link to the fragment.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ScrollableMeasureHeightViewPager;

public final class GoodsAnalysisSaleFragment_ViewBinding implements Unbinder {
  private GoodsAnalysisSaleFragment target;

  @UiThread
  public GoodsAnalysisSaleFragment_ViewBinding(GoodsAnalysisSaleFragment target, View source) {
    this.target = target;

    // An optional lookup leaves mViewPager null when the layout has no viewPager, instead of
    // failing.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'mViewPager'", ScrollableMeasureHeightViewPager.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisSaleFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
