/*
 * Lists the Android density bucket names from lowest to highest.
 */
package rs.lib.mp.display;

public class Dpi {
	private static final String[] IDS = {"ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"};

	public static String[] getIds() {
		return IDS;
	}
}
