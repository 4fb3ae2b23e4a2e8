/*
 * Connects a GameMaker runner game to the AppLovin MAX SDK. The AL_* methods called by the game
 * create, load, show, hide and remove interstitial, rewarded and banner ads, apply privacy and
 * mute settings, and do most of this work on the UI thread. AL_Init has to run first, because
 * interstitialAd and rewardedAd stay null until SDK initialization completes, and the load and
 * show calls skip their work while those are null. The MAX listener callbacks find out which ad
 * they concern by comparing its ad unit id with the stored ids. They report results back to the
 * game through sendCallbacks as async events carrying a "type" string and a numeric "value".
 * Failed loads retry with exponential backoff, and paid revenue is forwarded to Firebase
 * Analytics, AppsFlyer and GameAnalytics when each is active, and always to the Crashlytics log.
 */
package com.daltatix.beefactory;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.yoyogames.runner.RunnerJNILib;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One instance registers itself as listener and revenue listener on every ad object it creates, so
 * all three formats report into the same callback methods below.
 */
public class ApplovinExt extends RunnerSocial implements MaxAdListener, MaxRewardedAdListener, MaxAdViewAdListener, MaxAdRevenueListener {
	/**
	 * Event type id that sendCallbacks attaches to every map it posts to the runner.
	 */
	private static final int EVENT_OTHER_SOCIAL = 70;
    private double mInternet = 1;
	
	/**
	 * Set by AL_Init. Callbacks route events by string equality against these ids. If two ids were
	 * equal, the branch tested first in each callback would take every event for both.
	 */
	public String inter_id = "";
    public String reward_id = "";
    public String banner_id = "";
    public String key_id = "";
	
	/**
	 * Measured banner size in pixels. It stays 0 until the post-layout runnable in AL_AddBanner
	 * runs, and AL_RemoveBanner resets it to 0.
	 */
	public double g_BannerWidth = 0;
	public double g_BannerHeight = 0;
	
	private FrameLayout bannerRootView = null;
	private FrameLayout bannerWrapper = null;

	// MAX Interstitial
	private MaxInterstitialAd interstitialAd = null;
	/**
	 * Counts consecutive load failures for the interstitial unit. Each failure raises it,
	 * onAdLoaded resets it to 0, and it sets the retry delay in onAdLoadFailed.
	 */
	private int interstitialRetryAttempt;

	// MAX Rewarded
	private MaxRewardedAd rewardedAd = null;
	/**
	 * Rewarded counterpart of interstitialRetryAttempt, raised and reset the same way.
	 */
	private int rewardedRetryAttempt;

	// MAX Banner
	private MaxAdView adView = null;

	// Cờ readiness tự quản lý
	private volatile boolean interstitialReady = false;
	private volatile boolean rewardedReady = false;

	/**
	 * Becomes 1 after AL_Debug and enables the extra revenue logging in onAdRevenuePaid.
	 */
	public double isDebug = 0;
    /**
     * Holds the last "network - adType" string sent to Crashlytics.
     */
    private String CrashLog = "";

    public void AL_AB() {
	}

    public void AL_ATEConsent() { }

    public void AL_ATTRequest() {
	}

    public double AL_ATTStatus() {
        return 0;
    }

    /**
     * The first call builds the banner view and attaches it; later calls only reload the existing
     * view. The view is keyed by banner_id, so AL_Init should have set that id before this runs.
     */
    public void AL_AddBanner(double pos) {
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView == null) {
			        adView = new MaxAdView(banner_id, RunnerActivity.CurrentActivity);
			        adView.setListener(ApplovinExt.this);
			        adView.setRevenueListener(ApplovinExt.this);

			        // Kích thước theo chiều cao chuẩn; rộng là match_parent
			        int widthPx = FrameLayout.LayoutParams.MATCH_PARENT;
			        // The height is 90dp on tablets and 50dp otherwise, converted to pixels. For
			        // example, 50dp at a display density of 2.0 gives 100px.
			        int heightPx = AppLovinSdkUtils.dpToPx(RunnerActivity.CurrentActivity,
			                AppLovinSdkUtils.isTablet(RunnerActivity.CurrentActivity) ? 90 : 50);

			        adView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx, Gravity.BOTTOM));

			        // Đính vào root content view để phủ lên game
			        ViewGroup root = RunnerActivity.CurrentActivity.findViewById(android.R.id.content);
			        // Adding the view to the activity's content root places it on top of the
			        // game's surface at the bottom edge instead of shrinking the game view.
			        root.addView(adView);

			        // Lấy kích thước thật sau khi có layout
			        adView.post(new Runnable() {
			            @Override
			            public void run() {
			                // The size is read in a posted runnable because measured dimensions
			                // are only valid after a layout pass. The null check covers a removal
			                // that runs before this runnable.
			                if (adView != null) {
			                    g_BannerWidth = adView.getMeasuredWidth();
			                    g_BannerHeight = adView.getMeasuredHeight();
			                }
			            }
			        });

			        // Bắt đầu tải banner
			        adView.loadAd();

			        Log.i("yoyo","MAX banner CREATED and LOADING...");
				} else {
					// Đã tạo → chỉ load lại
				    adView.loadAd();
				    Log.i("yoyo","MAX banner LOADING...");
				}
			}
		});
	}

    public void AL_Age(double age) {
	}

    /**
     * Returns the height in pixels, or 0 before measurement and after removal.
     */
    public double AL_BannerGetHeight() {
        return g_BannerHeight;
    }

    public double AL_BannerGetWidth() {
        return g_BannerWidth;
    }

    public void AL_Consent(double status) {
		// Only values above 0.5 grant consent: 1 gives true, while 0 or 0.5 give false.
		final boolean hasConsent = (status > 0.5);
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppLovinPrivacySettings.setHasUserConsent(hasConsent, RunnerActivity.CurrentActivity);
			}
		});
	}

    public void AL_Consent2(double status) {
		// The sense is inverted: a status of 1 (the user allows) sets doNotSell to false, and 0
		// sets it to true.
		final boolean doNotSell = (status <= 0.5);
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppLovinPrivacySettings.setDoNotSell(doNotSell, RunnerActivity.CurrentActivity);
			}
		});
	}

    public void AL_Debug() {
        // The flag changes at once on the caller's thread, but verbose logging only switches on
        // once the UI-thread runnable executes.
        isDebug = 1;
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppLovinSdk.getInstance(RunnerActivity.CurrentActivity.getApplicationContext()).getSettings().setVerboseLogging(true);
			}
		});
		Log.i("yoyo","Applovin DEBUG mode");
	}

    /**
     * Moves the app to the background by launching the home screen; the activity itself is not
     * finished.
     */
    public void AL_Exit() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RunnerActivity.CurrentActivity.startActivity(intent);
	}

    /**
     * Hides the banner and pauses its refresh but keeps the view and its loaded ad, so
     * AL_UnhideBanner can bring it back without rebuilding.
     */
    public void AL_HideBanner() {
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.GONE);
					// Set just before stopAutoRefresh so the pause can take effect immediately.
					adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
					adView.stopAutoRefresh();
				}
			}
		});
	}

    /**
     * The ids are stored at once on the caller's thread, but the ad objects only exist once the
     * initialization callback has run. The game learns this from the "al_init" event with value 1.
     */
    public void AL_Init(String inter_id, String reward_id, String banner_id, String key_id) {
		this.inter_id = inter_id;
        this.reward_id = reward_id;
        this.banner_id = banner_id;
        this.key_id = key_id;

        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // New initialization config builder
                final AppLovinSdkInitializationConfiguration.Builder initConfigBuilder =
						AppLovinSdkInitializationConfiguration.builder(ApplovinExt.this.key_id, RunnerActivity.CurrentActivity);

                initConfigBuilder.setMediationProvider("max");

                AppLovinSdk.getInstance(RunnerActivity.CurrentActivity)
                        .initialize(initConfigBuilder.build(), configuration -> {
                            // Tạo MAX Interstitial
                            interstitialAd = new MaxInterstitialAd(ApplovinExt.this.inter_id, RunnerActivity.CurrentActivity);
                            interstitialAd.setListener(ApplovinExt.this);
                            interstitialAd.setRevenueListener(ApplovinExt.this);

                            // Tạo MAX Rewarded
                            rewardedAd = MaxRewardedAd.getInstance(ApplovinExt.this.reward_id, RunnerActivity.CurrentActivity);
                            rewardedAd.setListener(ApplovinExt.this);
                            rewardedAd.setRevenueListener(ApplovinExt.this);

                            // Báo cho GMS khi init xong
                            ApplovinExt.this.sendCallbacks("al_init", 1);

                            Log.i("yoyo","Applovin INIT COMPLETE");
                });

            }
        });
		Log.i("yoyo","Applovin INIT START with KEY: " + this.key_id);
	}

    /**
     * Runs on the calling thread. It reports 1 only when the active network has both internet
     * capability and validation, so a network that needs a sign-in page, for example, reports 0. A
     * missing service, network or capability set also gives 0.
     */
    public double AL_InternetStatus() {
		ConnectivityManager cm = (ConnectivityManager)
                RunnerActivity.CurrentActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return 0;

        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) return 0;

        NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);
        if (nc == null) return 0;

        boolean connected = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        return connected ? 1 : 0;
	}

    /**
     * Asks the SDK directly, so it returns 0 both before AL_Init has finished and while a load is
     * in flight.
     */
    public double AL_InterstitialStatus() {
        return (interstitialAd != null && interstitialAd.isReady()) ? 1 : 0;
	}

    /**
     * Before initialization interstitialAd is null and the call does nothing, with no event sent.
     */
    public void AL_LoadInterstitial() {
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd != null) {
			        interstitialReady = false;
			        interstitialAd.loadAd();
			    }
			}
		});
	}

    /**
     * Same as AL_LoadInterstitial for the rewarded unit, and likewise silent before
     * initialization.
     */
    public void AL_LoadReward() {
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                if (rewardedAd != null) {
                    rewardedReady = false;
                    rewardedAd.loadAd();
                }
			}
		});
	}

    public void AL_Mute(final double value) {
        // Any positive value mutes; 0 or a negative value unmutes.
        final boolean muted = (value > 0.0);
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppLovinSdk.getInstance(RunnerActivity.CurrentActivity).getSettings().setMuted(muted);
			}
		});
	}

    /**
     * Unlike AL_HideBanner, this detaches and destroys the view and clears adView, so the next
     * AL_AddBanner builds a new one. The size getters return 0 afterwards.
     */
    public void AL_RemoveBanner() {
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.GONE);
					adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
					adView.stopAutoRefresh();

					ViewParent parent = adView.getParent();
					if (parent != null) ((ViewGroup) parent).removeView(adView);

					adView.destroy();
					adView = null;

					g_BannerWidth = 0;
					g_BannerHeight = 0;
				}
			}
		});
	}

    public double AL_RewardStatus() {
        return (rewardedAd != null && rewardedAd.isReady()) ? 1 : 0;
	}

    /**
     * When no ad is ready, the game gets an "al_ad_shown" event with value 0 straight away, and a
     * new load starts if the ad object exists. On success the display outcome arrives later
     * through onAdDisplayed or onAdDisplayFailed.
     */
    public void AL_ShowInterstitial() {
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd != null && interstitialAd.isReady()) {
					interstitialReady = false;
					interstitialAd.showAd();
				} else {
					interstitialReady = false;
					ApplovinExt.this.sendCallbacks("al_ad_shown", 0.0);
					if (interstitialAd != null) interstitialAd.loadAd();
				}
			}
		});
	}

    /**
     * Mirrors AL_ShowInterstitial for the rewarded unit, answering "al_reward_shown" with 0 when
     * nothing is ready.
     */
    public void AL_ShowReward() {
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (rewardedAd != null && rewardedAd.isReady()) {
					rewardedReady = false;
					rewardedAd.showAd();
				} else {
					rewardedReady = false;
					ApplovinExt.this.sendCallbacks("al_reward_shown", 0.0);
					if (rewardedAd != null) rewardedAd.loadAd();
				}
			}
		});
	}

    /**
     * Opens the SDK's mediation debugger screen.
     */
    public void AL_TestSuite() {
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppLovinSdk.getInstance(RunnerActivity.CurrentActivity).showMediationDebugger();
			}
		});
	}

    /**
     * Reverses AL_HideBanner by making the view visible again and restarting auto refresh. It does
     * nothing if the banner was removed.
     */
    public void AL_UnhideBanner() {
		RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
					adView.startAutoRefresh();
				}
			}
		});
	}

    @Override
    public void onAdClicked(final MaxAd ad) {
        // The banner id is tested first here, while the other callbacks test the interstitial id
        // first. Each ad unit maps to its own event name.
        if (ad.getAdUnitId().equals(banner_id)) {
            sendCallbacks("al_banner_clicked", 1);
        }
        else if (ad.getAdUnitId().equals(inter_id)) {
            sendCallbacks("al_ad_clicked", 1);
        }
        else if (ad.getAdUnitId().equals(reward_id)) {
            sendCallbacks("al_reward_clicked", 1);
        }
    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Banner display failures are only reported. Interstitial and rewarded failures also clear
        // readiness and start a reload.
        if (ad.getAdUnitId().equals(banner_id)) {
            sendCallbacks("al_banner_shown", 0);
        }
        else if (ad.getAdUnitId().equals(inter_id)) {
            interstitialReady = false;
            sendCallbacks("al_ad_shown", 0);
            // Load lại interstitial
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) interstitialAd.loadAd();
                }
            });
        }
        else if (ad.getAdUnitId().equals(reward_id)) {
            rewardedReady = false;
            sendCallbacks("al_reward_shown", 0);
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd != null) rewardedAd.loadAd();
                }
            });
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        if (ad.getAdUnitId().equals(banner_id)) {
            sendCallbacks("al_banner_shown", 1);
        }
        else if (ad.getAdUnitId().equals(inter_id)) {
            sendCallbacks("al_ad_shown", 1);
        }
        else if (ad.getAdUnitId().equals(reward_id)) {
            sendCallbacks("al_reward_shown", 1);
        }
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Only full-screen formats are handled here. Closing one reports the hidden event and
        // immediately preloads the next ad so a later show call can find it ready.
        if (ad.getAdUnitId().equals(inter_id)) {
            interstitialReady = false;
            sendCallbacks("al_ad_hidden", 1);
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) interstitialAd.loadAd();
                }
            });
        }
        else if (ad.getAdUnitId().equals(reward_id)) {
            rewardedReady = false;
            sendCallbacks("al_reward_hidden", 1);
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd != null) rewardedAd.loadAd();
                }
            });
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        int code = error.getCode();
        double status;
        // 204: no fill, -1001 / -1009: lỗi mạng
        switch (code) {
            case 204:
                status = -1;
                break;
            case -1001:
            case -1009:
                status = -2;
                break;
            default:
                status = 0;
                break;
        }

        if (adUnitId.equals(inter_id)) {
            interstitialReady = false;
            interstitialRetryAttempt++;
            // The delay is 2^min(6, attempt) seconds: 2s after the first failure, 4s after the
            // second, and 64s from the sixth failure onward.
            long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialRetryAttempt)));
            ApplovinExt.this.sendCallbacks("al_ad_loaded", status);

            // Tự retry
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) interstitialAd.loadAd();
                }
            }, retryDelay);
            Log.i("yoyo","inter AdLoadFailed: " + code);
        }
        else if (adUnitId.equals(reward_id)) {
            rewardedReady = false;
            rewardedRetryAttempt++;
            long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardedRetryAttempt)));
            ApplovinExt.this.sendCallbacks("al_reward_loaded", status);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd != null) rewardedAd.loadAd();
                }
            }, retryDelay);
            Log.i("yoyo","reward AdLoadFailed: " + code);
        }
        else if (adUnitId.equals(banner_id)) {
            ApplovinExt.this.sendCallbacks("al_banner_loaded", status);
            Log.i("yoyo","banner AdLoadFailed: " + code);
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        if (ad.getAdUnitId().equals(inter_id)) {
            interstitialReady = true;
            // Resetting the counter means the next failure waits only 2s again.
            interstitialRetryAttempt = 0;
            ApplovinExt.this.sendCallbacks("al_ad_loaded", 1);
        }
        else if (ad.getAdUnitId().equals(reward_id)) {
            rewardedReady = true;
            rewardedRetryAttempt = 0;
            ApplovinExt.this.sendCallbacks("al_reward_loaded", 1);
        }
        else if (ad.getAdUnitId().equals(banner_id)) {
            ApplovinExt.this.sendCallbacks("al_banner_loaded", 1);
        }
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        // The country code comes from the SDK configuration; a null value is replaced by an empty
        // string below.
        String countryCode = AppLovinSdk.getInstance(RunnerActivity.CurrentActivity).getConfiguration().getCountryCode();

        Double rev = ad.getRevenue();
        // Null, NaN, infinite, zero or negative revenue becomes 0.0. For example, a revenue of -1
        // is sent as 0.0 to every destination.
        double value = (rev != null && Double.isFinite(rev) && rev > 0.0) ? rev : 0.0;
        String currencyType = "USD";

        if (countryCode == null) countryCode = "";
        String networkName = (ad.getNetworkName() != null) ? ad.getNetworkName() : "";

        String adType = "";
        String adFormat = "";
        String adUnitId = "";
        String identifier = "";
        String networkPlacement = "";

        double fireValue = 0;
        int adTypeInt = -1;

        // Interstitial maps to 0, rewarded to 1 and banner to 2 for GameAnalytics; any other
        // format keeps -1 and empty type strings. Only interstitial and rewarded revenue is also
        // sent to the game as "al_ad_revenue"; banner revenue goes to the analytics services only.
        if (ad.getFormat() != null) {
            if (ad.getFormat() == MaxAdFormat.BANNER) {
                adType = "banner";
                adFormat = "banner";
                adTypeInt = 2;
            }
            else if (ad.getFormat() == MaxAdFormat.INTERSTITIAL) {
                adType = "interstitial";
                adFormat = "interstitial";

                fireValue = 1;
                adTypeInt = 0;
            }
            else if (ad.getFormat() == MaxAdFormat.REWARDED) {
                adType = "rewarded_video";
                adFormat = "rewarded_video";

                fireValue = 1;
                adTypeInt = 1;
            }
            if (fireValue == 1) {
                ApplovinExt.this.sendCallbacks("al_ad_revenue", value);
                Log.i("yoyo","al_ad_revenue");
            }
        }

        String adPlacement = (ad.getPlacement() != null) ? ad.getPlacement() : "";
        if (ad.getAdUnitId() != null) adUnitId = ad.getAdUnitId();
        if (ad.getCreativeId() != null) identifier = ad.getCreativeId();
        if (ad.getNetworkPlacement() != null) networkPlacement = ad.getNetworkPlacement();

        // Logged as an "ad_impression" event carrying the value, even when the value is 0.
        if (FireAnalExt.mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("ad_platform", "ApplovinMax");
            params.putString("currency", currencyType);
            params.putString("ad_format", adFormat);
            params.putDouble("value", value);
            params.putString("ad_source", networkName);
            params.putString("ad_unit_name", adUnitId);

            FireAnalExt.mFirebaseAnalytics.logEvent("ad_impression", params);
            if (isDebug == 1) {
                Log.i("yoyo","FireAnalExt send revenue event " + params);
            }
        }
        // Sent only when the AppsFlyer flag is set, with the MAX mediation network tag and extra
        // country, unit, type and placement fields.
        if (AppsFlyerExt.appsflyerSignIn) {
            AFAdRevenueData data = new AFAdRevenueData(networkName, MediationNetwork.APPLOVIN_MAX, currencyType, value);
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("country", countryCode);
            parameters.put("ad_unit", adUnitId);
            parameters.put("ad_type", adType);
            parameters.put("placement", adPlacement);
            AppsFlyerLib.getInstance().logAdRevenue(data, parameters);
            if (isDebug == 1) {
                Log.i("yoyo","Appsflyer send revenue event " + parameters);
            }
        }
        if (GameAnalyticsExt.gaSignIn) {
            Map<String, Object> eventFields = new HashMap<String, Object>();
            eventFields.put("mediation_country", countryCode);
            eventFields.put("mediation_currency", currencyType);
            eventFields.put("mediation_network_name", networkName);
            eventFields.put("mediation_revenue", value);
            // Optional fields are added only when they are non-empty. The required fields are
            // always present, even if they are empty strings.
            if (!networkPlacement.isEmpty()) {
                eventFields.put("mediation_network_placement", networkPlacement);
            }
            if (!adUnitId.isEmpty()) {
                eventFields.put("mediation_mediation_placement", adUnitId);
            }
            if (!identifier.isEmpty()) {
                eventFields.put("mediation_creative_identifier", identifier);
            }
            GameAnalyticsExt.GenerateAdEvent(adTypeInt, 10, "MAX", eventFields);
        }
        // Runs for every revenue callback, whatever the analytics flags are. For example, a
        // rewarded ad from network "X" logs "X - rewarded_video".
        CrashLog = networkName + " - " + adType;
        CrashlyticsExt.Crashlytics_Log(CrashLog);
        if (isDebug == 1) {
            Log.i("yoyo","Crashlytics_Log: " + CrashLog);
        }
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // Sent separately from "al_reward_hidden"; the two arrive as distinct async events.
        sendCallbacks("al_reward", 1);
    }

    /**
     * Builds a new runner ds_map holding "type" and "value" and posts it as an async event under
     * EVENT_OTHER_SOCIAL. It is called both from UI-thread runnables and directly from SDK
     * listener callbacks.
     */
    protected void sendCallbacks(String status, double value) {
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", status);
        RunnerJNILib.DsMapAddDouble(dsMapIndex, "value", value);
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

}
