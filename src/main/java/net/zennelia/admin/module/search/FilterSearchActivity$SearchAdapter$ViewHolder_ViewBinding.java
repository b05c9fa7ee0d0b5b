/*
 * Connects a search row's text view and toggle icon, and clears them on unbind. A second unbind
 * throws IllegalStateException.
 */
package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

/**
 * Binds the fields of FilterSearchActivity.SearchAdapter.ViewHolder to the views of its layout.
 */
public class FilterSearchActivity$SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterSearchActivity.SearchAdapter.ViewHolder target;

  @UiThread
  public FilterSearchActivity$SearchAdapter$ViewHolder_ViewBinding(FilterSearchActivity.SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    // The toggle is looked up by the platform id android.R.id.toggle, not an app id, so the row
    // layout must declare @android:id/toggle as an IconTextView.
    target.mToggle = Utils.findRequiredViewAsType(source, android.R.id.toggle, "field 'mToggle'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterSearchActivity.SearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a repeated unbind throw.
    this.target = null;

    target.mTextView = null;
    target.mToggle = null;
  }
}
