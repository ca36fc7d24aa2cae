/*
 * Reads options.json through ContextHolder's context and parses it as UTF-8 JSON. Each getRead
 * call reads again; any failure becomes an IllegalStateException carrying the cause.
 */
package yo.lib.model.repository;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import kit.core.ContextHolder;

import org.json.JSONObject;

/**
 * The user's options.json in the app's files dir, else the default one in the assets.
 */
public class Options {
	private final JSONObject json;

	private Options(JSONObject json) {
		this.json = json;
	}

	public static Options getRead() {
		Context context = ContextHolder.getInstance().getContext();
		File file = new File(context.getFilesDir(), "options.json");
		// The files-dir copy wins whenever it exists, even if malformed, since the asset is not
		// tried after a parse error.
		try (InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open("options.json")) {
			return new Options(new JSONObject(new String(in.readAllBytes(), "UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException("Can not read options", e);
		}
	}

	public JSONObject getJson() {
		return json;
	}
}
