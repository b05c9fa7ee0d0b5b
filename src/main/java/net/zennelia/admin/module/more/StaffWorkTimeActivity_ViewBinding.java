/*
 * Wires the staff work-time screen's views into the activity's fields and routes clicks on the
 * apply-to-all-staffs view to applyAllStaffs. Either constructor fills every field at once. unbind
 * clears the fields and detaches the click listener, and it may run only once per binding.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class StaffWorkTimeActivity_ViewBinding implements Unbinder {
  private StaffWorkTimeActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View view7f090649;

  @UiThread
  public StaffWorkTimeActivity_ViewBinding(StaffWorkTimeActivity target) {
    // Uses the window's decor view as the root, so each id below is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffWorkTimeActivity_ViewBinding(final StaffWorkTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mStaffWorkText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mStaffWorkText'", TextView.class);
    target.mStaffWorkSwitcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'mStaffWorkSwitcher'", SwitchCompat.class);
    target.mWorkDay = Utils.findRequiredViewAsType(source, R.id.work_day, "field 'mWorkDay'", LinearLayout.class);
    target.mWorkDayUp = Utils.findRequiredViewAsType(source, R.id.work_day_begin, "field 'mWorkDayUp'", LinearLayout.class);
    target.mWorkDayDown = Utils.findRequiredViewAsType(source, R.id.work_day_end, "field 'mWorkDayDown'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_all_staffs, "field 'mTvApplyAllStaffs' and method 'applyAllStaffs'");
    target.mTvApplyAllStaffs = Utils.castView(view, R.id.tv_apply_all_staffs, "field 'mTvApplyAllStaffs'", TextView.class);
    view7f090649 = view;
    // The debouncing listener drops repeated taps that arrive too close together, so
    // applyAllStaffs is not run twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyAllStaffs();
      }
    });
    target.mLLWorkSetContainer = Utils.findRequiredViewAsType(source, R.id.ll_work_set_container, "field 'mLLWorkSetContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StaffWorkTimeActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStaffWorkText = null;
    target.mStaffWorkSwitcher = null;
    target.mWorkDay = null;
    target.mWorkDayUp = null;
    target.mWorkDayDown = null;
    target.mTvApplyAllStaffs = null;
    target.mLLWorkSetContainer = null;

    view7f090649.setOnClickListener(null);
    view7f090649 = null;
  }
}
