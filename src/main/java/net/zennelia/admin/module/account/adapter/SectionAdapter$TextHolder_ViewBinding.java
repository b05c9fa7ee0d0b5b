/*
 * Stores the two texts and the arrow of a section list's text row in its holder when constructed,
 * and nulls all three in unbind. The target field is the only state, and it also records whether
 * unbind has run.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the row views of SectionAdapter.TextHolder by id (what ButterKnife's processor generated). */
public class SectionAdapter$TextHolder_ViewBinding implements Unbinder {
  private SectionAdapter.TextHolder target;

  @UiThread
  public SectionAdapter$TextHolder_ViewBinding(SectionAdapter.TextHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the row lacks this id or the view is not a TextView.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    // The arrow is typed as a plain View, so any view under this id passes.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionAdapter.TextHolder target = this.target;
    // A second unbind call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.arrow = null;
  }
}
