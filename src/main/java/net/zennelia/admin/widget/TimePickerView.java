package net.zennelia.admin.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.zennelia.admin.R;

/**
 * A date range bar: "start ~ end". Tapping either date opens a date picker for it; a new choice
 * is kept within the latest allowed day and the longest allowed span, and the listener hears the
 * new range. The start may be unset (everything up to the end); dates go out as yyyy-MM-dd.
 */
public class TimePickerView extends LinearLayout {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final TextView tvStart;
    private final TextView tvEnd;
    private Calendar start;
    private Calendar end;
    private Calendar max;
    /** The longest range as a Calendar field and amount (Calendar.YEAR, 1 is a year); 0 for none. */
    private int spanField;
    private int spanAmount;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        tvStart = new TextView(context);
        TextView tilde = new TextView(context);
        tilde.setText("  ~  ");
        tvEnd = new TextView(context);
        addView(tvStart);
        addView(tilde);
        addView(tvEnd);
        tvStart.setOnClickListener(v -> pick(true));
        tvEnd.setOnClickListener(v -> pick(false));
    }

    public void timeInit(Calendar start, Calendar end) {
        timeInit(start, end, null);
    }

    /** The range shown first (start may be null) and the latest day that may be chosen (null for none). */
    public void timeInit(Calendar start, Calendar end, Calendar max) {
        this.start = start == null ? null : (Calendar) start.clone();
        this.end = end == null ? Calendar.getInstance() : (Calendar) end.clone();
        this.max = max == null ? null : (Calendar) max.clone();
        show();
    }

    public void setMaxSpan(int calendarField, int amount) {
        spanField = calendarField;
        spanAmount = amount;
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public String getFormatStartTime() {
        return start == null ? null : format.format(start.getTime());
    }

    public String getFormatEndTime() {
        return end == null ? null : format.format(end.getTime());
    }

    /** Whole days from the start to the end (0 with no start). */
    public int getDiff() {
        if (start == null || end == null) return 0;
        long ms = dayOf(end).getTimeInMillis() - dayOf(start).getTimeInMillis();
        return (int) Math.round(ms / 86400000.0);
    }

    private static Calendar dayOf(Calendar c) {
        Calendar day = (Calendar) c.clone();
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private void pick(boolean isStart) {
        Calendar shown = isStart && start != null ? start : end;
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day);
            select(isStart, chosen);
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (max != null) dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }

    /**
     * Takes a chosen start or end: a day after the latest allowed is moved back to it, a start
     * after the end moves the end to it (and an end before the start the start), and a range
     * longer than the span is shortened by moving the other end.
     */
    void select(boolean isStart, Calendar chosen) {
        if (max != null && chosen.after(max)) chosen = (Calendar) max.clone();
        if (isStart) {
            start = chosen;
            if (end.before(start)) end = (Calendar) start.clone();
            if (spanField != 0) {
                Calendar limit = (Calendar) start.clone();
                limit.add(spanField, spanAmount);
                if (end.after(limit)) end = limit;
            }
        } else {
            end = chosen;
            if (start != null && start.after(end)) start = (Calendar) end.clone();
            if (start != null && spanField != 0) {
                Calendar limit = (Calendar) end.clone();
                limit.add(spanField, -spanAmount);
                if (start.before(limit)) start = limit;
            }
        }
        show();
        if (listener != null) listener.onTimeSelect(start, end);
    }

    private void show() {
        tvStart.setText(start == null ? getContext().getString(R.string.Order_pickDate) : getFormatStartTime());
        tvEnd.setText(getFormatEndTime());
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Calendar startTime, Calendar endTime);
    }
}
