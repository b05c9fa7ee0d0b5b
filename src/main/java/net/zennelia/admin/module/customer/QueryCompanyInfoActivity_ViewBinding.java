/*
 * Binds the query-company-info screen's views to fields of a QueryCompanyInfoActivity with
 * ButterKnife, and clears them again. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any given root; each lookup throws if the id is
 * missing or the view has another type. unbind() may run only once: it drops the activity
 * reference first, so a second call throws IllegalStateException, and then it nulls every bound
 * field so the activity no longer holds the views.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class QueryCompanyInfoActivity_ViewBinding implements Unbinder {
  private QueryCompanyInfoActivity target;

  @UiThread
  public QueryCompanyInfoActivity_ViewBinding(QueryCompanyInfoActivity target) {
    // Uses the window decor view as the search root, so the activity's layout must already be in
    // place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryCompanyInfoActivity_ViewBinding(QueryCompanyInfoActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R, while the other ids come from
    // net.zennelia.admin.R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.countryLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_country, "field 'countryLayout'", LinearLayout.class);
    target.countryTextView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_country, "field 'countryTextView'", TextView.class);
    target.vatCode = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.edt_vat_code, "field 'vatCode'", EditText.class);
    target.queryButton = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_query, "field 'queryButton'", Button.class);
  }

  @Override
  public void unbind() {
    QueryCompanyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.countryLayout = null;
    target.countryTextView = null;
    target.vatCode = null;
    target.queryButton = null;
  }
}
