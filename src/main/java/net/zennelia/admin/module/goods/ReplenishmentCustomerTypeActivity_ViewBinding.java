/*
 * Looks up eight views under a root view and stores them in fields of
 * ReplenishmentCustomerTypeActivity; the one-argument constructor searches the window's decor
 * view. Each lookup throws if its view is missing or of another type, so the layout must hold all
 * eight ids with matching classes. unbind clears the stored target first and then nulls every
 * field, so a second call throws IllegalStateException instead of nulling the fields again.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ReplenishmentCustomerTypeActivity_ViewBinding implements Unbinder {
  private ReplenishmentCustomerTypeActivity target;

  @UiThread
  public ReplenishmentCustomerTypeActivity_ViewBinding(ReplenishmentCustomerTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentCustomerTypeActivity_ViewBinding(ReplenishmentCustomerTypeActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.etCategoryName = Utils.findRequiredViewAsType(source, R.id.et_category_name, "field 'etCategoryName'", EditText.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The field named cancel is bound to the view with id btn_cancel_search, and it must be a
    // Button.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel_search, "field 'cancel'", Button.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
    // This id comes from gm.android.admin.R while the others come from net.zennelia.admin.R, so it
    // must exist in that resource class.
    target.recyclerView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    // The field named checkBox is bound to the view with id select_all.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ReplenishmentCustomerTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, which is how the null check above
    // catches a repeat call.
    this.target = null;

    target.toolbar = null;
    target.etCategoryName = null;
    target.etSearch = null;
    target.cancel = null;
    target.refreshContainer = null;
    target.recyclerView = null;
    target.tvSelectNum = null;
    target.checkBox = null;
  }
}
