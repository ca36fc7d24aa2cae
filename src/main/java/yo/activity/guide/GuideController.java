package yo.activity.guide;

import android.app.Activity;
import android.app.AlertDialog;

import rs.lib.mp.locale.LocaleHelper;

/**
 * Shows a guide step as a dialog: modal ones ignore a touch outside, skippable ones get a Skip
 * button, animated ones animate their window.
 */
public class GuideController {
	private final Activity activity;

	public GuideController(Activity activity) {
		this.activity = activity;
	}

	public void start(GuideStep step) {
		// The message is the translated word Guide for every step.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(LocaleHelper.translate("Guide"));
		if (step.skippable) {
			// A null listener just dismisses the dialog.
			builder.setNegativeButton(LocaleHelper.translate("Skip"), null);
		}
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(!step.modal);
		if (step.animated) {
			// Set on the created window before show.
			dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
		}
		dialog.show();
	}
}
