/*
 * Looks up the views of the goods analysis screen in the given root view and stores them in the
 * activity's fields, and wires the detail button's click to onProfitClick. Besides the target, it
 * keeps the button it wired in a field so that unbind can remove that listener after nulling every
 * view field. The target field also records whether unbind has run, so unbind may be called once
 * per binding; a second call throws.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of GoodsAnalysisActivity (what ButterKnife's processor generates for its annotations).
 */
public class GoodsAnalysisActivity_ViewBinding implements Unbinder {
  private GoodsAnalysisActivity target;

  /**
   * The view that carries the click listener; unbind needs it because the activity's own reference
   * to that button is nulled first.
   */
  private View view;

  @UiThread
  public GoodsAnalysisActivity_ViewBinding(final GoodsAnalysisActivity target, View source) {
    this.target = target;

    // Every lookup throws, naming the quoted field, when the root has no view with that id or the
    // view found is not of the class passed. Ids are read from the R class of package
    // gm.android.admin.
    target.pages = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.pages, "field 'pages'", net.zennelia.admin.widget.ScrollableMeasureHeightViewPager.class);
    target.mImage = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.image, "field 'mImage'", net.zennelia.admin.widget.fresco.widget.FrescoImageView.class);
    target.price = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.price, "field 'price'", android.widget.TextView.class);
    target.purchasePrice = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.purchase_price, "field 'purchasePrice'", android.widget.TextView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", net.zennelia.admin.widget.toolbar.DKToolbar.class);
    target.hotMark = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.hot_mark, "field 'hotMark'", com.wansir.lib.ui.widget.IconTextView.class);
    // The tab host is found by the platform's android.R.id.tabhost id, not one of the app's ids.
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", android.widget.TabHost.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.btn_detail, "field 'btnDetail'", com.wansir.lib.ui.widget.IconTextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.head_layout, "field 'headLayout'", android.widget.LinearLayout.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.indicator_layout, "field 'indicatorLayout'", android.widget.LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.indicator, "field 'indicator'", android.widget.RadioGroup.class);
    target.name = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.name, "field 'name'", android.widget.TextView.class);
    target.category = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.category, "field 'category'", android.widget.TextView.class);
    target.mDateRangeChooser = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dateRangeChooser, "field 'mDateRangeChooser'", net.zennelia.admin.widget.daterangechooser.DateRangeChooser.class);
    target.shopName = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.shop_name, "field 'shopName'", android.widget.TextView.class);
    target.shopId = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.shop_id, "field 'shopId'", android.widget.TextView.class);
    target.profit = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.profit, "field 'profit'", android.widget.TextView.class);
    target.profitLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.profit_layout, "field 'profitLayout'", android.widget.LinearLayout.class);
    // goodGroupId is bound to the view with id corner_view_shop_group_id.
    target.goodGroupId = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.corner_view_shop_group_id, "field 'goodGroupId'", net.zennelia.admin.widget.ABCDTextView.class);
    target.floatBoxView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.float_box, "field 'floatBoxView'", com.solriro.common.floatBox.FloatBoxView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.top_layout, "field 'topLayout'", android.widget.LinearLayout.class);
    target.streamLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.stream_layout, "field 'streamLayout'", android.widget.LinearLayout.class);
    target.imgPromotion = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.img_promotion, "field 'imgPromotion'", android.widget.ImageView.class);
    target.mIvSixStockUseTip = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.iv_six_stock_use_tip, "field 'mIvSixStockUseTip'", android.widget.ImageView.class);
    // The detail button is looked up a second time, here as a plain View, only to attach the click
    // handler; it is the same view stored in btnDetail.
    View viewFound = Utils.findRequiredView(source, gm.android.admin.R.id.btn_detail, "method 'onProfitClick'");
    view = viewFound;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap calls onProfitClick once.
    viewFound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Reads the target captured by the constructor, not the field, so this call does not
        // depend on whether unbind has already cleared that field.
        target.onProfitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.pages = null;
    target.mImage = null;
    target.price = null;
    target.purchasePrice = null;
    target.mDKToolbar = null;
    target.hotMark = null;
    target.tabhost = null;
    target.btnDetail = null;
    target.headLayout = null;
    target.indicatorLayout = null;
    target.indicator = null;
    target.name = null;
    target.category = null;
    target.mDateRangeChooser = null;
    target.shopName = null;
    target.shopId = null;
    target.profit = null;
    target.profitLayout = null;
    target.goodGroupId = null;
    target.floatBoxView = null;
    target.topLayout = null;
    target.streamLayout = null;
    target.imgPromotion = null;
    target.mIvSixStockUseTip = null;
    // The listener is removed after the fields are nulled; the view itself is still reachable
    // through this binding's own field.
    view.setOnClickListener(null);
    view = null;
  }
}
