// Stand-in for the LevelPlay (ironSource) ads SDK, an ad service that can't be had here; it serves
// its own placeholder ads (see ../PlaceholderAds.java). A banner view: a load fills it with a placeholder of the configured size (a solid teal box
// that says "Ad"), reports it displayed and its impression.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.PlaceholderAds;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private final Config config;
    private LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
        this.config = config;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAds.load(adUnitId, "banner", ad -> {
            // Shows a drawn box where the SDK shows an ad's creative; clicks, expands and leaving
            // the app are never reported.
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(0xFF00796B);
            placeholder.setGravity(Gravity.CENTER);
            int height = Math.round(config.adSize.getHeight() * getResources().getDisplayMetrics().density);
            removeAllViews();
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
            PlaceholderAds.impression(ad);
        }, error -> listener.onAdLoadFailed(error));
    }

    /**
     * No refresh ever runs here, so pausing and resuming only log; the SDK's banner reloads on a
     * timer.
     */
    public void pauseAutoRefresh() {
        Log.i("LevelPlay", "banner " + adUnitId + " auto refresh paused");
    }

    public void resumeAutoRefresh() {
        Log.i("LevelPlay", "banner " + adUnitId + " auto refresh resumed");
    }

    public void destroy() {
        removeAllViews();
        Log.i("LevelPlay", "banner " + adUnitId + " destroyed");
    }

    public static class Config {
        private final LevelPlayAdSize adSize;

        private Config(LevelPlayAdSize adSize) {
            this.adSize = adSize;
        }

        public static class Builder {
            private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;

            public Builder setAdSize(LevelPlayAdSize adSize) {
                this.adSize = adSize;
                return this;
            }

            public Config build() {
                return new Config(adSize);
            }
        }
    }
}
