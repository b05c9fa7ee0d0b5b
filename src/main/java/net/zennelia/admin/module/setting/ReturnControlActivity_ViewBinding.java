/*
 * Connects ReturnControlActivity's view fields to the views in its layout, then clears them again
 * later. The one-argument constructor uses the activity window's decor view as the root. The
 * two-argument one looks up each id under that root with Utils.findRequiredViewAsType, which
 * checks the view against the given class and names the field in its error. unbind drops the
 * target first and then nulls every bound field, so only the first call does any work.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ReturnControlActivity_ViewBinding implements Unbinder {
  private ReturnControlActivity target;

  @UiThread
  public ReturnControlActivity_ViewBinding(ReturnControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnControlActivity_ViewBinding(ReturnControlActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R and the others from net.zennelia.admin.R, the
    // same split as in the activity's annotations.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.switcherMain = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher_main, "field 'switcherMain'", SwitchCompat.class);
    target.switcherCt = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher_ct, "field 'switcherCt'", SwitchCompat.class);
    target.switcherBh = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher_bh, "field 'switcherBh'", SwitchCompat.class);
    target.switcherYxq = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher_yxq, "field 'switcherYxq'", SwitchCompat.class);
    target.etYxq = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_yxq, "field 'etYxq'", EditText.class);
    target.switcherStock = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher_stock, "field 'switcherStock'", SwitchCompat.class);
    target.rootStock = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.root_stock, "field 'rootStock'", LinearLayout.class);
    target.etStock = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.etStock, "field 'etStock'", AppCompatEditText.class);
    target.layoutYxq = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_yxq, "field 'layoutYxq'", LinearLayout.class);
    target.switcherForbid = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher_forbid, "field 'switcherForbid'", SwitchCompat.class);
    target.activityReturnControl = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.activity_return_control, "field 'activityReturnControl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnControlActivity target = this.target;
    // A second unbind finds the target already null and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.switcherMain = null;
    target.switcherCt = null;
    target.switcherBh = null;
    target.switcherYxq = null;
    target.etYxq = null;
    target.switcherStock = null;
    target.rootStock = null;
    target.etStock = null;
    target.layoutYxq = null;
    target.switcherForbid = null;
    target.activityReturnControl = null;
  }
}
