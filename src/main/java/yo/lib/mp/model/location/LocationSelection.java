/*
 * Immutable pair of the id as selected, possibly "#home", and the id it resolved to at apply time.
 */
package yo.lib.mp.model.location;

public class LocationSelection {
	private final String locationId;
	private final String resolvedId;

	public LocationSelection(String locationId, String resolvedId) {
		this.locationId = locationId;
		this.resolvedId = resolvedId;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getResolvedId() {
		return resolvedId;
	}
}
