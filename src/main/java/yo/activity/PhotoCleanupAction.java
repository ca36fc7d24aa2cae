/*
 * Runs when the preview of a prepared photo closes: it frees that preview's bitmap and hands the
 * prepared bytes to the owning controller for sky inference.
 */
package yo.activity;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Recycles the prepared photo bitmap and then runs sky inference on its bytes.
 */
final class PhotoCleanupAction extends Lambda implements Function0 {
    final Bitmap bitmap;
    final byte[] bytes;
    final PhotoPreparedCallback photoPrepared;

    PhotoCleanupAction(Bitmap bitmap, byte[] bytes, PhotoPreparedCallback photoPrepared) {
        // The argument 0 is the Lambda arity, matching Function0.
        super(0);
        this.bitmap = bitmap;
        this.bytes = bytes;
        this.photoPrepared = photoPrepared;
    }

    public void runAction() {
        // The bitmap is only for display; inference works from the original bytes, so recycling it
        // first is harmless.
        this.bitmap.recycle();
        PhotoSkyController.startSkyInferenceTaskFor(this.photoPrepared.controller, this.bytes);
    }

    @Override
    public Object invoke() {
        runAction();
        // Function0 must return a value, so Unit.INSTANCE stands in for a void result.
        return Unit.INSTANCE;
    }
}
