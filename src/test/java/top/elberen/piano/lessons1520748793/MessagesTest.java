/*
 * Sends messages of each scheme through the bridge's sendMessage and checks the intents the
 * activity starts, taken from Robolectric's record of started activities. Where a test needs
 * another app, it installs or registers one in the shadow package manager first. Each call to
 * started takes the next recorded intent, so the order of checks must follow the order of actions.
 */
package top.elberen.piano.lessons1520748793;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.keyes.youtube.OpenYouTubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Jobs 7, 9 and 11: the page's messages, the alarm, and the handlers of a layout's buttons
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	/**
	 * Removes and returns the oldest started intent not yet taken, or null once none remain.
	 */
	static Intent started(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void messagesOpenTheBrowserThePlayerAndTheEmailChooser() {
		MainActivity activity = App.launch();
		MainActivity.JavascriptBridge bridge = App.bridge(activity);

		// A plain web address becomes a view intent with that address as its data.
		bridge.sendMessage("https://example.com/lesson");
		Intent browser = started(activity);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://example.com/lesson", browser.getDataString());

		bridge.sendMessage("youtube://abc-123");
		Intent player = started(activity);
		assertEquals(OpenYouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
		// The youtube scheme is rewritten to ytv, keeping the id, for the player activity.
		assertEquals("ytv://abc-123", player.getDataString());

		bridge.sendMessage("email");
		// The email message starts a chooser, and the mail intent sits inside it as EXTRA_INTENT.
		Intent mail = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void rateShowsItsTextThenTheStorePage() {
		MainActivity activity = App.launch();
		// The text after the rate scheme becomes the dialog's message.
		App.bridge(activity).sendMessage("rate://Enjoying the lessons?");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enjoying the lessons?", shadowOf(dialog).getMessage());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle(0);
		// With no store app installed, the positive button opens the store's web page for this
		// package.
		assertEquals("https://play.google.com/store/apps/details?id=top.elberen.piano.lessons1520748793",
				started(activity).getDataString());
	}

	@Test
	public void withTheStoreAppRateOpensOnlyTheStoreApp() {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		store.applicationInfo.nonLocalizedLabel = "Play Store";
		MainActivity activity = App.launch();
		// The store package is installed after launch, yet the positive button still uses the
		// market scheme, so the app is checked when the button is pressed. assertNull then shows
		// that no second, web intent followed.
		shadowOf(activity.getPackageManager()).installPackage(store);

		App.bridge(activity).sendMessage("rate");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle(0);
		assertEquals("market://details?id=top.elberen.piano.lessons1520748793", started(activity).getDataString());
		assertNull(started(activity));
	}

	@Test
	public void shareOffersTheTextWithItsProductName() {
		ResolveInfo notes = new ResolveInfo();
		notes.activityInfo = new ActivityInfo();
		notes.activityInfo.packageName = "com.example.notes";
		notes.activityInfo.name = "com.example.notes.Share";
		MainActivity activity = App.launch();
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), notes);

		// The message and the product name are split at ##data## and joined again as product, a
		// dash, then the message with a trailing space.
		App.bridge(activity).sendMessage("share://Great lessons##data##Piano Pro");
		Intent chooser = started(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share intent is pinned to the one package registered for plain-text sends.
		assertEquals("com.example.notes", share.getPackage());
		assertEquals("Piano Pro - Great lessons ", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void addAlarmOpensTheInstalledClock() {
		MainActivity activity = App.launch();
		ComponentName clock = new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(clock);

		// addAlarm is expected to start the registered clock activity by its component.
		App.bridge(activity).addAlarm("07:00");
		assertEquals(clock, started(activity).getComponent());
	}

	@Test
	public void buttonsLoadTheirAddresses() {
		MainActivity activity = App.launch();
		activity.btnHome(null);
		assertEquals("http://localhost/lessons/index.html", shadowOf(App.webView(activity, R.id.fbwebView)).getLastLoadedUrl());
		activity.btnPrint(null);
		assertEquals("http://localhost/lessons/print.html", shadowOf(App.webView(activity, R.id.fbwebView)).getLastLoadedUrl());
		activity.btnOptions(null);
		assertEquals("http://localhost/lessons/options.html", shadowOf(App.webView(activity, R.id.fbwebView)).getLastLoadedUrl());

		// Pictures goes out as an intent instead of a page load, with app and lang added to the
		// query.
		activity.btnPictures(null);
		assertEquals("http://localhost/lessons/pictures.html?app=1&lang=en", started(activity).getDataString());
	}
}
