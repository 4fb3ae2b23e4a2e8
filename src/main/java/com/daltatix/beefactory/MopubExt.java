/*
 * Connects game-side calls to MoPub interstitial, rewarded-video and banner ads, and also starts
 * the Mintegral SDK. The public Mopub_* methods take strings and doubles, and most of them post
 * their SDK work to RunnerActivity.ViewHandler. Results come back later through the listener
 * callbacks, which sendCallbacks turns into asynchronous ds_map events. Mopub_Init must run first
 * so the ad unit ids and the SDK are set. Mopub_Launch must come next, because it creates the
 * interstitial that the load and show methods use without a null check. The status getters read
 * state directly on the calling thread, and the lifecycle overrides forward each activity event to
 * MoPub.
 */
package com.daltatix.beefactory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubAdvancedBidder;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.InMobiGDPR;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.yoyogames.runner.RunnerJNILib;

import java.util.Map;
import java.util.Set;

/**
 * One instance is registered as the interstitial, rewarded-video and banner listener, so every ad
 * event from all three formats ends up in this object's callbacks.
 */
public class MopubExt 
	extends RunnerSocial
    implements MoPubInterstitial.InterstitialAdListener, MoPubRewardedVideoListener, MoPubView.BannerAdListener {

    /**
     * Every callback posts events with this same event id, so the receiving side must tell events
     * apart by the map's "type" key.
     */
    private static final int EVENT_OTHER_SOCIAL = 70;

    /**
     * These values are overwritten by Mopub_Init. The posted runnables read the fields when they
     * run, not when they are posted, so they see whatever values were stored last.
     */
    private String inter_id = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String reward_id = "YOUR_REWARDED_AD_UNIT_ID";
    private String banner_id = "YOUR_BANNER_AD_UNIT_ID";

    /**
     * This stays null until the runnable posted by Mopub_Launch has run.
     */
    private MoPubInterstitial mInterstitial = null;
    /**
     * Holds the current banner view. Mopub_AddBanner replaces it on each call and
     * Mopub_RemoveBanner sets it back to null.
     */
    private MoPubView mpv = null;

    private boolean mTesting = true;
    private boolean mInit = false;
    /**
     * Holds the last result of Mopub_InternetStatus: 1 when a network is connected or connecting,
     * otherwise 0.
     */
    private double mInternet = 1;

    /**
     * The wrapper is created once, on the first Mopub_AddBanner, and is never detached. Hide and
     * unhide act on the wrapper, so its visibility carries over when the banner inside it is
     * replaced or removed.
     */
    private FrameLayout bannerRootView = null;
    private FrameLayout bannerWrapper = null;


    /* BACK TO HOMESCREEN */
    public void Mopub_Exit () 
    {
        // Brings the home screen to the front in a new task instead of finishing the activity, so
        // the app moves to the background.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RunnerActivity.CurrentActivity.startActivity(startMain);
    }

    /* GDPR AGREEMENT */
    public void Mopub_Consent(final double input) 
    {
        // Only a value of exactly 1 grants consent. Any other value just logs, and no method here
        // withdraws consent that was granted earlier.
        if(input == 1)
        {
            RunnerActivity.ViewHandler.post( new Runnable() 
            {
                @Override
                public void run() 
                {
                    MoPub.getPersonalInformationManager().grantConsent();
                    InMobiGDPR.grantConsent();

                    Log.i("yoyo", "MoPub GDPR Consent received");
                }
            });
        }
        else
        {
            Log.i("yoyo", "MoPub GDPR Consent rejected");
        }
    }

    /* INTERNET CHECK */
    public double Mopub_InternetStatus()
    {
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // below turns that case into 0.
        ConnectivityManager connMgr = (ConnectivityManager) RunnerActivity.CurrentActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            mInternet = 1;
        else 
            mInternet = 0;
        return(mInternet);
    }

    /* BASIC FUNCTIONS */
    public void Mopub_Init(String _inter_id, String _reward_id, String _banner_id)
    {
        // The ids are stored before posting, so the init runnable and all later runnables read the
        // new values.
        inter_id = _inter_id;
        reward_id = _reward_id;
        banner_id = _banner_id;
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                // The interstitial id is the ad unit used to configure SDK initialisation.
                SdkConfiguration sdkConfiguration =
                        new SdkConfiguration.Builder(inter_id).build(); // Any of your MoPub Ad Unit IDs will be fine.
                // The listener from initSdkListener reports back once initialisation finishes.
                MoPub.initializeSdk(RunnerActivity.CurrentActivity, sdkConfiguration, initSdkListener());
                //Mintegral
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                // add your AppID and AppKey to the first parameter mAppId and mAppKey
                Map<String, String> map = sdk.getMTGConfigurationMap("YOUR_MINTEGRAL_APP_ID", "YOUR_MINTEGRAL_APP_KEY");
                sdk.init(map, RunnerActivity.CurrentActivity);

                Log.i("yoyo", "MoPub INIT START");
            }
        });
        // This runs on the calling thread without waiting for the posted initialisation to run.
        MoPub.onCreate(RunnerActivity.CurrentActivity);
    }
    private SdkInitializationListener initSdkListener()
    {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // The listener has only a success path, so "mopub_init" is only ever sent with the
                // value 1.
                mInit = true;
                Log.i("yoyo", "MoPub INIT OKAY");
                sendCallbacks("mopub_init", 1 );
            }
        };
    }

    public void Mopub_Launch()
    {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                // The interstitial is built on the UI handler thread, so Mopub_InterstitialStatus
                // keeps returning 0 until this line has run.
                mInterstitial = new MoPubInterstitial(RunnerActivity.CurrentActivity, inter_id);
                mInterstitial.setInterstitialAdListener(MopubExt.this);
                // Rewarded-video events reach this class only after this registration. A reward
                // loaded before Mopub_Launch produces no callbacks here.
                MoPubRewardedVideos.setRewardedVideoListener(MopubExt.this);

            }
        });
        Log.i("yoyo", "MoPub Launched");
    }

    public void Mopub_AddBanner(double pos) 
    {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                // The root view and wrapper are built only on the first call, and later calls
                // reuse them.
                if (bannerWrapper == null) {
                    bannerRootView = (FrameLayout) RunnerActivity.CurrentActivity.findViewById(android.R.id.content);
                    bannerWrapper = new FrameLayout(RunnerActivity.CurrentActivity);

                    Resources r = RunnerJNILib.ms_context.getResources();
                    // Converts 50 dp to pixels, rounding to the nearest pixel. For example, at
                    // density 2.625 this gives 131.25 + 0.5 = 131.75, which truncates to 131 px.
                    int dp = (int) (50 * r.getDisplayMetrics().density + 0.5f);
                    FrameLayout.LayoutParams bannerWrapperParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp, Gravity.BOTTOM | Gravity.CENTER);

                    bannerWrapper.setLayoutParams(bannerWrapperParams);
                    bannerRootView.addView(bannerWrapper);
                }

                // The previous banner is detached and destroyed before a new one is made, which
                // keeps at most one MoPubView inside the wrapper.
                if (mpv != null) {
                    if (bannerWrapper != null) {
                        bannerWrapper.removeView(mpv);
                    }
                    mpv.destroy();
                }

                mpv = new MoPubView(RunnerJNILib.ms_context);
                mpv.setAdUnitId(banner_id);
                mpv.setBannerAdListener(MopubExt.this);
                // The new view starts invisible, and only onBannerLoaded makes it visible, so
                // nothing is shown until an ad has filled it.
                mpv.setVisibility(View.INVISIBLE);

                mpv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                bannerWrapper.addView(mpv);
                mpv.loadAd();
            }
        });
    }

    public void Mopub_HideBanner() 
    {
        RunnerActivity.ViewHandler.post(new Runnable() {
        @Override
        public void run() {
            if (bannerWrapper != null) {
                // This hides the wrapper rather than the banner, so a banner added later also
                // stays hidden until Mopub_UnhideBanner is called.
                bannerWrapper.setVisibility(View.INVISIBLE);
                Log.i("yoyo", "MoPub Banner is INVISIBLE");
            } else {
                Log.i("yoyo", "MoPub Banner is not exist!");
            }
        }
        });
    }

    public void Mopub_UnhideBanner()
    {
        RunnerActivity.ViewHandler.post(new Runnable() {
        @Override
        public void run() {
            if (bannerWrapper != null) {
                bannerWrapper.setVisibility(View.VISIBLE);
                Log.i("yoyo", "MoPub Banner is VISIBLE");
            } else {
                Log.i("yoyo", "MoPub Banner is not exist!");
            }
        }
        });
    }

    public void Mopub_RemoveBanner() 
    {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mpv != null) {
                    if (bannerWrapper != null) {
                        // This clears the wrapper but leaves it attached with its current
                        // visibility, and the next Mopub_AddBanner reuses it.
                        bannerWrapper.removeAllViews();
                    }
                    mpv.destroy();
                    mpv = null;
                }
            }
        });
    }

    /**
     * Reads mpv on the calling thread and returns the width in pixels. The result is 0 when there
     * is no banner or when the view has not been measured yet.
     */
    public double Mopub_BannerGetWidth()
    {
        int ret = 0;
        MoPubView view = mpv;
        if (view != null) {
            ret = view.getMeasuredWidth();
        }
        return ret;
    }

    public double Mopub_BannerGetHeight()
    {
        int ret = 0;
        MoPubView view = mpv;
        if (view != null) {
            // Takes the larger of the measured height and the ad height, so a value is still
            // returned when one of them is 0. For example, a measured height of 0 and an ad height
            // of 50 gives 50.
            ret = Math.max(view.getMeasuredHeight(), view.getAdHeight());
        }

        return ret;
    }

    public void Mopub_LoadInterstitial() 
    {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                mInterstitial.load();
            }
        });
    }

    public void Mopub_ShowInterstitial() 
    {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                // If no ad is ready, this starts a load instead of showing anything, so the caller
                // gets a "mopub_ad_loaded" event rather than "mopub_ad_shown".
                if (mInterstitial.isReady()) {
                    mInterstitial.show();
                } else {
                    mInterstitial.load();
                }
            }
        });
    }   

    public double Mopub_InterstitialStatus() 
    {
        // Read on the calling thread without posting; 0 until Mopub_Launch's runnable has run.
        if (mInterstitial != null && mInterstitial.isReady()) {
            return 1.0;
        }

        return 0.0;
    }

    public void Mopub_LoadReward()
    {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {

                MoPubRewardedVideos.loadRewardedVideo(reward_id);

            }
        });
    }

    public void Mopub_ShowReward() 
    {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                // Follows the same pattern as interstitials: show the video if one is loaded,
                // otherwise request a load and report through "mopub_reward_loaded".
                if (MoPubRewardedVideos.hasRewardedVideo(reward_id)) {
                    MoPubRewardedVideos.showRewardedVideo(reward_id);
                } else {
                    MoPubRewardedVideos.loadRewardedVideo(reward_id);
                }
            }
        });
    }

    public double Mopub_RewardStatus() 
    {
        // This is queried on the calling thread and is not posted to the handler.
        if (MoPubRewardedVideos.hasRewardedVideo(reward_id)) {
            return 1.0;
        }

        return 0.0;
    }

    /**
     * Each bidder returns fixed literal strings for both the network name and the token, and
     * getToken ignores its Context.
     */
    private static class AdColonyAdvancedBidder implements MoPubAdvancedBidder {
            @Override
            public String getCreativeNetworkName() {
                return "AdColonyAdvancedBidderClassName";
            }

            @Override
            public String getToken(Context context) {
                return "AdColonyAdvancedBidderClassToken";
            }
        }

        private static class FacebookAdvancedBidder implements MoPubAdvancedBidder {
            @Override
            public String getCreativeNetworkName() {
                return "FacebookAdvancedBidderClassName";
            }

            @Override
            public String getToken(Context context) {
                return "FacebookAdvancedBidderClassToken";
            }
        }

         private static class AppLovinAdvancedBidder implements MoPubAdvancedBidder {
            @Override
            public String getCreativeNetworkName() {
                return "AppLovinAdvancedBidderClassName";
            }

            @Override
            public String getToken(Context context) {
                return "AppLovinAdvancedBidderClassToken";
            }
        }

    /**
     * Builds a map with a "type" string and a "value" number, then queues it as an asynchronous
     * event. For example, a failed interstitial load produces {"type": "mopub_ad_loaded", "value":
     * 0}.
     */
    protected void sendCallbacks(String type, double value) {
        int val_dsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(val_dsMap, "type", type);
        RunnerJNILib.DsMapAddDouble(val_dsMap, "value", value);
        RunnerJNILib.CreateAsynEventWithDSMap(val_dsMap, EVENT_OTHER_SOCIAL);
        }

    @Override
    public void onInterstitialLoaded (MoPubInterstitial interstitial) {
        Log.i("yoyo", "MoPub Ad Loaded!");
        // Success and failure share one event type and differ only by a value of 1 or 0.
        sendCallbacks("mopub_ad_loaded", 1 );

    }

    @Override
    public void onInterstitialFailed (MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.i("yoyo", "MoPub Ad Failed To Load!");
        sendCallbacks("mopub_ad_loaded", 0 );
    }
    
    @Override
    public void onInterstitialShown (MoPubInterstitial interstitial) {
        Log.i("yoyo", "MoPub Ad Shown!");
        sendCallbacks("mopub_ad_shown", 1 );
    }

    @Override
    public void onInterstitialClicked (MoPubInterstitial interstitial) {
        Log.i("yoyo", "MoPub Ad Clicked!");
        sendCallbacks("mopub_ad_clicked", 1 );
    }

    @Override
    public void onInterstitialDismissed (MoPubInterstitial interstitial) {
        // Starts loading the next interstitial as soon as the current one is dismissed, so another
        // ad can become ready for the next show call.
        Mopub_LoadInterstitial();
        sendCallbacks("mopub_ad_hidden", 1 );
        Log.i("yoyo", "MoPub Ad Dismissed?");
    }
    
    @Override
    public void onRewardedVideoCompleted(
      Set<String> adUnitIds,
      MoPubReward reward
    ) {
        Log.i("yoyo", "MoPub Give Reward!");
        // The reward event always carries the value 1, and the reward amount and ad unit ids are
        // not passed on.
        sendCallbacks("mopub_reward", 1 );
    }
    
    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        Log.i("yoyo", "MoPub Reward Loaded!");
        sendCallbacks("mopub_reward_loaded", 1 );
    }
    @Override
    public void onRewardedVideoLoadFailure(
      String adUnitId,
      MoPubErrorCode errorCode
    ) {
        Log.i("yoyo", "MoPub Reward Failed To Load!");
        // This mirrors the interstitial case: one event type, with 0 meaning failure.
        sendCallbacks("mopub_reward_loaded", 0 );
    }
    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        Log.i("yoyo", "MoPub Reward Shown!");
        sendCallbacks("mopub_reward_shown", 1 );
    }
    @Override
    public void onRewardedVideoPlaybackError(
      String adUnitId,
      MoPubErrorCode errorCode
    ) {
        Log.i("yoyo", "MoPub Reward Failed To Show! Error:" + errorCode);
        // A playback error reuses the "mopub_reward_shown" type with the value 0.
        sendCallbacks("mopub_reward_shown", 0 );
    }
    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        Log.i("yoyo", "MoPub Reward Clicked!");
        sendCallbacks("mopub_reward_clicked", 1 );
    }
    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        // Requests a fresh rewarded video as soon as the current one closes.
        Mopub_LoadReward();
        Log.i("yoyo", "MoPub Reward Hidden!");
        sendCallbacks("mopub_reward_hidden", 1 );
    }

    //Banner
    @Override
    public void onBannerLoaded ( MoPubView banner ) 
    {
        // Reveals the current mpv field, not the banner argument, which undoes the INVISIBLE state
        // set by Mopub_AddBanner.
        mpv.setVisibility(View.VISIBLE);
        Log.i("yoyo", "MoPub banner loaded");
        sendCallbacks("mopub_banner_loaded", 1 );
    }
    
    @Override
    public void onBannerFailed ( MoPubView banner, MoPubErrorCode errorCode ) 
    {
        Log.i("yoyo", "MoPub banner load failed");
        // On failure the view stays invisible, so an empty banner slot is never shown.
        sendCallbacks("mopub_banner_loaded", 0 );
    }

    @Override
    public void onBannerClicked ( MoPubView banner ) 
    {
        Log.i("yoyo", "MoPub banner CLICK!");
        sendCallbacks("mopub_banner_clicked", 1 );
    }

    /**
     * Expanding and collapsing a banner send no events.
     */
    @Override
    public void onBannerExpanded ( MoPubView banner ) 
    {

    }

    @Override
    public void onBannerCollapsed ( MoPubView banner ) 
    {

    }

    //ON CREATE MAIN FUNCTION

    public void onCreate( Bundle savedInstanceState ) {
        Log.i("yoyo", "Mopub onCreate");
        // MoPub.onCreate is also called from Mopub_Init, so it can run twice.
        MoPub.onCreate(RunnerActivity.CurrentActivity );
    }

    @Override
    public void onPause()
    {
        Log.i("yoyo", "Mopub onPause");
        // Each lifecycle override forwards the matching activity event to MoPub, always passing
        // RunnerActivity.CurrentActivity.
        MoPub.onPause(RunnerActivity.CurrentActivity);
    }

    @Override
    public void onResume()
    {
        Log.i("yoyo", "Mopub onResume");
        MoPub.onResume(RunnerActivity.CurrentActivity);
    }

    @Override
    public void onStart() {
        Log.i("yoyo", "Mopub onStart");
        MoPub.onStart(RunnerActivity.CurrentActivity );
    }

    @Override
    public void onRestart() {
        Log.i("yoyo", "Mopub onRestart");
        MoPub.onRestart(RunnerActivity.CurrentActivity );
    }

    @Override
    public void onStop() {
        Log.i("yoyo", "Mopub onStop");
        MoPub.onStop(RunnerActivity.CurrentActivity);
    }

    @Override
    public void onDestroy() {
        Log.i("yoyo", "Mopub onDestroy");
        MoPub.onDestroy(RunnerActivity.CurrentActivity);
    }

    public void onBackPressed()
    {
        // Back presses are handed to MoPub, and no value is returned to the caller.
        MoPub.onBackPressed(RunnerActivity.CurrentActivity);
    }
}
