/*
 * Binds four MoreFragment view fields from the inflated root by id, then clears them again on
 * unbind. Utils.findRequiredViewAsType fails at bind time if a view is missing or has the wrong
 * type. The constructor runs on the UI thread after the layout exists, and unbind may run only
 * once per binding.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.pagesIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'pagesIndicator'", RadioGroup.class);
    target.pagesBanner = Utils.findRequiredViewAsType(source, R.id.pages_banner, "field 'pagesBanner'", ViewPager.class);
    target.rvPlugin = Utils.findRequiredViewAsType(source, R.id.rv_plugin, "field 'rvPlugin'", RecyclerView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes the guard above throw on any second unbind
    // call, so a binding cannot be released twice.
    this.target = null;

    target.pagesIndicator = null;
    target.pagesBanner = null;
    target.rvPlugin = null;
    target.mDKToolbar = null;
  }
}
