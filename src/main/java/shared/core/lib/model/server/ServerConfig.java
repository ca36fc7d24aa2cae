package shared.core.lib.model.server;

import android.net.Uri;

public class ServerConfig {
	/**
	 * Set at start from the options' "serverUrl".
	 */
	public static String serverUrl;

	public static String getInfo() {
		// Only the host goes into the info, never a path or query.
		return "server=" + Uri.parse(serverUrl).getHost();
	}
}
