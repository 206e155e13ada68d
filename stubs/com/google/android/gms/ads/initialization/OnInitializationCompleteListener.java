// Stand-in for the Google Mobile Ads ad service's SDK: it shows and fetches no real ad and only answers the app's calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
