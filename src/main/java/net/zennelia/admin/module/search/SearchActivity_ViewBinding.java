/*
 * Binds SearchActivity's view fields to views looked up by resource id under a root view, and
 * wires the back button to onBackClick. Every lookup is required, so ButterKnife's Utils throws if
 * a view is absent or has a different type. unbind then clears each field and detaches the click
 * listener. A second unbind call fails.
 */
package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.SmoothCheckBox;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It becomes null on unbind, which is how a repeated
   * unbind is detected.
   */
  private SearchActivity target;

  /**
   * Held only so unbind can remove the click listener from the back button.
   */
  private View view7f0900f5;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearchMode = Utils.findRequiredViewAsType(source, R.id.tv_search_mode, "field 'tvSearchMode'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.llReservationTip = Utils.findRequiredViewAsType(source, R.id.ll_reservation_tip, "field 'llReservationTip'", LinearLayout.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view_content, "field 'emptyView'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tvEmpty'", TextView.class);
    target.btRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btRetry'", Button.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", RelativeLayout.class);
    target.filterCbLayout = Utils.findRequiredViewAsType(source, R.id.filter_cb_layout, "field 'filterCbLayout'", LinearLayout.class);
    target.cbFilter = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'cbFilter'", SmoothCheckBox.class);
    target.tvFilterDesc = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'tvFilterDesc'", TextView.class);
    // The back button is looked up only to attach a listener. No field on the activity stores it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    view7f0900f5 = view;
    // The debouncing listener keeps rapid repeated taps from calling onBackClick several times in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    SearchActivity target = this.target;
    // Throws on a second call rather than silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearchMode = null;
    target.list = null;
    target.llReservationTip = null;
    target.mTvLeft = null;
    target.mTvCenter = null;
    target.mTvRight = null;
    target.mRefreshContainer = null;
    target.emptyView = null;
    target.tvEmpty = null;
    target.btRetry = null;
    target.filterLayout = null;
    target.filterCbLayout = null;
    target.cbFilter = null;
    target.tvFilterDesc = null;

    // Removing the listener drops the anonymous class's reference to target, so the button no
    // longer keeps the activity reachable.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
