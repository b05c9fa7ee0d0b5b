/*
 * Connects the summary activity's fields to views in its layout and clears them again. The
 * constructor runs the base binding first, then looks up eight views by id, each of which must
 * exist with the declared type. unbind nulls the same eight fields and then lets the base class
 * release its own.
 */
package net.zennelia.admin.module.finance.order.transfer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class TransferOrderSummaryActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private TransferOrderSummaryActivity target;

  @UiThread
  public TransferOrderSummaryActivity_ViewBinding(TransferOrderSummaryActivity target) {
    // Without a given root, views are searched in the activity window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferOrderSummaryActivity_ViewBinding(TransferOrderSummaryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the message
    // names the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The toolbar id comes from gm.android.admin.R, not net.zennelia.admin.R like the others.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'headLayout'", LinearLayout.class);
    target.mTvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'mTvFilterTitle'", TextView.class);
    target.dateRangeChooser = Utils.findRequiredViewAsType(source, R.id.date_chooser, "field 'dateRangeChooser'", DateRangeChooser.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'titleLayout'", TransferOrderProductTitleView.class);
  }

  @Override
  public void unbind() {
    TransferOrderSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind finds null and throws instead of clearing
    // twice.
    this.target = null;

    target.recyclerView = null;
    target.mDKToolbar = null;
    target.refreshContainer = null;
    target.headLayout = null;
    target.mTvFilterTitle = null;
    target.dateRangeChooser = null;
    target.mSpinner = null;
    target.titleLayout = null;

    // Runs last, after this class has released its own fields.
    super.unbind();
  }
}
