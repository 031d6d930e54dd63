// Stand-in for the OpenYouTubePlayer library's player (not served by any registry here): no YouTube server is
// reachable, so it shows the video id of its ytv:// address plainly. Back closes it.
package com.keyes.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class OpenYouTubePlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setGravity(Gravity.CENTER);
		view.setText("YouTube video " + getIntent().getDataString().replace("ytv://", ""));
		setContentView(view);
	}
}
