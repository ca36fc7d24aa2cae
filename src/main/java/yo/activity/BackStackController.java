/*
 * Records selected locations on a BackStack and, when an entry is popped, selects the location
 * exposed by the pop. The pop listener reads the new top: for a location item it selects that id,
 * and for an emptied stack it selects rootLocation. It then applies the selection and updates the
 * app. An app reset clears the stack through clearListener. dispose detaches both listeners and
 * drops the references, so no other method should be called after it.
 */
package yo.activity;

import kit.core.Logger;

import rs.lib.mp.event.Event;
import rs.lib.mp.event.EventListener;
import rs.lib.mp.thread.ThreadChecker;
import rs.lib.util.Util;

import yo.app.App;
import yo.host.Host;
import yo.lib.mp.model.location.LocationManager;

/**
 * Keeps a back stack of selected locations and switches back to them when the stack is popped.
 */
public class BackStackController {
	private App app;
	private BackStack backStack = new BackStack();
	private MainController controller;
	/**
	 * Target used when a pop leaves the stack empty; it starts as "#home" and changeRootLocation
	 * replaces it.
	 */
	private String rootLocation = "#home";
	private EventListener<Event> clearListener = new EventListener<Event>() {
		public void onEvent(Event event) {
			backStack.clear();
		}
	};
	private EventListener popListener = new EventListener<Event>() {
		public void onEvent(Event e) {
			BackStack.PopEvent event = (BackStack.PopEvent)e;
			BackStack.Item item = event.item;
			// Items that are neither location items nor null are ignored. Example: with [A, B], a
			// pop leaves A on top and selects A; popping again leaves the stack empty and selects
			// rootLocation.
			if (item instanceof BackStack.LocationItem || item == null) {
				String locationId = rootLocation;
				if (event.item != null) {
					String id = ((BackStack.LocationItem)event.item).locationId;
					if (id != null) {
						locationId = id;
					}
				}
				Logger.log("YoBackStackController", "onBackStackPop: switching location to " + locationId);
                LocationManager locationManager = Host.getInstance().getModel().getLocationManager();
                // Selecting, applying, then updating the app must stay in this order for the
                // change to take effect.
                locationManager.selectLocation(locationId, true);
                // The selection is only applied after selectLocation, and the app reads it in
                // updateLocation, so reordering these three calls would update the app with the
                // old location.
                locationManager.apply();
                app.updateLocation(true);
            }
		}
	};

	public BackStackController(App app, MainController controller) {
		this.controller = controller;
		this.app = app;
		backStack.onChange.add(this.popListener);
		this.app.onReset.add(this.clearListener);
	}

	public void changeRootLocation(String id) {
		Logger.log("YoBackStackController", "changeRootLocation: " + id);
        ThreadChecker.check();
		Util.assertNotNull(id, "location id can not be null");
		rootLocation = id;
		// The new root is stored even when the stack is empty.
		if (backStack.isEmpty()) {
			return;
		}
		BackStack.Item item = backStack.peek();
		if (item instanceof BackStack.LocationItem) {
			String locationId = ((BackStack.LocationItem)item).locationId;
			// When the top entry already names the new root, the entry at the bottom of the stack
			// is dropped.
			if (id.equals(locationId)) {
				backStack.removeBottomItem();
			}
		}
	}

	public void dispose() {
		this.backStack.onChange.remove(this.popListener);
		if (this.app != null) {
			this.app.onReset.remove(this.clearListener);
		}
		this.controller = null;
		this.app = null;
		this.backStack = null;
	}

	public void onLocationSelect(String locationId, boolean skipFirst) {
		Logger.log("YoBackStackController", "onLocationSelect: " + locationId);
        ThreadChecker.check();
		Util.assertNotNull(locationId, "locationId can't be null");
		// Home is not recorded here because an empty stack already falls back to rootLocation.
		Util.assertTrue(!"#home".equals(locationId), "Home not allowed here");
		BackStack.Item peek = backStack.peek();
		// With skipFirst set, a selection made while the stack is empty is not recorded, so the
		// first selection never becomes a back target.
		if (skipFirst && peek == null) {
			Logger.log("YoBackStackController", "onLocationSelect: skipping");
			return;
		}
        BackStack.Item item = new BackStack.LocationItem(locationId);
        // Avoids pushing a duplicate of the current top; putItem repeats the same check.
        if (item.equals(peek)) {
			Logger.log("YoBackStackController", "onLocationSelect: skipping");
			return;
		}
        backStack.putItem(item);
	}

	public boolean popBackStack() {
        ThreadChecker.check();
		// Returns false when there was nothing to pop; in that case no pop event reaches the
		// listener.
		return backStack.popItem();
	}
}
