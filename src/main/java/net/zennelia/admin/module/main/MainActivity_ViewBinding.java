/*
 * Binds MainActivity's pager, tab bar, bottom tab container, divider and two touch-intercepting
 * layouts to their views, using ButterKnife's binding style. The drawer base binding runs first.
 * unbind clears these fields before handing off to the parent.
 */
package net.zennelia.admin.module.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.InterceptRelativeLayout;
import net.zennelia.admin.widget.ScrollableViewPager;

public class MainActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // fails here rather than later.
    target.pages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'pages'", ScrollableViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.tabsContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tab, "field 'tabsContainerLayout'", RelativeLayout.class);
    target.tabsLine = Utils.findRequiredView(source, R.id.tabs_line, "field 'tabsLine'");
    target.interceptRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercept, "field 'interceptRelativeLayout'", InterceptRelativeLayout.class);
    target.tabInterceptLayout = Utils.findRequiredViewAsType(source, R.id.layout_intercept_tab, "field 'tabInterceptLayout'", InterceptRelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails fast; clearing target straight away is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pages = null;
    target.tabs = null;
    target.tabsContainerLayout = null;
    target.tabsLine = null;
    target.interceptRelativeLayout = null;
    target.tabInterceptLayout = null;

    // The parent unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
