package com.solriro.common.datepicker;

/**
 * Names of the Persian (solar hijri) calendar.
 */
public class PersianCalendarConstants {
    public static final String[] persianMonthNames = {"Farvardin", "Ordibehesht", "Khordad", "Tir",
            "Mordad", "Shahrivar", "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand"};

    /** Sunday first, as java.util.Calendar counts. */
    public static final String[] persianWeekDays = {"Yekshanbeh", "Doshanbeh", "Seshanbeh",
            "Chaharshanbeh", "Panjshanbeh", "Jomeh", "Shanbeh"};
}
