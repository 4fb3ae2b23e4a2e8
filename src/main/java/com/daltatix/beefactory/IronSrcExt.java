/*
 * Connects a game to the LevelPlay ad-mediation library and reports each ad event back as an
 * asynchronous event carrying a type string and a numeric value. IronSrc_Init hops to the UI
 * thread and starts the library. Once it succeeds, one interstitial and one rewarded ad object are
 * created and loaded, and al_init is sent. Banner, privacy, debug and network-status calls can be
 * made independently. Every ad impression is also forwarded, with its revenue, to Firebase
 * Analytics, AppsFlyer, GameAnalytics and a Crashlytics log when those are active. Most work is
 * posted to the UI thread, so results arrive later through sendCallbacks rather than as return
 * values.
 */
package com.daltatix.beefactory;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.LevelPlayPrivacySettings;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;
import com.yoyogames.runner.RunnerJNILib;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered as the impression-data listener during initialisation, so every impression of every
 * format reaches onImpressionSuccess below.
 */
public class IronSrcExt extends ExtensionBase implements LevelPlayImpressionDataListener {

    /**
     * Set by IronSrc_Init and read when the init request is built, so it must hold the app key
     * before initialisation runs.
     */
    public String App_ID;

    private final String FALLBACK_USER_ID = "user_id";
    private ViewGroup bannerRootView = null;
    private double mInternet = 1;
    private String CrashLog = "";

    /**
     * Marked volatile because listener callbacks and UI-thread runnables write these fields, and
     * volatile makes each write visible to other threads. The status getters below ask the ad
     * objects directly instead of reading these flags.
     */
    private volatile boolean interstitialReady = false;
    private volatile boolean rewardedReady = false;
    private volatile double bannerWidth = 0.0;
    private volatile double bannerHeight = 0.0;
    public double isDebug = 0.0;

    /**
     * Passed as the event kind with every map built by sendCallbacks, so all events from this
     * class share one kind and are told apart only by their type string.
     */
    private final static int EVENT_OTHER_SOCIAL = 70;

    private int BannerVPos;
    private int BannerNew;

    /**
     * Stores the key, then does all further setup on the UI thread. The stage-two runnable runs
     * later, so any call that depends on initialisation must wait for the al_init event.
     */
    public void IronSrc_Init(String app_ID) {
        App_ID = app_ID;
        Log.i("yoyo", "Calling IronSource with " + app_ID);

        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ironSrc_stage2("0");
            }
        });
    }

    /////////////////////////////////////////////////////STAGE 2////////////////////////////////////////////////
    /////////////////////////////////////////////////////STAGE 2////////////////////////////////////////////////
    /////////////////////////////////////////////////////STAGE 2////////////////////////////////////////////////

    private void ironSrc_stage2(String id) {
        // isDebug is read only here, during initialisation, so IronSrc_Debug must be called before
        // IronSrc_Init for adapter debugging and integration validation to be turned on.
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDebug == 1) {
                    LevelPlay.setAdaptersDebug(true);
                    LevelPlay.setMetaData("is_test_suite", "enable");
                    LevelPlay.validateIntegration(RunnerActivity.CurrentActivity.getApplicationContext());
                    Log.i("yoyo", "IronSource DEBUG mode");
                }
            }
        });
        
        // Added before init starts, so impressions from the very first ads are reported.
        LevelPlay.addImpressionDataListener(this);
        
        LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(App_ID).build();
        // On success the ad objects are built on the UI thread. On failure the cause is only
        // logged and no al_init event is sent, so the game gets no signal either way.
        LevelPlayInitListener initListener = new LevelPlayInitListener() {
            @Override
            public void onInitSuccess(@NonNull LevelPlayConfiguration configuration) {
                RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The interstitial and rewarded objects exist only after this point. Until
                        // then, their load and show calls take the null branches and report 0.
                        _prepareInterstitial();
                        _prepareRewarded();
                        Log.i("yoyo", "IronSource onInitSuccess");
                        // Sent after both ad objects are created and their first loads are
                        // requested, so the game may show ads once al_ad_loaded or
                        // al_reward_loaded arrives.
                        sendCallbacks("al_init", 1);
                    }
                });
            }

            @Override
            public void onInitFailed(@NonNull LevelPlayInitError error) {
                Log.i("yoyo", "IronSource onInitFailed: " + error);
            }
        };
        LevelPlay.init(RunnerActivity.CurrentActivity, initRequest, initListener);
        Log.i("yoyo", "Calling LevelPlay111 with " + App_ID);
    }

    /////////////////////////////////////////////////////STAGE 2////////////////////////////////////////////////
    /////////////////////////////////////////////////////STAGE 2////////////////////////////////////////////////
    /////////////////////////////////////////////////////STAGE 2////////////////////////////////////////////////

    ////////////////////////////////////// INTERSTITIAL SECTION ///////////////////////////////////////
        private LevelPlayInterstitialAd interstitialAd = null;
        /**
         * Creates the single interstitial object, wires each listener event to a game event, and
         * starts the first load. Calling it again replaces the object and its listener.
         */
        private void _prepareInterstitial() {
            interstitialAd = new LevelPlayInterstitialAd("v9q43y9iodfdxkoo");
            interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                    interstitialReady = true;
                    sendCallbacks("al_ad_loaded", 1);
                }

                // The SDK error code is reduced to three values for the game: 509 gives -1, 510 or
                // 520 gives -2, and any other code gives 0. For example, code 520 sends
                // al_ad_loaded with value -2.
                @Override public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
                    interstitialReady = false;
                    double errCode = 0;
                    Log.i("yoyo", "onInterstitialAdLoadFailed: " + error);
                    int code = error.getErrorCode();
                    if(code == 509) errCode = -1;
                    else if(code == 510 || code == 520) errCode = -2;
                    sendCallbacks("al_ad_loaded", errCode);
                }

                @Override public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                    interstitialReady = false;
                    sendCallbacks("al_ad_shown", 1);
                }

                @Override public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) {
                    interstitialReady = false;
                    Log.i("yoyo", "onInterstitialAdShowFailed: " + error + " | adInfo = " + adInfo);
                    sendCallbacks("al_ad_shown", 0);
                }

                @Override public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                    sendCallbacks("al_ad_clicked", 1);
                }

                // The next interstitial load is requested before al_ad_hidden is sent, so a fresh
                // ad is already being fetched when the game hears the ad closed.
                @Override public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                    interstitialReady = false;
                    IronSrc_LoadInterstitial();
                    sendCallbacks("al_ad_hidden", 1);
                }

                @Override public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {

                }
            });

            Log.i("yoyo", "IronSrc LevelPlayInterstitialAd created");
            IronSrc_LoadInterstitial();
        }

        /**
         * Safe to call from any thread because the work is posted to the UI thread. The result
         * comes later as al_ad_loaded.
         */
        public void IronSrc_LoadInterstitial() {
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialReady = false;
                    if (interstitialAd != null) {
                        interstitialAd.loadAd();
                    } else {
                        // Reached when called before initialisation has succeeded, because the ad
                        // object does not exist yet.
                        sendCallbacks("al_ad_loaded", 0);
                        Log.i("yoyo", "IronSrc interstitialAd = null");
                    }
                }
            });
        }

        /**
         * Runs on the caller's thread and asks the SDK directly. It returns 1 only when the object
         * exists and has an ad ready, and 0 otherwise, including before init.
         */
        public double IronSrc_InterstitialStatus() {
            if (interstitialAd != null && interstitialAd.isAdReady()) {
                return 1;
            }
            return 0;
        }

        public void IronSrc_ShowInterstitial() {
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If no ad is ready, the game gets al_ad_shown with value 0 at once instead of
                    // waiting for an SDK callback.
                    if (interstitialAd != null && interstitialAd.isAdReady()) {
                        interstitialReady = false;
                        interstitialAd.showAd(RunnerActivity.CurrentActivity);
                    } else {
                        interstitialReady = false;
                        sendCallbacks("al_ad_shown", 0);

                        Log.i("yoyo", "IronSrc interstitialAd = null");
                    }
                }
            });
        }

    ////////////////////////////////////// INTERSTITIAL SECTION ///////////////////////////////////////

    ////////////////////////////////////// REWARDED VIDEO SECTION ///////////////////////////////////////
        private LevelPlayRewardedAd mRewardedAd = null;
        /**
         * Same pattern as the interstitial: one rewarded object, its listener mapped to
         * al_reward_* events, and an immediate first load.
         */
        private void _prepareRewarded() {
            mRewardedAd = new LevelPlayRewardedAd("c9ozt3gfwy6cy3wy");
            mRewardedAd.setListener(new LevelPlayRewardedAdListener() {
                @Override public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                    rewardedReady = true;
                    sendCallbacks("al_reward_loaded", 1);
                }

                @Override public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
                    rewardedReady = false;
                    double errCode = 0;
                    int code = error.getErrorCode();
                    // Same mapping as the interstitial: 509 gives -1, 510 or 520 gives -2, and
                    // anything else gives 0.
                    if(code == 509) errCode = -1;
                    else if(code == 510 || code == 520) errCode = -2;
                    sendCallbacks("al_reward_loaded", errCode);
                }

                @Override public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                    rewardedReady = false;
                    sendCallbacks("al_reward_shown", 1);
                }

                @Override public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) {
                    rewardedReady = false;
                    sendCallbacks("al_reward_shown", 0);
                }

                // al_reward is the only event that marks the reward as earned. It is separate from
                // al_reward_hidden, and this code does not fix the order between the two.
                @Override public void onAdRewarded(@NonNull LevelPlayReward reward, @NonNull LevelPlayAdInfo adInfo) {
                    sendCallbacks("al_reward", 1);
                }

                @Override public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                    sendCallbacks("al_reward_clicked", 1);
                }

                // The reload is requested before al_reward_hidden is sent, so the next rewarded ad
                // starts loading as soon as this one closes.
                @Override public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                    rewardedReady = false;
                    IronSrc_LoadReward();
                    sendCallbacks("al_reward_hidden", 1);
                }

                @Override public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {

                }
            });
            Log.i("yoyo", "IronSrc LevelPlayRewardedAd created");
            IronSrc_LoadReward();
        }

        /**
         * Posted to the UI thread. If the ad object does not exist yet, al_reward_loaded with
         * value 0 is sent instead.
         */
        public void IronSrc_LoadReward() {
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedReady = false;
                    if (mRewardedAd != null) {
                        mRewardedAd.loadAd();
                    } else {
                        sendCallbacks("al_reward_loaded", 0);

                    }
                }
            });
        }

        /**
         * Runs on the caller's thread and returns 1 only when the rewarded object exists and
         * reports an ad ready.
         */
        public double IronSrc_RewardStatus() {
            if(mRewardedAd != null && mRewardedAd.isAdReady()) {
                return 1;
            }
            return 0;
        }

        public void IronSrc_ShowReward() {
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When nothing is ready, al_reward_shown 0 is sent at once and no SDK call is
                    // made.
                    if (mRewardedAd != null && mRewardedAd.isAdReady()) {
                        rewardedReady = false;
                        mRewardedAd.showAd(RunnerActivity.CurrentActivity);
                    } else {
                        rewardedReady = false;
                        sendCallbacks("al_reward_shown", 0);
                    }
                }
            });
        }
    ////////////////////////////////////// REWARDED VIDEO SECTION ///////////////////////////////////////

    ////////////////////////////////////// BANNER SECTION ///////////////////////////////////////
        private FrameLayout bannerWrapper = null;
        private LevelPlayBannerAdView bannerAdView = null;
        private LevelPlayAdSize adSize = null;


        /**
         * On the first call, or the first call after IronSrc_RemoveBanner, it builds the banner
         * view, attaches it and loads it. Later calls just request a new load on the same view.
         * Results arrive as al_banner_* events.
         */
        public void IronSrc_AddBanner(double pos) {
            RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("yoyo", "IronSrc_AddBanner");

                    BannerVPos = Gravity.BOTTOM;
                    BannerNew = 0;

                    // bannerAdView being null is the only sign that a new view is needed.
                    // BannerNew records which branch was taken.
                    if (bannerAdView == null) {
                        BannerNew = 1;
                        
                        // Uses the library's standard banner size constant. The view itself spans
                        // the full width through its layout params below.
                        adSize = LevelPlayAdSize.BANNER;

                        LevelPlayBannerAdView.Config config =
                                new LevelPlayBannerAdView.Config.Builder()
                                        .setAdSize(adSize)
                                        .build();

                        bannerAdView = new LevelPlayBannerAdView(RunnerActivity.CurrentActivity,
                                "12u04hasoqucthc9",
                                config);
                        bannerAdView.setBannerListener(new LevelPlayBannerAdViewListener() {
                            @Override
                            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                                Log.i("yoyo", "Banner onAdLoaded");
                                sendCallbacks("al_banner_loaded", 1);
                            }

                            @Override
                            public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
                                Log.i("yoyo", "Banner onAdLoadFailed: " + error);
                                int code = error.getErrorCode();
                                double err = 0;
                                // The error code is mapped as for the full-screen ads: 509 gives
                                // -1, 510 or 520 gives -2, and any other code gives 0.
                                if(code == 509) err = -1;
                                else if(code == 510 || code == 520) err = -2;
                                sendCallbacks("al_banner_loaded", err);
                            }

                            @Override
                            public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                                Log.i("yoyo", "Banner onAdClicked");
                                sendCallbacks("al_banner_clicked", 1);
                            }
                            
                            @Override
                            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                                Log.i("yoyo", "Banner onAdDisplayed");
                                sendCallbacks("al_banner_shown", 1);
                            }
                            
                            // In this listener, adInfo comes before the error, the reverse of the
                            // full-screen ad listeners.
                            @Override
                            public void onAdDisplayFailed(@NonNull LevelPlayAdInfo adInfo, LevelPlayAdError error) {
                                Log.i("yoyo", "Banner onAdDisplayFailed:" + error);
                                sendCallbacks("al_banner_shown", 0);
                            }

                            // Expand, collapse and leave-application events are only logged and
                            // produce no game event.
                            @Override
                            public void onAdExpanded(@NonNull LevelPlayAdInfo adInfo) {
                                Log.i("yoyo", "Banner onAdExpanded");
                            }

                            @Override
                            public void onAdCollapsed(@NonNull LevelPlayAdInfo adInfo) {
                                Log.i("yoyo", "Banner onAdCollapsed");
                            }

                            @Override
                            public void onAdLeftApplication(@NonNull LevelPlayAdInfo adInfo) {
                                Log.i("yoyo", "onAdLeftApplication onAdCollapsed");
                            }

                        });

                        // The activity's content frame is used as the parent, so the banner is
                        // drawn on top of the game view instead of resizing it.
                        bannerRootView = RunnerActivity.CurrentActivity.findViewById(android.R.id.content);

                        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, // Ширина во весь экран
                                ViewGroup.LayoutParams.WRAP_CONTENT, // Высота по контенту
                                Gravity.BOTTOM); // Внизу экрана

                        bannerAdView.setLayoutParams(bannerParams);
                        // The view is attached before loadAd is called, so the banner appears in
                        // place once it loads.
                        bannerRootView.addView(bannerAdView);
                        bannerAdView.loadAd();

                        Log.i("yoyo", "IronSrc banner CREATED and LOADING...");
                    } else {
                        // The existing view is reused. Its listener is still in place, so the
                        // reload reports through the same al_banner_* events.
                        bannerAdView.loadAd();
                        Log.i("yoyo", "IronSrc banner LOADING...");
                    }
                }
            });
        }

    /**
     * INVISIBLE stops drawing but keeps the view attached. Pausing auto-refresh stops new banners
     * loading while it is hidden.
     */
    public void IronSrc_HideBanner() {
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(bannerAdView != null) {
                    bannerAdView.setVisibility(View.INVISIBLE);
                    bannerAdView.pauseAutoRefresh();
                    Log.i("yoyo", "IronSrc Banner is INVISIBLE");
                } else {
                    Log.i("yoyo", "IronSrc Banner is not exist!");
                }
            }
        });
    }
    /**
     * Reverses IronSrc_HideBanner: makes the view visible and resumes auto-refresh. It does
     * nothing but log if no banner was added.
     */
    public void IronSrc_UnhideBanner() {
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(bannerAdView != null) {
                    bannerAdView.setVisibility(View.VISIBLE);
                    bannerAdView.resumeAutoRefresh();
                    Log.i("yoyo", "IronSrc Banner is VISIBLE");
                } else {
                    Log.i("yoyo", "IronSrc Banner is not exist!");
                }
            }
        });
    }

    /**
     * Detaches and destroys the view, then clears the field so the next IronSrc_AddBanner builds a
     * fresh one.
     */
    public void IronSrc_RemoveBanner() {
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerAdView != null) {
                    // The parent is looked up from the view itself, so removal works whatever
                    // container it was added to.
                    ViewGroup parent = (ViewGroup) bannerAdView.getParent();
                    if (parent != null) {
                        parent.removeView(bannerAdView);
                    }
                    bannerAdView.destroy();
                    bannerAdView = null;
                    bannerWidth = 0.0;
                    bannerHeight = 0.0;
                } else {
                    Log.i("yoyo", "IronSrc Banner has already removed!");
                }
            }
        });
    }

    /**
     * Reads the measured size on the caller's thread. The value is in pixels, and it stays 0 until
     * the view has gone through a layout pass after being added.
     */
    public double IronSrc_BannerGetWidth() {
        if (bannerAdView != null) {
            return bannerAdView.getMeasuredWidth();
        }
        return 0.0;
    }

    /**
     * Like the width getter: pixels once measured, and 0 when there is no banner view.
     */
    public double IronSrc_BannerGetHeight() {
        if (bannerAdView != null) {
            return bannerAdView.getMeasuredHeight();
        }
        return 0.0;
    }

    ////////////////////////////////////// BANNER SECTION ///////////////////////////////////////

    public double IronSrc_InternetStatus() {
        // Returns 1 only when the active network exists, offers internet, and has been validated
        // by the system. Every missing step along the way returns 0.
        ConnectivityManager connectivityManager = (ConnectivityManager) RunnerActivity.CurrentActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return 0.0;

        Network network = connectivityManager.getActiveNetwork();
        if (network == null) return 0.0;

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null) return 0.0;

        // Both capabilities are required. For example, a network behind a sign-in portal can
        // report INTERNET without VALIDATED, and that gives 0 here.
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
        {
            return 1.0;
        }
        return 0.0;
    }

    ////////////////////////////////////// GENERAL SECTION ///////////////////////////////////////

    public void IronSrc_Exit() {
        // Sends the user to the home screen with a launcher intent. The activity is moved to the
        // background rather than finished.
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RunnerActivity.CurrentActivity.startActivity(startMain);
            }
        });
    }

    public void IronSrc_ATEConsent() {
    }

    /**
     * Values above 0.5 count as consent. For example, 1.0 gives true and 0.0 or 0.5 gives false.
     * The same boolean is given to every listed network and to the library as a whole.
     */
    public void IronSrc_Consent(double consent) {
        boolean hasConsent = consent > 0.5;

        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // A fresh map is built on each call, so every network's entry is overwritten with
                // the latest choice.
                Map<String, Boolean> networkConsents = new HashMap<>();
                networkConsents.put("IronSource", hasConsent);
                networkConsents.put("AppLovin", hasConsent);
                networkConsents.put("Chartboost", hasConsent);
                networkConsents.put("Fyber", hasConsent);
                networkConsents.put("AdMob", hasConsent);
                networkConsents.put("InMobi", hasConsent);
                networkConsents.put("Mintegral", hasConsent);
                networkConsents.put("Pangle", hasConsent);
                networkConsents.put("UnityAds", hasConsent);

                LevelPlayPrivacySettings.setGDPRConsents(networkConsents);
                LevelPlay.setConsent(hasConsent);
            }
        });
    }

    public void IronSrc_Consent2(double consent) {
        // The input is inverted. For example, 1.0 gives a do-not-sell flag of false, and 0.0 gives
        // true.
        boolean doNotSellBool = !(consent > 0.5);
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                LevelPlayPrivacySettings.setCCPA(doNotSellBool);
            }
        });
    }

    public void IronSrc_Age(double isChild) {
        // Values above 0.5 give false for COPPA and mark the app as not child-directed. Anything
        // else, for example 0.0, turns COPPA on and sets the child-directed, device-id opt-out and
        // family self-certification metadata.
        boolean isAgeAllowed = isChild > 0.5;
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (isAgeAllowed) {
                    LevelPlayPrivacySettings.setCOPPA(false);
                    LevelPlay.setMetaData("is_child_directed", "false");
                } else {
                    LevelPlayPrivacySettings.setCOPPA(true);
                    LevelPlay.setMetaData("is_deviceid_optout", "true");
                    LevelPlay.setMetaData("is_child_directed", "true");
                    LevelPlay.setMetaData("Google_Family_Self_Certified_SDKS", "true");
                }
            }
        });
    }

    /**
     * The suite is launched on the UI thread. The log line after it runs on the caller's thread
     * right after posting, so it may print before the suite opens.
     */
    public void IronSrc_TestSuite() {
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                LevelPlay.launchTestSuite(RunnerActivity.CurrentActivity.getApplicationContext());
            }
        });
        Log.i("yoyo", "IronSrc_TestSuite Done!");
    }

    /**
     * Also turns on the extra revenue logging in onImpressionSuccess. For adapter debugging it has
     * effect only if called before IronSrc_Init.
     */
    public void IronSrc_Debug() {
        isDebug = 1;
        Log.i("yoyo", "IronSource DEBUG mode ON");
    }
    ////////////////////////////////////// GENERAL SECTION ///////////////////////////////////////

    ////////////////////////////////////// SENDCALLBACKS ///////////////////////////////////////
    protected void sendCallbacks(String type, double value) {
        // Each call creates a new map with exactly two keys, type and value, and queues it to the
        // game runner as an async event. Callers use value 1 for success, 0 for failure, and the
        // negative codes from the error mapping.
        int dsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMap, "type", type);
        RunnerJNILib.DsMapAddDouble(dsMap, "value", value);

        RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);
    }

    ////////////////////////////////////// ONIMPRESSIONDATALISTENER ///////////////////////////////////////
    @Override public void onImpressionSuccess(@NonNull LevelPlayImpressionData impressionData) {
        // Builds three parameter sets from one impression: a Bundle for Firebase, a map for
        // AppsFlyer, and a map for GameAnalytics. Each optional field is copied only when the SDK
        // supplies it, and an empty string is kept otherwise.
        if (impressionData != null) {
            Bundle paramsTracker = new Bundle();
            paramsTracker.putString("ad_platform", "ironSource");
            paramsTracker.putString("currency", "USD");
        
            Map<String, Object> paramsAppsflyer = new HashMap<>();
            String country = "";
            String platform = "";
            String adType = "";
            String adUnitId = "";
            String mediationUnitId = "";
            String placement = "";
            String creativeId = "";
        
            // Revenue defaults to 0 when absent, and in that case no value key is added to the
            // Firebase bundle.
            double revenue = 0;
            if (impressionData.getRevenue() != null) {
                revenue = impressionData.getRevenue();
                // Non-finite or non-positive revenue is forced to 0. For example, NaN or -0.01
                // becomes 0, and 0.0025 is kept as is. Every tracker below gets this cleaned
                // value.
                if (Double.isFinite(revenue) && revenue > 0) {
                    paramsTracker.putDouble("value", revenue);
                } else {
                    revenue = 0;
                    paramsTracker.putDouble("value", 0.0);
                }
            }
        
            if (impressionData.getCountry() != null) {
                country = impressionData.getCountry();
                paramsAppsflyer.put("country", country);
            }
        
            if (impressionData.getAdNetwork() != null) {
                platform = impressionData.getAdNetwork();
                paramsTracker.putString("ad_source", platform);
            }
        
            // The format is coded as 1 for rewarded_video, 0 for interstitial, 2 for banner, and
            // -1 for anything else or when the format is missing. The match ignores case.
            int adTypeInt = -1;
            if (impressionData.getAdFormat() != null) {
                adType = impressionData.getAdFormat();
                paramsTracker.putString("ad_format", adType);
                paramsAppsflyer.put("ad_type", adType);
                if ("interstitial".equalsIgnoreCase(adType) || "rewarded_video".equalsIgnoreCase(adType)) {
                    // Only full-screen impressions are reported to the game as al_ad_revenue, so
                    // banner revenue reaches the trackers but never the game.
                    sendCallbacks("al_ad_revenue", revenue);
                    Log.i("yoyo", "al_ad_revenue");

                    if ("rewarded_video".equalsIgnoreCase(adType)) {
                        adTypeInt = 1;
                    } else {
                        adTypeInt = 0;
                    }
                } else if ("banner".equalsIgnoreCase(adType)) {
                    adTypeInt = 2;
                }
            }
        
            if (impressionData.getInstanceName() != null) {
                adUnitId = impressionData.getInstanceName();
                paramsTracker.putString("ad_unit_name", adUnitId);
            }
        
            if (impressionData.getMediationAdUnitId() != null) {
                mediationUnitId = impressionData.getMediationAdUnitId();
                paramsAppsflyer.put("ad_unit", mediationUnitId);
            }
    
            if (impressionData.getCreativeId() != null) {
                creativeId = impressionData.getCreativeId();
            }

            if (impressionData.getPlacement() != null) {
                placement = impressionData.getPlacement();
                paramsAppsflyer.put("placement", placement);
            }

            // Logged only when the Firebase instance held by FireAnalExt has been set. Otherwise
            // the impression is skipped for Firebase without error.
            if (FireAnalExt.mFirebaseAnalytics != null) {
                FireAnalExt.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, paramsTracker);
                if (isDebug == 1) {
                    Log.i("yoyo", "FireAnalExt send revenue event " + paramsTracker);
                }
            }
        
            Log.i("yoyo", "!!!!!!!!!!!! logAdRevenue -- " + platform + " -- " + revenue + " -- " + paramsAppsflyer);
        
            // Runs only when AppsFlyerExt.appsflyerSignIn is true. The ad network name becomes the
            // monetisation network, and the country, ad type, ad unit and placement go in as extra
            // parameters.
            if (AppsFlyerExt.appsflyerSignIn) {
                AFAdRevenueData adRevenueData = new AFAdRevenueData(platform, MediationNetwork.IRONSOURCE, "USD", revenue);
                AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, paramsAppsflyer);
                if (isDebug == 1) {
                    Log.i("yoyo", "Appsflyer send revenue event " + paramsAppsflyer);
                }
            }
        
            // Runs only when GameAnalyticsExt.gaSignIn is true. Country, network, currency and
            // revenue are always present, even as empty strings.
            if (GameAnalyticsExt.gaSignIn) {
                Map<String, Object> params = new HashMap<>();
        
                params.put("mediation_country", country);
                params.put("mediation_currency", "USD");
                params.put("mediation_network_name", platform);
                params.put("mediation_revenue", revenue);

                // The placement, mediation-unit and creative keys are left out when empty, rather
                // than sent as blank values.
                if (!adUnitId.isEmpty())
                    params.put("mediation_network_placement", adUnitId);

                if (!mediationUnitId.isEmpty())
                    params.put("mediation_mediation_placement", mediationUnitId);

                if (!creativeId.isEmpty())
                    params.put("mediation_creative_identifier", creativeId);

                GameAnalyticsExt.GenerateAdEvent(adTypeInt, 10, "IronSource", params);
            }

            // Records the last impression as "network - format", for example "x - banner". The
            // value is kept in CrashLog and passed to the Crashlytics log.
            CrashLog = platform + " - " + adType;
            CrashlyticsExt.Crashlytics_Log(CrashLog);
            if (isDebug == 1) {
                Log.i("yoyo", "Crashlytics_Log: " + CrashLog);
            }
        }
    }
}
