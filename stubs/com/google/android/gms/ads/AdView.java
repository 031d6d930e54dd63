// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a banner that reaches no ad
// server; a loaded ad is a plain placeholder naming its unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Fills at once; the SDK loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFFFE082);
		setTextColor(0xFF212121);
		setText("Ad " + adUnitId);
	}

	public void destroy() {
		setText("");
	}
}
