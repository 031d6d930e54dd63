/*
 * Test helpers that all go through Robolectric. launch resolves the app's launcher intent and
 * builds MainActivity through its whole startup, idle advances the paused main looper's clock, and
 * pressBack sends a full key press. bridge fetches the object the page registered as Android, so
 * tests call exactly what page script would call.
 */
package top.elberen.piano.lessons1520748793;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Starts the app as its launcher does and plays the user's part: time passing, Back, the page's bridge
final class App {
	static MainActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails the test unless the manifest's launcher entry is MainActivity.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static WebView webView(MainActivity activity, int id) {
		return (WebView) activity.findViewById(id);
	}

	static MainActivity.JavascriptBridge bridge(MainActivity activity) {
		return (MainActivity.JavascriptBridge) shadowOf(webView(activity, R.id.fbwebView)).getJavascriptInterface("Android");
	}

	static void idle(double seconds) {
		// Runs every main-looper task that falls due within the span, so posted delays fire.
		// Fractions of a millisecond are truncated, and 0 runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static void pressBack(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idling after the key pair runs anything the press posted before the caller checks the
		// result.
		idle(0);
	}

	// The interstitials shown so far, each by the text of its placeholder
	static List<String> adsShown() {
		List<String> ads = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Alert dialogs, such as the exit, rate or error ones, are skipped. Each other dialog
			// shown counts as an interstitial, read from the TextView that is the first child of
			// its content.
			if (!(dialog instanceof AlertDialog)) {
				ViewGroup content = dialog.findViewById(android.R.id.content);
				ads.add(((TextView) content.getChildAt(0)).getText().toString());
			}
		}
		return ads;
	}
}
