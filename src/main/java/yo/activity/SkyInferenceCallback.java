/*
 * Handles the finish signal of a SkyInferenceTask. A decodable result is shown in a preview dialog
 * whose close action recycles the bitmap. Bytes that fail to decode produce a toast, and a task
 * error produces a separate toast with its text. The result and the error are checked
 * independently, so both outcomes can appear for one task.
 */
package yo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import kit.core.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rs.lib.mp.RsError;
import rs.lib.mp.event.Event;
import rs.lib.mp.locale.LocaleHelper;

import shared.photo.SkyInferenceTask;

import yo.host.picker.preview.PreviewDialogBuilder;

/**
 * Sky inference callback that renders bitmap and handles errors.
 */
final class SkyInferenceCallback extends Lambda implements Function1 {
    final SkyInferenceTask task;
    final PhotoSkyController controller;

    SkyInferenceCallback(SkyInferenceTask task, PhotoSkyController controller) {
        super(1);
        this.task = task;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object value) {
        // Casts the untyped argument to Event and forwards to the typed overload.
        invoke((Event) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Event event) {
        byte[] bytes = this.task.getResult();
        if (bytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Unlike the prepare callback, a decoding failure here is reported with a toast
            // instead of an exception.
            if (bitmap == null) {
                final MainActivity activity = PhotoSkyController.getFragment(controller).getMainActivity();
                Toast.makeText(activity, "Failed getting sky inference", Toast.LENGTH_SHORT).show();
            } else {
                Logger.log("TestController", "startSkyInferenceTask: finished with " + bitmap.getWidth() + "x" + bitmap.getHeight());
                MainActivity activity = PhotoSkyController.getFragment(controller).getMainActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "fragment.mainActivity");
                PreviewDialogBuilder dialog = new PreviewDialogBuilder(activity);
                dialog.setOnClose(new SkyBitmapCleanupAction(bitmap));
                dialog.build(bitmap).show();
            }
        }
        // Checked even after a result was shown, so an error toast can follow the preview.
        RsError error = this.task.getError();
        if (error != null) {
            MainActivity activity = PhotoSkyController.getFragment(controller).getMainActivity();
            // The toast joins the translated "Error" label and the error text with a colon.
            Toast.makeText(activity, LocaleHelper.translate("Error") + ":" + error.getText(), Toast.LENGTH_SHORT).show();
        }
    }
}
