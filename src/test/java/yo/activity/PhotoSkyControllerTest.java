/*
 * Drives the photo menu items of a freshly launched MainActivity: picking a photo through
 * ACTION_GET_CONTENT, a preview dialog followed by a sky-mask dialog, the guide dialog, the
 * landscape link and the failure paths. Masks come from the SkyInferenceTask stub, which marks a
 * pixel as sky when its blue outweighs its red and green. The tests idle the main looper after
 * each dismiss, then expect the dialog's bitmap to be recycled and the next dialog to be present.
 */
package yo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoSkyControllerTest {
	/**
	 * JUnit builds a new test instance for each test, so each test gets its own launched activity.
	 */
	private final MainActivity activity = MainActivityTest.launch();

	/**
	 * Menu item 2 must start a picker with ACTION_GET_CONTENT; receiveResult then returns the
	 * given intent with RESULT_OK, as if the user had chosen it. A null result stands for a pick
	 * that returns no data.
	 */
	private void pick(Intent result) {
		shadowOf(activity).clickMenuItem(2);
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
	}

	/**
	 * Requires the dialog's first content child to be an ImageView holding a BitmapDrawable, else
	 * the casts throw.
	 */
	private static Bitmap shownBitmap(Dialog dialog) {
		assertTrue(dialog.isShowing());
		ViewGroup content = dialog.findViewById(android.R.id.content);
		return ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
	}

	@Test
	public void pickedPhotoIsPreviewedThenItsSkyMask() {
		// Worked example: setPixels writes a 40x20 green block starting at row 20 with stride 40,
		// so rows 0-19 stay blue. Pixel (20,5) is blue and becomes white in the mask, while
		// (20,35) is green and becomes black.
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		int[] green = new int[40 * 20];
		java.util.Arrays.fill(green, Color.GREEN);
		photo.setPixels(green, 0, 40, 0, 20, 40, 20);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://photos/sky.png");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

		pick(new Intent().setData(uri));
		assertEquals("Photo prepared: true", ShadowToast.getTextOfLatestToast());
		Dialog photoDialog = ShadowDialog.getLatestDialog();
		Bitmap prepared = shownBitmap(photoDialog);
		assertEquals(40, prepared.getWidth());
		photoDialog.dismiss();
		// Idling runs the dismiss handling that recycles the preview bitmap; the mask dialog is
		// looked up only after this.
		ShadowLooper.idleMainLooper();
		assertTrue(prepared.isRecycled());

		Dialog maskDialog = ShadowDialog.getLatestDialog();
		Bitmap mask = shownBitmap(maskDialog);
		assertEquals(Color.WHITE, mask.getPixel(20, 5));
		assertEquals(Color.BLACK, mask.getPixel(20, 35));
		maskDialog.dismiss();
		ShadowLooper.idleMainLooper();
		assertTrue(mask.isRecycled());
	}

	@Test
	public void guideShowsAModalSkippableAnimatedStep() {
		// Menu item 3 opens the guide: it ignores touches outside, animates with Animation_Dialog,
		// and its negative button closes it once the looper runs.
		shadowOf(activity).clickMenuItem(3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		assertEquals(android.R.style.Animation_Dialog, dialog.getWindow().getAttributes().windowAnimations);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void landscapeLinkIsOpened() {
		// Only the prefix of the URL is asserted, so anything appended after it may change without
		// failing the test.
		shadowOf(activity).clickMenuItem(4);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("http://landscape.host.example/l/americana"));
	}

	@Test
	public void failedPicksAndTasksShowNoPreview() {
		// A null result shows no toast at all. A URI with no registered stream gives "Photo
		// prepared: false" and no dialog.
		pick(null);
		assertNull(ShadowToast.getTextOfLatestToast());
		pick(new Intent().setData(Uri.parse("content://photos/missing.png")));
		assertEquals("Photo prepared: false", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// Starts the task directly on the controller of the fragment at android.R.id.content. The
		// three bytes do not decode as an image, so the stub reports "Not an image", the
		// controller toasts it with an "Error:" prefix, and no dialog opens.
		PhotoSkyController.startSkyInferenceTaskFor(((MainFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).getPhotoSkyController(), new byte[] {1, 2, 3});
		assertEquals("Error:Not an image", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
