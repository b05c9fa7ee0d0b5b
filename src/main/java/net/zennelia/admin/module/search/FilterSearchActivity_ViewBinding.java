/*
 * Binds the views and back-button click of FilterSearchActivity and releases them again. The
 * constructor resolves the refresh container, list and search field by resource id into the
 * activity's fields. It also attaches a debounced click handler to the back button and keeps that
 * button so unbind can detach it. unbind may run only once after construction.
 */
package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public final class FilterSearchActivity_ViewBinding implements Unbinder {
  private FilterSearchActivity target;

  private View btnBack;

  @UiThread
  public FilterSearchActivity_ViewBinding(FilterSearchActivity target) {
    // Without an explicit root, the activity's window decor view is searched, which holds its
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterSearchActivity_ViewBinding(final FilterSearchActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is absent or of another type; the quoted
    // text names the field in that error.
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBack = view;
    // The debouncing listener ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    FilterSearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshContainer = null;
    target.list = null;
    target.etSearch = null;

    // Clearing the listener drops the button's hold on the anonymous class that references the
    // activity.
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
