/*
 * Converts and compares calendar dates held mostly as yyyy-MM-dd strings: parseDate turns the text
 * into a Date, Calendar arithmetic moves it by days, weeks or months, and the result is formatted
 * back to the same pattern. Week methods treat Monday as the first day and Sunday as the last, and
 * isPastWeek compares the Monday strings that getWeekStart produces. Formatting methods build a
 * new SimpleDateFormat on every call; only getThreadFormat reuses one, kept per thread.
 * Comparisons with today use the device clock and default time zone.
 */
package com.mirodex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日期操作工具类
 * 
 */
public class DateUtils {
	public final static String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * Thread local for safe usage in SimpleDateFormatter.
	 */
	private static ThreadLocal<SimpleDateFormat> THREAD_FORMAT = new ThreadLocal<SimpleDateFormat>();

	/**
	 * 获取当天时间
	 */
	public static String getToday() {
		// Returns today's date as yyyy-MM-dd; getTodayText and getNowDate build the same string in
		// the same way.
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(new Date());
		return formatter.format(now.getTime());
	}

	public static String getTodayText() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(new Date());
		return formatter.format(now.getTime());
	}

	public static String getNowDate() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(new Date());
		return (formatter.format(now.getTime()));
	}


	public static SimpleDateFormat getThreadFormat() {
		// Created lazily the first time each thread asks, with an English locale so the output
		// does not depend on the device locale.
		if (THREAD_FORMAT.get() == null) {
			THREAD_FORMAT.set(new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH));
		}
		
		return THREAD_FORMAT.get();
	}
	
	public static Date getWeekDayDate(String dateBeforeTransform, int add) {
		Calendar cal = new GregorianCalendar();
		// With Monday as the first day, setting DAY_OF_WEEK to Monday plus add moves within the
		// Monday-start week holding the date: add 0 gives that Monday, add 2 the Wednesday.
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.setTime(parseDate(dateBeforeTransform, DATE_PATTERN));
		cal.set(Calendar.DAY_OF_WEEK,
				(cal.getFirstDayOfWeek() + add));
		return cal.getTime();
	}	

	public static String getWeekRange(String date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		calendar.setTime(format.parse(date));
		// Sunday moves back 6 days and any other day by 2 minus its DAY_OF_WEEK: Thursday
		// 2024-03-07 (5) moves by -3 to Monday, and adding 6 reaches Sunday, giving
		// 2024/03/04-2024/03/10; input that does not parse as yyyy-MM-dd throws ParseException.
		calendar.add(Calendar.DAY_OF_WEEK,
				calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? -6
						: 2 - calendar.get(Calendar.DAY_OF_WEEK));
		String monday = new SimpleDateFormat("yyyy/MM/dd").format(calendar
				.getTime());
		calendar.add(Calendar.DAY_OF_WEEK, 6);
		String sunday = new SimpleDateFormat("yyyy/MM/dd").format(calendar
				.getTime());
		return monday + "-" + sunday;
	}


	public static String getWeekStart(Date date) {
		Map<String, String> map = new HashMap();
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);// 设置当前日期
		// A Sunday is first stepped back to Saturday, so it stays in the week that began the
		// Monday before rather than moving into the next week.
		if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			calendar.add(Calendar.DATE, -1); // 如果计算当前日期，则改行注释
		}
		System.out.println("要计算日期为:" + dft.format(calendar.getTime())); // 输出要计算日期
		// 设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
		// DAY_OF_WEEK still runs from 1 for Sunday to 7 for Saturday, so adding Monday (2) minus
		// it lands on Monday: a Wednesday (4) moves by -2, and a Sunday, now Saturday (7), moves
		// by -5.
		calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - dayWeek);

		String weekBegin = dft.format(calendar.getTime());
		System.out.println("所在周星期一的日期：" + weekBegin);
		calendar.add(Calendar.DATE, 6);
		String weekEnd = dft.format(calendar.getTime());
		System.out.println("所在周星期日的日期：" + weekEnd);

		map.put("first", weekBegin);
		map.put("last", weekEnd);
		// Only the Monday string is returned, as yyyy-MM-dd, after the start and end dates have
		// been printed to standard output.
		return weekBegin;
	}

	/**
	 * Month is 1-based here; any value outside 1 to 12 gives 0, and February gives 29 only when
	 * isLeapYear holds, e.g. (2024, 2) gives 29 and (2023, 2) gives 28.
	 */
	public static int getDaysInMonth(int year, int month) {
		int days = 0;
		boolean leapYear = isLeapYear(year);
		days = 28;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			if (leapYear) {
				days = 29;
			} else {
				days = 28;
			}
			break;
		default:
			days = 0;
			break;
		}
		return days;
	}

	public static int getMonthLastDay(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// Month is 1-based here and is shifted to Calendar's 0-based count.
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// roll wraps the day within the month without changing the month, so stepping back from
		// day 1 lands on the last day: (2023, 2) gives 28.
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		int maxDate = cal.get(Calendar.DATE);
		return maxDate;
	}

	public static String getNextDay(String date) {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(parseDate(date, DATE_PATTERN));
		// add carries into the year, so 2023-12-31 becomes 2024-01-01.
		now.add(Calendar.DAY_OF_YEAR, 1);
		return formatter.format(now.getTime());
	}

	public static String getNextDayFromDate(Date date) {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(date);
		now.add(Calendar.DAY_OF_YEAR, 1);
		return formatter.format(now.getTime());
	}

	public static String getNextMonth(String date) {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(parseDate(date, DATE_PATTERN));
		// Adding a month keeps the day where it exists and otherwise clamps to the month's end:
		// 2024-01-31 gives 2024-02-29.
		now.add(Calendar.MONTH, 1);
		return formatter.format(now.getTime());
	}

	public static String getNextWeek(String date) {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(parseDate(date, DATE_PATTERN));
		// One WEEK_OF_MONTH step is seven days and crosses month ends, e.g. 2024-01-29 gives
		// 2024-02-05.
		now.add(Calendar.WEEK_OF_MONTH, 1);
		return formatter.format(now.getTime());
	}

	public static String getPreviousDay(String date) {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(parseDate(date, DATE_PATTERN));
		now.add(Calendar.DAY_OF_YEAR, -1);
		return formatter.format(now.getTime());
	}

	public static String getPreviousMonth(String date) {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(parseDate(date, DATE_PATTERN));
		now.add(Calendar.MONTH, -1);
		return formatter.format(now.getTime());
	}

	public static String getPreviousWeek(String date) {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(parseDate(date, DATE_PATTERN));
		now.add(Calendar.WEEK_OF_MONTH, -1);
		return formatter.format(now.getTime());
	}

	public static String formatDate(Date date) {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		now.setTime(date);
		return formatter.format(now.getTime());
	}

	public static boolean isDifferentDay(String date) {
		Calendar curDate = Calendar.getInstance();
		curDate.setTime(new Date(System.currentTimeMillis()));
		Calendar hisDate = Calendar.getInstance();
		hisDate.setTime(parseDate(date, DATE_PATTERN));
		// True unless the date is today's date: a different year alone decides, and within one
		// year any DAY_OF_YEAR gap, past or future, counts.
		if (hisDate.get(Calendar.YEAR) != curDate.get(Calendar.YEAR)) {
			return true;
		} else {
			int diffDay = curDate.get(Calendar.DAY_OF_YEAR)
					- hisDate.get(Calendar.DAY_OF_YEAR);
			if (diffDay != 0) {
				return true;
			}
		}
		return false;
		
		
	}
	
	public static boolean isPastMonth(String date) {
		Calendar curDate = Calendar.getInstance();
		curDate.setTime(new Date(System.currentTimeMillis()));
		Calendar hisDate = Calendar.getInstance();
		hisDate.setTime(parseDate(date, DATE_PATTERN));
		// Only earlier months count: an earlier year, or an earlier month of this year, gives
		// true, while this month or any future date gives false.
		int diff = curDate.get(Calendar.YEAR)-hisDate.get(Calendar.YEAR);
		if(diff > 0){
			return true;
		}else if(diff == 0){
			int monthDiff = curDate.get(Calendar.MONTH)-hisDate.get(Calendar.MONTH);;
			if(monthDiff > 0){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	
	/**
	 * True when the Monday-to-Sunday week holding date (as getWeekStart counts weeks) is before the
	 * current one. Comparing WEEK_OF_YEAR under the default locale let a Sunday's own week, or the
	 * week across New Year, count as past.
	 */
	public static boolean isPastWeek(String date) {
		// getWeekStart gives zero-padded yyyy-MM-dd strings, which sort in the same order as the
		// dates, so a smaller Monday means an earlier week; both calls also print to standard
		// output.
		return getWeekStart(parseDate(date, DATE_PATTERN)).compareTo(getWeekStart(new Date())) < 0;
	}

	public static boolean isLeapYear(int year) {
		boolean leap;
		// Century years are leap only when divisible by 400, other years when divisible by 4: 2000
		// is leap, 1900 is not, 2024 is.
		if (year % 100 == 0) {
			if (year % 400 == 0) {
				leap = true;
			} else {
				leap = false;
			}
		} else {
			if (year % 4 == 0) {
				leap = true;
			} else {
				leap = false;
			}
		}
		return leap;
	}

	public static void main(String[] args) {
		// Running the class prints this week's start and end dates.
		getWeekStart(new Date());
	}
	/**
	 * 将字符串转位日期类型
	 */
	public static Date parseDate(String dateStr, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The returned Date comes from java.sql.Date.valueOf on dateStr, which reads only
		// yyyy-[m]m-[d]d text at local midnight and throws IllegalArgumentException otherwise; the
		// SimpleDateFormat parse above only logs a ParseException.
		return java.sql.Date.valueOf(dateStr);
	}

}
