/*
 * Reads a launching Intent into public fields: a location id, date, time, an optional file or
 * content Uri, and whether this is a plain launch. The location comes from the "locationId" extra,
 * or else from VIEW data given either as JSON with "geoname_id" or as a matching http URL. For
 * non-JSON data, web URLs are discarded, and file or content Uris are kept only when usable.
 * Notification categories are logged and can map the home id to "#home".
 */
package yo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

import kit.core.ContextHolder;
import kit.core.Logger;
import kit.core.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rs.lib.mp.Analytics;
import rs.lib.mp.time.TimeUtil;
import rs.lib.mp.url.UrlMatcher;
import rs.lib.util.Util;

import yo.host.Host;
import yo.host.ui.landscape.util.UriInspector;

public class IntentParser {
	/**
	 * Only plain http URLs with a "/weather" path after the host match; matching ignores case.
	 */
	private static final Pattern URL_PATTERN = Pattern.compile("http://([^/]+)/weather(.*)", Pattern.CASE_INSENSITIVE);

	private Context context;
	public long date;
	public long time;
	public String locationId;
    public boolean isPlainLaunch;
    public Uri uri;

	public IntentParser() {
		this.context = ContextHolder.getInstance().getContext();
	}

	public void parseIntent(final Intent intent) throws YoActivityInputException {
		String intentAction = intent.getAction();
		
		String url = intent.getDataString();

		this.locationId = intent.getStringExtra("locationId");
		// Data is only examined for a VIEW action, and the literal "error" is skipped.
		if ("android.intent.action.VIEW".equals(intentAction) && url != null && !Util.equal(url, "error")) {
			JSONObject json = null;
			if (this.locationId == null) {
				try {
					// Plain URLs are not valid JSON, so this throws and json stays null, which
					// sends the URL into the Uri handling below.
					json = new JSONObject(url);
					this.locationId = JsonUtil.getString(json, "geoname_id");
				} catch (JSONException e) {
					json = null;
				}

				if (this.locationId == null && url.indexOf("http://") != -1) {
					Uri uri = Uri.parse(url);
					if (URL_PATTERN.matcher(url).matches()) {
						this.locationId = uri.getQueryParameter("location_id");
					}
				}
			}
			// When the data parsed as JSON, it is never treated as a Uri.
			if (json == null) {
				
				// Web links are not opened as files, so clearing url skips the scheme handling.
				if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0 || UrlMatcher.matches(url)) {
					url = null;
				}
				
				if (url != null) {
					Logger.logFormat("YoActivityInput", "parse: view %s", url);
					Uri u = intent.getData();
					String scheme = u.getScheme();
					if (scheme != null && scheme.startsWith("file")) {
						this.uri = u;
					}
					if (scheme != null && scheme.startsWith("content")) {
						// Content Uris are inspected first. A Uri that cannot be inspected throws
						// YoActivityInputException, and one that is neither a landscape nor a
						// picture is ignored.
						UriInspector.Result data = UriInspector.Companion.inspect(this.context, u);
						if (data == null) {
							this.uri = null;
							throw new YoActivityInputException("Can not open uri");
						}
						if (data.isLandscape || data.isPicture) {
							this.uri = u;
						}
					}
				}

				
			}
		}
		if (intent.hasCategory("rain_notification") || intent.hasCategory("temperature_leap_notification")) {
			if (intent.hasCategory("rain_notification")) {
				Analytics.logEvent("morning_rain_notification_app_opened", null);
			}
			if (intent.hasCategory("temperature_leap_notification")) {
				Analytics.logEvent("temperature_leap_notification_app_opened", null);
			}
			// Notification launches for the home location are rewritten to the "#home" alias used
			// elsewhere.
			if ((this.locationId != null) && this.locationId.equals(Host.getInstance().getModel().getLocationManager().getHomeId())) {
				this.locationId = "#home";
			}
		}

		this.date = TimeUtil.parseDate(intent.getStringExtra("date"));
		this.time = TimeUtil.parseTime(intent.getStringExtra("time"));

		boolean isPlainLaunch = (intentAction == null) || "android.intent.action.MAIN".equals(intentAction);
		// A plain launch needs no action or MAIN, no location other than home, unset date and
		// time, no Uri, and no "origin" extra; any one of these makes it false.
		this.isPlainLaunch = isPlainLaunch
				&& ((this.locationId == null) || "#home".equals(this.locationId))
				&& TimeUtil.isUnset(this.time) 
				&& TimeUtil.isUnset(this.date)
				&& (this.uri == null)
				&& intent.getStringExtra("origin") == null;
	}

}
