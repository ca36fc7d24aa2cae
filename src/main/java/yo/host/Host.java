/*
 * Builds the app-wide model from the options JSON on each create call and keeps it in a static
 * instance; getInstance returns null before the first create, and create needs ContextHolder's
 * context. LocationManager and LandscapeManager each refill a shared static collection from the
 * same JSON, and the server URL is copied into ServerConfig.
 */
package yo.host;

import kit.core.json.JsonUtil;

import org.json.JSONObject;

import shared.core.lib.model.server.ServerConfig;

import yo.host.config.BillingState;
import yo.lib.model.repository.Options;
import yo.lib.mp.model.location.LocationManager;

public class Host {
	private static Host instance;
	private final Model model;
	private final LandscapeManager landscapeManager;

	private Host(JSONObject json) {
		model = new Model(new LocationManager(json));
		// LandscapeManager.getSelectedId calls Host.getInstance, which works only after create has
		// assigned instance.
		landscapeManager = new LandscapeManager(json);
		// A missing "serverUrl" leaves ServerConfig.serverUrl null.
		ServerConfig.serverUrl = JsonUtil.getString(json, "serverUrl");
	}

	public static void create() {
		instance = new Host(Options.getRead().getJson());
	}

	public static Host getInstance() {
		return instance;
	}

	public Model getModel() {
		return model;
	}

	public LandscapeManager getLandscapeManager() {
		return landscapeManager;
	}

	public static class Model {
		private final LocationManager locationManager;
		private final BillingState billingState = new BillingState();

		Model(LocationManager locationManager) {
			this.locationManager = locationManager;
		}

		public LocationManager getLocationManager() {
			return locationManager;
		}

		public BillingState getBillingState() {
			return billingState;
		}
	}
}
