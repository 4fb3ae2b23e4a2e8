// Stand-in for the AppLovin MAX SDK, an ad service that can't be had here: a banner view. A load
// fills it with a placeholder (a solid amber box that says "Ad"), then reports the impression's
// revenue.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        ServedAd.load(getContext(), adUnitId, MaxAdFormat.BANNER, listener, ad -> {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(0xFFFFC107);
            placeholder.setGravity(Gravity.CENTER);
            removeAllViews();
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            post(() -> {
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            });
        });
    }

    /**
     * Only logs here; the real view applies the pair to its ad requests.
     */
    public void setExtraParameter(String key, String value) {
        Log.i(ServedAd.TAG, "banner " + adUnitId + " extra parameter " + key + "=" + value);
    }

    /**
     * Only logs: this view never reloads itself, while real MAX banners refresh by default until
     * stopped.
     */
    public void stopAutoRefresh() {
        Log.i(ServedAd.TAG, "banner " + adUnitId + " auto refresh stopped");
    }

    public void startAutoRefresh() {
        Log.i(ServedAd.TAG, "banner " + adUnitId + " auto refresh started");
    }

    public void destroy() {
        removeAllViews();
        Log.i(ServedAd.TAG, "banner " + adUnitId + " destroyed");
    }
}
