/*
 * Assertion helpers that throw IllegalStateException with the given message, plus equality that
 * tolerates nulls.
 */
package rs.lib.util;

import java.util.Objects;

public class Util {
	public static void assertNotNull(Object o, String msg) {
		assertTrue(o != null, msg);
	}

	public static void assertTrue(boolean b, String msg) {
		if (!b) {
			throw new IllegalStateException(msg);
		}
	}

	public static boolean equal(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
