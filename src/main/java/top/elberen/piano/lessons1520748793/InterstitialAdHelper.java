package top.elberen.piano.lessons1520748793;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// One interstitial ad: its request, whether it is still loading, and whether it shows once loaded
public class InterstitialAdHelper {
	public InterstitialAd interstitial;
	public boolean loading = false, showWhenLoaded = false, pendingBackAd = false;

	// testAds: the ad service here serves no separate test ads
	public void load(Activity activity, String unitId, boolean useCache, boolean testAds) {
		// With the cache, an ad for the same unit that is loading or loaded is kept; any other
		// unit id always gets a new ad.
		if (useCache && null != interstitial && unitId.equals(interstitial.getAdUnitId()) &&
				(loading || interstitial.isLoaded())) {
			return;
		}
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(unitId);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				loading = false;
				if (showWhenLoaded) {
					showWhenLoaded = false;
					interstitial.show();
				}
			}
		});
		// Set before loadAd, since the listener may answer inside it and clear the flag.
		loading = true;
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void destroy() {
		interstitial = null;
	}
}
