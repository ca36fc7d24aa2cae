/*
 * Parses one location's options entry into address, auto flag, optional station and hour offset,
 * and formats them for debug output.
 */
package yo.lib.mp.model.location;

import kit.core.json.JsonUtil;

import org.json.JSONObject;

public class LocationInfo {
	private final String address;
	private final boolean autoDetected;
	private final Station station;
	private final float timeZone;

	public LocationInfo(JSONObject json) {
		address = JsonUtil.getString(json, "address");
		// An absent "auto" gives false.
		autoDetected = json.optBoolean("auto");
		String stationId = JsonUtil.getString(json, "station");
		station = stationId == null ? null : new Station(stationId);
		// A missing timeZone gives 0, so times stay GMT.
		timeZone = (float) json.optDouble("timeZone", 0);
	}

	public String getAddress() {
		return address;
	}

	public boolean isAutoDetected() {
		return autoDetected;
	}

	public Station getStation() {
		return station;
	}

	public float getTimeZone() {
		return timeZone;
	}

	/**
	 * Address Home, timeZone 1, auto and no station give "Home (timeZone=1.0, auto)".
	 */
	public String toString() {
		return address + " (timeZone=" + timeZone + (autoDetected ? ", auto" : "") + (station == null ? "" : ", station=" + station.getId()) + ")";
	}

	public static class Station {
		private final String id;

		Station(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
