/*
 * Tells whether the app is installed on external storage, from its ApplicationInfo flags.
 */
package kit.core.platform.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class InstallLocation {
	public static boolean isOnSdCard(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
	}
}
