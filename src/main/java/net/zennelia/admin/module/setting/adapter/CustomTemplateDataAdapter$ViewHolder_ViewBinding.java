/*
 * Looks up five views of a custom template row in the row view: the title, name and subtitle
 * fields, the row layout, and a subtitle label. It stores them in the holder, and unbind nulls all
 * five after clearing target. Construct once per holder, right after the row is inflated.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of CustomTemplateDataAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class CustomTemplateDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomTemplateDataAdapter.ViewHolder target;

  @UiThread
  public CustomTemplateDataAdapter$ViewHolder_ViewBinding(final CustomTemplateDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // Though named as edit fields, these only need to be TextViews. An EditText passes too,
    // because it extends TextView.
    target.etTitle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_title, "field 'etTitle'", android.widget.TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_name, "field 'etName'", android.widget.TextView.class);
    target.etSubTitle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_subtitle, "field 'etSubTitle'", android.widget.TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.root_layout, "field 'rootLayout'", android.widget.LinearLayout.class);
    // This is a separate view from etSubTitle, found under its own id tv_sub_title.
    target.subTitleTextView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_sub_title, "field 'subTitleTextView'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTemplateDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etName = null;
    target.etSubTitle = null;
    target.rootLayout = null;
    target.subTitleTextView = null;
  }
}
