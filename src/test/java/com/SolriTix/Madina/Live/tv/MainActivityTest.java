/*
 * Robolectric tests build MainActivity, call its WebView clients, key handling, swipe layout and
 * ad listener callbacks directly, and check what ends up visible or started. Before each test,
 * start() resets the static pop-up ad instance and builds a fully set-up activity. Timed behaviour
 * is checked by advancing the main looper's clock, because posted callbacks run only when it
 * idles. Shown pop-up ads are counted through the log lines that the interstitial class writes
 * under the MaxInterstitialAd tag.
 */
package com.SolriTix.Madina.Live.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String APP = "https://www.portal.example/tv/app/";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView web;
    private final ShadowLooper looper = shadowOf(getMainLooper());

    @Before
    public void start() {
        // The field is static, so it outlives a single test; clearing it before the build gives
        // each test fresh pop-up ad state.
        AppLovPopUpAd.instance = null;
        // setup() runs create, start, resume and visible, so the first page load and the view
        // wiring are already done.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.hwebview);
    }

    /**
     * Passes a URL through the activity's WebViewClient as if the page navigated there. It returns
     * true when the app handled the URL itself instead of letting the WebView load it. Idling
     * afterwards runs any callbacks that the navigation posted, such as ad loads.
     */
    private boolean open(String url) {
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        looper.idle();
        return handled;
    }

    private void idleFor(long millis) {
        looper.idleFor(Duration.ofMillis(millis));
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Counts only showAd calls that passed the ready check, since the interstitial class logs
     * under this tag only after that check.
     */
    private int popUpAdsShown() {
        return ShadowLog.getLogsForTag("MaxInterstitialAd").size();
    }

    /**
     * A down and up pair makes a full key press; idling then lets any dialog that the press opens
     * be created.
     */
    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        looper.idle();
    }

    /**
     * button is one of the DialogInterface BUTTON_ constants; the latest alert dialog is the exit
     * prompt.
     */
    private void answerExit(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        looper.idle();
    }

    @Test
    public void startShowsThePortalWithTheAdsRowHidden() {
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertEquals(APP + "madinaapp.php?q=madina", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, visibility(R.id.ads_layout));
    }

    @Test
    public void progressBarShowsWhileAPageLoads() {
        ProgressBar bar = activity.findViewById(R.id.progbar);
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Progress below 100 shows in the bar and 100 hides it; a new page start shows the bar
        // again until that page finishes.
        chrome.onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        client.onPageStarted(web, APP, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        client.onPageFinished(web, APP);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void linksToStoresAndListedSitesOpenOutsideTheApp() {
        // Store-scheme and store-site links are handled by the app and forwarded as ACTION_VIEW
        // intents carrying the same URI.
        assertTrue(open("market://details?id=tv"));
        assertEquals(Uri.parse("market://details?id=tv"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(open("https://play.google.com/store/apps/details?id=tv"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // A page under the portal stays in the WebView: it is not handled and no activity starts.
        assertFalse(open(APP + "page.php"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tv"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        assertTrue(open("intent://details?id=tv"));
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void bannerShowsAfterTheContinueLinkForThirtySeconds() {
        open(APP + "page.php");
        assertEquals(View.GONE, visibility(R.id.ads_layout));
        open(APP + "continue1.php");
        assertEquals(View.VISIBLE, visibility(R.id.ads_layout));
        assertEquals(View.VISIBLE, visibility(R.id.banner_ad_view));
        // The row is still shown at 29,999 ms and hidden exactly at 30,000 ms after the continue
        // link.
        idleFor(29_999);
        assertEquals(View.VISIBLE, visibility(R.id.ads_layout));
        idleFor(1);
        assertEquals(View.GONE, visibility(R.id.ads_layout));
        assertEquals(View.GONE, visibility(R.id.banner_ad_view));

        activity = Robolectric.buildActivity(MainActivity.class).create().get(); // ad SDK not started yet
        web = activity.findViewById(R.id.hwebview);
        // Before the posted initialization runs, the continue link is not handled and the banner
        // stays hidden; after idling, the next navigation shows it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, APP + "continue1.php"));
        looper.idle();
        assertEquals(View.GONE, visibility(R.id.ads_layout));
        open(APP + "page.php");
        assertEquals(View.VISIBLE, visibility(R.id.ads_layout));
    }

    @Test
    public void bannerLoadsAgainWhenItFailsToLoadOrDisplay() {
        // A load failure retries after one second: the row is still hidden at 999 ms and shown at
        // 1000 ms, once the retried load reports the banner as displayed.
        activity.onAdLoadFailed("banner", null);
        idleFor(999);
        assertEquals(View.GONE, visibility(R.id.ads_layout));
        idleFor(1);
        assertEquals(View.VISIBLE, visibility(R.id.ads_layout));

        activity.findViewById(R.id.ads_layout).setVisibility(View.GONE);
        // A display failure reloads without that delay, so a single idle brings the row back.
        activity.onAdDisplayFailed(null, null);
        looper.idle();
        assertEquals(View.VISIBLE, visibility(R.id.ads_layout));
    }

    @Test
    public void popUpAdShowsOnTheSecondReadyRequestAfterTheSelectLinkOnly() {
        open(APP + "page.php");
        // Opening the select link shows nothing, the next page shows one ad, and later pages show
        // none.
        open(APP + "selectapp1.php");
        assertEquals(0, popUpAdsShown());
        open(APP + "page.php");
        assertEquals(1, popUpAdsShown());
        open(APP + "page.php");
        assertEquals(1, popUpAdsShown());
    }

    @Test
    public void popUpAdCountsOnlyReadyRequestsAndShowsAfterAFailedDisplay() {
        AppLovPopUpAd popUp = new AppLovPopUpAd(activity);
        popUp.loadPopupAd(activity);
        // The load's callback has not run yet, so this request is not ready and is not counted;
        // after the idle, the next ready request is only the first and shows nothing.
        popUp.showAd();
        looper.idle();
        popUp.showAd();
        assertEquals(0, popUpAdsShown());

        AppLovPopUpAd failed = new AppLovPopUpAd(activity);
        failed.loadPopupAd(activity);
        looper.idle();
        // After a failed display, the very next ready request shows the ad instead of waiting for
        // a second one.
        failed.onAdDisplayFailed(null, null);
        looper.idle();
        failed.showAd();
        assertEquals(1, popUpAdsShown());
    }

    @Test
    public void popUpAdRetriesAFailedLoadAfterDoublingDelaysUpToAMinute() {
        AppLovPopUpAd popUp = AppLovPopUpAd.getInstance(activity);
        long start = SystemClock.uptimeMillis();
        // Each load failure schedules its retry twice as far out, capped at 64 s: 2, 4, 8, 16, 32,
        // 64, then 64 again.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            popUp.onAdLoadFailed("pop-up", null);
            assertEquals(seconds * 1000, looper.getLastScheduledTaskTime().toMillis() - start);
        }
        // Once the pending retries have run, the next failure is scheduled 2 s after the advanced
        // clock again.
        idleFor(64_000);
        popUp.onAdLoadFailed("pop-up", null);
        assertEquals(2000, looper.getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingDownReloadsThePageAndAsksForThePopUpAd() {
        // The flag is global to shadow views, so it is set before the activity is rebuilt and
        // always cleared in finally.
        ShadowView.setUseRealDrawTraversals(true);
        try {
            start(); // the circle's animation, which calls onRefresh, needs real draws from the start
            shadowOf(web).pushEntryToHistory(APP + "page.php");
            SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefre);
            long time = SystemClock.uptimeMillis();
            float x = swipe.getWidth() / 2f;
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
            // The drag runs from y=10 to y=400 in 20-pixel steps, far enough to pass the layout's
            // refresh trigger distance.
            for (int y = 20; y <= 400; y += 20) {
                swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 400, 0));
            idleFor(1000);
            assertEquals(APP + "page.php", shadowOf(web).getLastLoadedUrl());
            assertFalse(swipe.isRefreshing());
            // After the animation, the history page has been reloaded, the spinner has stopped,
            // and one ready pop-up request has been counted.
            assertEquals(1, AppLovPopUpAd.getInstance(activity).readyRequests);
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    @Test
    public void backGoesBackInThePageHistoryThenAsksBeforeClosing() {
        shadowOf(web).pushEntryToHistory(APP + "one.php");
        shadowOf(web).pushEntryToHistory(APP + "two.php");
        // With two history entries, back goes to the previous page without asking.
        back();
        assertEquals(APP + "one.php", web.getUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With no history left, back opens the exit dialog; its negative button keeps the activity
        // and its positive button finishes it.
        back();
        assertEquals("Exit from application", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        back();
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartKeepsThePage() {
        shadowOf(web).pushEntryToHistory(APP + "page.php");
        // recreate() destroys the activity and rebuilds it from saved instance state, so the new
        // WebView must come back on the same page.
        WebView restarted = controller.recreate().get().findViewById(R.id.hwebview);
        assertEquals(APP + "page.php", restarted.getUrl());
    }
}
