/*
 * Holds back-navigation entries in a list whose last element is the top. putItem pushes, ignoring
 * an item equal to the current top, and popItem removes the top and then dispatches a PopEvent
 * carrying the new top. Listeners on onChange decide what to do with that item. Items compare by
 * key, and location items also compare by location id.
 */
package yo.activity;

import java.util.LinkedList;
import java.util.List;

import kit.core.Logger;
import kit.core.event.Signal;

import rs.lib.mp.event.Event;
import rs.lib.mp.thread.ThreadChecker;
import rs.lib.util.Util;

/**
 * Stack of back navigation items; dispatches a PopEvent with the new top item after a pop.
 */
public class BackStack {
	/**
	 * Only popItem dispatches on this signal; clear, putItem and removeBottomItem change the list
	 * silently.
	 */
	public Signal onChange = new Signal<PopEvent>();
	private List<Item> items = new LinkedList<Item>();

	public void clear() {
		ThreadChecker.check();
		Logger.log("YoBackStack", "clear");
		this.items.clear();
	}

	public Item peek() {
		// The last list element is the top; an empty stack yields null rather than throwing.
		return this.items.isEmpty() ? null : this.items.get(this.items.size() - 1);
	}

	public boolean isEmpty() {
		return this.items.isEmpty();
	}

	public boolean popItem() {
		ThreadChecker.check();
		// Returns false without dispatching when empty. Otherwise the top is removed and the event
		// carries the element below it, e.g. [A, B] becomes [A] and the event carries A, while [A]
		// becomes [] and the event carries null.
		Logger.logFormat("YoBackStack", "popItem: count=%d", this.items.size());
		if (this.items.isEmpty()) {
			return false;
		}
		this.items.remove(this.items.size() - 1);
		Item item = null;
		if (!this.items.isEmpty()) {
			item = this.items.get(this.items.size() - 1);
		}

		PopEvent e = new PopEvent(item);
		this.onChange.dispatch(e);
		return true;
	}

	public void putItem(Item item) {
		ThreadChecker.check();
		int count = this.items.size();
		Logger.logFormat("YoBackStack", "putItem: %s", item);
		// Only the top is compared, so pushing A onto [A] leaves [A], but pushing A onto [A, B]
		// gives [A, B, A].
		if (!this.items.isEmpty() && this.items.get(this.items.size() - 1).equals(item)) {
			return;
		}
		items.add(item);
		Logger.logFormat("YoBackStack", "putItem: items before %d, after %d", count, this.items.size());
	}

	public void removeBottomItem() {
		Logger.log("YoBackStack", "removeBottomItem");
		// The index is 0, the oldest entry, not the top; on an empty list LinkedList throws, so
		// callers check isEmpty first.
		this.items.remove(0);
	}

	/**
	 * Location item put to back stack indicates which location should be activated when back button pressed.
	 */
	public static class LocationItem extends BackStack.Item {
		public String locationId;

		public LocationItem(String location) {
			super("location");
			Util.assertNotNull(location, "locationId can't be null");
			this.locationId = location;
		}

		public boolean equals(Object o) {
			// Key equality runs first, so a plain Item and a LocationItem with the same key still
			// differ through the instanceof check below.
			if (!super.equals(o)) {
				return false;
			}
			if (!(o instanceof LocationItem)) {
				return false;
			}
			LocationItem item = (LocationItem)o;
			return this.locationId.equals(item.locationId);
		}

		public String toString() {
			return super.toString() + String.format(", location=%s", this.locationId);
		}
	}

	public static class Item {
		public String key;

		public Item(String key) {
			this.key = key;
		}

		public boolean equals(Object o) {
			if (o == null) {
				return false;
			}
			if (this == o) {
				return true;
			}
			Item item = (Item)o;
			// Equality rests on the key alone, so two plain Items with the same key count as the
			// same entry for putItem's duplicate check.
			return this.key.equals(item.key);
		}

		public String toString() {
			return this.key;
		}
	}

	public static class PopEvent extends Event {
		/**
		 * Null when the pop emptied the stack.
		 */
		public Item item;

		public PopEvent(Item item) {
			super(Event.Companion.getDefaultType());
			this.item = item;
		}
	}
}
