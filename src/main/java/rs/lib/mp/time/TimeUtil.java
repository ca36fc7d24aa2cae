/*
 * Converts ISO date and time strings to milliseconds, with Long.MIN_VALUE marking an absent value,
 * and shifts GMT times by an hour offset.
 */
package rs.lib.mp.time;

import java.time.LocalDate;
import java.time.LocalTime;

public class TimeUtil {
	private static final long UNSET = Long.MIN_VALUE;

	public static long parseDate(String s) {
		return s == null ? UNSET : LocalDate.parse(s).toEpochDay() * 86400000L;
	}

	public static long parseTime(String s) {
		return s == null ? UNSET : LocalTime.parse(s).toSecondOfDay() * 1000L;
	}

	public static boolean isUnset(long t) {
		return t == UNSET;
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	public static long toLocalTime(long gmt, float timeZone) {
		// Hours become milliseconds; an offset of 5.5 adds 19800000.
		return gmt + Math.round(timeZone * 3600000);
	}
}
