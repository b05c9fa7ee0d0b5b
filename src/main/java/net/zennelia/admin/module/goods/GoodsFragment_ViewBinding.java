/*
 * Binds a GoodsFragment's list, header and label views on top of the base fragment binding, and
 * sends clicks on the disable button to the fragment's onDisableClick. unbind undoes this in
 * reverse: it clears this class's fields and listener first, then hands over to the base unbind.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class GoodsFragment_ViewBinding extends BaseGoodsCusFragment_ViewBinding {
  private GoodsFragment target;

  /**
   * The button is kept only here, because the fragment has no field for it, so unbind needs this
   * reference to detach the listener.
   */
  private View btnDisabled;

  @UiThread
  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.list = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'list'", RecyclerView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.salesLabel = Utils.findRequiredViewAsType(source, R.id.sales_label, "field 'salesLabel'", TextView.class);
    target.stockLabel = Utils.findRequiredViewAsType(source, R.id.stock_label, "field 'stockLabel'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_disabled, "method 'onDisableClick'");
     btnDisabled = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so
    // rapid taps reach onDisableClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisableClick();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.head = null;
    target.salesLabel = null;
    target.stockLabel = null;
    target.tvSelectNum = null;

    btnDisabled.setOnClickListener(null);
    btnDisabled = null;

    // The base fragment's fields are cleared last, after this class's own.
    super.unbind();
  }
}
