package res;

public final class R {
	public static final class array {
		public static int week;
	}

	public static final class string {
		public static int device_alarm_today;
		public static int home_today_sun;
		public static int home_today_mon;
		public static int home_today_tue;
		public static int home_today_wed;
		public static int home_today_thur;
		public static int home_today_fri;
		public static int home_today_sat;
		public static int home_today_month;
		public static int home_today_day;
	}
}
