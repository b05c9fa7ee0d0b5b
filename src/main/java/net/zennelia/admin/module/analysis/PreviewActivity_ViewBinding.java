/*
 * Binds the views of a PreviewActivity to its fields and clears them again. Either constructor
 * looks up each required view under a root view and stores it on the target; by default that root
 * is the window's decor view. unbind() nulls all ten fields and forgets the target, so it works
 * once per binding. Both steps belong on the UI thread, and the layout must hold every id before
 * construction, since a failed lookup throws at once.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // The decor view is the search root, so the activity's content must already be in the window
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    // The target is kept only so unbind() can clear the same fields later.
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message. The toolbar id comes from gm.android.admin.R, the rest from net.zennelia.admin.R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
    target.root = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.root, "field 'root'", RelativeLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.head = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.head, "field 'head'", LinearLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.title2, "field 'title2'", TextView.class);
    target.timePicker = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.time_picker, "field 'timePicker'", TimePickerView.class);
    target.empty = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.empty, "field 'empty'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.progress, "field 'progress'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind() throws here, because the first one nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each reference set in the constructor, so the activity no longer holds these views
    // after unbinding.
    target.mDKToolbar = null;
    target.list = null;
    target.root = null;
    target.swipeLayout = null;
    target.head = null;
    target.title1 = null;
    target.title2 = null;
    target.timePicker = null;
    target.empty = null;
    target.progress = null;
  }
}
