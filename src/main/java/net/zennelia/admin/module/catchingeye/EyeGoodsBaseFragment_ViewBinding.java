/*
 * Assigns the seven view fields of EyeGoodsBaseFragment: a text view, an empty-state LinearLayout,
 * three radio buttons, their SegmentedGroup and a ViewPager. The fragment may use them only after
 * this constructor returns and until unbind clears them.
 */
package net.zennelia.admin.module.catchingeye;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import info.hoang8f.android.segmented.SegmentedGroup;
import net.zennelia.admin.R;

/**
 * Binds the fields of EyeGoodsBaseFragment to the views of its layout.
 */
public class EyeGoodsBaseFragment_ViewBinding implements Unbinder {
  private EyeGoodsBaseFragment target;

  @UiThread
  public EyeGoodsBaseFragment_ViewBinding(EyeGoodsBaseFragment target, View source) {
    this.target = target;

    target.toEye = Utils.findRequiredViewAsType(source, R.id.to_eye, "field 'toEye'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    // The three RadioButtons and segGroup are each found separately by id; the binding neither
    // checks that the buttons sit inside the group nor attaches any listener.
    target.rbShelf = Utils.findRequiredViewAsType(source, R.id.rb_shelf, "field 'rbShelf'", RadioButton.class);
    target.rbNoShelf = Utils.findRequiredViewAsType(source, R.id.rb_no_shelf, "field 'rbNoShelf'", RadioButton.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    // SegmentedGroup comes from the info.hoang8f segmented-control library, so the layout must use
    // that class under seg_group.
    target.segGroup = Utils.findRequiredViewAsType(source, R.id.seg_group, "field 'segGroup'", SegmentedGroup.class);
    // The ViewPager is only stored here, and no adapter is set on it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeGoodsBaseFragment target = this.target;
    // A second unbind throws once target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toEye = null;
    target.emptyView = null;
    target.rbShelf = null;
    target.rbNoShelf = null;
    target.rbAll = null;
    target.segGroup = null;
    target.viewPager = null;
  }
}
