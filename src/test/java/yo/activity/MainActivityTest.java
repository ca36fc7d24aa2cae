/*
 * Helpers that start MainActivity under Robolectric and read the location it displays, plus a
 * check of the default start screen.
 */
package yo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host: MainActivity from a launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Launches with the test's own options.json as the user's. */
	public static ActivityController<MainActivity> launchWithOptions() throws Exception {
		// REPLACE_EXISTING overwrites any options.json already there. The copy must come before
		// setup(), which creates and resumes the activity, so that it starts from these options.
		Files.copy(MainActivityTest.class.getResourceAsStream("/options.json"),
				new File(RuntimeEnvironment.getApplication().getFilesDir(), "options.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
		return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
	}

	/**
	 * Copies no options of its own; launched this way, the activity shows "London, United
	 * Kingdom".
	 */
	public static MainActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Casts the first child of the content root to a TextView, so a different view there throws
	 * ClassCastException.
	 */
	public static String shown(MainActivity activity) {
		return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	@Test
	public void launchShowsHome() {
		assertEquals("London, United Kingdom", shown(launch()));
	}
}
