/*
 * Looks up eleven views by id in the source view and writes them into the fields of a
 * GoodsAnalysisDetailActivity: text views, the toolbar, the header layout, the list and the
 * refresh container. unbind clears the same fields again. The constructor must run before the
 * activity touches any of these fields. unbind works only once per binding, because a second call
 * finds the target already null and throws.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of GoodsAnalysisDetailActivity (what ButterKnife's processor generates for its annotations).
 */
public class GoodsAnalysisDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, so null means the bindings are gone.
   */
  private GoodsAnalysisDetailActivity target;

  @UiThread
  public GoodsAnalysisDetailActivity_ViewBinding(final GoodsAnalysisDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view is not of the given class. A layout lacking any one of these ids fails
    // here, not later with a null field.
    target.mTvShopNameTime = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_shop_name_time, "field 'mTvShopNameTime'", android.widget.TextView.class);
    target.mTvTotalLeft = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_total_left, "field 'mTvTotalLeft'", android.widget.TextView.class);
    target.mTvTotalRight = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_total_right, "field 'mTvTotalRight'", android.widget.TextView.class);
    // The app's own toolbar and refresh container types are checked the same way as the platform
    // views.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", net.zennelia.admin.widget.toolbar.DKToolbar.class);
    target.tv1 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv1, "field 'tv1'", android.widget.TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv2, "field 'tv2'", android.widget.TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv3, "field 'tv3'", android.widget.TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv4, "field 'tv4'", android.widget.TextView.class);
    target.head = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.head, "field 'head'", android.widget.LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.list, "field 'list'", android.widget.ListView.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.refresh_container, "field 'refreshContainer'", net.zennelia.admin.widget.refreshLayout.RefreshContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAnalysisDetailActivity target = this.target;
    // Reading and clearing this.target before touching the fields makes a repeated unbind fail at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be freed while the activity object may still be
    // alive. The set of fields matches the constructor's, one for one.
    target.mTvShopNameTime = null;
    target.mTvTotalLeft = null;
    target.mTvTotalRight = null;
    target.mDKToolbar = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.head = null;
    target.list = null;
    target.refreshContainer = null;
  }
}
