/*
 * Finds each view that EditPointActivity uses under a root view and stores it in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the root, so the activity's content view must already be set when it is called. A
 * missing id or a view of the wrong class makes the lookup throw, so the binding fails as soon as
 * it is created rather than on later use. The toolbar id is taken from the gm.android.admin R
 * class and all the other ids from net.zennelia.admin.R.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class EditPointActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private EditPointActivity target;

  @UiThread
  public EditPointActivity_ViewBinding(EditPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPointActivity_ViewBinding(EditPointActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvCurrentPoint = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_current_point, "field 'tvCurrentPoint'", TextView.class);
    target.btnPlus = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_plus, "field 'btnPlus'", RadioButton.class);
    target.btnMins = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_mins, "field 'btnMins'", RadioButton.class);
    target.segGroup = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.seg_group, "field 'segGroup'", SegmentedGroup.class);
    target.etNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_num, "field 'etNum'", EditText.class);
    target.tvAfterPoint = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_after_point, "field 'tvAfterPoint'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_remark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPointActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds on to
    // the activity.
    this.target = null;

    target.mDKToolbar = null;
    target.tvCurrentPoint = null;
    target.btnPlus = null;
    target.btnMins = null;
    target.segGroup = null;
    target.etNum = null;
    target.tvAfterPoint = null;
    target.etRemark = null;
  }
}
