/*
 * Handles the finish signal of a PhotoPrepareTask. It toasts whether a result exists, decodes the
 * result bytes, and shows them in a preview dialog. Closing the dialog runs a PhotoCleanupAction,
 * which recycles the bitmap and starts sky inference on the same bytes.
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

import rs.lib.mp.event.Event;

import shared.photo.PhotoPrepareTask;

import yo.host.picker.preview.PreviewDialogBuilder;

/**
 * Photo prepared callback that shows the bitmap and then triggers sky inference.
 */
final class PhotoPreparedCallback extends Lambda implements Function1 {
    final PhotoPrepareTask task;
    final PhotoSkyController controller;

    PhotoPreparedCallback(PhotoPrepareTask task, PhotoSkyController controller) {
        // The arity is 1, matching Function1's single event argument.
        super(1);
        this.task = task;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object value) {
        // The untyped Function1 entry point casts to Event and forwards to the typed overload.
        invoke((Event) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Event event) {
        // The toast reads "true" or "false" depending on whether the task produced bytes.
        Toast.makeText(PhotoSkyController.getFragment(controller).getActivity(),
                "Photo prepared: " + (this.task.getResult() != null), Toast.LENGTH_SHORT).show();
        byte[] bytes = this.task.getResult();
        // A null result ends the handling after the toast, with no dialog and no inference.
        if (bytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                // Bytes that fail to decode throw here instead of opening an empty preview.
                throw new IllegalStateException("Required value was null.");
            }
            Logger.log("TestController", "startPreparePhotoTask: finished with " + bitmap.getWidth() + "x" + bitmap.getHeight());
            MainActivity activity = PhotoSkyController.getFragment(controller).getMainActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "fragment.mainActivity");
            PreviewDialogBuilder dialog = new PreviewDialogBuilder(activity);
            // This callback is passed on so the cleanup action can reach the controller when the
            // dialog closes.
            dialog.setOnClose(new PhotoCleanupAction(bitmap, bytes, this));
            dialog.build(bitmap).show();
        }
    }
}
