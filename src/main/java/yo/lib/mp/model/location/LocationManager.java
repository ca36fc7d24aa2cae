/*
 * Holds the options' locations, fills LocationInfoCollection from them, and keeps a pending
 * selected id that apply turns into a LocationSelection. Provider and geolocation lookups read the
 * same JSON directly. getSelection returns null before the first apply.
 */
package yo.lib.mp.model.location;

import java.util.Iterator;

import kit.core.json.JsonUtil;

import org.json.JSONObject;

import yo.lib.mp.model.location.geo.GeoPoint;

/**
 * The locations of the options. A selection takes effect on apply; "#home" stands for the home id.
 */
public class LocationManager {
	public final Monitor monitor = new Monitor();
	private final JSONObject json;
	private final JSONObject locations;
	private String selectedId;
	private LocationSelection selection;

	public LocationManager(JSONObject json) {
		this.json = json;
		locations = json.optJSONObject("locations");
		// Clearing first leaves only these options' locations when Host is rebuilt.
		LocationInfoCollection.map.clear();
		for (Iterator<String> ids = locations.keys(); ids.hasNext(); ) {
			String id = ids.next();
			LocationInfoCollection.map.put(id, new LocationInfo(locations.optJSONObject(id)));
		}
	}

	public String getHomeId() {
		return JsonUtil.getString(json, "homeId");
	}

	public String resolveId(String id) {
		// Only the literal "#home" is mapped; other ids, even unknown ones, pass through.
		return "#home".equals(id) ? getHomeId() : id;
	}

	public void selectLocation(String id, boolean byUser) {
		// byUser is not kept; the id waits here until apply.
		selectedId = id;
	}

	public void apply() {
		// Keeps both ids, so a selected "#home" stays "#home" while resolvedId is the home id at
		// apply time.
		selection = new LocationSelection(selectedId, resolveId(selectedId));
	}

	public LocationSelection getSelection() {
		return selection;
	}

	/**
	 * The location's own provider for the request ("current" or "forecast"), else the default one.
	 */
	public String getWeatherProvider(String locationId, String requestId) {
		JSONObject location = locations.optJSONObject(resolveId(locationId));
		// With location providers {"current":"x"}, a "forecast" request falls back to the
		// top-level providers, and gives null if neither has it.
		String provider = JsonUtil.getString(location == null ? null : location.optJSONObject("providers"), requestId);
		return provider != null ? provider : JsonUtil.getString(json.optJSONObject("providers"), requestId);
	}

	public boolean isGeoLocationKnown() {
		// getGeoLocation relies on this being true.
		return json.has("geoLocation");
	}

	public GeoPoint getGeoLocation() {
		JSONObject geo = json.optJSONObject("geoLocation");
		// optDouble gives NaN for a missing latitude or longitude.
		return new GeoPoint(geo.optDouble("latitude"), geo.optDouble("longitude"));
	}

	/**
	 * Inner class, so it reads this manager's pending selectedId, which can differ from the
	 * applied selection.
	 */
	public class Monitor {
		public String toDebugString() {
			return "home=" + getHomeId() + ", selected=" + selectedId + "\n";
		}
	}
}
