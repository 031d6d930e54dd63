/*
 * Sets device state through Robolectric shadows before launch, such as the network operator, the
 * installer and the network info, then checks what each web view loaded or which dialog was shown.
 */
package top.elberen.piano.lessons1520748793;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// Job 1: MainActivity, started from the manifest's launcher, loads the loading page and the site with its query
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startLoadsThePageWithItsWholeQuery() {
		Context app = RuntimeEnvironment.getApplication();
		// The operator code is split into mcc and mnc in the query, as the expected address shows:
		// 310 and 260.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("310260");
		// The installer name set here is what the install parameter is expected to carry.
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

		MainActivity activity = App.launch();

		assertEquals("file:///android_asset/loading.html", shadowOf(App.webView(activity, R.id.loadingWebview)).getLastLoadedUrl());
		// The whole address is compared, so any added, removed or reordered parameter fails this
		// test.
		assertEquals("http://localhost/lessons/index.html?lang=en&v=12&sdk=15&framework=1.0&ytube=1&otube=1"
				+ "&wifi=no&package=top.elberen.piano.lessons1520748793&mcc=310&mnc=260&install=com.android.vending",
				shadowOf(App.webView(activity, R.id.fbwebView)).getLastLoadedUrl());
	}

	@Test
	public void withoutNetworkADialogSaysSoAndNothingLoads() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, the activity shows the connection dialog and neither web view
		// loads anything.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		MainActivity activity = App.launch();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.internetConnection), shadowOf(dialog).getMessage());
		assertNull(shadowOf(App.webView(activity, R.id.fbwebView)).getLastLoadedUrl());
		assertNull(shadowOf(App.webView(activity, R.id.loadingWebview)).getLastLoadedUrl());
	}

	@Test
	public void aFailedSetupShowsItsDialogInsteadOfCrashing() {
		Context app = RuntimeEnvironment.getApplication();
		// With the wifi network info removed, setup fails, and the test expects the general
		// failure dialog instead of a crash.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

		App.launch();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Something failed. Please restart the application.", shadowOf(dialog).getMessage());
	}
}
