/*
 * Gives a template QR code row holder its layout, code image, code text and notice field from the
 * row view, and clears them on unbind. All four ids must be in the row, or construction throws
 * naming the missing field.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of TemplateQrCodeAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class TemplateQrCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TemplateQrCodeAdapter.ViewHolder target;

  @UiThread
  public TemplateQrCodeAdapter$ViewHolder_ViewBinding(final TemplateQrCodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.qrLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_qrcode, "field 'qrLayout'", android.widget.LinearLayout.class);
    target.imgQrCode = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.qrcode_image, "field 'imgQrCode'", android.widget.ImageView.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.qrcode_text, "field 'tvQrCode'", android.widget.TextView.class);
    // Only the notice must be an EditText. The other three need just their layout, image and text
    // classes.
    target.etNotice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.qrcode_notice, "field 'etNotice'", android.widget.EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateQrCodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the row's views be collected even if the holder outlives them.
    target.qrLayout = null;
    target.imgQrCode = null;
    target.tvQrCode = null;
    target.etNotice = null;
  }
}
