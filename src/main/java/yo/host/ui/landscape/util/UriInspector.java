/*
 * Reads all the content at a uri into memory and marks it as a landscape package, a decodable
 * picture, both or neither.
 */
package yo.host.ui.landscape.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class UriInspector {
	public static final Companion Companion = new Companion();

	public static final class Companion {
		/**
		 * A landscape package is a zip archive. Returns null when the uri can't be opened.
		 */
		public Result inspect(Context context, Uri uri) {
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				byte[] bytes = in.readAllBytes();
				Result result = new Result();
				// Checks the four-byte zip signature "PK\3\4"; content shorter than four bytes is
				// never a landscape.
				result.isLandscape = bytes.length > 3 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4;
				// Decodes the whole image just to test it; any format BitmapFactory reads counts.
				result.isPicture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length) != null;
				return result;
			} catch (Exception e) {
				// A failed read or decode, not only a failed open, also gives null.
				return null;
			}
		}
	}

	public static class Result {
		public boolean isLandscape;
		public boolean isPicture;
	}
}
