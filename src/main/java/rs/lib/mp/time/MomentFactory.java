/*
 * Creates a new Moment, whose time starts at zero.
 */
package rs.lib.mp.time;

public class MomentFactory {
	public static Moment create() {
		return new Moment();
	}
}
