/*
 * Connects the dialog's calendar field and its two buttons to views in the dialog window, and can
 * later undo that. The constructor finds the required views and attaches debounced click listeners
 * that call onCancelClick and onConfirmClick on the dialog. unbind may run only once and drops
 * every reference it set.
 */
package net.zennelia.admin.widget.timerange;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.squareup.timessquare.CalendarPickerView;

import net.zennelia.admin.R;

public class DateRangeDialog_ViewBinding implements Unbinder {
  private DateRangeDialog target;

  private View view2131296504;

  private View view2131296510;

  @UiThread
  public DateRangeDialog_ViewBinding(DateRangeDialog target) {
    // Looks views up from the window's decor view, so the dialog's content must already be set, as
    // it is when onCreate calls ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateRangeDialog_ViewBinding(final DateRangeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is the wrong type, so the
    // layout must contain a CalendarPickerView with this id.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", CalendarPickerView.class);
    View view;
    view = Utils.findRequiredView(source, gm.android.admin.R.id.btn_cancel, "method 'onCancelClick'");
    view2131296504 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, gm.android.admin.R.id.btn_confirm, "method 'onConfirmClick'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateRangeDialog target = this.target;
    // A second unbind fails fast, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;

    // Removing the click listeners stops the buttons from holding a reference to the dialog after
    // unbinding.
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}
