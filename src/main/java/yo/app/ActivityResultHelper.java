/*
 * Starts activities for a result with request code 1 and republishes every result, whatever its
 * code, on onResult as a Result wrapping the data intent.
 */
package yo.app;

import android.app.Fragment;
import android.content.Intent;

import kit.core.event.Signal;

public class ActivityResultHelper {
	public final Signal<Result> onResult = new Signal<Result>();

	public void startActivityForResult(Fragment fragment, Intent intent) {
		fragment.startActivityForResult(intent, 1);
	}

	public void onActivityResult(Intent data) {
		Result result = new Result();
		result.data = data;
		onResult.dispatch(result);
	}

	public static class Result {
		public Intent data;
	}
}
