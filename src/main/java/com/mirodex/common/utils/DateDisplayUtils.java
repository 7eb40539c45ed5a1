/*
 * Builds date text for display from the device clock: a localized month-day-weekday label taken
 * from string resources, a check whether a millisecond time falls on today's date, and a full
 * timestamp string from a millisecond count held in a String.
 */
package com.mirodex.common.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.wwfit.wwfit.R;

public class DateDisplayUtils {
	public static String getTodayDisplay(Context context) {

		Calendar calendar = Calendar.getInstance();
		String year = String.valueOf(calendar.get(Calendar.YEAR));

		// Calendar.MONTH counts from 0, so January comes back as 0 and is shown as 1.
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);

		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		String weeks = "";
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each value picks its own weekday
		// resource, and weeks stays empty only if none matches.
		if ("1".equals(week)) {
			weeks = context.getString(R.string.home_today_sun);
		} else if ("2".equals(week)) {
			weeks = context.getString(R.string.home_today_mon);
		} else if ("3".equals(week)) {
			weeks = context.getString(R.string.home_today_tue);
		} else if ("4".equals(week)) {
			weeks = context.getString(R.string.home_today_wed);
		} else if ("5".equals(week)) {
			weeks = context.getString(R.string.home_today_thur);
		} else if ("6".equals(week)) {
			weeks = context.getString(R.string.home_today_fri);
		} else if ("7".equals(week)) {
			weeks = context.getString(R.string.home_today_sat);
		}
		// For Tuesday 5 March the result is 3, the month suffix, 5, the day suffix, a space and
		// the Tuesday text; the numbers are not zero-padded.
		return month + context.getString(R.string.home_today_month) + day + context.getString(R.string.home_today_day) + " " + weeks;
	}

	/**
	 * Both times are formatted with the same pattern in the default time zone, so the pattern sets
	 * the precision: with yyyy-MM-dd any two moments on the same calendar date match.
	 */
	private static boolean isSameDay(long time, String dateFormat) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String givenText = sdf.format(date);
		String nowText = sdf.format(new Date());
		if (givenText.equals(nowText)) {
			return true;
		}
		return false;
	}

	public static boolean isToday(long time) {
		String dateFormat = "yyyy-MM-dd";
		return isSameDay(time, dateFormat);
	}
	
	public static String formatTimestamp(String timeStamp){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss.SSS");
		// The string must hold a plain millisecond count, or Long.parseLong throws
		// NumberFormatException; the output keeps two spaces between date and time, e.g. 0 in a
		// UTC zone gives 1970-01-01  00:00:00.000.
		long dateTime = Long.parseLong(timeStamp);
		Date date = new Date(dateTime);
		return simpleDateFormat.format(date);
	}

}
