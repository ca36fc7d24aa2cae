/*
 * start runs on the caller's thread: it opens the uri through ContextHolder's context, decodes,
 * scales and re-encodes the image, stores the bytes, then dispatches onFinishSignal. Listeners
 * must be added before start and can read getResult when notified. When the content can't be
 * opened or decoded, the result stays null, but the signal still fires.
 */
package shared.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import kit.core.ContextHolder;
import kit.core.Logger;
import kit.core.event.Signal;

import rs.lib.mp.event.Event;

/**
 * Reads the photo at the uri as JPEG bytes, scaled so its longer side is at most maxSize.
 */
public class PhotoPrepareTask {
	public final Signal<Event> onFinishSignal = new Signal<Event>();
	private final Uri uri;
	private final int maxSize;
	/**
	 * Stays null until a start call decodes an image.
	 */
	private byte[] result;

	public PhotoPrepareTask(Uri uri, int maxSize) {
		this.uri = uri;
		this.maxSize = maxSize;
	}

	public void start() {
		try (InputStream in = ContextHolder.getInstance().getContext().getContentResolver().openInputStream(uri)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				// Capped at 1, so small images are never enlarged; 4000x3000 with maxSize 1000
				// gives 0.25 and 1000x750.
				float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				result = out.toByteArray();
			}
		} catch (Exception e) {
			// Failures are only logged, so callers learn of them from a null result.
			Logger.error(e);
		}
		// Outside the try, so listeners are notified after failures too.
		onFinishSignal.dispatch(new Event(Event.Companion.getDefaultType()));
	}

	public byte[] getResult() {
		return result;
	}
}
