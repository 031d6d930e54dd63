/*
 * Fetches the WebViewClient and WebChromeClient that the activity installed and calls their
 * callbacks directly, as the page engine would, then checks view visibility, the last loaded URL
 * and started intents. No page is really fetched; each callback is given its URL or value by hand.
 */
package top.elberen.piano.lessons1520748793;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Jobs 2 and 4: the page's loading, its post-load script, errors, agent, and fullscreen video
@RunWith(RobolectricTestRunner.class)
public class PageTest {
	@Test
	public void withAPostLoadScriptTheContentShowsAfterItsDelay() {
		MainActivity activity = App.launch();
		WebView page = App.webView(activity, R.id.fbwebView);
		WebViewClient client = shadowOf(page).getWebViewClient();
		View loading = activity.findViewById(R.id.frameLayoutLoading);
		View content = activity.findViewById(R.id.frameLayout1);
		// The post-load address must be set before onPageFinished, which is what injects it.
		App.bridge(activity).setPostloadScriptURL("http://localhost/lessons/post.js");

		// Page start shows the loading frame and hides the content frame.
		client.onPageStarted(page, "http://localhost/lessons/page.html", null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.GONE, content.getVisibility());

		client.onPageFinished(page, "http://localhost/lessons/page.html");
		// The last URL loaded into the page carries script that sets s.src to the post-load
		// address.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("s.src = 'http://localhost/lessons/post.js'"));
		// Idling 1.9 and then 0.1 seconds places the reveal of the content 2 seconds after the
		// page finished, and the loading frame is hidden at the same moment.
		App.idle(1.9);
		assertEquals(View.GONE, content.getVisibility());
		App.idle(0.1);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserWhileTheSitesOwnLinksStay() {
		MainActivity activity = App.launch();
		WebView page = App.webView(activity, R.id.fbwebView);
		WebViewClient client = shadowOf(page).getWebViewClient();

		// Links on the app's own site return true and are loaded into the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(page, "http://localhost/lessons/page.html"));
		assertEquals("http://localhost/lessons/page.html", shadowOf(page).getLastLoadedUrl());
		// A link to another site also returns true, but it loads nothing into the WebView and
		// starts a browser intent instead.
		assertTrue(client.shouldOverrideUrlLoading(page, "https://example.com/other"));
		assertEquals("http://localhost/lessons/page.html", shadowOf(page).getLastLoadedUrl());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://example.com/other", browser.getDataString());
	}

	@Test
	public void progressBarFollowsThePageAndAnErrorLoadsTheMissingPage() {
		MainActivity activity = App.launch();
		WebView page = App.webView(activity, R.id.fbwebView);
		View progress = activity.findViewById(R.id.progressbar_Horizontal);

		// Progress below 100 keeps the bar visible, and 100 hides it.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, progress.getVisibility());

		// An error report for a page replaces it with the bundled missing page.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", "http://localhost/lessons/x.html");
		assertEquals("file:///android_asset/missing.html", shadowOf(page).getLastLoadedUrl());

		App.bridge(activity).setUserAgent("LessonsAgent/1");
		// The bridge's setUserAgent writes straight into the WebView's settings.
		assertEquals("LessonsAgent/1", page.getSettings().getUserAgentString());
	}

	@Test
	public void fullscreenVideoShowsInItsContainerAfterAnEarlierBackAndOnlyBackHidesIt() {
		MainActivity activity = App.launch();
		// Back is pressed once before the video starts, so the fullscreen handling is checked
		// after Back has already been used.
		App.pressBack(activity);
		WebView page = App.webView(activity, R.id.fbwebView);
		View container = activity.findViewById(R.id.customViewContainer);
		View video = new View(activity);
		final boolean[] hidden = {false};

		shadowOf(page).getWebChromeClient().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
			public void onCustomViewHidden() {
				hidden[0] = true;
			}
		});
		// The custom view is placed in customViewContainer, which is shown while the WebView is
		// hidden.
		assertSame(container, video.getParent());
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(View.GONE, page.getVisibility());

		// A key other than Back leaves the video showing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(View.VISIBLE, container.getVisibility());
		// Back calls onCustomViewHidden on the callback, hides the container and shows the page
		// again.
		App.pressBack(activity);
		assertTrue(hidden[0]);
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(View.VISIBLE, page.getVisibility());
	}
}
