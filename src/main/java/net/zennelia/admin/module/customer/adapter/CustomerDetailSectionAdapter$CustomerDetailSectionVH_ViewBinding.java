/*
 * Binds a section row's title text, content text and toggle icon into its holder and nulls them on
 * unbind, which may happen only once.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.IconTextView;
import net.zennelia.admin.R;

/**
 * Binds the fields of CustomerDetailSectionAdapter.CustomerDetailSectionVH to the views of its layout.
 */
public class CustomerDetailSectionAdapter$CustomerDetailSectionVH_ViewBinding implements Unbinder {
  private CustomerDetailSectionAdapter.CustomerDetailSectionVH target;

  @UiThread
  public CustomerDetailSectionAdapter$CustomerDetailSectionVH_ViewBinding(CustomerDetailSectionAdapter.CustomerDetailSectionVH target, View source) {
    this.target = target;

    // The title comes from the generic id text and the content from tv_stock_warning_number, so
    // these field names do not match their ids.
    target.leftTitleText = Utils.findRequiredViewAsType(source, R.id.text, "field 'leftTitleText'", TextView.class);
    target.rightContentText = Utils.findRequiredViewAsType(source, R.id.tv_stock_warning_number, "field 'rightContentText'", TextView.class);
    // This id comes from the platform's android.R, not the app's R, so the row layout must give
    // the view the framework toggle id, and it must be an IconTextView.
    target.hideIconView = Utils.findRequiredViewAsType(source, android.R.id.toggle, "field 'hideIconView'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailSectionAdapter.CustomerDetailSectionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind throws at the check above.
    this.target = null;

    target.leftTitleText = null;
    target.rightContentText = null;
    target.hideIconView = null;
  }
}
