package yo.host.config;

/**
 * DEFAULT until MainActivity.onCreate sets it.
 */
public class StoreInfo {
	/**
	 * Set at start from the installer package name.
	 */
	public static HostConfig.Store store = HostConfig.Store.DEFAULT;
}
