package rs.lib.mp.event;

public class Event {
	public static final Companion Companion = new Companion();
	public final String type;

	public Event(String type) {
		this.type = type;
	}

	public static final class Companion {
		public String getDefaultType() {
			return "default";
		}
	}
}
