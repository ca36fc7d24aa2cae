package shared.core.lib.model.landscape;

/**
 * The built-in landscapes share the village's prefix, as in com.yowindow.village.
 */
public class LandscapeIds {
	private static final String PREFIX = "com.yowindow.";

	public static boolean isNative(String id) {
		// Case-sensitive prefix test; a null id throws.
		return id.startsWith(PREFIX);
	}

	public static String getShortId(String id) {
		// Strips only the prefix; any other id comes back unchanged.
		return isNative(id) ? id.substring(PREFIX.length()) : id;
	}
}
