/*
 * Loads landscape ids from the options into the static LandscapeInfoCollection and answers which
 * landscape a location uses. getSelectedId resolves "#home" through Host's LocationManager, so
 * Host.create must have finished.
 */
package yo.host;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kit.core.json.JsonUtil;

import org.json.JSONObject;

import yo.lib.gl.stage.landscape.LandscapeInfo;
import yo.lib.gl.stage.landscape.LandscapeInfoCollection;

/**
 * The options' "landscapes" map each id to its manifest name (null for a picture landscape); a
 * location's "landscape" is the one chosen for it.
 */
public class LandscapeManager {
	private final JSONObject locations;
	private final Random random = new Random();

	public LandscapeManager(JSONObject json) {
		locations = json.optJSONObject("locations");
		JSONObject landscapes = json.optJSONObject("landscapes");
		// Clearing first means a rebuilt Host keeps only the newest options' landscapes.
		LandscapeInfoCollection.map.clear();
		for (Iterator<String> ids = landscapes.keys(); ids.hasNext(); ) {
			String id = ids.next();
			LandscapeInfoCollection.map.put(id, new LandscapeInfo(JsonUtil.getString(landscapes, id)));
		}
	}

	public String getSelectedId(String locationId) {
		String id = Host.getInstance().getModel().getLocationManager().resolveId(locationId);
		String selected = JsonUtil.getString(locations.optJSONObject(id), "landscape");
		// A location without a "landscape" key, or one missing from the options, gets the village
		// id.
		return selected != null ? selected : "com.yowindow.village";
	}

	public String resolveLandscapeId(String id) {
		// Only the literal "#random" is replaced; any other id, even unknown, passes through
		// unchanged.
		if (!"#random".equals(id)) {
			return id;
		}
		List<String> ids = new ArrayList<String>(LandscapeInfoCollection.map.keySet());
		// Each call picks independently, so two calls can give different ids; with no landscapes
		// loaded, nextInt(0) throws IllegalArgumentException.
		return ids.get(random.nextInt(ids.size()));
	}
}
