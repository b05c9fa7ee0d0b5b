/*
 * Shows a dialog holding a calendar in range mode and reports the picked range to a listener.
 * onCreate sets up the window, binds views, sets the calendar's allowed span from four years back
 * to the end of tomorrow, and preselects the current time, pulled back one minute during hour 23.
 * When the constructor flag is set, a date listener caps a range longer than timeInterval days to
 * exactly that many days. Confirm hands the first and last selected dates to the listener, and
 * both buttons dismiss the dialog.
 */
package net.zennelia.admin.widget.timerange;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.util.CrashReportUtil;
import com.solriro.zennelia.common.utils.ToastUtils;

public class DateRangeDialog extends Dialog {

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null until then.
     */
    @BindView(R.id.time_picker)
    CalendarPickerView timePicker;

    private OnDateRangeSelectListener listener;

    /**
     * Maximum range length in days, enforced only when timeIntervalEnable is true and the value is
     * above 1.
     */
    private long timeInterval = 365;
    private boolean timeIntervalEnable;


    public DateRangeDialog(Context context, boolean timeIntervalEnable) {
        super(context);
        this.timeIntervalEnable = timeIntervalEnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_range_dialog);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Binding has to follow setContentView, because the views it looks up come from that
        // layout.
        ButterKnife.bind(this);
        reflectField();
        Calendar upperBound = Calendar.getInstance();
        // The upper bound is the end of the next day (23:59:59.999).
        upperBound.add(Calendar.DAY_OF_MONTH, 1);

        upperBound.set(Calendar.HOUR_OF_DAY, 23);
        upperBound.set(Calendar.MINUTE, 59);
        upperBound.set(Calendar.SECOND, 59);
        upperBound.set(Calendar.MILLISECOND, 999);


        // The lower bound is cloned from the upper bound, so it keeps 23:59:59.999; if tomorrow is
        // 5 Mar, the span starts at 23:59:59.999 on 5 Mar four years earlier.
        Calendar lowerBound = (Calendar) upperBound.clone();
        lowerBound.add(Calendar.YEAR, -4);

        //当前处于23点时，手动将选中时间减去一分钟
        Date date = getDealNowDate(new Date());


        // The picker allows dates from lowerBound up to upperBound and starts with one date
        // selected, so confirming without touching it gives the same start and end.
        timePicker.init(lowerBound.getTime(), upperBound.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(date);
        timePicker.scrollToDate(date);

        // The dialog ignores back presses and outside touches, so it closes only through the two
        // buttons.
        setCancelable(false);

        // Without the flag, no date listener is attached and any range inside the picker bounds is
        // accepted.
        if (timeIntervalEnable) {
            setOnDateSelectListener();
        }

    }

    private void setOnDateSelectListener() {
        timePicker.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    List<Date> dates = timePicker.getSelectedDates();
                    if (dates.size() > 1) {
                        Date startDate = dates.get(0);
                        Date endDate = dates.get(dates.size() - 1);
                        // Integer division truncates partial days. For example, a difference of
                        // 400 days plus 5 hours gives days = 400.
                        long days = (endDate.getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24;
                        // With timeInterval = 365 and days = 400, the end is moved to start + 365
                        // × 86,400,000 ms, the two dates are selected in turn to form the new
                        // range, and a toast is shown.
                        if (days >= timeInterval && timeInterval > 1) {
                            long futureDate = startDate.getTime() + timeInterval * 60 * 60 * 24 * 1000;
                            Date date1 = new Date();
                            date1.setTime(futureDate);
                            timePicker.selectDate(startDate);
                            timePicker.selectDate(date1);
                            ToastUtils.showShort(getContext(), R.string.Option_errorTimeTips);
                        }
                    }

                } catch (Exception e) {
                    // Any failure while adjusting the range is reported here instead of crashing
                    // the click handling.
                    CrashReportUtil.recErrorMsg(e);
                }
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    /**
     * Returns the input unchanged except during hour 23. For example, 23:00:30 becomes 22:59:30
     * and 23:45:00 becomes 23:44:00.
     */
    private Date getDealNowDate(Date date) {
        Date dealDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (calendar.get(Calendar.HOUR_OF_DAY) == 23) {
            calendar.add(Calendar.MINUTE, -1);
            dealDate = calendar.getTime();
        } else {
            dealDate = date;
        }
        return dealDate;
    }

    /**
     * Clears the picker's listener for taps on dates it will not select.
     */
    private void reflectField() {
        timePicker.setOnInvalidDateSelectedListener(null);
    }


    public void setListener(OnDateRangeSelectListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        dismiss();
    }

    /**
     * If no listener is set or nothing is selected, the dialog only closes. With one selected
     * date, start and end are the same Date.
     */
    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        if (listener != null) {
            List<Date> selectedDates = timePicker.getSelectedDates();
            Log.i("drd", "onConfirmClick: " + selectedDates.size());
            if (!selectedDates.isEmpty()) {
                listener.onDateSelect(selectedDates.get(0), selectedDates.get(selectedDates.size() - 1));
            }
        }
        dismiss();
    }

    public interface OnDateRangeSelectListener {
        void onDateSelect(Date start, Date end);
    }
}
