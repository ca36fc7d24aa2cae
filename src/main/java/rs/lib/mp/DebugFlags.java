/*
 * Global debug switch that MainActivity turns on for debuggable builds.
 */
package rs.lib.mp;

public class DebugFlags {
	public static boolean enabled;
}
