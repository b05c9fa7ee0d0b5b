/*
 * Robolectric tests for the date picker dialog and the Persian calendar conversion. The first test
 * starts a real activity and shows the dialog with a preset date. It turns the third wheel of the
 * root layout up by one through the helper, then confirms with the action button, expecting the
 * listener to receive exactly one DateProperty. The second test converts a fixed instant to a
 * Persian date, then sets a Persian date back and compares only local dates.
 */
package com.solriro.common.datepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.solriro.common.R;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {

    /** The wheel turned on by one, as a finger turns it: the value moves and the wheel tells its listener. */
    private static void turnOn(NumberPicker wheel) {
        // NumberPicker.setValue does not call the change listener, so the helper calls the
        // listener the shadow recorded, passing the old and new values as a finger turn would.
        int old = wheel.getValue();
        wheel.setValue(old + 1);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, old + 1);
    }

    /** A birthday picked as the customer screen asks for it: 15 June 1990, moved on a day, gives 16 June. */
    @Test
    public void pickedDayReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerDialog dialog = new DatePickerDialog(activity);
        List<DateProperty> chosen = new ArrayList<>();
        dialog.setListener(chosen::add);
        dialog.setProperty(new DateProperty(new DateTime(1990, 6, 15, 0, 0).toDate(), null));
        dialog.setRecentType(DatePickerDialog.SELECT);
        dialog.show();
        // Runs the tasks posted to the main looper during show, so that work is done before the
        // dialog's views are read.
        ShadowLooper.idleMainLooper();

        LinearLayout wheels = dialog.findViewById(R.id.llRoot);
        // Child index 2 is taken as the day wheel, and the assert on 15 checks that choice against
        // the preset date.
        NumberPicker day = (NumberPicker) wheels.getChildAt(2);
        assertEquals(15, day.getValue());
        turnOn(day);
        dialog.findViewById(R.id.btn_action).performClick();

        assertEquals(1, chosen.size());
        assertEquals(new DateTime(1990, 6, 16, 0, 0).toLocalDate(), new DateTime(chosen.get(0).getStartDate()).toLocalDate());
    }

    @Test
    public void persianCalendarConvertsBothWays() {
        // 20 March 2024 at noon in the default time zone is expected to map to Persian 1403, month
        // 1, day 1.
        PersianCalendar nowruz = new PersianCalendar(new DateTime(2024, 3, 20, 12, 0).getMillis());
        assertEquals(1403, nowruz.getPersianYear());
        assertEquals(1, nowruz.getPersianMonth());
        assertEquals(1, nowruz.getPersianDay());
        nowruz.setPersianDate(1402, 12, 29);
        // Setting 1402/12/29 should land one day earlier, on 19 March 2024; comparing local dates
        // ignores the time of day.
        assertEquals(new DateTime(2024, 3, 19, 12, 0).toLocalDate(), new DateTime(nowruz.getTime()).toLocalDate());
    }
}
