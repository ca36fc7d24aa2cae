/*
 * Builds the view and every per-screen helper together in onCreate and hands them out by getters
 * to MainActivity and the helpers themselves. Order matters: App is created before MainController,
 * whose constructor reads getApp and selects home at once. onStart and onStop pass through to
 * PhotoSkyController, onDestroy disposes MainController, and each activity result goes to
 * ActivityResultHelper.
 */
package yo.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import yo.activity.guide.GuideController;
import yo.app.ActivityResultHelper;
import yo.app.App;

public class MainFragment extends Fragment {
	private TextView view;
	private App app;
	private MainController mainController;
	private ReportMailer reportMailer;
	private PhotoSkyController photoSkyController;
	private ActivityResultHelper activityResultHelper;
	private GuideController guideController;
	private UrlOpener urlOpener;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This single TextView is the whole UI; onCreateView returns this same instance.
		view = new TextView(getActivity());
		app = new App(view);
		mainController = new MainController(this);
		reportMailer = new ReportMailer(this);
		photoSkyController = new PhotoSkyController(this);
		activityResultHelper = new ActivityResultHelper();
		guideController = new GuideController(getActivity());
		urlOpener = new UrlOpener(this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return view;
	}

	public void onStart() {
		super.onStart();
		photoSkyController.onStart();
	}

	public void onStop() {
		// The controller stops before the fragment's own onStop, the reverse of onStart's order.
		photoSkyController.onStop();
		super.onStop();
	}

	public void onDestroy() {
		// Disposing the controller here ends its back-stack work together with the fragment.
		mainController.dispose();
		super.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are dropped; listeners get only the data intent, which can be
		// null.
		activityResultHelper.onActivityResult(data);
	}

	public App getApp() {
		return app;
	}

	public MainActivity getMainActivity() {
		// The cast holds only while the fragment sits in MainActivity.
		return (MainActivity) getActivity();
	}

	public MainController getMainController() {
		return mainController;
	}

	public ReportMailer getReportMailer() {
		return reportMailer;
	}

	public PhotoSkyController getPhotoSkyController() {
		return photoSkyController;
	}

	public ActivityResultHelper getActivityResultHelper() {
		return activityResultHelper;
	}

	public GuideController getGuideController() {
		return guideController;
	}

	public UrlOpener getUrlOpener() {
		return urlOpener;
	}
}
