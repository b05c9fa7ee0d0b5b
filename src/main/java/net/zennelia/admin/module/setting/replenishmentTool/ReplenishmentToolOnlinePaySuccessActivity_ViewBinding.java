/*
 * Binds the success screen's go button into the activity's btnGo field and forwards its clicks to
 * onBackClick; unbind reverses both. The single-argument constructor takes the window decor view
 * as root, so the layout must already be set on the activity.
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

public class ReplenishmentToolOnlinePaySuccessActivity_ViewBinding implements Unbinder {
  private ReplenishmentToolOnlinePaySuccessActivity target;

  private View btnGoView;

  @UiThread
  public ReplenishmentToolOnlinePaySuccessActivity_ViewBinding(
      ReplenishmentToolOnlinePaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentToolOnlinePaySuccessActivity_ViewBinding(
      final ReplenishmentToolOnlinePaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_go view, so a layout that lacks the button fails while
    // binding rather than on a later click.
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onBackClick'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
    btnGoView = view;
    // Debounced, so clicks arriving before the main thread has handled the previous one are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentToolOnlinePaySuccessActivity target = this.target;
    // A second unbind throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGo = null;

    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
