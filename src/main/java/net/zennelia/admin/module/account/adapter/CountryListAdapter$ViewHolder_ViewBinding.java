/*
 * Looks up the letter, area code, title, content and divider views of a country list row and
 * stores them in the holder's fields, then nulls all five in unbind. The target field is the only
 * state, and it also records whether unbind has run.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the row views of CountryListAdapter.ViewHolder by id (what ButterKnife's processor generated). */
public class CountryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryListAdapter.ViewHolder target;

  @UiThread
  public CountryListAdapter$ViewHolder_ViewBinding(CountryListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name when the id is missing from the row
    // or the view has another type.
    target.itemLetter = Utils.findRequiredViewAsType(source, R.id.item_letter, "field 'itemLetter'", TextView.class);
    target.itemAreaCode = Utils.findRequiredViewAsType(source, R.id.item_area_code, "field 'itemAreaCode'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", LinearLayout.class);
    // The divider is typed as a plain View, so any kind of view under item_line satisfies this
    // lookup.
    target.line = Utils.findRequiredViewAsType(source, R.id.item_line, "field 'line'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLetter = null;
    target.itemAreaCode = null;
    target.itemTitle = null;
    target.itemContent = null;
    target.line = null;
  }
}
