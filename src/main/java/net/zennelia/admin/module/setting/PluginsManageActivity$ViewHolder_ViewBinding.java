/*
 * Attaches a plugin row's logo image, short text and enable button to the holder by looking each
 * id up in the row view, and detaches them on unbind. Unbinding twice throws, because the first
 * call clears target.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of PluginsManageActivity.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class PluginsManageActivity$ViewHolder_ViewBinding implements Unbinder {
  private PluginsManageActivity.ViewHolder target;

  @UiThread
  public PluginsManageActivity$ViewHolder_ViewBinding(final PluginsManageActivity.ViewHolder target, View source) {
    this.target = target;

    // The logo view must be a FrescoImageView. Any other class under plugin_logo fails the lookup.
    target.pluginLogo = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.plugin_logo, "field 'pluginLogo'", net.zennelia.admin.widget.fresco.widget.FrescoImageView.class);
    target.tvSimple = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_simple, "field 'tvSimple'", android.widget.TextView.class);
    target.btnEnabled = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_enabled, "field 'btnEnabled'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginsManageActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pluginLogo = null;
    target.tvSimple = null;
    target.btnEnabled = null;
  }
}
