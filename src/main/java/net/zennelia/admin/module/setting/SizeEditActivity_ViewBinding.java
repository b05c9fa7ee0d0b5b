/*
 * Looks up the toolbar, drag list and select-size text view in the activity's view tree and
 * assigns them to its fields, failing if a view is missing or of the wrong type. unbind clears the
 * fields and works only once; a second call throws IllegalStateException.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.draglistview.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class SizeEditActivity_ViewBinding implements Unbinder {
  private SizeEditActivity target;

  @UiThread
  public SizeEditActivity_ViewBinding(SizeEditActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SizeEditActivity_ViewBinding(SizeEditActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.lvDrag = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.lv_drag, "field 'lvDrag'", DragSortListView.class);
    target.mTvSelectSize = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_select_size, "field 'mTvSelectSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.lvDrag = null;
    target.mTvSelectSize = null;
  }
}
