/*
 * Static id-to-LandscapeInfo map shared app-wide; LandscapeManager refills it on construction.
 */
package yo.lib.gl.stage.landscape;

import java.util.HashMap;
import java.util.Map;

public class LandscapeInfoCollection {
	public static final Map<String, LandscapeInfo> map = new HashMap<String, LandscapeInfo>();

	public static LandscapeInfo get(String id) {
		return map.get(id);
	}
}
