/*
 * Owns the BackStackController and sends each location change through Host's LocationManager, then
 * refreshes the fragment's App view. Its constructor selects home, so the fragment's App must
 * already exist.
 */
package yo.activity;

import yo.host.Host;
import yo.lib.mp.model.location.LocationManager;

/**
 * Shows home at first, and selects locations the way the back stack does.
 */
public class MainController {
	public final BackStackController backStackController;
	private final MainFragment fragment;

	public MainController(MainFragment fragment) {
		this.fragment = fragment;
		backStackController = new BackStackController(fragment.getApp(), this);
		selectLocation("#home");
	}

	public void selectLocation(String locationId) {
		LocationManager manager = Host.getInstance().getModel().getLocationManager();
		// apply must follow, since App.updateLocation reads only the applied selection.
		manager.selectLocation(locationId, true);
		manager.apply();
		fragment.getApp().updateLocation(true);
	}

	public void dispose() {
		backStackController.dispose();
	}
}
