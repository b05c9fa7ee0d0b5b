/*
 * Binds the activity's listView field to the ListView with id listView and sets it back to null on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class LanguageSettingActivity_ViewBinding implements Unbinder {
  private LanguageSettingActivity target;

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
    this.target = target;

    // The lookup throws if no view with this id exists under source, so the layout must already be
    // inflated.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    LanguageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail at the check above instead
    // of silently doing nothing.
    this.target = null;

    target.listView = null;
  }
}
