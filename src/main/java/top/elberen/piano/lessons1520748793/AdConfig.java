package top.elberen.piano.lessons1520748793;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;

// Ad settings from the app's resources: the network for each place and the admob unit ids
public class AdConfig {
	public String exitAdUnitId = "", backAdUnitId = "", bannerAdUnitId = "";
	public String initialNetwork = "", exitNetwork = "", contentNetwork = "", defaultBannerNetwork = "";
	public long adCooldownMs = 0;
	private List<String> availableNetworks;

	public void load(Context context) {
		Resources res = context.getResources();
		defaultBannerNetwork = res.getString(R.string.defaultBannerNetwork);
		contentNetwork = res.getString(R.string.defaultInterstitialNetwork);
		exitNetwork = res.getString(R.string.exitInterstitial);
		initialNetwork = res.getString(R.string.activateEntryAds);
		availableNetworks = Arrays.asList(res.getStringArray(R.array.available_ad_networks));

		// Keys and values pair by index, so values needs at least as many entries as keys. Unknown
		// keys are skipped; a repeated key keeps its last value.
		String[] keys = res.getStringArray(R.array.ad_keys_0);
		String[] values = res.getStringArray(R.array.ad_values_0);
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].equals("admob_banner")) {
				bannerAdUnitId = values[i];
			} else if (keys[i].equals("admob_content")) {
				backAdUnitId = values[i];
			} else if (keys[i].equals("admob_exit")) {
				exitAdUnitId = values[i];
			} else if (keys[i].equals("cooldown_ms")) {
				// A value that is not a whole number throws NumberFormatException out of load.
				adCooldownMs = Long.parseLong(values[i]);
			}
		}
	}

	// The network where the app handles it, else the current one
	public String resolveNetwork(String adNetwork, int mode, String current) {
		// availableNetworks is null until load() has run.
		return availableNetworks.contains(adNetwork) ? adNetwork : current;
	}

	// Replaces the admob unit id of a mode: 0 banner, 1 content, 2 exit
	public void setNetworkId(String network, String adId, int mode) {
		// Only admob ids are kept; other networks, and modes outside 0 to 2, change nothing.
		if (!network.equals("admob")) return;
		if (mode == 0) {
			bannerAdUnitId = adId;
		} else if (mode == 1) {
			backAdUnitId = adId;
		} else if (mode == 2) {
			exitAdUnitId = adId;
		}
	}
}
