/*
 * In-memory log: while enabled, Logger appends each line to text.
 */
package rs.lib.mp;

public class LogBuffer {
	public static boolean enabled;
	public static String text = "";
}
