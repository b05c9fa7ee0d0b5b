/*
 * Connects an OrderCommonItemLayout's fields to child views found by id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the layout itself as the source.
 * Each lookup is required, so a missing id or a view of the wrong type makes construction throw
 * instead of leaving a field null.
 */
package net.zennelia.admin.widget.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class OrderCommonItemLayout_ViewBinding implements Unbinder {
  private OrderCommonItemLayout target;

  @UiThread
  public OrderCommonItemLayout_ViewBinding(OrderCommonItemLayout target) {
    this(target, target);
  }

  @UiThread
  public OrderCommonItemLayout_ViewBinding(OrderCommonItemLayout target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'container'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTextView'", TextView.class);
    target.moreIconTextView = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'moreIconTextView'", ImageView.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'leftImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderCommonItemLayout target = this.target;
    // Because target is nulled on the first call, a second unbind() fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.contentTextView = null;
    target.moreIconTextView = null;
    target.leftImageView = null;
  }
}
