package com.solriro.common.datepicker;

import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

/**
 * A calendar that also reads and sets its day in the Persian calendar (months 1 to 12). The
 * conversion goes through the julian day number, as {@link PersianCalendarUtils} counts it.
 */
public class PersianCalendar extends GregorianCalendar {
    /** Julian day number of 1970-01-01. */
    private static final long JULIAN_DAY_OF_EPOCH = 2440588L;

    public PersianCalendar() {
        super();
    }

    public PersianCalendar(long millis) {
        super();
        setTimeInMillis(millis);
    }

    private long julianDay() {
        long local = getTimeInMillis() + get(ZONE_OFFSET) + get(DST_OFFSET);
        return Math.floorDiv(local, TimeUnit.DAYS.toMillis(1)) + JULIAN_DAY_OF_EPOCH;
    }

    private long persianDate() {
        return PersianCalendarUtils.julianToPersian(julianDay());
    }

    public int getPersianYear() {
        return (int) (persianDate() >> 16);
    }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getPersianMonth() {
        return (int) ((persianDate() >> 8) & 0xff) + 1;
    }

    public int getPersianDay() {
        return (int) (persianDate() & 0xff);
    }

    /** Moves to the Persian day given (month 1 to 12), keeping the time of day. */
    public void setPersianDate(int year, int month, int day) {
        long days = PersianCalendarUtils.persianToJulian(year, month - 1, day) - julianDay();
        add(DAY_OF_MONTH, (int) days);
    }

    /** Weekday, day, month name and year, e.g. "Jomeh 10 Farvardin 1403". */
    public String getPersianLongDate() {
        return PersianCalendarConstants.persianWeekDays[get(DAY_OF_WEEK) - 1] + " " + getPersianDay()
                + " " + PersianCalendarConstants.persianMonthNames[getPersianMonth() - 1] + " " + getPersianYear();
    }
}
