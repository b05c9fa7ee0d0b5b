/*
 * Connects a TimeTypeChooserBottomSheet to its layout through ButterKnife: the constructor looks
 * up six TextViews by id, stores them in the sheet's fields and sends each one's clicks to the
 * sheet's single onClick method. It keeps its own references to those views so that unbind can
 * later clear the sheet's fields and detach the listeners. Unbind may run only once per binding.
 */
package net.zennelia.admin.widget.daterangechooser;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class TimeTypeChooserBottomSheet_ViewBinding implements Unbinder {
  private TimeTypeChooserBottomSheet target;

  /**
   * Each bound view is kept here only so unbind can remove its click listener after the sheet's
   * fields have been cleared.
   */
  private View  boundTodayView;

  private View  boundYesterdayView;

  private View  boundThisWeekView;

  private View  boundThisMonthView;

  private View  boundThreeMonthView;

  private View  boundCustomDaysView;

  @UiThread
  public TimeTypeChooserBottomSheet_ViewBinding(TimeTypeChooserBottomSheet target) {
    // Uses the window's decor view as the lookup root, so the sheet must already have a window
    // with its content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeTypeChooserBottomSheet_ViewBinding(final TimeTypeChooserBottomSheet target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string is
    // used in that error message. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.today, "field 'mToday' and method 'onClick'");
    target.mToday = Utils.castView(view, R.id.today, "field 'mToday'", TextView.class);
    boundTodayView = view;
    // All six listeners call the same target.onClick, so that method must tell the choices apart
    // by the clicked view's id. The debouncing base class filters rapid repeat clicks before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yesterday, "field 'mYesterday' and method 'onClick'");
    target.mYesterday = Utils.castView(view, R.id.yesterday, "field 'mYesterday'", TextView.class);
    boundYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.this_week, "field 'mThisWeek' and method 'onClick'");
    target.mThisWeek = Utils.castView(view, R.id.this_week, "field 'mThisWeek'", TextView.class);
    boundThisWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.this_month, "field 'mThisMonth' and method 'onClick'");
    target.mThisMonth = Utils.castView(view, R.id.this_month, "field 'mThisMonth'", TextView.class);
    boundThisMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_month, "field 'mThreeMonth' and method 'onClick'");
    target.mThreeMonth = Utils.castView(view, R.id.three_month, "field 'mThreeMonth'", TextView.class);
    boundThreeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_days, "field 'mCustomDays' and method 'onClick'");
    target.mCustomDays = Utils.castView(view, R.id.custom_days, "field 'mCustomDays'", TextView.class);
    boundCustomDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TimeTypeChooserBottomSheet target = this.target;
    // The target is nulled before any cleanup, so a second call to unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToday = null;
    target.mYesterday = null;
    target.mThisWeek = null;
    target.mThisMonth = null;
    target.mThreeMonth = null;
    target.mCustomDays = null;

    // Removing the listener matters because each anonymous listener captures the sheet, which
    // would otherwise stay reachable from the view.
    boundTodayView.setOnClickListener(null);
    boundTodayView = null;
    boundYesterdayView.setOnClickListener(null);
    boundYesterdayView = null;
    boundThisWeekView.setOnClickListener(null);
    boundThisWeekView = null;
    boundThisMonthView.setOnClickListener(null);
    boundThisMonthView = null;
    boundThreeMonthView.setOnClickListener(null);
    boundThreeMonthView = null;
    boundCustomDaysView.setOnClickListener(null);
    boundCustomDaysView = null;
  }
}
