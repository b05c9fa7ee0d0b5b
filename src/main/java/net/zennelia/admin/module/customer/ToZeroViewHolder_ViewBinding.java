/*
 * Binds ToZeroViewHolder's view fields by id from a source view and wires btn_clear to
 * clickBtnClear, and unbind undoes both. The constructor runs every lookup, and ButterKnife's
 * Utils fails the bind when a required id is missing or has the wrong type, using the quoted
 * description in its message. unbind works once: it nulls the stored target first, so a second
 * call throws, then clears each field and the clear button's listener.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ToggleButton;

/**
 * Keeps the target and the clear button so unbind can reach both long after construction.
 */
public class ToZeroViewHolder_ViewBinding implements Unbinder {
  private ToZeroViewHolder target;

  /**
   * Held only so unbind can detach the click listener from the same view it was set on.
   */
  private View btnClearView;

  @UiThread
  public ToZeroViewHolder_ViewBinding(final ToZeroViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clickBtnClear'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageButton.class);
    btnClearView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps do
    // not run clickBtnClear repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnClear();
      }
    });
    // findRequiredViewAsType also checks the found view against the given class. The plain View
    // fields below use findRequiredView, which needs no cast.
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvToZeroTip = Utils.findRequiredViewAsType(source, R.id.tv_to_zero_tip, "field 'tvToZeroTip'", TextView.class);
    target.btnNum1 = Utils.findRequiredViewAsType(source, R.id.btn_num_1, "field 'btnNum1'", ToggleButton.class);
    target.btnNum2 = Utils.findRequiredViewAsType(source, R.id.btn_num_2, "field 'btnNum2'", ToggleButton.class);
    target.btnNum3 = Utils.findRequiredViewAsType(source, R.id.btn_num_3, "field 'btnNum3'", ToggleButton.class);
    target.btnNum4 = Utils.findRequiredViewAsType(source, R.id.btn_num_4, "field 'btnNum4'", ToggleButton.class);
    target.btnNum5 = Utils.findRequiredViewAsType(source, R.id.btn_num_5, "field 'btnNum5'", ToggleButton.class);
    target.dot1 = Utils.findRequiredView(source, R.id.dot_1, "field 'dot1'");
    target.btnNum6 = Utils.findRequiredViewAsType(source, R.id.btn_num_6, "field 'btnNum6'", ToggleButton.class);
    target.dot2 = Utils.findRequiredView(source, R.id.dot_2, "field 'dot2'");
    target.btnNum7 = Utils.findRequiredViewAsType(source, R.id.btn_num_7, "field 'btnNum7'", ToggleButton.class);
    target.layoutNum = Utils.findRequiredViewAsType(source, R.id.layout_num, "field 'layoutNum'", RelativeLayout.class);
    target.dashLine = Utils.findRequiredView(source, R.id.dash_line, "field 'dashLine'");
    target.scissors = Utils.findRequiredViewAsType(source, R.id.scissors, "field 'scissors'", ImageView.class);
    target.layoutDashLine = Utils.findRequiredViewAsType(source, R.id.layout_dash_line, "field 'layoutDashLine'", LinearLayout.class);
    target.tvToZeroResultTip = Utils.findRequiredViewAsType(source, R.id.tv_to_zero_result_tip, "field 'tvToZeroResultTip'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num_3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num_4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = Utils.findRequiredViewAsType(source, R.id.tv_num_5, "field 'tvNum5'", TextView.class);
    target.dotResult1 = Utils.findRequiredView(source, R.id.dot_result_1, "field 'dotResult1'");
    target.tvNum6 = Utils.findRequiredViewAsType(source, R.id.tv_num_6, "field 'tvNum6'", TextView.class);
    target.dotResult2 = Utils.findRequiredView(source, R.id.dot_result_2, "field 'dotResult2'");
    target.tvNum7 = Utils.findRequiredViewAsType(source, R.id.tv_num_7, "field 'tvNum7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToZeroViewHolder target = this.target;
    // The target is nulled right after this check, which makes any later call land here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClear = null;
    target.btnEdit = null;
    target.tvTitle = null;
    target.line = null;
    target.tvToZeroTip = null;
    target.btnNum1 = null;
    target.btnNum2 = null;
    target.btnNum3 = null;
    target.btnNum4 = null;
    target.btnNum5 = null;
    target.dot1 = null;
    target.btnNum6 = null;
    target.dot2 = null;
    target.btnNum7 = null;
    target.layoutNum = null;
    target.dashLine = null;
    target.scissors = null;
    target.layoutDashLine = null;
    target.tvToZeroResultTip = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.dotResult1 = null;
    target.tvNum6 = null;
    target.dotResult2 = null;
    target.tvNum7 = null;

    // Removing the listener stops the clear button from calling clickBtnClear on a holder whose
    // fields are now null.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
