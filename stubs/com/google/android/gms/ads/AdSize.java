// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a banner's height in dp.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Height only; the SDK's BANNER is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
