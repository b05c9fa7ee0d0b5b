/*
 * Fills a LockAppTimeAdapter row holder's checkbox and left text fields from its row view, and
 * clears them on unbind. One binding serves one holder, and the source is the row view, so only
 * that row is searched for the ids.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the row views of LockAppTimeAdapter.ViewHolder by id (what ButterKnife's processor generated). */
public class LockAppTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LockAppTimeAdapter.ViewHolder target;

  @UiThread
  public LockAppTimeAdapter$ViewHolder_ViewBinding(LockAppTimeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks this id or the view under it is not an
    // AppCompatCheckBox.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", AppCompatCheckBox.class);
    target.mTvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'mTvLeftText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAppTimeAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.mTvLeftText = null;
  }
}
