/*
 * A two-field day-range chooser: a start text, an end text and a PersianDatePicker whose changes
 * go to whichever text is active. currentSetting picks the active text. startDate and endDate hold
 * the chosen days and are copied into property, which setProperty supplies and getProperty
 * rebuilds. setProperty fills both texts from an existing property, and updateShowType changes
 * which parts show and where the picker points. The complete button checks the range, shows a
 * toast on failure and otherwise passes a fresh DateProperty to the listener.
 */
package com.solriro.common.datepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.ZenneliaCommonAppHelper;
import com.solriro.common.R;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class DayRangePagerView extends BasePageView {

    /**
     * Captured once at construction. Every picker change goes through withDate on it, so chosen
     * days keep this instant's time of day. Without a property it is also the default selection.
     */
    DateTime date = new DateTime();
    private LinearLayout rangLayout;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private View line1;
    private View line2;
    private DateProperty property;
    private DatePickerDialog.OnDateChoiceListener listener;
    private DatePickerDialog.DateCallBack callBack;
    /**
     * Stays true until the end text is first tapped or a property sets start text. While true, an
     * end tap copies the start day instead of moving the picker.
     */
    private boolean initialEndTimeIsNull = true;
    private boolean isLimit = true;
    private String exceedTip;
    private Button btnComplete;
    private Date startDate;
    private Date endDate;
    private Date maxDate;
    private PersianDatePicker picker;


    /**
     * Set once syncDateProperty has written into a non-null property. The complete button then
     * skips its own sync.
     */
    private boolean hasSyncTime;
    /**
     * Holds STAR_TEXT_SETTING or END_TEXT_SETTING after startTextStatus runs, and 0 before that.
     * The picker callback writes only when it matches one of the two.
     */
    int currentSetting;
    private static final int STAR_TEXT_SETTING = 1;
    private static final int END_TEXT_SETTING = 2;
    private int ShowType = DatePickerDialog.DEFAULT;

    public DayRangePagerView(@NonNull Context context) {
        this(context, null);
    }

    public DayRangePagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayRangePagerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * refreshTime runs before startTextStatus, so currentSetting is still 0 then. If the picker
     * reports a change during that selection, neither text changes.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.duokecommon_rang_day, this, true);
        rangLayout = view.findViewById(R.id.rang_layout);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        btnComplete = view.findViewById(R.id.btn_action);
        picker = view.findViewById(R.id.date_picker);
        initListener();
        refreshTime();
        startTextStatus(tvStartTime, line1, tvEndTime, line2);
    }

    /**
     * With no property, both dates become the construction instant and only the start text is
     * filled. With a property, start comes from it and end is clamped to now.
     */
    private void refreshTime() {
        if (property == null) {
            String current = getString(date);
            tvStartTime.setText(current);
            pickerSelect(date);
            startDate = date.toDate();
            endDate = date.toDate();
        } else {
            initStartTimeText(tvStartTime);
            initEndTimeText(tvEndTime);
        }
    }

    private void initListener() {
        picker.setOnDateChangedListener(new PersianDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(int year, int month, int dayOfMonth) {
                // Not zero-padded, unlike getString(DateTime): 2024, 3, 5 shows "2024-3-5" here
                // but "2024-03-05" from the DateTime form.
                String showDateString = getString(year, month, dayOfMonth);
                if (currentSetting == STAR_TEXT_SETTING) {
                    tvStartTime.setText(showDateString);
                    startDate = date.withDate(year, month, dayOfMonth).toDate();
                    // If start and end format to the same day, endDate is pointed at the new
                    // startDate so both carry the same instant.
                    synchEndDate();
                } else if (currentSetting == END_TEXT_SETTING) {
                    tvEndTime.setText(showDateString);
                    endDate = date.withDate(year, month, dayOfMonth).toDate();
                }
                // Runs for both branches, but only writes when a property exists.
                syncDateProperty();
            }
        });

        tvStartTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps on an already active start are ignored, so the picker is not moved
                // back.
                if (currentSetting != STAR_TEXT_SETTING) {
                    startTextStatus(tvStartTime, line1, tvEndTime, line2);
                    pickerSelect(getDateTime(startDate));
                }
            }
        });

        tvEndTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the start text, this always switches mode, even when end is already
                // active.
                endTextStatus(tvEndTime, line2, tvStartTime, line1);
                // First tap copies start's day into the text and endDate; the picker is left
                // unchanged.
                if (initialEndTimeIsNull) {
                    tvEndTime.setText(getString(getDateTime(startDate)));
                    endDate = startDate;
                    initialEndTimeIsNull = false;
                } else {
                    pickerSelect(getDateTime(endDate));
                }
            }
        });

        btnComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // SELECT and NOW_MAX skip the order check and report immediately.
                if ((ShowType == DatePickerDialog.SELECT || ShowType == DatePickerDialog.NOW_MAX) && listener != null) {
                    listener.dateChoice(getProperty());
                    return;
                }

                if (!isDateLegal()) {
                    // Falls back to the bundled string when no tip was set or the tip is empty.
                    ToastUtils.showShort(getContext(), TextUtils.isEmpty(exceedTip) ? getResources().getString(R.string.startday_morethan_endday) : exceedTip);
                } else {
                    if (startDate != null && endDate != null) {
                        if (!hasSyncTime) {
                            syncDateProperty();
                        }
                        // Reports a newly built DateProperty, not the one just synced.
                        listener.dateChoice(getProperty());
                    }
                }
            }
        });
    }

    public void setShowType(int showType) {
        ShowType = showType;
        // Unlike updateShowType, this does not refresh visibility or the picker.
        isLimit = ShowType == DatePickerDialog.DEFAULT;
    }

    private void synchEndDate() {
        // DateUtils.formatDate is the comparison key, so two instants on the same formatted day
        // count as equal.
        if (startDate != null && endDate != null) {
            String start = DateUtils.formatDate(startDate);
            String end = DateUtils.formatDate(endDate);
            if (start.equals(end)) {
                endDate = startDate;
            }
        }
    }

    @Override
    public void load() {

    }

    @Override
    public void setListener(DatePickerDialog.OnDateChoiceListener listener) {
        this.listener = listener;
    }

    private void syncDateProperty() {
        if (property != null) {
            property.setStartDate(startDate);
            property.setEndDate(endDate);
            property.setDialogTab(DatePickerDialog.DAY_RANGE_TAB);
            hasSyncTime = true;
        }
    }

    public DateProperty getProperty() {
        // Replaces the stored property on every call, so later syncDateProperty calls write into
        // this returned object.
        property = new DateProperty(DateProperty.CUSTOM_DAY_RANGE, startDate, endDate, DatePickerDialog.DAY_RANGE_TAB);
        return property;
    }

    private boolean isDateLegal() {
        //noinspection ConstantConditions
        return DateUtils.subtractDate(startDate, endDate) >= 0;
    }

    private boolean isOutOfRange() {
        DateTime startTime = new DateTime(startDate);
        DateTime endTime = new DateTime(endDate);
        DateTime oddTime = endTime.minusDays(120);
        return oddTime.compareTo(startTime) == -1;
    }


    private void initEndTimeText(TextView endTimeTextView) {
        DateTime dateTime = getDateTime(property.getEndDate());
        DateTime now = new DateTime();
        // A future end is clamped: with an end a week ahead, the text and endDate show today's
        // moment instead.
        if (dateTime.compareTo(now) > 0) {
            dateTime = new DateTime();
        }
        endTimeTextView.setText(getString(dateTime));
        endDate = dateTime.toDate();
    }

    @NonNull
    private DateTime getDateTime(Date date) {
        return new DateTime(date);
    }

    private String getString(DateTime dateTime) {
        String showDateString;
        // Foreign mode swaps the order: 5 March 2024 shows as "05/03/2024" rather than
        // "2024-03-05".
        if (ZenneliaCommonAppHelper.isForeign()) {
            showDateString = dateTime.toString("dd/MM/yyyy");
        } else {
            showDateString = dateTime.toString("yyyy-MM-dd");
        }
        return showDateString;
    }

    private String getString(int year, int month, int day) {
        String showDateString;
        if (ZenneliaCommonAppHelper.isForeign()) {
            showDateString = String.format("%s/%s/%s", day, month, year);
        } else {
            showDateString = String.format("%s-%s-%s", year, month, day);
        }
        return showDateString;
    }

    private void initStartTimeText(TextView startTimeTextView) {

        // Clearing this makes the first end tap move the picker to the stored end instead of
        // copying start.
        initialEndTimeIsNull = false;
        DateTime dateTime = getDateTime(property.getStartDate());
        startTimeTextView.setText(getString(dateTime));
        pickerSelect(dateTime);
        startDate = property.getStartDate();
    }

    private void pickerSelect(DateTime dateTime) {
        // Joda months run 1–12, and the picker receives them unchanged.
        picker.setSelectDate(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }


    /**
     * performClick runs the same listeners as a real tap, including the start text's
     * ignore-if-active check.
     */
    public void leftClick(boolean isStart) {
        if (isStart) {
            tvStartTime.performClick();
        } else {
            tvEndTime.performClick();
        }
    }


    private void endTextStatus(TextView tv_end_time, View line2, TextView tv_start_time, View line1) {
        // Switching mode here only recolours. The picker stays where it was until the click
        // handler moves it.
        currentSetting = END_TEXT_SETTING;

        tv_end_time.setTextColor(ContextCompat.getColor(getContext(), R.color.date_primary_normal));
        line2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.date_primary_pressed));

        tv_start_time.setTextColor(ContextCompat.getColor(getContext(), R.color.date_gray4A));
        line1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.date_gray4A));
    }

    private void startTextStatus(TextView tv_start_time, View line1, TextView tv_end_time, View line2) {
        currentSetting = STAR_TEXT_SETTING;
        tv_start_time.setTextColor(ContextCompat.getColor(getContext(), R.color.date_primary_normal));
        line1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.date_primary_pressed));
        tv_end_time.setTextColor(ContextCompat.getColor(getContext(), R.color.date_gray4A));
        line2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.date_gray4A));
    }

    public void setCallBack(DatePickerDialog.DateCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setProperty(DateProperty property) {
        this.property = property;
        refreshTime();
    }

    public void setExceedTip(String msg) {
        this.exceedTip = msg;
    }

    public void updateShowType(int show) {
        this.ShowType = show;
        updateUI();
    }

    private void updateUI() {
        // Forces start mode without recolouring the texts.
        currentSetting = STAR_TEXT_SETTING;
        // The start/end row is shown only for DEFAULT.
        rangLayout.setVisibility(ShowType == DatePickerDialog.DEFAULT ? VISIBLE : GONE);
        if (property != null) {
            // Overwrites the supplied property's end date with now before pointing the picker at
            // its start.
            property.setEndDate(new Date());
            pickerSelect(getDateTime(property.getStartDate()));
        } else {
            pickerSelect(date);
        }
        if (DatePickerDialog.SELECT == ShowType) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // In SELECT the picker's upper year becomes 100 years past the current calendar year.
            picker.setMaxYear(currentYear + 100);
        }
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        // Skipped if the picker was not found during inflation.
        if (picker != null) {
            picker.setDateTime(new DateTime(maxDate));
        }
    }
}
