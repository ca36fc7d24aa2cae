/*
 * Holds one time value in a long field set by setTime.
 */
package rs.lib.mp.time;

public class Moment {
	private long time;

	public void setTime(long time) {
		this.time = time;
	}
}
