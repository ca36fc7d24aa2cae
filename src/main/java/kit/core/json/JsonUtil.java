/*
 * Reads JSON values so that a null object, a missing key or a JSON null all give Java null.
 */
package kit.core.json;

import org.json.JSONObject;

public class JsonUtil {
	public static String getString(JSONObject json, String key) {
		return json == null || json.isNull(key) ? null : json.optString(key);
	}

	public static String toText(JSONObject json) {
		return json.toString();
	}
}
