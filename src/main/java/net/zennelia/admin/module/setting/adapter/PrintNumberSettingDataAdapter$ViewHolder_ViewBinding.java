/*
 * Finds a print number row's single text view by id in the row view and stores it in the holder,
 * then clears it on unbind. The holder's field is non-null only between those two calls.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of PrintNumberSettingDataAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class PrintNumberSettingDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrintNumberSettingDataAdapter.ViewHolder target;

  @UiThread
  public PrintNumberSettingDataAdapter$ViewHolder_ViewBinding(final PrintNumberSettingDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // The id is text while the field is textView. A missing id throws with the field name in the
    // message.
    target.textView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.text, "field 'textView'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintNumberSettingDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
