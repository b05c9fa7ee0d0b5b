/*
 * Binds the image, item reference and two text views of a PreviewDataAdapter.ViewHolder to its
 * row, and clears all four on unbind, which throws if called again.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of PreviewDataAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class PreviewDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviewDataAdapter.ViewHolder target;

  @UiThread
  public PreviewDataAdapter$ViewHolder_ViewBinding(final PreviewDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // image must be the app's FrescoImageView or a subclass; a plain ImageView under image fails
    // the type check.
    target.image = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.image, "field 'image'", net.zennelia.admin.widget.fresco.widget.FrescoImageView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.item_ref, "field 'itemRef'", android.widget.TextView.class);
    // Field and id names differ here: color reads the view with id tv_1, and tvRight below reads
    // tv_3, so renaming either id in the layout has to be matched in these lookups.
    target.color = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_1, "field 'color'", android.widget.TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_3, "field 'tvRight'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.itemRef = null;
    target.color = null;
    target.tvRight = null;
  }
}
