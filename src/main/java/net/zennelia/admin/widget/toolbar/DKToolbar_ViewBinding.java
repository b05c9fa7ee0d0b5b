/*
 * Assigns the toolbar's eight child view fields by looking up required ids and checking their
 * types, and clears those fields again in unbind. The one-argument constructor passes the toolbar
 * as its own lookup root, so the children must be inside the toolbar's view tree when it runs.
 * Each lookup throws if its id is missing or has the wrong type, so an incomplete layout fails at
 * bind time instead of leaving a null field. unbind may be called only once.
 */
package net.zennelia.admin.widget.toolbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public final class DKToolbar_ViewBinding implements Unbinder {
  private DKToolbar target;

  @UiThread
  public DKToolbar_ViewBinding(DKToolbar target) {
    // The toolbar itself is the lookup root, which works because DKToolbar is a View passed as
    // source.
    this(target, target);
  }

  @UiThread
  public DKToolbar_ViewBinding(DKToolbar target, View source) {
    this.target = target;

    // The left, right and second-right icons are FrescoImageView, the four texts are TextView and
    // fl_right is a FrameLayout. A view of another type makes the lookup throw.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", FrescoImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", FrescoImageView.class);
    target.mIvRightSecond = Utils.findRequiredViewAsType(source, R.id.iv_right_second, "field 'mIvRightSecond'", FrescoImageView.class);
    target.mTvRightSecond = Utils.findRequiredViewAsType(source, R.id.tv_right_second, "field 'mTvRightSecond'", TextView.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DKToolbar target = this.target;
    // Guards against a double unbind, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the child views, and any later use of them in DKToolbar will
    // then hit null.
    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mIvRightSecond = null;
    target.mTvRightSecond = null;
    target.mFlRight = null;
  }
}
