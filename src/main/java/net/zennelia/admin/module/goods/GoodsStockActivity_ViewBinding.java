/*
 * Wires a GoodsStockActivity to its layout: it fills ten view fields and attaches click listeners
 * to the add-colour button and the sort button. The raw views of those two buttons are kept in
 * their own fields, so that unbind can detach the listeners after it has nulled the activity's
 * fields. Construction must come first, and unbind may run only once.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.PanTollbarLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsStockActivity_ViewBinding implements Unbinder {
  private GoodsStockActivity target;

  /**
   * Holds the add-colour button's view so unbind can remove its listener. The activity's own
   * reference to it is nulled first.
   */
  private View view7f0900f2;

  /**
   * Holds the sort image button's view, for the same reason as the field above.
   */
  private View view7f090293;

  @UiThread
  public GoodsStockActivity_ViewBinding(GoodsStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsStockActivity_ViewBinding(final GoodsStockActivity target, View source) {
    this.target = target;

    // Reused for each button: it holds the uncast view so that both the activity field and the
    // listener field get the same object.
    View view;
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.shopName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.shop_name, "field 'shopName'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.indicator, "field 'indicator'", RadioGroup.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
    target.pages = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.pages, "field 'pages'", ViewPager.class);
    target.mAddColorContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.add_color_container, "field 'mAddColorContainer'", RelativeLayout.class);
    // For buttons that also have click handlers, the view is found first and cast second. Its
    // description string names both the field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.btn_add_color, "field 'btnAddColor' and method 'onAddColorClick'");
    target.btnAddColor = Utils.castView(view, net.zennelia.admin.R.id.btn_add_color, "field 'btnAddColor'", TextView.class);
    view7f0900f2 = view;
    // Debounced clicks call back into the activity. The anonymous listener captures the final
    // target parameter rather than this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddColorClick();
      }
    });
    // Same pattern as the add-colour button, routed to onColorSortClick.
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.ib_sort, "field 'mIbSort' and method 'onColorSortClick'");
    target.mIbSort = Utils.castView(view, net.zennelia.admin.R.id.ib_sort, "field 'mIbSort'", ImageButton.class);
    view7f090293 = view;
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
    GoodsStockActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.shopName = null;
    target.indicator = null;
    target.indicatorLayout = null;
    target.pages = null;
    target.mAddColorContainer = null;
    target.btnAddColor = null;
    target.mIbSort = null;
    target.mLLRoot = null;
    target.mPanContainer = null;

    // Listeners come off after the activity fields are cleared, which works because these two
    // fields keep their own references.
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
  }
}
