/*
 * Binds the recommendation fragment's buy button, trial button and image into its fields, and
 * sends the buttons' clicks to onBuyClick and onFreeTrialClick. There is only a two-argument
 * constructor, so the caller supplies the fragment's inflated view as the root. unbind nulls the
 * fields, detaches both listeners, and throws if called a second time.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class ReplenishmentToolRecommendFragment_ViewBinding implements Unbinder {
  private ReplenishmentToolRecommendFragment target;

  private View btnBuyView;

  private View btnTrialView;

  @UiThread
  public ReplenishmentToolRecommendFragment_ViewBinding(
      final ReplenishmentToolRecommendFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onBuyClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    // Debounced, so clicks arriving before the main thread has handled the previous one are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    // The local view is reused for the second button; btnTrialView keeps its own reference so
    // unbind can detach this listener too.
    view = Utils.findRequiredView(source, R.id.btn_trial, "field 'btnTrial' and method 'onFreeTrialClick'");
    target.btnTrial = Utils.castView(view, R.id.btn_trial, "field 'btnTrial'", Button.class);
    btnTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeTrialClick();
      }
    });
    // The image lookup throws if the layout has no img view of the FrescoImageView type.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", FrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentToolRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBuy = null;
    target.btnTrial = null;
    target.mImg = null;

    // Listeners are cleared through the saved views, since the target's button fields are already
    // null by this point.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnTrialView.setOnClickListener(null);
    btnTrialView = null;
  }
}
