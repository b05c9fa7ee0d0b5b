/*
 * Binds the activity's web view, which is com.tencent.smtt.sdk.WebView and not the platform
 * WebView, and its root RelativeLayout, both through ids from net.zennelia.admin.R. The
 * one-argument form searches the window's decor view. unbind clears both fields and throws
 * IllegalStateException if called again.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import net.zennelia.admin.R;

public final class ReplenishmentTypeActivity_ViewBinding implements Unbinder {
  private ReplenishmentTypeActivity target;

  @UiThread
  public ReplenishmentTypeActivity_ViewBinding(ReplenishmentTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentTypeActivity_ViewBinding(ReplenishmentTypeActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReplenishmentTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.root = null;
  }
}
