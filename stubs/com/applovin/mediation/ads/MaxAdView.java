// Stand-in for the AppLovin MAX ad service's SDK: it shows and fetches no real ad and only answers the app's calls.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

// A plain view in the layout; the banner shows as soon as it loads.
public class MaxAdView extends View {
    private final MaxAd ad = new MaxAd() {};
    private MaxAdViewAdListener listener;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacement(String placement) {
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
        });
    }
}
