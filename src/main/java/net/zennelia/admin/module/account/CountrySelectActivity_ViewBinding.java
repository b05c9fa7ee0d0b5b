/*
 * Binds CountrySelectActivity's toolbar, list, tvShow text view and SideBar from a view tree, and
 * nulls those four fields on unbind. Each field is set by a required, type-checked lookup, so a
 * missing or wrongly typed view throws during construction. unbind clears target first, so it can
 * succeed only once.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.common.letterSearch.comment.SideBar;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class CountrySelectActivity_ViewBinding implements Unbinder {
  private CountrySelectActivity target;

  @UiThread
  public CountrySelectActivity_ViewBinding(CountrySelectActivity target) {
    // Uses the window decor view as the root, which holds the views only once the activity's
    // content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountrySelectActivity_ViewBinding(CountrySelectActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R, the others from net.zennelia.admin.R.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolBar'", DKToolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.listView, "field 'listView'", ListView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tvShow, "field 'tvShow'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.sideBar, "field 'sideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    CountrySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a repeat call is caught by the check above.
    this.target = null;

    target.toolBar = null;
    target.listView = null;
    target.tvShow = null;
    target.sideBar = null;
  }
}
