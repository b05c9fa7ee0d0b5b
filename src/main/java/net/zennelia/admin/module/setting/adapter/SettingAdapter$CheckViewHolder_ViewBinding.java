/*
 * Fills a setting row holder with six views found in the row view: its text, a switch, and two
 * image-and-layout pairs. One pair sits under the simple ids and the other under the detail ids.
 * Unbind clears target first and then all six fields, so a second unbind throws. The holder's
 * views are set only between construction and unbind.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of SettingAdapter.CheckViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class SettingAdapter$CheckViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.CheckViewHolder target;

  @UiThread
  public SettingAdapter$CheckViewHolder_ViewBinding(final SettingAdapter.CheckViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.text, "field 'text'", android.widget.TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher, "field 'switcher'", androidx.appcompat.widget.SwitchCompat.class);
    // Each image is looked up apart from its layout. The pairs match iv_check_simple with
    // layout_debt_simple and iv_check_detail with layout_debt_detail, and both pairs must be in
    // the row, since every lookup here is required.
    target.simpleImageView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.iv_check_simple, "field 'simpleImageView'", android.widget.ImageView.class);
    target.simpleLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_debt_simple, "field 'simpleLayout'", android.widget.RelativeLayout.class);
    target.detailImageView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.iv_check_detail, "field 'detailImageView'", android.widget.ImageView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_debt_detail, "field 'detailLayout'", android.widget.RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.CheckViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all six lets the row's views be freed while the holder remains.
    target.text = null;
    target.switcher = null;
    target.simpleImageView = null;
    target.simpleLayout = null;
    target.detailImageView = null;
    target.detailLayout = null;
  }
}
