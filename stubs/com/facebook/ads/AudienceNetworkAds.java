// Stand-in for the Meta Audience Network ad service's SDK: it shows and fetches no real ad and only answers the app's calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
