/*
 * Reads the consent flags from the shared preferences; each is false until something stores it.
 */
package yo.host.config.prefs;

public class ConsentPrefs {
	public static boolean isRequested() {
		return GeneralPrefs.getPrefs().getBoolean("consent_requested", false);
	}

	public static boolean isAccepted() {
		return GeneralPrefs.getPrefs().getBoolean("consent_accepted", false);
	}
}
