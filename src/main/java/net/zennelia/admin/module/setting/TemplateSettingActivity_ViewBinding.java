/*
 * Finds the toolbar and the list of TemplateSettingActivity under a root view and nulls them again
 * in unbind. The toolbar id comes from gm.android.admin.R, imported as R, and the list id from
 * net.zennelia.admin.R, so each resource class must define its id. Calling unbind twice throws
 * IllegalStateException.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class TemplateSettingActivity_ViewBinding implements Unbinder {
  private TemplateSettingActivity target;

  @UiThread
  public TemplateSettingActivity_ViewBinding(TemplateSettingActivity target) {
    // The decor view is the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateSettingActivity_ViewBinding(TemplateSettingActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails fast on the check above.
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
