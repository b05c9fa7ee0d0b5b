/*
 * Binds the views of a customer statement screen onto the activity's fields and clears them again.
 * The one-argument constructor uses the decor view of the activity's window as the lookup root.
 * The two-argument constructor first lets the drawer base binding bind its own views, then looks
 * up each view by id and casts it to the field's type. Call unbind once: it clears this binding's
 * fields before the parent clears its own, and a second call throws.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerStatementActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private CustomerStatementActivity target;

  @UiThread
  public CustomerStatementActivity_ViewBinding(CustomerStatementActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerStatementActivity_ViewBinding(CustomerStatementActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails with an exception when the id is missing from the layout or the view
    // has a different type, so a layout change that drops one of these ids breaks the screen at
    // creation.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    target.checkBox = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.select_all, "field 'checkBox'", CheckBox.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tvGenerateBill = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.generate_bills, "field 'tvGenerateBill'", TextView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.preview, "field 'tvPreview'", TextView.class);
    target.selectAllTextView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_select_all, "field 'selectAllTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerStatementActivity target = this.target;
    // Nulling the target before clearing the fields makes a repeated unbind fail here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
    target.mRefreshContainer = null;
    target.checkBox = null;
    target.tvSelectNum = null;
    target.tvGenerateBill = null;
    target.tvPreview = null;
    target.selectAllTextView = null;

    // The parent's unbind runs last, after this subclass's own fields are cleared.
    super.unbind();
  }
}
