/*
 * Binds the three text views of a GoodsItemTotalHolder from its row view and sets them back to
 * null on unbind, which throws if called a second time.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class GoodsItemTotalHolder_ViewBinding implements Unbinder {
  private GoodsItemTotalHolder target;

  @UiThread
  public GoodsItemTotalHolder_ViewBinding(GoodsItemTotalHolder target, View source) {
    this.target = target;

    // These are the same ids that GoodsItemHolder binds to tv1, tv2 and tvRight. Each lookup
    // searches only its own row's view, so the two holders do not collide.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'textView3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemTotalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
  }
}
