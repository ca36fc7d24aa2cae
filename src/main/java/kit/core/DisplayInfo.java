/*
 * Caches screen density, dpi and pixel size from DisplayMetrics in static fields, which init must
 * fill before anything reads them.
 */
package kit.core;

import android.util.DisplayMetrics;

public class DisplayInfo {
	private static final int[] DPI_LIMITS = {120, 160, 240, 320, 480};
	public static float density;
	public static int dpi;
	public static int dpiIndex;
	private static int screenWidth;
	private static int screenHeight;

	public static void init(DisplayMetrics metrics) {
		density = metrics.density;
		dpi = metrics.densityDpi;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		dpiIndex = 0;
		// dpiIndex ends at the first limit not below dpi, or 5 past the table; dpi 200 stops at 2,
		// since 240 is not below 200.
		while (dpiIndex < DPI_LIMITS.length && DPI_LIMITS[dpiIndex] < dpi) {
			dpiIndex++;
		}
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}
}
