// Stand-in for the Google Mobile Ads SDK (not served by any registry here): an interstitial that reaches no
// ad server. A load answers at once, on the caller's thread, through the listener; show() uses the loaded ad
// up and puts a plain full-screen placeholder naming its unit id in front of the app.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (null != adListener) {
			adListener.onAdLoaded();
		}
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		AdView view = new AdView(context);
		view.setAdUnitId(adUnitId);
		view.loadAd(new AdRequest());
		Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(view);
		dialog.show();
	}
}
