/*
 * Looks up the bar chart of the chart fragment in the given root view and stores it in the
 * fragment's field, and nulls it in unbind, which may run only once.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of BarCharFragment (what ButterKnife's processor generates for its annotations).
 */
public class BarCharFragment_ViewBinding implements Unbinder {
  private BarCharFragment target;

  @UiThread
  public BarCharFragment_ViewBinding(final BarCharFragment target, View source) {
    this.target = target;

    // The chart id is read from the R class of package gm.android.admin; the lookup throws with
    // the quoted field name if the view is missing or is not an MPAndroidChart BarChart.
    target.chart = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.chart, "field 'chart'", com.github.mikephil.charting.charts.BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarCharFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a further unbind call finds target null and throws.
    this.target = null;

    target.chart = null;
  }
}
