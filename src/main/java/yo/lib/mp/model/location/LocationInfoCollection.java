/*
 * Static map from location id to LocationInfo; LocationManager refills it from the options on
 * construction.
 */
package yo.lib.mp.model.location;

import java.util.HashMap;
import java.util.Map;

public class LocationInfoCollection {
	public static final Map<String, LocationInfo> map = new HashMap<String, LocationInfo>();

	public static LocationInfo get(String id) {
		return map.get(id);
	}
}
