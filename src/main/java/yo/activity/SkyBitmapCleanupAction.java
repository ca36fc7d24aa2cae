/*
 * Runs when the sky inference preview closes and recycles the bitmap it displayed.
 */
package yo.activity;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Cleanup action after displaying inference bitmap: recycle the bitmap.
 */
final class SkyBitmapCleanupAction extends Lambda implements Function0 {
    final Bitmap bitmap;

    SkyBitmapCleanupAction(Bitmap bitmap) {
        // The arity is 0, matching Function0.
        super(0);
        this.bitmap = bitmap;
    }

    public void runAction() {
        this.bitmap.recycle();
    }

    @Override
    public Object invoke() {
        runAction();
        // Unit.INSTANCE meets Function0's return contract for this void action.
        return Unit.INSTANCE;
    }
}
