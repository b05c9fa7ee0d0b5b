/*
 * Assigns UserDetailsActivity's eight bound view fields from a root view when constructed, and
 * sets all eight back to null in unbind. Each lookup checks both the id and the expected widget
 * type, so changing a field's type in the activity means changing the class passed here too. The
 * string with each field name is what appears in the error when a view is missing or has the wrong
 * type. The activity must keep these fields non-private, because this class writes them directly.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.WithoutScrollListView;

import gm.android.admin.R;

import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  private UserDetailsActivity target;

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target, View source) {
    this.target = target;

    // Only the toolbar id is resolved from gm.android.admin.R; the others name net.zennelia.admin.R
    // explicitly. The activity's annotations use the same split, so both must change together.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.mImage = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.image, "field 'mImage'", FrescoImageView.class);
    target.btnHeadImageReset = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_head_image_reset, "field 'btnHeadImageReset'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_email, "field 'etEmail'", EditText.class);
    target.lvBindAccount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.lv_bind_account, "field 'lvBindAccount'", WithoutScrollListView.class);
    // The activity sets this button's visibility later, so it must exist in the layout even when
    // it stays hidden.
    target.btnChangePwd = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btnChangePwd, "field 'btnChangePwd'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and cleared before the views are nulled, so afterwards the
    // binding no longer refers to the activity.
    UserDetailsActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.mImage = null;
    target.btnHeadImageReset = null;
    target.tvPhone = null;
    target.etNickName = null;
    target.etEmail = null;
    target.lvBindAccount = null;
    target.btnChangePwd = null;
  }
}
