/*
 * Opens a URL with an ACTION_VIEW intent started from the fragment; startActivity throws when no
 * app can handle it.
 */
package yo.activity;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

public class UrlOpener {
	private final Fragment fragment;

	public UrlOpener(Fragment fragment) {
		this.fragment = fragment;
	}

	public void openUrl(String url) {
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
