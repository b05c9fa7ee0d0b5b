/*
 * Looks up a plugin detail row's title, check image and row layout in the row view, stores them in
 * the holder, and clears the three fields on unbind. A second unbind throws, because target is
 * already null.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of PluginDetailAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class PluginDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PluginDetailAdapter.ViewHolder target;

  @UiThread
  public PluginDetailAdapter$ViewHolder_ViewBinding(final PluginDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.item_title, "field 'itemTitle'", android.widget.TextView.class);
    target.itemChecked = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.item_checked, "field 'itemChecked'", android.widget.ImageView.class);
    // The row layout must be a RelativeLayout. A layout of another class under item_layout makes
    // the constructor throw.
    target.itemLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.item_layout, "field 'itemLayout'", android.widget.RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemChecked = null;
    target.itemLayout = null;
  }
}
