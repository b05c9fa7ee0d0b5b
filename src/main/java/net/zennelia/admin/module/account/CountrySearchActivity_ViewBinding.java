/*
 * Fills CountrySearchActivity's toolbar, right toolbar button, search field and list from a view
 * tree, and nulls them on unbind. The one-argument constructor searches the activity's window
 * decor view, so the layout must be set before it is called. The binder holds the activity until
 * unbind, which works only once.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.ClearEditText;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class CountrySearchActivity_ViewBinding implements Unbinder {
  private CountrySearchActivity target;

  @UiThread
  public CountrySearchActivity_ViewBinding(CountrySearchActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountrySearchActivity_ViewBinding(CountrySearchActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R, the rest from net.zennelia.admin.R; each must
    // name a view in the inflated layout.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolBar'", DKToolbar.class);
    target.toolBarRightButton = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.toolbar_rightButton, "field 'toolBarRightButton'", StateButton.class);
    target.etSearch = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    CountrySearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; reading them after unbind
    // gives null.
    target.toolBar = null;
    target.toolBarRightButton = null;
    target.etSearch = null;
    target.listView = null;
  }
}
