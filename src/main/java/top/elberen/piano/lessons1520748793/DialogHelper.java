package top.elberen.piano.lessons1520748793;

import android.app.AlertDialog;
import android.content.Context;

// A message dialog with one button that closes it
public class DialogHelper {
	/**
	 * The OK button has no listener; the dialog closes itself when it is pressed.
	 */
	public static void show(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
