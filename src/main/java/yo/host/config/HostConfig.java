package yo.host.config;

public class HostConfig {
	/**
	 * The paid edition; this build is the free one.
	 */
	public static boolean isFull() {
		return false;
	}

	public enum Store {
		/**
		 * DEFAULT covers every installer but the one MainActivity checks for.
		 */
		DEFAULT, HUAWEI
	}
}
