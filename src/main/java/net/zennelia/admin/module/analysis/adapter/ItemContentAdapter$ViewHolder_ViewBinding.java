/*
 * Connects the palette image, its label and the color, count and percent text views of an
 * ItemContentAdapter.ViewHolder to its row, and drops those references on unbind. The holder's
 * fields hold views only between the constructor and unbind.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ItemContentAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class ItemContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemContentAdapter.ViewHolder target;

  @UiThread
  public ItemContentAdapter$ViewHolder_ViewBinding(final ItemContentAdapter.ViewHolder target, View source) {
    this.target = target;

    // palette is the only ImageView here; the other four lookups require TextViews, and each
    // mismatch or missing id throws an IllegalStateException naming the field.
    target.palette = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.palette, "field 'palette'", android.widget.ImageView.class);
    target.paletteTv = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.paletteTv, "field 'paletteTv'", android.widget.TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tvColor, "field 'tvColor'", android.widget.TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tvNum, "field 'tvNum'", android.widget.TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tvPercent, "field 'tvPercent'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemContentAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.palette = null;
    target.paletteTv = null;
    target.tvColor = null;
    target.tvNum = null;
    target.tvPercent = null;
  }
}
