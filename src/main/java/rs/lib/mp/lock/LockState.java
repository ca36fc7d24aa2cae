/*
 * Reports whether the keyguard is locked, using ContextHolder's context, which must already be
 * set.
 */
package rs.lib.mp.lock;

import android.app.KeyguardManager;
import android.content.Context;

import kit.core.ContextHolder;

public class LockState {
	public static boolean isLocked() {
		Context context = ContextHolder.getInstance().getContext();
		return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
	}
}
