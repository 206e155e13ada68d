/*
 * Hosts one WebView that opens a fixed start page, and runs banner and interstitial ads around it.
 * onCreate starts the ad SDKs, inflates the layout and sets up the WebView. Once the AppLovin SDK
 * reports ready, it creates the banner and starts loading the shared interstitial. The URL handler
 * sends store, intent and listed paths to outside apps. Visiting two specific pages turns on the
 * banner and the interstitial; from then on, each in-app navigation reloads the banner and asks
 * the interstitial helper to show. The banner callbacks reveal the ads layout on load, retry
 * failed loads, and hide the banner 30 seconds after it is shown.
 */
package com.SolriTix.Madina.Live.tv;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity implements  MaxAdViewAdListener,MaxAdRevenueListener
{

    private ProgressBar progressBar;

    private WebView webView;
    final private String TAG = MainActivity.class.getSimpleName();

    private MaxAdView adView;
    /**
     * bannerShown is set to 1 in onAdDisplayed. The URL handler reads it so it only makes the
     * banner visible before the first display.
     */
    public int bannerShown = 0, alertDialogView;
    /**
     * Set in onCreate and cleared by the first onPageStarted.
     */
    boolean firstBoot;
    View view_divider;
    LinearLayout adsLayout;

    private void initAudienceNetwork() {
        AudienceNetworkAds.initialize(this);


    }

    /**
     * Runs from the SDK init callback, so adView stays null until then. The null checks in the URL
     * handler depend on this.
     */
    void createBannerAd() {
        adView = findViewById(R.id.banner_ad_view);
        adView.setPlacement(getResources().getString(R.string.BANNER_ID));
        adView.setListener(this);
        adView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

    }

    private void initializeGoogleMobileAds() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
    }

    /**
     * Both flags are only ever set to true. Once a trigger page is seen, the flag stays on for the
     * rest of the activity's life.
     */
    boolean allowpopup = false,allowbanner=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAudienceNetwork();
        initializeGoogleMobileAds();

        firstBoot=true;
        // Android requires requestWindowFeature before setContentView. Calling it after the
        // content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);


        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // The listener runs asynchronously once init finishes, so the banner and interstitial are
        // only created after onCreate may already have returned.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                createBannerAd();
                AppLovPopUpAd.getInstance(MainActivity.this).loadPopupAd(MainActivity.this);
                // AppLovin SDK is initialized, start loading ads
            }
        } );
        AppLovinPrivacySettings.setHasUserConsent(false,this);

        // Has to follow setContentView because it uses findViewById. The cookie call below needs
        // the webView it assigns.
        setUpWebView();

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        AppLovinPrivacySettings.setIsAgeRestrictedUser(false,this);


        AdSettings.setDataProcessingOptions(new String[] {});
        AdSettings.setDataProcessingOptions(new String[] {"LDU"}, 1, 1000);
        AdSettings.setDataProcessingOptions(new String[] {"LDU"}, 0, 0);

        // The banner's onAdLoaded uses adsLayout. That callback can only come after SDK init,
        // which is after this assignment.
        adsLayout=findViewById(R.id.ads_layout);

    }


    public void setUpWebView() {
        webView = findViewById(R.id.hwebview);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new MyWebClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        MobileAds.registerWebView(webView);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Passing true also clears disk-cached files, so the start page is fetched fresh on each
        // launch.
        webView.clearCache(true);

        webView.loadUrl("https://www.portal.example/tv/app/madinaapp.php?q=madina");
        Log.d("URL","https://www.portal.example/tv/app/madinaapp.php?q=madina");

        view_divider = findViewById(R.id.view_divider);

        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.swiperefre);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever page is current. The spinner is cleared at once rather than
                // when the load ends, and each pull counts as one more interstitial request.
                webView.loadUrl(webView.getUrl());
                mSwipeRefreshLayout.setRefreshing(false);
                AppLovPopUpAd.getInstance(MainActivity.this).showAd();
            }
        });




        progressBar = findViewById(R.id.progbar);


        // This client handles every navigation the page starts. Returning true keeps the WebView
        // from loading the URL; returning false lets it load in place.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Show the progress bar while the page loads
                progressBar.setVisibility(View.VISIBLE);

                if (firstBoot) {

                    firstBoot = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hide the progress bar
                progressBar.setVisibility(View.GONE);
                new Handler().postDelayed(() -> {}, 1);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("market://") || url.startsWith("intent://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        if (url.startsWith("intent://")) {
                            // Handle the case where the link is an Android intent
                            String marketUrl = url.replace("intent://", "market://");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                        return true;
                    }
                } else if (url.contains("//www.mirror.example/allappsds/") ||
                        url.contains("//play.google.com/") ||
                        url.contains("//www.play.google.com/") ||
                        url.contains("//www.mirror.example/mp3/") ||
                        url.contains("//www.portal.example/mp3/") ||
                        url.contains("//mirror.example/mp3/") ||
                        url.contains("//portal.example/mp3/") ||
                        url.contains("//services.portal.example/") ||
                        url.contains("//www.portal.example/downloads/") ||
                        url.contains("//www.portal.example/app/") ||
                        url.contains("//portal.example/app/") ||
                        url.contains("//tv.portal.example") ||
                        url.contains("//www.mirror.example/app/") ||
                        url.contains("//mirror.example/app/") ||
                        url.contains("//tv.mirror.example") ||
                        url.contains("//30.shortlink.example/tv/") ||
                        url.contains("//shortlink.example/app/") ||
                        url.contains("//video.mirror.example/") ||
                        url.contains("//video.portal.example/") ||
                        url.contains("//portal.example/downloads/") ||
                        url.contains("//www.portal.example/audio/") ||
                        url.contains("//portal.example/audio/") ||
                        url.contains("//www.portal.example/video/") ||
                        url.contains("//portal.example/video/") ||
                        url.contains("//www.mirror.example/audio/") ||
                        url.contains("//mirror.example/audio/") ||
                        url.contains("//www.mirror.example/video/") ||
                        url.contains("//mirror.example/video/") ||
                        url.contains("//www.portal.example/naat/") ||
                        url.contains("//portal.example/naat/") ||
                        url.contains("//www.mirror.example/naat/") ||
                        url.contains("//mirror.example/naat/") ||
                        url.contains("//www.naat.mirror.example/") ||
                        url.contains("//naat.mirror.example/") ||
                        url.contains("//www.community.portal.example/") ||
                        url.contains("//community.portal.example/")) {
                    // contains() matches the listed fragments anywhere in the URL, including
                    // inside a query string. Any such match opens in an outside app instead of the
                    // WebView.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {



                    // Matches with or without the www prefix. From here on, every later in-app
                    // navigation takes the banner branch below.
                    if (url.contains("//portal.example/tv/app/continue1.php") || url.contains("//www.portal.example/tv/app/continue1.php")) {
                        allowbanner=true;
                    }


                    // loadAd runs on every allowed navigation. The banner is only made visible
                    // while bannerShown is 0, which means before the first onAdDisplayed.
                    if (allowbanner && adView != null) {
                        adView.loadAd();

                        if (bannerShown < 1) {
                            if (adView != null) {
                                adView.setVisibility(View.VISIBLE);
                            }else
                            {
                                adView.loadAd();
                            }
                        }


                    }


                    if (url.contains("//portal.example/tv/app/selectapp1.php") || url.contains("//www.portal.example/tv/app/selectapp1.php")) {
                        allowpopup = true;
                    }

                    // showAd applies its own rules: the first ready request is skipped and at most
                    // one ad is shown. So setting this flag does not mean an ad appears on this
                    // navigation.
                    if (allowpopup) {
                        AppLovPopUpAd.getInstance(MainActivity.this).showAd();
                    }



                    // Both ad checks above run before the page loads, because the WebView only
                    // loads it after this returns.
                    return false;
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Also hides the bar at 100, so a page that reports full progress hides it even
                // before onPageFinished.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the WebView's back-forward list into the same bundle lets onRestoreInstanceState
        // restore history after the activity is recreated.
        webView.saveState(outState);



    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);


    }


    /**
     * Only a back key-down is consumed: it steps back through history or asks to exit. Every other
     * key falls through to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();


                } else {

                    // The No button has a null listener, so it only dismisses the dialog and the
                    // activity keeps running.
                    new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit from application").setMessage("Are you sure you want to close this app?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    }).setNegativeButton("No", null).show();
                }

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            Log.d("WebView", "Scheme: " + scheme);
            Log.d("WebView", "Host: " + host);


            if (("https".equals(scheme)
                    && "www.google.com".equals(host))) {
                return false;
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

                alertDialogBuilder.setView(alertDialogView);
                alertDialogBuilder.setTitle("This link will open url in External Browser");
                alertDialogBuilder.setPositiveButton("OK", new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {



                            }
                        });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }


    @Override
    public void onAdLoaded(MaxAd ad)
    {
        // Reveals the container on each successful load. After the 30-second hide, a later load
        // makes adsLayout visible again but leaves adView GONE.
        adsLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // Retries after a fixed one-second delay, with no cap on how many times it retries.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adView.loadAd();

            }
        }, 1000);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Setting this to 1 stops the URL handler from making the banner visible again on later
        // navigations.
        bannerShown = 1;

        if (adView != null) {


            // Hide the banner 30 seconds after it is shown
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both views are hidden. That is needed because onAdLoaded only shows
                    // adsLayout, not adView.
                    adView.setVisibility(View.GONE);
                    adsLayout.setVisibility(View.GONE);

                }
            }, 30000);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Reloads immediately with no delay, unlike onAdLoadFailed.
        adView.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {

    }


}
