/*
 * Tests how IntentParser reads incoming intents. The checks run two ways: directly, through a
 * fresh parser whose public fields are read after parseIntent, and through a MainActivity started
 * with the test options, where controller.newIntent delivers each intent and the shown text and
 * back presses are checked. Several tests select a location, then press back, so the order of
 * newIntent calls within a test decides what the back press should reveal.
 */
package yo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntentParserTest {
	/**
	 * Recreated before every test, so selections and back history from one test never reach the
	 * next.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void launch() throws Exception {
		// With the copied options the start location is shown as "London", which the toast and
		// reset tests expect after their intents.
		controller = MainActivityTest.launchWithOptions();
	}

	/**
	 * Uri.parse accepts any text, so JSON bodies and schemeless addresses also arrive as the
	 * intent's data.
	 */
	private static Intent view(String data) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(data));
	}

	/**
	 * Runs the parser without the activity; a thrown YoActivityInputException fails the calling
	 * test.
	 */
	private static IntentParser parse(Intent intent) throws YoActivityInputException {
		IntentParser parser = new IntentParser();
		parser.parseIntent(intent);
		return parser;
	}

	@Test
	public void newIntentsSelectAndRecordTheirLocation() {
		// Three input forms in turn: a locationId extra, a JSON body with geoname_id as view data,
		// and an http URL with location_id in its query.
		controller.newIntent(new Intent().putExtra("locationId", "524901"));
		assertEquals("Moscow", MainActivityTest.shown(controller.get()));
		controller.newIntent(view("{\"geoname_id\": \"5128581\"}"));
		assertEquals("New York", MainActivityTest.shown(controller.get()));
		controller.newIntent(view("http://host.example/weather?location_id=2988507"));
		assertEquals("Paris", MainActivityTest.shown(controller.get()));
		// One back press returns to New York rather than to London, so each selected location goes
		// on a history that back steps through.
		controller.get().onBackPressed();
		assertEquals("New York", MainActivityTest.shown(controller.get()));
	}

	@Test
	public void webLinksAreDroppedAndOpenableUrisKept() throws Exception {
		// All three links leave both uri and locationId null.
		for (String link : new String[] {"http://host.example/page", "https://host.example/weather?location_id=1", "www.host.example/page"}) {
			IntentParser parser = parse(view(link));
			assertNull(parser.uri);
			assertNull(parser.locationId);
		}
		// A file URI is kept unchanged even though no stream is registered for it.
		assertEquals("file:///sdcard/photo.jpg", parse(view("file:///sdcard/photo.jpg")).uri.toString());

		// A real 2x2 PNG, so the picture URI serves genuine image bytes.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.parse("content://files/picture");
		Uri landscape = Uri.parse("content://files/landscape.zip");
		Uri text = Uri.parse("content://files/text");
		// The shadow ContentResolver returns these streams when the URIs are opened.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(landscape, new ByteArrayInputStream(new byte[] {'P', 'K', 3, 4, 0}));
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(text, new ByteArrayInputStream("text".getBytes()));
		// The picture and text URIs both lack an extension, yet only the picture is kept, so the
		// parser decides by the bytes it reads and not only by the scheme.
		assertEquals(picture, parse(view(picture.toString())).uri);
		assertEquals(landscape, parse(view(landscape.toString())).uri);
		assertNull(parse(view(text.toString())).uri);
	}

	@Test
	public void unopenableContentUriIsToastedByTheActivity() {
		// No stream is registered for this URI; the activity shows a toast and stays on the start
		// location instead of failing.
		controller.newIntent(view("content://files/missing"));
		assertEquals("Can not open uri", ShadowToast.getTextOfLatestToast());
		assertEquals("London", MainActivityTest.shown(controller.get()));
	}

	@Test
	public void notificationsLogAnalyticsAndTurnHomeIntoHashHome() throws Exception {
		// Each notification category logs one Analytics event, two in total. The Analytics stub
		// only writes them to the log, where ShadowLog captures them.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory("rain_notification").addCategory("temperature_leap_notification");
		IntentParser parser = parse(intent.putExtra("locationId", "2643743"));
		// With a notification category, the locationId extra is replaced by "#home" and the launch
		// stays plain. The same extra alone is kept (92) and ends a plain launch (111).
		assertEquals("#home", parser.locationId);
		assertTrue(parser.isPlainLaunch);
		assertEquals(2, ShadowLog.getLogsForTag("Analytics").size());
		assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("morning_rain_notification_app_opened"));
		assertEquals("2643743", parse(new Intent().putExtra("locationId", "2643743")).locationId);

		// Moscow is selected first, so a later back press has an earlier entry it could return to.
		controller.newIntent(new Intent().putExtra("locationId", "524901"));
		// After this intent a back press stays on London and leaves the activity running, whereas
		// after the bare ACTION_MAIN in the last test one back press finishes it.
		controller.newIntent(intent.setAction(Intent.ACTION_VIEW));
		assertEquals("London", MainActivityTest.shown(controller.get()));
		controller.get().onBackPressed();
		assertEquals("London", MainActivityTest.shown(controller.get()));
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void dateAndTimeAreParsedAndEndAPlainLaunch() throws Exception {
		// Worked numbers: "1970-01-02" is one day after the epoch, 86400000 ms, and "01:30" is 90
		// minutes, 5400000 ms.
		IntentParser parser = parse(new Intent().putExtra("date", "1970-01-02").putExtra("time", "01:30"));
		assertEquals(86400000L, parser.date);
		assertEquals(5400000L, parser.time);
		assertFalse(parser.isPlainLaunch);
		// A time alone, even "00:00", an origin extra, a file URI or a locationId each end a plain
		// launch; only the empty intent stays plain.
		assertFalse(parse(new Intent().putExtra("time", "00:00")).isPlainLaunch);
		assertFalse(parse(new Intent().putExtra("origin", "widget")).isPlainLaunch);
		assertFalse(parse(view("file:///sdcard/photo.jpg")).isPlainLaunch);
		assertFalse(parse(new Intent().putExtra("locationId", "524901")).isPlainLaunch);
		assertTrue(parse(new Intent()).isPlainLaunch);
	}

	@Test
	public void plainLaunchAsNewIntentResetsTheApp() {
		// A bare ACTION_MAIN after selecting Moscow resets to London and empties the history, so
		// one back press finishes the activity.
		controller.newIntent(new Intent().putExtra("locationId", "524901"));
		controller.newIntent(new Intent(Intent.ACTION_MAIN));
		assertEquals("London", MainActivityTest.shown(controller.get()));
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}
}
