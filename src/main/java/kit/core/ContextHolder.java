/*
 * Keeps the app Context in one static instance; MainActivity sets it before other classes read it.
 */
package kit.core;

import android.content.Context;

public class ContextHolder {
	private static final ContextHolder instance = new ContextHolder();
	public Context context;

	public static ContextHolder getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}
}
