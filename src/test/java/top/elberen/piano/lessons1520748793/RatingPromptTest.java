/*
 * Launches the activity several times in one test, so the launch count kept in shared preferences
 * builds up from one launch to the next. Whether the rating prompt is showing is read from the
 * latest alert dialog Robolectric recorded.
 */
package top.elberen.piano.lessons1520748793;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Job 10: the rating dialog built in onCreate shows at launchesToFirstAppRate launches, and never after No
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
	static boolean promptShowing() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been built yet, which counts as no prompt.
		return null != dialog && dialog.isShowing();
	}

	@Test
	public void promptShowsAtItsLaunchAndNeverAfterItsNegativeButton() {
		App.launch();
		App.launch();
		assertFalse(promptShowing());

		MainActivity third = App.launch();
		// The third launch is the one that reaches the launch threshold.
		assertTrue(promptShowing());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(third.getString(R.string.myCustomMessage), shadowOf(prompt).getMessage());
		// The negative button stores the never flag, so the three launches after it show nothing.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		App.launch();
		App.launch();
		App.launch();
		assertFalse(promptShowing());
	}
}
