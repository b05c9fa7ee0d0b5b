/*
 * Finds each view of the template detail screen under a root view and stores it in the activity's
 * fields, then attaches debouncing click listeners that call four of the activity's handler
 * methods. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument form takes any root. unbind undoes this: it nulls the activity's fields and
 * detaches the four listeners. It may run only once, because a second call finds target null and
 * throws IllegalStateException.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.WithoutScrollListView;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class TemplateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it becomes null in unbind, and that null is how a repeated unbind is detected.
   */
  private TemplateDetailActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields have been nulled.
   */
  private View badgeView;

  private View layoutPrinterNumView;

  private View layoutTemplateTypeView;

  private View layoutQrcodeView;

  @UiThread
  public TemplateDetailActivity_ViewBinding(TemplateDetailActivity target) {
    // Binding against the decor view requires the layout to be inflated already, since a required
    // view whose id is missing makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateDetailActivity_ViewBinding(final TemplateDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // The toolbar id comes from gm.android.admin.R while the rest use net.zennelia.admin.R, so both
    // resource classes must define their ids in this layout.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_title, "field 'etTitle'", EditText.class);
    target.etLine1 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_line1, "field 'etLine1'", EditText.class);
    target.etLine2 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_line2, "field 'etLine2'", EditText.class);
    // The lookup and the cast are separate steps here because the uncast View also receives the
    // listener; the description string names both the field and the method so a failed lookup
    // reports both.
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.badge, "field 'badge' and method 'onBadgeClick'");
    target.badge = Utils.castView(view, net.zennelia.admin.R.id.badge, "field 'badge'", TextView.class);
    badgeView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps before they reach onBadgeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBadgeClick();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.content, "field 'content'", FrameLayout.class);
    target.etPrinterNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_printer_num, "field 'etPrinterNum'", TextView.class);
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.layout_printer_num, "field 'layoutPrinterNum' and method 'onPrinterNumberClick'");
    target.layoutPrinterNum = Utils.castView(view, net.zennelia.admin.R.id.layout_printer_num, "field 'layoutPrinterNum'", LinearLayout.class);
    layoutPrinterNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrinterNumberClick();
      }
    });
    target.etTemplateType = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_template_type, "field 'etTemplateType'", TextView.class);
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.layout_template_type, "field 'layoutTemplateType' and method 'onTemplateTypeClick'");
    target.layoutTemplateType = Utils.castView(view, net.zennelia.admin.R.id.layout_template_type, "field 'layoutTemplateType'", LinearLayout.class);
    layoutTemplateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemplateTypeClick();
      }
    });
    target.settingList = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.setting_list, "field 'settingList'", WithoutScrollListView.class);
    // Kept as a plain View, so no cast is applied.
    target.bottomLine = Utils.findRequiredView(source, net.zennelia.admin.R.id.bottom_line, "field 'bottomLine'");
    view = Utils.findRequiredView(source, net.zennelia.admin.R.id.layout_qrcode, "field 'layoutQrcode' and method 'onQrcodeClick'");
    target.layoutQrcode = Utils.castView(view, net.zennelia.admin.R.id.layout_qrcode, "field 'layoutQrcode'", LinearLayout.class);
    layoutQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrcodeClick();
      }
    });
    target.rvQrCode = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.qrcode_recyclerView, "field 'rvQrCode'", RecyclerView.class);
    target.mFlowItem = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.flow_item, "field 'mFlowItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateDetailActivity target = this.target;
    // A second unbind is rejected here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding counts as unbound from this point on.
    this.target = null;

    target.mDKToolbar = null;
    target.etTitle = null;
    target.etLine1 = null;
    target.etLine2 = null;
    target.badge = null;
    target.content = null;
    target.etPrinterNum = null;
    target.layoutPrinterNum = null;
    target.etTemplateType = null;
    target.layoutTemplateType = null;
    target.settingList = null;
    target.bottomLine = null;
    target.layoutQrcode = null;
    target.rvQrCode = null;
    target.mFlowItem = null;

    // Removing the listeners drops the anonymous classes, and with them their captured reference
    // to the activity.
    badgeView.setOnClickListener(null);
    badgeView = null;
    layoutPrinterNumView.setOnClickListener(null);
    layoutPrinterNumView = null;
    layoutTemplateTypeView.setOnClickListener(null);
    layoutTemplateTypeView = null;
    layoutQrcodeView.setOnClickListener(null);
    layoutQrcodeView = null;
  }
}
