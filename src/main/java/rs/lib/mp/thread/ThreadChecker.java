/*
 * Throws IllegalStateException when called from any thread but the Android main thread.
 */
package rs.lib.mp.thread;

import android.os.Looper;

public class ThreadChecker {
	public static void check() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("Not the main thread");
		}
	}
}
