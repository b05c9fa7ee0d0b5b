/*
 * Connects SecondLoginActivity's lvManager field to the ListView with id lv_manager, and clears it
 * again on unbind.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SecondLoginActivity_ViewBinding implements Unbinder {
  private SecondLoginActivity target;

  @UiThread
  public SecondLoginActivity_ViewBinding(SecondLoginActivity target) {
    // Searches from the window's decor view, so the content layout must already be set when this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondLoginActivity_ViewBinding(SecondLoginActivity target, View source) {
    this.target = target;

    // Fails with the field name in its message if the id is missing or is not a ListView.
    target.lvManager = Utils.findRequiredViewAsType(source, R.id.lv_manager, "field 'lvManager'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondLoginActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvManager = null;
  }
}
