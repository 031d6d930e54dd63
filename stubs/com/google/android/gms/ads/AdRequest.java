// Stand-in for the Google Mobile Ads SDK (not served by any registry here): an ad request, which carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	/**
	 * Builds an empty request; the SDK's builder also takes keywords and extras.
	 */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
