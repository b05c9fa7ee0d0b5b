/*
 * Looks up the eight views of a plan row (names, prices, discount, description, arrow, detail and
 * title area) and stores them in the holder's fields, then nulls each of them in unbind. The
 * target field is the only state, and it also records whether unbind has already run, so the pair
 * works once per binding.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the row views of PlanChooseAdapter.PlanChooseHolder by id (what ButterKnife's processor generated). */
public class PlanChooseAdapter$PlanChooseHolder_ViewBinding implements Unbinder {
  private PlanChooseAdapter.PlanChooseHolder target;

  @UiThread
  public PlanChooseAdapter$PlanChooseHolder_ViewBinding(PlanChooseAdapter.PlanChooseHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the row has no view with that id
    // or the view is of another type than the class passed.
    target.prePrice = Utils.findRequiredViewAsType(source, R.id.pre_price, "field 'prePrice'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'discount'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    // The arrow must be an ImageView, unlike the text fields around it.
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    // titleLayout is typed as a plain View, so any view under title_layout passes this lookup.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", View.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChooseAdapter.PlanChooseHolder target = this.target;
    // Unbinding twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prePrice = null;
    target.discount = null;
    target.desc = null;
    target.imgArrow = null;
    target.titleLayout = null;
    target.price = null;
    target.name = null;
    target.detail = null;
  }
}
