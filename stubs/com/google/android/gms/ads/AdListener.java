// Stand-in for the Google Mobile Ads SDK (not served by any registry here): hears when an ad has loaded.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the SDK's listener also has failure, open and close callbacks.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
