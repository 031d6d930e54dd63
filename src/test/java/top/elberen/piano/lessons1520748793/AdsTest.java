/*
 * Launches the activity, moves the main looper's clock, calls the page bridge and presses Back,
 * then counts interstitials through App.adsShown and finds the banner as the last child of the
 * main layout. The order of calls in each test matters, because the cooldown and count state
 * builds up across one launch.
 */
package top.elberen.piano.lessons1520748793;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;

// Jobs 5 and 6, and the exit of job 3: banner, interstitials by count and cooldown, exit ad and exit dialog
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Seconds idled to get past the cooldown between interstitials; the tests only need it to be
	 * longer than that cooldown.
	 */
	static final double PAST_COOLDOWN = 61;

	/**
	 * The banner is expected to be added as the last child of mainView, so checking the final
	 * child tells whether it has arrived yet.
	 */
	static View lastChild(MainActivity activity) {
		LinearLayout mainView = activity.findViewById(R.id.mainView);
		return mainView.getChildAt(mainView.getChildCount() - 1);
	}

	@Test
	public void bannerComesAfterItsDelayAndNoneHidesIt() {
		MainActivity activity = App.launch();
		// Idling 4.9 seconds and then 0.1 more places the banner's arrival at the 5-second mark,
		// neither earlier nor later.
		App.idle(4.9);
		assertFalse(lastChild(activity) instanceof AdView);

		App.idle(0.1);
		View banner = lastChild(activity);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// The none network hides the banner that is already there instead of removing it from the
		// layout.
		App.bridge(activity).adsSetBannerNetwork("none");
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void contentAdsFollowTheEntryAdTheCooldownAndTheCadency() {
		MainActivity activity = App.launch();
		MainActivity.JavascriptBridge bridge = App.bridge(activity);
		// Launch alone has already shown one interstitial, the entry ad with the content unit.
		assertEquals(Collections.singletonList("Ad content-unit"), App.adsShown());

		bridge.sendMessage("youtube://a");
		bridge.sendMessage("youtube://b"); // the first count, but within the cooldown of the entry ad
		assertEquals(1, App.adsShown().size());

		App.idle(PAST_COOLDOWN);
		// Replacing the unit id for mode 1 takes effect on the next content ad, which then names
		// new-unit.
		bridge.adsSetNetworkId("admob", "new-unit", 1);
		bridge.sendMessage("youtube://c"); // the cadency
		assertEquals(Arrays.asList("Ad content-unit", "Ad new-unit"), App.adsShown());
	}

	@Test
	public void adsAfterBackComeAtTheFirstCountThenByCadency() {
		MainActivity activity = App.launch();
		ShadowWebView page = shadowOf(App.webView(activity, R.id.fbwebView));
		// Seven history entries leave enough pages for every Back press below to go back within
		// the page, and none of them exits.
		for (int i = 0; i < 7; i++) {
			page.pushEntryToHistory("http://localhost/lessons/page" + i + ".html");
		}
		App.idle(PAST_COOLDOWN);

		App.pressBack(activity);
		assertEquals(1, App.adsShown().size());
		App.pressBack(activity);
		assertEquals(2, App.adsShown().size());

		// After another cooldown, two presses add no ad and the third adds one, so ads after Back
		// follow a press count as well as time.
		App.idle(PAST_COOLDOWN);
		App.pressBack(activity);
		App.pressBack(activity);
		App.pressBack(activity);
		assertEquals(2, App.adsShown().size());
		App.pressBack(activity);
		assertEquals(3, App.adsShown().size());
		assertEquals(6, page.getGoBackInvocations());
	}

	@Test
	public void atTheFirstPageBackShowsTheExitAdThenTheExitDialog() {
		MainActivity activity = App.launch();
		// The test expects an exit network that is not listed to leave the exit ad working.
		App.bridge(activity).adsSetExit("unknown_network", false);
		App.idle(PAST_COOLDOWN);

		App.pressBack(activity); // the first Back at the start counts as leaving content
		// The second Back at the start shows the exit ad, and no dialog yet; only the press after
		// it brings the confirmation dialog.
		App.pressBack(activity);
		assertEquals("Ad exit-unit", App.adsShown().get(1));
		assertTrue(null == ShadowAlertDialog.getLatestAlertDialog());

		App.pressBack(activity);
		AlertDialog exitDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.areYouSure), shadowOf(exitDialog).getMessage());
		exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets any work posted by the click run before isFinishing is checked.
		App.idle(0);
		assertTrue(activity.isFinishing());
	}
}
