/*
 * Binds the six child views of a RemarkLayout by id and clears them again. The layout itself is
 * the search root, because its children are inflated straight into it. unbind nulls every bound
 * field and clears the stored target, so a second call throws.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class RemarkLayout_ViewBinding implements Unbinder {
  private RemarkLayout target;

  @UiThread
  public RemarkLayout_ViewBinding(RemarkLayout target) {
    // The source is the layout itself, since inflation attached the children to it.
    this(target, target);
  }

  @UiThread
  public RemarkLayout_ViewBinding(RemarkLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted name
    // appears in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", StateButton.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.remark_header, "field 'head'", RelativeLayout.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkLayout target = this.target;
    // Guards against unbinding twice by throwing instead of ignoring the call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.clear = null;
    target.etRemark = null;
    target.head = null;
    target.remarkLayout = null;
    target.scrollView = null;
  }
}
