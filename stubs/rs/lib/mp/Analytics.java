package rs.lib.mp;

import java.util.Map;

import kit.core.Logger;

/**
 * Stand-in for the analytics service: events are only logged.
 */
public class Analytics {
	public static void logEvent(String name, Map<String, String> params) {
		Logger.log("Analytics", name + " " + params);
	}
}
