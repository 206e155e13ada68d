/*
 * Loads and shows a single AppLovin MAX interstitial for the whole app through one shared
 * instance. loadPopupAd creates the ad and registers this object as its listener. The listener
 * callbacks then keep a fresh ad loading: after a load failure, after a display failure, and after
 * the ad is hidden. showAd counts requests that arrive while an ad is ready. It lets at most one
 * ad be shown, and never on the first ready request. If showAd runs before loadPopupAd,
 * interstitialAd is null and the call does nothing.
 */
package com.SolriTix.Madina.Live.tv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

public class AppLovPopUpAd implements MaxAdListener {
    /**
     * Created by the first getInstance call; later calls return it and ignore their Activity
     * argument.
     */
    static AppLovPopUpAd instance;

    private Context context;
    public static final int MAX_SHOWN_ADS = 1;
    public int shownAds = 0;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    public static final int SKIPPED_REQUESTS = 0;
    public int readyRequests = 0;
    boolean requestsSkipped=false;

    public AppLovPopUpAd(Activity context) {
        this.context = context.getApplicationContext();
    }

    public void loadPopupAd(Activity context)
    {
         interstitialAd = new MaxInterstitialAd(context.getResources().getString(R.string.INTERSTITIAL_ID), context);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

    }

    public static AppLovPopUpAd getInstance(Activity context)
    {
        if (instance==null)
        {
            instance = new AppLovPopUpAd(context);
        }
        return instance;
    }


    public void showAd()
    {

        if (interstitialAd!=null)
        {
            if (interstitialAd.isReady())
            {

                    // The first ready request is skipped; only later requests may show the ad
                    if (readyRequests > SKIPPED_REQUESTS)
                    {
                        // Once set, this flag stays true. Trace: the first ready call sees 0 > 0
                        // false, shows nothing, and counts to 1; the second sees 1 > 0 and can
                        // show.
                        requestsSkipped=true;
                    }

                    // shownAds becomes 1 in onAdDisplayed, so after one successful display this
                    // test fails for the life of the instance.
                    if (shownAds < MAX_SHOWN_ADS && requestsSkipped) {
                        interstitialAd.showAd();
                    }

                readyRequests++;
            }

        }

    }




    @Override
    public void onAdLoaded(MaxAd maxAd) {
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        retryAttempt++;
        // The backoff doubles up to a cap: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6
        // or later waits 2^6 = 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // These values match the state after one skipped request, so the next showAd call with a
        // ready ad shows it at once.
        readyRequests=1;
        requestsSkipped=true;
        interstitialAd.loadAd();

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        shownAds = 1;
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        interstitialAd.loadAd();

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }




}
