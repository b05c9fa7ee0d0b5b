/*
 * Binds each view field of CardActivity to the view with its id, using ButterKnife's helpers, and
 * clears the fields again on unbind. The one-argument constructor roots the lookup at the window's
 * decor view. unbind may succeed only once per binding.
 */
package net.zennelia.admin.module.more.card;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.IconTextView;

import gm.android.admin.R;

import net.zennelia.admin.widget.common.CommonSettingView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  private CardActivity target;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(CardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // or the view has a different type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvAdminAccount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_admin_account, "field 'tvAdminAccount'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.mainAccountTextView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_main_account, "field 'mainAccountTextView'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_address, "field 'tvAddress'", EditText.class);
    target.shopView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.common_view_shop_name, "field 'shopView'", CommonSettingView.class);
    target.companyLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_company_image, "field 'companyLayout'", LinearLayout.class);
    target.companyImg = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.img_company, "field 'companyImg'", FrescoImageView.class);
    target.companyRightArrow = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.icon_right_arrow, "field 'companyRightArrow'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once the binding is
    // cleared.
    target.mDKToolbar = null;
    target.tvAdminAccount = null;
    target.tvCompanyName = null;
    target.tvIndustry = null;
    target.mainAccountTextView = null;
    target.tvCity = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.shopView = null;
    target.companyLayout = null;
    target.companyImg = null;
    target.companyRightArrow = null;
  }
}
