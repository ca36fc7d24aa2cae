/*
 * Wraps the private "prefs" SharedPreferences file of ContextHolder's context; countLaunch adds
 * one to the stored launch count, which starts from 0.
 */
package yo.host.config.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kit.core.ContextHolder;

public class GeneralPrefs {
	static SharedPreferences getPrefs() {
		return ContextHolder.getInstance().getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public static int getCount() {
		return getPrefs().getInt("count", 0);
	}

	public static void countLaunch() {
		// apply writes to disk in the background, but getCount right after already sees the new
		// value.
		getPrefs().edit().putInt("count", getCount() + 1).apply();
	}

	public static String getString(String key) {
		return getPrefs().getString(key, null);
	}
}
