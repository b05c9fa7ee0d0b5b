/*
 * Puts the layout's BarChart, found by id in the source view, into the fragment's chart field.
 * unbind clears that field and the stored target, so each binding can be undone only once.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of RealTimeSalesPerformanceBarCharFragment (what ButterKnife's processor generates for its annotations).
 */
public class RealTimeSalesPerformanceBarCharFragment_ViewBinding implements Unbinder {
  private RealTimeSalesPerformanceBarCharFragment target;

  @UiThread
  public RealTimeSalesPerformanceBarCharFragment_ViewBinding(final RealTimeSalesPerformanceBarCharFragment target, View source) {
    this.target = target;

    // A missing view, or one that is not a BarChart, fails here with an IllegalStateException
    // naming the field.
    target.chart = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.chart, "field 'chart'", com.github.mikephil.charting.charts.BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeSalesPerformanceBarCharFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
