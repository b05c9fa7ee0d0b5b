/*
 * Binds RemainingTimeActivity's views by looking up each required id in a source view and writing
 * the result into the activity's fields. It also wires two text views to the activity's onCall and
 * onFeedBack handlers. The one-argument constructor uses the window's decor view as the source.
 * unbind reverses the work, clearing fields and listeners, and may run only once per binding.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriro.common.widget.MiniServerPrivacyLayout;

import gm.android.admin.R;

import mbanje.kurt.fabbutton.FabButton;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class RemainingTimeActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RemainingTimeActivity target;

  /**
   * Kept so unbind can detach the click listener from the call view after the activity's field has
   * been cleared.
   */
  private View tvCallView;

  private View tvFeedbackView;

  @UiThread
  public RemainingTimeActivity_ViewBinding(RemainingTimeActivity target) {
    // Looks views up in the whole window, so the content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemainingTimeActivity_ViewBinding(final RemainingTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent or the view is of another class. The
    // toolbar id comes from the imported R; the rest come from the app's own R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.progress, "field 'donutProgress'", FabButton.class);
    target.tvPrompt1 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_prompt1, "field 'tvPrompt1'", TextView.class);
    target.tvPrompt2 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_prompt2, "field 'tvPrompt2'", TextView.class);
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.tv_call, "field 'tvCallCustomerServices' and method 'onCall'");
    target.tvCallCustomerServices = Utils.castView(view, net.zennelia.admin.R.id.tv_call, "field 'tvCallCustomerServices'", TextView.class);
    tvCallView = view;
    // The debouncing listener drops clicks that arrive straight after one it has already handled,
    // so a fast double tap calls onCall once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall();
      }
    });
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.tv_feedback, "field 'tvFeedback' and method 'onFeedBack'");
    target.tvFeedback = Utils.castView(view, net.zennelia.admin.R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedBack();
      }
    });
    target.tvLast = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_last, "field 'tvLast'", TextView.class);
    target.btnRenewal = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_renewal, "field 'btnRenewal'", Button.class);
    target.miniServerPrivacyLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_mini_server_privacy, "field 'miniServerPrivacyLayout'", MiniServerPrivacyLayout.class);
    target.pointExchangeImageView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.img_point_exchange, "field 'pointExchangeImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemainingTimeActivity target = this.target;
    // A second unbind has nothing left to clear and is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.donutProgress = null;
    target.tvPrompt1 = null;
    target.tvPrompt2 = null;
    target.tvCallCustomerServices = null;
    target.tvFeedback = null;
    target.tvLast = null;
    target.btnRenewal = null;
    target.miniServerPrivacyLayout = null;
    target.pointExchangeImageView = null;

    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
  }
}
