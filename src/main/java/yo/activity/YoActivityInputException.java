/*
 * Checked exception whose message MainActivity shows as a toast.
 */
package yo.activity;

public class YoActivityInputException extends Exception {
	public YoActivityInputException(String message) {
		super(message);
	}
}
