/*
 * Starts the app: onCreate sets the shared statics (context, display, store, debug flags, launch
 * count), builds Host, then attaches MainFragment and runs its transaction at once, so the
 * fragment's controllers exist before the launch intent is handled. Later intents take the same
 * handleIntent path, which turns a parsed intent into a location selection. The back key and the
 * options menu delegate to objects owned by the fragment.
 */
package yo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import kit.core.ContextHolder;
import kit.core.DisplayInfo;

import rs.lib.mp.DebugFlags;
import rs.lib.mp.LogBuffer;
import rs.lib.mp.locale.LocaleHelper;

import yo.host.Host;
import yo.host.config.HostConfig;
import yo.host.config.StoreInfo;
import yo.host.config.prefs.GeneralPrefs;

public class MainActivity extends Activity {
	private static final String[] MENU = {"Detailed report", "Support mail", "Pick photo", "Guide", "Landscape link"};
	private MainFragment fragment;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first: GeneralPrefs, Host through Options and the fragment's helpers all read
		// this context.
		ContextHolder.getInstance().context = getApplicationContext();
		DisplayInfo.init(getResources().getDisplayMetrics());
		// HUAWEI only when the installer package equals that literal; any other installer, or
		// none, gives DEFAULT.
		StoreInfo.store = "com.huawei.appmarket".equals(getPackageManager().getInstallerPackageName(getPackageName())) ? HostConfig.Store.HUAWEI : HostConfig.Store.DEFAULT;
		// Both flags follow the build's debuggable flag, so a release build keeps no in-memory
		// log.
		DebugFlags.enabled = LogBuffer.enabled = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		// Runs on every activity creation, including recreation after a configuration change, so
		// each one adds to the count.
		GeneralPrefs.countLaunch();
		Host.create();
		fragment = new MainFragment();
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		// Executing now runs the fragment's onCreate, so getMainController is non-null when
		// handleIntent runs below.
		getFragmentManager().executePendingTransactions();
		handleIntent(getIntent(), false);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent, true);
	}

	/**
	 * isNew is true only for intents delivered to the running activity; a bad intent shows its
	 * message as a toast and changes nothing.
	 */
	private void handleIntent(Intent intent, boolean isNew) {
		IntentParser parser = new IntentParser();
		try {
			parser.parseIntent(intent);
		} catch (YoActivityInputException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		MainController controller = fragment.getMainController();
		// Reset and home happen only for a plain launch reaching the running activity; on creation
		// the location checks below decide.
		if (parser.isPlainLaunch && isNew) {
			fragment.getApp().reset();
			controller.selectLocation("#home");
		} else if ("#home".equals(parser.locationId)) {
			// Home is selected without a back-stack entry, unlike other ids.
			controller.selectLocation("#home");
		} else if (parser.locationId != null) {
			controller.selectLocation(parser.locationId);
			// Recording the id lets the back key return through opened locations.
			controller.backStackController.onLocationSelect(parser.locationId, false);
		}
	}

	public void onBackPressed() {
		// A false result means nothing is left to go back to; only then does the activity handle
		// back itself, which finishes it.
		if (!fragment.getMainController().backStackController.popBackStack()) {
			super.onBackPressed();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids are the array indexes that onOptionsItemSelected matches by number, so
		// reordering MENU means changing the cases too.
		for (int i = 0; i < MENU.length; i++) {
			menu.add(0, i, i, LocaleHelper.translate(MENU[i]));
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		PhotoSkyController photoSkyController = fragment.getPhotoSkyController();
		switch (item.getItemId()) {
			case 0: fragment.getReportMailer().sendDetailedReport(); break;
			case 1: fragment.getReportMailer().sendSupportEmail(); break;
			case 2: photoSkyController.pickPhotoIfEnabled(); break;
			case 3: photoSkyController.showGuide(); break;
			case 4: photoSkyController.openLandscapeLink(); break;
			default: return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
