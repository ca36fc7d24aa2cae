package rs.lib.mp.locale;

import java.util.Locale;

/**
 * No translations ship, so a key is its own English text.
 */
public class LocaleHelper {
	public static String translate(String s) {
		return s;
	}

	/**
	 * Follows the device default, which can change while the app runs.
	 */
	public static Locale getLocale() {
		return Locale.getDefault();
	}

	public static String getLanguage(Locale locale) {
		return locale.getLanguage();
	}
}
