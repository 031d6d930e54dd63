/*
 * Hosts a web app in a WebView and lets its pages drive interstitial, banner and exit ads through
 * a JavaScript bridge. onCreate builds the start URL from resources, locale, version and
 * ad-targeting values, shows a local loading page, then loads the site. When a post-load script
 * URL is set, MainWebViewClient injects that script and swaps the loading and content frames.
 * CustomWebChromeClient handles fullscreen video. Back presses, closed content and played videos
 * advance counters that decide when showAd fires, and a cooldown flag holds ads back between
 * shows. The back key unwinds fullscreen first, then web history, then an exit ad, then a
 * confirmation dialog.
 */
package top.elberen.piano.lessons1520748793;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.keyes.youtube.OpenYouTubePlayerActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {
	/**
	 * Passed to the helper's load when an interstitial is preloaded; useCacheOnExit is passed
	 * instead when showAd must start a load because nothing was ready.
	 */
	static boolean useCache = true;
	static boolean useCacheOnExit = false;
	static boolean forceReload = true;
	/**
	 * Forwarded to every interstitial load call.
	 */
	static boolean testAds = false;
	/**
	 * Read in onCreate only when adsContentSet is "1". Each FIRST value is a one-shot count that
	 * is reset to 0 once it fires. Each CADENCY value repeats every N events, and 0 turns the
	 * repeat off.
	 */
	private int ADS_AFTERCONTENT_FIRST, ADS_AFTERBACK_FIRST, ADS_AFTERCONTENT_CADENCY, ADS_AFTERBACK_CADENCY;

	private WebView mainWebView, loadingWebView;
	private WebSettings webSettings;

	private VideoView videoView;
	private LinearLayout contentLayout;
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private View customView;
	private CustomWebChromeClient webChromeClient;

    boolean isDebug = false;
	AdView bannerAdView;
	public InterstitialAdHelper backAdHelper;
	public InterstitialAdHelper exitAdHelper;
    Context activityContext;
	ProgressBar pageProgressBar, horizontalProgressBar;
	String currentUrl;
	AdConfig adConfig;
	/**
	 * backNetwork and exitNetwork name the network already preloaded for each slot, so
	 * loadAdNetwork can skip a repeat; showAd clears them after a show so the next preload runs.
	 */
	public String currentBannerNetwork = "", backNetwork = "", exitNetwork = "";
	public String adTargeting = "", keywords = "";
	/**
	 * exitInProgress is set on the first exit back press so a second press takes another branch;
	 * the exit dialogs and the rating dialog's later button clear it.
	 */
	public boolean exitInProgress = false, loadedFlag = false, bannerReady = false, dialogShown = false;
	public boolean pauseFlag = false;
    /**
     * Set by the content and back counters, then consumed and cleared once showAd has been called
     * with it.
     */
    public String pendingAdNetwork = "";
	private boolean adsAfterContentEnabled = false;
	/**
	 * Both counters return to 0 on every showAd call that gets past the cooldown check, so
	 * cadences count from the last ad shown.
	 */
	private int adsContentCount = 0, adsBackCount = 0;
	/**
	 * False while the cooldown started by showAd is running.
	 */
	private boolean adsCanShow = true;

	/**
	 * Comes from resources and can be replaced by the page; when non-empty, the script injection
	 * and the loading/content frame swap are enabled.
	 */
	String postLoadScriptUrl = "";
	/**
	 * Tracks the toggle state used by btnSearch.
	 */
	boolean menuHidden = true;
	String lastPageUrl = "";

	/**
	 * Preloads an interstitial for the "exit" slot, or for the back/normal slot when given any
	 * other position. It returns early when the slot already holds that network; for example, with
	 * backNetwork "admob", loadAdNetwork("admob","normal") does nothing. An empty name matches the
	 * initial empty slot, so it is skipped too.
	 */
	public void loadAdNetwork (String adNetwork, String position) {
		// Check that we're not loading the same network twice
		if ( (position.equals("exit") && exitNetwork.equals(adNetwork)) ||
				(!position.equals("exit"))  && backNetwork.equals(adNetwork) ) {
			return;
		}
		if (adNetwork.equals("just_a_dummy_network")) {
			return;
		} else if (adNetwork.equals("admob")) {
			if (position.equals("exit")) {
				if (null == exitAdHelper) {
					exitAdHelper = new InterstitialAdHelper();
				}
				exitAdHelper.load(this, adConfig.exitAdUnitId, useCache, testAds);
				exitNetwork = "admob";
			} else {
				if (null == backAdHelper) {
					backAdHelper = new InterstitialAdHelper();
				}
				backAdHelper.load(this, adConfig.backAdUnitId, useCache, testAds);
				backNetwork = "admob";
			}
		} else if (adNetwork.equals("leadbolt")) {
			// This branch only records the name in the slot fields; nothing is loaded here.
			backNetwork = "leadbolt";
			if (position.equals("exit")) {
				exitNetwork = "leadbolt";
			} else {
				backNetwork = "leadbolt";
			}
		} else {
			// Unknown names leave both slot fields unchanged.
			return;
		}
	}

	/**
	 * Reads configuration, builds the start URL, starts the loading page and the site, and then
	 * sets up the progress UI, the after-content ad settings and the rating prompt.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The debug resource is compared case-insensitively, so "TRUE" also enables it.
		isDebug = getString (R.string.debug).equalsIgnoreCase("true") ;
		postLoadScriptUrl = getString(R.string.postLoadScript);
		adConfig = new AdConfig();
		adConfig.load(this);
		String layoutId = getString(R.string.defaultLayout);

		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		// The layout is looked up by its resource name from defaultLayout, so the layout in use
		// can be changed in resources alone.
		this.setContentView(getResources ().getIdentifier (layoutId, "layout", getPackageName ()));
		this.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
		activityContext = this;
		try {
			// With no connection the method returns before loadWebPage, so mainWebView stays null;
			// onPause and onResume check for that.
			if (!isNetworkAvailable()) {
				DialogHelper.show(activityContext, "", getString(R.string.internetConnection));
				return;
			} else {
				// Ad load scheduler
				int timeToLoadBanner = Integer.valueOf( getString(R.string.secondsToLoadDefaultAds)) * 1000;
				// The resource holds seconds and is converted to milliseconds, e.g. "3" gives
				// 3000. A non-numeric value throws and ends up in the catch below.
				scheduleAdLoad(timeToLoadBanner);

				String domain = getString (R.string.domain);
				String subdir = getString (R.string.subDir);
				int version = getPackageManager ().getPackageInfo (getPackageName (), 0).versionCode;
				String extraInfo = getString (R.string.webExtrasUrl);
				String forceLang = getString(R.string.forceLanguage);

				// The query grows in a fixed order: lang, v, sdk, framework, ytube, otube, the
				// targeting pairs, then the optional extras prefix, and install last.
				String query;
				if (forceLang.length() > 0) {
					currentUrl = getString (R.string.webUrl, domain, subdir);
					query = "lang=" + getString (R.string.forceLanguage) + "&v=" + version;
				} else {
					currentUrl = getString (R.string.webUrl, domain, subdir);
					query = "lang=" + Locale.getDefault ().getLanguage () + "&v=" + version;
				}
				query += "&sdk=" + Build.VERSION.RELEASE;
				query += "&framework=" + getString (R.string.frameworkVersion);
				query += "&ytube=1";
				query += "&otube=1";

				if (adTargeting.length() == 0) {
					buildAdTargeting();
				}
				// The targeting list is turned into query pairs, e.g.
				// "wifi:no,package:p,mcc:310,mnc:260" becomes "wifi=no&package=p&mcc=310&mnc=260".
				query += "&" + adTargeting.replace(",", "&").replace(":","=");

				if (!extraInfo.isEmpty())
					query =  extraInfo + "&" + query;

				query += "&install=" + InstallTracker.getInstallSource(this);
				// If the base URL has no query yet, "?" starts one; otherwise the query is joined
				// to the existing one with "&".
				if ( !currentUrl.contains("?") ) {
					currentUrl += "?";
					currentUrl += query;
				} else {
					currentUrl += "&" + query;
				}

				// The loading page is started first so it shows while the main page loads. The
				// container found here is also what onBackPressed checks.
				loadLoadingPage();
				fullscreenContainer = findViewById(R.id.customViewContainer);
				loadWebPage(currentUrl);
				String userAgent = getString (R.string.defaultUserAgent);
				if (userAgent.length() > 0 ) {
					mainWebView.getSettings().setUserAgentString(userAgent);
				}

				// The initial network is shown at start unless it is null, empty or the one
				// excluded name.
				if ( null != adConfig.initialNetwork &&
						adConfig.initialNetwork.length() > 0 &&
						!adConfig.initialNetwork.equals("startapp") ) {
					showAd(adConfig.initialNetwork, "normal");
				}
			}
		} catch (Exception e) {
			// Any failure above, including a bad number or a failed package lookup, ends onCreate
			// here. In that case the chrome client, the after-content settings and the rating
			// prompt are never set up.
			DialogHelper.show(activityContext, "Ooops!", "Something failed. Please restart the application.");
			return;
		}

		// The chrome client, which drives this bar, is attached only after the page load has
		// started.
		horizontalProgressBar = findViewById(R.id.progressbar_Horizontal);
		webChromeClient = new CustomWebChromeClient();
		mainWebView.setWebChromeClient(webChromeClient);

		// Load ads after content configuration
		adsAfterContentEnabled = getString (R.string.adsContentSet).equals("1");
		// All four thresholds are parsed only in this case; otherwise they stay 0.
		if (adsAfterContentEnabled) {
			ADS_AFTERCONTENT_FIRST = Integer.parseInt(getString (R.string.adsAftercontentFirst));
			ADS_AFTERCONTENT_CADENCY = Integer.parseInt(getString(R.string.adsAftercontentCadency));
			ADS_AFTERBACK_FIRST = Integer.parseInt(getString (R.string.adsAfterbackFirst));
			ADS_AFTERBACK_CADENCY = Integer.parseInt(getString (R.string.adsAfterbackCadency));
		}

		// The buttons have null listeners, so they only dismiss. The builder is handed to AppRate,
		// which prompts after the configured number of launches with no minimum number of days.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				. setMessage(getString (R.string.myCustomMessage))
				.setIcon(R.drawable.ic_launcher )
				.setTitle(getString (R.string.voteTitleMessage))
				.setPositiveButton(getString (R.string.positiveButton), null)
				.setNegativeButton(getString (R.string.negativeButton), null)
				.setNeutralButton(getString (R.string.neutralButton), null);
		new com.tjeannin.apprate.AppRate(this)
				.setCustomDialog(builder)
				.setMinDaysUntilPrompt( 0L )
				.setMinLaunchesUntilPrompt( Integer.parseInt( getString (R.string.launchesToFirstAppRate)) )
				.init();
	}

	/**
	 * Shows an interstitial for the given network and slot, preloading first if needed, then
	 * resets the counters and starts the optional cooldown.
	 */
	public void showAd(String adNetwork, String position) {
		if ( null == adConfig ) return;
		// During the cooldown an exit request still gets the confirmation dialog, so the user can
		// still leave; all requests then return here.
		if ( false == adsCanShow && position.equals("exit") ) {
			showExitDialog();
		}
		if ( false == adsCanShow ) return;

		// loadAdNetwork is only called when the slot does not already hold this network.
		if ( position.equals("exit") )  {
			if ( !exitNetwork.equals(adNetwork) )
				loadAdNetwork(adNetwork, "exit");
		} else {
			if ( !backNetwork.equals(adNetwork) ) {
				loadAdNetwork(adNetwork, "normal");
			}
		}

		if (adNetwork.equals("just_a_dummy_network")) {
			// Placeholder network: nothing is shown
		} else if (adNetwork.equals("admob")) {
			if (position.equals("exit")) {
				// If the ad is loaded it is shown. If it is still loading, the helper is flagged
				// to show it when ready. Otherwise a fresh load starts with useCacheOnExit.
				if (exitAdHelper.interstitial.isLoaded()) {
					exitAdHelper.interstitial.show();
				} else {
					if ( exitAdHelper.loading )  {
						exitAdHelper.showWhenLoaded = true;
					} else {
						exitAdHelper.load(this, adConfig.exitAdUnitId, useCacheOnExit, testAds);
					}
				}
				// The slot name is cleared so that a later preload of the same network is not
				// skipped.
				exitNetwork = "";
			} else {
				if (backAdHelper.interstitial.isLoaded()) {
					backAdHelper.interstitial.show();
				} else {
					if ( backAdHelper.loading) {
						backAdHelper.pendingBackAd = false;
					} else {
						backAdHelper.load(this, adConfig.backAdUnitId, useCacheOnExit, testAds);
					}
				}
				backNetwork = "";
			}
		} else if (adNetwork.equals("leadbolt")) {
			// Leadbolt shows nothing here
		} else {
			// For a network this method does not handle, an exit request falls straight to the
			// confirmation dialog.
			if ( position.equals("exit") )  {
				showExitDialog();
			}
		}
		// This is reached even for the placeholder network, so any showAd call restarts both
		// cadences.
		adsContentCount = 0;
		adsBackCount = 0;
		// For example, an adCooldownMs of 30000 blocks showAd for 30 seconds. The Handler is bound
		// to the thread running showAd, which is the UI thread for the bridge calls.
		if ( adConfig.adCooldownMs > 0 ) {
			adsCanShow = false;
			new Handler().postDelayed(new Runnable() {
				public void run()  {
					adsCanShow = true;
				}
			}, adConfig.adCooldownMs );
		}
	}

	/**
	 * Empty names are ignored. Otherwise the exit network becomes whatever resolveNetwork returns
	 * for the new name, mode 1 and the current value.
	 */
	public void setExitNetwork(String adNetwork) {
		if (null != adConfig  &&  adNetwork.length() != 0) {
			adConfig.exitNetwork = adConfig.resolveNetwork(adNetwork, 1, adConfig.exitNetwork);
		}
	}

	public void setCloseContentNetwork(String adNetwork) {
		// An empty name keeps the current content network as the input to resolveNetwork.
		if (adNetwork.length() == 0  )
			adNetwork = adConfig.contentNetwork;
		adConfig.contentNetwork = adConfig.resolveNetwork (adNetwork, 1, adConfig.contentNetwork);
	}

	/**
	 * Only the second name checked finishes the activity; any other name does nothing here.
	 */
	public void exitForNetwork (String adNetwork) {
		if (adNetwork.equals("mobilecore")) {
			// MobileCore needs no action here
		} else if (adNetwork.equals("leadbolt")) {
			this.finish();
		}
	}

	// Display a banner ad
	public void showBannerAd(String adNetwork) {
		// Picks the banner to show: a default when none is requested or shown, "none" to hide, or
		// a new banner when the network changes.
		if (null == adConfig) {
			return;
		} else if (adNetwork.length() == 0 &&
				currentBannerNetwork.length()==0 &&
				adConfig.defaultBannerNetwork.length() > 0) {
			// The recursion runs with a non-empty name, so it takes one of the named branches
			// below.
			showBannerAd(adConfig.defaultBannerNetwork);
			return;
		} else if ( adNetwork.equals("none") ) {
			hideBannerAd(currentBannerNetwork);
			return;
		} else if ( adNetwork.equals("just_a_dummy_network") ) {
			return;
		} else if (adNetwork.equals("admob") && !currentBannerNetwork.equals("admob")) {
			// The old banner is hidden first. The new AdView is appended to the mainView layout
			// and starts loading at once.
			hideBannerAd(currentBannerNetwork);
			currentBannerNetwork = adNetwork;
			bannerAdView = new AdView(this);
			bannerAdView.setAdSize(AdSize.BANNER);
			bannerAdView.setAdUnitId (adConfig.bannerAdUnitId);
			LinearLayout loLayout = findViewById(R.id.mainView);
			loLayout.addView(bannerAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			bannerAdView.loadAd(adRequest);
			return;
		} else if ( adNetwork.equals("leadbolt") && !currentBannerNetwork.equals("leadolt") ) {
			;
		}
	}

	public void hideBannerAd(String adNetwork)  {
		// Only the admob banner is torn down. The view is destroyed, so showing it again goes
		// through the creation branch of showBannerAd.
		if ( adNetwork.length() == 0 ) return;
		if (adNetwork.equals("admob")) {
			bannerAdView.setEnabled(false);
			bannerAdView.setVisibility(View.GONE);
			bannerAdView.destroy();
		}
	}

	// Ad loading scheduler
	public void scheduleAdLoad(final int timeToLoadBanner) {
		// A delay of 0 shows the banner immediately, and the delayed task, run after 5000 ms, then
		// only preloads the exit ad. Any other delay, e.g. 3000, does both after that delay.
		int delayMs = timeToLoadBanner;
		if ( timeToLoadBanner == 0 ) { // Immediate mode
			showBannerAd("");
			delayMs = 5000;
		}
		new Handler().postDelayed(new Runnable() {
			public void run()  {
				if (null != adConfig) {
					if (timeToLoadBanner != 0) {
						showBannerAd ("");
					}
				}
				// The exit ad is preloaded only if no exit network is recorded yet.
				if ( exitNetwork.length() == 0 )
					loadAdNetwork(adConfig.exitNetwork, "exit");
			}
		}, delayMs );
	}

	// Builds the ad targeting parameters: wifi state, package name, mcc/mnc and keywords
	public void buildAdTargeting() {
		// Rebuilds the comma-separated key:value list from scratch each time, so repeated calls do
		// not pile up entries.
		adTargeting = "";

		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getNetworkOperator();

		final ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the wifi network's state is checked; mobile data reports "wifi:no".
		if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
			adTargeting += "wifi:yes";
		} else {
			adTargeting += "wifi:no";
		}

		adTargeting +=  ",package:" + getApplicationContext().getPackageName();

		// The operator string is MCC then MNC, e.g. "310260" gives mcc 310 and mnc 260, and
		// "31026" gives mnc 26. A bare "310" gives mnc 999.
		if ( null != operator && operator.length() > 2 ) {
			int mcc = Integer.parseInt( operator.substring(0, 3));
			int mnc = operator.length() > 3 ? Integer.parseInt( operator.substring(3)) : 999;
			adTargeting += ",mcc:" + mcc + ",mnc:" + mnc ;
		}
		// The keywords are appended verbatim with no separator added, so the caller's string must
		// supply any leading comma.
		if ( keywords.length()  > 0 ) {
			adTargeting += keywords;
		}
	}

	public void setKeywords (String keywords) {
		// The targeting string is rebuilt at once with the new keywords.
		this.keywords = keywords;
		buildAdTargeting ();
	}


	/**
	 * Registered by loadWebPage under the JavaScript name "Android". Page scripts call these
	 * methods, and each one casts the stored context back to MainActivity.
	 */
	public class JavascriptBridge  {
		Context activity;
		JavascriptBridge(Context context)
		{
			activity =  context;
		}

		@JavascriptInterface
		public void adsDisplay (final String adNetwork) {
			// Note: This must run in the UI thread because webview runs in a different thread
			runOnUiThread(new Runnable() {
				public void run() {
					((MainActivity) activity).showAd(adNetwork, "normal");
				}
			});
		}

		@JavascriptInterface
		public void adsDisplay () {
			if ( null != adConfig ) {
				runOnUiThread(new Runnable() {
					public void run() {
						((MainActivity) activity).showAd(adConfig.contentNetwork, "normal");
					}
				});
			}
		}

		@JavascriptInterface
		public void adsPreload (final String adNetwork) {
			// Note: This must run in the UI thread because webview runs in a different thread
			runOnUiThread(new Runnable() {
				public void run() {
					((MainActivity) activity).loadAdNetwork(adNetwork, "normal");
				}
			});
		}

		@JavascriptInterface
		public void adsPreload () {
			// Note: This must run in the UI thread because webview runs in a different thread
			if ( null != adConfig ) {
				runOnUiThread(new Runnable() {
					public void run() {
						((MainActivity) activity).loadAdNetwork(adConfig.contentNetwork, "normal");
					}
				});
			}
		}

		@JavascriptInterface
		public void adsSetExit (final String adNetwork, final boolean preload) {
			// Note: This must run in the UI thread because webview runs in a different thread
			runOnUiThread(new Runnable() {
				public void run() {
					if ( preload )  ((MainActivity) activity).loadAdNetwork(adNetwork, "exit");
					((MainActivity) activity).setExitNetwork(adNetwork);
				}
			});
		}

		@JavascriptInterface
		public void adsSetCloseContent(final String adNetwork) {
			((MainActivity) activity).setCloseContentNetwork(adNetwork);
		}

		@JavascriptInterface
		public void adsSetCloseContent() {
			((MainActivity) activity).setCloseContentNetwork("");
		}

		@JavascriptInterface
		public void storeImage (final String imageUrl) {
            ImageSaver imageSaver = new ImageSaver(activityContext);
            imageSaver.save(imageUrl);
		}

		@JavascriptInterface
		public void adsSetKeywords (final String keywords) {
			((MainActivity) activity).setKeywords(keywords);
		}

		// Reset the ID for the networks
		@JavascriptInterface
		public void adsSetNetworkId (final String network, final String adId, final int mode) {
			// Note: This must run in the UI thread because webview runs in a different thread
			if ( null != adConfig ) {
				runOnUiThread(new Runnable() {
					public void run() {
						((MainActivity) activity).adConfig.setNetworkId (network, adId, mode);
					}
				});
			}
		}

		// Set the banner network
		@JavascriptInterface
		public void adsSetBannerNetwork (final String network) {
			// Note: This must run in the UI thread because webview runs in a different thread
            runOnUiThread(new Runnable() {
                public void run() {
                    ((MainActivity) activity).showBannerAd(network);
                }
            });
		}

		@JavascriptInterface
		public void addAlarm(String msg)
		{
			openAlarmClock();
		}

		@JavascriptInterface
		public void setPostloadScriptURL(final String url) {
			// Note: This must run in the UI thread because webview runs in a different thread
			runOnUiThread(new Runnable() {
				public void run() {
					postLoadScriptUrl = url;
				}
			});
		}

		@JavascriptInterface
		public void setUserAgent(final String userAgent) {
			// Note: This must run in the UI thread because webview runs in a different thread
			runOnUiThread(new Runnable() {
				public void run() {
				    mainWebView.getSettings().setUserAgentString(userAgent);
				}
			});
		}

		@JavascriptInterface
		public void sendMessage(String str)
		{
		    try {
				URL url = new URL ( str );
	            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
	            startActivity(browserIntent);
			} catch (MalformedURLException e) {
				// Check if Youtube
				if ( str.startsWith("youtube://")) {
					String videoId = str.replaceAll("youtube://", "");
					playYouTubeVideo(videoId);
				}
				// The checks are independent ifs, so each string is tested against every command.
				if(str.equals("email"))
				{
					btnEmail(mainWebView);
				}
				if(str.equals("rate"))
				{
					btnRating(mainWebView);
				} else if ( str.startsWith("rate://") ) {
					String rateMessage = str.replaceAll("rate://", "");
					if ( null == rateMessage || rateMessage.length() <= 0 ) {
						btnRating(mainWebView);
					} else {
						rateFromView (mainWebView, rateMessage);
					}
				}
				if(str.equals("share"))
				{
					btnShare(mainWebView);
				}
				if(str.startsWith("share://"))
				{
					String shareText = str.replaceAll ("share://", "");
                    shareApp (mainWebView, shareText);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		Log.d("App", "OnDestroy Method.");
		if ( null != exitAdHelper ) {
			exitAdHelper.destroy();
		}
		if ( null != backAdHelper) {
			backAdHelper.destroy();
		}
		if ( null != bannerAdView) {
			bannerAdView.destroy();
		}

		super.onDestroy();
	}

	public boolean isCustomViewShowing() {
		return customView != null;
	}

	public void hideCustomView() {
		// Routed through the chrome client so the same teardown runs as when WebView itself ends
		// fullscreen.
		webChromeClient.onHideCustomView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// mainWebView can be null when onCreate returned early without a connection.
		if (null != mainWebView) {
			mainWebView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mainWebView) {
			mainWebView.onResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the app ends fullscreen playback.
		if (isCustomViewShowing()) {
			hideCustomView();
			return;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && isCustomViewShowing()) {
			hideCustomView();
		} else if (null != customView) {
			ret = super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && null != mainWebView && mainWebView.canGoBack()) {
			// Support for load ads on WebView Back
            if ( adsAfterContentEnabled ) {
                // For example, with a cadency of 3 and a first value of 1: count 1 shows an ad and
                // clears FIRST; count 2 hits cadency-1 and preloads; count 3 hits 0 mod 3 and
                // shows. Because showAd resets adsBackCount, the count restarts after each ad.
                adsBackCount++;
				if (  (0 != ADS_AFTERBACK_CADENCY) && (adsBackCount % ADS_AFTERBACK_CADENCY == 0) ) {
                    pendingAdNetwork = adConfig.contentNetwork;
					showAd(pendingAdNetwork, "normal");
					ADS_AFTERBACK_FIRST = 0;
				} else if ( ADS_AFTERBACK_FIRST == adsBackCount)  {
					pendingAdNetwork = adConfig.contentNetwork;
					showAd(pendingAdNetwork, "normal");
					ADS_AFTERBACK_FIRST = 0;
				}  else if (0 != ADS_AFTERBACK_CADENCY && (adsBackCount % ADS_AFTERBACK_CADENCY == (ADS_AFTERBACK_CADENCY-1)) ) {
					loadAdNetwork(adConfig.contentNetwork, "normal");
				}
			}
			// History moves back whether or not an ad was triggered.
			mainWebView.goBack();
		} else {
			// For the back key with no history, the default handling leads to onBackPressed.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onBackPressed() {
		// The container reference is set in onCreate and again in onShowCustomView, and this
		// branch clears it, so the next back press moves on to history or exit.
		if (null != fullscreenContainer) {
			if (null == videoView) {
				fullscreenContainer = null;
			} else {
				videoView.stopPlayback();
				fullscreenContainer.setVisibility(View.GONE);
				videoView.setVisibility(View.GONE);
				fullscreenContainer.removeView (videoView);
				videoView = null;
				fullscreenContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
				setContentView(contentLayout);
				contentLayout.setVisibility(View.VISIBLE);
				fullscreenContainer = null;
			}
			if (adsAfterContentEnabled) {
				adsContentCount++;
				// Same rule as in playYouTubeVideo. For example, with a cadency of 2 and a first
				// value of 1, content count 1 sets a pending ad through FIRST and count 2 through
				// the cadence.
				if (  (0 != ADS_AFTERCONTENT_CADENCY) && (adsContentCount % ADS_AFTERCONTENT_CADENCY == 0) ) {
					pendingAdNetwork = adConfig.contentNetwork;
				} else if (ADS_AFTERCONTENT_FIRST == adsContentCount) {
					pendingAdNetwork = adConfig.contentNetwork;
					ADS_AFTERCONTENT_FIRST = 0;
				}
			}
			// The pending ad, set here or by the back counter, is shown once and then cleared.
			if ( pendingAdNetwork.length() > 0 ) {
				showAd(pendingAdNetwork, "normal");
				pendingAdNetwork = "";
			}
		} else if (null != mainWebView && mainWebView.canGoBack()) {
			mainWebView.goBack();
		} else if ( adConfig.exitNetwork.length() > 0 &&
				adsCanShow ) {
            // These two names are handed to exitForNetwork once; exitInProgress stops repeats.
            if ( adConfig.exitNetwork.equals("mobilecore") ||
                    adConfig.exitNetwork.equals("leadbolt") ) {
                if (false == exitInProgress) {
                    exitInProgress = true;
                    exitForNetwork (adConfig.exitNetwork);
                }
                return;
            } else if ( true == exitInProgress && adConfig.exitNetwork.equals("leadbolthtml") ) {
                // Displays an exit dialog with Back button
                showExitDialogWithBack();
                return;
            } else if ( false == exitInProgress ) {
                // On the first exit press, the exit ad is shown and adConfig.exitNetwork is
                // cleared, so the next press skips this branch and reaches the confirmation
                // dialog.
                exitInProgress = true;
                if ( adConfig.exitNetwork.equals("admob") ) {
                    // If the ad is not ready, showAd handles loading or a pending show; otherwise
                    // it is shown directly.
                    if ( null == exitAdHelper ||
                            null == exitAdHelper.interstitial ||
                            !exitAdHelper.interstitial.isLoaded() ) {
                        showAd (adConfig.exitNetwork, "exit");
                    } else {
                        exitAdHelper.showWhenLoaded = true;
                        exitAdHelper.interstitial.show();
                    }
                } else {
                    showAd (adConfig.exitNetwork, "exit");
                }
                adConfig.exitNetwork = "";
            }
        } else {
			// Reached when no exit ad is configured or the cooldown is active.
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.closingActivity)).setMessage(getString(R.string.areYouSure)).setPositiveButton(getString(R.string.yesButtonText), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((Activity) activityContext).finish();
				}
			}).setNegativeButton(getString(R.string.noButtonText), null).show();
		}
	}

	public void showExitDialog() {
		// Clearing the flag lets a cancelled dialog be followed by another full exit attempt.
		exitInProgress = false;
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.closingActivity)).setMessage(getString(R.string.areYouSure)).setPositiveButton(getString(R.string.yesButtonText), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				((Activity) activityContext).finish();
			}
		}).setNegativeButton(getString(R.string.noButtonText), null).show();
	}

	public void justExit (View view) {
		this.finish();
	}

	/**
	 * Adds a third button that hides the exit frame, restores the content frame and brings back
	 * the banner.
	 */
	public void showExitDialogWithBack() {
		exitInProgress = false;
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.closingActivity)).setMessage(getString(R.string.areYouSure)).setPositiveButton(getString(R.string.yesButtonText), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				((Activity) activityContext).finish();
			}
		}).setNeutralButton(getString(R.string.noButtonText), null)
				.setNegativeButton("Back", new DialogInterface.OnClickListener( ) {
					public void onClick(DialogInterface dialog, int which) {
						exitInProgress = false;
						FrameLayout exitFrame = findViewById(R.id.frameLayoutExit);
						FrameLayout contentFrame = findViewById(R.id.frameLayout1);
						exitFrame.setVisibility( View.GONE );
						String currentBanner = currentBannerNetwork;
						// currentBannerNetwork is blanked first so that showBannerAd does not
						// treat the same network as already shown.
						currentBannerNetwork = "";
						showBannerAd(currentBanner);
						contentFrame.setVisibility (View.VISIBLE);
					}
			}).show();
	}


	private void openAlarmClock() {
		// Tries a fixed list of clock app components in order and launches the first one
		// installed.
		PackageManager pm = getPackageManager();
		boolean found = false;
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

		// List of potential package names and components
		String[][] alarms = {
				{"HTC", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
				{"Standard", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
				{"Froyo", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
				{"Motorola", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
				{"Sony Ericsson", "com.sonyericsson.alarm", "com.sonyericsson.alarm.Alarm"},
				{"Samsung", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
		};

		// Enumerate potential components until one is found or all fails
		for ( int i = 0; i < alarms.length; ++i ) {
			String packageName = alarms[i][1];
			String componentName = alarms[i][2];
			try {
				ComponentName cn = new ComponentName(packageName, componentName);
				// getActivityInfo throws NameNotFoundException when the component is absent, so
				// reaching the next line means it exists.
				pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
				intent.setComponent(cn);
				found = true;
				break;
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("ALARM", "Alarm clock " + alarms[i][0] + " not found");
			}
		}
		// If no listed component exists, nothing is launched.
		if (found)    {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}


	// Load a web page
	private void loadWebPage(final String url) {
		// load main progressbar
		pageProgressBar = findViewById(R.id.progressBar12);
		// Shows the page spinner, configures mainWebView with JavaScript, DOM storage and zoom,
		// registers the bridge, and loads the URL. It is called again by the home, print and
		// options buttons.
		pageProgressBar.setVisibility(View.VISIBLE);
		// load main webview
		mainWebView = findViewById(R.id.fbwebView);
		//****************** - BACKGROUND TRANSPARENCY - *******************//
		mainWebView.setBackgroundColor(Color.TRANSPARENT);
		mainWebView.getSettings ().setJavaScriptEnabled (true);
		// Page scripts reach JavascriptBridge as window.Android.
		mainWebView.addJavascriptInterface(new JavascriptBridge(this), "Android");
		mainWebView.getSettings().setDomStorageEnabled(true);
		// enable flash
		mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webSettings = mainWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(true);
		mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mainWebView.loadUrl(url);
		mainWebView.setWebViewClient(new MainWebViewClient());
	}

	// Load loading page
	@SuppressLint("SetJavaScriptEnabled")
	private void loadLoadingPage() {
		// The loading view shows a local asset page while the site loads in the main view.
		loadingWebView = findViewById(R.id.loadingWebview);
		webSettings = loadingWebView.getSettings();
		loadingWebView.getSettings().setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(true);
		loadingWebView.loadUrl("file:///android_asset/loading.html");
		loadingWebView.setWebViewClient(new LoadingWebViewClient());
	}

	// webview client loading
	private class LoadingWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links clicked on the loading page stay inside that view.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	// webview client main
	private class MainWebViewClient extends WebViewClient {
		/**
		 * Hold the delayed showContent task from the last finished page so that a new page start
		 * can cancel it.
		 */
		Runnable pendingRunnable = null;
		Handler handler = null;
		int resultDelaySeconds = Integer.valueOf(getString(R.string.secondsBeforeShowResult));
		/**
		 * The host of the configured start URL; only pages on this host stay in the app.
		 */
		String siteHost = Uri.parse(getString(R.string.webUrl, getString(R.string.domain), getString(R.string.subDir))).getHost();
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Another site's page opens in the browser, so that the bridge stays with the site's own pages
			if (!siteHost.equals(Uri.parse(url).getHost())) {
				// Without a browser the exception is swallowed, and returning true still keeps the
				// main view on its current page.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, final String url, Bitmap bitmap) {
			// A new valid page with a post-load script cancels any pending content reveal and,
			// when a delay is configured, shows the loading frame again.
			if ( postLoadScriptUrl.length() > 0 && URLUtil.isValidUrl(url) ) {
				// Cancel a pending switch to the content view
				if ( null != pendingRunnable &&
						null != handler) {
					handler.removeCallbacks(pendingRunnable);
				}
				if ( resultDelaySeconds > 0 )
					showLoading();
				lastPageUrl = url;
			}
		}

		@Override
		public void onPageFinished(WebView view, final String url) {
			super.onPageFinished(view, url);
			if ( postLoadScriptUrl.length() > 0 && URLUtil.isValidUrl(url) ) {
				// The script tag is added with async off, so it runs in order with other scripts.
				view.loadUrl("javascript:var s = document.createElement('script');s.src = '" +
						postLoadScriptUrl + "';s.async = false;document.documentElement.appendChild (s);");

				handler = new Handler();
				pendingRunnable = new Runnable() {
					public void run() {
						showContent (url);
					}
				};
				// For example, a setting of "2" reveals the content 2000 ms after the page
				// finishes. With 0 the reveal is posted without delay and the loading frame is
				// never shown.
				handler.postDelayed(pendingRunnable, resultDelaySeconds * 1000);
			}
			// The spinner is hidden after every page, with or without a script.
			pageProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
         	// Any load error replaces the page with the bundled missing page.
         	view.loadUrl("file:///android_asset/missing.html");
		}
	}

	/**
	 * Moves WebView fullscreen content into the container, restores the page afterwards, and
	 * drives the horizontal progress bar.
	 */
	private class CustomWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener , MediaPlayer.OnErrorListener {
		private View videoLoadingView;
		@Override
		public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
			// The orientation-aware variant defers to the two-argument version.
			onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// A second fullscreen request is refused at once while one is already showing.
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			customView = view;
			mainWebView.setVisibility(View.GONE);
			fullscreenContainer = findViewById(R.id.customViewContainer);
			fullscreenContainer.setVisibility(View.VISIBLE);
			fullscreenContainer.addView(view);
			customViewCallback = callback;
			// When the next content event would hit the cadence, the ad is preloaded now so it is
			// ready to show.
			if ( adsAfterContentEnabled &&
					(0 != ADS_AFTERCONTENT_CADENCY) &&
					(adsContentCount % ADS_AFTERCONTENT_CADENCY == (ADS_AFTERCONTENT_CADENCY - 1)) ) {
				loadAdNetwork (adConfig.contentNetwork, "normal");
			}
		}

		@Override
		public View getVideoLoadingProgressView() {
			// The progress view is inflated once and reused.
			if (videoLoadingView == null) {
				LayoutInflater inflater = LayoutInflater.from(activityContext);
				videoLoadingView = inflater.inflate(R.layout.video_progress, null);
			}
			return videoLoadingView;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			horizontalProgressBar.setProgress(progress);
			// The bar is shown while loading and hidden at 100.
			if (progress == 100) {
				horizontalProgressBar.setVisibility(View.GONE);
			} else {
				horizontalProgressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
			// With no video view, the custom view is removed and mainWebView is shown again; if no
			// custom view exists either, nothing happens.
			if (null == videoView) {
				if (customView == null) {
					return;
				} else {
					mainWebView.setVisibility(View.VISIBLE);
				}
				fullscreenContainer.setVisibility(View.GONE);
				customView.setVisibility(View.GONE);
				fullscreenContainer.removeView(customView);
				customViewCallback.onCustomViewHidden();
				customView = null;
			} else {
				videoView.setVisibility(View.GONE);
				fullscreenContainer.removeView(videoView);
				videoView = null;
				fullscreenContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
				contentLayout.setVisibility(View.VISIBLE);
			}
		}

		public void onCompletion(MediaPlayer mp) {
			// The player is stopped before the fullscreen state is torn down.
			mp.stop();
			fullscreenContainer.setVisibility(View.GONE);
			onHideCustomView();
			setContentView(contentLayout);
		}
 
	  	@Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning true marks the error as handled, so MediaPlayer does not go on to call
			// onCompletion.
			setContentView(contentLayout);
            return true;
		}
	}

	// Loading screen utilities
	private void showContent(String url) {
		// Reveals the content frame and hides the loading frame; showLoading does the reverse.
		FrameLayout loadingView = findViewById(R.id.frameLayoutLoading);
		FrameLayout mainView = findViewById(R.id.frameLayout1);
		mainView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	private void showLoading() {
		FrameLayout loadingView = findViewById(R.id.frameLayoutLoading);
		FrameLayout mainView = findViewById(R.id.frameLayout1);
		mainView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	// Menu button
	public void btnSearch(View v) {
		try {
			// Calls page functions showMenu or hideMenu and flips the flag to match.
			if (menuHidden) {
				mainWebView.loadUrl("javascript:(showMenu())");
				menuHidden = false;
			} else {
				mainWebView.loadUrl("javascript:(hideMenu())");
				menuHidden = true;
			}
		} catch (Exception e) {

		}
	}
	// Rate button
	public void btnRating(View v)  {
		try {
			// A null message makes showRatingDialog use the default vote text.
			showRatingDialog (null, null);
		} catch (Exception e) {

		}
	}
	public void rateFromView(View v, String str)  {
		try {
			showRatingDialog (null, str);
		} catch (Exception e) {

		}
	}
	protected void showRatingDialog(String message, String str) {
		// A null text falls back to the voteMsg resource.
		if ( null == str ) {
			str = getString(R.string.voteMsg);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage( str )
				.setCancelable(false)
				.setTitle(R.string.voteTitleMessage)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(getString(R.string.voteUs),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// When the store app is present, the store's market URI for this
								// package opens and the handler returns. Otherwise the web store
								// URL from resources is opened below.
								if (isPlayStoreInstalled(activityContext)) {
									try {
										String paquet = getPackageName();
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
												.parse("market://details?id=" + paquet));
										myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
												| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
										startActivity(myIntent);
									} finally {
										dialog.cancel();
									}
									return;
								} else {
									dialog.cancel();
								}
								Intent myIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet)));
								startActivity(myIntent);
								dialog.cancel();
							}
						})
				.setNegativeButton(getString(R.string.laterMsg),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Choosing later also clears exitInProgress so that the exit flow
								// can run again.
								exitInProgress = false;
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	public static boolean isPlayStoreInstalled(Context context) {
		// True only when the package exists and its label is not the literal "Market".
		boolean installed = false;
		PackageManager pm = context.getPackageManager();

		try {
			String installer = (String) pm.getPackageInfo("com.android.vending",
					PackageManager.GET_ACTIVITIES).applicationInfo.loadLabel(pm);

			if ((null != installer) && (!installer.equals("Market"))) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return installed;
	}
	// Share button
	public void shareApp(View v, String str)  {
		List < Intent > targetedShareIntents = new ArrayList < Intent > ();
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		String shareText = "";
		// An empty string uses the app name and details. A "##data##" string splits into text and
		// a name, e.g. "Great##data##Lesson 1" gives "Lesson 1 - Great ". Anything else gets the
		// app name as prefix.
		if (str.length() == 0) {
			shareText = getString(R.string.app_name) + " - " + getString(R.string.eMailDetails) + getString(R.string.nomPaquet) + " ";
		} else {
			if (str.contains("##data##")) {
				String[] data = str.split("##data##");
				str = data[0];
				String productName = data[1];
				shareText = productName + " - " + str + " ";
			} else {
				shareText = getString(R.string.app_name) + " - " + str + " ";
			}
		}
		// récupération des applis
		PackageManager pm = v.getContext().getPackageManager();
		List < ResolveInfo > resInfo = pm.queryIntentActivities(share, 0);
		// One text intent is built for each app that can receive plain text. Packages whose name
		// contains the checked literal get only the raw string, or the store URL when it is empty.
		for(final ResolveInfo ri: resInfo) {
			String packageName = ri.activityInfo.packageName;
			Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
			targetedShareIntent.setType("text/plain");
			if (packageName.contains("facebook")) {
				if (str.length() == 0) {
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet));
				} else {
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, str);
				}
			} else {
				targetedShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			}
			targetedShareIntent.setPackage(packageName);
			targetedShareIntents.add(targetedShareIntent);
		}
		// The first targeted intent becomes the chooser's base and the rest are offered as initial
		// intents.
		Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getString(R.string.shareBy));
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
		startActivity(chooserIntent);
	}
	public void btnShare(View v)  {
		this.shareApp(v,"");
	}
	// Home button
	public void btnHome(View v) {
		// Reloads the bare start URL, without the query built in onCreate.
		try {
			final String domain = getString(R.string.domain);
			final String subdir = getString(R.string.subDir);
			pageProgressBar = findViewById(R.id.progressBar12);
			loadWebPage(getString(R.string.webUrl, domain, subdir));
		} catch (Exception e) {

		}
	}
	// Pictures button
	public void btnPictures(View v) {
		try {
			final String domain = getString(R.string.domain);
			final String subdir = getString(R.string.subDir);
			String forceLang = getString(R.string.forceLanguage);
			// Opens the send URL outside the app with a language parameter; if that fails, the
			// same URL loads in the WebView.
			if (forceLang.length() > 0)
				currentUrl = getString(R.string.urlSend, domain, subdir) + "&lang=" + getString(R.string.forceLanguage);
			else
				currentUrl = getString(R.string.urlSend, domain, subdir) + "&lang=" + Locale.getDefault().getLanguage();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
			startActivity(i);
		} catch (Exception e) {
			loadWebPage(currentUrl);
		}
	}
	// Reply button
	public void btnEmailSuggest(View v) {
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));
		emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.eMailDetails) + getString(R.string.nomPaquet));
		emailIntent.setType("message/rfc822");
		startActivity(Intent.createChooser(emailIntent, getString(R.string.emailClient)));
	}
	// Email button
	public void btnEmail(View v) {
		// Shows a toast instead of crashing when no mail app can take the intent.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.companyEmail) });
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));
		i.putExtra(Intent.EXTRA_TEXT, getString(R.string.bodyEmail));
		try {
			startActivity(Intent.createChooser(i, getString(R.string.sendEmail)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, getString(R.string.emailClient), Toast.LENGTH_SHORT).show();
		}
	}
	// Back button
	public void btnBack(View v) {
		// Restarts the activity with its launch intent, which rebuilds all of its state.
		this.finish();
		startActivity(getIntent());
	}
	// Print button
	public void btnPrint(View v) {
		// Loads the printer page into the main WebView.
		try {
			final String domain = getString(R.string.domain);
			final String subdir = getString(R.string.subDir);
			pageProgressBar = findViewById(R.id.progressBar12);
			loadWebPage(getString(R.string.urlPrinter, domain, subdir));
		} catch (Exception e) {

		}
	}
	// Options button
	public void btnOptions(View v) {
		try {
			final String domain = getString(R.string.domain);
			final String subdir = getString(R.string.subDir);
			loadWebPage(getString(R.string.urlOptions, domain, subdir));
		} catch (Exception e) {

		}
	}
	// Internet connection
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Counts connecting as available, so a connection still coming up passes the check.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	private boolean canHandleIntent(Intent intent) {
		// Reports whether any installed activity can take the intent.
		List < ResolveInfo > resolveInfo = getPackageManager().queryIntentActivities(intent, 0);
		if (resolveInfo == null || resolveInfo.isEmpty()) {
			return false;
		}
		return true;
	}

	// Wrapper function to play a video using the YouTube app with seamless transition. If
	// that is not possible, falls back to OpenYouTubePlayerActivity
	public void playYouTubeVideo(String VID) {
		String videoId = null;
		try { 
			URL u = new URL (VID);
			Uri v = Uri.parse (VID);
			videoId = v.getQueryParameter ("v");
		} catch (MalformedURLException e) {	
			videoId = VID;
		}
        String yt_api_key = getResources().getString (R.string.youTubeApiID);
        
		if(yt_api_key == null || yt_api_key.isEmpty()) {
		   Intent intent = new Intent(null, Uri.parse("ytv://" + videoId),this, OpenYouTubePlayerActivity.class);
		   startActivity(intent);
		}
		else {
    		Intent intent = YouTubeStandalonePlayer.createVideoIntent(this,
                yt_api_key,
                videoId,
                0,
                true,
                false);
	
            if (intent != null) {
                // If nothing can handle the standalone player intent, the bundled player is used
                // instead.
                if (canHandleIntent(intent)) {
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent2 = new Intent(null, Uri.parse("ytv://" + videoId),this, OpenYouTubePlayerActivity.class);
                    startActivity(intent2);
                }
            }
		}
		// Playing a video counts as content, using the same cadence and first-value rule as
		// closing fullscreen in onBackPressed.
		if (adsAfterContentEnabled) {
			adsContentCount++;
			if (  (0 != ADS_AFTERCONTENT_CADENCY) && (adsContentCount % ADS_AFTERCONTENT_CADENCY == 0) ) {
				pendingAdNetwork = adConfig.contentNetwork;
			} else if (ADS_AFTERCONTENT_FIRST == adsContentCount) {
				pendingAdNetwork = adConfig.contentNetwork;
				ADS_AFTERCONTENT_FIRST = 0;
			}
		}
		if ( pendingAdNetwork.length() > 0 ) {
			showAd(pendingAdNetwork, "normal");
			pendingAdNetwork = "";
		}

	}

}
