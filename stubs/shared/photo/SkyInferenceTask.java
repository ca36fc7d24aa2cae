package shared.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

import kit.core.event.Signal;

import rs.lib.mp.RsError;
import rs.lib.mp.event.Event;

/**
 * Stand-in for the sky segmentation model: a pixel is sky (white in the PNG mask) when its blue
 * outweighs its red and green.
 */
public class SkyInferenceTask {
	public final Signal<Event> onFinishSignal = new Signal<Event>();
	private final byte[] bytes;
	private byte[] result;
	private RsError error;

	public SkyInferenceTask(byte[] bytes) {
		this.bytes = bytes;
	}

	public void start() {
		Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (photo == null) {
			error = new RsError("Not an image");
		} else {
			int width = photo.getWidth();
			int height = photo.getHeight();
			int[] pixels = new int[width * height];
			photo.getPixels(pixels, 0, width, 0, 0, width, height);
			for (int i = 0; i < pixels.length; i++) {
				int blue = Color.blue(pixels[i]);
				pixels[i] = blue > Color.red(pixels[i]) && blue > Color.green(pixels[i]) ? Color.WHITE : Color.BLACK;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			result = out.toByteArray();
		}
		onFinishSignal.dispatch(new Event(Event.Companion.getDefaultType()));
	}

	public byte[] getResult() {
		return result;
	}

	public RsError getError() {
		return error;
	}
}
