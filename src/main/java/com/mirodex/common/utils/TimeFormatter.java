/*
 * Turns millisecond timestamps and second counts into text: separate date and time fields, an
 * hours-minutes-seconds duration capped at 99:59:59, a full date-time string, and the localized
 * weekday names with today's entry replaced by a today label. Formatting uses the default time
 * zone, and the weekday marking reads the device clock.
 */
package com.mirodex.common.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.wwfit.wwfit.R;

public class TimeFormatter {

	public static String[] splitDateTime(long timestamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String dateString = formatter.format(new Date(timestamp));
		// The result has six zero-padded fields, year, month, day, hour, minute and second, e.g.
		// {"2024","03","05","09","07","02"}.
		return dateString.split("-");
	}

	// duration is given in seconds
	public static String formatDuration(long duration) {
		long hour = 0;
		long minute = 0;
		long second = 0;
		// Zero or negative durations stay 00:00:00. For 3725 seconds minute is 62, so hour becomes
		// 1, minute 2 and second 3725 - 3600 - 120 = 5, giving 01:02:05.
		if (duration > 0) {
			minute = duration / 60;
			if (minute < 60) {
				second = duration % 60;
			} else {
				hour = minute / 60;
				// From 100 hours (360000 seconds) on, the text stays at 99:59:59, so the hour
				// field keeps two digits.
				if (hour > 99) { return "99:59:59"; }
				minute = minute % 60;
				second = duration - hour * 3600 - minute * 60;
			}
		}
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	public static String formatDateTime(long dateTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(new Date(dateTime));
		return dateString;
	}

	public static String[] getLocalizedWeekdays(Context context) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date currentDateTime = new Date(System.currentTimeMillis()); // 获取当前时间
		String[] weekday = context.getResources().getStringArray(R.array.week);

		SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			// The format-then-parse round trip sets the calendar to midnight today; only its
			// weekday is read below.
			calendar.setTime(parseFormat.parse(dateFormat.format(currentDateTime)));// 将当前时间转化成Calendar类型
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The weekday array runs Monday to Sunday, so Sunday maps to the last slot and each other
		// day to its DAY_OF_WEEK minus 2.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekday[6] = context.getResources().getString(R.string.device_alarm_today);
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {

			weekday[0] = context.getResources().getString(R.string.device_alarm_today); // [0-6]为一周的天的下标(从星期一至星期天)
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			weekday[1] = context.getResources().getString(R.string.device_alarm_today);
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			weekday[2] = context.getResources().getString(R.string.device_alarm_today);
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			weekday[3] = context.getResources().getString(R.string.device_alarm_today);
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			weekday[4] = context.getResources().getString(R.string.device_alarm_today);
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			weekday[5] = context.getResources().getString(R.string.device_alarm_today);
		}
		return weekday;
	}
}
