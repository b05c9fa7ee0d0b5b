/*
 * Wires a PluginAdapter.Holder to its item view. It binds six fields: an image, a title, a text,
 * an icon and two plain views, badge and clickHandle. unbind drops its target reference and then
 * sets all six fields to null, and a second call throws.
 */
package net.zennelia.admin.module.more.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of PluginAdapter.Holder (what ButterKnife's processor generates for its annotations).
 */
public class PluginAdapter$Holder_ViewBinding implements Unbinder {
  private PluginAdapter.Holder target;

  @UiThread
  public PluginAdapter$Holder_ViewBinding(final PluginAdapter.Holder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.image, "field 'image'", net.zennelia.admin.widget.fresco.widget.FrescoImageView.class);
    target.title = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.title, "field 'title'", android.widget.TextView.class);
    target.text = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.text, "field 'text'", android.widget.TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.icon_image, "field 'iconImage'", android.widget.ImageView.class);
    // Asking for View.class accepts any widget under badge and click_handle, so only the presence
    // of the id is checked.
    target.badge = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.badge, "field 'badge'", android.view.View.class);
    target.clickHandle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.click_handle, "field 'clickHandle'", android.view.View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginAdapter.Holder target = this.target;
    // The first unbind nulled target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.text = null;
    target.iconImage = null;
    target.badge = null;
    target.clickHandle = null;
  }
}
