/*
 * Wires the goods edit screen's views into fields of a GoodsEditActivity, attaches its two click
 * handlers, and undoes both on unbind. The constructor looks up each view by id in a source view,
 * which is the window's decor view by default, and casts it to the field's type. It keeps the
 * add-color and sort buttons so unbind can detach their listeners later. unbind may run only once,
 * because it nulls the activity reference first.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.PanTollbarLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsEditActivity_ViewBinding implements Unbinder {
  private GoodsEditActivity target;

  /**
   * Kept only so unbind can clear the listener on the add-color button; the activity's own field
   * is nulled separately.
   */
  private View addColorClickable;

  private View sortClickable;

  @UiThread
  public GoodsEditActivity_ViewBinding(GoodsEditActivity target) {
    // Binding against the decor view searches every id across the whole activity window, so the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsEditActivity_ViewBinding(final GoodsEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once with a message naming the field when the id is missing or
    // the view has the wrong type, instead of leaving a null field.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tabs, "field 'tabs'", CustomTabView.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tab2, "field 'tab2'", LinearLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.shop_name, "field 'shopName'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.indicator, "field 'indicator'", RadioGroup.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
    target.pages = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.pages, "field 'pages'", ViewPager.class);
    target.mAddColorContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.add_color_container, "field 'mAddColorContainer'", RelativeLayout.class);
    // The add-color button is looked up once and used twice: it is cast into btnAddColor and given
    // the click listener, and the description names both uses for the failure message.
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.btn_add_color, "field 'btnAddColor' and method 'onAddColorClick'");
    target.btnAddColor = Utils.castView(view, net.zennelia.admin.R.id.btn_add_color, "field 'btnAddColor'", TextView.class);
    addColorClickable = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap calls onAddColorClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddColorClick();
      }
    });
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.ib_sort, "field 'mIbSort' and method 'onColorSortClick'");
    target.mIbSort = Utils.castView(view, net.zennelia.admin.R.id.ib_sort, "field 'mIbSort'", ImageButton.class);
    sortClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSortClick();
      }
    });
    target.mLLRoot = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.ll_root, "field 'mLLRoot'", LinearLayout.class);
    target.mPanContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.pan_container, "field 'mPanContainer'", PanTollbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsEditActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw here rather than null
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tabs = null;
    target.list = null;
    target.tab2 = null;
    target.shopName = null;
    target.indicator = null;
    target.indicatorLayout = null;
    target.pages = null;
    target.mAddColorContainer = null;
    target.btnAddColor = null;
    target.mIbSort = null;
    target.mLLRoot = null;
    target.mPanContainer = null;

    // The listeners are removed because the anonymous classes hold the activity and would
    // otherwise stay reachable from the views.
    addColorClickable.setOnClickListener(null);
    addColorClickable = null;
    sortClickable.setOnClickListener(null);
    sortClickable = null;
  }
}
