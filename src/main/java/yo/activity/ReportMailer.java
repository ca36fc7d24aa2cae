/*
 * Builds support emails and hands them to a mail app. buildReportText assembles a one-line subject
 * from app version, edition, device, location, provider, landscape and other state flags.
 * sendDetailedReport combines that subject with a long body of display metrics, an optional log
 * tail and model dumps. sendSupportEmail uses the same subject with a short prompt asking for
 * details. Both send through an ACTION_SENDTO chooser and toast when no mail app can handle it.
 */
package yo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

import kit.core.DisplayInfo;
import kit.core.Logger;
import kit.core.json.JsonUtil;
import kit.core.platform.storage.InstallLocation;

import rs.lib.mp.LogBuffer;
import rs.lib.mp.display.Dpi;
import rs.lib.mp.locale.LocaleHelper;
import rs.lib.mp.lock.LockState;
import rs.lib.mp.time.Moment;
import rs.lib.mp.time.MomentFactory;
import rs.lib.mp.time.TimeUtil;
import rs.lib.util.Util;

import shared.core.lib.model.landscape.LandscapeIds;
import shared.core.lib.model.server.ServerConfig;

import yo.app.App;
import yo.host.Host;
import yo.host.LandscapeManager;
import yo.host.config.BillingState;
import yo.host.config.HostConfig;
import yo.host.config.StoreInfo;
import yo.host.config.prefs.ConsentPrefs;
import yo.host.config.prefs.GeneralPrefs;
import yo.lib.gl.stage.landscape.LandscapeInfo;
import yo.lib.gl.stage.landscape.LandscapeInfoCollection;
import yo.lib.model.repository.Options;
import yo.lib.mp.model.location.LocationInfo;
import yo.lib.mp.model.location.LocationInfoCollection;
import yo.lib.mp.model.location.LocationManager;
import yo.lib.mp.model.location.LocationSelection;
import yo.lib.mp.model.location.geo.GeoPoint;

public class ReportMailer {
	private final MainFragment fragment;

	public ReportMailer(MainFragment fragment) {
		this.fragment = fragment;
	}

	private Activity getActivity() {
		return fragment.getActivity();
	}

	private App getApp() {
		return fragment.getApp();
	}
	
	/**
	 * The subject is built by appending space-separated tokens in a fixed order, so readers of
	 * reports depend on that order. The mode argument is not read.
	 */
	private String buildReportText(String mode) {
		String text = "";
		try {
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
			text = packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			Logger.error(e);
			// A missing package entry still yields a subject, with "?" in place of the version.
			text = "?";
		}
		
		LocationSelection selection = getApp().getLocationModel().getCurrent();
		String locationId = selection.getLocationId();
		String geonameId = selection.getResolvedId();

		LocationInfo info = LocationInfoCollection.get(geonameId);
		String streetAddress = info.getAddress();
		
		BillingState billingState = Host.getInstance().getModel().getBillingState();
		String edition;
		// Edition code: "f" or "u", with "s" appended when billing is supported and subscribed,
		// e.g. "fs".
		edition = HostConfig.isFull() ? "f" : "u";
		if (billingState.isSupported() && billingState.isSubscribed()) edition += "s";
		
		// Layout: translated title, version plus edition, manufacturer and model joined by a
		// comma, "A" plus the OS release, then geoname id and street address.
		text = LocaleHelper.translate("YoWindow Report") + " " + text + edition + " " + Build.MANUFACTURER + "," + Build.MODEL + " A" + Build.VERSION.RELEASE + " " + geonameId + " " + streetAddress;
		if (info.isAutoDetected()) {
			text += " auto";
		}
		// Appended for one store value only.
		if (StoreInfo.store == HostConfig.Store.HUAWEI) {
			text += " hms";
		}
		if (LockState.isLocked()) {
			text += " ilocked";
		}
        LocationManager locationManager = Host.getInstance().getModel().getLocationManager();
		String currentSource = locationManager.getWeatherProvider(locationId, "current");
		String forecastSource =	locationManager.getWeatherProvider(locationId, "forecast");
		String providerText = null;
		// Only when forecast and current come from the listed provider pair is a single provider
		// token appended; any other pairing goes through the fallback below.
		if ("foreca".equals(forecastSource)) {
			if ("foreca".equals(currentSource)) {
				providerText = " foreca";
			} else if ("foreca-nowcasting".equals(currentSource)) {
				providerText = " foreca-nowcasting";
			}
		}
		// The forecast= part goes straight into the text, while current= is kept in providerText
		// and added right after, so forecast= comes before current=.
		if (providerText == null) {
			providerText = " ";
			if (currentSource != null) {
				providerText += " current=" + currentSource;
			}
			if (forecastSource != null) {
				text += " forecast=" + forecastSource;
			}
		}
		if (providerText != null) {
			text += providerText;
		}
		if (info.getStation() != null) {
			text += " station=" + info.getStation().getId();
		}
		text += " " + ServerConfig.getInfo();
		if (InstallLocation.isOnSdCard(getActivity())) {
			text += " SD";
		}
		// " !t" marks consent as either never requested or declined.
		if (!ConsentPrefs.isRequested() || !ConsentPrefs.isAccepted()) {
			text += " !t";
		}
		text += " n=" + GeneralPrefs.getCount();
		LandscapeManager landscapeManager = Host.getInstance().getLandscapeManager();
		String selectedId = landscapeManager.getSelectedId(locationId);
		String landscapeId = landscapeManager.resolveLandscapeId(selectedId);
        // The landscape token is left out for one fixed landscape id.
        if (!Util.equal(selectedId, "com.yowindow.village")) {
			String landscapeName = "";
			// Random selection reports the short id it resolved to. Native ids are reported as "#"
			// plus their short id. Other landscapes use their manifest name, or "picture
			// landscape" when there is no manifest.
			if ("#random".equals(selectedId)) {
				landscapeName = "#random/" + LandscapeIds.getShortId(landscapeId);
			} else if (LandscapeIds.isNative(landscapeId)) {
				landscapeName = "#" + LandscapeIds.getShortId(landscapeId);
			} else {
				LandscapeInfo li = LandscapeInfoCollection.get(landscapeId);
				if (li != null && li.getManifest() != null) {
					landscapeName = li.getManifest().getName();
				} else {
					landscapeName = "picture landscape";
				}
			}
			text += " " + landscapeName;
		}
		if (locationManager.isGeoLocationKnown()) {
			GeoPoint geoLocation = locationManager.getGeoLocation();
            // Locale.US keeps a dot as the decimal separator on every device locale, e.g. 1.5
            // becomes "1.5000".
            text += " " + String.format(Locale.US, "%.4f", geoLocation.getLatitude()) + "," + String.format(Locale.US, "%.4f", geoLocation.getLongitude());
		}
		return text;
	}

	public void sendDetailedReport() {
		LocationManager locationManager = Host.getInstance().getModel().getLocationManager();
		LocationInfo info = LocationInfoCollection.get(getApp().getLocationModel().getCurrent().getResolvedId());
		// The detailed report reuses the same subject line as the support email.
		String subjectText = buildReportText("Android detailed report");
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.get(Calendar.DST_OFFSET);
		Moment moment = MomentFactory.create();
		long timez = TimeUtil.now();
		TimeUtil.toLocalTime(timez, info.getTimeZone());
		moment.setTime(timez);
		// Minute of the hour taken from the millisecond timestamp, e.g. 3,660,000 ms gives 61
		// minutes, and 61 % 60 is 1.
		int localMin = (int) Math.floor(timez / 60000L) % 60;
		String minuteString = "" + localMin;
		// Masking screenLayout leaves only Android's screen size class value.
		int screenSize = getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		String text = "\nstore=" + StoreInfo.store
				+ "\nsdk_int=" + Build.VERSION.SDK_INT
                + "\nserverUrl=" + ServerConfig.serverUrl
                + "\n"
                + "\ndensity=" + DisplayInfo.density
                + ", screenLayoutSize=" + screenSize
                + ", dpi=" + DisplayInfo.dpi
                + ", dpiId=" + Dpi.getIds()[DisplayInfo.dpiIndex]
                + ", screen: " + DisplayInfo.getScreenWidth() + "x" + DisplayInfo.getScreenHeight()
                + ", clientId: " + GeneralPrefs.getString("client_id")
                + "\n\n\n";
        if (LogBuffer.enabled) {
            String s = LogBuffer.text;
            // Only the tail of the log is kept. With 150,000 characters, the offset is 50,000, so
            // characters 50,000 to 150,000 follow a "[cut]" marker.
            if (s.length() > 100000) {
                int count = 100000;
                int offset = Math.max(0, s.length() - count);
                s = "[cut]" + s.substring(offset, count + offset);
            }
			text += "\nlog...\n" + s;
		}
		text += "LocationManager...\n" + locationManager.monitor.toDebugString();
		text += "Locations...\n" + LocationInfoCollection.map.toString();
		text += JsonUtil.toText(Options.getRead().getJson());
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("message/rfc822");
		// ACTION_SENDTO with a mailto: data Uri limits the chooser to apps that handle email.
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "android@mailhost.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			fragment.startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (ActivityNotFoundException e2) {
			Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	public void sendSupportEmail() {
		String subjectText = buildReportText("YoWindow Report");
		String text = LocaleHelper.translate("YoWindow Weather") + "\n";
		text += LocaleHelper.translate("What exactly went wrong?") + " " + LocaleHelper.translate("We need a maximum of details.") + "\n";
		String language = LocaleHelper.getLanguage(LocaleHelper.getLocale());
		// Users whose language is neither English nor Russian get an extra English line about the
		// supported languages.
		if (! Util.equal(language, "en") && ! Util.equal(language, "ru")) {
			text += "We speak English and Russian.\n";
		}

		text += "\n";
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("message/rfc822");
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mailhost.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			fragment.startActivity(Intent.createChooser(intent, LocaleHelper.translate("Send mail") + "..."));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

}
