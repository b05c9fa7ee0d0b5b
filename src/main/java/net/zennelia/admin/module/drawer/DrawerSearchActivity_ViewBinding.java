/*
 * Binds a DrawerSearchActivity's refresh container, list, search field and confirm label, and
 * sends clicks on the back button to onBackClick. The back button is stored in a field so unbind
 * can remove its listener. unbind nulls the four view fields, detaches that listener and drops the
 * activity; a second call throws.
 */
package net.zennelia.admin.module.drawer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public final class DrawerSearchActivity_ViewBinding implements Unbinder {
  private DrawerSearchActivity target;

  /**
   * Kept only so unbind can reach the back button again and take away its click listener.
   */
  private View btnBack;

  /**
   * Uses the window's decor view as the search root.
   */
  @UiThread
  public DrawerSearchActivity_ViewBinding(DrawerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerSearchActivity_ViewBinding(DrawerSearchActivity target, View source) {
    this.target = target;

    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    View view;
    // The description names the method this view feeds; the lookup throws if btn_back is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBack = view;
    // DebouncingOnClickListener drops clicks that come right after an accepted one, so a quick
    // double tap runs onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    DrawerSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshContainer = null;
    target.list = null;
    target.etSearch = null;
    target.tvConfirm = null;

    // Removing the listener lets go of the anonymous listener, which still holds the activity.
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
