/*
 * Minimal event; Companion.getDefaultType returns "default" for its type argument.
 */
package rs.lib.mp.event;

public class Event {
	public static final Companion Companion = new Companion();

	public Event(String type) {}

	public static final class Companion {
		public String getDefaultType() {
			return "default";
		}
	}
}
