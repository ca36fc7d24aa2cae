/*
 * Shows the current selection's address in the TextView and broadcasts onReset to listeners when
 * reset is called. updateLocation must run after LocationManager.apply, since it reads the
 * selection apply creates.
 */
package yo.app;

import android.widget.TextView;

import kit.core.event.Signal;

import rs.lib.mp.event.Event;

import yo.host.Host;
import yo.lib.mp.model.location.LocationInfo;
import yo.lib.mp.model.location.LocationInfoCollection;
import yo.lib.mp.model.location.LocationSelection;

/**
 * Plain stand-in for the weather renderer: a TextView showing the current location's address.
 */
public class App {
	public final Signal<Event> onReset = new Signal<Event>();
	private final LocationModel locationModel = new LocationModel();
	private final TextView view;

	public App(TextView view) {
		this.view = view;
	}

	public void reset() {
		onReset.dispatch(new Event(Event.Companion.getDefaultType()));
	}

	public void updateLocation(boolean byUser) {
		// The selection is kept in LocationModel, so other code reads the same location the view
		// shows.
		locationModel.current = Host.getInstance().getModel().getLocationManager().getSelection();
		LocationInfo info = LocationInfoCollection.get(locationModel.current.getResolvedId());
		// A resolved id missing from the options' locations shows as the raw id instead of an
		// address.
		view.setText(info == null ? locationModel.current.getResolvedId() : info.getAddress());
	}

	public LocationModel getLocationModel() {
		return locationModel;
	}

	public static class LocationModel {
		private LocationSelection current;

		public LocationSelection getCurrent() {
			return current;
		}
	}
}
