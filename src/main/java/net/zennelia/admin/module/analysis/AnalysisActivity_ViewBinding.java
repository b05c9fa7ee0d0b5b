/*
 * Looks up the activity's views in a source view and stores them in the activity's fields, then
 * wires the search-delete button to the activity's deleteSearchContent handler through a
 * debouncing click listener. The one-argument constructor uses the window's decor view as the
 * source. unbind clears each bound field and the listener, and may run only once per binding.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

import net.zennelia.admin.widget.FixMultiViewPager;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.tablefixhead.TableFixHeaders;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class AnalysisActivity_ViewBinding implements Unbinder {
  private AnalysisActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View viewIbSearchDelete;

  @UiThread
  public AnalysisActivity_ViewBinding(AnalysisActivity target) {
    // Uses the whole window as the lookup root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisActivity_ViewBinding(final AnalysisActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.pages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pages'", FixMultiViewPager.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableFixHeaders.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePickerView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mRadioGroup'", RadioGroup.class);
    target.mRLSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRLSearch'", RelativeLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
    viewIbSearchDelete = Utils.findRequiredView(source, R.id.ib_search_delete, "method 'deleteSearchContent'");
    // The debouncing listener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a fast double tap calls deleteSearchContent once.
    viewIbSearchDelete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteSearchContent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisActivity target = this.target;
    // A second unbind throws rather than passing silently, because the target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.pages = null;
    target.table = null;
    target.timePicker = null;
    target.mRadioGroup = null;
    target.mRLSearch = null;
    target.mSearch = null;

    // Detaching the listener drops its reference to the activity, so the view no longer holds the
    // activity.
    viewIbSearchDelete.setOnClickListener(null);
    viewIbSearchDelete = null;
  }
}
