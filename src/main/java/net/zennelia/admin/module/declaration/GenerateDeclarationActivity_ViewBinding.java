/*
 * Binds a GenerateDeclarationActivity's toolbar, filter label, refresh container, list, selection
 * count and select-all box to views found by id. The constructor assigns each field and keeps the
 * activity. unbind nulls the same six fields and drops the activity, and a second call throws.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class GenerateDeclarationActivity_ViewBinding implements Unbinder {
  private GenerateDeclarationActivity target;

  /**
   * Starts the search at the window's decor view, so the layout has to be set before this runs.
   */
  @UiThread
  public GenerateDeclarationActivity_ViewBinding(GenerateDeclarationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateDeclarationActivity_ViewBinding(GenerateDeclarationActivity target, View source) {
    this.target = target;

    // If any required id is missing or has the wrong class, the constructor throws and leaves the
    // fields that follow unassigned.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", AppCompatTextView.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
    // This id is taken from gm.android.admin.R rather than the imported net.zennelia.admin.R.
    target.recyclerView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GenerateDeclarationActivity target = this.target;
    // Clearing target here makes any later unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvFilter = null;
    target.refreshContainer = null;
    target.recyclerView = null;
    target.tvSelectNum = null;
    target.checkBox = null;
  }
}
