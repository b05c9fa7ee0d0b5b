/*
 * Butter Knife binder for FinanceFragment: it assigns the five view fields from the given root and
 * attaches debounced click listeners that call onDeleteClick on the delete button and
 * onCancelClick on the cancel button. unbind nulls the fields and detaches both listeners, and
 * throws if called a second time.
 */
package net.zennelia.admin.module.finance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FinanceFragment_ViewBinding implements Unbinder {
  private FinanceFragment target;

  /**
   * Kept so unbind can remove the listeners set here; the cancel button has no field on the
   * fragment, so this is its only reference.
   */
  private View deleteView;

  private View cancelView;

  @UiThread
  public FinanceFragment_ViewBinding(final FinanceFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", TabLayout.class);
    target.pages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pages'", NoScrollViewPager.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.multi_edit_layout, "field 'editLayout'", LinearLayout.class);
    // The delete view is fetched once and serves both the deleteButton field and the click
    // handler, hence findRequiredView followed by castView.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'deleteButton' and method 'onDeleteClick'");
    target.deleteButton = Utils.castView(view, R.id.btn_del, "field 'deleteButton'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // The cancel id is bound only to a method, so no fragment field is assigned.
    view = Utils.findRequiredView(source, gm.android.admin.R.id.btn_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceFragment target = this.target;
    // target is nulled after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.slidingTab = null;
    target.pages = null;
    target.editLayout = null;
    target.deleteButton = null;

    // Detaching the listeners stops clicks from reaching the fragment after unbinding.
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
