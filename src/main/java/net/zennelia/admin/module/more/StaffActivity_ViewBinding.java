/*
 * Binds StaffActivity's views from a source view into the activity's fields, fourteen in all.
 * Clicks on the unbind button go to onUnbindClick through a debouncing listener. The constructors
 * run on the UI thread after the layout is inflated. unbind clears every field and the button's
 * listener once, then refuses further calls.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class StaffActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it at its start to reject repeat calls.
   */
  private StaffActivity target;

  /**
   * Holds the button view apart from the activity's field so its listener can still be removed in
   * unbind.
   */
  private View btnUnbindView;

  @UiThread
  public StaffActivity_ViewBinding(StaffActivity target) {
    // Uses the decor view so any view in the window, including the toolbar, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffActivity_ViewBinding(final StaffActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong class throws, naming the field
    // in the message, so the layout and the field types must stay in step.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_name, "field 'etName'", EditText.class);
    target.layoutPower = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_power, "field 'layoutPower'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.image, "field 'mImage'", FrescoImageView.class);
    target.activityBind = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.activity_bind, "field 'activityBind'", LinearLayout.class);
    target.tvPower = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_power, "field 'tvPower'", TextView.class);
    target.tvBindInfo = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_bind_info, "field 'tvBindInfo'", TextView.class);
    target.tvBind = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.layoutQrcode = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_qrcode, "field 'layoutQrcode'", LinearLayout.class);
    target.powerList = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.power_list, "field 'powerList'", LinearLayout.class);
    // One lookup serves both the btnUnbind field and the click handler, so the cast and the
    // listener apply to the same view.
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.btn_unbind, "field 'btnUnbind' and method 'onUnbindClick'");
    target.btnUnbind = Utils.castView(view, net.zennelia.admin.R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    btnUnbindView = view;
    // Rapid repeated taps within the debounce window trigger onUnbindClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnbindClick();
      }
    });
    target.layoutShopManager = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_shop_manager, "field 'layoutShopManager'", LinearLayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_shop, "field 'tvShop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is cleared first, a failure further down still leaves the binding marked
    // as used.
    this.target = null;

    target.mDKToolbar = null;
    target.etName = null;
    target.layoutPower = null;
    target.tvNotice = null;
    target.mImage = null;
    target.activityBind = null;
    target.tvPower = null;
    target.tvBindInfo = null;
    target.tvBind = null;
    target.layoutQrcode = null;
    target.powerList = null;
    target.btnUnbind = null;
    target.layoutShopManager = null;
    target.tvShop = null;

    // The listener holds the final target, so it is removed here to release the activity.
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
  }
}
