/*
 * Connects a DeclarationDetailActivity's toolbar, three-button segmented group and pager to views
 * found by id. The constructor fills the activity's fields and keeps the activity. unbind sets
 * those fields back to null and drops the activity, so a binding can be released only once.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class DeclarationDetailActivity_ViewBinding implements Unbinder {
  private DeclarationDetailActivity target;

  /**
   * Searches the whole window by starting from its decor view, so it has to run after the
   * activity's content view has been set.
   */
  @UiThread
  public DeclarationDetailActivity_ViewBinding(DeclarationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclarationDetailActivity_ViewBinding(DeclarationDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.segGroup = Utils.findRequiredViewAsType(source, R.id.seg_group, "field 'segGroup'", SegmentedGroup.class);
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
    target.rbCenter = Utils.findRequiredViewAsType(source, R.id.rb_center, "field 'rbCenter'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rbRight'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DeclarationDetailActivity target = this.target;
    // A second unbind fails at this point because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.segGroup = null;
    target.rbLeft = null;
    target.rbCenter = null;
    target.rbRight = null;
    target.viewPager = null;
  }
}
