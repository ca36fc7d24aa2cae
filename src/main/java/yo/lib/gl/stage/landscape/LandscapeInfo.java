/*
 * Wraps an optional manifest name; a null name gives a null Manifest, so callers must check
 * getManifest.
 */
package yo.lib.gl.stage.landscape;

public class LandscapeInfo {
	private final Manifest manifest;

	public LandscapeInfo(String name) {
		manifest = name == null ? null : new Manifest(name);
	}

	public Manifest getManifest() {
		return manifest;
	}

	public static class Manifest {
		private final String name;

		Manifest(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
