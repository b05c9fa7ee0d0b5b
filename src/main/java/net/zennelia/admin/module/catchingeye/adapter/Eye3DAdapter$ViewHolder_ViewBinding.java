/*
 * Binds the root RelativeLayout, the Fresco image and the checked marker image of an
 * Eye3DAdapter.ViewHolder, and clears them again on unbind.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * Binds the fields of Eye3DAdapter.ViewHolder to the views of its layout.
 */
public class Eye3DAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Eye3DAdapter.ViewHolder target;

  @UiThread
  public Eye3DAdapter$ViewHolder_ViewBinding(Eye3DAdapter.ViewHolder target, View source) {
    this.target = target;

    // root must be a RelativeLayout; any other layout type under that id fails the cast.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    // checked is a plain ImageView, unlike image above, which needs the app's FrescoImageView.
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Eye3DAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.image = null;
    target.checked = null;
  }
}
