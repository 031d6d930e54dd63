// Stand-in for the AppRate library (not served by any registry here), written from its callers: counts
// the app's launches and, once enough launches and days have passed, shows the app's own dialog, unless the
// user chose never. Positive opens the store page, neutral asks again later, negative never asks again.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public class AppRate {
	private static final String LAUNCHES = "launches", FIRST_LAUNCH = "firstLaunch", NEVER = "never";
	private final Activity activity;
	private AlertDialog.Builder dialogBuilder;
	private long minDays = 0;
	private int minLaunches = 0;

	public AppRate(Activity activity) {
		this.activity = activity;
	}

	public AppRate setCustomDialog(AlertDialog.Builder builder) {
		dialogBuilder = builder;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long days) {
		minDays = days;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(int launches) {
		minLaunches = launches;
		return this;
	}

	public void init() {
		SharedPreferences prefs = activity.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE);
		if (prefs.getBoolean(NEVER, false)) return;
		long now = System.currentTimeMillis();
		long firstLaunch = prefs.getLong(FIRST_LAUNCH, now);
		int launches = prefs.getInt(LAUNCHES, 0) + 1;
		prefs.edit().putInt(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).apply();
		if (launches >= minLaunches && now >= firstLaunch + minDays * 24 * 60 * 60 * 1000) {
			show(prefs);
		}
	}

	private void show(final SharedPreferences prefs) {
		final AlertDialog dialog = dialogBuilder.create();
		dialog.show();
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View button) {
				if (button == dialog.getButton(AlertDialog.BUTTON_NEUTRAL)) {
					prefs.edit().putInt(LAUNCHES, 0).putLong(FIRST_LAUNCH, System.currentTimeMillis()).apply();
				} else {
					prefs.edit().putBoolean(NEVER, true).apply();
				}
				if (button == dialog.getButton(AlertDialog.BUTTON_POSITIVE)) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + activity.getPackageName())));
				}
				dialog.dismiss();
			}
		};
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
			dialog.getButton(which).setOnClickListener(listener);
		}
	}
}
