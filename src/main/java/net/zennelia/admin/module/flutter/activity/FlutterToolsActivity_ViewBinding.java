/*
 * Finds the activity's list and stores it in its recyclerView field, then sets it back to null in
 * unbind. The one-argument constructor searches the whole window's decor view. The two-argument
 * one searches a given root. A missing id or a view that is not a RecyclerView throws
 * IllegalStateException naming the field.
 */
package net.zennelia.admin.module.flutter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlutterToolsActivity (what ButterKnife's processor generates for its annotations).
 */
public class FlutterToolsActivity_ViewBinding implements Unbinder {
  private FlutterToolsActivity target;

  @UiThread
  public FlutterToolsActivity_ViewBinding(FlutterToolsActivity target) {
    // Using the decor view as root reaches any view in the activity's window. This needs the
    // content view to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlutterToolsActivity_ViewBinding(FlutterToolsActivity target, View source) {
    this.target = target;

    // The field is bound from the id "recyclerview".
    target.recyclerView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.recyclerview, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlutterToolsActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
