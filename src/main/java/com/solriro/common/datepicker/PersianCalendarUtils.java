/*
 * Static conversions between Persian dates and day numbers, plus a leap-year test. ceil is the
 * shared helper and returns a remainder with the divisor's sign. persianToJulian takes a 0-based
 * month, and julianToPersian inverts it by packing the year, month and day into one long.
 */
package com.solriro.common.datepicker;

public class PersianCalendarUtils {
	public static long ceil(double a, double b) {
		// Computes a − b·floor(a/b), a remainder that never goes negative for positive b: ceil(−1,
		// 2820) = −1 + 2820 = 2819.
		return (long) ((a) - (b) * Math.floor((a) / (b)));
	}

	public static long persianToJulian(long y, int month, int day) {
		double epbase = y - 474;
		long epyear = ceil(epbase, 2820) + 474;
		// Months below 7 add 31 days each and later months add 30 plus 6. With month 0, the day is
		// counted from the year's start.
		return (epyear - 1) * 365 + (long) Math.floor((epyear * 682 - 110) / 2816.0) + 1948320
				+ (long) Math.floor(epbase / 2820) * 1029983 + ((month < 7) ? (month * 31) : (month * 30 + 6)) + day;
	}

	public static boolean isPersianLeapYear(int year) {
		// True when the remainder this expression computes falls below 682.
		return PersianCalendarUtils.ceil((PersianCalendarUtils.ceil((year - 474), 2820) + 474 + 38.0) * 682, 2816) < 682;
	}

	public static long julianToPersian(long julianDay) {
		long pdy;
		int pdm, pdd;
		// days counted from the start of Persian year 475
		double depoch = julianDay - PersianCalendarUtils.persianToJulian(475, 0, 1);
		// 1029983 = number of days in an overall cycle (2820 years)
		long cycle = (long) Math.floor(depoch / 1029983);
		long cyear = PersianCalendarUtils.ceil(depoch, 1029983);
		long ycycle;
		if (cyear != 1029982) {
			ycycle = (long) Math.floor((2816.0 * cyear + 1031337) / 1028522);
		} else {
			ycycle = 2820;
		}
		pdy = ycycle + 2820 * cycle + 474;

		long doy = julianDay + 1 - PersianCalendarUtils.persianToJulian(pdy, 0, 1);
		// The first six months cover 6·31 = 186 days. Later days are bucketed by 30 after removing
		// 6, and the result is 0-based.
		pdm = (int) (Math.ceil((doy > 186) ? (((double) doy - 6) / 30) : ((double) doy / 31)) - 1);
		// Day within the month, 1-based, measured from the month's first day.
		pdd = (int) (julianDay - (PersianCalendarUtils.persianToJulian(pdy, pdm, 1) - 1));
		pdy = pdy << 16;
		pdm = pdm << 8;

		// packed as year << 16 | month << 8 | day
		return pdy | pdm | pdd;
	}

}
