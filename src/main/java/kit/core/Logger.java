/*
 * Writes debug messages to the Android log and, while LogBuffer is enabled, also appends each as a
 * "tag: msg" line to LogBuffer.text.
 */
package kit.core;

import android.util.Log;

import rs.lib.mp.LogBuffer;

public class Logger {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
		if (LogBuffer.enabled) {
			LogBuffer.text += tag + ": " + msg + "\n";
		}
	}

	public static void logFormat(String tag, String format, Object... args) {
		log(tag, String.format(format, args));
	}

	public static void error(Throwable e) {
		log("Error", Log.getStackTraceString(e));
	}
}
