/*
 * Holds an error's message text, fixed once constructed.
 */
package rs.lib.mp;

public class RsError {
	private final String text;

	public RsError(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
