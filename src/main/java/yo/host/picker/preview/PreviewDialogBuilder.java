/*
 * Shows a bitmap in a plain dialog and calls the onClose callback each time that dialog is
 * dismissed. setOnClose must be called before dismissal, since the listener reads the field when
 * the dialog closes, not when it is built.
 */
package yo.host.picker.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public class PreviewDialogBuilder {
	private final Activity activity;
	private Function0 onClose;

	public PreviewDialogBuilder(Activity activity) {
		this.activity = activity;
	}

	public void setOnClose(Function0 onClose) {
		this.onClose = onClose;
	}

	public Dialog build(Bitmap bitmap) {
		ImageView view = new ImageView(activity);
		view.setImageBitmap(bitmap);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				onClose.invoke();
			}
		});
		return dialog;
	}
}
