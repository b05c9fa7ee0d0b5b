/*
 * Fills an OptionAdapter row holder's name, square and imageView fields from a row view, and
 * unbind clears them once.
 */
package net.zennelia.admin.module.more.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class OptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionAdapter.ViewHolder target;

  @UiThread
  public OptionAdapter$ViewHolder_ViewBinding(OptionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or, for the typed ones, if the view has another
    // class; square is taken as a plain View.
    target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", TextView.class);
    target.square = Utils.findRequiredView(source, R.id.square, "field 'square'");
    target.imageView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.iv_icon, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.square = null;
    target.imageView = null;
  }
}
