/*
 * Checks the mails sent from menu items 0 and 1. Each click starts a chooser that wraps the mail
 * intent in EXTRA_INTENT, and the tests read its recipient, subject and body. The subject's tail
 * summarises the selected location's providers, station, server and landscape, so each expected
 * string depends on which location newIntent selected before the click. The edition marker also
 * depends on the fields of the billing stub.
 */
package yo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import yo.host.Host;
import yo.host.config.BillingState;

@RunWith(RobolectricTestRunner.class)
public class ReportMailerTest {
	/**
	 * Unwraps the mail intent nested in the started chooser; if no activity was started,
	 * getNextStartedActivity gives null and this throws.
	 */
	private static Intent mail(MainActivity activity, int menuItem) {
		shadowOf(activity).clickMenuItem(menuItem);
		return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Selects the location first, then mails through item 1 and returns only the subject.
	 */
	private static String subjectFor(ActivityController<MainActivity> controller, String locationId) {
		controller.newIntent(new Intent().putExtra("locationId", locationId));
		return mail(controller.get(), 1).getStringExtra(Intent.EXTRA_SUBJECT);
	}

	@Test
	public void detailedReportMailsTheSubjectAndTheState() throws Exception {
		ActivityController<MainActivity> controller = MainActivityTest.launchWithOptions();
		// Selecting Moscow makes the subject tail start with 524901 Moscow and the body contain
		// selected=524901.
		controller.newIntent(new Intent().putExtra("locationId", "524901"));
		Intent mail = mail(controller.get(), 0);
		assertEquals("android@mailhost.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
		// "1.0u" here turns into "1.0us" at the end of the test, once billing reports both
		// supported and subscribed.
		assertTrue(subject, subject.startsWith("YoWindow Report 1.0u "));
		assertTrue(subject, subject.endsWith(" 524901 Moscow auto foreca-nowcasting station=UUEE server=localhost !t n=1 #seaside 55.7558,37.6173"));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Each piece may appear anywhere in the body; the assertion message names the piece that
		// is missing.
		for (String part : new String[] {"store=DEFAULT", "serverUrl=http://localhost:8080/", "dpiId=mdpi", "log...", "selected=524901", "Moscow (timeZone=3.0, auto, station=UUEE)", "\"homeId\""}) {
			assertTrue(part, text.contains(part));
		}
	}

	@Test
	public void supportMailAsksForDetailsAndNamesTheLanguagesSpoken() throws Exception {
		MainActivity activity = MainActivityTest.launch();
		Intent mail = mail(activity, 1);
		assertEquals("support@mailhost.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" 2643743 London, United Kingdom forecast=yrno  current=metar station=EGLL server=localhost !t n=1"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("What exactly went wrong? We need a maximum of details."));
		assertFalse(mail.getStringExtra(Intent.EXTRA_TEXT).contains("We speak English and Russian."));
		// Under the default locale the languages line is absent; once the default is French, a new
		// mail includes it.
		Locale.setDefault(Locale.FRENCH);
		assertTrue(mail(activity, 1).getStringExtra(Intent.EXTRA_TEXT).contains("We speak English and Russian."));
	}

	@Test
	public void subjectNamesProvidersLandscapesAndEdition() throws Exception {
		ActivityController<MainActivity> controller = MainActivityTest.launchWithOptions();
		// Each location yields different subject text: New York gives "picture landscape", Paris
		// gives "Custom", London gives a "#random/" entry.
		assertTrue(subjectFor(controller, "5128581").contains(" New York foreca server=localhost !t n=1 picture landscape "));
		assertTrue(subjectFor(controller, "2988507").contains(" Paris forecast=foreca  current=metar server=localhost !t n=1 Custom "));
		assertTrue(subjectFor(controller, "2643743").contains(" n=1 #random/"));
		BillingState billing = Host.getInstance().getModel().getBillingState();
		// Sets both public fields of the billing state held by the host model, which the next
		// subject reads.
		billing.supported = billing.subscribed = true;
		assertTrue(subjectFor(controller, "2643743").startsWith("YoWindow Report 1.0us "));
	}

	@Test
	public void withoutAMailAppAToastShows() {
		MainActivity activity = MainActivityTest.launch();
		// With checkActivities(true), starting an activity that nothing can handle fails, so the
		// mail click falls back to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(0);
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}
}
