/*
 * Fills the three view fields of a country search row holder from the row view when constructed,
 * and nulls them again in unbind. The target field is the only state, and it also records whether
 * unbind has already run.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the row views of CountrySearchActivity.ViewHolder by id (what ButterKnife's processor generated). */
public class CountrySearchActivity$ViewHolder_ViewBinding implements Unbinder {
  private CountrySearchActivity.ViewHolder target;

  @UiThread
  public CountrySearchActivity$ViewHolder_ViewBinding(CountrySearchActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks this id or holds a view of another type; the quoted text
    // names the field in that error.
    target.itemAreaCode = Utils.findRequiredViewAsType(source, R.id.item_area_code, "field 'itemAreaCode'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySearchActivity.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAreaCode = null;
    target.itemTitle = null;
    target.itemContent = null;
  }
}
