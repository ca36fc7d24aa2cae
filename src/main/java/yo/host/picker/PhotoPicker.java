/*
 * Builds a GET_CONTENT intent that lets the user pick any image type.
 */
package yo.host.picker;

import android.content.Intent;

public class PhotoPicker {
	public static Intent createIntent() {
		return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
	}
}
