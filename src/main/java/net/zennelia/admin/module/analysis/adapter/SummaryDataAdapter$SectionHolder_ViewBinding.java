/*
 * Hooks up a SummaryDataAdapter.SectionHolder: a section view, title and value text, an arrow
 * view, a list LinearLayout and a bottom line. All six references stay in the holder from
 * construction until unbind nulls them.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of SummaryDataAdapter.SectionHolder (what ButterKnife's processor generates for its annotations).
 */
public class SummaryDataAdapter$SectionHolder_ViewBinding implements Unbinder {
  private SummaryDataAdapter.SectionHolder target;

  @UiThread
  public SummaryDataAdapter$SectionHolder_ViewBinding(final SummaryDataAdapter.SectionHolder target, View source) {
    this.target = target;

    // section, arrow and bottomLine are plain Views, so only their presence is checked, not their
    // widget type.
    target.section = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.section, "field 'section'", android.view.View.class);
    target.title = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.title, "field 'title'", android.widget.TextView.class);
    target.value = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.value, "field 'value'", android.widget.TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.arrow, "field 'arrow'", android.view.View.class);
    // list is a LinearLayout container; the binding only looks it up and adds no children to it.
    target.list = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.list, "field 'list'", android.widget.LinearLayout.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.bottom_line, "field 'bottomLine'", android.view.View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryDataAdapter.SectionHolder target = this.target;
    // A second unbind throws because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.section = null;
    target.title = null;
    target.value = null;
    target.arrow = null;
    target.list = null;
    target.bottomLine = null;
  }
}
