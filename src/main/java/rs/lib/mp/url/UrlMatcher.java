package rs.lib.mp.url;

import java.util.regex.Pattern;

/**
 * Matches a web address written without a scheme, such as www.host.example/page.
 */
public class UrlMatcher {
	private static final Pattern PATTERN = Pattern.compile("[\\w-]+(\\.[\\w-]+)+(/\\S*)?");

	public static boolean matches(String url) {
		return PATTERN.matcher(url).matches();
	}
}
