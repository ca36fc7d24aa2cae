/*
 * Drives a debug photo flow: pick an image, prepare it, preview it, run sky inference on it and
 * preview the result. pickPhotoIfEnabled starts the picker only when debug flags are on.
 * PhotoPickHandler passes the chosen Uri to startPreparePhotoTask, and PhotoPreparedCallback
 * previews the prepared bytes. Closing that preview starts startSkyInferenceTask, and
 * SkyInferenceCallback shows its output. Each task and picker listener is registered with addOnce,
 * so it runs for one result only. The static helpers give the separate callback classes access to
 * the private fragment and private start methods.
 */
package yo.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rs.lib.mp.DebugFlags;

import shared.photo.PhotoPrepareTask;
import shared.photo.SkyInferenceTask;

import yo.activity.guide.GuideController;
import yo.activity.guide.GuideStep;
import yo.app.ActivityResultHelper;
import yo.host.picker.PhotoPicker;

/**
 * Test controller for photo preparation and sky inference.
 */
public final class PhotoSkyController {
    private final MainFragment fragment;
    private Random random;

    public PhotoSkyController(MainFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.random = new Random();
    }

    private final void startPreparePhotoTask(Uri uri) {
        Resources resources = this.fragment.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "fragment.resources");
        resources.getDisplayMetrics();
        PhotoPrepareTask task = new PhotoPrepareTask(uri, 1920);
        PhotoPreparedCallback callback = new PhotoPreparedCallback(task, this);
        // The callback is attached before start, so a task that finishes right away still delivers
        // its result.
        task.onFinishSignal.addOnce(callback);
        task.start();
    }

    private final void startSkyInferenceTask(byte[] bytes) {
        SkyInferenceTask task = new SkyInferenceTask(bytes);
        SkyInferenceCallback callback = new SkyInferenceCallback(task, this);
        // The inference result and any error are both read by SkyInferenceCallback once the signal
        // fires.
        task.onFinishSignal.addOnce(callback);
        task.start();
    }

    private final void pickPhoto() {
        ActivityResultHelper picker = this.fragment.getActivityResultHelper();
        PhotoPickHandler handler = new PhotoPickHandler();
        // Registered once, before launching, so only this picker request's result reaches the
        // handler.
        picker.onResult.addOnce(handler);
        Intent intent = PhotoPicker.createIntent();
        picker.startActivityForResult(this.fragment, intent);
    }

    /**
     * Pick photo event handler.
     */
    private final class PhotoPickHandler extends Lambda implements Function1 {
        PhotoPickHandler() {
            super(1);
        }

        public final void handleResult(ActivityResultHelper.Result result) {
            // A missing result object throws. A result without intent data or without a Uri is
            // ignored silently.
            if (result == null) {
                throw new IllegalStateException("Required value was null.");
            }
            Intent intent = result.data;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    PhotoSkyController.this.startPreparePhotoTask(data);
                }
            }
        }

        @Override
        public Object invoke(Object value) {
            handleResult((ActivityResultHelper.Result) value);
            return Unit.INSTANCE;
        }

    }

    public final void pickPhotoIfEnabled() {
        // Without the debug flag the call does nothing.
        if (DebugFlags.enabled) {
            pickPhoto();
        }
    }

    public final void showGuide() {
        GuideController guide = this.fragment.getGuideController();
        GuideStep item = new GuideStep(guide);
        // The step blocks other input, can be skipped and animates.
        item.modal = true;
        item.skippable = true;
        item.animated = true;
        guide.start(item);
    }

    public final void openLandscapeLink() {
        String url = "http://landscape.host.example/l/americana#commento-c5d558bd51e139009346a83dca6390689ffbdf1d768d51d4771a63afd2b6b9e0";
        // Opens a fixed link through the fragment's URL opener.
        this.fragment.getUrlOpener().openUrl(url);
    }

    public final void onStart() {}

    public final void onStop() {}

    /** Helpers exposed for nested classes. */
    public static final MainFragment getFragment(PhotoSkyController controller) {
        // The callback classes are separate top-level classes, so they reach the private fragment
        // only through this accessor.
        return controller.fragment;
    }

    /** Helpers exposed for nested classes. */
    public static final void startPreparePhotoTaskFor(PhotoSkyController controller, Uri uri) {
        // Lets code outside the class start preparation without exposing the private method.
        controller.startPreparePhotoTask(uri);
    }

    /** Helpers exposed for nested classes. */
    public static final void startSkyInferenceTaskFor(PhotoSkyController controller, byte[] bytes) {
        // PhotoCleanupAction starts inference through this call when the photo preview closes.
        controller.startSkyInferenceTask(bytes);
    }
}
